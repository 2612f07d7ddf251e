/*
 * Remote interface for a named group of member objects: members are added, removed and looked up
 * by string id, the ids can be listed, and pick chooses one member.
 */
package IE.Gallerel.OrbixWeb.LoadBalancing;

public interface ObjectGroup
    extends org.omg.CORBA.Object
{
      public Object                    _deref();
      public void                      addMember(member member) throws duplicate_member;
      public void                      destroy();
      public org.omg.CORBA.Object             getMember(String id) throws no_such_member;
      public String                    id();
      public String[]                  members();
      public org.omg.CORBA.Object             pick();
      public void                      removeMember(String id) throws no_such_member;
};
