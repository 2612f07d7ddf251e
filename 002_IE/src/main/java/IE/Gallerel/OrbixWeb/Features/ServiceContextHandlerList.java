/*
 * Keeps service context handlers in registration order in an array that grows by one slot when
 * full. get and unregister search linearly by each handler's _getID and act on the first match,
 * while size and getElement let callers walk the handlers by index.
 */
package IE.Gallerel.OrbixWeb.Features;

public class ServiceContextHandlerList {

	private ServiceContextHandler[] _list;
	private final int _allocSize = 1;
	private int _pos;

	public ServiceContextHandlerList() {
		_pos = 0;
		_list = new ServiceContextHandler[_allocSize]; 
	}

	public final ServiceContextHandler get(int id) {
		for (int i=0; i < _pos; i++) {
		   if (_list[i]._getID() == id) 
			   return _list[i];
		}
		return null;
	}

	public final ServiceContextHandler getElement(int i) {
		return (i < _pos) ? _list[i] : null;
	}



	public void register(ServiceContextHandler sch) {
		if (_list.length <= _pos) {
			// increase size of allocated array
			int n = _list.length + _allocSize;
			ServiceContextHandler[] temp = new ServiceContextHandler[n];
			System.arraycopy(_list, 0, temp, 0, _list.length);
			_list = temp;
		} 
		_list[_pos] = sch;
		_pos++;
	}

	public final int size() {
		return _pos;
	}


	public final boolean unregister(int id) {
		for (int i=0; i < _pos; i++) {
		   if (_list[i]._getID() == id) {
		       // Shifting every later entry down one slot keeps the remaining handlers in
		       // registration order.
		       for (int j = i+1; j < _pos; j++)
			    _list[j-1] = _list[j];
		       _pos--;
		       return true;
		   }
		}
		return false;
	}
}
