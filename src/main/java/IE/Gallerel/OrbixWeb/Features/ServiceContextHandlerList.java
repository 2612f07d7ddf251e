package IE.Gallerel.OrbixWeb.Features;

/**
 * ServiceContextHandlerList is a list of ServiceContextHandler objects
 * known to the local ORB, and a method to provide access to them.
 * 
 */

public class ServiceContextHandlerList {

    /**
     * Creates a new, empty list object.
     */
    
    public ServiceContextHandlerList() {
        // Starts with one slot, and register grows the array by one slot whenever it is full. So n
        // registrations copy the array n-1 times.
        _list = new ServiceContextHandler[1];
    }

    /**
     * Registers a new ServiceContextHandler object.
     *
     * @param ctxHandle Object to add to the list
     */

    public void register(ServiceContextHandler ctxHandle) {
        // The array is full when _pos has reached its length.
        if (_list.length <= _pos) {
            ServiceContextHandler[] newList = new ServiceContextHandler[_list.length+1];
            System.arraycopy(_list, 0, newList, 0, _list.length);
            _list = newList;
        }
        _list[_pos] = ctxHandle;
        _pos++;
    }
    
    /**
     * Obtain a ServiceContextHandler object with a specified index.
     *
     * @param index Index of the object to return (zero based)
     * @return The handler at the requested index or null if it doesn't exist.
     */
    
    public final ServiceContextHandler getElement(int index) {
        // Indices from 0 to size()-1 return a handler, and higher ones return null. A negative
        // index throws ArrayIndexOutOfBoundsException.
        if (index < _pos)
            return _list[index];
        return null;
    }
    
    /**
     * Obtain a ServiceContextHandler object with a specified ServiceContext ID.
     *
     * @param id of the object to return
     * @return The handler or null if it doesn't exist.
     */
    
    public final ServiceContextHandler get(int id) {
        // Returns the first handler with this id. Later ones with the same id are not reachable
        // through get.
        for (int cnt = 0; cnt < _pos; cnt++) {
            if (_list[cnt]._getID() == id) {
                return _list[cnt];
            }
        }
        return null;
    }
    
    /**
     * Remove a ServiceContextHandler object with a specified ID.
     *
     * @param id of the object to remove
     * @return True if removed, false if not found
     */
    
    public final boolean unregister(int id) {
        // Removes only the first match. Later handlers shift down one place, so their order is
        // kept.
        for (int cnt = 0; cnt < _pos; cnt++) {
            if (_list[cnt]._getID() == id) {
                for (int i = cnt + 1; i < _pos; i++)
                    _list[i-1] = _list[i];
                _pos--;
                return true;
            }
        }
            return false;
    }
 
    /**
     * The number of record entries in the list.
     */
    
    public final int size() {
        return _pos;
    }

    /**
     * List of objects.
     */

    private ServiceContextHandler[] _list;

    /**
     * Growth increment for the list; the list grows one slot at a time.
     */

    private final int _allocSize = 1;

    /**
     * Number of objects in list.
     */

    private int _pos = 0;
    
}
