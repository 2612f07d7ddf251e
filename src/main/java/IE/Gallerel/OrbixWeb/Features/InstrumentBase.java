/*
 * Instrumentation base whose server, object, connection and request callbacks all do nothing, so a
 * subclass overrides only the events it wants. DiagnosticsLog calls InstrGetDiagnostics only when
 * m_instrumentDiagnostics is true. Both flags start false.
 */
package IE.Gallerel.OrbixWeb.Features;

import IE.Gallerel.OrbixWeb.CORBA.ClientConnection;

import org.omg.CORBA.Request;

public class InstrumentBase {
    public InstrumentBase(){}
    public void InstrGetDiagnostics(MgmtLogMessage msg){}
    public void startServer(String name, long timeout){}
    public void endServer(String name){}
    public void newObj(org.omg.CORBA.Object ref){}
    public void deleteObj(org.omg.CORBA.Object ref){}
    public void newConnection(ClientConnection conn, boolean mgmt){}
    public void endConnection(ClientConnection conn){}
    public void inRequest(Request r){}
    public void outReply(Request r){}
    public void outRequest(Request r){}
    public void inReply(Request r){}
    public boolean m_suspend = false;
    public boolean m_instrumentDiagnostics = false;

}
