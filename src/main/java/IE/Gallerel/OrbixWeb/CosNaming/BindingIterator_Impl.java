package IE.Gallerel.OrbixWeb.CosNaming;

import IE.Gallerel.OrbixWeb._CORBA;

import org.omg.CORBA.INV_OBJREF;
import org.omg.CORBA.SystemException;
import org.omg.CosNaming.Binding;
import org.omg.CosNaming.BindingHolder;
import org.omg.CosNaming.BindingListHolder;
import org.omg.CosNaming.BindingType;
import org.omg.CosNaming.NameComponent;
import org.omg.CosNaming._BindingIteratorImplBase;

/**
 * A BindingIterator permits fetching the bindings of a context in chunks
 * or one at a time.
 * @see IE.Gallerel.OrbixWeb.CosNaming.NamingContext_impl
 * @see org.omg.CosNaming.BindingIterator
 * @see org.omg.CosNaming.BindingIteratorOperations
 * @see org.omg.CosNaming._BindingIteratorImplBase
 * @see org.omg.CosNaming.Binding 
 */
public class BindingIterator_Impl extends _BindingIteratorImplBase
{
  /**
   * Holds the bindings to hand out; those before m_index have already been returned. The
   * (Binding[]) constructor keeps the caller's array as given.
   */
  public Binding[] m_remainder = null ;  // An array which contains the 
                                          // remaining 'Binding' from this position  

  public int       m_index     = 0 ;         // Marks the next Binding to be returned   	
               


	/**
	 *	This constructor calls a superclass constructor then
	 *	initializes instance data with an empty list of bindings.
   */
	public BindingIterator_Impl() 
	{
		super() ;
		m_index = 0 ;
		Binding[] empty = new Binding[0] ;
		m_remainder = empty ; 
	}


	/**
	 * This constructor calls a superclass constructor then
	 * initializes instance data with the given bindings.
	 */
	public BindingIterator_Impl(Binding[] b) 
	{
		super() ;
		m_index = 0 ;
		m_remainder = b ;
	}


	/**
	 * Deletes this BindingIterator by disposing of it through the ORB.
	 */
	public void destroy() throws INV_OBJREF 
	{
		try
		{
			_CORBA.Orbix.dispose(this) ;
		} catch (SystemException se) 
			{
				// Any SystemException from dispose is reported to the caller as INV_OBJREF.
				throw new INV_OBJREF("This BindingIterator has already been deleted") ;
			}
	}


	/**
	 * This will return a chunk of Bindings, the maximum size
	 * of which is specified by how_many. It returns false if all Bindings
	 * have already been returned.
	 */
	public boolean next_n(int how_many, BindingListHolder bl) 
	{
		 // The position is read and advanced on the object returned by _deref(), not on this
		 // reference, so next_n and next_one share one cursor.
		 BindingIterator_Impl mybii = (BindingIterator_Impl) _deref() ;
		 
		 // When exhausted, an empty array (not null) is returned together with false.
		 if ( mybii.m_index == mybii.m_remainder.length )
		 {
			 Binding[] empty = new Binding[0] ;
			 bl.value = empty ;
			 return false ;
		 }

		 // Are there less bindings left then requested size ?
		 int extent = mybii.m_remainder.length - mybii.m_index ;	
		 int returnSize = 0 ;
		 // With 5 bindings, m_index 3 and how_many 10, extent is 2 and only two bindings are
		 // returned.
		 if (extent < how_many) 
			 returnSize = extent ;
		 else
			 returnSize = how_many ;
		 
		 // Return the next sets of bindings	
		 Binding[] subbl = new Binding[returnSize] ;
		 for (int i = 0 ; i < returnSize; i ++)
			 subbl[i] = mybii.m_remainder[mybii.m_index ++] ;
		 bl.value = subbl ;

         return true ;
	}


	/**
	 * This will return the next single Binding. It returns false 
	 * if all Bindings have already been returned.
	 */
	public boolean next_one(BindingHolder b) 
	{
		BindingIterator_Impl mybii = (BindingIterator_Impl) _deref() ;
		
		if ( mybii.m_index == mybii.m_remainder.length )
		{
			// Even when exhausted the holder gets a non-null Binding with an empty name, so its
			// value is never null.
			b.value = new Binding() ;
			NameComponent[] nc = new NameComponent[0] ;
			b.value.binding_name = nc ;
			b.value.binding_type = BindingType.ncontext ;
			return false ;
		}

		b.value = new Binding() ;
		b.value = mybii.m_remainder[mybii.m_index] ;
		++ mybii.m_index ;

		return true ;
	}
}
