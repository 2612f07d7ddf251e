package IE.Gallerel.OrbixWeb.Activator;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Panel;

/**
 * Modal dialog with up to three buttons. Subclasses override yes(), no() and cancel() to act on
 * the choice.
 */
public class YesNoDialog extends Dialog {

    public final static int NO = 0;
    public final static int YES = 1;
    public final static int CANCEL = -1;
  
    protected Button yes   = null;
    protected Button no    = null;
    protected Button cancel = null;
    protected MultiLineLabel label = null;   // This is protected so that you
                                            // can easily add components to the
  					    // dialog box.

    public YesNoDialog(Frame parent, String title, String message, String yesLabel, String noLabel, String cancelLabel) {
 	// For a modal dialog, show() blocks until the dialog is hidden. A hook can therefore run
 	// before a subclass's own field initializers and constructor body.
 	super(parent, title, true); // show a modal dialog.

	// We want to able to add some white space around the message
	setLayout(new BorderLayout(15, 15));
	label = new MultiLineLabel(message, 20, 20);
	add("Center", label);

	// Layout the buttons in the bottom with some spacing here..
	Panel p = new Panel();
	p.setLayout(new FlowLayout(FlowLayout.CENTER, 15, 15));
	// A null label leaves that button out, and its field stays null.
	if (yesLabel != null) 
	    p.add(yes    = new Button(yesLabel));
	if (noLabel != null)
	    p.add(no = new Button(noLabel));
	if (cancelLabel != null) 
	    p.add(cancel = new Button(cancelLabel));
	add("South", p);

	pack();  // Request the suggested layout size.
	show();
    }

    public boolean action(Event e, Object arg) {
	if (e.target instanceof Button) {
	    // The dialog is already gone by the time the hook runs.
	    hide(); // Pop down the dialog
	    dispose(); // Tell the window system to remove it.

	    // Any button other than yes or no is answered as CANCEL.
	    if (e.target == yes) answer(YES);
	    else if (e.target == no) answer(NO);
	    else answer(CANCEL);

	    // Return true. This event has been handled
	    return true;
	}

	// It wasn't a button event
	return false;
    }

    // This method is called when any button is pressed, and enables
    // us to handle different buttons in a type-safe manner.
    protected void answer(int type) {

	// Values other than the three constants are ignored.
	switch(type) {
	case YES: yes(); break;
	case NO: no(); break;
	case CANCEL: cancel(); break;
	}
    }

    protected void yes() {}
    protected void no() {}
    protected void cancel() {}
}
