package IE.Gallerel.OrbixWeb.Activator;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;

/* 
 *  This class is used to redirect the output from an object
 *  back into another stream, usually System.out or System.err.
 */

public class StreamRedirector extends Thread {
    
    //our member variables
    private BufferedReader in = null;
    private InputStream inputStream = null;
    private PrintStream outputStream = null;
    
    //our only constructor which takes the input stream that we wish
    //to write to the output stream.
    public StreamRedirector(InputStream is, PrintStream os) {
	
	super("Stream Redirector Thread");
	in = new BufferedReader(new InputStreamReader(is));
	inputStream = is;
	outputStream = os;
    }
    
    /** 
     * Start the thread up by reading in the new stream and
     * chucking it into the output buffer
     */
    
    public void run() {
	int c = 0;
	String s = null;

	try {
	    // Reads line by line until the child closes the stream. println re-terminates each line
	    // with the platform line ending.
	    while ((s = in.readLine()) != null) {
	        outputStream.println(s);
	    }

	} catch (IOException ex) {
	    // A read error is printed to stderr and ends this thread.
	    System.err.println(ex);
	}
    }
}
