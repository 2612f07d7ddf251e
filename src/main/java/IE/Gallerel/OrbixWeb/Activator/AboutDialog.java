package IE.Gallerel.OrbixWeb.Activator;

import IE.Gallerel.OrbixWeb._CORBA;

import java.awt.Button;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Class that defines the AboutDialog box. 
 */
public class AboutDialog extends Dialog
{
	/**
     * Text for version id.
     */
    Label label1 = new Label ();
	
	/**
     * OK button.
     */
    Button okButton = new Button ();
	
	/**
     * Title for program.
     */
    Label label2 = new Label ();

    /**
     * Creates an instance of an AboutDialog with a title.
     * 
     * @param parent Parent frame.
     * @param title Title of the dialog box.
     * @param modal True for a modal dialog box.
     */
    public AboutDialog (Frame parent, String title, boolean modal)
    {
        this (parent, modal);
        setTitle (title);
    }

	/**
	 * Creates and initialises an AboutDialog.
     *
     * @param parent parent frame.
     * @param modal Boolean flag that defines whether this dialog should be modal or not.
	 */
    public AboutDialog (Frame parent, boolean modal)
    {
        super (parent, modal);
        // With no layout manager, every child is placed by its own setBounds call. Those positions
        // are relative to the window's outer corner until addNotify shifts them by the insets.
        setLayout (null);
        // This is the size of the content area. addNotify later grows it by the border insets.
        setSize (249, 150);
        setVisible (false);
        label1.setText (_CORBA._ORBIX_VERSION);
        label1.setAlignment (Label.CENTER);
        add (label1);
        label1.setBounds (36, 48, 166, 21);
        okButton.setLabel ("OK");
        add (okButton);
        okButton.setBounds (95, 85, 66, 27);
        label2.setText ("Java Activator");
        label2.setAlignment (Label.CENTER);
        add (label2);
        label2.setBounds (36, 24, 166, 21);

        setTitle ("About orbixdj");
        // SymWindow reacts only to closing events whose source is this dialog.
        addWindowListener (new SymWindow (this));
        SymAction lSymAction = new SymAction ();
        okButton.addActionListener (lSymAction);
    }

	/**
     * Closes the Dialog.
     *
     * @param event The WindowEvent that triggered this event.
     */
    void AboutDialog_WindowClosing (WindowEvent event) 
    {
        AboutDialog_WindowClosing_Interaction1 (event);
    }

	/** 
     * Disposes the dialog contents. <p>
     * 
     * This is called when the window asks to close.
     */
    void AboutDialog_WindowClosing_Interaction1 (WindowEvent event) 
    {
        try 
        {
            // Any exception from dispose is swallowed, so closing the window never propagates an
            // error.
            this.dispose ();
        }
        catch (Exception e) { ; }
    }

    /**
     * Creates a peer of the Dialog. (Part of the initialisation of the dialog)
     */
    public void addNotify ()
    {
        Dimension d = getSize (); // save current size
        super.addNotify ();

        // avoid re-adjusting the dialog if already done
        if (fComponentsAdjusted)
            return;

        // adjust the dialog for menu and insets
        Insets in = getInsets ();
        // With insets of 4 left, 4 right, 23 top and 4 bottom, a size of 249x150 becomes 257x177.
        setSize (in.left + in.right + d.width, in.top + in.bottom + d.height);
        Component[] components = getComponents ();
        for (int i = 0; i < components.length; i++) 
        {
            Point p = components[i].getLocation ();
            // This moves each child out from under the title bar and borders by the same inset
            // amounts.
            p.translate (in.left, in.top);
            components[i].setLocation (p);
        }
    
        // Without this flag, a second addNotify, such as re-showing after dispose, would grow the
        // size and shift the children again.
        fComponentsAdjusted = true;
    }

	/**
     * OK Button.
     *
     * @param event The ActionEvent that triggered this event.
     */
    void okButton_ActionPerformed (ActionEvent event)
    {
        okButton_ActionPerformed_Interaction1 (event);
    }

	/** 
     * Disposes the dialog box. <p>
     * 
     * This is called when the OK button is selected;
     */
    void okButton_ActionPerformed_Interaction1 (ActionEvent event)
    {
        try 
        {
            this.dispose ();
        }
        catch (Exception e) { ; }
    }

	/**
     * A boolean flag to indicate that dialog contents have been adjusted to match
     * size and shape of dialog.
     */
    boolean fComponentsAdjusted = false;

    /**
     * Shows or hides this dialog depending on the value of parameter b.
     * When shown, the dialog is centred over its parent.
     * 
     * @param b If true, show the dialog; otherwise, hide the dialog.
     */
    public void setVisible (boolean b)
    {
        if (b) 
        {
            Rectangle bounds = getParent ().getBounds ();
            Rectangle abounds = getBounds ();

            // A 257x177 dialog over an 800x600 parent at (0,0) lands at (271, 211). Integer
            // division drops the half pixel. A dialog larger than its parent gets a position above
            // or left of the parent's origin.
            setLocation (bounds.x + (bounds.width  - abounds.width)  / 2,
                         bounds.y + (bounds.height - abounds.height) / 2);
        }

        super.setVisible (b);
    }

    /**
     * Listens for the AboutDialog window closing.
     */
    static class SymWindow extends java.awt.event.WindowAdapter
    {
        private final AboutDialog dialog;
    
        SymWindow (AboutDialog dialog)
        {
            this.dialog = dialog;
        }
    
        public void windowClosing (WindowEvent event)
        {
            Object object = event.getSource ();
    	
            if (object == dialog)
                dialog.AboutDialog_WindowClosing (event);
        }
    }

    /**
     * Class which listens for button presses in the AboutDialog box.
     */
    class SymAction implements java.awt.event.ActionListener 
    {
        public void actionPerformed (ActionEvent event)
        {
            Object object = event.getSource ();
    	
            if (object == okButton)
                okButton_ActionPerformed (event);
        }
    }    
}
