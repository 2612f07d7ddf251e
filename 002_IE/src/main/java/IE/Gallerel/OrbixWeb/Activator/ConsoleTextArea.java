package IE.Gallerel.OrbixWeb.Activator;

import java.awt.TextArea;
import java.io.RandomAccessFile;

/**
 * The TextArea used in the DJGuiConsole application. It captures the
 * standard output and error streams and handles the large amount of output
 * that can be generated (the text displayed is pruned when the area is full)
 */
public class ConsoleTextArea extends TextArea
{

	/**
     * The maximum number of characters of text shown at any one time.
	 */
    private static final int MAXNUMCHARS  = 26000;

   /**
     * The number of characters pruned, in addition to the new text, when the area is full.
	 */
    private static final int pruneChunk = 10240;

    /**
     * Flag to indicate that all output should be re-directed into a file as well.
     */
    private boolean dumpToFile  = false;

    /**
     * File to output text to.
     */
    private RandomAccessFile  outputFile = null;

    /**
     * Constructs an instance of the text area, and re-directs out and err to it.
     */
    public ConsoleTextArea (int numRows, int numCols)
    {
        super (numRows, numCols);

        setFont (DJGuiConsole.createSystemFont (12));

        // This calls TextArea's setText directly, bypassing the trimming override below.
        super.setText ("");

        // Redirect out to self
        GuiConsolePrintStream tps = new GuiConsolePrintStream (this);

        // Both streams are redirected, so messages printed by this class, such as from dumpToFile,
        // also land in this area.
        System.setOut (tps);
        System.setErr (tps);
    }

    /**
     * Appends the specified text to the end of the area.
     */
    public synchronized void append (String text)
    {
        // With 25,000 characters shown and 2,000 new, the total of 27,000 exceeds 26,000. The area
        // prunes 12,240, leaving 12,760, then appends to reach 14,760.
        if ((numCharsWritten () + text.length ()) > MAXNUMCHARS)
        {
            pruneConsoleText (pruneChunk + text.length ());
        }
        super.append (text);

        if (dumpToFile && outputFile != null)
            try
            {
                outputFile.write (text.getBytes ());
            }
            catch (Exception e) {}

        positionScrollbar ();    
    }

    /**
     * Called to determine if text should be output to a file. If it 
     * should, then creates the output file, else, closes it if it is open.
     */
    public void dumpToFile (boolean dump)
    {
        if (dump)
        {
            try
            {

                if (outputFile != null)
                    outputFile.close ();

                // Mode "rw" opens an existing file without truncating it.
                outputFile = new RandomAccessFile ("consoleOutput.txt", "rw");
            }
            catch (Exception e)
            {
                System.out.println (("Exception during creation of daemonOutput.txt file : " + e.toString ()));
            }
        }
        else
        {
            if (outputFile != null)
                try
                {
                    outputFile.close ();
                }
                catch (Exception e) {}
        }

        // The flag is set even when opening the file failed.
        dumpToFile = dump;
    }

    /**
     * Returns the content of the text area currently selected.
     */
    public String getSelectedArea ()
    {
        return super.getSelectedText ();
    }

	/**
     * Inserts the specified text in the given position.
     */
    public synchronized void insert (String text, int pos)
    {
        if ((numCharsWritten () + text.length ()) > MAXNUMCHARS)
        {
 	        // pos was chosen against the text before pruning, so it moves back by what was pruned.
 	        int before = numCharsWritten ();
 	        pruneConsoleText (pruneChunk + text.length ());
 	        pos = Math.max (0, pos - (before - numCharsWritten ()));
        }
        super.insert (text,pos);

        positionScrollbar ();
    }

    /**
     * Returns number of written characters
     */
    private int numCharsWritten ()
    {
        return getText ().length ();
    }

	/** 
     * Positions the scrollbar at the bottom
     */
    private void positionScrollbar ()
    {
        // Placing the caret at the end scrolls the area to its last line.
        super.select (numCharsWritten (), numCharsWritten ());
    }

    /**
     * Maintains a limited amount of data held in the display. When more text
     * is output than can be stored, the first section of data is pruned 
     * so that the display can continue.
     * 
     * @param  pruneText number of characters to prune from the start of the displayed text.
     */
    private void pruneConsoleText (int pruneText)
    {
        String captureStr = null;


        captureStr = getText ();

        // Clamping keeps substring from throwing. At worst, all text is removed.
        if (pruneText > captureStr.length ())
            pruneText = captureStr.length ();

        // Drop the first pruneText characters
        super.setText (captureStr.substring (pruneText));
    }

	/**
     * Sets the specified text, keeping at most the last MAXNUMCHARS characters.
     */
    public synchronized void setText (String text)
    {
        if (text.length () > MAXNUMCHARS)
        {
            // A 30,000-character text keeps its last 26,000 characters, starting at index 4,000.
            text = text.substring (text.length () -  MAXNUMCHARS);
        }

        super.setText (text);
        positionScrollbar ();
    }
}
