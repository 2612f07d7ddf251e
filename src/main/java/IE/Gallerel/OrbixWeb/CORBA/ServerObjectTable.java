package IE.Gallerel.OrbixWeb.CORBA;

import IE.Gallerel.OrbixWeb.Features.InstrumentBase;
import IE.Gallerel.OrbixWeb.IIOP.IOR;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.Vector;

import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.StringHolder;

//*****************************************************************
// In-memory table of server objects, keyed by marker and by mangled
// interface type (for anonymous bind).
public class ServerObjectTable {

  /**
   * Keys are object markers, ":"-prefixed interface types for anonymous bind, and ":CORBA_Object".
   * One manager can sit under several keys, so elements() can return it more than once.
   */
  Hashtable objectTable;
  BOA boa = null;
  
  public ServerObjectTable(BOA Boa) {
    boa = Boa;
    objectTable =
      new Hashtable(boa.orb().config().get_OBJECT_TABLE_SIZE(),
	        boa.orb().config().get_OBJECT_TABLE_LOAD_FACTOR());
  }

  synchronized public void cleanUp() 
  {
    Enumeration e = objectTable.elements();
    ServerObjectMgr tmpMgr = null;
    BaseObject tmpObj = null;
	
    // The loop ends only when the enumeration throws NoSuchElementException. Each object is saved
    // with _save(0) before its entries are removed.
    try {
      while(true) {
		tmpMgr = (ServerObjectMgr)e.nextElement();
		tmpObj = (BaseObject)tmpMgr.getObj();
		tmpObj._save(0);
		remove(tmpMgr);
      }
    }
    catch(NoSuchElementException e1) 
    {
      // clear() drops any key that remove() left behind.
      objectTable.clear();
      System.gc();
    }
  }
  
  // Returns -1 if the new marker is in use, 0 if the object is not local,
  // 1 on success.
  synchronized protected short changeObjectMarker(
    String interfaceMarker, String oldMarker, String newMarker) {

    if(boa.diagOn())
      boa.log("changeObjectMarker (type=\"" + interfaceMarker + "\")", true);

    // The new marker is checked before anything is removed, so a -1 return leaves the table
    // unchanged.
    ServerObjectMgr temp = (ServerObjectMgr) objectTable.get(newMarker);
    if (temp != null) {
      if(boa.diagOn())
        boa.log("updating local object failed: marker already in use", false);
      return -1;
    }

    ServerObjectMgr sobj = findObject(oldMarker, interfaceMarker);

    if (sobj == null) {
      if(boa.diagOn())
        boa.log("updating local object : object not local", false);
      return 0;
    }

    if(boa.diagOn())
      boa.log("updating local object : removing old object record", false);

    // Remove before the marker changes, because remove() finds entries by the current marker.
    remove(sobj);

    if (boa.doUseLoaders()) {
      if(boa.diagOn())
        boa.log("changing server object marker to \"" +
          newMarker + "\"", false);

      // The loader may replace the marker through the holder. Its value is used only when rename()
      // returns true.
      StringHolder loaderMarker = new StringHolder(newMarker);
      if (sobj.getObj()._loader().rename(sobj.getObj(), loaderMarker)) {
        if (!newMarker.equals(loaderMarker.value) &&
            objectTable.get(loaderMarker.value) != null) {
          record(sobj);
          return -1;
        }
        newMarker = loaderMarker.value;
      }
    }

    ((BaseObject)sobj.getObj())._updateMarker(newMarker);
    sobj.marker.value = newMarker;
    // Now record again in the object table
    record(sobj);
    return 1;
  }
  
  public ServerObjectMgr findObject(String marker, String type) {
    ServerObjectMgr sobj;
    // A null or empty marker means an anonymous bind by type.
    if((marker == null) || marker.equals("")) {
      sobj = consultByType(type);
	  
      if((sobj == null) && boa.diagOn())
        boa.log("anonymous bind failed on type '" + type + "'", false);
    }
    else
      sobj = consultByMarker(marker, type);
    
    return sobj;
  }

  synchronized public void record(ServerObjectMgr sobj) {
    
    String marker = sobj.getMarker();

    String type = sobj.getInterfaceType();

    if(boa.diagOn())
      boa.log("Recording object " + marker + " of type " + type, false);
    ServerObjectMgr temp;

    //First add the Object using the object's marker.
    temp = (ServerObjectMgr) objectTable.get(marker);
    // Re-recording the same instance is a no-op. A different object under the same marker throws
    // BAD_PARAM with minor code 12228.
    if (temp == sobj)
      return;       // if this exact instance already recorded then return

    if (temp != null) {
        throw ExceptionHelper.new_BAD_PARAM(
            "object marker already in use : " + marker,
            // Conflicting Marker for Object
            12228,
            CompletionStatus.COMPLETED_NO);
    }

    objectTable.put(marker, sobj);
    sobj._isConnected = true;

    // flag this event to any user instrumentation (management agent)
    InstrumentBase inst = boa.orb().Instrument();
    
    if (inst != null)
      inst.newObj(sobj.getImplObj());

    // Now add other entries for each base class of the object. This allows
    // bind-anonymous for any of those interfaces
    
    String[] bases = sobj.getImplObj()._ids();
    for (int i = 0; i < bases.length; ++i) {

      type = bases[i];
	  
      String mangledType = mangleTypeID(type);

      temp = (ServerObjectMgr) objectTable.get(mangledType);

      // The first object recorded for an interface keeps that entry. Later objects with the same
      // interface do not replace it.
      if (temp == null) {
        if(boa.diagOn())
          boa.log("recording object for anonymous bind for type \"" +
          type + "\"", true);
        objectTable.put(mangledType, sobj);
      }
      //else already exists from another object supporting same interface.
    }

    // Always put in generalized entry for any CORBA object. 
    //This allows bind-anonymous for any interface !

    if (objectTable.get(":CORBA_Object") == null) {
      objectTable.put(":CORBA_Object", sobj);
    }
  }

  public ServerObjectMgr consultByMarker(String marker, 
    String interfaceType) 
  { 
    if(boa.diagOn())
      boa.log("consulting object table by marker \"" + marker + "\"", false);

    ServerObjectMgr ret = (ServerObjectMgr)(objectTable.get(marker));

    if(ret == null)
      return ret;

    // One trailing NUL is stripped, so "Account\0" becomes "Account". An empty type makes
    // charAt(-1) throw, and that is swallowed.
    String IFwithoutNull = interfaceType;
    try {
      int len = IFwithoutNull.length();
      if (IFwithoutNull.charAt(len-1)=='\0') 
        IFwithoutNull = IFwithoutNull.substring(0,len-1);
    } catch (Exception e) {}

    if(ret.getInterfaceType().equals(IFwithoutNull))
      return ret;

    // A request for the type "CORBA_Object", or with no type, matches any object under the marker.
    if(IFwithoutNull == null || IFwithoutNull.equals("CORBA_Object"))
      return ret;
    
    String[] bases = ret.getImplObj()._ids();
	
    boolean isCompatible = false;
    // Base ids are compared in Orbix form via IOR.toOrbixType.
    for(int i = 0; !isCompatible && i < bases.length; ++i)
      if(IFwithoutNull.equals(IOR.toOrbixType(bases[i])))
        isCompatible = true;

    if(!isCompatible) {
      if(boa.diagOn())
        boa.log("target object \"" + marker + "\" not compatible " +
          "with type \"" + interfaceType + "\"", false);
      
      return null;
    }

    return ret;
  }
  
  public ServerObjectMgr consultByType(String type) {

    if(boa.diagOn())
      boa.log("consulting object table by type \"" + type + "\"", true);

    // "Account" becomes ":Account", the same key that record() stores through mangleTypeID.
    String mangledType = mangleInterfaceType(type);

    return (ServerObjectMgr)(objectTable.get(mangledType));
    
  }
  
  public void reSize(int newSize) {
    //Auto Hashtable resizing ensures no additional work.
  }

  synchronized public void reOrganise(final String serverName) {

    Enumeration e = objectTable.elements();

    // A manager stored under several keys is visited once per key.
    while(e.hasMoreElements()) {

      ServerObjectMgr s = (ServerObjectMgr)(e.nextElement());

      if(s != null)
        s.changeImplementation(serverName);
    }

  }
    
  public void remove(ServerObjectMgr sobj) {
    remove(sobj.getMarker(), sobj.getInterfaceType());
  }
	
  synchronized public void remove(String marker, String type) {
    
    ServerObjectMgr sobj = null;

    // First remove the main object entry.
    sobj = (ServerObjectMgr) objectTable.get(marker);

    //Always remove sobj entry using main marker.
    objectTable.remove(marker);

    // flush any state held with any user instrumentation (monitoring agent)
    InstrumentBase inst = boa.orb().Instrument();
    
    if (inst != null && sobj != null)
      inst.deleteObj(sobj.getImplObj());

    if(sobj != null) {
      if(boa.diagOn())
        boa.log("removed object with marker " + marker, false);
	  
      sobj._isConnected = false;
	  
      // Now remove all base interface entries for anonymous bind (if this 
      // was the only object supporting	the interface)
	  
      String[] bases = sobj.getImplObj()._ids();

      for(int i = 0; i < bases.length; ++i) {

          type = bases[i];

          String mangledType = mangleTypeID(type);

          ServerObjectMgr baseObj =
            (ServerObjectMgr)( objectTable.get(mangledType));

          // An entry is removed only when it points at this same implementation object. Entries
          // owned by other objects stay, and no other object is promoted into a freed entry.
          if((baseObj != null) &&
             (baseObj.getImplObj() == sobj.getImplObj())) {

            if(boa.diagOn())
              boa.log("removed anonymous bind support for interface "
                + type, true);
	      
              objectTable.remove(mangledType);
          }
        }

        // Finally check if we were the only CORBA object supporting this BOA.

        ServerObjectMgr baseObj =
          (ServerObjectMgr)( objectTable.get(":CORBA_Object"));

        if((baseObj != null) &&
        (baseObj.getImplObj() == sobj.getImplObj())) {
          objectTable.remove(":CORBA_Object");
        }
    }
  }

  public String mangleTypeID(String typeID) {
	
    return mangleInterfaceType(IOR.toOrbixType(typeID));
  }

  public String mangleInterfaceType(String type) {

    return new StringBuffer(":").append(type).toString();
  }

  public boolean isEmpty() {

    return objectTable.isEmpty();
  }

  public java.util.Vector serverObjects(String server) {

    java.util.Vector v =
                         new java.util.Vector(objectTable.size());

    java.util.Enumeration e = objectTable.elements();

    while (e.hasMoreElements()) {

      ServerObjectMgr s = (ServerObjectMgr)e.nextElement();

      if (s != null) {

        // A null server selects every object. A manager under several keys is added once per key.
        if (server == null)
          v.addElement(s.getObj());
        else if (s.getObj()._implementation().equals(server))
          v.addElement(s.getObj());
      }
    }

    return v;
  }

  public String toString() {
    return objectTable.toString();
  }
}
