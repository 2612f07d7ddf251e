/*
 * Server-side factory that keeps object groups as naming contexts under ObjectGroups/rand and
 * ObjectGroups/rr below a root context, plus an in-memory table from group id to group servant.
 * The constructor resolves or creates those three contexts and resets the table. Both are held in
 * static fields, so the static destroy and load methods work on whichever instance was built last.
 * Creating a group binds a new context, builds the servant on it and caches it. findGroup and load
 * return the cached servant or rebuild it from the stored context, and destroy unbinds and
 * destroys the context, drops the cache entry and disposes the servant.
 */
package IE.Gallerel.OrbixWeb.LoadBalancing;

import IE.Gallerel.OrbixWeb.CosNaming.NSloader;

import java.util.Hashtable;

import org.omg.CosNaming.BindingIteratorHolder;
import org.omg.CosNaming.BindingListHolder;
import org.omg.CosNaming.NameComponent;
import org.omg.CosNaming.NamingContext;
import org.omg.CosNaming.NamingContextHelper;
import org.omg.CosNaming.NamingContextPackage.AlreadyBound;
import org.omg.CosNaming.NamingContextPackage.CannotProceed;
import org.omg.CosNaming.NamingContextPackage.InvalidName;
import org.omg.CosNaming.NamingContextPackage.NotFound;

public class ObjectGroupFactory_impl
    extends _ObjectGroupFactoryImplBase
{
        /**
         * Static shared state set by the constructor; each static method needs a factory to have
         * been constructed first, or these fields are null.
         */
        static NamingContext m_objectGroupContext = null;
        static NamingContext m_rootCtx = null;
        static NamingContext m_rrContext = null;
        static NamingContext m_randomContext = null;
        /**
         * Loader handed to each group servant this instance builds.
         */
        NSloader m_ldr = null;
        /**
         * Cache keyed by group id alone, shared by random and round-robin groups.
         */
        static Hashtable og_table = null;


public ObjectGroupFactory_impl(NamingContext nc, NSloader ldr)
{
    m_rootCtx = nc;
    m_ldr = ldr;
    NameComponent[] ll=new NameComponent[1];
    ll[0]=new NameComponent("ObjectGroups","");

    // Sized from NSProperties; this replaces any table left by an earlier instance.
    og_table = new Hashtable(IE.Gallerel.OrbixWeb.CosNaming.NSProperties.IT_NS_HASH_TABLE_SIZE,
                      IE.Gallerel.OrbixWeb.CosNaming.NSProperties.IT_NS_HASH_TABLE_LOAD_FACTOR);

    try
    {
        m_objectGroupContext=NamingContextHelper.narrow(m_rootCtx.resolve(ll));

        ll[0]=new NameComponent("rand","");
        m_randomContext=NamingContextHelper.narrow(m_objectGroupContext.resolve(ll));
        ll[0]=new NameComponent("rr","");
        m_rrContext=NamingContextHelper.narrow(m_objectGroupContext.resolve(ll));
    }
    catch (NotFound e)
    {
        // NotFound from any of the three resolves leads here, and all three contexts are then
        // created from ObjectGroups down. Any naming exception while doing so ends construction
        // with INITIALIZE, as do InvalidName and CannotProceed from the resolves.
        ll[0]=new NameComponent("ObjectGroups","");
        try
        {
            m_objectGroupContext=m_rootCtx.bind_new_context(ll);

            ll[0]=new NameComponent("rand","");
            m_randomContext=m_objectGroupContext.bind_new_context(ll);
            ll[0]=new NameComponent("rr","");
            m_rrContext=m_objectGroupContext.bind_new_context(ll);
        }
        catch (NotFound ex){System.out.println("Error : unexcepted exception while trying to initialise Object Group contexts.  Ensure that these contexts have not been corrupted"); throw new org.omg.CORBA.INITIALIZE();}
        catch (InvalidName ex){System.out.println("Error : unexcepted exception while trying to initialise Object Group contexts.  Ensure that these contexts have not been corrupted"); throw new org.omg.CORBA.INITIALIZE();}
        catch (CannotProceed ex){System.out.println("Error : unexcepted exception while trying to initialise Object Group contexts.  Ensure that these contexts have not been corrupted"); throw new org.omg.CORBA.INITIALIZE();}
        catch (AlreadyBound ex){System.out.println("Error : unexcepted exception while trying to initialise Object Group contexts.  Ensure that these contexts have not been corrupted"); throw new org.omg.CORBA.INITIALIZE();}
    }
    catch (InvalidName ex){System.out.println("Error : unexcepted exception while trying to initialise Object Group contexts.  Ensure that these contexts have not been corrupted"); throw new org.omg.CORBA.INITIALIZE();}
    catch (CannotProceed ex){System.out.println("Error : unexcepted exception while trying to initialise Object Group contexts.  Ensure that these contexts have not been corrupted"); throw new org.omg.CORBA.INITIALIZE();}
}


public RandomObjectGroup
createRandom(String id) throws duplicate_group
{
    RandomObjectGroup_impl ri=null;
    NamingContext tmpnc = null;
    NameComponent[] nc = IE.Gallerel.OrbixWeb.CosNaming.NSConverter.string_to_name(id);

    // NotFound is the expected case for a new id; a context already bound under the id means the
    // group exists.
    try {tmpnc=NamingContextHelper.narrow(m_randomContext.resolve(nc));}
    catch (NotFound e){/* this is good */}
    catch (InvalidName ie){System.out.println("Error : unexcepted exception caught.  Ensure that the id is valid");}
    catch (CannotProceed cp){System.out.println("Error : unexcepted exception caught.");}

    // InvalidName or CannotProceed only print a message and fall through to the bind attempt
    // below.
    if (tmpnc != null)
    {
        throw new duplicate_group();
    }

    // On InvalidName, CannotProceed or NotFound the failure is printed and null is returned, with
    // nothing cached. AlreadyBound also covers a group bound between the check above and this
    // bind.
    try
    {
        tmpnc = m_randomContext.bind_new_context(nc);
        ri = new RandomObjectGroup_impl(tmpnc, id, m_ldr);
        og_table.put(id,ri);
    }
    catch (InvalidName in){System.out.println("Error : unexcepted exception caught.  Ensure that the id is valid");}
    catch (CannotProceed cp){System.out.println("Error : unexcepted exception caught.");}
    catch (NotFound nf){System.out.println("Error : unexcepted exception caught.");}
    catch (AlreadyBound nf)
    {
        // This just means that the RandomObjectGroup already exists : in which case we complain
        // that an object group with that name already exists...
        throw new duplicate_group();
    }

    return ri;
}



/**
 * Same steps as createRandom, run against the rr context, but synchronized on the factory so that
 * two round-robin creations do not overlap.
 */
public synchronized RoundRobinObjectGroup
createRoundRobin(String id) throws duplicate_group
{
    RoundRobinObjectGroup_impl ri=null;
    NamingContext tmpnc = null;
    NameComponent[] nc = IE.Gallerel.OrbixWeb.CosNaming.NSConverter.string_to_name(id);

    try {tmpnc=NamingContextHelper.narrow(m_rrContext.resolve(nc));}

    catch (NotFound e){/* this is good */}
    catch (InvalidName ie){System.out.println("Error : unexcepted exception caught.  Ensure that the id is valid");}
    catch (CannotProceed cp){System.out.println("Error : unexcepted exception caught.");}

    if (tmpnc != null)
    {
        throw new duplicate_group();
    }

    try
    {
            tmpnc =m_rrContext.bind_new_context(nc);
            ri = new RoundRobinObjectGroup_impl(tmpnc, id, m_ldr);
            og_table.put(id,ri);
    }
    catch (InvalidName in){System.out.println("Error : unexcepted exception caught.  Ensure that the id is valid");}
    catch (CannotProceed cp){System.out.println("Error : unexcepted exception caught.");}
    catch (NotFound nf){System.out.println("Error : unexcepted exception caught.");}
    catch (AlreadyBound nf)
    {
        // This just means that the RoundRobinObjectGroup already exists : in which case we complain
        // that an object group with that name already exists...
        throw new duplicate_group();
    }

    return ri;
}



/**
 * Unbinds ObjectGroups.rand.<id> from the root and destroys the group's context. Naming errors are
 * swallowed, so the cache entry is still removed and the servant still disposed when unbind or
 * destroy fails.
 */
public static void
destroy(RandomObjectGroup_impl oi)
{
    try
    {
        NameComponent[] nc = IE.Gallerel.OrbixWeb.CosNaming.NSConverter.string_to_name(new String("ObjectGroups.rand."+oi.m_id));
        m_rootCtx.unbind(nc);
        oi.m_context.destroy();
    }
    catch (Exception e){}

    og_table.remove(oi.m_id);
    IE.Gallerel.OrbixWeb._CORBA.Orbix.dispose(oi);
}




/**
 * Round-robin counterpart of the method above, using the path ObjectGroups.rr.<id> and printing
 * entry and exit through NSHelper.
 */
public static void
destroy(RoundRobinObjectGroup_impl oi)
{
    IE.Gallerel.OrbixWeb.CosNaming.NSHelper.print("Entering ObjectGroupFactory destroy");
    try
    {
        NameComponent[] nc = IE.Gallerel.OrbixWeb.CosNaming.NSConverter.string_to_name(new String("ObjectGroups.rr."+oi.m_id));
        m_rootCtx.unbind(nc);
        oi.m_context.destroy();
    }
    catch (Exception e){}

    og_table.remove(oi.m_id);
    IE.Gallerel.OrbixWeb._CORBA.Orbix.dispose(oi);
    IE.Gallerel.OrbixWeb.CosNaming.NSHelper.print("Leaving ObjectGroupFactory destroy");
}



/**
 * Looks in the round-robin context (type 0) before the random one (type 1), so an id bound in both
 * yields the round-robin group. Exceptions from load count as not found, and no_such_group is
 * thrown only when both lookups give null.
 */
public ObjectGroup
findGroup(String id) throws no_such_group
{
    ObjectGroup og = null;
    try {og = load(id, 0, m_ldr);}
    catch (Exception e) {}
    if (og != null)
        return og;

    try {og = load(id, 1, m_ldr);}
    catch (Exception e) {}
    if (og != null)
        return og;

    throw new no_such_group();
}



// Returns the cached group or loads it from the naming context:
// type 1 is a random group, any other type a round-robin group.
public static ObjectGroup
load(String id, int t, NSloader ldr)
{
    org.omg.CORBA.Object obj=null;
    NamingContext nc = null;
    ObjectGroup retGroup=null;

    // The cache is checked before the type. Example: after createRandom("g"), load("g", 0, ldr)
    // returns that random servant even though t is 0.
    retGroup = (ObjectGroup)og_table.get(id);
    if (retGroup != null)
        return retGroup;

    NameComponent[] pnc = IE.Gallerel.OrbixWeb.CosNaming.NSConverter.string_to_name(id);
    try
    {
        if (t == 0)
        {
            obj=m_rrContext.resolve(pnc);
        }
        else
        if (t == 1)
        {
            obj=m_randomContext.resolve(pnc);
        }
        nc=NamingContextHelper.narrow(obj);
    }
    catch (NotFound e){return null;}
    catch (CannotProceed e){return null;}
    catch (InvalidName e){return null;}

    // A servant built here is cached, so later loads for the same id skip the naming service.
    if (t != 1)
    {
        RoundRobinObjectGroup_impl ri = null;
        ri = new RoundRobinObjectGroup_impl(nc, id,ldr);
        og_table.put(id,ri);
        return ri;
    }
    else
    {
        RandomObjectGroup_impl ri = null;
        ri = new RandomObjectGroup_impl(nc, id, ldr);
        og_table.put(id,ri);
        return ri;
    }
}



public String[]  random_groups()
{
    groupListHolder gl = new groupListHolder();
    BindingListHolder blh = new BindingListHolder();
    BindingIteratorHolder bih = new BindingIteratorHolder();

    // Returns at most 1024 ids, and bih is not read for more. An empty context gives an empty
    // array. Only the first name component's id is used.
    m_randomContext.list(1024, blh, bih);
    int bindingNo = blh.value.length;
    gl.value = new String[bindingNo];

    for (int i=0; i<bindingNo; i++)
    {
        gl.value[i] = blh.value[i].binding_name[0].id;
    }
    return gl.value;
}

public String[]  rr_groups()
{
    groupListHolder gl = new groupListHolder();
    BindingListHolder blh = new BindingListHolder();
    BindingIteratorHolder bih = new BindingIteratorHolder();


    // Same limit of 1024 ids as random_groups, with bih unread.
    m_rrContext.list(1024, blh, bih);

    int bindingNo = blh.value.length;
    gl.value = new String[bindingNo];

    for (int i=0; i<bindingNo; i++)
    {
        gl.value[i] = blh.value[i].binding_name[0].id;
    }
    return gl.value;
}
}
