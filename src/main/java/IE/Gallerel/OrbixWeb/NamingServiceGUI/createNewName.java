/*
 * Modal dialog that binds a new (identifier, kind) name under the node selected in the parent's
 * tree, pointing it at the object resolved from a path chosen in a drop-down list. The list is
 * filled from NamesImpl.treeToStringVector when the dialog opens. createNewName_Action validates
 * the text fields. createName resolves the chosen path and builds the full new name from the
 * selected node's path, and bindName binds it through Names.rootContext. On success an Object node
 * is added, the creation is logged and the dialog closes; on failure an errorWindow appears and
 * the dialog stays open.
 */
package IE.Gallerel.OrbixWeb.NamingServiceGUI;

import java.awt.Event;
import java.awt.Frame;
import java.awt.Rectangle;
import java.util.Vector;

import marimba.gui.CommandButtonWidget;
import marimba.gui.DropDownComboBoxWidget;
import marimba.gui.PlayerPanel;
import marimba.gui.PlayerUtil;
import marimba.gui.Presentation;
import marimba.gui.TextBoxWidget;

import org.omg.CORBA.SystemException;
import org.omg.CosNaming.NameComponent;
import org.omg.CosNaming.NamingContextPackage.AlreadyBound;
import org.omg.CosNaming.NamingContextPackage.CannotProceed;
import org.omg.CosNaming.NamingContextPackage.InvalidName;
import org.omg.CosNaming.NamingContextPackage.NotFound;

public class createNewName extends java.awt.Dialog {

    public createNewName(Frame parent) {
        super(parent, true);
        setLayout(new java.awt.BorderLayout(0,0));
        addNotify();

        int w = 410+20;
        int h = 230+40;
        resize(insets().left + insets().right + w, insets().top + insets().bottom + h);

        setTitle("Create new name");
        names = (Names)parent;

        presentation = Presentation.getPresentation(Names.nsLocation
                        + Names.separator
                        + "createNewName.gui");

        add("North", player = new PlayerPanel());
        player.setPresentation(presentation);
        util = new PlayerUtil(player);

        cnnID = (TextBoxWidget)util.getWidget("cnnID");
        cnnDescriptive = (TextBoxWidget)util.getWidget("cnnDescriptive");
        cnnOK = (CommandButtonWidget)util.getWidget("cnnOK");
        cnnCancel = (CommandButtonWidget)util.getWidget("cnnCancel");
        contextList = (DropDownComboBoxWidget)util.getWidget("contextList");

        updateContextList();

        cnnOK.disable(true);

        show();
    }

    public void show() {
        // centre the dialog over its parent
        Rectangle bounds = getParent().bounds();
        Rectangle dlgBounds = bounds();
        int x = bounds.x + (bounds.width - dlgBounds.width) / 2;
        int y = bounds.y + (bounds.height - dlgBounds.height) / 2;
        move(x, y);
        super.show();
    }

    /**
     * Choices are appended in the vector's order, and existing ones are not cleared. In this code
     * it is called only from the constructor.
     */
    void updateContextList() {
        Vector ve = NamesImpl.treeToStringVector();
        for (int n=0;n<ve.size();n++) {
            String op = (String)ve.elementAt(n);
            contextList.addChoice(op);
        }
    }

    /**
     * The checks run in order: identifier empty, space, '-', then the same for the description.
     * The first one that fails reports and returns; for example, an identifier 'x-y' stops at the
     * '-' check. The context list is not checked here, but OK stays disabled while it is empty.
     */
    void createNewName_Action() {
        if (cnnID.getText().equals("")) {
            _errorWindow = new errorWindow(names,"You must specify an Identifier value to create a new name.","");
            return;
        }
        if (cnnID.getText().indexOf(" ")>=0) {
            _errorWindow = new errorWindow(names,"The name Identification field must not contain spaces.","");
            return;
        }
        if (cnnID.getText().indexOf("-")>=0) {
            _errorWindow = new errorWindow(names,"The name Identification field must not contain the '-' character.","");
            return;
        }
        if (cnnDescriptive.getText().equals("")) {
            _errorWindow = new errorWindow(names,"You must specify a Descriptive value to create a new name.","");
            return;
        }
        if (cnnDescriptive.getText().indexOf(" ")>=0) {
            _errorWindow = new errorWindow(names,"The name Description field must mot contain spaces.","");
            return;
        }
        if (cnnDescriptive.getText().indexOf("-")>=0) {
            _errorWindow = new errorWindow(names,"The name Description field must mot contain the '-' character.","");
            return;
        }
        if (createName(cnnID.getText(),cnnDescriptive.getText(),contextList.getText())) close();

    }

    /**
     * nameRef is parsed only to find the object to bind. If parsing throws any exception, the
     * error is reported and false is returned before anything is bound. The new name's path comes
     * from Names.currentNode with (id, descr) appended, so a parent path of length 2 gives ncNew
     * of length 3 with the new component at index 2. The tree and log are updated only when
     * bindName succeeds.
     */
    public boolean createName(String id,String descr,String nameRef) {
        String nc = new String();
        String path = new String();
        String newnode = new String();

        org.omg.CORBA.Object objObj = null;

        NameComponent ncParent[];

        try {
            ncParent = NamesImpl.stringToName(nameRef);
        } catch (Exception ex) {
            _errorWindow = new errorWindow(names,"The Name Reference field contained an invalid string.","");
            return false;
        }

        objObj = NamesImpl.resolve(ncParent);

        // create a name under the currently selected name
        NameComponent nc1[] = new NameComponent[1];

        // ncParent is reassigned here, so the path parsed above is no longer used after the
        // resolve.
        ncParent = NamesImpl.getParent(Names.currentNode,nc1,1);

        NameComponent ncNew[] = NamesImpl.resizeArray(ncParent,ncParent.length + 1);
        ncNew[ncNew.length-1] = new NameComponent(id,descr);

        if (bindName(ncNew,objObj)) {
            NamesImpl.addNodeToTree(Names.currentNode,id,descr,"Object");

            Names.outputWindow.append("-> Created name : Identification='" + id + "' Description='" + descr + "'\n");

            return true;
        }

        return false;
    }

    /**
     * Each caught exception opens an errorWindow with its own message plus the exception text and
     * makes the method return false. Unlike create_new_context, this changes no shared Names
     * fields.
     */
    public boolean bindName(NameComponent[] nameToCreate, org.omg.CORBA.Object objObj) {
        // binds nameToCreate using objObj as the object reference
        boolean result = true;

        try {
            Names.rootContext.bind(nameToCreate,objObj);
        } catch(SystemException ex) {
            _errorWindow = new errorWindow(names,"Unexpected exception creating new name '" + NamesImpl.nameArrayToString(nameToCreate) + "'", ex.toString());
            result = false;
        } catch(NotFound ex) {
            _errorWindow = new errorWindow(names,"The name '" + NamesImpl.nameArrayToString(nameToCreate) + "' could not be found.", ex.toString());
            result = false;
        } catch(CannotProceed ex) {
            _errorWindow = new errorWindow(names,"Error creating new name '" + NamesImpl.nameArrayToString(nameToCreate) + "'", ex.toString());
            result = false;
        } catch(InvalidName ex) {
            _errorWindow = new errorWindow(names,"The name '" + NamesImpl.nameArrayToString(nameToCreate) + "' is invalid.", ex.toString());
            result = false;
        } catch(AlreadyBound ex) {
            _errorWindow = new errorWindow(names,"The name '" + NamesImpl.nameArrayToString(nameToCreate) + "' is already bound.", ex.toString());
            result = false;
        }

        return result;
    }

    void close() {
        if (_errorWindow!=null) _errorWindow.dispose();
        hide();
    }

    public boolean handleEvent(Event event) {

        if (event.id==Event.WINDOW_DESTROY) {
            close();
            return true;
        }

        if ((event.target==cnnOK) && (event.id==Event.ACTION_EVENT) ) {
            createNewName_Action();
            return true;
        }

        if ((event.target==cnnCancel) && (event.id==Event.ACTION_EVENT) ) {
            close();
            return true;
        }

        // OK is enabled only when all three fields differ from empty, checked on every event
        // before the key handling below.
        if ( !cnnID.getText().equals(empty)
                && !cnnDescriptive.getText().equals(empty)
                && !contextList.getText().equals(empty) ) cnnOK.disable(false);
            else cnnOK.disable(true);

        if (event.id==Event.KEY_RELEASE) {
            // Enter (10) submits only while OK is enabled. Escape (27) closes the dialog, but the
            // method still returns false.
            if ((event.key==10) && (!cnnOK.isDisabled())) {
                createNewName_Action();
                return true;
            } else if (event.key==27) close();
            return false;
        }

        return super.handleEvent(event);
    }

    Presentation presentation;

    PlayerPanel player;

    PlayerUtil util;

    Names names;

    CommandButtonWidget cnnOK;

    CommandButtonWidget cnnCancel;

    TextBoxWidget cnnID;

    TextBoxWidget cnnDescriptive;

    DropDownComboBoxWidget contextList;

    errorWindow _errorWindow;

    String empty = new String("");
}
