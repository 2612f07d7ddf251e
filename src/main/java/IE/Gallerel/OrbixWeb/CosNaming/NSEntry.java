package IE.Gallerel.OrbixWeb.CosNaming;

import IE.Gallerel.OrbixWeb._CORBA;

import org.omg.CORBA.SystemException;
import org.omg.CosNaming.Binding;
import org.omg.CosNaming.BindingType;
import org.omg.CosNaming.NameComponent;

/**
 * This class describes a NSEntry and provides some easy to use
 * methods.
 * @see IE.Gallerel.OrbixWeb.CosNaming.NamingContext_impl
 */
public class NSEntry
{
	/** The actual name of an NS entry. */
	public String m_id ;

	/** The 'kind' qualifier of an NS entry. */
	public String m_kind ;

	/** The String representation of an NS entry. */
	public String m_objectRef ;

	/** The binding type of an NS entry. */
	public int m_bindingType ;
	
	/**
	 * These three fields are also written by getEntry, along with the name and reference.
	 */
	public int m_refCount = 0 ;

	public String myMarker = null ;

	public long m_filePosition = 0 ;
    
	/*
	** Builds an entry from the first name component; a kind of "null-kind"
	** is stored as an empty kind.
    */
	public NSEntry(NameComponent[] n, int bindingType, String objectRef, int refCount,String marker)
	{ 
		m_objectRef = objectRef ;
		
		m_bindingType = bindingType ;
		m_id = n[0].id ;

		String kind_ = n[0].kind ;
		// "null-kind" stands for an empty kind in the stored record; getEntry reverses this. Only
		// n[0] is used.
		if (kind_.equals("null-kind")) 
			m_kind = "" ;
		else
			m_kind = kind_ ;
		
		m_refCount = refCount ;
		myMarker = marker ;
	}


	/**
	 * Makes a Binding out of an NSEntry.
	 */
	public Binding getBinding()
	{
		Binding realBind = null ;
		// The binding name has one component; binding type 1 gives ncontext, any other value gives
		// nobject.
		NameComponent[] nc = new NameComponent[1] ;
		nc[0] = new NameComponent(m_id,m_kind) ;

		// branch happens in conformance with the binding type of the entry
		// set here 
		if (m_bindingType == BindingType._ncontext)
			realBind = new Binding(nc, BindingType.ncontext) ;
		else
			realBind = new Binding(nc, BindingType.nobject) ;

		return realBind ;
	}


	/**
	 * Takes the existing fields into a "**"-separated string representation.
	 */
	public String getEntry()
	{
		String newKind = null;
		if (m_kind.equals(""))
			newKind = "null-kind" ;
		else
			newKind = m_kind ;
		// For id "a", empty kind, type 1, reference "r", count 2 and marker "m" this gives
		// "a**null-kind**1**r**2**m**", with a trailing "**".
		return m_id +"**"+ newKind +"**"+ m_bindingType +"**"+ m_objectRef +"**"+ m_refCount +"**"+ myMarker+"**"; 
	}

	
	/**
	 * Takes the ior string and makes an object out of it.
	 */
	public final org.omg.CORBA.Object getObject() throws SystemException  
	{
		// The reference string is converted again on every call.
		return _CORBA.Orbix.string_to_object(m_objectRef) ;
	}
}
