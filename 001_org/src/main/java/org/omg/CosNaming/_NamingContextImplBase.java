package org.omg.CosNaming;

/**
 * Constructors register with the ORB during construction, while subclass fields are still unset.
 */
public abstract class _NamingContextImplBase extends _NamingContextSkeleton implements org.omg.CosNaming.NamingContext
{
	public _NamingContextImplBase()
	{
		org.omg.CORBA.ORB.init().connect( this );
	}

	public _NamingContextImplBase( String marker )
	{
		IE.Gallerel.OrbixWeb._OrbixWeb.ORB( org.omg.CORBA.ORB.init() ).connect( this, marker );
	}

	public _NamingContextImplBase( IE.Gallerel.OrbixWeb.Features.LoaderClass l ){
		IE.Gallerel.OrbixWeb._OrbixWeb.ORB( org.omg.CORBA.ORB.init() ).connect( this, l );
    }

	public _NamingContextImplBase( String marker,	IE.Gallerel.OrbixWeb.Features.LoaderClass l)
	{
		IE.Gallerel.OrbixWeb._OrbixWeb.ORB( org.omg.CORBA.ORB.init() ).connect( this, marker, l );
    }

	/**
	 * Returns this, marking the object as the local implementation.
	 */
	public java.lang.Object _deref()
	{
		return this;
   }

}
