/*
 * Wraps the system clipboard so the console can place a string on it and read a string back. It
 * registers itself as owner and ignores loss of ownership.
 */
package IE.Gallerel.OrbixWeb.Console;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;

public class clipboard implements ClipboardOwner {

  Clipboard _clipboard;

  public clipboard() {
  _clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
  }

  public void lostOwnership(Clipboard clipboard, Transferable contents) {
  }

  public final void addEntry(String entry) {

  StringSelection contents = new StringSelection(entry);
  _clipboard.setContents(contents, this);

  } // addEntry

  public final String  getEntry() {

  Transferable content = _clipboard.getContents(this);
  String data = new String();

  try {

    // If the contents are absent or not text, the exception is caught, a message goes to
    // System.out, and the empty string is returned.
    data = (String)content.getTransferData(DataFlavor.stringFlavor);

  } catch (Exception e) {

    System.out.println("Couldn't get contents in format: " + DataFlavor.stringFlavor.getHumanPresentableName());
    

  }

  return data;

  } // getEntry

} // clipboard
