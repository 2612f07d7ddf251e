/*
 * Base for server-side NamingContext implementations. Each constructor registers the new object
 * with the runtime's connect, optionally with a marker name and a loader, and request handling
 * comes from _NamingContextSkeleton.
 */
package org.omg.CosNaming;

public abstract class _NamingContextImplBase extends _NamingContextSkeleton implements org.omg.CosNaming.NamingContext
{
	public _NamingContextImplBase()
	{
		IE.Gallerel.OrbixWeb._CORBA.Orbix.connect( this );
	}

	public _NamingContextImplBase( String marker )
	{
		IE.Gallerel.OrbixWeb._CORBA.Orbix.connect( this, marker );
	}

	public _NamingContextImplBase( IE.Gallerel.OrbixWeb.Features.LoaderClass l ){
		IE.Gallerel.OrbixWeb._CORBA.Orbix.connect( this, l );
    }

	public _NamingContextImplBase( String marker,	IE.Gallerel.OrbixWeb.Features.LoaderClass l)
	{
		IE.Gallerel.OrbixWeb._CORBA.Orbix.connect( this, marker, l );
    }

	/**
	 * Returns the servant itself, which differs from a client stub's _deref returning null.
	 */
	public java.lang.Object _deref()
	{
		return this;
   }

}
