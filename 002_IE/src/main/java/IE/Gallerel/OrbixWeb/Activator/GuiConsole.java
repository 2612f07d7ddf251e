/*
 * Builds an AWT window whose menu bar drives a console text area and the ORB's diagnostics level.
 * Events arrive through the AWT 1.0 handleEvent path. Checkbox items are matched by object
 * identity and plain items by their label text, and each match calls a helper such as Open, Save,
 * Print or threadInfo. The diagnostics checkboxes and the diagnostics_level field are shared state
 * that set_diagnostics and switch_menu_item keep in step, and every change is sent to
 * _CORBA.Orbix.setDiagnostics. The constructor must create the checkbox items before it calls
 * initDiagnostics, which sets their states.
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

public class GuiConsole extends Frame{
    
    /**
     * Running sum of the bit values of the checked diagnostics items. It is 255 after Full and 0
     * after Off, and it is the value sent to the ORB on each set_diagnostics call.
     */
    int diagnostics_level = 0;
    private ConsoleTextArea console = null;
    private MenuBar menubar;
    private ComponentListener resizeListener = null;
    private Panel panel = null;
    protected clipboard Clipboard = new clipboard();
    final static Properties printPrefs = new Properties();
    /**
     * Holds the running memory display while the memory item is checked, and is null after the
     * display is turned off.
     */
    displayMemory display_memory = null;
 
    //Diagnostic buttons
    CheckboxMenuItem _off;
    CheckboxMenuItem _low;
    CheckboxMenuItem _high;
    CheckboxMenuItem _orb;
    CheckboxMenuItem _boa;
    CheckboxMenuItem _proxy;
    CheckboxMenuItem _request;
    CheckboxMenuItem _connection;
    CheckboxMenuItem _detailed;
    CheckboxMenuItem _full;

    CheckboxMenuItem _dump_to_file;
    CheckboxMenuItem _memory;

    /**
     * AppName forms the "About ..." label that handleEvent compares against, so changing it
     * changes which menu label opens the about box.
     */
    public String AppName    = "Activator";
    public String AppVersion = "Version 3.1";

    public GuiConsole(String s){
    super(s);
    
    menubar = new MenuBar();
    menubar.setFont(DJGuiConsole.createSystemFont(12));
    setMenuBar(menubar);
    
    // MENU Setup here.

    // File Menu
    Menu Filemenu = new Menu("File");
    Filemenu.setFont(DJGuiConsole.createSystemFont(12));
    Filemenu.add(new MenuItem("Exit"));
    menubar.add(Filemenu);
    
    // Edit Menu
    Menu Editmenu = new Menu("Edit");
    Editmenu.setFont(DJGuiConsole.createSystemFont(12));
    Editmenu.add(new MenuItem("Clear"));
    menubar.add(Editmenu);

    // Tools Menu
    Menu Toolsmenu = new Menu("Tools");
    CheckboxMenuItem _seperator = null;
    
    Toolsmenu.add(new MenuItem("Thread Info"));
    Toolsmenu.add(new MenuItem("Garbage Collection"));
    menubar.add(Toolsmenu);

    // Diagnostics Menu
    Menu Severitymenu = new Menu("Diagnostics");
    Severitymenu.add(_off = new CheckboxMenuItem("Off"));
    Severitymenu.add(_low = new CheckboxMenuItem("Low"));
    Severitymenu.add(_high = new CheckboxMenuItem("High"));
    Severitymenu.add(_orb = new CheckboxMenuItem("ORB"));
    Severitymenu.add(_boa = new CheckboxMenuItem("BOA"));
    Severitymenu.add(_proxy = new CheckboxMenuItem("Proxy"));
    Severitymenu.add(_request = new CheckboxMenuItem("Request"));
    Severitymenu.add(_connection = new CheckboxMenuItem("Connection"));
    Severitymenu.add(_detailed = new CheckboxMenuItem("Detailed"));
    Severitymenu.add(_full = new CheckboxMenuItem("Full"));
    
    menubar.add(Severitymenu);
    
    // END OF MENUS

    // Setup the main window. (ie. The console text area.)
    panel = new Panel();
    // A GridLayout holding a single component gives that component the whole panel, so the text
    // area grows and shrinks with the window.
    panel.setLayout(new GridLayout());
    // 20 rows by 80 columns sets only the preferred size; the layout decides the real size.
    console = new ConsoleTextArea(20, 80);
    panel.add(console);
    add(panel);
    
    // Create the listeners
    resizeListener = new ResizeListener(this);
    addComponentListener(resizeListener);
    addWindowListener(new DJWindowListener(this));

    // This runs last because it sets the states of the checkbox items created above.
    initDiagnostics();
    }
    
    /**
     * die is empty in this class, so Close and the Exit item have no effect unless a subclass
     * overrides die.
     */
    public void Close(){
        die();
    }

    void Copy(){
    // Adds only the current selection to this window's clipboard object, not the whole text.
    Clipboard.addEntry(console.getSelectedArea());
    }

    public void Open(){
    FileDialog openfdlg = new FileDialog(this,"Load File",FileDialog.LOAD);
    openfdlg.show();
    // A cancelled dialog returns no file name.
    String filepath = openfdlg.getFile() == null ? null : openfdlg.getDirectory() + openfdlg.getFile();
    
    // This string stays empty unless a file is read, so with no file chosen the console is set to
    // empty text at the end.
    String text_to_pass_to_console = new String();
    String text_from_file = new String();

    if(filepath != null){
        FileInputStream fis = null;
        try {
        // If the file cannot be opened, the method returns before the console is touched.
        fis = new FileInputStream(filepath);
        } catch (FileNotFoundException e) {
        System.err.println("Error. The file : " + filepath + " could not be found");
        return;
        }
        InputStreamReader isreader = new InputStreamReader(fis);
        BufferedReader breader = new BufferedReader(isreader);

        // Each line is written back with "\n", so "\r\n" endings become "\n" and the result always
        // ends in a newline. For example, a file holding "a\r\nb" gives "a\nb\n". A read error
        // ends the loop but keeps the lines already read.
        do{
        try {
            text_from_file = breader.readLine();
            if(text_from_file != null)
            text_to_pass_to_console += text_from_file + "\n";
        } catch (IOException e) {
            System.err.println("Error. There was a problem reading from " +
                   filepath + "\n" + e.toString());
            // Setting null is what ends the do-while after an error.
            text_from_file = null;
        }
        }while(text_from_file != null);
        try {
            breader.close();
        } catch (IOException e) {
            System.err.println("Error. Could not close " + filepath + "\n" + e.toString());
        }
    }
    // This replaces the existing console text rather than appending to it.
    console.setText(text_to_pass_to_console);
    }

    void Paste(){
    String entry = Clipboard.getEntry();
    // Inserts at the caret and leaves the existing text in place.
    console.insert(entry, console.getCaretPosition());
    }
    
    public void Print(){
    // Prints the whole text area, not just the selection.
    new Print_Job(this).print(console.getText());
    }
    
    public void Save(){
    FileDialog savefdlg = new FileDialog(this,"Save File",FileDialog.SAVE);
    savefdlg.show();
    // A cancelled dialog returns no file name.
    String filepath = savefdlg.getFile() == null ? null : savefdlg.getDirectory() + savefdlg.getFile();

    FileOutputStream fos = null;
    OutputStreamWriter oswriter = null;
    BufferedWriter bwriter = null;
    String textToSave = null;
    
    if(filepath != null){
        try {
        // Opening the stream creates the file or truncates an existing one. On failure the method
        // returns with nothing written.
        fos = new FileOutputStream(filepath);
        } catch (IOException e) {
                System.err.println("Error. Can't create file : " + filepath + ".");
                return;
        }
        // No charset is given, so the text is encoded with the platform default.
        oswriter = new OutputStreamWriter(fos);
        bwriter = new BufferedWriter(oswriter);
        textToSave = console.getText();
        try {
        bwriter.write(textToSave, 0, textToSave.length());
        bwriter.flush();
        } catch (IOException e) {
            System.err.println("Error. There was a problem writing to " + 
                   filepath + "\n" + e.toString());
        } finally {
            try {
                // Runs after both a successful write and a failed one. Closing the buffered writer
                // also closes the streams beneath it, and any error from close is dropped.
                bwriter.close();
            } catch (IOException e) {}
        }
    }
    }
     
    public void _finalize(){
    System.out.println("[ Calling finalize ]");
    Runtime runtime = Runtime.getRuntime();
    // runFinalization only asks the JVM to run finalizers of objects already found unreachable. It
    // does not collect garbage itself.
    runtime.runFinalization();
    }

    protected void die(){
    }

    /**
     * AWT has already toggled the checkbox when the event arrives, so its state is read as the new
     * choice and passed to the console.
     */
    public void dumpToFile(){
        if(_dump_to_file.getState()){
        _dump_to_file.setState(true);
        console.dumpToFile(true);
        }else{
        _dump_to_file.setState(false);
        console.dumpToFile(false);
        }
       
    }
    
    public void garbageCollection(){
    System.out.println("[ Calling garbage collection ]");
    // System.gc is only a request, and the JVM decides when, or whether, to collect.
    System.gc();
    }
    
    public MenuBar getMenu(){
    return menubar;
    }
    
    /**
     * Returns true when the event is handled here and false otherwise. Checkbox items are tested
     * first because CheckboxMenuItem is a subclass of MenuItem; in the other order they would fall
     * into the label comparisons.
     */
    public boolean handleEvent(Event evt){
    if(evt.target instanceof CheckboxMenuItem){
        // Handle the diagnostics
        if(evt.target == _low){
        set_diagnostics(1);
        }else if(evt.target == _high){
        set_diagnostics(2);
        }else if(evt.target == _orb){
        set_diagnostics(4);
        }else if(evt.target == _boa){
        set_diagnostics(8);
        }else if(evt.target == _proxy){
        set_diagnostics(16);
        }else if(evt.target == _request){
        set_diagnostics(32);
        }else if(evt.target == _connection){
        set_diagnostics(64);
        }else if(evt.target == _detailed){
        set_diagnostics(128);
        }else if(evt.target == _off){
        set_diagnostics(0);
        }else if(evt.target == _full){
        set_diagnostics(255);
        }else if(evt.target == _memory){
        memoryDisplay();
        }else if(evt.target == _dump_to_file){
        dumpToFile();
        }
        
        // Every checkbox event counts as handled, including one from an item that no branch
        // matched.
        return true;
    }else if(evt.target instanceof MenuItem){
        // For menu item events the argument is the item's label, so the branches below match on
        // text and not on the item object.
        String selected = (String)evt.arg;

        if(selected.equals("Exit")){
        die();
        return true;
        }else if(selected.equals("Clear")){
        // Set the text in the console back to nothing.
        console.setText("");
        return true;
        }else if(selected.equals("Paste")){
        // Paste the clipboard in at the current cursor position.
        Paste();
        return true;
        }else if(selected.equals("Open")){
        // Replace the console text with the contents of a file.
        Open();
        return true;
        }else if(selected.equals("Save")){
        // Open a file dialog box to save the current output (ie. of the whole
        // text area.)
        Save();
        return true;
        }else if(selected.equals("Print")){
        Print();
        return true;
        }else if(selected.equals("Print Memory Usage")){
        printMemory();
        return true;
        }else if(selected.equals("Display Memory Usage")){
        memoryDisplay();
        return true;
        }else if(selected.equals("Garbage Collection")){
        garbageCollection();
        return true;
        }else if(selected.equals("Finalize")){
        _finalize();
        return true;
        }else if(selected.equals("Thread Info")){
        threadInfo();
        return true;
        }else if(selected.equals("About " + AppName + "...")){
        // Display the about box.
        showAboutBox();
        return true;
        }
    }
    
    // An event has occured that wasn't handeled by this function,
    // so, pass it onto the normal 'go-down-the-tree' method.
    return false;
    }

    private void initDiagnostics(){
    // Set the diagnostics to what they're supposed to be.
    int current_level = 0;
    // The menu starts from the level the ORB already has instead of forcing a default.
    current_level = _CORBA.Orbix.diag();

    // 0 and 255 map directly to Off and Full. The non-short-circuit | evaluates both tests, with
    // the same result as ||.
    if((current_level == 0) | (current_level == 255)){
        set_diagnostics(current_level);
        return;
    }

    // Each set bit checks its item before calling set_diagnostics, so switch_menu_item sees a
    // checked box and adds the bit. For example, 5 checks Low and then ORB, and diagnostics_level
    // goes 1 then 5; the ORB is sent each value in between. Bits above 0x80 have no item and are
    // dropped.
    if( (current_level & 0x00000001) != 0){
        _low.setState(true);
        set_diagnostics(1);
    }
    
    if( (current_level & 0x00000002) != 0){
        _high.setState(true);
        set_diagnostics(2);
    }
    if( (current_level & 0x00000004) != 0){
        _orb.setState(true);
        set_diagnostics(4);
    }
    
    if( (current_level & 0x00000008) != 0){
        _boa.setState(true);
        set_diagnostics(8);
    }
    
    if( (current_level & 0x00000010) != 0){
        _proxy.setState(true);
        set_diagnostics(16);
    }
    
    if( (current_level & 0x00000020) != 0){
        _request.setState(true);
        set_diagnostics(32);
    }
    
    if( (current_level & 0x00000040) != 0){
        _connection.setState(true);
        set_diagnostics(64);
    }
    
    if( (current_level & 0x00000080) != 0){
        _detailed.setState(true);
        set_diagnostics(128);
    }
    
    return;
    }

    void memoryDisplay(){
    // The state has already been toggled by AWT. Each time the item is checked, a new display
    // object is created and started.
    if(_memory.getState()){
        _memory.setState(true);
        display_memory = new displayMemory(this);
        display_memory.start();
    }else{
        _memory.setState(false);
        if(display_memory != null){
        display_memory.stopDisplay();
        // Now, just to make sure....
        try{

            // Follows stopDisplay to wake the display if it is waiting. The reference is then
            // cleared so that the next check starts a fresh one.
            display_memory.interrupt();

        }catch(Exception e){
            System.err.println("GuiConsole CurrentThread exception " + e);
        }
        display_memory = null;
        }
        // The title is reset to this fixed text, not to the title passed to the constructor.
        setTitle("OrbixWeb Console");
    }
    }

    public void printMemory(){

    Runtime runtime = Runtime.getRuntime();
    // Both values are in bytes. totalMemory is the current heap size, not the maximum the heap can
    // reach.
    System.out.println("[ Total memory = " + runtime.totalMemory() +
               "  Free memory = " + runtime.freeMemory() + " ]");
    }

    protected void resize(){
    doLayout();
    }

    /**
     * Values 1 to 128 toggle one bit through switch_menu_item, 0 clears every item, and 255 checks
     * them all. Any other value changes no item but still sends the current level. For example,
     * from 0, checking Low and then ORB gives 5, and unchecking Low leaves 4.
     */
    void set_diagnostics(int to){
    // Set the diagnostics to the given value.
    
    switch(to){
    case 0:
        // Turn the diagnistics off.
        _off.setState(true);
        _full.setState(false);
        // With _off checked this adds 0. Each clear call after it unchecks one item and resets
        // diagnostics_level to 0.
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
        // Low
        switch_menu_item(_low, 1, false);
        _off.setState(false);
        _full.setState(false);
        break;
    case 2:
        // High
        switch_menu_item(_high, 2, false);
        _off.setState(false);
        _full.setState(false);
        break;
    case 4:
        // ORB
        switch_menu_item(_orb, 4, false);
        _off.setState(false);
        _full.setState(false);
        break;
    case 8:
        // BOA
        switch_menu_item(_boa, 8, false);
        _off.setState(false);
        _full.setState(false);
        break;
    case 16:
        // Proxy
        switch_menu_item(_proxy, 16, false);
        _off.setState(false);
        _full.setState(false);
        break;
    case 32:
        // Request
        switch_menu_item(_request, 32, false);
        _off.setState(false);
        _full.setState(false);
        break;
    case 64:
        // Connection
        switch_menu_item(_connection, 64, false);
        _off.setState(false);
        _full.setState(false);
        break;
    case 128:
        // Detailed
        switch_menu_item(_detailed, 128, false);
        _off.setState(false);
        _full.setState(false);
        break;
    case 255:
        // On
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
        // The level is set directly rather than summed, so it becomes 255 whichever items were
        // checked before.
        diagnostics_level = 0x000000ff;
        break;
    default:
        break;
    }
    
    // This runs for every value, including those no case matched.
    _CORBA.Orbix.setDiagnostics(diagnostics_level); 
    }
    
    private void showAboutBox(){
    AboutDialog abtdlg = new AboutDialog(this, false);;
    abtdlg.show();
    }
    
    /**
     * With clear true, the level is reset to 0 whatever value is given. Otherwise a checked item
     * adds value and an unchecked one subtracts it. Each call must therefore follow a real toggle
     * of that item for the sum to match the checked items.
     */
    void switch_menu_item(CheckboxMenuItem _menuitem, int value, boolean clear){
    if(clear){
        _menuitem.setState(false);
        diagnostics_level = 0;
    }else if(_menuitem.getState()){
        _menuitem.setState(true);
        diagnostics_level += value;
    }else{
        _menuitem.setState(false);
        diagnostics_level -= value;
    }
       
    }
   
    public void threadInfo(){
    // Moves up to the parent group, so the listing also covers the current group's sibling groups.
    // ThreadGroup.list prints to System.out.
    ThreadGroup CurrentThreadGroup = Thread.currentThread().getThreadGroup().getParent();

    System.out.println("\n[ Current thread information ]");
    CurrentThreadGroup.list();
    System.out.println("");
    }
}
