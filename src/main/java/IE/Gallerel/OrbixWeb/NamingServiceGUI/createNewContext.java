/*
 * Modal dialog that takes an identifier and a kind, labelled Description, and creates a new naming
 * context one level below the shared path Names.currentName through
 * Names.rootContext.bind_new_context. createNewContext_Action validates both fields and then calls
 * create_new_context, which extends the path, binds it, logs to Names.outputWindow and adds a
 * Context node under Names.currentNode. Any failure opens an errorWindow and leaves the dialog
 * open for correction, and success closes it. OK is enabled only while both fields are non-empty,
 * and Enter and Escape mirror OK and Cancel.
 */
package IE.Gallerel.OrbixWeb.NamingServiceGUI;

import java.awt.Event;
import java.awt.Frame;
import java.awt.Rectangle;

import marimba.gui.CommandButtonWidget;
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

public class createNewContext extends java.awt.Dialog {

    public createNewContext(Frame parent) {
        super(parent, true);
        setLayout(new java.awt.BorderLayout(0,0));
        addNotify();

        int w = 410+20;
        int h = 230+40;
        resize(insets().left + insets().right + w, insets().top + insets().bottom + h);

        setTitle("Create New Context");
        names = (Names)parent;

        presentation = Presentation.getPresentation(Names.nsLocation
                        + Names.separator
                        + "createNewContext.gui");

        add("North", player = new PlayerPanel());
        player.setPresentation(presentation);
        util = new PlayerUtil(player);

        cncID = (TextBoxWidget)util.getWidget("cncIdentification");
        cncDescriptive = (TextBoxWidget)util.getWidget("cncDescriptive");
        cncOK = (CommandButtonWidget)util.getWidget("cncOK");
        cncCancel = (CommandButtonWidget)util.getWidget("cncCancel");

        cncOK.disable(true);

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
     * The checks run in a fixed order, identifier first, and the first one that fails shows its
     * message and stops, so each attempt reports one error. For example, an identifier 'a b' with
     * an empty description reports the space, not the missing description.
     */
    void createNewContext_Action() {
        if (cncID.getText().equals("")) {
            _errorWindow = new errorWindow(names,"You must specify an Identifier value to create a new named context.","");
            return;
        }
        if (cncID.getText().indexOf(" ")>=0) {
            _errorWindow = new errorWindow(names,"The context Identification field must not contain spaces.","");
            return;
        }
        if (cncID.getText().indexOf("-")>=0) {
            _errorWindow = new errorWindow(names,"The context Identification field must not contain the '-' character.","");
            return;
        }
        if (cncDescriptive.getText().equals("")) {
            _errorWindow = new errorWindow(names,"You must specify a Descriptive value to create a new named context.","");
            return;
        }
        if (cncDescriptive.getText().indexOf(" ")>=0) {
            _errorWindow = new errorWindow(names,"The context Description field must not contain spaces.","");
            return;
        }
        if (cncDescriptive.getText().indexOf("-")>=0) {
            _errorWindow = new errorWindow(names,"The context Description field must not contain the '-' character.","");
            return;
        }
        // The dialog closes only when the bind succeeds; otherwise it stays open with the error
        // window showing.
        if (create_new_context(cncID.getText(),cncDescriptive.getText())) close();

    }

    /**
     * On entry Names.currentName is the parent path. It is replaced by an array one element longer
     * with (id, kd) at the end, so a path of length 2 becomes length 3 with the new component at
     * index 2. The longer path is kept on success, so the shared current name then points at the
     * new context. Returns true when the bind succeeded.
     */
    boolean create_new_context(String id,String kd) {

        boolean error = false;

        NameComponent nc[] = new NameComponent[1];

        nc[0] = new NameComponent(id,kd);

        int l = Names.currentName.length;

        // previousName holds the old array so it can be put back if any caught exception occurs.
        NameComponent previousName[] = Names.currentName;
        Names.currentName = NamesImpl.resizeArray(Names.currentName,l+1);
        Names.currentName[l] = new NameComponent(nc[0].id,nc[0].kind);

        try {
            Names.rootContext.bind_new_context(Names.currentName);
        } catch(NotFound ex) {
            _errorWindow = new errorWindow(names,"The context '" + NamesImpl.nameArrayToString(Names.currentName) + "' could not be found.", ex.toString());
            error = true;
         } catch(CannotProceed ex) {
             _errorWindow = new errorWindow(names,"Error creating new Context '" + NamesImpl.nameArrayToString(Names.currentName) + "'", ex.toString());
            error = true;
          } catch(InvalidName ex) {
              _errorWindow = new errorWindow(names,"The context '" + NamesImpl.nameArrayToString(Names.currentName) + "' is invalid.", ex.toString());
            error = true;
          } catch(AlreadyBound ex) {
              _errorWindow = new errorWindow(names,"The context '" + NamesImpl.nameArrayToString(Names.currentName) + "' is already bound", ex.toString());
            error = true;
          } catch(SystemException ex) {
              _errorWindow = new errorWindow(names,"Unexpected error creating new Context '" + NamesImpl.nameArrayToString(Names.currentName) + "'", ex.toString());
            error = true;
          }

        if (error) Names.currentName = previousName;

        if (!error) {
            Names.outputWindow.append("-> Created Context : Identification='" + nc[0].id + "' Description='" + nc[0].kind + "'\n");

            // The node goes under Names.currentNode, which this method does not change.
            NamesImpl.addNodeToTree(Names.currentNode,id,kd,"Context");
        }

        return !error;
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

        if ((event.target==cncCancel) && (event.id==Event.ACTION_EVENT) ) {
            close();
            return true;
        }

        if ((event.target==cncOK) && (event.id==Event.ACTION_EVENT) ) {
            createNewContext_Action();
            return true;
        }

        // This is re-evaluated on every event that reaches here, so the OK state follows each edit
        // before the Enter check reads it.
        if ( !cncID.getText().equals(empty) && !cncDescriptive.getText().equals(empty) ) cncOK.disable(false);
            else cncOK.disable(true);

        if (event.id==Event.KEY_RELEASE) {
            // 10 is Enter and 27 is Escape. Escape closes the dialog but still returns false.
            if ((event.key==10) && (!cncOK.isDisabled())) {
                createNewContext_Action();
                return true;
            } else if (event.key==27) close();
            return false;
        }

        return super.handleEvent(event);
    }

    String description = new String();

    Presentation presentation;

    PlayerPanel player;

    PlayerUtil util;

    Names names;

    CommandButtonWidget cncOK;

    CommandButtonWidget cncCancel;

    TextBoxWidget cncID;

    TextBoxWidget cncDescriptive;

    errorWindow _errorWindow;

    String empty = new String("");
}
