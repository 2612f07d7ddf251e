/*
 * A Hashtable with an initial capacity of 10 whose add turns the NullPointerException from a null
 * key or entry into a BAD_OPERATION with code 12802, raised through DJException.
 */
package IE.Gallerel.OrbixWeb.Activator;

import java.util.Hashtable;

import org.omg.CORBA.SystemException;

public class HashTable extends Hashtable {

    public HashTable() {

        super(10);
    }

    public void add(String key, Object entry)
            throws SystemException {
        try {
            put(key, entry);
        } catch (NullPointerException npe) {
            DJException.throw_BAD_OPERATION_Exception(12802, "");
        }
    }
}
