/*
 * Implements a CORBA naming context whose bindings live in a Hashtable keyed by the
 * NSConverter.ID_Kind string of one name component and guarded by m_rwlock. Each new binding is
 * saved through replaceable.save and each removed one is passed to replaceable.delete. Names
 * longer than one component are handled by looking up the leading part here and forwarding the
 * rest to the context found there: directly on the servant when it is local, or through the ORB
 * when it is remote. Local contexts carry a reference count: new_context parks a fresh context in
 * a shared lost+found context, bind_context takes it out and increments the count, and unbind
 * decrements it through bindObjectToLandF, which parks the context again once the count reaches
 * zero. The static m_evictor must be set before any instance is built, and m_root before
 * lost+found is first looked up, because both are dereferenced without checks.
 */
package IE.Gallerel.OrbixWeb.CosNaming;

import IE.Gallerel.OrbixWeb.LoadBalancing.ObjectGroup;
import IE.Gallerel.OrbixWeb.LoadBalancing.ObjectGroupFactory_impl;
import IE.Gallerel.OrbixWeb.LoadBalancing._ObjectGroupStub;
import IE.Gallerel.OrbixWeb._CORBA;
import IE.Gallerel.OrbixWeb._OrbixWeb;

import java.util.Enumeration;
import java.util.Hashtable;

import org.omg.CosNaming.Binding;
import org.omg.CosNaming.BindingType;
import org.omg.CosNaming.NameComponent;
import org.omg.CosNaming.NamingContext;
import org.omg.CosNaming.NamingContextHelper;

public class NamingContext_impl extends org.omg.CosNaming._NamingContextImplBase {
        /**
         * Maps the ID_Kind string of a single component to its NSEntry, so a name is bound at most
         * once per id/kind pair; destroy sets the table to null.
         */
        Hashtable m_table = null;
        NSloader   m_loader;
        /**
         * Only the value 1 means destroyed; destroy is the only code that sets it, and exists() is
         * the only code that reads it.
         */
        int m_deleted;  // to keep track of whether this context is
                        // deleted or not
        int m_refCounter; // reference counter to keep track of entries
                        // bound to this context
        ReentrantWriterPreferenceRWLock m_rwlock = null;
        /**
         * The name under which bindObjectToLandF last parked this context in lost+found; while it
         * is null, landfName falls back to the marker, which is the name new_context parks it
         * under.
         */
        NameComponent[] m_landf_namecomponent = null;
        /**
         * One lock shared by all instances: it serialises m_nextMarker and every change to any
         * context's m_refCounter, because the count is changed from the binding context, not the
         * bound one.
         */
        static Object m_markerLock = new Object();
        /**
         * The constructor calls registerObject on this without a null check, so it must be
         * assigned before the first context is created.
         */
        static Evictor m_evictor;
        static ObjectGroupFactory_impl m_fac;
        /**
         * Sequence number put into each new marker so that two contexts created within the same
         * second, which share a Date.toString() text, still get distinct markers.
         */
        static long m_nextMarker = 0L;
        /**
         * Identifies this context: it is the file name under NSProperties.repository that destroy
         * deletes, the key removed from replaceable.marker_table, and the default lost+found name.
         */
        String m_myMarker=null;
        /**
         * new_context and bind_context resolve lost+found through this context when m_landf is
         * still null.
         */
        static NamingContext_impl  m_root = null;
        /**
         * Shared lost+found context. It is set lazily, either by resolving it under m_root or by
         * creating it in new_context when the resolve reports NotFound.
         */
        static NamingContext_impl  m_landf= null;
        static final String ROOT_MARKER="root";
        final static String LANDF_MARKER = "lost+found";
	int m_deletedrecords;
 /**
  * myname becomes the marker, so the caller must pass a unique one; new_context builds such a
  * marker from a counter and the time.
  */
 public  NamingContext_impl(String myname, NSloader loader) throws org.omg.CORBA.SystemException {
		super(myname,loader);
		m_deleted = 0;
                m_refCounter = 0;
                m_loader = loader;
		// Initial capacity and load factor come from NSProperties rather than Hashtable defaults.
		m_table = new Hashtable(NSProperties.IT_NS_HASH_TABLE_SIZE,NSProperties.IT_NS_HASH_TABLE_LOAD_FACTOR);
		m_myMarker= myname;
		m_evictor.registerObject(this);
               	m_deletedrecords=0;
                m_rwlock = new ReentrantWriterPreferenceRWLock();
}
/**
 * Returns the static factory, so every context hands out the same object.
 */
public  org.omg.CORBA.Object OBfactory (){
	return m_fac;
}
 public void  bind(org.omg.CosNaming.NameComponent[] name, org.omg.CORBA.Object obj)
          throws org.omg.CosNaming.NamingContextPackage.NotFound,org.omg.CosNaming.NamingContextPackage.CannotProceed,org.omg.CosNaming.NamingContextPackage.InvalidName,org.omg.CosNaming.NamingContextPackage.AlreadyBound{

		// A destroyed context drops the request without raising an exception; the other public
		// operations behave the same way.
		if (!exists())
			return;
		try {
        		multiBind(name,obj, BindingType.nobject,false);
		}
        catch(org.omg.CosNaming.NamingContextPackage.NotFound n) {
                // Any NotFound from multiBind is rethrown with reason not_object and the full
                // name, so the reason and rest_of_name it carried are replaced.
                throw new org.omg.CosNaming.NamingContextPackage.NotFound(org.omg.CosNaming.NamingContextPackage.NotFoundReason.not_object,name);
        }
        catch(org.omg.CosNaming.NamingContextPackage.CannotProceed e) {
                throw new org.omg.CosNaming.NamingContextPackage.CannotProceed(e.cxt, e.rest_of_name);
        }
        catch(org.omg.CosNaming.NamingContextPackage.InvalidName i) {
                throw new org.omg.CosNaming.NamingContextPackage.InvalidName();
        }
        catch(org.omg.CosNaming.NamingContextPackage.AlreadyBound a) {
                throw new org.omg.CosNaming.NamingContextPackage.AlreadyBound();
        }
}
 
/*******************************************************************************************
 *	bindObjectToLandF(): when a local subcontext is unbound, its reference counter is
 *		decremented; once it drops to zero the context is bound to the "lost+found"
 *		directory.  The Id it is bound under is given a date and time suffix.
 *
 *******************************************************************************************/
private void  bindObjectToLandF(org.omg.CORBA.Object obj, String id)
          throws org.omg.CosNaming.NamingContextPackage.NotFound,org.omg.CosNaming.NamingContextPackage.CannotProceed,org.omg.CosNaming.NamingContextPackage.InvalidName{
	String date=null;
	NameComponent[] newName=null;
	boolean lockReleased = false;

	NamingContext temp = NamingContextHelper.narrow(obj);
	if (temp == null || _CORBA.is_nil(temp)) {
	        NSHelper.print("BINDOBJECTTOLANDF::OOPS:context is NULL");
	}
	// Only unbind calls this, and only for non-remote bindings, so _deref yields the local servant
	// whose count is changed.
	NamingContext_impl impl = ( NamingContext_impl) temp._deref();
	try {
		// A write lock is needed here as the reference counter is modified.
		m_rwlock.writeLock().lock();

        	// The counter belongs to the unbound subcontext and is changed under m_markerLock. The
        	// write lock is dropped right after the decrement, so the lost+found bind below
        	// runs without holding it.
        	if (impl.m_refCounter > 0) {
			synchronized (m_markerLock) { impl.m_refCounter--; }
			lockReleased = true;
			m_rwlock.writeLock().unlock();

			// The zero test reads the count after the locks are dropped. For example, a context
			// bound under two names has count 2; unbinding one leaves 1 and nothing is parked, and
			// unbinding the second leaves 0, so it is parked.
			if (impl.m_refCounter == 0) {
				try {
					date=new java.util.Date().toString();
					// id is the ID_Kind string of the unbound entry, so the lost+found name is
					// that string, then "_", then the current Date.toString() text.
					newName=NSConverter.string_to_name(id+"_"+date);
					// Recorded before the bind so that landfName later finds this entry when
					// bind_context or destroy removes the context from lost+found.
					impl.m_landf_namecomponent=newName;
			                // Bound with multiBind, so no reference counting takes place. An
			                // AlreadyBound, which arises when the same id is parked twice within
			                // one second, is swallowed, and the context is then not parked.
			                m_landf.multiBind(impl.m_landf_namecomponent,temp, BindingType.ncontext,false);
			        }
			        catch(org.omg.CosNaming.NamingContextPackage.NotFound n) {
			                throw new org.omg.CosNaming.NamingContextPackage.NotFound(n.why,n.rest_of_name);
			        }
			        catch(org.omg.CosNaming.NamingContextPackage.CannotProceed c) {
			                throw new org.omg.CosNaming.NamingContextPackage.CannotProceed(c.cxt, c.rest_of_name);
			        }
			        catch(org.omg.CosNaming.NamingContextPackage.InvalidName i) {
			                throw new org.omg.CosNaming.NamingContextPackage.InvalidName();
			        }
			        catch(org.omg.CosNaming.NamingContextPackage.AlreadyBound a) {
			        }
			}
		}
       	}
        catch(InterruptedException e)
        {
        	NSHelper.print("InterruptedException - bindObjectToLandF");
        }
        finally {
		// In the branch where the count was positive, the write lock was already released early;
		// unlocking again here would release it twice.
		if (lockReleased == false)
        		m_rwlock.writeLock().unlock();
        }
}
 
 
 
 	
 /**
  * Binds a context rather than an object. For a local context that is not going into or coming
  * from lost+found, the method also removes it from lost+found when its count is zero and then
  * increments the count.
  */
 public void  bind_context(org.omg.CosNaming.NameComponent[] name, org.omg.CosNaming.NamingContext cxt)
          throws org.omg.CosNaming.NamingContextPackage.NotFound,org.omg.CosNaming.NamingContextPackage.CannotProceed,org.omg.CosNaming.NamingContextPackage.InvalidName,org.omg.CosNaming.NamingContextPackage.AlreadyBound{


		if (!exists())
			return;		
        // The name is checked here as well as in multiBind because name[0].id is read below before
        // multiBind runs.
        if (name.length == 0) {
                throw new org.omg.CosNaming.NamingContextPackage.InvalidName();
        }
        if (name[0].id.length()==0) {
                throw new org.omg.CosNaming.NamingContextPackage.InvalidName();
        }


	try {
		// Only local contexts are reference counted; a remote context is simply bound.
		if (!_OrbixWeb.Object(cxt)._isRemote()) {
			// Binding a name equal to the lost+found marker, or binding into lost+found itself,
			// does not count as a reference, so neither case changes the count or moves the
			// context.
			if (name[0].id.equals(LANDF_MARKER) || m_myMarker.equals(LANDF_MARKER)) {
				multiBind(name,cxt, BindingType.ncontext,false);
				return;
			}
 
 
			// Safe to cast only because the _isRemote check above showed a local object.
			NamingContext_impl c = (NamingContext_impl) cxt._deref();
			/*
			 *  An unreferenced context is kept in "lost+found";
			 *	remove it from there before binding it here,
			 *	then increment its reference counter.
			 */
                        if (c.m_refCounter == 0) {
                                // A zero count means the context is still parked in lost+found
                                // under landfName(), so it is removed
                                // there before being bound here. NotFound is ignored, so a context
                                // absent from lost+found is still bound.
                                NameComponent[] landfEntryName=null;
                                landfEntryName=c.landfName();
                                try {
                                        // m_landf is static, so this lookup through m_root happens
                                        // at most until one instance has set it.
                                        if (m_landf==null) {
                                                NameComponent[] landfPath = null;
                                                landfPath = NSConverter.string_to_name(LANDF_MARKER);
                                                NamingContext tempContext = (NamingContextHelper.narrow( (m_root.resolve(landfPath))));
                                                m_landf = (NamingContext_impl)tempContext._deref();

                                                landfPath=null;
                                                tempContext=null;
                                        }
                                        m_landf.unbind(landfEntryName);
                                }
                                catch (org.omg.CosNaming.NamingContextPackage.NotFound n0) {}
                                landfEntryName=null;
                        }
 
 			  // The count is raised only after multiBind succeeds. An AlreadyBound or other
 			  // exception from the bind leaves the count unchanged.
 			  multiBind(name,cxt, BindingType.ncontext,false);
                          synchronized (m_markerLock) { c.m_refCounter++; }
		}
		else {
			  // Remote contexts are bound with no lost+found handling and no count.
			  multiBind(name,cxt, BindingType.ncontext,false);
		}
	}
	catch (java.lang.NullPointerException npe) {
		// A NullPointerException from any step above is printed with the name and markers involved
		// and is not passed to the caller.
		System.err.println("Null Pointer Exception caught in bind_context");
		System.err.println("nameComponent[0].id = "+name[0].id);
		System.err.println("LANDF_MARKER = "+LANDF_MARKER);
		System.err.println("m_myMarker = " + m_myMarker);
		npe.printStackTrace();
	}
		
}
 /**
  * Creates the context through new_context, which parks it in lost+found, and then binds it
  * through bind_context, which takes it out again and sets its count to 1.
  */
 public org.omg.CosNaming.NamingContext  bind_new_context(org.omg.CosNaming.NameComponent[] name)
          throws org.omg.CosNaming.NamingContextPackage.NotFound,org.omg.CosNaming.NamingContextPackage.CannotProceed,org.omg.CosNaming.NamingContextPackage.InvalidName,org.omg.CosNaming.NamingContextPackage.AlreadyBound{

		org.omg.CosNaming.NamingContext v=null;
		// On a destroyed context this returns null rather than throwing.
		if (!exists())
			return null;
	 	 v=new_context();
		try {
			bind_context(name,v);
		}
                catch(org.omg.CosNaming.NamingContextPackage.AlreadyBound a) {
			try {
				try {
					// The new context is empty, so destroy normally succeeds: it deletes its
					// repository file and removes it from lost+found. NotEmpty and any other
					// throwable are ignored, so the caller sees the AlreadyBound.
					v.destroy();
				}
				catch(org.omg.CosNaming.NamingContextPackage.NotEmpty e) { }
			}
  			catch(Throwable t) {}
			throw new org.omg.CosNaming.NamingContextPackage.AlreadyBound();
		}
		return v;
	}
 
 /**
  * Succeeds only for an empty context; after it succeeds, exists() returns false and the public
  * operations return early.
  */
 public void  destroy()
          throws org.omg.CosNaming.NamingContextPackage.NotEmpty{
		if (!exists())
			return;

		if (m_table.size()==0) {
			m_deleted=1;

			String g =	NSProperties.repository+"/"+m_myMarker;
			java.io.File f = new
		 java.io.File(NSProperties.repository+"/"+m_myMarker);
			// Removes the persisted form of this context, located by its marker under the
			// repository directory.
			f.delete();

			// Dropping the table and loader means later access must go through the exists() guard.
			m_table=null;
			m_loader = null;
			// Forgets this context's marker in the shared marker table kept by replaceable.
			replaceable.marker_table.remove(m_myMarker);
			try {
				// Removes the context from lost+found under landfName(). If the context is bound
				// elsewhere and not parked, this raises NotFound, which is only printed.
				m_landf.unbind(landfName());
			}
                	catch(Exception e)
                		{
				NSHelper.print("Exception during unbind() in destroy(): "+e.toString());
                		}

		}
		else {
			NSHelper.print("destroy throwing NotEmpty exception...");
			throw new org.omg.CosNaming.NamingContextPackage.NotEmpty();
		}
	    }
/**
 * The name this context has in lost+found: the one bindObjectToLandF recorded, or else its marker,
 * as new_context leaves it.
 */
NameComponent[] landfName() {
	return (m_landf_namecomponent != null) ? m_landf_namecomponent : NSConverter.string_to_name(m_myMarker);
}
public boolean exists() {
		if (m_deleted == 1) {
			return false;
		}
		else {
			return true;
		}
	}
/**
 * Puts an entry into the table under the same ID_Kind key that multiBind uses. It takes no lock
 * and does not save the entry to the repository.
 */
public final void insertMapping (NSEntry entry)
        {
		NameComponent component[] = new NameComponent[1];
		component[0] = new NameComponent (entry.m_id, entry.m_kind);
		String name = NSConverter.ID_Kind(component[0]);
		component = null;
		m_table.put(name,entry);
		name=null;
        }
  
/**
 * Returns up to how_many bindings in bl and puts the rest in a BindingIterator_Impl. For example,
 * with 5 bindings and how_many 2, bl holds 2 and the iterator 3; with how_many 7, bl holds all 5
 * and bi is left unset.
 */
public void  list(int how_many,
	org.omg.CosNaming.BindingListHolder bl, org.omg.CosNaming.BindingIteratorHolder bi){
 
	Enumeration values = null;
	Binding tempbinding[];
	NSEntry entry1;
 
	boolean addToIterator = true;
	// A negative count is treated as 0, which puts every binding into the iterator.
	if (how_many < 0)
		how_many = 0;
	int length = 0; 
 
	try {
		m_rwlock.readLock().lock();
 
		length=m_table.size();
 
		//if how many is greater than the table size, what is returned in
 		//bl to caller.
		if (how_many >= length) {
			how_many = length;
			//no binding iterator has to be created.
			addToIterator = false;
		}
	
		// The size and the clone are both taken under the same read lock, so the counts used below
		// match the enumeration even if the table changes after unlocking; the order follows
		// Hashtable enumeration.
		values = ((Hashtable) m_table.clone()).elements();
	}
	catch(InterruptedException e)
	{
		NSHelper.print("InterruptedException occured -list()");
        }
        finally
        {
                                 m_rwlock.readLock().unlock();
        }

	bl.value=new Binding[how_many];
 
	int i=0;
	for (i=0;i<how_many;i++) {
	   	entry1 = (NSEntry) (values.nextElement());
                bl.value[i]=entry1.getBinding();
	   	entry1 = null;
	}
 
	if (addToIterator == true) {
		int numberLeft = length - how_many;
		//allocate space to place the remaining elements
		tempbinding = new Binding[numberLeft];
		for (i=0; i<numberLeft; i++) {
		   entry1 = (NSEntry) (values.nextElement());
		   tempbinding[i]=entry1.getBinding();
		   entry1 = null;
		}
		values=null;
		BindingIterator_Impl bi_pointer = new BindingIterator_Impl(tempbinding);
		bi.value=bi_pointer;
		bi_pointer=null;
	}
	entry1=null;
	values=null;

	}

/**
 * Shared binding routine for bind, bind_context and the lost+found handling; type selects whether
 * obj is stored as an object or a context entry.
 */
private void multiBind(org.omg.CosNaming.NameComponent[] nc, org.omg.CORBA.Object obj, org.omg.CosNaming.BindingType type,boolean visited)
  throws org.omg.CosNaming.NamingContextPackage.NotFound,org.omg.CosNaming.NamingContextPackage.CannotProceed,org.omg.CosNaming.NamingContextPackage.InvalidName,org.omg.CosNaming.NamingContextPackage.AlreadyBound {

	NSEntry entry1=null;
	boolean iam_context=false;
	int entry_is_context=BindingType._nobject;
	int length=nc.length;

	if (length==0) {
		throw new org.omg.CosNaming.NamingContextPackage.InvalidName();
	}
	if (nc[0].id.length()==0) {
		throw new org.omg.CosNaming.NamingContextPackage.InvalidName();
	}
	/**
	 *      first we decode the binding type between :
         *      type=type object or context
	 */
	if (type.equals(org.omg.CosNaming.BindingType.ncontext)) {
                iam_context=true;
	}
        // For a name longer than one component, the first component is resolved here and the rest
        // is bound in that context. For example, [a,b,c] resolves a and then calls bind or
        // bind_context with [b,c] there.
        if (length!=1) {
		/**
		 *      so we need to resolve the context under which binding needs to be done
		 */
		org.omg.CORBA.Object bound=null;
		NamingContext cxt =null;
        	NameComponent[] multinc = new NameComponent[1];
                NameComponent[] newnc=null;
		multinc[0]=nc[0];
		newnc= new NameComponent[nc.length-1];

		for(int i=0; i<nc.length-1;i++) {
			newnc[i]=nc[i+1];
		}

		// A missing first component is reported as not_context, carrying only that component.
		try { bound= resolve(multinc); }
		catch(org.omg.CosNaming.NamingContextPackage.NotFound n) {
			throw new org.omg.CosNaming.NamingContextPackage.NotFound( org.omg.CosNaming.NamingContextPackage.NotFoundReason.not_context, multinc);
                    }
		// If the first component is bound to something that is not a context, the method prints a
		// message and returns without binding or throwing.
		cxt = NamingContextHelper.narrow(bound);
		if (cxt == null  || _CORBA.is_nil(cxt)) {
			NSHelper.print("MULTIBIND::OOPS:context is NULL (index is > 1)");
			return;
		}
		if (iam_context==true) {
			NamingContext newcxt = NamingContextHelper.narrow(obj);
			if (newcxt == null || _CORBA.is_nil(newcxt)) {
				NSHelper.print("MULTIBIND::OOPS:context is NULL (index is > 1)");
				return;
			}
			// Going through bind_context means that the reference counting and lost+found handling
			// happen in the target context.
			cxt.bind_context(newnc,newcxt);
		}
		else {
			cxt.bind(newnc,obj);
		}
		return;
	}//big if for index greater than 1.
	/**
	 *	here index is 1 for sure
	 *before we do something, check if a binding already exists..
	 * for that we get a read lock
	 */
	String tempname=NSConverter.ID_Kind(nc[0]);

	// First duplicate check under the read lock. The lock is released before the entry is built,
	// so the check is repeated under the write lock below.
	try {		
	        m_rwlock.readLock().lock();
		entry1 = (NSEntry)m_table.get(tempname);
	}
	catch(InterruptedException e)
	{
		NSHelper.print("InterruptedException occured - multibind()");
	}
	finally
	{
	        m_rwlock.readLock().unlock();
	}

	/**	if an entry was found the name is already bound...so throw already bound exception **/
	if (entry1!=null) {
		throw new org.omg.CosNaming.NamingContextPackage.AlreadyBound();
	}
	else { /** go ahead and bind**/
		// The entry stores the stringified reference that the ORB produces.
		String ior = _CORBA.Orbix.object_to_string(obj);

		NSEntry myentry = null;
		if (iam_context) {
			entry_is_context=BindingType._ncontext;
			NamingContext tempC = NamingContextHelper.narrow(obj);
			if (tempC == null  || _CORBA.is_nil(tempC)) {
				NSHelper.print("MULTIBIND::OOPS:context is NULL (index is 1)");
				return;
			}
			// A remote context is recorded with count 0 and an empty marker. A local one records
			// its current count and marker, which bind_context reads before it increments the
			// count.
			if (_OrbixWeb.Object(tempC)._isRemote()) {
			        myentry = new NSEntry(nc,entry_is_context,ior,0,"");
			}
			else {
				NamingContext_impl tempI = (NamingContext_impl) tempC._deref();
		  		myentry = new NSEntry(nc,entry_is_context,ior,tempI.m_refCounter,tempI.m_myMarker);
			}
		}
		else {
			myentry = new NSEntry(nc,entry_is_context,ior,0,"");
		}
		//	finally  here, lets make an entry in the NS
		try {
			m_rwlock.writeLock().lock();
			// Another thread may have bound the same name between the two lock phases; this check
			// and the insert happen atomically under the write lock.
			if (m_table.get(tempname) != null)
				throw new org.omg.CosNaming.NamingContextPackage.AlreadyBound();
			m_table.put(tempname,myentry);
	  		/**
			 *	once the insertion is done the new entry
		  	 *	is also saved to the repository
 			 */
			replaceable.save(myentry,m_myMarker);
		}
		catch(InterruptedException e) {
			NSHelper.print("InterruptedException - multibind");
		}
		finally {
			m_rwlock.writeLock().unlock();
		}
		nc=null;
		tempname=null;
		obj=null;
	}
}

/**
 * Creates a context with a fresh marker, saves it, and parks it in lost+found under that marker
 * until bind_context binds it elsewhere. If lost+found is missing under m_root, it is created and
 * bound there first.
 */
public org.omg.CosNaming.NamingContext  new_context() {
	if (!exists())
		return null;

	java.util.Date today=null;
	today=new java.util.Date();
	String name1=today.toString();
	today=null;
	// ':' is replaced with '#' because the marker is also used as a repository file name.
	name1=name1.replace(':','#');
	NamingContext_impl d =null;
	String piped = null;
	synchronized(m_markerLock) {
		// Marker form: "NC_", then the counter, then "_", then the edited time text; the counter
		// is read and incremented under the same lock.
		piped = new String("NC_"+m_nextMarker+"_"+name1);
		m_nextMarker++;
		name1=null;
	}
	try {
		d= new NamingContext_impl (piped,m_loader);
	}
	catch(java.lang.NullPointerException npe) {
		System.err.println("Attempted to add a context with a null marker - this is a race condition");
	}
	  // d is dereferenced here without a check, so a NullPointerException caught above surfaces at
	  // this point.
	  replaceable.save(d,d.m_myMarker);
          // The marker is used as the lost+found name, which is the name landfName() returns while
          // m_landf_namecomponent is null.
          NameComponent[] c =NSConverter.string_to_name(d.m_myMarker);		
	// the new context is kept in "lost+found" until it is bound somewhere;
	// "lost+found" itself is created under the root context if missing
	  try {
	  	if (m_landf!=null) {
	  		try {
	  			m_landf.multiBind(c, d, BindingType.ncontext,false);
	   		} 
	    		catch (org.omg.CosNaming.NamingContextPackage.AlreadyBound a) {
	    			// A binding already present under a freshly made marker is treated as fatal
	    			// and ends the process.
	    			a.printStackTrace();
	    			System.exit(1);
	    		}
	  	}
	  	else {
	  		NameComponent landfPath[] =NSConverter.string_to_name(LANDF_MARKER);
			org.omg.CORBA.Object landfObject= null;
			try {
				// Any lookup failure other than NotFound ends the process below.
				landfObject=m_root.resolve(landfPath);
	    		} 
	  		catch (org.omg.CosNaming.NamingContextPackage.NotFound n) {
				// lost+found does not exist yet, so it is created with the fixed marker,
				// persisted, and bound under the root; an AlreadyBound from that bind is ignored.
				m_landf= new NamingContext_impl(LANDF_MARKER,m_loader);
				m_landf.m_myMarker=LANDF_MARKER;
				replaceable.save(m_landf,LANDF_MARKER);
			
				try {
					m_root.multiBind(landfPath,m_landf, BindingType.ncontext,false);

				} 
	    			catch (org.omg.CosNaming.NamingContextPackage.AlreadyBound a) {
				}
			}
	    		catch (org.omg.CosNaming.NamingContextPackage.CannotProceed a) {
	    			a.printStackTrace();
	    			System.exit(1);
	    		} 
	    		catch (org.omg.CosNaming.NamingContextPackage.InvalidName a) {
	    			a.printStackTrace();
	    			System.exit(1);
	    		} 
	    		landfPath=null;
			// m_landf stays null only when the resolve above found an existing lost+found, so the
			// resolved object is narrowed and dereferenced as the local servant.
			if (m_landf==null) {
				NamingContext tempC = NamingContextHelper.narrow(landfObject);
				if (tempC == null || _CORBA.is_nil(tempC))  {
					NSHelper.print("NEW_CONTEXT:OOPS:context is NULL");
					System.err.println("Temporary Context is null.");
					System.exit(1);
				}
	         		m_landf = (NamingContext_impl)tempC._deref();
	 			tempC = null;
			}
			try {
        	    		m_landf.multiBind(c, d, BindingType.ncontext,false);
			}
			catch (org.omg.CosNaming.NamingContextPackage.AlreadyBound a) {
				 a.printStackTrace();
				 System.exit(1);
			}
		  }
	  } 
	  catch (org.omg.CosNaming.NamingContextPackage.NotFound a) {
	 	// Any naming exception while parking the new context ends the process.
	 	a.printStackTrace();
	 	System.exit(1);
	  } 
	  catch (org.omg.CosNaming.NamingContextPackage.CannotProceed a) {
	 	a.printStackTrace();
	 	System.exit(1);
	  } 
	  catch (org.omg.CosNaming.NamingContextPackage.InvalidName a) {
	 	a.printStackTrace();
	 	System.exit(1);
	  } 
	  c=null;
	  return (org.omg.CosNaming.NamingContext)d;
	}
 
 /**
  * Binds obj as an object under name, replacing any existing binding. The write lock is held
  * across both steps, and unbind and multiBind take the same lock again inside it.
  */
 public void  rebind(org.omg.CosNaming.NameComponent[] name, org.omg.CORBA.Object obj)
          throws org.omg.CosNaming.NamingContextPackage.NotFound,org.omg.CosNaming.NamingContextPackage.CannotProceed,org.omg.CosNaming.NamingContextPackage.InvalidName{

		if (!exists())
			return;

	  try {
		// This lock needs for modification. Read is not enough.
		m_rwlock.writeLock().lock();

		try {
		 // NotFound is ignored so that rebinding an unbound name works like bind.
		 unbind(name);
		}
                catch(org.omg.CosNaming.NamingContextPackage.NotFound n) {
	 	}
		  // An AlreadyBound from this call is swallowed by the catch below, so rebind raises no
		  // such exception.
		  multiBind(name,obj,org.omg.CosNaming.BindingType.nobject,false);
	 }
	catch(org.omg.CosNaming.NamingContextPackage.NotFound n) {
		 throw new org.omg.CosNaming.NamingContextPackage.NotFound(n.why, n.rest_of_name);
	 }
        catch(InterruptedException e)
        {
		NSHelper.print("InterruptedException occured - resolve()");
        }
	catch(org.omg.CosNaming.NamingContextPackage.CannotProceed e) {
                throw new org.omg.CosNaming.NamingContextPackage.CannotProceed(e.cxt, e.rest_of_name);
        }
       	catch(org.omg.CosNaming.NamingContextPackage.InvalidName i) {
                throw new org.omg.CosNaming.NamingContextPackage.InvalidName();
        }
	catch(org.omg.CosNaming.NamingContextPackage.AlreadyBound e) {}
    	finally {
		m_rwlock.writeLock().unlock();
	}
}
 
/**
 * Unlike rebind, this holds no lock across the two steps. Any exception from unbind and an
 * AlreadyBound from bind_context are ignored, so the old context's count is lowered and the new
 * one's raised.
 */
public void  rebind_context(org.omg.CosNaming.NameComponent[] name, org.omg.CosNaming.NamingContext cxt)
          throws org.omg.CosNaming.NamingContextPackage.NotFound,org.omg.CosNaming.NamingContextPackage.CannotProceed,org.omg.CosNaming.NamingContextPackage.InvalidName{
		if (!exists())
			return;

		try {
			unbind(name);
		}
		catch(Exception e) {
		}
		try {
			bind_context(name,cxt);
		}
		catch(org.omg.CosNaming.NamingContextPackage.AlreadyBound n) {
		}
	}
 /**
  * Looks up the first component and either forwards the rest of the name or returns the bound
  * object. For single names, it may replace an object group with the member the group picks, and
  * it returns null when a local context involved has been destroyed.
  */
 public org.omg.CORBA.Object resolve(NameComponent[] nc)
  throws org.omg.CosNaming.NamingContextPackage.NotFound,org.omg.CosNaming.NamingContextPackage.CannotProceed,org.omg.CosNaming.NamingContextPackage.InvalidName{

	// A destroyed context returns null instead of raising NotFound.
	if (!exists())
		return null;

	int index,bindingType;
	org.omg.CORBA.Object object=null;
	NSEntry entry=null;
	int length=nc.length;
	if (length==0) {
		throw new org.omg.CosNaming.NamingContextPackage.InvalidName();
	}
	if (nc[0].id.length()==0) {
		throw new org.omg.CosNaming.NamingContextPackage.InvalidName();
	}
	// check if the id+kind exists in the hash table
	String askedname = NSConverter.ID_Kind (nc[0]);
	try	{
		m_rwlock.readLock().lock();
		entry=(NSEntry) (m_table.get(askedname));
	}
	catch(InterruptedException e) {
		NSHelper.print("InterruptedException occured - resolve()");
	}
	finally	{
		m_rwlock.readLock().unlock();
	}
	askedname=null;

	// The reason depends on the name length: a missing single name is not_object, and a missing
	// leading component of a longer name is not_context. Both carry the full name.
	if (entry==null) {
		if (length==1) {
			NSHelper.print("Throwing not found(object) exception");
			throw new org.omg.CosNaming.NamingContextPackage.NotFound( org.omg.CosNaming.NamingContextPackage.NotFoundReason.not_object, nc);
		}
		else {
			NSHelper.print("Throwing not found(context) exception");
			throw new org.omg.CosNaming.NamingContextPackage.NotFound( org.omg.CosNaming.NamingContextPackage.NotFoundReason.not_context, nc);
	}
	}
	try	{
		m_rwlock.readLock().lock();
		// A SystemException while rebuilding the object is printed and leaves object null; for a
		// single name that null is returned.
		object=entry.getObject(); //do sth to get the object as requested
	}
	catch(InterruptedException e) {
		NSHelper.print("InterruptedException occured - resolve()");
 	}
 	catch(org.omg.CORBA.SystemException i) {
 		NSHelper.print("RESOLVE:OOPS: unacceptable... SystemException");
 		NSHelper.print("RESOLVE"+i.toString());
	}
	finally
	{
		m_rwlock.readLock().unlock();
        }

	bindingType=entry.m_bindingType;

	// For example, [a,b,c] copies [b,c] into newnc and resolves it in the context bound to a. The
	// loop writes every slot, including the one set before it.
	if (length>1) {
	// the first component names a context; resolve the rest of the name in it
	NamingContext cxt=null;
	index=1; //(2-1)
	NameComponent newnc[] = new NameComponent[length-1];
	newnc[0]=nc[index];
	for(int i=1; i<length;i++) {
	 	newnc[i-1]=nc[i];
	}
	nc=null;
	cxt = NamingContextHelper.narrow(object);
	if (cxt == null || _CORBA.is_nil(cxt)) {
		NSHelper.print("RESOLVE::OOPS:context is NULL (index is > 1)");
		return null;
	}
	else{
	// A remote context is called through the ORB; a local one is called directly on its servant.
	if (_OrbixWeb.Object(cxt)._isRemote()){
		object=  cxt.resolve(newnc);

		return object;
	}
	else {
	NamingContext_impl tempC =(NamingContext_impl) cxt._deref();
			return tempC.resolve(newnc);

	} 
	}
	}
	// Applies only to single-component names, because longer names returned above. Any failure
	// while detecting or picking from a group sets the result to a null object.
	if ( (NSProperties.use_LB ==1)   ){
		ObjectGroup a=null;
		/** used for Load Balancing purposes*/
		try {
			if (object instanceof _ObjectGroupStub) {
				a=(_ObjectGroupStub)object;
			}	
			else if (object instanceof ObjectGroup) {
		          	a= (ObjectGroup) object;
			}	
		}
		catch (Exception e) { a=null;}
		try {
	   		if ( !(a==null) ) {
				object= a.pick(); // let the object group choose a member
	   		}
		}
		catch (Exception e) { object=null;}
	}

	if(object!=null) {
		// A local context that has been destroyed resolves to null.
		if (bindingType==BindingType._ncontext)  {
                          NamingContext tempC = NamingContextHelper.narrow(object);
                          if (tempC == null || _CORBA.is_nil(tempC))  {
                                  NSHelper.print("RESOLVE::OOPS:context is NULL (index is > 1)");
                                  return  null;
                          }
			if (_OrbixWeb.Object(tempC)._isRemote()) {
			}
			else {
				NamingContext_impl  c = (NamingContext_impl)(tempC._deref());
	                  		tempC = null;
				// A context binding resolves to null if this context or the bound local context
				// has been destroyed.
				if (exists()==false || (c != null && c.exists()==false)) {
                                       	return null;
				}
			}						
		}	 
	}
 	return object;
}

/**
 * Works like resolve but returns the stored object group itself. It has no load-balancing pick and
 * no destroyed-context check, and it always forwards longer names through the ORB interface.
 */
public org.omg.CORBA.Object  resolve_object_group(org.omg.CosNaming.NameComponent[] nc)
          throws org.omg.CosNaming.NamingContextPackage.NotFound,org.omg.CosNaming.NamingContextPackage.CannotProceed,org.omg.CosNaming.NamingContextPackage.InvalidName{

	if (!exists())
		return null;

	org.omg.CORBA.Object object=null;
	NSEntry entry=null;
        int length=nc.length;
	if (length==0)
                {
                throw new org.omg.CosNaming.NamingContextPackage.InvalidName();
                }
	if (nc[0].id.length()==0) {
                throw new org.omg.CosNaming.NamingContextPackage.InvalidName();
                }
	
	         // check if the id+kind exists in the hash table
         String askedname = NSConverter.ID_Kind (nc[0]);
 
         try
         {
                 m_rwlock.readLock().lock();
                 entry=(NSEntry) (m_table.get(askedname));
         }
         catch(InterruptedException e)
         {
                 NSHelper.print("InterruptedException occured - resolve_object_group");
         }
         finally
         {
                 m_rwlock.readLock().unlock();
         }

		askedname=null;

		if (entry==null) {
			if (length==1) {
				throw new org.omg.CosNaming.NamingContextPackage.NotFound( org.omg.CosNaming.NamingContextPackage.NotFoundReason.not_object, nc);
				}
			else {
			throw new org.omg.CosNaming.NamingContextPackage.NotFound( org.omg.CosNaming.NamingContextPackage.NotFoundReason.not_context, nc);
			}
		}
							
		try
		{
			object=entry.getObject();
			if (object == null)  {
	NSHelper.print("Object is NULL");
			}
			else {
	NSHelper.print("Object is not NULL");
			}
		}
		catch(org.omg.CORBA.SystemException i)	{
	NSHelper.print("RESOLVE_OBJECT_GROUP:OOPS: unacceptable...SystemException");
	NSHelper.print("RESOLVE_OBJECT_GROUP"+i.toString());
		}
	
	
// The remaining components are resolved by the next context's resolve_object_group, so the group
// is returned unpicked at every level.
if (length>1)  {
	NamingContext cxt =null;

	int index=1; //(2-1)
	NameComponent newnc[] = new NameComponent[length-1];
	newnc[0]=nc[index];
		for(int i=1; i<length;i++)
		{
	   		newnc[i-1]=nc[i];
		}
	nc=null;
		      cxt = NamingContextHelper.narrow(object);
	if (cxt == null || _CORBA.is_nil(cxt)) {
		NSHelper.print("RESOLVE_OBJECT_GROUP::OOPS:context is NULL (index is > 1)");
		return null;
	}

	      object=  cxt.resolve_object_group(newnc);
		return object;
}
	return object;
	}

/**
 * For longer names, everything but the last component is resolved, and the last is unbound there.
 * For example, [a,b,c] resolves [a,b] and calls unbind with [c] on the result.
 */
public void unbind(org.omg.CosNaming.NameComponent[] nc)
          throws org.omg.CosNaming.NamingContextPackage.NotFound,org.omg.CosNaming.NamingContextPackage.CannotProceed,org.omg.CosNaming.NamingContextPackage.InvalidName{
	if (!exists())
		return;

	NSEntry entry = null;
	org.omg.CORBA.Object bound = null;
	boolean systemException = false;
        if (nc.length==0)
                {
                throw new org.omg.CosNaming.NamingContextPackage.InvalidName();
                }
	if (nc[0].id.length()==0) {
                throw new org.omg.CosNaming.NamingContextPackage.InvalidName();
                }
        if (nc.length!=1)
                {
		/** resolve the leading components and forward the unbind of the last one to that context*/
		NameComponent leader[] = new NameComponent[nc.length-1];
                //we skip the last one  from the set of nc and do a resolve....to object
               	  NameComponent[] newnc1 =  new NameComponent[1];
	          	// Only the last component is forwarded, so the target context sees a
	          	// single-component name and takes the local path below.
	          	newnc1[0]= new NameComponent(nc[nc.length-1].id,nc[nc.length-1].kind);
		for (int i=0;i<nc.length-1;i++)
			leader[i]=nc[i];
		 	// Errors from resolving the leading part, such as NotFound or InvalidName, propagate
		 	// unchanged.
		 	org.omg.CORBA.Object object = resolve(leader);
			NamingContext tempC = NamingContextHelper.narrow(object);
                	if (tempC == null || _CORBA.is_nil(tempC))  {
                        	NSHelper.print("UNBIND::OOPS:context is NULL (index is > 1)");
                        	throw new org.omg.CosNaming.NamingContextPackage.NotFound( org.omg.CosNaming.NamingContextPackage.NotFoundReason.not_context, nc);
                	}
			tempC.unbind(newnc1);
	
		return;

	}

	
	String askedname = NSConverter.ID_Kind(nc[0]);

	try
	{
		m_rwlock.readLock().lock();
		entry=(NSEntry)(m_table.get(askedname));
	}
	catch(InterruptedException e)
	{
		NSHelper.print("InterruptedException occured - unbind");
	}
	finally
	{
		m_rwlock.readLock().unlock();
	}
	if (entry==null) {
		// Checked under the read lock before resolve is called.
		throw new org.omg.CosNaming.NamingContextPackage.NotFound( org.omg.CosNaming.NamingContextPackage.NotFoundReason.not_object, nc);
	}
	try {
		// The bound object is resolved so that a local subcontext can be handed to
		// bindObjectToLandF. A SystemException sets systemException, and a destroyed context
		// resolves to null; either outcome skips that step.
		bound=resolve(nc);
	 	}
	catch(org.omg.CosNaming.NamingContextPackage.NotFound n) 
	{	
		throw new org.omg.CosNaming.NamingContextPackage.NotFound( org.omg.CosNaming.NamingContextPackage.NotFoundReason.not_object, nc);
	}
	catch(org.omg.CosNaming.NamingContextPackage.CannotProceed e) 
	{
		throw new org.omg.CosNaming.NamingContextPackage.CannotProceed(e.cxt, e.rest_of_name);
	}
	catch(org.omg.CosNaming.NamingContextPackage.InvalidName i) 
	{
		throw new org.omg.CosNaming.NamingContextPackage.InvalidName();
	}
	catch(org.omg.CORBA.SystemException i) 
	{
	NSHelper.print("SystemException...........");
	systemException = true;
	}


/******************************************************************************************************
If the entry being unbound is a local subcontext, it is passed to bindObjectToLandF(), which binds it

to the "lost+found" directory once it is no longer referenced.

******************************************************************************************************/
	if (entry.m_bindingType==BindingType._ncontext && systemException==false && bound != null)  {
			// Remote contexts have no local count, so only local ones are decremented and possibly
			// parked.
			if (!_OrbixWeb.Object(bound)._isRemote())	
			    bindObjectToLandF(bound, askedname);
	}
		

	try
	{
		m_rwlock.writeLock().lock();
		// The entry is looked up again under the write lock because another thread may have
		// removed it since the read above. In that case nothing is removed or deleted.
		NSEntry cEntry = (NSEntry) m_table.get(askedname);
		if (cEntry != null) {
			m_table.remove(askedname);
			// Deletes the persisted record of the binding so that the repository matches the
			// table.
			replaceable.delete(this,cEntry);
		}

	}
	catch(InterruptedException e)
	{
		NSHelper.print("InterruptedException - unbind");
	}
	finally
	{
		m_rwlock.writeLock().unlock();
	}
	askedname=null;
}

}
