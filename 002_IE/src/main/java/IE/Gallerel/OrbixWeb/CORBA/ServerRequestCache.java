package IE.Gallerel.OrbixWeb.CORBA;

/**
 *	Used by BOA to holds requests that have been accepted by the transport
 *  layer but are not yet being serviced by the BOA.
 *
 *  The list of cached requests is manipulated from within various threads
 *  of control.
 */

public class ServerRequestCache
{
    /**
     * Requests form a doubly linked FIFO guarded by the BOA lock. m_first and m_last are either
     * both null or both set.
     */
    public ServerRequestCache(
        BOA p_boa)
    {
        super();
        boa = p_boa;
    }
    public void cache_request(ServerRequest p_req)
    {
        /*
          Adds a request to the cache and wakes a thread waiting on the BOA lock.
        */

        synchronized(boa.getLock())
        {
            if (m_first != null)
            {
                // Appends at the tail. notify wakes only one thread waiting on the lock.
                m_last.next = new RequestCacheEntry(p_req);
                m_last.next.prev = m_last;
                m_last = m_last.next;
                boa.getLock().notify();
            }
            else
            {
                m_first = new RequestCacheEntry(p_req);
                m_last = m_first;
                boa.getLock().notify();
            }
        }
        return;
    }
    public void cancelRequest(
        int p_seqn, 
        ClientConnection p_conn)
    {
        /*
          Removes a request from the cache.

          Used when a cancel request message is received for an entry that was
          previously queued in the cache.
        */ 
        synchronized(boa.getLock())
        {
            for
            (
                RequestCacheEntry t = m_first;
                t != null;
                t = t.next
            )
            {
                ServerRequest sReq = t.sReq;
                // The connection is compared as well, so equal sequence numbers from different
                // connections do not match. Only the first match is removed.
                if(sReq._get_seqn() == p_seqn && p_conn == sReq._conn)
                {
                    remove_entry(t);
                    break;
                }
            }
        }
    }
    protected int count()
    {
        /*
          Returns number of elements in the request cache.
        */
        int c = 0;

        // Walks the list without taking the BOA lock, so the count is only consistent when the
        // caller holds it.
        for
        (
            RequestCacheEntry t = m_first;
            t != null;
            t = t.next
        )
        {
            c++;
        }
        return (c);
    }
    public ServerRequest get_next_request()
    {
        /*
          Returns the next request from the cache.

          This corresponds to the first in first out (FIFO) request for
          processing.
        */
        synchronized(boa.getLock())
        {
            if (m_first != null)
            {
                RequestCacheEntry retval = m_first;
                m_first = m_first.next;
                if (m_first != null)
                {
                    m_first.prev = null;
                }
                else
                {
                    // Emptying the list must also clear m_last, so the next cache_request starts a
                    // new list.
                    m_last = null;
                }
                return (retval.sReq);
            }
            else
            {
                return (null);
            }
        }
    }
    public boolean poll_request()
    {
        /*
          Indicates if there is a request in the cache.

          Basically, this call forwards to a 'peek' at the head of the cache
          queue.
        */
        synchronized(boa.getLock())
        {
            if(m_first == null)
                return(false);
            else
                return(true);
        }
    }
    /**
     * p_entry must belong to this list. The lock is re-entrant, so cancelRequest can call this
     * while holding it.
     */
    public void remove_entry(RequestCacheEntry p_entry)
    {	
        /*
          Removes a particular RequestCacheEntry from the request cache.

          The identities of the prev,next pointer of the RequestCacheEntry
          to be removed are used to perform the removal.
        */ 
        synchronized(boa.getLock())
        {
            // If there is a previous, make it's next skip this one (i.e. move on to the entry
            // after this one, which may be null if this was the last entry.
            if(p_entry.prev != null)
                p_entry.prev.next = p_entry.next;
            else
            {
                // removing the head entry
                m_first = p_entry.next;
            }
            // If there is a next, make it's preceeding entry be the previous entry
            if (p_entry.next != null)
            {
                p_entry.next.prev = p_entry.prev;
            }
            else
            {
                m_last = p_entry.prev;
            }
            return;
        }
    }
    BOA boa;							// manager for this request cache
    RequestCacheEntry m_first;			// list of requests
    RequestCacheEntry m_last;
}
