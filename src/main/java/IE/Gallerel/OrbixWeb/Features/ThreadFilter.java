/*
 * Keeps thread filters in a singly linked chain headed on the ORB: both constructors push the new
 * filter on top, and _delete unlinks it from the head or from later in the chain, doing nothing if
 * absent.
 */
package IE.Gallerel.OrbixWeb.Features;

import org.omg.CORBA.ORB;

public class ThreadFilter extends Filter {
    public void _delete() {
	if (this == _orb.threadFilter())
	    _orb.threadFilter(m_next);
	else
	    for (ThreadFilter tmp = _orb.threadFilter();
				tmp != null && tmp.m_next != null;
					tmp = tmp.m_next)
		if (this == tmp.m_next) {
		    tmp.m_next = tmp.m_next.m_next;
		    return;
		}
    }

    public ThreadFilter() {
	super(false);
	_init();
    }

    public ThreadFilter(ORB orb) {
	super(orb, false);
	_init();
    }

    private void _init() {
	if (_orb.threadFilter() == null)
	    _orb.threadFilter(this);
	else { // there are already filters, so put this one on top
	    m_next = _orb.threadFilter();
	    _orb.threadFilter(this);
	}
    }

    public ThreadFilter m_next;
}
