/*
 * Operations of an object group: add, remove and look up members, with duplicate_member and
 * no_such_member errors; list members as strings; pick one; destroy; and read the id attribute.
 */
package IE.Gallerel.OrbixWeb.LoadBalancing;

public interface _ObjectGroupOperations
{

	// Operations
	void addMember(IE.Gallerel.OrbixWeb.LoadBalancing.member newMember)
		throws IE.Gallerel.OrbixWeb.LoadBalancing.duplicate_member;
	void removeMember(String id)
		throws IE.Gallerel.OrbixWeb.LoadBalancing.no_such_member;
	org.omg.CORBA.Object getMember(String id)
		throws IE.Gallerel.OrbixWeb.LoadBalancing.no_such_member;
	String[] members();
	org.omg.CORBA.Object pick();
	void destroy();

	// Attributes
	String id();
}
