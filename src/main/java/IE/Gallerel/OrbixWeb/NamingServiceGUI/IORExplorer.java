/*
 * Shows a Marimba GUI script in a frame and lets the user load, paste, inspect and save IOR
 * strings. The constructor finds the script under the home directory and exits the process if the
 * script cannot be opened. It then builds a PlayerPanel, a PlayerUtil over it and a DrawIOR that
 * shares that util. The action method routes menu picks to file dialogs and loadIOR or saveIOR,
 * routes button presses on the paste box to the drawer, and passes text box events to
 * drawer.update. All status text goes to the widget named "Status".
 */
package IE.Gallerel.OrbixWeb.NamingServiceGUI;

import IE.Gallerel.OrbixWeb.CORBA.DrawIOR;

import java.awt.Event;
import java.awt.FileDialog;
import java.awt.Frame;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

import marimba.gui.PlayerPanel;
import marimba.gui.PlayerUtil;
import marimba.gui.PopupMenuItemWidget;
import marimba.gui.Presentation;
import marimba.gui.RichTextBoxWidget;
import marimba.gui.TextBoxWidget;
import marimba.gui.Widget;

public class IORExplorer extends Frame {
	Presentation presentation;
	PlayerPanel player = null;
	PlayerUtil util;
	String homedir;
	String  lastdir = null;
	DrawIOR drawer;

	public static void main(String args[]) {
		// DrawIOR builds IORs through the default ORB, so it must exist
		org.omg.CORBA.ORB.init(args, null);
		new IORExplorer(null, "");
	}

	public IORExplorer( String homedir, String path_dir ) {
		String guifilename;
		if ( homedir == null) {
			// With no homedir given, the IORExplorerDir system property is used, falling back to
			// /iorexplorer/.
			this.homedir = System.getProperty("IORExplorerDir", "/iorexplorer/");
		} else {
			this.homedir = homedir;
		}
		// No separator is added between the parts, so homedir and path_dir must end with one. With
		// the defaults this gives "/iorexplorer/" + "" + "iorexplorer.gui" =
		// "/iorexplorer/iorexplorer.gui".
		guifilename = this.homedir + path_dir + "iorexplorer.gui";
		try {
			presentation = Presentation.getPresentation(guifilename);
			// A null result is turned into an exception so that it goes through the same
			// report-and-exit path as a thrown error.
			if (presentation==null)
				throw new FileNotFoundException(guifilename);

		} catch (Exception e) { 
			System.err.println("Cannot open GUI script: "+e.toString());
			System.exit(1);
		}

		add("Center", player = new PlayerPanel() );

		setSize(490, 355);

		player.setPresentation(presentation);
		util = new PlayerUtil(player);
		// The drawer gets the same util that Status uses, so both look up widgets in this
		// presentation.
		drawer = new DrawIOR(util);

		show();
	}

	public void loadIOR(String fname) {
		if (fname == null)
			return;
		DataInputStream din;
		FileInputStream fin;
		String tmp;
		String ior;
		try {
			fin = new FileInputStream( fname);
			din = new DataInputStream(fin);
			ior = "";
		} catch (FileNotFoundException fe) {
			Status("Cannot read from \"" + fname + "\"!" );
			return;
		}
		try {
			// Each line is trimmed and joined with no separator, so an IOR wrapped over indented
			// lines is rebuilt as one string. For example, "IOR:0102" and "  0304" give
			// "IOR:01020304". An empty file yields "".
			while ( (tmp = din.readLine()) != null ) {
				tmp = tmp.trim();
				ior += tmp;
			}
			fin.close();
		}catch(IOException ioe)
		{
			System.out.println("Error reading from file :  "+ioe);
			// The stream is closed on the error path too, and a failure to close is ignored.
			try { fin.close(); } catch (IOException ce) {}
			Status("Cannot read from \"" + fname + "\"!" );
			return;
		}
		drawer.setIOR(ior);
		drawer.setIORTitle( "IOR from \"" + fname + "\"" );
		Status ( "loaded IOR from \"" + fname + "\"." );
	}

	public void saveIOR( String fname ) {
		String tmp;

		if (fname == null)
			return;
		FileOutputStream fout;
		PrintStream ptout;
		try {
			fout = new FileOutputStream(fname);
			ptout = new PrintStream(fout);
		} catch (IOException ioe) {
			Status("Cannot write to \"" + fname + "\"!" );
			return;
		}
		tmp = drawer.getIOR();
		// A null result from getIOR means the drawer could not build an IOR. The stream is then
		// closed without writing anything.
		if (tmp != null) {
			try {
				ptout.println(tmp);
				// PrintStream hides write errors instead of throwing them, so checkError is how a
				// failed write is detected here.
				if (ptout.checkError()) {
					ptout.close();
					Status( "write failed!" );
					return;
				}
				fout.close();
			} catch (IOException ioe) {
				Status( "write failed! [" + ioe + "]" );
				return;
			}
			Status( "saved IOR to \"" + fname + "\"." );
		} else {
			ptout.close();
			Status( "Failed to construct a valid IOR!" );
			return;
		}
	}

	// You must override the action method for anything to happen.
	public boolean action(Event ev, Object arg)
	{
		String fname = null;
		if (ev.target instanceof Widget) {
    			String wname = ((Widget)(ev.target)).getName();
			// Popup menu items are matched by their label text in ev.arg. Other widgets are
			// matched by widget name. Returning false leaves the event unhandled.
			if (ev.target instanceof PopupMenuItemWidget) {
				if ( ((String) (ev.arg)).equals("Close")){
					hide();
					dispose();
				}else if ( ((String) (ev.arg)).equals("Load IOR...") ){
					FileDialog loader = new FileDialog(this,
							"Load IOR", FileDialog.LOAD);
					if ( lastdir != null )
						loader.setDirectory(lastdir);
					loader.show();
					// a cancelled dialog has no file
					fname = loader.getFile() == null ? null
							: loader.getDirectory() + File.separator
							+ loader.getFile();
					loadIOR( fname );
					// The dialog's directory is kept so the next load or save dialog opens there.
					lastdir = loader.getDirectory();
					return true;
				}else if ( ((String) (ev.arg)).equals("Save IOR...") ) {
					FileDialog saver = new FileDialog(this,
							"Save IOR", FileDialog.SAVE);
					if ( lastdir != null )
						saver.setDirectory(lastdir);
					saver.show();
					// a cancelled dialog has no file
					fname = saver.getFile() == null ? null
							: saver.getDirectory() + File.separator
							+ saver.getFile();
					saveIOR( fname);
					lastdir = saver.getDirectory();
					return true;
				}
			} else if ( wname != null && wname.equals("ClearPasted")) {
				RichTextBoxWidget pwidget = (RichTextBoxWidget) util.getWidget( "PasteBox");
				pwidget.setText("");
				pwidget.requestFocus();
				return true;
			} else if ( wname != null && wname.equals("ReadPasted") ) {
				RichTextBoxWidget pwidget = (RichTextBoxWidget) util.getWidget( "PasteBox");
				// The pasted text goes to the drawer as it is, without the per-line trimming that
				// file loading does.
				drawer.setIOR( pwidget.getText() );
				drawer.setIORTitle( "Pasted IOR" );
				pwidget.requestFocus();
				return true;
			} else if (ev.target instanceof TextBoxWidget) {
				// update reports whether the drawer dealt with this text box. If it did not, the
				// event falls through to return false.
				if ( drawer.update( (Widget)ev.target) )
					return true;
			}
		}
		return false;
	}

	public void Status( String msg ) {
		// This relies on the presentation having a widget named "Status".
		util.getWidget("Status").setText(msg);
	}
}
