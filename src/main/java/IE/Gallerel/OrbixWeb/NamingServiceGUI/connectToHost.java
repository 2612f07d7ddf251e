/*
 * Modal dialog that asks for a host name and, when confirmed, binds the root naming context on
 * that host with NamingContextHelper.bind. It stores the host name and the context in static
 * fields of Names. OK starts disabled, and handleEvent enables it whenever the host field text
 * differs from the text it held when the dialog opened. Enter acts as OK and Escape as Cancel. On
 * success the connection is logged to Names.outputWindow and the parent's tree is refreshed. On a
 * SystemException an errorWindow opens, and Names.hostName keeps the new name while rootContext
 * keeps the old context.
 */
package IE.Gallerel.OrbixWeb.NamingServiceGUI;

import java.awt.Event;
import java.awt.Rectangle;

import marimba.gui.CommandButtonWidget;
import marimba.gui.PlayerPanel;
import marimba.gui.PlayerUtil;
import marimba.gui.Presentation;
import marimba.gui.TextBoxWidget;

import org.omg.CORBA.SystemException;
import org.omg.CosNaming.NamingContextHelper;

public class connectToHost extends java.awt.Dialog {

    /**
     * addNotify creates the native peer first so insets() reports real border sizes, and the
     * window is then sized to a 430 x 270 content area plus those borders. The parent must be a
     * Names frame because of the cast. The dialog is modal, so the show() at the end returns only
     * after the dialog is hidden.
     */
    public connectToHost(java.awt.Frame parent) {
        super(parent, true);
        setLayout(new java.awt.BorderLayout(0,0));
        addNotify();

        int w = 410+20;
        int h = 230+40;
        resize(insets().left + insets().right + w, insets().top + insets().bottom + h);

        setTitle("Connect To Host");
        names = (Names)parent;

        presentation = Presentation.getPresentation(Names.nsLocation
                        + Names.separator
                        + "connectToHost.gui");

        add("North", player = new PlayerPanel());
        player.setPresentation(presentation);
        util = new PlayerUtil(player);

        cthHostName = (TextBoxWidget)util.getWidget("cthHostName");
        cthOK = (CommandButtonWidget)util.getWidget("cthOK");
        cthCancel = (CommandButtonWidget)util.getWidget("cthCancel");

        cthOK.disable(true);
        // the initial host field text counts as "nothing entered"
        empty = new String(cthHostName.getText());

        show();
    }

    public void show() {
        // centre the dialog over its parent
        Rectangle bounds = getParent().bounds();
        Rectangle dlgBounds = bounds();
        // Example: a parent at x 100 that is 800 wide, with a 430-wide dialog, gives x = 100 +
        // (800 - 430) / 2 = 285.
        int x = bounds.x + (bounds.width - dlgBounds.width) / 2;
        int y = bounds.y + (bounds.height - dlgBounds.height) / 2;
        move(x, y);
        super.show();
    }

    void connectToHost_Action() {
        boolean error = false;
        Names.hostName = cthHostName.getText();

        try {
            Names.rootContext = NamingContextHelper.bind(":NS",Names.hostName);
        } catch(SystemException ex) {
            _errorWindow = new errorWindow(names,"Can't connect to host '"+ Names.hostName + "'.", ex.toString());
            error = true;
        }

        if (!error) {
            Names.outputWindow.append("-> New Connection to host '" + Names.hostName + "'\n");
            names.updateTree();
        }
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

        if ((event.target==cthCancel) && (event.id==Event.ACTION_EVENT) ) {
            close();
            return true;
        }

        if ((event.target==cthOK) && (event.id==Event.ACTION_EVENT) ) {
            connectToHost_Action();
            close();
            return true;
        }

        // This runs for every other event, so the OK state follows each edit before the Enter
        // check below reads it.
        if (!cthHostName.getText().equals(empty)) cthOK.disable(false);
            else cthOK.disable(true);

        if (event.id==Event.KEY_RELEASE) {
            // Key 10 is Enter and 27 is Escape. Enter acts only while OK is enabled, so an
            // unchanged host field is never submitted.
            if ((event.key==10) && (!cthOK.isDisabled())) {
                connectToHost_Action();
                close();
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

    CommandButtonWidget cthOK;

    CommandButtonWidget cthCancel;

    TextBoxWidget cthHostName;

    errorWindow _errorWindow;

    String empty;
}
