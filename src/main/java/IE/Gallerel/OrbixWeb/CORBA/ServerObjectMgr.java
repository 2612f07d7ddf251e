package IE.Gallerel.OrbixWeb.CORBA;

import IE.Gallerel.OrbixWeb.Features.LoaderClass;
import IE.Gallerel.OrbixWeb.Features.NullLoader;
import IE.Gallerel.OrbixWeb.IIOP.IOR;

import org.omg.CORBA.DynamicImplementation;
import org.omg.CORBA.StringHolder;

/**  This class stores reference to both DynamicImplementation and Orbix ObjectRef objects.<br>
 */
public class ServerObjectMgr {
	  
	ServerObjectMgr next;
	org.omg.CORBA.StringHolder marker; //Used for holding the marker string.
	String interfaceType;
	ObjectRef objectRef;          //public accessor method to this..
	DynamicImplementation servantObject; //public accessor method to this..
	/**
	 * One shared NullLoader serves every object that has no loader or whose BOA has loaders
	 * switched off.
	 */
	static LoaderClass default_loader = new NullLoader();
	   public  boolean _isConnected = true;
	public ServerObjectMgr(BOA boa, String type, String mark,
	                       LoaderClass loader, DynamicImplementation impl) {
		initialise(type, mark, loader, impl, boa);
	}									                                    
	
	/** 
	 * Changes the implementation name of the object reference.
	 * 
	 * @param serverName_ the implementation name to be used in subsequent
	 * operations. 
	 */
	protected void changeImplementation(String serverName_)
	{
		((BaseObject)objectRef)._implementation(serverName_);
	}
	
	   // initialise server object
    public void initialise( 
        String type, String mark, LoaderClass loader, DynamicImplementation impl, BOA boa) {	
      servantObject  = impl;	
	  interfaceType = type;
	  // The marker is kept in a holder so a loader can rewrite the name in place.
	  marker = new org.omg.CORBA.StringHolder(mark);
	  // build IOR and create object
	  String tmp_host 	    = boa.orb().myHost();
	  String servername     = boa.myServer();
	  // For example, host "h1", server "srv", mark "m" and type "T" give the key text
	  // :\h1:srv:m::IFR:T.
	  String keyString = new StringBuffer(":\\")
		.append(tmp_host)
		.append(":")
		.append(servername)
		.append(":")
		.append(mark)
		.append("::IFR:")
		.append(interfaceType).toString();
	  byte[] key = BaseObject._getKeyFromString(keyString);							  
	  // The first repository id of the servant names the IOR type, so impl._ids() must not be
	  // empty.
	  IOR _ior = new IOR(impl._ids()[0], boa.orb().myHost(), boa.getIIOPListenPort(), key);
		
	  BaseObject obj = new BaseObject(_ior, boa.orb());
	  obj._objMgr(this);
	  obj._idlist = impl._ids(); 
	  // make sure both endpoints record each other
	  impl._set_delegate(obj); 
	  //if available set the loader...
	  if (loader != null && boa.doUseLoaders()) { 
	    obj._loader(loader);
	  } else {
	    // if no loader then use null loader
	    obj._loader(default_loader); 
	  }
	  // keep the object reference
	  objectRef = obj;
	  
	  if(boa.diagOn())
	    boa.log("initial server object marker=" + marker.value, true);
		
	  // record existent, named objects in external loaders table
	  if (marker.value != null) {
		// add existent, named objects to boa object table
		boa.objectTable().record(this);
		// record object with external loader for possible on-demand installation
		org.omg.CORBA.StringHolder loaderMarker = new org.omg.CORBA.StringHolder(marker.value);
		// The loader gets a copy of the name and may change it to a different marker or to null.
		objectRef._loader().record(impl, loaderMarker);
		if(boa.diagOn())
		   boa.log("loader returned server object marker=" + marker.value, true);
		// If the loader kept the name, the first registration stands.
		if (marker.value.equals(loaderMarker.value)) return; 
		// but external loader wants to use a different marker
		boa.objectTable().remove(this);
		// re-register under a new name
		if (loaderMarker.value != null) {
			// If the loader returned null, the object stays unregistered while marker still holds
			// the old name.
			obj._marker(loaderMarker.value);
			marker = loaderMarker;
			boa.objectTable().record(this);
		}
		if (boa.diagOn()) boa.log("initialised server object " + obj, true);
	  } else {
		// record objects flagged as external but unnamed at creation time
		objectRef._loader().record(impl, marker);
		// register object under alternative (system generated) name
		if (marker.value != null) {
			objectRef._marker(marker.value);
			boa.objectTable().record(this);
		}
		if(boa.diagOn())
		     boa.log("initialised server object " + obj, true);
	  }
	}

	   // return server object attributes
		public String getMarker(){
		   return marker.value;
		 }
		 public String getInterfaceType(){
		   return interfaceType;
		 }
		 public ObjectRef getObj(){
		   return objectRef;
		 }												 
		 public DynamicImplementation getImplObj(){
		   return servantObject;
		 }
}
