package IE.Gallerel.OrbixWeb.CosNaming;

/**
 * WriterPreferenceRWLock in which the thread holding the write lock may take it again, and may
 * also take the read lock; the write lock is released when every lock() has its unlock().
 */
public class ReentrantWriterPreferenceRWLock extends WriterPreferenceRWLock
{
    /** How often the active writer holds the write lock. */
    protected long writeHolds_ = 0;

    protected boolean allowReader()
    {
        return super.allowReader() || activeWriter_ == Thread.currentThread();
    }

    protected synchronized boolean startWrite()
    {
        if (activeWriter_ == Thread.currentThread())
        {
            ++writeHolds_;
            return true;
        }
        boolean pass = super.startWrite();
        if (pass)
            writeHolds_ = 1;
        return pass;
    }

    protected synchronized Signaller endWrite()
    {
        if (--writeHolds_ > 0)
            return null;
        return super.endWrite();
    }
}
