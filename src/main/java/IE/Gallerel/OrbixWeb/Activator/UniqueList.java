package IE.Gallerel.OrbixWeb.Activator;

import java.util.Hashtable;

/**
 * This class represents list of unique Strings. We use a Hashtable
 * to achieve this as most of its methods were just what we needed.
 * Note that getElementAt() and firstElement() are missing.
 *
 * 
 *
 */

public class UniqueList extends Hashtable {
	
    /**
     * Starts with room for 10 entries.
     */
    public UniqueList(){
	super(10);
    }
		
    /**
     * Adds element to table if and only if it is not already present.
     * The elements are added to the existing list in no specific
     * order.
     */

    public void add(Object element) {

	// Hashtable allows you to store an object under a given "key" within its
	// hashtable. We key off the string representation of the object - however
	// this means that only one object which has an identical string
	// representation can be stored in the array.
	if (this.get(element.toString()) == null)
	    put(element.toString(), element);
		
    }

}
