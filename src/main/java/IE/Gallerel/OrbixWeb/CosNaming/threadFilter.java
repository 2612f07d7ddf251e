package IE.Gallerel.OrbixWeb.CosNaming;

import IE.Gallerel.OrbixWeb.Features.ThreadFilter;

import java.util.Vector;

import org.omg.CORBA.Request;

/**
 * Queues every incoming request instead of letting the ORB dispatch it; the pool threads take
 * them off with removeHead and dispatch them through continueThreadDispatch.
 */
class threadFilter extends ThreadFilter
{
    private Vector m_queue = new Vector();

    public synchronized boolean inRequestPreMarshal(Request r)
    {
        m_queue.addElement(r);
        notify();
        // false: the ORB leaves the request to the pool thread
        return false;
    }

    /**
     * Blocks until a request is queued and returns the oldest one.
     */
    public synchronized Request removeHead()
    {
        while (m_queue.isEmpty())
        {
            try { wait(); }
            catch (InterruptedException e) { return null; }
        }
        Request r = (Request) m_queue.elementAt(0);
        m_queue.removeElementAt(0);
        return r;
    }
}
