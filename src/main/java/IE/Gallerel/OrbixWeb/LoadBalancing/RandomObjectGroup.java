package IE.Gallerel.OrbixWeb.LoadBalancing;

/**
 * An object group whose pick chooses a member at random.
 */
public interface RandomObjectGroup
    extends ObjectGroup
{
};
