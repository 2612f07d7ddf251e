package IE.Gallerel.OrbixWeb.CORBA;

import IE.Gallerel.OrbixWeb.Features.ProxyFactory;
import IE.Gallerel.OrbixWeb._CORBA;

import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Vector;

/**
* A table of object proxy factories.
*/

public class FactoryTable
{

  ORB                       _orb;
   private Vector  		    _factories;
   private int			num_entries;
   private String marker_names[];
   private String class_names[];


 public FactoryTable()
   {
     init(_CORBA.Orbix);
   }

 public FactoryTable(ORB orb)
   { init(orb); }

   /**
   * Creates a proxy for the given object, asking the registered
   * proxy factories for its type first.
   */
   public synchronized org.omg.CORBA.Object New(BaseObject bo)
   {
   	// The default proxy is built first. It is returned when no factory has been recorded, none
   	// matches bo._id(), or every matching one returns null. An id list on bo replaces the default
   	// __ids.
   	BaseObjectImpl 		fobj = new BaseObjectImpl(bo);
    if (bo._idlist != null) {
      fobj.__ids = bo._idlist;
    }
	String							type;
   	if(_factories == null)
       return fobj;
	
    type = bo._id();
	Enumeration e = _factories.elements();
	
	try{
   		// The loop ends only when nextElement throws NoSuchElementException. A matching factory
   		// that returns null is passed over, and later entries are still tried.
   		for(;;){
   			FactoryTableEntry ft = (FactoryTableEntry)e.nextElement();
   			if(ft.name.equals(type))
   			{
    			org.omg.CORBA.Object rval = ft.fact.New(bo);
   			if(rval != null)
				{			
				 if (_orb.diagOn()) _orb.log(new StringBuffer("found user "+
				"proxy factory for ").append(type).toString(), false);
      			 return rval;
			     }
			   else
				{
			     if(_orb.diagOn()) _orb.log(new StringBuffer("denied by user"+
				" proxy factory for ").append(type).toString(), false);
				}
			  }		
			 }
	
	    }catch (NoSuchElementException ex)
	    {
		 // no factory produced a proxy: fall back to the default one
		 if(_orb.diagOn()) _orb.log(new StringBuffer("could not find "+
		"user proxy factory for "). append(type).toString(), false);
      	 return fobj;
	    }	
	}


   /**
    * Creates a proxy for the given type.
    */
    public org.omg.CORBA.Object New(String type)
    {
        // No id list is set, so the proxy keeps its default __ids.
        return New(type, null);
    }

    /**
     * Assembles an object reference from its parts and creates a proxy for it.
     */
        public synchronized org.omg.CORBA.Object New(String iorString,
             String protocol, String host, String port, String marker, String key)
        {
          return New(
                         BaseObject._objref_assemble(
                         iorString,
                         host,
                         port,
                         protocol,
                         marker,
                         key));
        }

    /**
     * Creates a proxy for the given type and interface id list.
     */
      public org.omg.CORBA.Object New(String cls, String [] idlist)
      {
      	// A null class name yields null, not a default proxy.
      	if(cls == null) return null;
    	BaseObject bo = new BaseObject(cls, _orb);
    	bo._idlist = idlist;
    	return New(bo);
      }

     private void init (ORB orb)
     {
       _orb = orb;
       num_entries = 0;
       marker_names = new String[5];
       class_names = new String[5];
     }

     /**
      * This method shares its lock with New(BaseObject), so the Vector cannot change while New
      * enumerates it. New entries go to the front, so the most recently recorded factory for a
      * name is asked first. The Vector is created on the first record; until then New returns the
      * default proxy.
      */
     public synchronized void record(ProxyFactory pc, String sig)
     {
       if(_factories == null)
    	   _factories = new Vector(10);
    	FactoryTableEntry fentry = new FactoryTableEntry(sig, pc);
    	_factories.insertElementAt(fentry, 0);
     }

}
