/*
 * Asks the user to confirm quitting; choosing Yes allows exit on any installed security manager,
 * finalizes Orbix, then ends the JVM with status 0.
 */
package IE.Gallerel.OrbixWeb.Activator;

import IE.Gallerel.OrbixWeb._CORBA;

import java.awt.Frame;
import java.awt.TextComponent;

public class ReallyQuitDialog extends YesNoDialog{
    
    public ReallyQuitDialog(Frame parent, String title, String message){
	super(parent, title, message, "Yes", "No", null);
	setFont(DJGuiConsole.createSystemFont(12));
    }
    
    /**
     * Set only by the second constructor; yes() never reads it.
     */
    TextComponent status;

    public ReallyQuitDialog(Frame parent, TextComponent status){
	super(parent, "Really Quit?", "Really Quit?", "Yes", "No", null);
	this.status = status;
    }

    public void yes() {

		if (System.getSecurityManager() != null){
		    DJSecurityManager secMan = null;
			 secMan = (DJSecurityManager)System.getSecurityManager();
			 secMan.allowExit();
	  }
       
        _CORBA.Orbix.finalize();
	    
	System.exit(0);
	
    }
    
}
