package IE.Gallerel.OrbixWeb.CORBA;

import IE.Gallerel.OrbixWeb.Features.ProxyFactory;
import IE.Gallerel.OrbixWeb._CORBA;

import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Vector;

/**
 * OrbixWeb Class.
 *
 * This is the default FactoryTable implementation. Interface Repository
 * references generate instances of BaseObject, which must be wrapped in
 * the corresponding user-defined proxy classes for the sake of type-safety.
 * The FactoryTable class is a repository of factories indexed by interface id.
 * Since all proxies must be derived from BaseObject, we introduce the class
 * <b>BaseObjectImpl</b> as a standard implementation for CORBA.Object.
 */
public class FactoryTable {

//--orbix web-----------------------------------------

    public FactoryTable() {
         // With no ORB given, the table binds to the global _CORBA.Orbix instance.
         init(_CORBA.Orbix);
    }

    public FactoryTable(ORB t_orb) {
         init(t_orb);

    }


    private void init(ORB t_orb) {
       _orb = t_orb;
       num_entries = 0;
       marker_names = new String[5];
       class_names = new String[5];
    }

//--udm-----------------------------------------------

    public synchronized void record(ProxyFactory fact, String type_id) {
        // The vector is created on the first record. New(BaseObject) checks for null before
        // searching.
        if(_factories == null) {
            _factories = new Vector(10);
        }
        // Inserting at the front makes the most recently recorded factory for an id the first one
        // tried.
        _factories.insertElementAt(new FactoryTableEntry(type_id,fact),0);
    }

    public org.omg.CORBA.Object New(String ref) {
        return New(ref,(String[])null);
    }

    public org.omg.CORBA.Object New(String ref, String[] idlist) {

        // A null reference yields null rather than a proxy.
        if(ref == null)
            return null;

    BaseObject b = new BaseObject(ref, _orb);
    b._idlist = idlist;
        return New(b);
    }

    public synchronized org.omg.CORBA.Object New(BaseObject b) {

        BaseObjectImpl impl = new BaseObjectImpl(b);

        // An explicit id list replaces the ids the impl would otherwise report.
        if(b._idlist != null)
                impl.__ids = b._idlist;

        // With no factories recorded, callers always get the generic BaseObjectImpl.
        if(_factories == null)
                return impl;
        String interfaceId = b._id();
        Enumeration e = _factories.elements();
        // Both this and record lock the table, so no entry is added while the enumeration runs.
        try {
                // runs until the enumeration is exhausted
                while(true) {
                    FactoryTableEntry fte = (FactoryTableEntry)e.nextElement();
                    if(fte.name.equals(interfaceId)) {
                        // A factory that returns null declines. The search then goes on to older
                        // entries with the same id.
                        org.omg.CORBA.Object oref = fte.fact.New(b);
                        if(oref != null) {
                            if(_orb.diagOn())
                                _orb.log("found user proxy factory for "+
                                         interfaceId, false);
                            return oref;
                        } else
                            if(_orb.diagOn())
                                _orb.log("denied by user proxy factory for "+
                                         interfaceId, false);
                    }
                }
        } catch (NoSuchElementException qq) {
            if(_orb.diagOn())
                _orb.log("could not find user proxy factory for "+
                         interfaceId, false);
            // If no factory accepted, the generic impl is returned. The NoSuchElementException is
            // the loop's only exit besides a match.
            return impl;
        }
    }

    public synchronized org.omg.CORBA.Object New(String host, String IR_host, 
                             String serverName,String marker, String IR_server, 
                             String interfaceName) {
        // The assembled reference goes through New(String), so no id list is attached.
        String st_ref =  BaseObject._objref_assemble(host,serverName,marker,IR_host, IR_server, interfaceName);        
        return New(st_ref);
    }


//--internal deffs------------------------------------

    ORB     _orb;

    private Vector _factories;

    private int num_entries;
    private String[] marker_names;
    private String[] class_names;
}
