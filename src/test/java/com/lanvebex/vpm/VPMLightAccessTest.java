/*
 * Before each test, starts the server on a free port (0) with the accounts file and builds
 * VPMLightAccess through its private no-argument constructor. Each test then drives it as its
 * dialog does: logon, role list, role choice, one message round trip and logout, or a refused
 * logon with its error text. The server socket is closed after each test.
 */
package com.lanvebex.vpm;

import static org.junit.Assert.*;

import com.lanvebex.vpm.server.PLMServer;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

// Drives VPMLightAccess as its dialog does, against the stand-in PLM server and its shipped accounts.
public class VPMLightAccessTest {
    private ServerSocket server;
    private VPMLightAccess access;
    private String port;

    @Before
    public void start() throws Exception {
        server = PLMServer.start(0, "stubs/plm/accounts.txt");
        port = Integer.toString(server.getLocalPort());
        // The constructor is not public, so it is called by reflection after setAccessible.
        java.lang.reflect.Constructor<VPMLightAccess> c = VPMLightAccess.class.getDeclaredConstructor();
        c.setAccessible(true);
        access = c.newInstance();
    }

    @After
    public void stop() throws Exception {
        server.close();
    }

    @Test
    public void logonChooseRoleSendLogout() {
        assertEquals(0, access.setUnixUser("localhost", port, "alice", "unixpw"));
        assertTrue(access.getVPMAuthenticationRequired());
        Vector roles = new Vector();
        assertEquals(0, access.getRoleList("alice", "vpmpw", roles));
        assertEquals(Arrays.asList("DESIGNER", "REVIEWER"), roles);
        access.setRole("REVIEWER");
        Hashtable attributes = new Hashtable(), result = new Hashtable();
        attributes.put("_InputStream", "<part id=\"4&2\"/>\n");
        access.sendCATIAMessage(attributes, result);
        // The reply echoes user, role and the attributes sent, which shows that the ampersand and
        // the newline in the input come back unchanged.
        assertEquals("alice/REVIEWER: {_InputStream=<part id=\"4&2\"/>\n}", result.get("_OutputStream"));
        assertEquals(0, access.logout());
    }

    @Test
    public void wrongPasswordGivesServerError() {
        int code = access.setUnixUser("localhost", port, "alice", "wrong");
        // A refused logon returns code 1, and getErrorMessage turns that code into the server's
        // text.
        assertEquals(1, code);
        assertEquals("Unix logon refused for alice: wrong user or password", access.getErrorMessage(code));
    }
}
