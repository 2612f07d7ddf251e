/*
 * Wraps the system clipboard for the Names window: addEntry stores a string with this object as
 * owner, and getEntry reads one back in string form.
 */
package IE.Gallerel.OrbixWeb.NamingServiceGUI;

import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;

public class clipboard implements ClipboardOwner {
	clipboard(Frame parent) {
		// The cast fails with ClassCastException unless the frame given is a Names window.
		this.parent = (Names)parent;
		_clipboard = Toolkit.getDefaultToolkit().getSystemClipboard() ;
	}
	public void lostOwnership (Clipboard cb, Transferable t) { 
	}
	/** Implementation of clipboard add */
	protected final void addEntry(String entry) {
		StringSelection ss = new StringSelection(entry);
		_clipboard.setContents(ss,this);
	}	
	/** Implementation of clipboard get */
	protected final String getEntry() {
		Transferable contents = _clipboard.getContents(this);
		String entry = new String();
		try {
			// getContents returns null on an empty clipboard; that and any format failure are
			// caught, leaving the empty string as the result.
			entry = (String)contents.getTransferData(DataFlavor.stringFlavor);
		}catch(Exception e) {
			System.out.println("Couldn't get contents in format: " + 
			(DataFlavor.stringFlavor.getHumanPresentableName()));
		}
		return(entry);
	}//getEntry
	/** Variables needed for clipboard operations */
	Clipboard _clipboard;
	Names parent;
}
