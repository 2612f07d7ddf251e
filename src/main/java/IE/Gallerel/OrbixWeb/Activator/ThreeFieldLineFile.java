package IE.Gallerel.OrbixWeb.Activator;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * A ThreeFieldLineFile represents a three field configuration file. Details of
 * the line syntax is specified in the ThreeFieldLine class.
 *
 */

public class ThreeFieldLineFile{
	
    /**
     * This is the internal table of lines
     */

    private Hashtable
	lines = new Hashtable();

    /**
     * Constructs a ThreeFieldLineFile object by reading the file at the
     * given path and splitting each line with the given separator.
     * The same first field may not appear on two different lines.
     */
    
    public ThreeFieldLineFile(String path, String sepChar) throws IOException {
	
	//open up an input stream on the file
	BufferedReader in = new BufferedReader(new FileReader(path));
	try {
	
	// Line numbers in syntax errors count from 1.
	int lineCount = 1;
	String line = in.readLine();
	while (line != null) {
	    
	    ThreeFieldLine t = null;
	    try {
		t = new ThreeFieldLine(line, sepChar);
	    } catch (NoSuchFieldException ex) {
		// A line with fewer than two fields, including a blank line, aborts reading the whole
		// file.
		throw new IOException(path + ":" + lineCount + " Syntax error.");
	    }
	    
	    //we store the line under a key made up of the first field
	    String field1 = t.getField1();
	    //null object for default case
	    Object alreadyInHashTable = null;
	    // put returns the line previously stored under this first field, or null if the key is
	    // new.
	    if (field1 != null)
		alreadyInHashTable = lines.put(field1, t);

	    try {
		// With no previous line, calling equals on null raises NullPointerException. The empty
		// catch treats that as "key is new".
		if (!alreadyInHashTable.equals(null)) {
		    throw new IOException("Syntax Error! Can`t specify the same entry on two different lines.");
		}
	    } catch (NullPointerException ex) {}

	    line = in.readLine();
	    lineCount++;
	}
	
	} finally {
	    in.close();
	}
    }

    /**
     * Returns the matched ThreeFieldLine instance, which can then be
     * fixed up using setField2() or setField3(). To save the
     * changes the file must be rewritten.
     */
	
    public ThreeFieldLine withField1(String field1) {
		
	//null field1 not allowed. Never return contents of field1.
	if (field1 == null)
	    return null;
			
	// Lookup is by exact, case-sensitive first field. Unknown keys return null.
	return (ThreeFieldLine)lines.get(field1);
    }

    /**
     * Writes the contents of the file to the new file named
     * by the path filepath. To overwrite the file simply pass in the same name.
     */
    
    public void write(String path) throws IOException {
	// Lines are written in Hashtable order, not in the order they were read, each ending in "\n".
	FileWriter out = new FileWriter(path);
	
	//obtain an enumeration of all of the lines
	Enumeration elements = lines.elements();
	
	while(elements.hasMoreElements()) {
	    String s = elements.nextElement().toString();
	    out.write(s);
	    out.write("\n");
	}
	
	out.close();
    }
}
