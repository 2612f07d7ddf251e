package IE.Gallerel.OrbixWeb.Activator;

import java.awt.TextArea;
import java.io.RandomAccessFile;

/**
 * ConsoleTextArea extends TextArea and displays the
 * text output from the program. Note that since System.out and System.err use textArea to display their text, we need to
 * use methods that are synchronized when we alter the contents of textArea.This
 * class implements a limited file functiona output too reusing code from GuiConsole.
 * <P>
 */
/**
 *
 * @see TextArea
 */
public class ConsoleTextArea extends TextArea
{
   //max no of chars to display in console
   private static final int MAXNUMCHARS=26000;

   //10k of text is pruned from console when max scrollable window height is reached
   private static final int pruneChunk=10240;

   private boolean dumpToFile = false;
   private RandomAccessFile outputFile = null;


   public ConsoleTextArea(int w, int h)
   {
      super(w, h);

      setFont(DJGuiConsole.createSystemFont(12));
      super.setText("");
      GuiConsolePrintStream gp=new GuiConsolePrintStream(this);
      System.setOut(gp);
      System.setErr(gp);
   }


   public void dumpToFile(boolean status)
   {

      if (status == true)
      {
         //start dumping text to file
         try
         {
            if (outputFile != null)
               outputFile.close();
            outputFile= new RandomAccessFile("consoleOutput.txt", "rw");
         }
         catch (Exception e)
         {
            System.out.println("Exception during creation of daemonOutput.txt file : " + e.toString());
         }
      }
      else
      {
         //stop dumping toi file
         if (outputFile != null)
         {
            //finish with the current file
            try
            {
               outputFile.close();
            }
            catch (Exception e){}
         }
      }
      dumpToFile = status;
   }


   private int numCharsWritten()
   {
      return  getText().length();
   }


   public synchronized void append(String str)
   {
      if (numCharsWritten() + str.length() > MAXNUMCHARS)
         pruneConsoleText(pruneChunk + str.length());
      super.append(str);
      if (dumpToFile && outputFile != null)
      {
         try
         {
            outputFile.writeBytes(str);
         }
         catch (Exception e) {}
      }
      positionScrollbar();
  }

   public synchronized void setText(String s)
   {
      if (s.length() > MAXNUMCHARS)
         s = s.substring(s.length()-MAXNUMCHARS);
      super.setText(s);
      positionScrollbar();
   }

   public synchronized void insert(String str, int pos)
   {
      if (numCharsWritten() + str.length() > MAXNUMCHARS)
      {
         int before = numCharsWritten();
         pruneConsoleText(pruneChunk + str.length());
         pos = Math.max(0, pos - (before - numCharsWritten()));
      }
      super.insert(str, pos);
      positionScrollbar();
   }

   private void positionScrollbar()
   {
      //ensure that scrollable area is at bottom right each time we write text
      super.select(numCharsWritten(),numCharsWritten());
   }

   private void pruneConsoleText(int numCharsToPrune)
   {
      String newConsoleText = null;
      String currentConsoleText= getText();

      if (numCharsToPrune > currentConsoleText.length())
         numCharsToPrune = currentConsoleText.length();
      newConsoleText = currentConsoleText.substring(numCharsToPrune);
      super.setText(newConsoleText);
   }


   public String getSelectedArea()
   {
      return super.getSelectedText();

   }
}
