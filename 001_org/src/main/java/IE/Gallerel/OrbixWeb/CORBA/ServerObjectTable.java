package IE.Gallerel.OrbixWeb.CORBA;

import IE.Gallerel.OrbixWeb.Features.Config;
import IE.Gallerel.OrbixWeb.IIOP.IOR;
import IE.Gallerel.OrbixWeb._CORBA;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.Vector;

import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.StringHolder;

//=======================================================================
//
//	IE.Gallerel.OrbixWeb.CORBA.ServerObjectTable
//
//		hashtable containing active object table entries
//
//=======================================================================

public class	ServerObjectTable 
{
    /**
     * One table holds three kinds of key: the plain marker maps to its entry; ":" plus an Orbix
     * type maps to the first entry recorded for that type; ":CORBA_Object" maps to the first entry
     * recorded at all. Hashtable rejects null keys, so recorded markers must be non-null.
     */
    Hashtable	objectTable			//	marker hash-table
    = new Hashtable<String, IE.Gallerel.OrbixWeb.CORBA.ServerObjectMgr>(
        Config.get_OBJECT_TABLE_SIZE(),
        Config.get_OBJECT_TABLE_LOAD_FACTOR()
    );

    //	cleanUp( public )
    // 
	//	Cleans up the table in preparation for deletion.
	//	Saves and removes every entry, then clears the table.
	//
	public synchronized void cleanUp()
	{
        // The same entry can be reached through several keys. remove returns early once the marker
        // key is gone.
        Enumeration entries = objectTable.elements();
        Object lastRecord = null;

        ServerObjectMgr seMgr = null;
        Object mark = null;

        try 
		{
            // The loop ends only through NoSuchElementException, after which whatever is left is
            // cleared.
            while (true) {
                seMgr = (ServerObjectMgr) entries.nextElement();
                ((BaseObject)seMgr.getObj())._save(0);
                remove( seMgr );
            }
        }
        catch( NoSuchElementException ex ) 
        {
            objectTable.clear();
            System.gc();
            return ;
        }
    }

    /**
     * Returns -1 if the new marker is already taken, 0 if the object was not found, and 1 once it
     * has been renamed.
     */
    protected synchronized short changeObjectMarker(
		String	        	interfaceType,
		String	        	oldMarker,
		String	        	newMarker
	)
	{
        //  check for attempt to register marker under an already
        //	in use name.

        if( (ServerObjectMgr)objectTable.get(newMarker) != null )
            return -1;		    

        //  get the entry we want to change

        ServerObjectMgr servObj = findObject( oldMarker, interfaceType );

        if( servObj == null )
            return 0;   //  object not found at all

        //  remove the old entry of this object

        remove( oldMarker, interfaceType );

        //  record the new one

        if( _CORBA.Orbix.doUseLoaders() ) 
        {
			// When the loader's rename returns true, the loader's name replaces the requested one.
			StringHolder sh = new StringHolder( newMarker );
		    if ( servObj.getObj()._loader().rename( servObj.getObj(), sh ) )
			    newMarker = sh.value;
		}
        ((BaseObject)servObj.getObj())._updateMarker( newMarker );

        record( servObj );
        servObj._isConnected = true;
        return 1;
    }

	//	Public functions

    //	findObject ( public )
	//	
	//	locates the ObjectTableEntry associated
	//	with a given marker/interface-type
	//
    public ServerObjectMgr findObject( String agnm, String ifType )
    {
		ServerObjectMgr servObj = null;

		// A null or empty marker means an anonymous bind by type.
		if (agnm != null && !agnm.equals("")) 
            servObj = _CORBA.Orbix.orbixObjectTable().consultByMarker(
                agnm, ifType
            );
		else 
        {
            servObj = _CORBA.Orbix.orbixObjectTable().consultByType( ifType );
            if ( servObj == null && ORB.diag >= 2 )
                System.out.println( "[ Anonymous bind failed on type '"+ifType+"' ]" );
        }
        return servObj;
    }

    //  record ( public )
	//	
	//	Creates an objecttable entry for the given
	//	object and adds it to the hash-table.
	//
    public synchronized void record( ServerObjectMgr se ) 
    {
        // Recording the same entry again does nothing. A different entry under a taken marker
        // raises BAD_PARAM 12228. Type keys and ":CORBA_Object" are only filled when free, so the
        // first object recorded keeps them.
        String agnm = se.getMarker();
        String itype = se.getInterfaceType();
        ServerObjectMgr lastRecord = null;

        if ( ORB.diag >= 2 )
            System.out.println( "Recording object "+agnm+
                 " of type "+itype
            );

        //  Check for already registered

        if ( (lastRecord = 
            (ServerObjectMgr)objectTable.get( agnm )) == se )
            return;

        //  check if same-name is in use
        
        if ( lastRecord != null ) 
        {
            String s = "object marker already in use : "+agnm;
            throw ExceptionHelper.new_BAD_PARAM( 
                s, 12228, CompletionStatus.COMPLETED_NO
            ); 
        }

        //  record user by marker ID.

        objectTable.put( agnm, se );

        //  record by interface type including inherited types

        String[] idlist = se.getImplObj()._ids();
        for( int i = 0; i < idlist.length; i++ ) {
            String id = idlist[i];
            String key = mangleTypeID( id );
            if( (ServerObjectMgr)objectTable.get( key ) == null ) 
            {
                if ( ORB.diag >= 2 )
                    System.out.println( 
                        "[ Recording object for anonymous " +
                        "bind for type "+id+" ]"
                    );

                objectTable.put( key, se );
            }
        }

        //  record as CORBA.Object for anonymous binds

        lastRecord = (ServerObjectMgr)objectTable.get( ":CORBA_Object" );
        if ( lastRecord == null )
            objectTable.put( ":CORBA_Object", se );
    }

    //  consultByMarker ( public )
	//
	//  consults objectTable for an object
	//
	public ServerObjectMgr consultByMarker(
		String agnm,
		String itype
    )
	{  
		ServerObjectMgr s = null;

		if ( ORB.diag >= 2 )
        System.out.println( "[ Consulting Object Table by marker "+agnm+" ]" );
			
		// Missing marker: null.
		if ( (s = (ServerObjectMgr)objectTable.get( agnm )) == null ) {
			return s;
		}
		String typeToCheck = itype;
		try {
            // A trailing NUL is dropped, e.g. "Foo\0" becomes "Foo". An empty type makes
            // charAt(-1) throw, which is ignored.
            int l = typeToCheck.length();	
            char c = typeToCheck.charAt( l - 1 );
            if ( c == '\0' )
	    		typeToCheck = typeToCheck.substring( 0, l - 1  );
		} catch ( Exception err ) {}

		//	already seen
		if ( s.getInterfaceType().equals( typeToCheck ) )
			return s;
		//	all objects are compatible with CORBA.Object
		if ( typeToCheck == null || typeToCheck.equals( "CORBA_Object" ) )
			return s;
		//	IFR type
		boolean checked = false;
        String[] idlist = s.getImplObj()._ids();
        // Matches the Orbix form of each repository id the servant supports, including inherited
        // ones.
        for( int i=0; !checked && i < idlist.length; i++ ) {
            if( typeToCheck.equals( IOR.toOrbixType(idlist[i]) ) )
                checked = true;
        }
		if ( !checked ) {
			if ( ORB.diag >= 3 )
				System.out.println( "[ Target object '"+agnm+"' is not compatible " +
						"with type '"+itype+"']" );
			return null;
		}
		return s;
    }


    //  consultByType ( public )
	//
	//  consults objectTable for an object
	//
	public ServerObjectMgr consultByType(
		String itype
	)
	{
		if ( ORB.diag >= 2 )
			System.out.println( "[ Consulting Object Table by type "+itype+" ]" );
			
		// E.g. "Foo" is looked up as ":Foo".
		String key = mangleInterfaceType( itype );
		return (ServerObjectMgr)objectTable.get( key );
	}

    //	reSize ( public )
	//
	//	Does nothing.
	//
	public void reSize(int sz) 
	{
    }

    //	reOrganise ( public )
    //
	//	"Completely" rearranges the bindings in the object table.
    //
	//	impl_marker --> new implementation marker
    //
	public synchronized void reOrganise( String impl_marker )
	{
		// Every key is visited, so an object also held under type keys gets the same call more
		// than once.
		Enumeration entries = objectTable.elements();
		while ( entries.hasMoreElements() ) {
			ServerObjectMgr servObj = 
				(ServerObjectMgr)entries.nextElement();
			if ( servObj != null )
			  	servObj.changeImplementation( impl_marker );
		}
    }

    //	remove ( public )
    //
	//	Removes an object record from the object table.
    //
	//	servObj --> entry to remove
    //
	public void remove( ServerObjectMgr servObj ) 
	{
		remove( servObj.getMarker(), servObj.getInterfaceType() );
	}

    //	remove ( public )
    //
	//	Removes an ObjectTableEntry for a given marker/
	//	interfaceType.
    //
	//	agnm --> object marker
	//	itype --> object interface type.
    //
	public synchronized void remove( String agnm, String itype )
	{
		ServerObjectMgr servObj = null;

        // Unknown marker: nothing to do.
        if( (servObj = (ServerObjectMgr)objectTable.get( agnm )) == null 
           )
            return;

        objectTable.remove( agnm );
		
		if ( servObj != null ) 
        {
            // Holders of this entry can now see it has been removed.
            servObj._isConnected = false;

            //  remove references by type, including inherited types.

            String[] idlist = servObj.getImplObj()._ids();
            for( int i = 0; i < idlist.length; i++ ) {
                String id = idlist[i];
                String key = mangleTypeID(id);
                ServerObjectMgr se = (ServerObjectMgr)objectTable.get( key );
                // A type slot is dropped only if it points at this servant. It is then left empty,
                // not handed to another object of that type.
                if ( 
                    se != null 
                    && se.getImplObj() == servObj.getImplObj() ) 
                {
                    objectTable.remove( key );
                }
            }

            //  remove reference as CORBA.Object

            ServerObjectMgr se = (ServerObjectMgr)objectTable.get( ":CORBA_Object" );
            if ( se != null )
                if ( se.getImplObj() == servObj.getImplObj() )
                    objectTable.remove( ":CORBA_Object" );
		}
	}

	/**
	 * E.g. a repository id becomes ":" plus its Orbix type name, the same key consultByType
	 * builds.
	 */
	public String mangleTypeID( String id )
	{
		return mangleInterfaceType( IOR.toOrbixType( id ) );
	}

	public String mangleInterfaceType( String itype )
	{
		return ":"+itype;	
	}

    //	isEmpty ( public )
    //
	//	Returns whether the object table is empty
    //
	public boolean isEmpty() { return objectTable.isEmpty(); }

    //	serverObjects ( public )
    //
	//	Returns vector of servant object references for a
    //	 particular server.
    //
	//	marker --> implementation name, or null for all objects
    //
	public java.util.Vector serverObjects( String marker )
	{
		// Type keys and ":CORBA_Object" map to the same entries, so one object can appear several
		// times in the result.
		Vector os = new Vector( objectTable.size() );
		Enumeration entries = objectTable.elements();
		while ( entries.hasMoreElements() ) {
			ServerObjectMgr servObj = 
				(ServerObjectMgr)entries.nextElement();
			if ((servObj != null)
                && (marker == null || servObj.getObj()._implementation().equals( marker )))
				os.addElement( servObj.getObj() );
		}
		return os;
	}

}
