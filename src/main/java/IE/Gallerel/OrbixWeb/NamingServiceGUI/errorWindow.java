/*
 * Shows a modal error dialog built from the errorWindow.gui presentation, with the message text
 * and an optional details button. The constructor looks up the widgets by name, then shows the
 * dialog centred over its parent. Closing the window, OK, Enter or Escape hide the dialog and
 * dispose any open details window.
 */
package IE.Gallerel.OrbixWeb.NamingServiceGUI;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Rectangle;

import marimba.gui.CommandButtonWidget;
import marimba.gui.PlayerPanel;
import marimba.gui.PlayerUtil;
import marimba.gui.Presentation;
import marimba.gui.RichTextBoxWidget;

public class errorWindow extends Dialog {

  Names names;
  Presentation presentation;
  PlayerPanel player;
  PlayerUtil util;
  CommandButtonWidget OK;
  RichTextBoxWidget Message;
  CommandButtonWidget details;
  String detailsText;
  /**
   * Newest details window opened from this dialog; null until the details button is first pressed.
   */
  details _details;


  public errorWindow(Frame parent, String message, String detailInfo) {
    super(parent, true);
    setLayout(new BorderLayout(0, 0));
    // addNotify creates the native peer so that insets() returns real border sizes for the resize
    // below.
    addNotify();
    resize(insets().left + insets().right + 430, insets().top + insets().bottom + 270);
    setTitle("Error");
    
    // The parent must be a Names frame; any other Frame makes this cast throw ClassCastException.
    names = (Names) parent;
    presentation = Presentation.getPresentation(Names.nsLocation + Names.separator + "errorWindow.gui");
    add("North", player = new PlayerPanel());
    player.setPresentation(presentation);     
    util = new PlayerUtil(player);
    OK = (CommandButtonWidget) util.getWidget("OK");
    Message = (RichTextBoxWidget) util.getWidget("Message");
    details = (CommandButtonWidget) util.getWidget("details");
    Message.setText(message);
    // An empty detailInfo disables the details button and leaves detailsText null; detailInfo
    // itself must not be null.
    if (detailInfo.equals("")) {
      details.disable(true);
    } else {
      detailsText = new String (detailInfo);
    }
    show();

  }


  public void show() {
    Rectangle bounds = getParent().bounds();
    Rectangle abounds = bounds();
    // Centres on the parent: a parent at x 100 and 800 wide with a dialog 440 wide gives x = 100 +
    // 360 / 2 = 280.
    move(bounds.x + ((bounds.width - abounds.width) / 2), bounds.y + ((bounds.height - abounds.height) / 2));
    super.show();

  }


  public boolean handleEvent(Event evt) {

    if (evt.id == Event.WINDOW_DESTROY) {
      if (_details != null) {
        _details.dispose();
      }
      hide();
      return true;
    } else if (evt.target == OK && evt.id == Event.ACTION_EVENT) {
      if (_details != null) {
        _details.dispose();
      }
      hide();
      return true;
    } else if (evt.target == details && evt.id == Event.ACTION_EVENT) {
      // Each press opens a new details window. The previous one is disposed first; the newest is
      // held in _details and closed along with this dialog.
      if (_details != null) {
        _details.dispose();
      }
      _details = new details(names, detailsText);

      return true;
    } else if (evt.id == Event.KEY_RELEASE) {
      // Key codes 10 and 27 are Enter and Escape; either one dismisses the dialog like OK.
      if (evt.key == 10 || evt.key == 27) {
        if (_details != null) {
          _details.dispose();
        }
        hide();
        return true;
      }
    } else {
      return super.handleEvent(evt);
    }
    return false;
  }
}
