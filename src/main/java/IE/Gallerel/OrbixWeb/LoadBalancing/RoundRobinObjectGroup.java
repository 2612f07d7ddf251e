package IE.Gallerel.OrbixWeb.LoadBalancing;

/**
 * An object group whose pick takes the members in turn.
 */
public interface RoundRobinObjectGroup
    extends ObjectGroup
{
};
