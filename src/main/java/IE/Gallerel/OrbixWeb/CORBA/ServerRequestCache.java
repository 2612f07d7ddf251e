/*
 * Holds pending ServerRequests for the BOA in a first-in, first-out doubly linked list.
 * cache_request appends an entry and wakes one thread waiting on the BOA's lock object, and
 * get_next_request pops the head. cancelRequest unlinks the first entry whose sequence number and
 * connection both match. Every method except count synchronizes on the cache.
 */
package IE.Gallerel.OrbixWeb.CORBA;

public class ServerRequestCache {

   BOA         boa;
   RequestCacheEntry m_first;
   RequestCacheEntry m_last;

   public ServerRequestCache(BOA boa_)
   {
      boa = boa_;
   }


   synchronized public ServerRequest get_next_request()
   {
      RequestCacheEntry tmp = null;

      // An empty queue returns null rather than blocking.
      if(m_first == null)
        return null;

      tmp = m_first;
      m_first = m_first.next;

      if (m_first != null)
         m_first.prev = null;
      else
         m_last = null;

      return tmp.sReq;
   }


   synchronized public void cancelRequest(int req_id, ClientConnection conn)
   {
       RequestCacheEntry nextEntry = m_first;

       while (nextEntry != null) {
          ServerRequest sreq = nextEntry.sReq;

          // Both fields must match, since sequence numbers may repeat across connections; the loop
          // stops after the first removal.
          if ((sreq._get_seqn() == req_id) && (conn == sreq._conn)) {
              remove_entry(nextEntry);
              nextEntry = null;
          }
          else
              nextEntry = nextEntry.next;
       }
   }


   synchronized public void remove_entry(RequestCacheEntry entry)
   {
       if (entry.prev != null)
          entry.prev.next = entry.next;
       else {
          if (m_first != null)
              m_first = entry.next;
       }

      if (entry.next != null)
         entry.next.prev = entry.prev;
      else
         m_last = entry.prev;
   }


   protected int count()
   {
      int c = 0;

      for(RequestCacheEntry tmp = m_first; tmp != null; tmp = tmp.next)
         c++;

      return c;
   }


   synchronized public boolean poll_request()
   {
       if (m_first != null) 
          return true;
       else
          return false;
   }


   synchronized public void cache_request(ServerRequest sReq)
   {
      if(m_first == null) {

        m_first = new RequestCacheEntry(sReq);
        m_last = m_first;
        // notify must be called while holding the lock's monitor; it wakes at most one waiter.
        synchronized(boa.getLock()) {
          boa.getLock().notify();
        }

        return;
      }

      m_last.next = new RequestCacheEntry(sReq);
      m_last.next.prev = m_last;
      m_last = m_last.next;
      synchronized(boa.getLock()) {
        boa.getLock().notify();
      }
   }

}
