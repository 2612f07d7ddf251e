/*
 * Builds the Activator's AWT console window: a frame with File, Edit, Tools and Diagnostics menus
 * over a scrolling text area, plus handlers for file, clipboard, memory and thread tools. All menu
 * actions arrive through the AWT 1.0 event model in handleEvent, which dispatches checkbox items
 * by object identity and plain menu items by their label text. The Diagnostics checkboxes and the
 * shared diagnostics_level field are kept in step by set_diagnostics and switch_menu_item, and
 * each change is forwarded to the ORB. Exit and Close both end in die(), an empty hook that
 * subclasses override.
 */
package IE.Gallerel.OrbixWeb.Activator;

import IE.Gallerel.OrbixWeb.Console.Print_Job;
import IE.Gallerel.OrbixWeb.Console.clipboard;
import IE.Gallerel.OrbixWeb.Console.displayMemory;
import IE.Gallerel.OrbixWeb._CORBA;

import java.awt.CheckboxMenuItem;
import java.awt.Event;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.event.ComponentListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Properties;

public class GuiConsole extends Frame {

	/**
	 * Holds all console output; Clear, Open, Save, Print, Copy and Paste all act on this one text
	 * area.
	 */
	private ConsoleTextArea console = null;
	private MenuBar menubar;

	private ComponentListener componentListener = null;
	
	/**	The panel that forms this Frame */
	private Panel panel = null;
	
	/** The clipboard for the frame */
	protected clipboard Clipboard = new clipboard();
	
	/** The printer preferences store */
	final static Properties printPrefs = new Properties();	
	
	/** Member for memory stats display */
	displayMemory display_memory = null;

	/** Menu items */

	// diagnostics menu items
	CheckboxMenuItem 
		_off, _low, _high,  
		_orb, _boa, _proxy, _request, _connection, _detailed, _full;

    	// dump to file 
    	CheckboxMenuItem _dump_to_file;

	// memory display
	CheckboxMenuItem _memory;

	/**	User supplies the application name */
	public String AppName = "Activator";
	
	/** User supplies the application version */
	public String AppVersion = "Version 3.1";

	/**
	 * Menus are built first, then the text area is placed in a single-cell GridLayout panel so it
	 * fills the frame and grows with it when resized.
	 */
	public GuiConsole( String title ) {
		super(title);
	
		// set up the menu
		menubar = new MenuBar();
		menubar.setFont(DJGuiConsole.createSystemFont(12));
		setMenuBar(menubar);

		// file menu
		Menu file = new Menu("File");
		file.setFont(DJGuiConsole.createSystemFont(12));
		file.add(new MenuItem(
			"Exit"));
		menubar.add(file);

		// edit menu
		Menu edit = new Menu("Edit");
		edit.setFont(DJGuiConsole.createSystemFont(12));
		edit.add(new MenuItem("Clear"));
		menubar.add(edit);

		// tools menu
		Menu Tools = new Menu("Tools");
		MenuItem New = null;
		Tools.add(New = new MenuItem("Thread Info"));
		Tools.add(new MenuItem("Garbage Collection"));
		menubar.add(Tools);

		// diagnostics menu
		Menu Diagnostics = new Menu("Diagnostics");
		Diagnostics.add(_off = new CheckboxMenuItem("Off"));
		Diagnostics.add(_low = new CheckboxMenuItem("Low"));
		Diagnostics.add(_high = new CheckboxMenuItem("High"));
		Diagnostics.add(_orb = new CheckboxMenuItem("ORB"));
		Diagnostics.add(_boa = new CheckboxMenuItem("BOA"));
		Diagnostics.add(_proxy = new CheckboxMenuItem("Proxy"));
		Diagnostics.add(_request = new CheckboxMenuItem("Request"));
		Diagnostics.add(_connection = new CheckboxMenuItem("Connection"));
		Diagnostics.add(_detailed = new CheckboxMenuItem("Detailed"));
		Diagnostics.add(_full = new CheckboxMenuItem("Full"));
		// Low starts checked so the menu matches the initial diagnostics_level of 1.
		_low.setState(true);
		menubar.add(Diagnostics);
		
		// The panel holding the console
		panel = new Panel();
		panel.setLayout(new GridLayout());
		
		// set up 'console' text area
		console = new ConsoleTextArea(20,80); // dimensions of text area	
		panel.add(console);
		add(panel);
		
		// set up listener for frame resizing
		componentListener = new ResizeListener(this);
		addComponentListener(componentListener);
		
		// set up listener for close events
		DJWindowListener windowListener = new DJWindowListener(this);
		addWindowListener(windowListener);
	}

	public MenuBar getMenu() {
		return menubar;
	}

	/**
	 * Returning true marks the event as consumed; anything not matched here returns false so AWT
	 * keeps passing it on.
	 */
	public boolean handleEvent(Event event){
		if ( event.target instanceof CheckboxMenuItem) {

			// Each checkbox maps to one bit of the level: Low 1, High 2, ORB 4, BOA 8, Proxy 16,
			// Request 32, Connection 64, Detailed 128; Off is 0 and Full is 255, all bits
			// together.
			if ( event.target == _low) 
				set_diagnostics(1);
			else if ( event.target == _high)
				set_diagnostics(2);
			else if ( event.target == _orb) 
				set_diagnostics(4);
			else if ( event.target == _boa)
				set_diagnostics(8);
			else if ( event.target == _proxy) 
				set_diagnostics(16);
			else if ( event.target == _request)
				set_diagnostics(32);
			else if ( event.target == _connection) 
				set_diagnostics(64);
			else if ( event.target == _detailed)
				set_diagnostics(128);
			else if ( event.target == _off)
				set_diagnostics(0);
			else if ( event.target == _full)
				set_diagnostics(255);
			else if ( event.target == _memory) 
				memoryDisplay();
			else if ( event.target == _dump_to_file)
				dumpToFile();


			return true;
		}
		else if ( event.target instanceof MenuItem) {
			
			// Plain items are matched by their label string, so renaming a menu item also requires
			// changing the string compared here.
			if (((String)event.arg).equals("Exit")) {
				die();
				return true;
			} else if (((String)event.arg).equals("Clear")) {
				console.setText("");
				return true;
			} else if (((String)event.arg).equals("Paste")) {
				Paste();
				return true;
			} else if (((String)event.arg).equals("Open")) {
				Open();
				return true;
			} else if (((String)event.arg).equals("Save")) {
				Save();
				return true;
			} else if (((String)event.arg).equals("Print")) {
				Print();
				return true;
			} else if (((String)event.arg).equals("Print Memory Usage")) {
				printMemory();
				return true;
			} else if (((String)event.arg).equals("Display Memory Usage")) {
				memoryDisplay();
				return true;
			} else if (((String)event.arg).equals("Garbage Collection")) {
				garbageCollection();
				return true;
			} else if (((String)event.arg).equals("Finalize")) {
				_finalize();
				return true;
			} else if (((String)event.arg).equals("Thread Info")) {
				threadInfo();
				return true;
			} 
			else if (((String)event.arg).equals("About " + AppName + "...")) {
				showAboutBox();
				return true;
			}
		}

		return false;
	}
	
	/**
	 * By the time this runs AWT has already toggled the checkbox, so its state says whether to add
	 * or remove the bit; for example, with level 1, checking ORB gives 1+4=5 and unchecking it
	 * again gives 5-4=1.
	 */
	void switch_menu_item(CheckboxMenuItem item, int level, boolean off)
	{
		// The off path ignores level and zeroes the whole value, which is how the Off case clears
		// every bit.
		if (off) {
			item.setState(false);
			diagnostics_level = 0;
		}
		else 
			if ( item.getState() )	
				{
					item.setState(true);
					diagnostics_level += level;
				}
			else 
				{
					item.setState(false);
					diagnostics_level -= level;
				}
	}
	
	/**
	 * Toggles a displayMemory helper bound to this frame; unchecking stops it, drops the reference
	 * and puts the title back.
	 */
	void memoryDisplay() {
		if ( _memory.getState() )	
			{	
				_memory.setState(true);			
				display_memory = new displayMemory(this);
				display_memory.start();	
			} 
		else 
			{
				_memory.setState(false);
				display_memory.stop();
				display_memory = null;
				setTitle("OrbixWeb Console");
			}
	}
	
	/**
	 * Lists the parent of the current thread's group so sibling groups are shown as well as this
	 * one.
	 */
	public void threadInfo() {
		ThreadGroup currentGroup = Thread.currentThread().getThreadGroup();
		ThreadGroup parentGroup = currentGroup.getParent();
		System.out.println("\n[ Current thread information ]");
		parentGroup.list();
		System.out.println("");
	}
	
	public void printMemory() {
		Runtime r = Runtime.getRuntime();	
		System.out.println(
							   "[ Total memory = " + r.totalMemory() +
							   "  Free memory = " + r.freeMemory() + " ]");	
	}
	
	public void garbageCollection() {
		System.out.println("[ Calling garbage collection ]");
		System.gc();
	}
	
	public void _finalize() {
		System.out.println("[ Calling finalize ]");
		Runtime r = Runtime.getRuntime();
		r.runFinalization();    	
	}	
	
	/**
	 * Reads the chosen file line by line, re-adding a newline after each line, and replaces the
	 * console text with the result.
	 */
	public void Open() {
		
    	FileDialog f = new FileDialog(this, "Load File", FileDialog.LOAD);
    	f.show();
    	// A null file name means the dialog was cancelled; text then stays empty, and the final
    	// setText leaves the console blank.
    	String fileName = (f.getFile() == null) ? null : new String(f.getDirectory() + f.getFile());
    	String text = new String();
    	String line = new String();
    	    	
    	if (fileName != null) {

    		FileInputStream is = null;
		try{
			is = new FileInputStream(fileName);	
		}
		catch (FileNotFoundException e) 
			{
				System.err.println("Error. The file : " + fileName + " could not be found");
				// Returning here skips setText, so a missing file leaves the console contents
				// untouched.
				return;
			}
		
		InputStreamReader sr = new InputStreamReader(is);	
		BufferedReader reader = new BufferedReader(sr);
		do {
			// read from the file until the end is reached
			try{
				line = reader.readLine();
				if (line != null) 
					text = text + line + '\n';

			}
			catch (IOException e)
				{
					System.err.println("Error. There was a problem reading from " + fileName + '\n' + e.toString());
					// A read error ends the loop, so whatever was read before the error is still
					// shown.
					line = null;
				}
		}
		while (line != null);
		try {
			reader.close();
		}
		catch (IOException e) {}
		
    	}
   		console.setText(text);
	}
	
	/**
	 * Writes the whole console text to the chosen file; the writer is closed in finally so the
	 * file is released even when the write fails.
	 */
	public void Save() {
		
    	FileDialog f = new FileDialog(this, "Save File", FileDialog.SAVE);
    	f.show();
    	String fileName = (f.getFile() == null) ? null : new String (f.getDirectory() + f.getFile());
    	if (fileName != null) {
    	
    		FileOutputStream os = null;	
    		try {
			os = new FileOutputStream(fileName);
		}
		catch (IOException e)
			{
				System.err.println("Error. Can't create file : " + fileName + ".");
				return;
			}

		OutputStreamWriter sw = new OutputStreamWriter(os);
		BufferedWriter writer = new BufferedWriter(sw);
		String data = console.getText();
		
    		try {
			writer.write(data, 0, data.length());
			writer.flush();
		}
		catch (IOException e)
			{
				System.err.println("Error. There was a problem writing to " + fileName + '\n' + e.toString());
			}
		finally {
			try {
				writer.close();
			}
			catch (IOException e) {}
		}
		}
		
	}
	
	/**
	 * Mirrors the checkbox state into the console, switching its copying of output to a file on or
	 * off.
	 */
	public void dumpToFile() {
		if ( _dump_to_file.getState() ){
			_dump_to_file.setState(true);
			console.dumpToFile(true);
		} else {
			_dump_to_file.setState(false);
			console.dumpToFile(false);
		}
	}
	
	public void Print() {
		Print_Job printer = new Print_Job(this);
		printer.print(console.getText());		
	} 
	
	public void Close() {
	    	die();
	}

	void Copy() {
		Clipboard.addEntry(console.getSelectedArea());
	}
	
	/**
	 * Inserts the clipboard entry at the caret rather than appending it, so existing text after
	 * the caret moves right.
	 */
	void Paste()
	{
		String pasteString = Clipboard.getEntry();
		console.insert(pasteString, console.getCaretPosition());		
	}
	
	private void showAboutBox() {
		AboutDialog a = new AboutDialog(this, false);
		a.show();
	}
	
	/**
	 * Updates checkboxes and diagnostics_level for the chosen bit, then always forwards the
	 * resulting level to the ORB and echoes it.
	 */
	void set_diagnostics(int level) {

		switch (level) {
	
		case 0: 
			_off.setState(true);
			_full.setState(false);
			// Off has just been checked, so this call adds 0; the later calls with off=true
			// uncheck every other item and force the level to 0.
			switch_menu_item(_off, 0, false);
			switch_menu_item(_low, 0, true);
			switch_menu_item(_high, 0, true);
			switch_menu_item(_orb, 0, true);
			switch_menu_item(_boa, 0, true);
			switch_menu_item(_proxy, 0, true);
			switch_menu_item(_request, 0, true);
			switch_menu_item(_connection, 0, true);
			switch_menu_item(_detailed, 0, true);
			switch_menu_item(_full, 0, true);
			break;

		case 1:
			// Any single bit clears both Off and Full, since the level is then neither 0 nor
			// guaranteed to be 255.
			switch_menu_item(_low, 1, false);
			_off.setState(false);
			_full.setState(false);
			break;

		case 2:
			switch_menu_item(_high, 2, false);
			_off.setState(false);
			_full.setState(false);
			break;

		case 4:
			switch_menu_item(_orb, 4, false);
			_off.setState(false);
			_full.setState(false);
			break;

		case 8:
			switch_menu_item(_boa, 8, false);
			_off.setState(false);
			_full.setState(false);
			break;

		case 16:
			switch_menu_item(_proxy, 16, false);
			_off.setState(false);
			_full.setState(false);
			break;

		case 32:
			switch_menu_item(_request, 32, false);
			_off.setState(false);
			_full.setState(false);
			break;

		case 64:
			switch_menu_item(_connection, 64, false);
			_off.setState(false);
			_full.setState(false);
			break;

		case 128:
			switch_menu_item(_detailed, 128, false);
			_off.setState(false);
			_full.setState(false);
			break;

		// Full sets every checkbox and assigns 255 directly instead of summing bits, so it gives
		// the same result whatever was checked before.
		case 255:
			_off.setState(false);
			_low.setState(true);
			_high.setState(true);
			_orb.setState(true);
			_boa.setState(true);
			_proxy.setState(true);
			_request.setState(true);
			_connection.setState(true);
			_detailed.setState(true);
			_full.setState(true);
			diagnostics_level = 255;
			break;

		}

		// Pass the diagnostics level on to the ORB
		_CORBA.Orbix.setDiagnostics(diagnostics_level);

		System.out.println(
				   "[ Setting diagnostics level to "
				   + diagnostics_level + " ]");
	}
	
	/**
	 * Starts at 1 to agree with Low being checked in the constructor; later values are sums of the
	 * checked bits.
	 */
	int diagnostics_level = 	1;

	/**
	 * Empty hook reached from Exit and Close; a subclass supplies the actual shutdown.
	 */
	protected void die() {
	}

	/**
	 * Re-lays out the frame so the panel and text area take up the new size.
	 */
	protected void resize() {
		doLayout();
	}
}
