/*
 * Installs a NativeActivationHandler process-wide through _CORBA, only when init is given the
 * _CORBA.Orbix instance. For any other ORB, init only logs, and only when diagnostics are on. init
 * and shutdown both always return true.
 */
package IE.Gallerel.OrbixWeb.Features;

import IE.Gallerel.OrbixWeb.CORBA.ORB;
import IE.Gallerel.OrbixWeb._CORBA;

public class
TowerJInitialisor implements OrbInitialisor {
    
    	public TowerJInitialisor() {
    	}
    
    	public String
    	getVersionInfo(ORB _orb) {
    		return "Activated Server Environment Reader for Tower/J";
    	}
    
    	public boolean
    	init(ORB _orb) {
    
    		// the activation handler is installed at the _CORBA level rather than per-orb
    		if ( _orb == _CORBA.Orbix ) {
    			_CORBA.setActivationHandler(new NativeActivationHandler());
    		}
    		else {
    			if ( _orb.diagOn() ) {
    				_orb.log("Tower/J support needs to be init'ed only once - ignoring...\n", false);
    			}
    		}
    		
    		return true;
    	}
    
    	public boolean
    	shutdown(ORB _orb) {
    		return true;
    	}
}
