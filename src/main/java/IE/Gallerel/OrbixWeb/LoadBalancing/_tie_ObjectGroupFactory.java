/*
 * Delegating servant for the object group factory. Extending the factory skeleton makes it usable
 * as the servant, while listing groups, creating round-robin or random groups and finding a group
 * by id all go straight to m_impl. Returned group references and the duplicate_group and
 * no_such_group exceptions pass through unchanged. Each constructor sets the implementation and
 * then calls Orbix.connect with the optional name and LoaderClass.
 */
package IE.Gallerel.OrbixWeb.LoadBalancing;

import IE.Gallerel.OrbixWeb.Features.LoaderClass;

/** Tie server class for LoadBalancing.ObjectGroupFactory. 
Incoming calls are forwarded to the ObjectGroupFactory implementation object held in m_impl,
so the implementation need not inherit from a skeleton class.
*/
public class _tie_ObjectGroupFactory extends _ObjectGroupFactorySkeleton implements ObjectGroupFactory
{
    /**
     * Fixed at construction; a null impl is stored as is, and every forwarded call then throws
     * NullPointerException.
     */
    protected _ObjectGroupFactoryOperations m_impl;
    
    public _tie_ObjectGroupFactory( _ObjectGroupFactoryOperations impl) { 
    	// Set before connect, so the delegate exists by the time the object is handed over.
    	m_impl = impl;
	IE.Gallerel.OrbixWeb._CORBA.Orbix.connect( this ); 
    }
    
    public _tie_ObjectGroupFactory( _ObjectGroupFactoryOperations impl, LoaderClass lc) {
    	m_impl = impl;
	IE.Gallerel.OrbixWeb._CORBA.Orbix.connect( this, lc ); 
    }
    
    public _tie_ObjectGroupFactory( _ObjectGroupFactoryOperations impl, java.lang.String name) { 
    	m_impl = impl;
	IE.Gallerel.OrbixWeb._CORBA.Orbix.connect( this, name ); 
    }
    
    public _tie_ObjectGroupFactory( _ObjectGroupFactoryOperations impl, java.lang.String name, LoaderClass lc) { 
    	m_impl = impl;
	IE.Gallerel.OrbixWeb._CORBA.Orbix.connect( this, name, lc ); 
    }

    // returns the implementation object.
    public java.lang.Object _deref() { return m_impl; }
      
    public java.lang.String[] rr_groups( ) {
    	return m_impl.rr_groups();
    }
    
    public java.lang.String[] random_groups( ) {
    	return m_impl.random_groups();
    }
    
    public RoundRobinObjectGroup createRoundRobin(java.lang.String id) 
	throws IE.Gallerel.OrbixWeb.LoadBalancing.duplicate_group {
    	return m_impl.createRoundRobin(id);
    }
    
    public RandomObjectGroup createRandom(java.lang.String id) 
		throws IE.Gallerel.OrbixWeb.LoadBalancing.duplicate_group {
        return m_impl.createRandom(id);
    }
    
    public ObjectGroup findGroup(java.lang.String id) 
	throws IE.Gallerel.OrbixWeb.LoadBalancing.no_such_group {
        return m_impl.findGroup(id);
    }

}
