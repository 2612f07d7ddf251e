/*
 * Modal dialog titled Error that shows text supplied by the caller in a rich text box loaded from
 * details.gui, centred over the parent Names frame.
 */
package IE.Gallerel.OrbixWeb.NamingServiceGUI;

import java.awt.Event;
import java.awt.Frame;
import java.awt.Rectangle;

import marimba.gui.CommandButtonWidget;
import marimba.gui.PlayerPanel;
import marimba.gui.PlayerUtil;
import marimba.gui.Presentation;
import marimba.gui.RichTextBoxWidget;

public class details extends java.awt.Dialog {

    /**
     * The text is set before show(), which blocks until the dialog is hidden because it is modal.
     * The parent must be a Names frame because of the cast.
     */
    public details(Frame parent,String detailstext) {
        super(parent, true);
        setLayout(new java.awt.BorderLayout(0,0));
        addNotify();

        int w = 410+20;
        int h = 230+40;
        resize(insets().left + insets().right + w, insets().top + insets().bottom + h);

        setTitle("Error");

        names = (Names)parent;

        presentation = Presentation.getPresentation(Names.nsLocation
                        + Names.separator
                        + "details.gui");

        add("North", player = new PlayerPanel());
        player.setPresentation(presentation);
        util = new PlayerUtil(player);

        Close = (CommandButtonWidget)util.getWidget("Close");
        text = (RichTextBoxWidget)util.getWidget("detailsText");
        text.setText(detailstext);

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
     * Both the Close button and the window's close box only hide the dialog; it is not disposed
     * here.
     */
    public boolean handleEvent(Event event) {
        if (event.id==Event.WINDOW_DESTROY) {
            hide();
            return true;
        }

        if ((event.target==Close) && (event.id==Event.ACTION_EVENT) ) {
            hide();
            return true;
        }
        return super.handleEvent(event);
    }

    Names names;
    Presentation presentation;
    PlayerPanel player;
    PlayerUtil util;
    CommandButtonWidget Close;
    RichTextBoxWidget text;
}
