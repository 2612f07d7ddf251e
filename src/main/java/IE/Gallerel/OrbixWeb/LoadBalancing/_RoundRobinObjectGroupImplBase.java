/*
 * Abstract base for round-robin group servants that implement the operations by subclassing. Every
 * constructor hands the new object to Orbix.connect, adding the given name, LoaderClass or both;
 * subclasses supply the abstract operations the skeleton dispatches to.
 */
package IE.Gallerel.OrbixWeb.LoadBalancing;

import IE.Gallerel.OrbixWeb.Features.LoaderClass;

/** Implementation object for LoadBalancing.RoundRobinObjectGroup.   */
abstract public class _RoundRobinObjectGroupImplBase extends _RoundRobinObjectGroupSkeleton implements RoundRobinObjectGroup
{
    /**
     * connect runs in this superclass constructor, before any subclass field initialiser or
     * constructor body.
     */
    public _RoundRobinObjectGroupImplBase() 		     { IE.Gallerel.OrbixWeb._CORBA.Orbix.connect( this ); }
    public _RoundRobinObjectGroupImplBase(LoaderClass lc)    { IE.Gallerel.OrbixWeb._CORBA.Orbix.connect( this, lc ); }
    public _RoundRobinObjectGroupImplBase(java.lang.String name)   { IE.Gallerel.OrbixWeb._CORBA.Orbix.connect( this, name ); }
    public _RoundRobinObjectGroupImplBase(java.lang.String name, LoaderClass lc) 
       { IE.Gallerel.OrbixWeb._CORBA.Orbix.connect( this, name, lc ); }

    // the implementation object is this object itself.
    public java.lang.Object _deref() { return this; }
}
