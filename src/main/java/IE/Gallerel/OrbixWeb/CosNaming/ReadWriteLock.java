package IE.Gallerel.OrbixWeb.CosNaming;

/**
 * A pair of locks: many readers or one writer.
 */
public interface ReadWriteLock
{
    public Sync readLock();
    public Sync writeLock();
}
