/*
 * Modal dialog that copies either a name string or an object string into the clipboard held by the
 * parent Names frame. The caller fills in both strings and they appear in text boxes, while two
 * option widgets work as a pair so that selecting one clears the other. On OK the dialog is
 * hidden, the text matching the selected option is added to names._clipboard, and the dialog is
 * disposed. Cancel hides and disposes without copying, and closing the window only hides it.
 */
package IE.Gallerel.OrbixWeb.NamingServiceGUI;

import java.awt.BorderLayout;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Rectangle;

import marimba.gui.CommandButtonWidget;
import marimba.gui.OptionWidget;
import marimba.gui.PlayerPanel;
import marimba.gui.PlayerUtil;
import marimba.gui.Presentation;
import marimba.gui.TextBoxWidget;

public class copyWindow extends java.awt.Dialog {

    /**
     * objectString and nameString are placed in their boxes before show(), which blocks for this
     * modal dialog until it is hidden, so the user can edit either one before copying.
     */
    public copyWindow(Frame parent,String objectString,String nameString) {
        super(parent,"Copy Context As..",true);
        setLayout(new BorderLayout(0,0));
        addNotify();

        int w = 360+20;
        int h = 160+20;
        resize(insets().left + insets().right + w, insets().top + insets().bottom + h);

        names = (Names)parent;

        presentation = Presentation.getPresentation(Names.nsLocation
                        + Names.separator
                        + "copyWindow.gui");

        add("North", player = new PlayerPanel());
        player.setPresentation(presentation);
        util = new PlayerUtil(player);

        setResizable(false);
        cwOK = (CommandButtonWidget)util.getWidget("cwOK");
        cwCancel = (CommandButtonWidget)util.getWidget("cwCancel");
        cwNameString = (TextBoxWidget)util.getWidget("cwNameString");
        cwObjectString = (TextBoxWidget)util.getWidget("cwObjectString");
        cwNameOption = (OptionWidget)util.getWidget("cwNameOption");
        cwObjectOption = (OptionWidget)util.getWidget("cwObjectOption");

        cwObjectString.setText(objectString);
        cwNameString.setText(nameString);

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
     * Wakes one thread that called wait() on this dialog's monitor.
     */
    public synchronized void wakeUp() {
        notify();
    }


    final void copyAsOR(String str) {
        names._clipboard.addEntry(str);
    }

    final void copyAsName(String str) {
        names._clipboard.addEntry(str);
    }

    public boolean handleEvent(Event event) {

        if (event.id==Event.WINDOW_DESTROY) {
            hide();
            return true;
        }

        if ((event.target==cwOK) && (event.id==Event.ACTION_EVENT) ) {
            hide();
            // Only cwNameOption is read here. When it is not set, the object string is copied,
            // whatever cwObjectOption holds.
            if (cwNameOption.getBooleanValue()) {
                copyAsName(cwNameString.getText());
            } else {
                copyAsOR(cwObjectString.getText());
            }
            dispose();
            return true;
        }

        if ((event.target==cwCancel) && (event.id==Event.ACTION_EVENT) ) {
            hide();
            dispose();
            return true;
        }

        // This forces the pair into a one-of-two state instead of letting the clicked option
        // toggle.
        if ((event.target==cwNameOption) && (event.id==Event.ACTION_EVENT) ) {
            cwNameOption.setValue(true);
            cwObjectOption.setValue(false);
            return true;
        }

        if ((event.target==cwObjectOption) && (event.id==Event.ACTION_EVENT) ) {
            cwNameOption.setValue(false);
            cwObjectOption.setValue(true);
            return true;
        }

        return super.handleEvent(event);
    }

    Presentation presentation;

    PlayerPanel player;

    PlayerUtil util;

    Names names;

    CommandButtonWidget cwOK;

    CommandButtonWidget cwCancel;

    TextBoxWidget cwNameString;

    TextBoxWidget cwObjectString;

    OptionWidget cwNameOption;

    OptionWidget cwObjectOption;
}
