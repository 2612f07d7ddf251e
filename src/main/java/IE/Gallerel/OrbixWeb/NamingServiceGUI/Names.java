/*
 * Builds and drives the main window of a CORBA naming-service browser. The constructor sets up the
 * ORB and reads the install home from configuration. It builds the AWT menu bar, loads the widget
 * layout from NS.gui, caches the widgets in static fields and then opens the connect dialog. Menu
 * picks arrive in action(), and toolbar, tree and window events arrive in handleEvent(); both
 * route to the *_Action methods, which mostly hand off to static NamesImpl calls. State is shared
 * through static fields: rootContext, hostName, the root tree node, and currentNode and
 * currentName, which treeClicked sets. Most actions read currentNode, so a tree selection has to
 * come before them.
 */
package IE.Gallerel.OrbixWeb.NamingServiceGUI;

import IE.Gallerel.OrbixWeb.IIOP.IOR;
import IE.Gallerel.OrbixWeb._CORBA;
import IE.Gallerel.OrbixWeb._OrbixWeb;

import java.awt.Event;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.MenuShortcut;
import java.net.URL;
import java.util.Vector;

import marimba.gui.CommandButtonWidget;
import marimba.gui.MenuButtonWidget;
import marimba.gui.PlayerPanel;
import marimba.gui.PlayerUtil;
import marimba.gui.PopupMenuItemWidget;
import marimba.gui.Presentation;
import marimba.gui.ProgressIndicatorWidget;
import marimba.gui.RichTextBoxWidget;
import marimba.gui.TextBoxWidget;
import marimba.gui.TreeNodeWidget;
import marimba.gui.TreeWidget;
import marimba.gui.WindowWidget;

/**
 * Widget handles and connection state are static so that static methods such as treeClicked can
 * reach them; a second Names instance would overwrite the first instance's handles.
 */
public class Names extends java.awt.Frame {
    /**
     * action() matches menu items by identity, so each of these fields must hold the exact
     * MenuItem instance that was added to the bar.
     */
    static MenuBar menuBar1;
    static Menu menu1;
    static MenuItem Connect;
    static MenuItem Disconnect;
    static MenuItem Exit;
    static Menu menu2;
    static MenuItem addNameContext;
    static MenuItem removeNameContext;
    static MenuItem moveContext;
    static MenuItem addUnnamedContext;
    static MenuItem nameUnnamedContext;
    static Menu menu3;
    static MenuItem addName;
    static MenuItem removeName;
    static MenuItem move;
    static Menu menu5;
    static MenuItem clipboardMenu;
    static MenuItem refresh;
    static MenuItem makeIOR;
    static MenuItem registerNameServer;
    static Menu menu6;
    static MenuItem about;
    static Menu menu7;
    static MenuItem Copy;
    static MenuItem Delete;
    static Menu menu8;
    static MenuItem viewObjInfo;

    clipboard _clipboard = new clipboard(this);


    int mode;

    Presentation presentation;
    PlayerPanel player;
    PlayerUtil util;

    static TreeWidget namesTree = null;
    static TreeNodeWidget root = null;

    static CommandButtonWidget connectButton = null;
    static CommandButtonWidget disconnectButton = null;
    static CommandButtonWidget createContextButton = null;
    static CommandButtonWidget removeContextButton = null;
    static CommandButtonWidget moveContextButton = null;
    static CommandButtonWidget newUnnamedButton = null;
    static CommandButtonWidget nameContextButton = null;
    static CommandButtonWidget createNewNameButton = null;
    static CommandButtonWidget removeNameButton = null;
    static CommandButtonWidget moveObjectButton = null;
    static CommandButtonWidget refreshButton = null;
    static CommandButtonWidget makeIORButton = null;
    static CommandButtonWidget registerButton = null;
    static CommandButtonWidget aboutButton = null;

    static TextBoxWidget orHost = null;
    static TextBoxWidget orPort = null;

    static RichTextBoxWidget typeID = null;
    static RichTextBoxWidget objectKey = null;
    static RichTextBoxWidget outputWindow = null;
    static ProgressIndicatorWidget indicator = null;
    static WindowWidget aboutBox = null;

    static CommandButtonWidget aboutOK = null;


    static int outputWindowX, outputWindowY, outputWindowWidth, outputWindowHeight;
    static int objInfoX, objInfoY, objInfoWidth, objinfoHeight;

    static int treeX, treeY, treeWidth, treeHeight;
    /**
     * Starts null and this class only reads it; refresh, copy, disconnect and the root branch of
     * treeClicked all use it, so they need an established connection.
     */
    static org.omg.CosNaming.NamingContext rootContext = null;

    /**
     * Label of the root tree node; treeClicked compares the selected label with it to spot the
     * root, and updateTree calls equals on it, so it must be non-null once a root exists.
     */
    static String hostName = null;
    /**
     * Holds the configured install home at first; the constructor rewrites it to
     * home/tools/NamingServiceGUI, and the icons, images and NS.gui are all resolved under that
     * directory.
     */
    static String nsLocation = new String();
    static String OrbixWebHome = new String();
    static marimba.gui.MenuButtonWidget dropDown = null;
    static marimba.gui.PopupMenuItemWidget copyItem = null;
    static marimba.gui.PopupMenuItemWidget pasteItem = null;
    static marimba.gui.PopupMenuItemWidget newObjectItem = null;
    static marimba.gui.PopupMenuItemWidget newContextItem = null;
    static iconHelper _iconHelper = null;

    /**
     * Path of the selected node as name components, rebuilt by treeClicked: an empty array for the
     * host root, and left untouched when an unnamed context is selected, so it keeps the previous
     * selection's path.
     */
    static org.omg.CosNaming.NameComponent currentName[] = null;
    static TreeNodeWidget currentNode = null;
    /**
     * Used to join every path this class builds; isWindows checks the same property against a
     * backslash.
     */
    static String separator = System.getProperty("file.separator");

    final String removeAllTitle = new String("Delete Context");
    /**
     * Passed to NamesImpl.deleteNode: deleteAll uses true, while the single-node removals use
     * false.
     */
    static final boolean deleteChildren = true;
    static final boolean deleteCurrentOnly = false;
    /**
     * handleEvent treats an event on a TreeNodeWidget whose id equals this value as a request to
     * expand that node.
     */
    final int NODE_EXPAND = 3285287;
    static TreeNodeWidget rootNode = null;

    protected boolean continueMove = false;
    /**
     * Set by copy to the full path of the copied node.
     */
    org.omg.CosNaming.NameComponent[] copyName;

    /**
     * Both flags are set by copy; clipboardContainsObject becomes true when the copied node's
     * label contains "(Object)" anywhere after its first character.
     */
    protected static boolean clipboardFull;
    protected static boolean clipboardContainsObject;
    static boolean infoShow = true;

    public Names() {
        setTitle("Naming Service");
        // Initialises the ORB with no command-line arguments and no properties before any naming
        // call is made.
        org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init(new String[0], null);

        // retrieve OrbixWeb install location

        nsLocation = IE.Gallerel.OrbixWeb.Features.Config.getConfigItem("OrbixWeb.home");
        // Keeps the raw install home because nsLocation is overwritten on the next line, and
        // launchDaemon still needs home/bin.
        OrbixWebHome = nsLocation;
        // For a home H and separator "/", the result is H/tools/NamingServiceGUI.
        nsLocation = new StringBuffer(String.valueOf(nsLocation)).append(separator).append("tools").append(separator).
                append("NamingServiceGUI").toString();

        //
        // Load the window icon
        //

        String iconLoc;
        // Any failure, such as a malformed URL or a missing file, is swallowed, so the window
        // simply opens without an icon instead of aborting startup.
        try {
            iconLoc = new String(new StringBuffer("file:///").append(nsLocation).append(separator)
                    .append("images").append(separator).append("icon.gif").toString());
            URL iconURL = new URL(iconLoc);
            this.setIconImage(getToolkit().getImage(iconURL));
        } catch (Exception e) {
        }

        // Creating the menubar...

        menuBar1 = new MenuBar();
        menu1 = new Menu("Host");
        menu1.add(Connect = new MenuItem("Connect"));
        // Disconnect starts disabled; no code in this class enables it.
        menu1.add(Disconnect = new MenuItem("Disconnext"));
        menu1.addSeparator();
        menu1.add(Exit = new MenuItem("Exit", new MenuShortcut('Z')));
        Disconnect.disable();
        menuBar1.add(menu1);
        menu7 = new Menu("Edit");
        menu7.add(Copy = new MenuItem("Copy as", new MenuShortcut('C')));
        menuBar1.add(menu7);

        menu2 = new Menu("Context");
        menu2.add(addNameContext = new MenuItem("Add Name Context"));
        menu2.add(removeNameContext = new MenuItem("Remove Name Context"));
        menu2.add(moveContext = new MenuItem("Move Context"));
        menu2.addSeparator();
        menu2.add(addUnnamedContext = new MenuItem("Add Unnamed Context"));
        menu2.add(nameUnnamedContext = new MenuItem("Name Unnamed Context"));
        // All Context and Object menu items start disabled, and this class never re-enables them.
        nameUnnamedContext.disable();
        addUnnamedContext.disable();

        moveContext.disable();
        removeNameContext.disable();
        addNameContext.disable();

        menuBar1.add(menu2);

        menu3 = new Menu("Object");
        menu3.add(addName = new MenuItem("Add Name"));
        menu3.add(removeName = new MenuItem("Remove Name"));
        menu3.add(move = new MenuItem("Move.." ));
        move.disable();
        removeName.disable();
        addName.disable();
        menuBar1.add(menu3);

        menu5 = new Menu("Tools");
        menu5.add(refresh = new MenuItem("Refresh Tree"));
        menu5.add(makeIOR = new MenuItem("Explore IOR"));
        menu5.addSeparator();
        menu5.add(registerNameServer = new MenuItem("Launch Daemon"));
        refresh.disable();
        menuBar1.add(menu5);
        menu6 = new Menu("Help");
        menu6.add(about = new MenuItem("About"));
        menuBar1.add(menu6);

        setMenuBar(menuBar1);

        // get presentation-to-ui-datamodel mapping
        presentation = Presentation.getPresentation(nsLocation + separator + "NS.gui");
        // add the player
        add("Center",player=new PlayerPanel());
        resize(472, 451);
        // load the presentation ui elements
        player.setPresentation(presentation);
        util = new PlayerUtil(player);
        NamesImpl naming = new NamesImpl(this);
        _iconHelper = new iconHelper();

        // extract widgets required by NSGUI for processing GUI events
        getHandlesOnWidgets();

        show();
        // The window is shown first, then the connect dialog opens on top of it.
        new connectToHost(this);
    }


    // Event action methods.  These functions correspond to the individual menu options.
    // They can be invoked directly to perform the required functions, or by popup menus or the action method below.

    void Exit_Action() {

        // Has the same effect as quit(): the process ends with exit status 1.
        hide();
        dispose();
        System.exit(1);
    }

    void makeIORButton_Action() {
        new IORExplorer(nsLocation, separator).show();
    }

    void refreshButton_Action() {

        // The code treats element 0 of getNodes() as the root itself and drops it; when nothing
        // else remains, it only reloads the root's children and stops.
        Vector curNodes = root.getNodes();
        curNodes.removeElementAt(0);  //remove the rootNode
        if (curNodes.size() == 0)    //is only the root Node present?
        {
            NamesImpl.updateContext(root, rootContext, true);
            return;
        }

        for (int i = 0; i < curNodes.size(); i++) {
            org.omg.CosNaming.NameComponent arr[] = new org.omg.CosNaming.NameComponent[1];
            TreeNodeWidget node = ((TreeNodeWidget) (curNodes.elementAt(i)));

            // Only expanded nodes whose label marks them as a context are reloaded; collapsed
            // nodes are skipped here.
            if (!node.isCollapsed() && node.label.indexOf("(Context)") > -1)      //only test if the node is expanded
            {
                // getParent builds the node's full name path by walking up the tree, seeded with a
                // one-element array; copy and treeClicked use the same pattern.
                org.omg.CosNaming.NameComponent[] tempName = NamesImpl.getParent(node, arr, 1);
                NamesImpl.resolve(tempName);
                try {
                    // Resolves the path against the root context and reloads the children; if the
                    // context can no longer be resolved or reached, the node is removed from the
                    // tree.
                    NamesImpl.updateContext(node, rootContext.resolve(tempName), true);

                } catch (org.omg.CORBA.SystemException e) {
                    node.remove();
                } catch (org.omg.CosNaming.NamingContextPackage.NotFound e) {
                    node.remove();
                } catch (org.omg.CosNaming.NamingContextPackage.CannotProceed e) {
                    node.remove();
                } catch (org.omg.CosNaming.NamingContextPackage.InvalidName e) {
                    node.remove();
                }
                ;
            }
        }
        // The root is reloaded last, with the same flag as the root-only case above.
        NamesImpl.updateContext(root, rootContext, true);
    }

    /**
     * Prints the labels before and after to standard output, drops entries whose label contains
     * "(Object)" past index 0, and returns the same Vector it was given, now modified.
     */
    Vector removeObjectsFromTree(Vector oldVec) {
        Vector newVec = null;
        for (int i = 0; i < oldVec.size(); i++)
            System.out.println(((TreeNodeWidget) (oldVec.elementAt(i))).label);
        for (int i = 0; i < oldVec.size(); i++) {
            TreeNodeWidget currNode = (TreeNodeWidget) (oldVec.elementAt(i));
            if (currNode.label.indexOf("(Object)") > 0) {
                System.out.println("Removing element at " + i + "  " + currNode.label);
                oldVec.removeElementAt(i);
            } else
                System.out.println("Element OK at " + i + "   " + currNode.label);
        }
        for (int i = 0; i < oldVec.size(); i++)
            System.out.println(((TreeNodeWidget) (oldVec.elementAt(i))).label);
        return oldVec;
    }

    void removeNameButton_Action() {
        // Deletes only the selected node, without the confirmation that removeContext_Action shows
        // for nodes with children.
        NamesImpl.deleteNode(deleteCurrentOnly);
    }

    void nameContextButton_Action() {
        new nameContext(this);
    }

    void createNewName_Action() {
        // The selected node is expanded first so that its children are loaded before a new name is
        // added under it.
        NamesImpl.expandNode(currentNode);
        new createNewName(this);
    }

    void unnamedContextButton_Action() {
        NamesImpl.expandNode(currentNode);
        // Adds a child labelled "Unnamed" with an empty id and kind under the selected node, then
        // expands that node so the new entry is visible.
        NamesImpl.addNodeToTree(currentNode, "", "", "Unnamed");

        currentNode.expand();
    }

    void moveContext_Action() {
        // The move dialog receives the selected node's path converted to a string.
        new moveContext(this, NamesImpl.nameArrayToString(currentName)).show();
    }

    void moveObject_Action() {
        new moveObject(this).show();
    }

    /**
     * Starts the daemon found under the install home's bin directory: the .bat file on Windows,
     * and the plain orbixdj file on other systems.
     */
    void launchDaemon() {
        Vector<String> args = new Vector<String>();
        String[] daemon = new String[1];
        String daemonLoc = new String("orbixdj.bat");
        String unixDaemon = new String("orbixdj");

        if (isWindows()) {
            daemon[0] = new String(OrbixWebHome + separator + "bin" + separator + daemonLoc);
        } else {
            daemon[0] = new String(OrbixWebHome + separator + "bin" + separator + unixDaemon);
        }
        java.lang.Runtime rt = java.lang.Runtime.getRuntime();
        try {
            java.lang.Process daemonProc = rt.exec(daemon);
            // Both output streams are drained on background threads, so the child does not stall
            // on full pipes; this method returns without waiting for the process.
            drain(daemonProc.getInputStream());
            drain(daemonProc.getErrorStream());
        } catch (Exception e) {
            // A failed launch is reported in an error window instead of being thrown.
            new errorWindow(this, "Can't launch the OrbixWeb daemon.", e.toString());
        }
        ;
    }


    /**
     * Each call starts one daemon thread that reads the stream in 1024-byte chunks and discards
     * them until end of stream; an IOException ends the loop quietly, and the daemon flag keeps
     * the thread from holding the JVM open.
     */
    private static void drain(final java.io.InputStream in) {
        Thread t = new Thread() {
            public void run() {
                byte[] buf = new byte[1024];
                try {
                    while (in.read(buf) != -1) {
                    }
                } catch (java.io.IOException e) {
                }
            }
        };
        t.setDaemon(true);
        t.start();
    }

    void popupMenu(Event evt) {
        dropDown.x = evt.x;
        // Places the hidden drop-down at the click point, taking the tree widget's y offset off
        // the vertical coordinate, then pops its menu there.
        dropDown.y = evt.y - namesTree.y;

        dropDown.popupMenu();

    }

    void disconnectButton_Action() {
        // Closes the ORB connection to the root context and empties the tree; rootContext keeps
        // its old reference.
        _CORBA.Orbix.closeConnection(rootContext);
        root.clear();
    }

    void Connect_Action() {
        new connectToHost(this);
    }

    // Create a new context on the selected node

    void createNewContext_Action() {
        NamesImpl.expandNode(currentNode);
        new createNewContext(this);
    }

    // Remove the context and any children it may have

    void removeContext_Action() {
        // A null child list ends the action silently; an empty list deletes just the node.
        Vector children = currentNode.getChildren();
        if (children == null)
            return;

        if (children.size() > 0)  //does the node have children
        {
            // When the node has children, this branch only opens a confirmation dialog and deletes
            // nothing itself.
            messageWindow removeOptionWindow = new messageWindow(this, removeAllTitle, "Delete");
            removeOptionWindow.setMessageLine1("Do you wish to remove this node and");
            removeOptionWindow.setMessageLine2("it's children?");
            removeOptionWindow.show();
        } else {
            NamesImpl.deleteNode(deleteCurrentOnly);
        }
    }

    /**
     * Popup items are matched on their exact labels, including the surrounding spaces. Paste
     * builds a moveContext dialog but never shows it, and calls move_context(null) directly. Paste
     * and Add Object return true at once; the other popup items fall through to super.action.
     */
    public boolean action(Event event, Object whatAction) {

        if (event.target instanceof PopupMenuItemWidget) {
            PopupMenuItemWidget pmItem = (marimba.gui.PopupMenuItemWidget) event.target;
            if (pmItem.label.equals(" Copy as"))
                copy();
            if (pmItem.label.equals(" Paste ")) {
                moveContext winItem = new moveContext(this, NamesImpl.nameArrayToString(currentName));

                winItem.move_context(null);
                return true;
            }

            // The popup's Add Context expands the node first through createNewContext_Action,
            // while Add Object below opens its dialog without expanding.
            if (pmItem.label.equals(" Add Context ")) {
                createNewContext_Action();
            }

            if (pmItem.label.equals(" Add Object ")) {
                new createNewName(this);
                return true;
            }

            if (pmItem.label.equals(" Delete ")) {
                removeContext_Action();
            }
        }

        // The Object menu's Remove Name goes through removeContext_Action, so it asks for
        // confirmation when the node has children, whereas the toolbar's remove-name button
        // deletes directly.
        if (event.target instanceof MenuItem) {

            if (event.target == about)
                aboutBox.show();
            else if (event.target == registerNameServer)
                launchDaemon();
            else if (event.target == refresh)
                refreshButton_Action();
            else if (event.target == move)
                moveObject_Action();
            else if (event.target == removeName)
                removeContext_Action();
            else if (event.target == nameUnnamedContext)
                nameContextButton_Action();
            else if (event.target == addUnnamedContext)
                unnamedContextButton_Action();
            else if (event.target == moveContext)
                moveContext_Action();
            else if (event.target == removeNameContext)
                removeContext_Action();
            else if (event.target == addNameContext)
                createNewContext_Action();
            else if (event.target == Disconnect)
                disconnectButton_Action();
            else if (event.target == Exit)
                Exit_Action();
            else if (event.target == Connect)
                Connect_Action();
            else if (event.target == addName)
                createNewName_Action();
            else if (event.target == Copy)
                copy();
            else if (event.target == Delete)
                removeContext_Action();
            else if
                    (event.target == makeIOR)
            {
                makeIORButton_Action();
            }
        }

        return super.action(event, whatAction);
    }

    /**
     * The node is expanded and then prepared with expandForDeletion so that its whole subtree is
     * loaded before it is deleted with its children; the refresh afterwards brings the tree back
     * in line with the server.
     */
    public void deleteAll() {

        NamesImpl.expandNode(currentNode);             //need to expand nodes to get the children

        NamesImpl.expandForDeletion(currentNode);

        NamesImpl.deleteNode(deleteChildren);

        refreshButton_Action();

    }

    /**
     * Needs a prior tree selection, because it reads currentNode. It clears any earlier paste
     * target, records the copied node and path, resolves the path, and opens copyWindow with the
     * stringified reference and the readable name.
     */
    final void copy() {
        NamesImpl.pasteToNode = null;
        NamesImpl.copyNode = currentNode;
        org.omg.CosNaming.NameComponent tempArr[] = new org.omg.CosNaming.NameComponent[1];
        copyName = NamesImpl.getParent(currentNode, tempArr, 1);
        org.omg.CORBA.Object ref = NamesImpl.resolve(copyName);
        String refString = _CORBA.Orbix.object_to_string(ref);
        String refName = NamesImpl.nameArrayToString(copyName);

        new copyWindow(this, refString, refName);
        clipboardFull = true;

        // Only a copied object, meaning a label with "(Object)" after its first character,
        // triggers pastePopUp(false); a copied context just clears the object flag.
        if (NamesImpl.copyNode.label.indexOf("(Object)") > 0) {
            clipboardContainsObject = true;
            _iconHelper.pastePopUp(false);
        } else
            clipboardContainsObject = false;
    }

    /**
     * Each name must match a widget of the cast type in NS.gui, otherwise a ClassCastException is
     * thrown.
     */
    private final void getHandlesOnWidgets() {

        connectButton = (CommandButtonWidget) util.getWidget("connectIcon");
        disconnectButton = (CommandButtonWidget) util.getWidget("disconnectIcon");
        createContextButton = (CommandButtonWidget) util.getWidget("createContextIcon");
        removeContextButton = (CommandButtonWidget) util.getWidget("removeContextIcon");
        moveContextButton = (CommandButtonWidget) util.getWidget("moveContextIcon");
        newUnnamedButton = (CommandButtonWidget) util.getWidget("newUnnamedContextIcon");
        nameContextButton = (CommandButtonWidget) util.getWidget("nameContextIcon");
        createNewNameButton = (CommandButtonWidget) util.getWidget("createNewNameIcon");
        removeNameButton = (CommandButtonWidget) util.getWidget("removeNameIcon");
        moveObjectButton = (CommandButtonWidget) util.getWidget("moveObjectIcon");
        refreshButton = (CommandButtonWidget) util.getWidget("refreshIcon");
        makeIORButton = (CommandButtonWidget) util.getWidget("makeIORIcon");
        registerButton = (CommandButtonWidget) util.getWidget("registerIcon");
        aboutButton = (CommandButtonWidget) util.getWidget("aboutIcon");

        orHost = (TextBoxWidget) util.getWidget("orHost");
        orPort = (TextBoxWidget) util.getWidget("orPort");

        typeID = (RichTextBoxWidget) util.getWidget("typeID");
        outputWindow = (RichTextBoxWidget) util.getWidget("outputWindow");
        // This root is replaced by a new node each time updateTree runs.
        root = (TreeNodeWidget) util.getWidget("rootNode");

        objectKey = (RichTextBoxWidget) util.getWidget("objectKey");
        namesTree = (TreeWidget) util.getWidget("treeView");

        aboutBox = (WindowWidget) util.getWidget("aboutBox");
        // The about box and the drop-down are hidden straight after lookup so that they only
        // appear when asked for.
        aboutBox.hide();
        aboutOK = (CommandButtonWidget) util.getWidget("aboutOK");
        dropDown = (MenuButtonWidget) util.getWidget("dropDown");
        dropDown.hide();
    }

    //
    // Show the object info of the node selected in the tree
    //

    static void treeClicked() {

        currentNode = new TreeNodeWidget();
        // The selected node replaces the freshly built placeholder, and its label is passed to the
        // icon helper.
        currentNode = namesTree.getSelected();    // set the active node
        _iconHelper.updateIcons(currentNode.label);
        // indexOf returns 0 only for labels that start with "Unnamed Context"; those go to the
        // else branch, which blanks the info fields and sets the port to "0".
        if (currentNode.label.indexOf("Unnamed Context") != 0) //Unnamed context's are specifically not to be included in the naming context path so catch them here.
        {
            // For the host root, the path is empty and the info comes straight from the root
            // context's IOR instead of from NamesImpl.
            if (currentNode.label.equals(hostName))           // hostname is root
            {
                currentName = new org.omg.CosNaming.NameComponent[0];
                IOR ior = _OrbixWeb.Object(rootContext)._getIOR();
                typeID.setText(ior.typeID());
                String host = ior.host();
                orHost.setText(host);
                Integer _port = new Integer(ior._port());
                String portNum = _port.toString();
                orPort.setText(portNum);
                byte[] ba = ior.objectKey();
                // This String constructor maps each key byte to one char with a high byte of 0,
                // without any charset decoding.
                String str = new String(ba, 0);
                objectKey.setText(str);
                return;

            }
            currentName = null;
            currentName = new org.omg.CosNaming.NameComponent[0];
            // Any other node gets its full path from getParent, and NamesImpl.updateObjectInfo
            // fills the info fields from that path.
            currentName = NamesImpl.getParent(currentNode, currentName, 1);
            NamesImpl.updateObjectInfo(currentName);
        } else    //its an unnamed context, clear the object info box
        {
            typeID.setText("");
            orHost.setText("");
            orPort.setText("0");
            objectKey.setText("");
        }
    }

    // Debugging purposes only - in a static method

    final static void dump(org.omg.CosNaming.NameComponent[] test) {
        // The dashes around each value make leading and trailing blanks visible; an id of "a "
        // prints as "-a -".
        for (int i = 0; i < test.length; i++) {
            System.out.println(" id = -" + test[i].id + "-" + " kind =  -" + test[i].kind + "-");
        }
        return;
    }

    /**
     * Reached from WINDOW_DESTROY; like Exit_Action, it ends the process with status 1.
     */
    final void quit() {
        hide();
        dispose();
        System.exit(1);
    }

    void updateTree() {
        // The tree is cleared only when the new host name equals the current root's label; in
        // either case a new root node is built and added.
        if ((root != null) && (hostName.equals(root.label)))  //new hostname == old hostname
        {
            namesTree.clear();
        }
        root = new TreeNodeWidget(hostName);

        try {
            if (isWindows()) {
                root.setImage(new URL(new StringBuffer("file:///")
                        .append(nsLocation)
                        .append(separator)
                        .append(separator)
                        .append("images")
                        .append(separator).append("host.gif")
                        .toString())
                        .toString());
                root.setExpandSrc(new URL(new StringBuffer("file:///")
                        .append(nsLocation)
                        .append(separator)
                        .append(separator)
                        .append("images")
                        .append(separator)
                        .append("host.gif").toString())
                        .toString());

            } else {
                root.setSrc
                        (new StringBuffer(nsLocation)
                                .append(separator)
                                .append(separator)
                                .append("images")
                                .append(separator).append("host.gif")
                                .toString());
                root.setExpandSrc(nsLocation + separator +
                        separator + "images" + separator + "host.gif"
                );
            }
        } catch (java.net.MalformedURLException mue) {
            // A bad image path is reported in an error window, but the root is still added and
            // loaded.
            new errorWindow(this, "The following image could not be loaded : " +
                    new StringBuffer().append(nsLocation)
                            .append(separator)
                            .append(separator)
                            .append("images")
                            .append(separator).append("host.gif")
                            .toString(), "");
        }
        namesTree.add(root);

        // Loads the root's children with the flag set to false, unlike the refresh path, which
        // passes true.
        NamesImpl.updateContext(root, rootContext, false);
    }

    public static void main(String args[]) {
        // The constructor does all the work; the window and the AWT event thread keep the program
        // running after main returns.
        Names app = new Names();
    }

    public synchronized void show() {
        // Every show, including the one in the constructor, first moves the frame to 50,50.
        move(50, 50);
        super.show();
    }

    public static boolean isWindows() {
        // A backslash file separator is taken to mean Windows; launchDaemon and updateTree use
        // this test to choose between paths and URLs.
        if (System.getProperty("file.separator").equals("\\")) {
            return true;
        } else
            return false;
    }

    /**
     * Toolbar buttons are matched by identity together with ACTION_EVENT. The NODE_EXPAND check
     * comes before the double-click check, and a right click is recognised through metaDown, which
     * AWT sets for the right mouse button. Every branch still falls through to super.handleEvent.
     */
    public boolean handleEvent(final Event event) {
        if (event.id == Event.WINDOW_DESTROY) {
            quit();
        } else if (((event.target == createNewNameButton) && (event.id == Event.ACTION_EVENT))) {
            createNewName_Action();
        } else if ((event.target == connectButton) && (event.id == Event.ACTION_EVENT))
        {
            Connect_Action();
        } else if ((event.target == moveObjectButton) && (event.id == Event.ACTION_EVENT)) {
            moveObject_Action();
        } else if ((event.target == removeNameButton) && (event.id == Event.ACTION_EVENT)) {
            removeNameButton_Action();
        } else if ((event.target == removeContextButton) && (event.id == Event.ACTION_EVENT)) {


            removeContext_Action();
        } else if ((event.target == moveContextButton) && (event.id == Event.ACTION_EVENT)) {
            moveContext_Action();
        } else if ((event.target == newUnnamedButton) && (event.id == Event.ACTION_EVENT)) {
            unnamedContextButton_Action();
        } else if ((event.target == nameContextButton) && (event.id == Event.ACTION_EVENT)) {
            nameContextButton_Action();
        } else if ((event.target == refreshButton) && (event.id == Event.ACTION_EVENT)) {

            refreshButton_Action();
        } else if ((event.target == registerButton) && (event.id == Event.ACTION_EVENT)) {
            launchDaemon();
        } else if ((event.target == disconnectButton) && (event.id == Event.ACTION_EVENT)) {
            disconnectButton_Action();
        } else if ((event.target == makeIORButton) && (event.id == Event.ACTION_EVENT)) {
            makeIORButton_Action();
        } else if ((event.target == aboutOK) && (event.id == Event.ACTION_EVENT)) {
            aboutBox.hide();
        } else if ((event.target == aboutButton) && (event.id == Event.ACTION_EVENT)) {
            aboutBox.show();
        }

        else if
                (event.target instanceof TreeNodeWidget && event.id == NODE_EXPAND)
            NamesImpl.expandNode((TreeNodeWidget) event.target);

        else if // Are we expanding a non-leaf
                ((event.target instanceof TreeNodeWidget) && (event.clickCount == 2))

            NamesImpl.expandNode((TreeNodeWidget) event.target);
        else if // Are we trying to interrogate the (active) treeWidget?
                (((event.target instanceof TreeWidget) && (event.id == Event.LIST_SELECT)))
            treeClicked();  // get tree information
        else if // Are we creating a new context?
                (((event.target == createContextButton) && (event.id == Event.ACTION_EVENT)))
            createNewContext_Action();
        else if // A right click on the tree opens the popup menu
                ((event.target instanceof TreeWidget) && (event.id == Event.MOUSE_DOWN) && event.metaDown())
            popupMenu(event);

        return super.handleEvent(event);
    }
}
