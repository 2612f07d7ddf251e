/*
 * Operations of the group factory, matching the methods the stub and skeleton in this package
 * provide: two creators that can raise duplicate_group, a lookup that can raise no_such_group, and
 * two group-name listings.
 */
package IE.Gallerel.OrbixWeb.LoadBalancing;

public interface _ObjectGroupFactoryOperations
{

	// Operations
	IE.Gallerel.OrbixWeb.LoadBalancing.RoundRobinObjectGroup createRoundRobin(String name)
		throws IE.Gallerel.OrbixWeb.LoadBalancing.duplicate_group;
	IE.Gallerel.OrbixWeb.LoadBalancing.RandomObjectGroup createRandom(String name)
		throws IE.Gallerel.OrbixWeb.LoadBalancing.duplicate_group;
	IE.Gallerel.OrbixWeb.LoadBalancing.ObjectGroup findGroup(String id)
		throws IE.Gallerel.OrbixWeb.LoadBalancing.no_such_group;
	String[] rr_groups();
	String[] random_groups();
}
