/*
 * Holds one servant's entry in the ORB object table: its marker, interface type, servant and an
 * interposed BaseObject that becomes the servant's delegate. The constructor runs initialise,
 * which requires the ORB to be a BOA. initialise builds the BaseObject, creates its IOR and
 * records the entry both in the object table and with a loader. The loader may rename the marker,
 * in which case the entry is re-recorded under the new name or left unrecorded.
 */
package IE.Gallerel.OrbixWeb.CORBA;

import IE.Gallerel.OrbixWeb.Features.LoaderClass;
import IE.Gallerel.OrbixWeb.Features.NullLoader;
import IE.Gallerel.OrbixWeb._CORBA;

import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.DynamicImplementation;
import org.omg.CORBA.StringHolder;

//=======================================================================
//
//      This class manages all entries in the Orbix ObjectTable.
//
//=======================================================================

public class ServerObjectMgr 
{
    //	Protected Variables

    public boolean _isConnected = true;

    ServerObjectMgr	next;  				
        // reference to next binding record in chain

    StringHolder	marker;	  			
        // source object marker	

    String			interfaceType; 			
        // source object interface type	

    ObjectRef	objectRef;			
        // system interposed object

    DynamicImplementation	servantObject; 
        // source object

    static LoaderClass default_loader = new NullLoader();

    /**
     * An OutOfMemoryError during initialise becomes NO_MEMORY 10040 with COMPLETED_NO; other
     * exceptions, such as NO_IMPLEMENT, pass through unchanged.
     */
    public ServerObjectMgr( 
        String					t,
        String					agnm,
        LoaderClass		           ldr,
        DynamicImplementation	o
    ){
        try
        {
            initialise(t, agnm, ldr, o);
        }
        catch( OutOfMemoryError ex ) 
        { 
            throw ExceptionHelper.new_NO_MEMORY( 
                ErrorMsgs.getMessage(10040, null), 
                10040, 
                CompletionStatus.COMPLETED_NO 
            ); 
        }
    }


    /**
     * Sets the implementation name on the interposed object; the object table's reOrganise calls
     * this for each entry.
     */
    protected void changeImplementation(String i)
    {
        ((BaseObject)objectRef)._implementation(i);
    }

                                
    /*
	//	initialise ( public )
	//
	//	Creates the interposed object for the servant and
	//	records it in the object table
	//
	*/	
	public void	initialise( 
        String	t, 
		String	mark, 
		LoaderClass loader,
		DynamicImplementation	obj 
    )
    {
        // Only a BOA-based ORB can host servants; otherwise NO_IMPLEMENT 12206 is raised.
        if ( !(_CORBA.Orbix instanceof BOA) )
            throw ExceptionHelper.new_NO_IMPLEMENT( 
                ErrorMsgs.getMessage(12206, null),
                12206,
                CompletionStatus.COMPLETED_NO
            );

        servantObject = obj;
        interfaceType = t;
        marker = new StringHolder( mark );
        
        String host = _CORBA.Orbix.myHost();
        String server = _CORBA.Orbix.myServer();

        // For host h, server s, mark m and type T the string is ":\h:s:m::IFR:T", because the Java
        // literal ":\\" holds a single backslash.
        BaseObject tmp = new BaseObject( 
            ":\\" + host + ":" + server + ":" +
            mark + "::IFR:" + interfaceType
        );
        tmp._objMgr(this);
        tmp._idlist = obj._ids();
        obj._set_delegate( tmp );
        // The given loader is used only when it is non-null and the ORB uses loaders; otherwise
        // the shared NullLoader is used.
        if ( loader != null && _CORBA.Orbix.doUseLoaders() )
            tmp._loader( loader );
        else
            tmp._loader( default_loader );
        tmp._kind = 1;

        tmp._create_ior();  
            // must create the IOR here for use with binder

        // record object before asking the loader about it.

        objectRef = tmp;
            // used by record for ping check
      
        if ( marker.value != null )	
        {
            // The entry is recorded first and the loader may then rewrite name2. For example, with
            // mark "a" rewritten to "b", the entry is removed under "a" and re-recorded under "b";
            // if the loader clears the name, the entry stays out of the table.
            _CORBA.Orbix.orbixObjectTable().record( this );
            StringHolder name2 = new StringHolder( marker.value );
            objectRef._loader().record( objectRef, name2 );
            if (!marker.value.equals( name2.value )) {
                _CORBA.Orbix.orbixObjectTable().remove( this );
                if (name2.value == null) return;
                tmp._marker( name2.value );
                marker = name2;
                _CORBA.Orbix.orbixObjectTable().record( this );
            }
        }
        else 
        {
            // With no marker, the loader is asked to supply one, and the entry is recorded only if
            // it does; otherwise getMarker returns null.
            objectRef._loader().record( objectRef, marker );
            if ( marker.value != null )
            {
                objectRef._marker( marker.value );
                _CORBA.Orbix.orbixObjectTable().record( this );
            }
        }
    }

       
    public String	getMarker() 		   { return marker.value; }

    public String	getInterfaceType() 	   { return interfaceType; }

    public ObjectRef	getObj()                    { return objectRef; }

    public DynamicImplementation	getImplObj() { return servantObject; }


}
