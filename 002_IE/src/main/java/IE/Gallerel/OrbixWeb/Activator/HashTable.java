/*
 * A Hashtable with initial capacity 10. add(Object) keys the object by its toString and keeps the
 * first entry for each key. add(name, data) turns Hashtable's NullPointerException for a null name
 * or value into a CORBA BAD_OPERATION with code 12802.
 */
package IE.Gallerel.OrbixWeb.Activator;

import java.util.Hashtable;

import org.omg.CORBA.SystemException;

public class HashTable extends Hashtable
{
    public HashTable()
    {
    super(10);
    }
    
    public void add(Object obj)
    {
    String str = obj.toString();
    
    if(get(str) == null)
	put(str, obj);
    }
     
    public void add(String name, Object data)
    throws SystemException
    {
    try
    {
	put(name, data);
    }
    catch(NullPointerException ex)
    {
	DJException.throw_BAD_OPERATION_Exception(12802,"");     
	
    }
    }

}
