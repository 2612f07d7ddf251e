package IE.Gallerel.OrbixWeb.CORBA;

import org.omg.CORBA.Bounds;

/** In order to enumerate the <code>NamedValues</code> in an <code>nvlist</code> we need to maintain an iterator implemenatation which we return as the <code>id</code> member of the result. */
public class NVListIterator
{

	public
	NVListIterator() { };

	public
	NVListIterator(org.omg.CORBA.NVList list)
	{ _list = list; }

	/**
	 * Items come back in index order. null means the list is exhausted or no list is set.
	 */
	public org.omg.CORBA.NamedValue
	next()
	{
		org.omg.CORBA.NamedValue res;
		try{
			if(_list == null)
				return null;
			res = _list.item(_index);
			_index++;
			return res;
		}catch(Bounds B){
			return null;
		}
	}

	/**
	 * Resets the cursor so the new list is read from its first item.
	 */
	public void
	setList(org.omg.CORBA.NVList list)
	{ _list = list; _index = 0; }

	private org.omg.CORBA.NVList _list;
	private int _index = 0;
}
