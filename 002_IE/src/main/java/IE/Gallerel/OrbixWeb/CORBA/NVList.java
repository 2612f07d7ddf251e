package IE.Gallerel.OrbixWeb.CORBA;

import org.omg.CORBA.Bounds;

/** The CORBA NVList class, describing a list or argument descriptors. */
public class NVList extends org.omg.CORBA.NVList implements Cloneable
{

    /** Creates an empty list. */
    public NVList()
    {   
    }

	/** Creates a list with room for <var>size</var> items. */
    public NVList(int size)
    {
		// _count stays 0, so this only reserves capacity. A size of 0 grows to 10 on the first
		// add, and a negative size throws NegativeArraySizeException.
		_list = new NamedValue[size];
    }

    /** Creates a copy of the given list. */
    public NVList(NVList nvl)
    {
        // The copy shares the NamedValue items and keeps the source's capacity. A null source, or
        // one with no array, gives an empty list.
        if (nvl != null && nvl._list != null) {
            _list = new NamedValue[nvl._list.length];
            System.arraycopy(nvl._list,0,_list,0,nvl._count);
            _count = nvl._count;
        }
    }

    /** Creates a new <code>org.omg.CORBA.NVList</code>. */
    public static NVList
    IT_create()
    {
        return new NVList();
    }

	/** Creates a new <code>org.omg.CORBA.NVList</code>. */
    public static NVList
    IT_create(int size)
    {
        return new NVList(size);
    }

	/** Creates a new <code>org.omg.CORBA.NVList</code>. */
    public static NVList
    IT_create(NVList nvl)
    {
        return new NVList(nvl);
    }

    /** Returns a nil <code>org.omg.CORBA.NVList</code>. */
    public static NVList
    _nil()
    {
        return null;
    }

    /**
     * Creates an item and adds it to the end of the <var>list</var>. The
     * item has no name and <var>flags</var> is used to initialize the
     * <var>arg_modes</var> attribute.
     */
    public org.omg.CORBA.NamedValue
    add(int itemFlags)
    {
		NamedValue item = new NamedValue(null, null, itemFlags);
		addElement(item);
		return item;
	}

	private void
	addElement(NamedValue item)
	{
		// Capacity grows in steps of 10: 10, then 20, then 30.
		if (_list == null) {
			_list = new NamedValue[_SIZE];
		} else if (_count >= _list.length) {
			NamedValue[] newList = new NamedValue[_list.length + _SIZE];
			System.arraycopy(_list,0,newList,0,_list.length);
			_list = newList;
		}
		_list[_count++] = item;
	}

    /**
     * Creates an item and adds it to the end of the <var>list</var>. The
     * item has <var>itemName</var> as its name and <var>flags</var> is used
     * to initialize the <var>arg_modes</var> attribute.
     */
    public org.omg.CORBA.NamedValue
    add_item(String itemName, int itemFlags)
    {
        NamedValue item = new NamedValue(itemName, null, itemFlags);
        addElement(item);

        return item;
    }
    /**
     * Creates an item and adds it to the end of the <var>list</var>. The
     * item has <var>itemName</var> as its name and <var>itemArgument</var>
     * as its <var>argument</var>, and <var>flags</var> is used to
     * initialize the <var>arg_modes</var> attribute.
     */
    public org.omg.CORBA.NamedValue
    add_value(String itemName, org.omg.CORBA.Any itemAny, int itemFlags)
    {
		NamedValue item = new NamedValue(itemName, itemAny, itemFlags);
        addElement(item);

        return item;
    }

    /** Returns a clone of this NVList. */
    public Object
    clone()
    { 
        NVList nvl = null;

        try {
            nvl = (NVList)super.clone();
        } catch (CloneNotSupportedException e) {
            // This should never happen: Object supports clone()! 
            throw new InternalError();
        }
        // Shallow copy. The clone has its own array but the same NamedValue items, so removing
        // from one list leaves the other intact.
        if (_list != null) {
            nvl._list = new NamedValue[_list.length];
            System.arraycopy(_list,0,nvl._list,0,_count);
            nvl._count = _count;
        }

        return nvl;
    }   

    /** Returns the number of items in this list. */
    public int
    count()
    {
        return _count;
    }   

    /** Returns true if equal to the given <var>other</var>. */
    public boolean
    equals(Object other)
    {
        count();

        // other must be an NVList; any other type gives false. Items are compared in
        // order, so the same items in another order are unequal.
        if (!(other instanceof NVList)) return false;
        if (((NVList)other).count() == 0 && _count == 0) return true;

        if (((NVList)other).count() == _count) {
            for (int i =0; i < _count; i++) {
				try {
					if (!((NVList)other).item(i).equals(item(i))) return false;
                } catch(Bounds b){}
            }
            return true;
        } else {
            return false;
        }
    }

    /** Returns the item at <var>index</var> */
    public org.omg.CORBA.NamedValue
    item(int index)
        throws Bounds
    {
        if (( index >= 0) && (index < _count)) {
            return _list[index];
        } else {
            throw new Bounds();
        }
    }

    /** Removes the <var>index</var>'th element from the list. */
    public void
    remove(int index)
        throws Bounds
    {
        if (( index >= 0) && (index < _count)) {
            // Later items shift left by one. The last old slot keeps its reference until it is
            // overwritten.
            for (int i = index+1; i < _count; i++) {
                _list[i-1] = _list[i];
            }
            _count--;

            return;
        } else {
            throw new Bounds();
        }
    }

    /** Returns this <code>NVList</code>'s string representation. */
    public String
    toString()
    {
          String result = "NVList(" + _count + " items)[";

        for (int i = 0; i < _count; i++) {
            result += _list[i] + " ";
        }

        return result + "]";
    }
        
    protected NamedValue[] _list;
    protected int          _count;
    private static final int _SIZE = 10;

}
