/*
 * Builds the activator's console window: it adds a Help menu with an about item to the inherited
 * menu bar, tries to set a window icon found on the class path, then packs and shows itself. When
 * die runs and the launch table still holds entries, it opens a confirmation dialog instead of
 * exiting. Otherwise it finalizes Orbix and exits the process.
 */
package IE.Gallerel.OrbixWeb.Activator;

import IE.Gallerel.OrbixWeb._CORBA;

import java.awt.Event;
import java.awt.Font;
import java.awt.Image;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.net.URL;

public class DJGuiConsole extends GuiConsole {
/**
 * Shared by every console and filled on the first createSystemFont call.
 */
private static Font systemFont = null;
private static final String HELPMENU   = "Help";
private static final String AppName    = "Activator";
private static final String HELPABOUT  = "About Activator...";
private Activator activator = null;
public DJGuiConsole(Activator activator, String title) {
	super(title);
	MenuBar menubar     = super.getMenu();
	Menu    helpMenu    = null;

	// create 'Help' menu
	helpMenu = new Menu("Help"); // no I18N
	helpMenu.setFont( createSystemFont(12) );
	helpMenu.add(new MenuItem( HELPABOUT ));
	menubar.add(helpMenu);

  // set the icon if found
  try
  {
    // Any failure while finding or loading the icon is swallowed, so the window is still shown
    // without it.
    String iconFile = ClassLauncher.searchClassPath( "orbixdj.gif" );
    if (iconFile != null) {
      URL url = new URL( "file:" + iconFile );
      Image img = getToolkit().getImage( url );
      setIconImage( img );
    }
  } catch (Exception c) {}
	this.activator = activator;
	this.pack();
	this.show();
    }
/**
 * The size is used only on the first call: createSystemFont(12) followed by createSystemFont(20)
 * returns the same 12-point font both times.
 */
public static Font createSystemFont(int size) {
	if (systemFont == null){
		systemFont = new Font("sanserif", Font.PLAIN, size); // no I18N
	}
	return systemFont;
}
protected void die() {
	DefImplFinder finder = null;
	finder = (DefImplFinder) activator.finder();
	if (DefImplFinder.getLaunchTable().size() != 0) {
		ReallyQuitDialog rqd = new ReallyQuitDialog(this,
		    "Really quit?", // No I18N
		    "There are active servers - do you really want to exit?"); // No I18N
	} else {
		_CORBA.Orbix.finalize();
		// The cast requires the installed manager to be a DJSecurityManager, and allowExit is
		// called before System.exit.
		if (System.getSecurityManager() != null) {
			DJSecurityManager djsm = null;
			djsm = (DJSecurityManager) System.getSecurityManager();
			djsm.allowExit();
		}
		System.exit(0);
	}
}
public boolean handleEvent(Event event) {
	return super.handleEvent(event);
}
}
