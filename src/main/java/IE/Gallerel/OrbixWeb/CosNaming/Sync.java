package IE.Gallerel.OrbixWeb.CosNaming;

/**
 * One side of a ReadWriteLock.
 */
public interface Sync
{
    public void lock() throws InterruptedException;
    public void unlock();
}
