/*
 * Growable list of NamedValue entries implementing the CORBA NVList, where only the first _count
 * slots of _list are in use. The add methods wrap their arguments in a new NamedValue and append
 * it through addElement, which allocates or enlarges the array in steps of ten. item and remove
 * check indexes against _count and throw Bounds outside it. Lists made by the copy constructor or
 * clone get their own array but share the NamedValue objects.
 */
package IE.Gallerel.OrbixWeb.CORBA;

public class NVList extends org.omg.CORBA.NVList implements Cloneable
{
    /**
     * Leaves _list null until the first add.
     */
    public NVList()
    {
    }


    /**
     * size only sets the initial capacity, and count stays 0. A size of 0 gives an empty array
     * that the first add enlarges to ten slots, while a negative size throws
     * NegativeArraySizeException.
     */
    public NVList(
        int size)
    {
        _list = new NamedValue[size];
    }

    public NVList(
        NVList   nvl)
    {
        // A null source, or one with no array, gives an empty list with no array.
        if (nvl != null && nvl._list != null)
        {
            _list = new NamedValue[nvl._list.length];
  
            System.arraycopy(nvl._list,
                             0,
                             _list,
                             0,
                             nvl._count);   
            _count = nvl._count;
        }
    }

    /**
     * Lists are equal when they have the same count and each item equals the item at the same
     * index, using NamedValue.equals. obj must be this NVList class or a subclass, so other
     * org.omg.CORBA.NVList implementations never match.
     */
    public boolean equals(Object obj)
    {
        count();

	// if the object is null or not an NVList we can't be the same.
	if (!(obj instanceof NVList))
	    return false;
	
	// We will consider an empty list and a null list to be
	// the same.
	if ((((NVList) obj).count() == 0) && _count == 0)
	    return true;

	// Get expensive...
	if (((NVList) obj).count() == _count)
	{
	    for (int i=0; i< _count; i++)
	    {
		// i stays below both counts, so item cannot throw Bounds here.
		try
		{
		    if ( ! ((NVList) obj).item(i).equals(item(i)))
			return false;
		}
		catch (org.omg.CORBA.Bounds ex) {}
	    }
	    return true;
	}

       return false;
    }





    public Object clone()
    {
        Object c;
        try
        {
            c = super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            throw new InternalError();
        }

        // Give the copy its own list array.
        if (_list != null)
        {
            ((NVList)c)._list = new NamedValue[_list.length];

            System.arraycopy(_list,
                             0,
                             ((NVList)c)._list,
                             0,
                             _count);   

            ((NVList)c)._count = _count;
        }

        return c;
    }

    /**
     * Example: with ten entries in a ten-slot array, adding an eleventh first copies them into a
     * twenty-slot array.
     */
    private void addElement(
        NamedValue   nv)
    {
        if (_list == null)
        {
            _list = new NamedValue[_SIZE];
        }
        else
        {
            if (_count >= _list.length)
            {
                NamedValue[] new_list = new NamedValue[_list.length + _SIZE];

                System.arraycopy(_list,
                                 0,
                                 new_list,
                                 0,
                                 _list.length);

                _list = new_list;
            }
        }

        _list[_count++] = nv;
    }

    public org.omg.CORBA.NamedValue add(
        int              item_flags )
    {
        NamedValue nv = new NamedValue(null, null, item_flags);
        addElement(nv);
        return nv;
    }

    public org.omg.CORBA.NamedValue add_item(
        java.lang.String name,
        int                     flags)
    {
        NamedValue nv = new NamedValue(name, null, flags);
        addElement(nv);
        return nv;
    }

    public org.omg.CORBA.NamedValue add_value(
        java.lang.String   name,
        org.omg.CORBA.Any               value,
        int                        flags)
    {
        NamedValue nv = new NamedValue(name, value, flags);
        addElement(nv);
        return nv;
    }

    public int count()
    {
        return _count;
    }

    public org.omg.CORBA.NamedValue item(int index)
        throws org.omg.CORBA.Bounds
    {
        if ( (index < 0) || (index >= _count) )   
        {
            throw new org.omg.CORBA.Bounds();
        }

        return _list[index];
    }

    public void remove(
        int   index)
        throws org.omg.CORBA.Bounds
    {
        if ( (index < 0) || (index >= _count) )
        {
            throw new org.omg.CORBA.Bounds();
        }

        for (int i = index+1; i < _count; i++)
        {
            _list[i-1] = _list[i];
        }

        _count--;
    }

    public static NVList IT_create()
    {
        return new NVList();
    }

    public static NVList IT_create(
        int max)
    {
        return new NVList(max);
    }

    public static NVList IT_create(
        NVList val)
    {
        return new NVList(val);
    }

    /**
     * Returns null as the nil list.
     */
    public static NVList _nil()
    {
        return null;
    }

    public String toString()
    { 
	// Each entry is printed with its own toString, separated by spaces.
	String ret = "NVList("+_count+" items)[";
	for (int i=0; i<_count; i++)
	{
	    ret += _list[i]+" ";
	}
	ret += "]";
	return ret;
    }
	  
    // Protected data...
    protected NamedValue[]   _list;
    protected int            _count;

    private static final int _SIZE = 10;

}
