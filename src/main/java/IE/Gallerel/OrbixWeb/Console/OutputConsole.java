/*
 * A Frame that holds a ConsoleTextArea, which captures System.out and System.err. Its menus load,
 * save, print and clear the text, copy and paste through the system clipboard, show free memory in
 * the title, mirror output to a file, and set the ORB's diagnostics level. Menu choices arrive
 * through the AWT 1.0 handleEvent callback: checkbox items are matched by object identity and
 * plain items by label. Diagnostics are a bit mask kept in diagnostics_level by adding or
 * subtracting each toggled item's bit. Each change is sent to _CORBA.Orbix and echoed to the
 * console.
 */
package IE.Gallerel.OrbixWeb.Console;

import IE.Gallerel.OrbixWeb._CORBA;

import java.awt.CheckboxMenuItem;
import java.awt.Event;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.MenuShortcut;
import java.awt.Panel;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Properties;

public class OutputConsole extends Frame {

  /**
   * Bit mask sent to the ORB: Low 1, High 2, ORB 4, BOA 8, Proxy 16, Request 32, Connection 64,
   * Detailed 128. It starts at 1 to match _low being checked in the String constructor.
   */
  int diagnostics_level = 1;
  protected ConsoleTextArea console = null;

  protected MenuBar menubar;
  protected ComponentListener componentListener = null;
  protected Panel panel = null;
  protected clipboard Clipboard = new clipboard();

  static final Properties printPrefs = new Properties();

  /**
   * The running title updater, or null while Display Memory Usage is unchecked.
   */
  displayMemory display_memory = null;

  CheckboxMenuItem _off;
  CheckboxMenuItem _low;
  CheckboxMenuItem _high;
  CheckboxMenuItem _orb;
  CheckboxMenuItem _boa;
  CheckboxMenuItem _proxy;
  CheckboxMenuItem _request;
  CheckboxMenuItem _connection;
  CheckboxMenuItem _detailed;
  CheckboxMenuItem _all;
  CheckboxMenuItem _dump_to_file;
  CheckboxMenuItem _memory;

  /**
   * The String constructor does the work on a separate instance, which builds and shows the
   * window.
   */
  public OutputConsole() {

    new OutputConsole("OrbixWeb Console");

  } // OutputConsole

  /**
   * Builds the window on a separate instance through the String constructor, then starts that
   * window at initialDiagLevel.
   */
  public OutputConsole (int initialDiagLevel) {

    OutputConsole c = new OutputConsole("OrbixWeb Console");
    // Index i holds the item for bit 1<<i, in the same order as set_diagnostics' cases.
    CheckboxMenuItem[] items = { c._low, c._high, c._orb, c._boa, c._proxy, c._request, c._connection, c._detailed };
    for (int i = 0; i < items.length; i++)
      if (initialDiagLevel == (1 << i)) {
        c._low.setState(false);
        c.diagnostics_level = 0;
        items[i].setState(true);
      }
    // A level of 0 turns everything off. A value that is not a single bit hits no case there, so
    // Low stays checked and 1 is still sent to the ORB.
    c.set_diagnostics(initialDiagLevel);

  } // OutputConsole


  OutputConsole (String title) {

    super (title);

    menubar = new MenuBar();
    setMenuBar(menubar);

    Menu File = new Menu("File");
    MenuItem Open;
    File.add(Open = new MenuItem("Open", new MenuShortcut(KeyEvent.VK_O)));
    MenuItem Save;
    File.add(Save = new MenuItem("Save", new MenuShortcut(KeyEvent.VK_S)));
    File.insertSeparator(3);

    MenuItem Print;
    File.add(Print = new MenuItem("Print", new MenuShortcut(KeyEvent.VK_P)));
    
    File.insertSeparator(5);
    MenuItem Close;
    File.add(Close = new MenuItem("Quit", new MenuShortcut(KeyEvent.VK_Z)));

    Menu Edit = new Menu("Edit");
    MenuItem Copy;
    Edit.add(Copy = new MenuItem("Copy", new MenuShortcut(KeyEvent.VK_C)));
    MenuItem Paste;
    Edit.add(Paste = new MenuItem("Paste", new MenuShortcut(KeyEvent.VK_V)));
    Edit.insertSeparator(3);
    MenuItem Clear;
    Edit.add(Clear = new MenuItem("Clear"));

    Menu Tools = new Menu ("Tools");
    MenuItem New = null;
    Tools.add(_memory =  new CheckboxMenuItem("Display Memory Usage"));    
    Tools.add(New = new MenuItem("Thread Info"));
    Tools.add(_dump_to_file = new CheckboxMenuItem("Dump Output to File"));

    

    Menu Diagnostics = new Menu ("Diagnostics");
    Diagnostics.add(_off =  new CheckboxMenuItem("Off"));
    Diagnostics.add(_low =  new CheckboxMenuItem("Low"));
    Diagnostics.add(_high =  new CheckboxMenuItem("High"));
    Diagnostics.add(_orb =  new CheckboxMenuItem("ORB"));
    Diagnostics.add(_boa =  new CheckboxMenuItem("BOA"));
    Diagnostics.add(_proxy =  new CheckboxMenuItem("Proxy"));
    Diagnostics.add(_request =  new CheckboxMenuItem("Request"));
    Diagnostics.add(_connection =  new CheckboxMenuItem("Connection"));
    Diagnostics.add(_detailed =  new CheckboxMenuItem("Detailed"));

    _low.setState(true);

    menubar.add(File);
    menubar.add(Edit);
    menubar.add(Diagnostics);
    menubar.add(Tools);

    panel = new Panel();
    panel.setLayout(new GridLayout());
    console = new ConsoleTextArea(20,80);
    panel.add(console);
    add(panel);

    componentListener = new ResizeListener(this);
    
		addComponentListener(componentListener);
    DiagnosticsWindowListener windowListener =  new DiagnosticsWindowListener(this);
    addWindowListener(windowListener);

    // reshape and show are the older AWT forms of setBounds and setVisible; the window opens at
    // 10,10 with a size of 400 by 300.
    reshape(10,10,400,300);
    show();

  } // OutputConsole


  /**
   * Releases the window, then ends the whole JVM with status 1.
   */
  public void die() {

    hide();
    dispose();

    System.exit(1);

  } // die


  public static void main(String args[]) {

    // Built before the ORB starts, so anything printed to System.out or System.err during init
    // appears in the console.
    new OutputConsole("OrbixWeb Console");
    // The Diagnostics menu sets the level of the default ORB, _CORBA.Orbix.
    org.omg.CORBA.ORB.init(args, null);

  } // main


  public MenuBar getMenu() {

    return menubar;

  } // getMenu


  public boolean handleEvent(Event event) {

    // CheckboxMenuItem extends MenuItem, so it has to be tested first; otherwise checkbox clicks
    // would fall into the label matching below.
    if (event.target instanceof CheckboxMenuItem) {

      if (event.target == _low)
        set_diagnostics(1);
      else if (event.target == _high)
             set_diagnostics(2);
      else if (event.target == _orb)
             set_diagnostics(4);
      else if (event.target == _boa)
             set_diagnostics(8);
      else if (event.target == _proxy)
             set_diagnostics(16);
      else if (event.target == _request)
             set_diagnostics(32);
      else if (event.target == _connection)
             set_diagnostics(64);
      else if (event.target == _detailed)
             set_diagnostics(128);
      else if (event.target == _off)
             set_diagnostics(0);
     
      else if (event.target == _memory)
             memoryDisplay();
      else if (event.target == _dump_to_file)
             dumpToFile();
     

      // Checkbox clicks are consumed here. Plain menu items fall through to return false, so their
      // events keep propagating after being handled.
      return true;

    } else if (event.target instanceof MenuItem) {

             // event.arg carries the item's label, so renaming a menu item in the constructor
             // requires changing the matching string here.
             if (((String)event.arg).equals("Quit"))
               Close();
             else if (((String)event.arg).equals("Clear"))
               Clear();
             else if ((((String)event.arg)).equals("Copy"))
               Copy();
             else if ((((String)event.arg)).equals("Paste"))
               Paste();
             else if ((((String)event.arg)).equals("Open"))
               Open();
             else if ((((String)event.arg)).equals("Save"))
               Save();
             else if ((((String)event.arg)).equals("Print"))
               Print();
             else if (((String)event.arg).equals("Print Memory Usage"))
               printMemory();
             else if (((String)event.arg).equals("Display Memory Usage"))
               memoryDisplay();
             else if (((String)event.arg).equals("Garbage Collection"))
               garbageCollection();
             else if (((String)event.arg).equals("Finalize"))
               _finalize();
             else if ((((String)event.arg)).equals("Thread Info"))
               threadInfo();

    }

    return false ;

  } // handleEvent


  /**
   * Relies on AWT having already toggled the checkbox before the event arrives. A now-checked item
   * adds its bit, an unchecked one subtracts it, and off forces the item clear and the whole mask
   * to 0. The setState calls only repeat the current state.
   */
  void switch_menu_item(CheckboxMenuItem item, int level, boolean off) {

    if (off) { 
      item.setState(false);
      diagnostics_level = 0;
    } else {

      if (item.getState()) {
        item.setState(true);
        diagnostics_level += level;
      } else {
        item.setState(false);
        diagnostics_level -= level;
      }
    
    }

  } // switch_menu_item


  void set_diagnostics(int level) {

    // Unknown levels match no case, so the mask stays unchanged but is still sent and printed
    // below.
    switch (level) {

      case 0:
           // Checks Off and clears every other item; each off=true call also zeroes the mask, so
           // it ends at 0.
           _off.setState(true);
           switch_menu_item(_off, 0, false);
           
           switch_menu_item(_low, 0, true);
           switch_menu_item(_high, 0, true);
           switch_menu_item(_orb, 0, true);
           switch_menu_item(_boa, 0, true);
           switch_menu_item(_proxy, 0, true);
           switch_menu_item(_request, 0, true);
           switch_menu_item(_connection, 0, true);
           switch_menu_item(_detailed, 0, true);
           break;

      case 1:
           switch_menu_item(_low, 1, false);
           // Turning any bit on or off unchecks Off.
           _off.setState(false);
           break;

      case 2:
           switch_menu_item(_high, 2, false);
           _off.setState(false);
           break;

      case 4:
           switch_menu_item(_orb, 4, false);
           _off.setState(false);
           break;

      case 8:
           switch_menu_item(_boa, 8, false);
           _off.setState(false);
           break;

      case 16:
           switch_menu_item(_proxy, 16, false);
           _off.setState(false);
           break;
      
      case 32:
           switch_menu_item(_request, 32, false);
           _off.setState(false);
           break;

      case 64:
           switch_menu_item(_connection, 64, false);
           _off.setState(false);
           break;
      
      case 128:
           switch_menu_item(_detailed, 128, false);
           _off.setState(false);
           break;

    }

    // Sends the accumulated mask, not the argument: with Low checked (1) and then ORB clicked, 5
    // goes to the ORB.
    IE.Gallerel.OrbixWeb._CORBA.Orbix.setDiagnostics(diagnostics_level);

    System.out.println("[ Setting diagnostics level to " + diagnostics_level + " ]");

  } // set_diagnostics


  public void threadInfo() {

    // Lists from the parent of the current thread's group, so threads in sibling groups appear
    // too. ThreadGroup.list prints through System.out into the console.
    ThreadGroup threadGroup = Thread.currentThread().getThreadGroup().getParent();
    System.out.println("\n[ Current thread information ]");
    threadGroup.list();
    System.out.println("");

  } // threadInfo


  void memoryDisplay() {

    // The checkbox has already flipped when this runs. Checked starts a fresh updater thread;
    // unchecked stops it and restores the plain title the updater had been overwriting.
    if (_memory.getState()) {

      _memory.setState(true);
      display_memory = new displayMemory(this);
      display_memory.start();

    } else {

      _memory.setState(false);
      display_memory.stop();
      display_memory = null;
      setTitle("OrbixWeb Console");

    }

  } // memoryDisplay


  public void printMemory() {

    Runtime r = Runtime.getRuntime();

    System.out.println("[ Total memory = " + r.totalMemory() + "  Free memory = " + r.freeMemory() + " ]");

  } // printMemory


  public void garbageCollection() {

    System.out.println("[ Calling garbage collection ]");
    System.gc();

  } // garbageCollection


  public void _finalize() {

    System.out.println("[ Calling finalize ]");
    Runtime r = Runtime.getRuntime();
    r.runFinalization();

  } // _finalize


  public void Open() {

    FileDialog f = new FileDialog(this, "Load File", FileDialog.LOAD);
    f.show();
    // dialog was cancelled
    if (f.getFile() == null)
      return;
    String fileName = f.getDirectory() + f.getFile();

    String text = new String();
    String line = new String();
    if (fileName != null) {

      FileInputStream is = null;
      try {

        is = new FileInputStream(fileName);

      } catch (FileNotFoundException e) 
          { System.err.println("Error. The file : " + fileName + " could not be found");
            return;
          }

      InputStreamReader sr = new InputStreamReader(is);
      BufferedReader reader = new BufferedReader(sr);

      // Reads line by line and rejoins the lines with \n, whatever line ends the file had. A read
      // error ends the loop and keeps what was read so far.
      do { 

        try { 

          line = reader.readLine();
          if (line != null)
            text += line + "\n";

        } catch (IOException e) {

             System.err.println("Error. There was a problem reading from " + fileName + "\n" + e.toString());
             line = null;

         } // try...catch

      } while (line != null) ;
      try { reader.close(); } catch (IOException e) { }

    } // if

    // setText keeps only the last 26000 characters, so a longer file shows only its tail.
    console.setText(text);

  } // Open


  public void Save() {

    FileDialog f = new FileDialog(this, "Save File", FileDialog.SAVE);
    f.show();
    // dialog was cancelled
    if (f.getFile() == null)
      return;
    String fileName = f.getDirectory() + f.getFile();

    if (fileName != null) {

      FileOutputStream os = null;
      try {

        os = new FileOutputStream(fileName);

      } catch (IOException e) { System.err.println("Error. Can't create file : " + fileName + "."); return; }

      // Writes with the platform default charset. On success, close also closes os; on failure, os
      // is closed directly.
      OutputStreamWriter sw = new OutputStreamWriter(os);
      BufferedWriter writer = new BufferedWriter(sw);
      String data = console.getText();
      try { 

        writer.write(data,0,data.length());
        writer.flush();
        writer.close();

      } catch (IOException e) { 

        System.err.println("Error. There was a problem writing to " + fileName + "\n" + e.toString());
        try { os.close(); } catch (IOException e2) { }

      }

    } // if

  } // Save
	

  public void dumpToFile() {

    // Passes the checkbox state, already toggled by AWT, to the console's file dump: checked opens
    // consoleOutput.txt, unchecked closes it.
    if (_dump_to_file.getState()) {

      _dump_to_file.setState(true);
      console.dumpToFile(true);
  
    } else {

      _dump_to_file.setState(false);
      console.dumpToFile(false);

    }

  } // dumpToFile

  
  public void Print() {

    Print_Job printer = new Print_Job(this);
    printer.print(console.getText()); 
   
  } // Print


  public void Close() {

    die();

  } // Close


  void Copy() {

    Clipboard.addEntry(console.getSelectedArea());

  } // Copy


  void Paste() {
    
    String pasteString = Clipboard.getEntry();
    // Inserts at the caret. Near the cap, insert first prunes from the front and moves the
    // insertion point left to match.
    console.insert(pasteString,console.getCaretPosition());

  } // Paste


  public void Clear() {
    
    // Clears through the overridden setText, which also puts the caret at position 0.
    console.setText("");

  } // Clear
 	
  
  public void resize() {
    
    // Re-lays out the frame so the grid-layout panel and its text area fill the current size.
    doLayout();

  } // resize



} // OutputConsole
