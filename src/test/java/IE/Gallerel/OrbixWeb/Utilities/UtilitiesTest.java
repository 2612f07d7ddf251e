/*
 * Runs each command-line utility against a real daemon process and checks what it prints, its exit
 * status and what it leaves in the repository folder. startDaemon builds a temporary repository of
 * entries with DaemonTest.entry, picks free ports and starts the daemon once for the whole class,
 * waiting for its ready line. Every test then goes through run, which starts the utility in a
 * child JVM with the same two port properties. All tests share the one daemon and repository, and
 * stopDaemon kills the daemon's descendant processes before the daemon itself.
 */
package IE.Gallerel.OrbixWeb.Utilities;

import static IE.Gallerel.OrbixWeb.Activator.DaemonTest.entry;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import IE.Gallerel.OrbixWeb.Activator.DaemonClient;
import IE.Gallerel.OrbixWeb.Activator.DaemonTest;
import IE.Gallerel.OrbixWeb.Activator.orbixd;
import IE.Gallerel.OrbixWeb.ChildJvm;

import java.io.File;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Each utility against orbixd in a child JVM on free ports; the utilities run in JVMs of their
 * own (they end with System.exit) and are given the daemon's ports as system properties.
 */
public class UtilitiesTest {
    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();
    private static File rep;
    private static ChildJvm daemon;
    /**
     * Two "NAME=value" pairs, used with a "-OrbixWeb." prefix as daemon arguments and with
     * "-DOrbixWeb." as utility system properties, so both sides use the same ports.
     */
    private static String[] ports;

    @BeforeClass
    public static void startDaemon() throws Exception {
        rep = tmp.newFolder("imprep");
        String me = System.getProperty("user.name");
        new File(rep, "dir").mkdir();
        // CalcSrv may be launched by anyone (";all;"), and its command runs DaemonTest.Server on
        // this JVM's classpath behind the same marker that putit -java writes.
        entry(rep, "CalcSrv", me, ";all;", "###ORBIXWEB### -classpath "
                + System.getProperty("java.class.path") + " " + DaemonTest.Server.class.getName());
        // "dir/Inner" lies in the subdirectory made above, for lsit -R to find; Old, Perm and Own
        // are the entries that rmit, chmodit and chownit change.
        for (String name : new String[] {"Old", "Perm", "Own", "dir/Inner"})
            entry(rep, name, me, ";", "/bin/true");
        ports = new String[] {"IT_ORBIXD_PORT=" + ChildJvm.freePort(),
                "IT_ORBIXD_IIOP_PORT=" + ChildJvm.freePort()};
        daemon = new ChildJvm(orbixd.class.getName(), "-textConsole",
                "-OrbixWeb." + ports[0], "-OrbixWeb." + ports[1],
                "-OrbixWeb.IT_IMP_REP_PATH=" + rep, "-OrbixWeb.IT_LOCATOR_PATH=" + rep,
                "-OrbixWeb.IT_DAEMON_SERVER_BASE=" + ChildJvm.freePort(),
                "-OrbixWeb.IT_JAVA_INTERPRETER=" + ProcessHandle.current().info().command().get());
        // Waits up to 20 s for the ready line, so that no utility connects before the daemon
        // listens.
        daemon.waitFor("is now available to the network", 20000);
    }

    @AfterClass
    public static void stopDaemon() {
        // Servers the daemon launched are its child processes and would outlive it, so they are
        // killed first.
        daemon.process.descendants().forEach(ProcessHandle::destroyForcibly);
        daemon.kill();
    }

    /** Runs a utility, waits for the text it must print and its exit status; returns its output. */
    private static String run(int status, String text, String main, String... args)
            throws Exception {
        // A name without a dot is a utility in this package, so "putit" becomes
        // IE.Gallerel.OrbixWeb.Utilities.putit; a full class name such as DaemonClient's is used
        // as is.
        ChildJvm c = new ChildJvm(new String[] {"-DOrbixWeb." + ports[0], "-DOrbixWeb." + ports[1]},
                main.contains(".") ? main : "IE.Gallerel.OrbixWeb.Utilities." + main, args);
        try {
            c.waitFor(text, 30000);
            // The utility's output is the assertion message, so a wrong status shows what it
            // printed.
            assertEquals(c.output(), status, c.exit(30000));
            return c.output();
        } finally {
            // Runs even when the wait or the assertion fails, so no child JVM is left running.
            c.kill();
        }
    }

    private static String imp(String name) throws Exception {
        return Files.readString(new File(rep, name + ".imp").toPath());
    }

    @Test
    public void putitRegistersAJavaServerAndExplainsItsSwitches() throws Exception {
        // "--" ends putit's switches; "a b" are the server's arguments and end the stored command,
        // after the classpath and main class.
        run(0, "New IIOP Connection", "putit", "-java", "-classpath", "/opt/cls", "Jav",
                "app.Main", "--", "a", "b");
        assertTrue(imp("Jav"), imp("Jav").contains(
                "     *               ###ORBIXWEB### -classpath /opt/cls app.Main a b"));
        // Help for one switch ends with status 1.
        run(1, "Specifies a well-known port number", "putit", "-help", "-port");
    }

    @Test
    public void putitTakesTheServerCountJoinedToTheShortSwitch() throws Exception {
        // The count is joined to the switch, as "-n2", with no space.
        run(0, "New IIOP Connection", "putit", "-n2", "Many", "/bin/true");
        assertTrue(imp("Many"), imp("Many").contains("no. of servers : 2"));
    }

    @Test
    public void lsitListsServersAndDirectoriesRecursively() throws Exception {
        String out = run(0, "Inner", "lsit", "-R");
        assertTrue(out, out.contains("Root Directory\n") && out.contains("    Old\n"));
        assertTrue(out, out.contains("    Sub Directory - dir\n       Inner\n"));
    }

    @Test
    public void catitShowsARegistration() throws Exception {
        String out = run(0, "###ORBIXWEB###", "catit", "CalcSrv");
        assertTrue(out, out.contains("Details for server : CalcSrv"));
        assertTrue(out, out.contains("   Launch            : ;all;"));
    }

    @Test
    public void psitListsALaunchedServerAndKillitStopsIt() throws Exception {
        // The divide call through the daemon makes it launch CalcSrv, which psit must then list.
        run(0, "forwarded", DaemonClient.class.getName(), "divide",
                "-OrbixWeb." + ports[0], "-OrbixWeb." + ports[1]);
        // psit's columns are separated by tabs: name, an empty field, "*", then cdr and tcp.
        run(0, "CalcSrv\t\t*\tcdr\ttcp\t", "psit");
        run(0, "Server dead.", "killit", "CalcSrv");
        // Polls for up to 50 × 100 ms = 5 s for the killed server to leave the daemon's process
        // tree.
        for (int i = 0; i < 50 && daemon.process.descendants().count() > 0; i++)
            Thread.sleep(100); // the server ends on a signal
        assertEquals(0, daemon.process.descendants().count());
        run(0, "There are no active servers", "psit");
    }

    @Test
    public void pingitFindsTheDaemon() throws Exception {
        run(0, "and it's running.", "pingit");
    }

    @Test
    public void pingitTakesAHyphenatedHostJoinedToTheSwitch() throws Exception {
        // The .invalid domain never resolves, so pingit reports no answer yet still exits 0; the
        // test checks that "-h" followed by a hyphenated name is read as one value.
        run(0, "daemon at no-such-host.invalid and it's not responding.", "pingit",
                "-hno-such-host.invalid");
    }

    @Test
    public void rmitRemovesAServer() throws Exception {
        run(0, "New IIOP Connection", "rmit", "Old");
        assertFalse(new File(rep, "Old.imp").exists());
    }

    @Test
    public void mkdiritAndRmdiritMakeAndRemoveADirectory() throws Exception {
        run(0, "New IIOP Connection", "mkdirit", "made");
        // mkdirit writes an OWNER file in the new directory.
        assertTrue(new File(rep, "made/OWNER").exists());
        run(0, "New IIOP Connection", "rmdirit", "made");
        assertFalse(new File(rep, "made").exists());
    }

    @Test
    public void chmoditGrantsLaunchAndInvokeRights() throws Exception {
        // "l+" adds a user to the launch list and "i+" to the invoke list; Perm began with ";", so
        // the lists become ";bob;" and ";carol;".
        run(0, "New IIOP Connection", "chmodit", "Perm", "l+bob", "i+carol");
        assertTrue(imp("Perm"), imp("Perm").contains("Launch         : ;bob;"));
        assertTrue(imp("Perm"), imp("Perm").contains("Invoke         : ;carol;"));
    }

    @Test
    public void chownitChangesTheOwner() throws Exception {
        run(0, "New IIOP Connection", "chownit", "-s", "Own", "alice");
        assertTrue(imp("Own"), imp("Own").contains("Owner          : alice"));
    }

    @Test
    public void catitOfAnUnknownServerSaysSo() throws Exception {
        // A failed lookup prints the error and ends with status 1.
        run(1, "Can't get information on server 'Nope'", "catit", "Nope");
    }
}
