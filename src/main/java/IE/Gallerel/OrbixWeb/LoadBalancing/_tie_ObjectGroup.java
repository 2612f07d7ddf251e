/*
 * Delegating servant for plain object groups. Extending the ObjectGroup skeleton lets it act as
 * the servant, while each operation passes its arguments to m_impl and returns that object's
 * answer. As a result, duplicate_member and no_such_member thrown by the implementation propagate
 * unchanged. Every constructor stores the implementation first and then calls Orbix.connect,
 * adding the name, LoaderClass or both when given.
 */
package IE.Gallerel.OrbixWeb.LoadBalancing;

import IE.Gallerel.OrbixWeb.Features.LoaderClass;

/** Tie server class for LoadBalancing.ObjectGroup. 
Incoming calls are forwarded to the ObjectGroup implementation object held in m_impl,
so the implementation need not inherit from a skeleton class.
*/
public class _tie_ObjectGroup extends _ObjectGroupSkeleton implements ObjectGroup
{
    /**
     * Only the constructors assign it. A null impl is accepted, after which forwarded calls throw
     * NullPointerException and _deref returns null.
     */
    protected _ObjectGroupOperations m_impl;
    
    public _tie_ObjectGroup( _ObjectGroupOperations impl) { 
    	// Assigned before connect, so the delegate is already set when connect receives this
    	// object.
    	m_impl = impl;
	IE.Gallerel.OrbixWeb._CORBA.Orbix.connect( this ); 
    }
    
    public _tie_ObjectGroup( _ObjectGroupOperations impl, LoaderClass lc) {
    	m_impl = impl;
	IE.Gallerel.OrbixWeb._CORBA.Orbix.connect( this, lc ); 
    }
    
    public _tie_ObjectGroup( _ObjectGroupOperations impl, java.lang.String name) { 
    	m_impl = impl;
	IE.Gallerel.OrbixWeb._CORBA.Orbix.connect( this, name ); 
    }
    
    public _tie_ObjectGroup( _ObjectGroupOperations impl, java.lang.String name, LoaderClass lc) { 
    	m_impl = impl;
	IE.Gallerel.OrbixWeb._CORBA.Orbix.connect( this, name, lc ); 
    }

    // returns the implementation object.
    public java.lang.Object _deref() { return m_impl; }
      
    public java.lang.String id( ) {
    	return m_impl.id();
    }
    
    public java.lang.String[] members( ) {
    	return m_impl.members();
    }
    
    public void addMember(IE.Gallerel.OrbixWeb.LoadBalancing.member object) 
	throws IE.Gallerel.OrbixWeb.LoadBalancing.duplicate_member {
    	m_impl.addMember(object);
    }
    
    public void removeMember(java.lang.String id) 
	throws IE.Gallerel.OrbixWeb.LoadBalancing.no_such_member {
    	m_impl.removeMember(id);
    }
    
    public org.omg.CORBA.Object getMember(java.lang.String id) 
		throws IE.Gallerel.OrbixWeb.LoadBalancing.no_such_member {
        return m_impl.getMember(id);
    }
    
    public org.omg.CORBA.Object pick( ) {
        return m_impl.pick();
    }
    
    public void destroy( ) {
    	m_impl.destroy();
    }

}
