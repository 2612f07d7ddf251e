/*
 * Prints diagnostic lines to standard output, filtered by an ORB's diag() bit mask. Each typed
 * helper finds the owning ORB from its argument and forwards to entry with one category bit. entry
 * prints when that bit is set and, for detailed messages, only when _DETAILED is also set. It then
 * hands the same text to the ORB's instrumentation object if that object asks for diagnostics.
 */
package IE.Gallerel.OrbixWeb.Features;

import IE.Gallerel.OrbixWeb.CORBA.BOA;
import IE.Gallerel.OrbixWeb.CORBA.ClientConnection;
import IE.Gallerel.OrbixWeb.CORBA.ORB;
import IE.Gallerel.OrbixWeb.CORBA.ObjectRef;
import IE.Gallerel.OrbixWeb.CORBA.Request;

public class DiagnosticsLog {
    
/**
 * Category bits tested against diag() and combined by OR; for example, a mask of 0xC0 passes both
 * plain and detailed connection entries as well as dumpBuffer output.
 */
public final static int 
  _LO         = 0x1,     
  _HI         = 0x2, 
  _ORB        = 0x4, 		
  _BOA        = 0x8, 
  _PROXY      = 0x10, 	
  _REQUEST    = 0x20, 
  _CONNECTION = 0x40, 
  _DETAILED   = 0x80;

  public void loEntry (ORB orb, String entry) 
  {entry(orb, orb.diag(),_LO,orb,entry,false);};  

  public void hiEntry (ORB orb, String entry) 
  {entry(orb, orb.diag(),_HI,orb,entry,false);};  

  public void orbEntry (ORB orb, String entry, boolean detailed)
  {entry(orb, orb.diag(),_ORB,orb,entry, detailed);};  
  
  public void boaEntry (BOA boa, String entry, boolean detailed)
  {entry(boa.orb(), boa.orb().diag(),_BOA,boa,entry, detailed);}   		       

  public void proxyEntry (ObjectRef ref, String entry, boolean detailed)
  {entry(ref._orb(), ref._orb().diag(), _PROXY, ref,entry,detailed);};  
  
  public void requestEntry (Request req, String entry, boolean detailed)
  {entry(req.orb(), req.orb().diag(), _REQUEST, req, entry,detailed);};  
  
  public void connectionEntry(ClientConnection conn, String entry, boolean detailed)
  {entry (conn.orb(), conn.orb().diag(), _CONNECTION, conn, entry,detailed);}

  /**
   * SSL messages reuse the _LO bit rather than having a category of their own.
   */
  public void sslEntry (ORB orb, String entry, boolean detailed) 
  {entry(orb, orb.diag(),_LO,orb,entry,detailed);};  

  public void dumpBuffer(ClientConnection conn, String dmp)
  {
    if ((conn.orb().diag() & _DETAILED) != 0 && 
        (conn.orb().diag() & _CONNECTION) != 0)
      System.out.println(dmp);
  }     

  public 
    void entry(ORB orb, int diag, int which, Stringable obj, String entry, boolean detailed)
  {
    if ((diag & which) != 0 && (!detailed || (diag & _DETAILED) != 0)) 
    {
      // Only categories above _HI (value 2) get the object's short-string prefix, so _LO and _HI
      // entries, including SSL ones, print without it.
      String msg =  "[ " + (which > 2 ? prefix(obj) + ": ":"") + entry + " ]";
      System.out.println ( msg );

      InstrumentBase instr = orb.Instrument();
      // The formatted text goes to instrumentation, with the category bit as its level, only when
      // an instrument exists and its m_instrumentDiagnostics flag is set.
      if (instr != null && instr.m_instrumentDiagnostics) {
          instr.InstrGetDiagnostics(new MgmtLogMessage(msg, which));
      }
    }}  

  public String prefix(Stringable obj) 
      {
          return obj.toShortString();
      }


}
