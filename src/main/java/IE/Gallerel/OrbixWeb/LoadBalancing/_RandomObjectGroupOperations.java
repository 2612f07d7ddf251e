package IE.Gallerel.OrbixWeb.LoadBalancing;

/**
 * Random group operations: those of an ObjectGroup.
 */
public interface _RandomObjectGroupOperations
    extends _ObjectGroupOperations
{
}
