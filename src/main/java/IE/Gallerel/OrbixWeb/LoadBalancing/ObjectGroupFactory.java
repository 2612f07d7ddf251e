/*
 * Remote interface that creates random or round-robin object groups under unique ids, finds an
 * existing group by id, and lists the ids of each kind.
 */
package IE.Gallerel.OrbixWeb.LoadBalancing;

public interface ObjectGroupFactory
    extends org.omg.CORBA.Object
{
      public Object                    _deref();
      public RandomObjectGroup         createRandom(String id) throws duplicate_group;
      public RoundRobinObjectGroup     createRoundRobin(String id) throws duplicate_group;
      public ObjectGroup               findGroup(String id) throws no_such_group;
      public String[]                  random_groups();
      public String[]                  rr_groups();
};
