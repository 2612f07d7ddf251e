package IE.Gallerel.OrbixWeb.Activator;

import java.util.Vector;

/**
 * The StringVector extends a Vector and provides a small number of
 * additional functions for the storage and manipulation of String
 * objects rather than generic objects.
 *
 * 
 */

public class StringVector extends Vector {

    public StringVector(int initialCapacity, int capacityIncrement) {
	super(initialCapacity, capacityIncrement);
    }


    /**
     * An element that is not a String raises ClassCastException.
     */
    public String getElementAt(int i) throws ArrayIndexOutOfBoundsException {
	return (String)super.elementAt(i);
    }

    	
}
