/*
 * Shows a modal Yes/No confirmation dialog with two lines of text, laid out from the
 * messageWindow.gui presentation. Callers build it with a title and an action string, fill the
 * lines with setMessageLine1 and setMessageLine2, then call show, which centres it over the
 * parent. On Yes or Enter, "Delete" calls deleteAll on the Names frame and "Move Context" sets its
 * continueMove flag, and both then close the dialog. No, Escape and closing the window dispose it
 * with no effect, and any other action string leaves it open on Yes or Enter.
 */
package IE.Gallerel.OrbixWeb.NamingServiceGUI;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Rectangle;

import marimba.gui.CommandButtonWidget;
import marimba.gui.ImageWidget;
import marimba.gui.PlayerPanel;
import marimba.gui.PlayerUtil;
import marimba.gui.Presentation;
import marimba.gui.StaticTextWidget;
import marimba.gui.TextBoxWidget;

public class messageWindow extends Dialog {

  Presentation presentation;
  PlayerPanel player;
  PlayerUtil util;
  /**
   * Static, so every instance shares the image widget looked up by the most recently built dialog.
   */
  static ImageWidget mwImage = null;
  CommandButtonWidget mwYes,mwNo;
  StaticTextWidget mwLine1,mwLine2;
  /**
   * Empty by default, so a dialog built with the two-argument constructor matches neither action
   * and Yes only consumes the event.
   */
  String action = new String();
  Names names;


  public messageWindow(Frame parent, String title) {
    super(parent, true);
    setLayout(new BorderLayout(0, 0));
    addNotify();
    resize(insets().left + insets().right + 430, insets().top + insets().bottom + 270);
    // The parent must be a Names frame, or this cast throws ClassCastException.
    names = (Names) parent;
    presentation = Presentation.getPresentation(Names.nsLocation + Names.separator + "messageWindow.gui");
    add("North", player = new PlayerPanel());
    player.setPresentation(presentation);     
    util = new PlayerUtil(player);
    setResizable(false);
    setTitle(title);

    mwImage = (ImageWidget) util.getWidget("mwImage");
    mwYes = (CommandButtonWidget) util.getWidget("mwYes");
    mwNo = (CommandButtonWidget) util.getWidget("mwNo");
    mwLine1 = (StaticTextWidget) util.getWidget("mwLine1");
    mwLine2 = (StaticTextWidget) util.getWidget("mwLine2");

  }


  public messageWindow(Frame parent, String title, String action) {

    // Builds the whole dialog first, then records which action Yes and Enter perform.
    this(parent, title);
    this.action = action;

  }

  public void show() {

    Rectangle bounds = getParent().bounds();
    Rectangle abounds = bounds();
    // A parent at y 50 and 600 high with a dialog 290 high gives y = 50 + 310 / 2 = 205.
    move(bounds.x + ((bounds.width - abounds.width) / 2), bounds.y + ((bounds.height - abounds.height) / 2));
    super.show();

  }

  public void setMessageLine1(String lineOne) {

     ((TextBoxWidget) mwLine1).setText(lineOne);

  }


  public void setMessageLine2(String lineTwo) {

     ((TextBoxWidget) mwLine2).setText(lineTwo);

  }

  public boolean handleEvent(Event evt) {

    // Closing the window, No and Yes all hide and dispose it.
    if (evt.id == Event.WINDOW_DESTROY) {
      hide();
      dispose();
      return true;
    } else if (evt.target == mwNo && evt.id == Event.ACTION_EVENT) {
      hide();
      dispose();
      return true;
    } else if (evt.target == mwYes && evt.id == Event.ACTION_EVENT) {
      // Actions are matched exactly and case-sensitively against the string given to the
      // constructor.
      if (action.equals("Delete")) {
        names.deleteAll();
        hide();
        dispose();
      } 
      if (action.equals("Move Context")) {
       // Only sets the flag on the Names frame; no move is performed here.
       names.continueMove = true; 
       hide();
       dispose();
      }
      return true;
    }
    // Escape closes the dialog like No.
    if (evt.id == Event.KEY_RELEASE && evt.key == 27) {
      hide();
      dispose();
      return true;
    }
    // Enter acts like Yes, choosing the effect from the same action strings.
    if (evt.id == Event.KEY_RELEASE && evt.key == 10) {
      if (action.equals("Delete")) {
        names.deleteAll();
        hide();
        dispose();
      } else if (action.equals("Move Context")) {
        names.continueMove = true; 
        hide();
        dispose();
      } else if (evt.key == 27) {
        hide();
        dispose();
        return true;
      }
      return true;
    }
    return super.handleEvent(evt);
  }
}
