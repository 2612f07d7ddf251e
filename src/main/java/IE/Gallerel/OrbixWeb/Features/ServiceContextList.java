package IE.Gallerel.OrbixWeb.Features;

/**
 * ServiceContextList is a list of ServiceContext objects and a method
 * to provide access to them.
 * 
 */

public class ServiceContextList {

    /**
     * Creates a new, empty list object.
     */
    
    public ServiceContextList() {
    }

    /**
     * Creates a new, filled list object.
     */
    
    public ServiceContextList(ServiceContext [] scl) {

	// Copies the array, so later register calls never write into the caller's array. The
	// ServiceContext objects themselves are shared, and scl must be non-null.
	_list = new ServiceContext[scl.length];
	System.arraycopy(scl, 0, _list, 0, scl.length);
	_pos = scl.length;
    }

    /**
     * Registers a new ServiceContext object.
     *
     * @param id of the object to add to the list
     * @param data for the id to add to the list
     */

    public void add(int id, byte[] data) {
	ServiceContext ctx = new ServiceContext();
	ctx.context_id = id;
	ctx.context_data = data;
	register(ctx);
    }

    /**
     * Registers a new ServiceContext object.
     *
     * @param ctx ServiceContext object to add to the list
     */

    public void register(ServiceContext ctx) {
        // The no-argument constructor leaves _list null until the first entry arrives.
        if (_list == null) {
	    _list = new ServiceContext[1];
	}

        // Grows by one slot, which keeps the array length equal to the entry count.
        if (_list.length <= _pos) {
            ServiceContext[] newList = new ServiceContext[_list.length+1];
            System.arraycopy(_list, 0, newList, 0, _list.length);
            _list = newList;
        }
        _list[_pos] = ctx;
        _pos++;
    }
    
    /**
     * Obtain a ServiceContext object with a specified ServiceContext ID.
     *
     * @param id of the object to return
     * @return The required ServiceContext object or null if it doesn't exist.
     */
    
    public final ServiceContext get(int id) {
        // Returns the first entry with this id. Duplicate ids are kept by register.
        for (int cnt = 0; cnt < _pos; cnt++) {
            if (_list[cnt].context_id == id) {
                return _list[cnt];
            }
        }
            return null;
    }

    /**
     * Obtain the ServiceContext list.
     */
    
    public final ServiceContext [] getList() {
	// Returns the internal array, not a copy. Its length equals size(), and it is null if nothing
	// was ever added.
	return _list;
    }
    
    /**
     * Get the number of objects in the list.
     */
    
    public final int size() {
        return _pos;
    }

    /**
     * List of objects.
     */
    
    private ServiceContext[] _list;

    /**
     * Growth increment for the list; the list grows one slot at a time.
     */
    
    private final int _allocSize = 1;

    /**
     * Number of objects in list.
     */
    
    private int _pos = 0;
}
