/*
 * Collects service contexts in an array that grows one slot at a time, so its length always equals
 * size(). getList returns that array itself; after the no-argument constructor it is null until
 * the first add. get returns the first entry whose id matches.
 */
package IE.Gallerel.OrbixWeb.Features;

public class ServiceContextList {
	
	private ServiceContext[] _list;
	private final int _allocSize = 1;
	private int _pos = 0;

	public ServiceContextList() { }

	public ServiceContextList(ServiceContext[] scl) {
		// Copying means later registers never write into the caller's array.
		this._list = new ServiceContext[scl.length];
		System.arraycopy(scl, 0, this._list, 0, scl.length);
		this._pos = scl.length;

	}

	public void add(int scl_id, byte[] scl_data) {
		ServiceContext sc = new ServiceContext();
		sc.context_id = scl_id;
		sc.context_data = scl_data;
		register(sc);
	}

	public final ServiceContext get(int id) {
		for (int i=0; i < this._pos; i++) {
			if (this._list[i].context_id == id)
				return this._list[i];
		}
		return null;
	}

	public final ServiceContext[] getList() {
		return this._list;
	}

	public  void register(ServiceContext sc) {
		if (this._list == null)
			this._list = new ServiceContext[_allocSize];

		if (this._list.length <= this._pos) {
			// increase size of allocated array
			int n = this._list.length + _allocSize;
			ServiceContext[] temp = new ServiceContext[n];
			System.arraycopy(this._list, 0, temp, 0, this._list.length);
			this._list = temp;
		}
		this._list[this._pos] = sc;
		this._pos++;
	}

	public final int size() {
		return this._pos;
	}
}
