package IE.Gallerel.OrbixWeb.LoadBalancing;

/**
 * Round-robin group operations: those of an ObjectGroup.
 */
public interface _RoundRobinObjectGroupOperations
    extends _ObjectGroupOperations
{
}
