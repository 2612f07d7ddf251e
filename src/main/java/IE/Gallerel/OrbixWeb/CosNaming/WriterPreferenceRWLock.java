package IE.Gallerel.OrbixWeb.CosNaming;

/**
 * Reader-writer lock under writer preference.
 *  Interruption while waiting in lock() results in InterruptedException
 *    and cancellation of the waiting request.
 *  Readers are refused locks (by waiting) if there is an
 *    active or waiting writer.  Writers are refused locks
 *    if there are any active readers or an active writer. 
 *
 **/

public class WriterPreferenceRWLock implements ReadWriteLock
{


    // Because of preference rules, most of the signalling
    //   is encapsulated into the endXXX methods.
    //   The others are just quick checks revealing that
    //   no signalling is needed.
    
    protected long nActiveReaders = 0;
    
    protected long nWaitingReaders = 0;
    protected long nWaitingWriters = 0;

   /** 
     * The thread currently holding write lock, or null if none 
     **/
    protected Thread activeWriter_ = null;
    
    /**
    * Internal utility to start a read, given that start conditions have been met 
        **/
    protected synchronized boolean startRead() 
    {
      // A waiting writer blocks new readers even while other readers are active; this is the
      // writer preference.
      boolean allowRead = allowReader();
      if (allowRead) ++nActiveReaders;
      return allowRead;
    }


    protected boolean allowReader()
    {
      return (activeWriter_ == null) && (nWaitingWriters == 0); 
    }


    /**
    * Internal utility to start a read from a new reader 
    **/
    protected synchronized boolean startReadFromNewReader() 
    {
        // A refused new reader is counted as waiting before it waits, so endWrite knows readers
        // need waking.
        boolean pass = startRead();
        if (!pass) 
            ++nWaitingReaders;
        return pass;
    }

    /**
    * Internal utility to start a read from a waiting reader 
        **/
    protected synchronized boolean startReadFromWaitingReader() 
    {
        // Only a reader that gets through leaves the waiting count; one that fails again stays
        // counted and waits again.
        boolean pass = startRead();
        if (pass) 
            --nWaitingReaders;
        return pass;
    }


    /**
    * Decrement reader count and notify writer if no more readers 
        **/
    protected synchronized Signaller endRead() 
    {
      // Only the last reader out wakes a writer. The signaller is returned so the caller signals
      // after leaving this object's monitor. lock() takes the inner lock's monitor and then this
      // one, so signalling from in here would take them in the opposite order.
      if (--nActiveReaders == 0 && nWaitingWriters > 0)
          return writerLock_;
        else
          return null;
    }


    protected synchronized boolean startWrite() 
    {
        boolean allowWrite = 
            (activeWriter_ == null) && (nActiveReaders == 0);
        if (allowWrite)
            activeWriter_ = Thread.currentThread();
    
    return allowWrite;
    }
        
    /**
    * Get lock for write starting from a new writer 
        **/
    protected synchronized boolean startWriteFromNewWriter() 
    {
        boolean pass = startWrite();
        if (!pass) 
            ++nWaitingWriters;
        return pass;
    }
    

    /**
    * Get lock for write starting from a waiting writer 
        **/
    protected synchronized boolean startWriteFromWaitingWriter() 
    {
        boolean pass = startWrite();
        if (pass) 
            --nWaitingWriters;
        return pass;
    }
    

    /**
    * Release the writer and pick the waiting readers or writers to notify 
        **/
    protected synchronized Signaller endWrite() 
    {
      // With the writer cleared, waiting readers get the lock only if no writer is waiting.
      // Otherwise a single waiting writer is woken.
      activeWriter_ = null;
      if (nWaitingReaders > 0 && allowReader())
          return readerLock_;
      else if (nWaitingWriters > 0)
          return writerLock_;
      else
          return null;
    }
          

    /** 
    * Base for signalling mechanics 
        **/
    protected abstract class Signaller 
    {
      /**
       * Waiters block on the subclass's own monitor, and signalWaiters wakes them there.
       */
      abstract void signalWaiters();
    }


    /** 
     * Main lock guarding access
    **/
    protected final ReaderLock readerLock_ = new ReaderLock();

    /** Main lock guarding access **/
    protected final WriterLock writerLock_ = new WriterLock();
    
    /**
    * Return the main read lock 
        **/
    public Sync readLock() { return readerLock_; }
    
    /**
    * Return the main write lock 
        **/
    public Sync writeLock() { return writerLock_; }
    

    protected class ReaderLock extends Signaller  implements Sync 
    {
      public void lock()  throws InterruptedException 
      {
            if (Thread.interrupted()) throw new InterruptedException();
        
        InterruptedException ex = null;
        synchronized (this) 
        {
          // The failed attempt and wait() happen under the same monitor that unlock signals, so a
          // signal cannot slip in between them.
          if (!startReadFromNewReader()) 
          {
            try  
            {
              for (;;)  
              {
                // A wake-up does not mean the lock is free, so every wake-up retries and may wait
                // again.
                wait();
                if (startReadFromWaitingReader())
                  return;
              }
            } 

            catch (InterruptedException ie) 
            {
              // Drops the cancelled reader from the count. Writers are signalled only after this
              // monitor is left, so two lock monitors are never held at once.
              cancelledWaitingReader();
              ex = ie;
            }       
          }
        }


        if (ex != null) 
        {         
          writerLock_.signalWaiters();
          throw ex;
        }       
      }

        
        /**
         * Wakes every waiting reader, since several may hold the read lock together.
         */
        synchronized void signalWaiters() { notifyAll(); }               
        
        public void unlock() 
        { 
            Signaller s = endRead(); 
            if (s != null) 
                s.signalWaiters();
        }
           
    }
   
    protected class WriterLock extends Signaller  implements Sync 
    {
      public void lock()  throws InterruptedException 
      {
          
          if (Thread.interrupted()) throw new InterruptedException(); 
        
          InterruptedException ex = null;
          synchronized (this) 
          {
            if (!startWriteFromNewWriter()) 
            {
              try  
              {
                for (;;)  
                {
                  wait();
                  if (startWriteFromWaitingWriter())
                    return;
                }
              } 

              catch (InterruptedException ie) 
              {
                cancelledWaitingWriter();
                // This writer may have taken the single notify from unlock, so it passes one
                // notify on to another waiting writer.
                notify();
                ex = ie;
              }       
            }
          }


          if (ex != null) 
          {
            // One fewer waiting writer may now let allowReader pass, so readers are woken to
            // retry.
            readerLock_.signalWaiters();
            throw ex;
          }       
      }

              
        /**
         * Only one writer can proceed, so only one is woken.
         */
        synchronized void signalWaiters() { notify(); }               
        
        public void unlock() 
        { 
            Signaller s = endWrite(); 
            if (s != null) 
                s.signalWaiters();
        }
        
    }

    
    protected synchronized void cancelledWaitingReader() 
    { 
        --nWaitingReaders; 
    }
    
    protected synchronized void cancelledWaitingWriter() 
    { 
        --nWaitingWriters; 
    }
    
 }
