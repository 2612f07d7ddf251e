/*
 * An AWT text area that receives the whole process's standard output and error, keeps at most
 * 26000 characters by cutting from the front, and can mirror appended text to a file. Construction
 * installs a DiagnosticsConsolePrintStream over System.out and System.err, and that stream sends
 * every print to append. append prunes, appends, optionally writes the file, then moves the caret
 * to the end. The writing methods are synchronized, so pruning and appending from different
 * threads don't interleave.
 */
package IE.Gallerel.OrbixWeb.Console;

import java.awt.Graphics;
import java.awt.TextArea;
import java.io.RandomAccessFile;

// ConsoleTextArea
//
public class ConsoleTextArea extends TextArea
{   
    /**
     * Cap on the text kept. Pruning cuts pruneChunk more than the incoming text: with 25990 chars,
     * a 20-char append exceeds the cap, so 10240+20 = 10260 are cut and 15750 remain after the
     * append.
     */
    private final int               MAXNUMCHARS = 26000;
    private final int               pruneChunk  = 10240;

    private boolean                 dumpToFile  = false;
    private RandomAccessFile        outputFile  = null;


    public ConsoleTextArea(int w, int h)
    {
        super(w, h);

        // Calls TextArea.setText directly, skipping this class's trimming and caret move.
        super.setText("");                          // Note that we specifically use the TextArea.setText() method here !!
        
        DiagnosticsConsolePrintStream gp = new DiagnosticsConsolePrintStream(this);

        // Redirects both streams for the whole process, so any println anywhere, including this
        // class's own error messages, ends up in append.
        System.setOut(gp);
        System.setErr(gp);
    }


    // dumpToFile
    //
    public void dumpToFile(boolean status)
    {
        if(status) 
        {
            try
            {
                if(outputFile != null)
                    outputFile.close();
                // "rw" mode does not truncate, so writes start at the beginning of an existing
                // file and overwrite it in place.
                outputFile = new RandomAccessFile("consoleOutput.txt", "rw");
            }
            catch(Exception e){
                System.out.println("Exception during creation of daemonOutput.txt file : " + e.toString());
            }
        }
        else
        {
            if(outputFile != null)
            {
                try
                {
                    outputFile.close();
                }
                catch(Exception e){}
            }
        }
        
        // Set even when the open failed; the first append's write then throws, and the catch
        // switches mirroring off.
        dumpToFile = status;
    }


    // numCharsWritten
    //
    private int numCharsWritten()
    {
        return getText().length();
    }
    

    // append
    //
    public synchronized void append(String str)
    {
        if(numCharsWritten() + str.length() > MAXNUMCHARS)
            pruneConsoleText(pruneChunk + str.length());

        super.append(str);

        if(dumpToFile)
        {
            try
            {
                // writeBytes keeps only the low byte of each char.
                outputFile.writeBytes(str);
            }
            catch(Exception e){
                // Cleared before printing because the println re-enters append through the
                // redirected stream; left set, it would retry the failing write.
                dumpToFile = false;
                System.out.println("Exception, can't write to daemonOutput.txt file : " + e.toString());
            }
        }

        positionScrollbar();
    }


    // setText
    //
    public synchronized void setText(String s)
    {
        // Keeps the last MAXNUMCHARS characters, which is the newest output.
        if(s.length() > MAXNUMCHARS)
            s = s.substring(s.length() - MAXNUMCHARS);

        super.setText(s);
        positionScrollbar();
    }


    // insert
    //
    public synchronized void insert(String str, int pos)
    {
        if(numCharsWritten() + str.length() > MAXNUMCHARS)
        {
            int before = numCharsWritten();
            pruneConsoleText(pruneChunk + str.length());
            // Shifts the insertion point left by the count removed, clamped at 0: with 25000
            // chars, pos 12000 and 2000 chars inserted, 12240 are pruned and pos becomes max(0,
            // -240) = 0.
            pos = Math.max(0, pos - (before - numCharsWritten()));
        }

        super.insert(str, pos);
        positionScrollbar();
    }


    // positionScrollbar
    //
    private void positionScrollbar()
    {
        // An empty selection at the end puts the caret after the last character, which scrolls the
        // area to the newest line.
        super.select(numCharsWritten(), numCharsWritten());
    }


    // pruneConsoleText
    //
    private void pruneConsoleText(int numCharsToPrune)
    {
        String newConsoleText = null;
        String currentConsoleText = getText();

        // Clamps, so a request larger than the text empties it instead of throwing.
        if(numCharsToPrune > currentConsoleText.length())
            numCharsToPrune = currentConsoleText.length();

        newConsoleText = currentConsoleText.substring(numCharsToPrune);
        super.setText(newConsoleText);
    }

    
    // getSelectedArea
    //
    public String getSelectedArea()
    {
        return super.getSelectedText();
    }


    // getCaretPosition
    //
    public int getCaretPosition()
    {
        return super.getCaretPosition();
    }


    //getGraphics
    //
    public Graphics getGraphics(){
        return super.getGraphics();
    }


    // getText
    //
    public String getText(){
        return super.getText();
    } 
}
