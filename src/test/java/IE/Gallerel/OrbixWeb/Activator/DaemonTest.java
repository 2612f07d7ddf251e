package IE.Gallerel.OrbixWeb.Activator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import IE.Gallerel.OrbixWeb.CORBA.ORB;
import IE.Gallerel.OrbixWeb.ChildJvm;
import example.CalcImpl;

import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.TextArea;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * orbixd in a child JVM on free ports, with a repository of three servers: CalcSrv (Server below,
 * launched on demand) and two whose command does not exist, for the rights checks.
 * Clients run in JVMs of their own (DaemonClient). The GUI console test needs a display.
 */
public class DaemonTest {
    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();
    private static File rep, loc;
    private static ChildJvm daemon;
    private static String[] ports;

    @BeforeClass
    public static void startDaemon() throws Exception {
        rep = tmp.newFolder("imprep");
        loc = tmp.newFolder("locator");
        entry(rep, "CalcSrv", "nobody", ";all;", "###ORBIXWEB### -classpath "
                + System.getProperty("java.class.path") + " " + Server.class.getName());
        entry(rep, "Owned", "alice", ";bob;", "/nonexistent/server");
        entry(rep, "Open", "alice", ";all;", "/nonexistent/server");
        Files.writeString(new File(loc, "Orbix.hosts").toPath(), "CalcSrv:hostA,hostB:grp,labs\n");
        Files.writeString(new File(loc, "Orbix.hostgroups").toPath(), "grp:hostC\nlabs:hostD,hostE\n");
        ports = ports();
        daemon = daemon(ports, "-textConsole");
        daemon.waitFor("is now available to the network", 20000);
    }

    @AfterClass
    public static void stopDaemon() {
        stop(daemon);
    }

    /** An entry in the form the daemon writes (see ImpRepTest), marker "*" only. */
    public static void entry(File rep, String name, String owner, String rights, String command)
            throws Exception {
        Files.writeString(new File(rep, name + ".imp").toPath(), String.format(
                "Name           : %s%nComms          : cdr/tcp%nActivation     : shared%n"
                + "Owner          : %s%nLaunch         : %s%nInvoke         : %3$s%n"
                + "ImpRep Version : 2%nno. of servers : 1%nserver's port  : 0%n%n"
                + "     Marker          Launch Command%n%n     *               %s%n",
                name, owner, rights, command));
    }

    private static String[] ports() throws Exception {
        return new String[] {"-OrbixWeb.IT_ORBIXD_PORT=" + ChildJvm.freePort(),
                "-OrbixWeb.IT_ORBIXD_IIOP_PORT=" + ChildJvm.freePort()};
    }

    private static ChildJvm daemon(String[] ports, String... switches) throws Exception {
        return daemon(orbixd.class.getName(), ports, switches);
    }

    private static ChildJvm daemon(String main, String[] ports, String... switches)
            throws Exception {
        List<String> args = new ArrayList<String>(Arrays.asList(switches));
        args.addAll(Arrays.asList(ports));
        args.add("-OrbixWeb.IT_IMP_REP_PATH=" + rep);
        args.add("-OrbixWeb.IT_LOCATOR_PATH=" + loc);
        args.add("-OrbixWeb.IT_DAEMON_SERVER_BASE=" + ChildJvm.freePort());
        args.add("-OrbixWeb.IT_DAEMON_SERVER_RANGE=20");
        args.add("-OrbixWeb.IT_JAVA_INTERPRETER=" + ProcessHandle.current().info().command().get());
        return new ChildJvm(main, args.toArray(new String[0]));
    }

    /** Ends the daemon and the servers it launched. */
    private static void stop(ChildJvm jvm) {
        if (jvm != null) {
            jvm.process.descendants().forEach(ProcessHandle::destroyForcibly);
            jvm.kill();
        }
    }

    private static String client(String user, String... args) throws Exception {
        List<String> all = new ArrayList<String>(Arrays.asList(args));
        all.addAll(Arrays.asList(ports));
        return run(new String[] {"-Duser.name=" + user}, DaemonClient.class, all.toArray(new String[0]));
    }

    /** Runs a program in a child JVM to its end, which must be status 0, and returns its output. */
    private static String run(String[] jvmArgs, Class<?> main, String... args) throws Exception {
        ChildJvm c = new ChildJvm(jvmArgs, main.getName(), args);
        try {
            assertEquals(c.output(), 0, c.exit(30000));
            return c.output();
        } finally {
            c.kill();
        }
    }

    /** The processes the daemon launched that run Server. */
    private static long servers(ChildJvm daemon) {
        return daemon.process.descendants().filter(p -> p.info().commandLine().orElse("")
                .endsWith(Server.class.getName())).count();
    }

    @Test
    public void startsWithItsRepositoryAndServesTheDaemonInterface() throws Exception {
        String out = client("bob", "list");
        assertTrue(out, out.contains("servers ["));
        for (String s : new String[] {"CalcSrv", "Owned", "Open"})
            assertTrue(out, out.contains(s));
    }

    @Test // launch on demand in a process of its own; bind over IIOP, then a forwarded call
    public void bindLaunchesTheRegisteredServerInAProcessOfItsOwn() throws Exception {
        String out = client("bob", "divide");
        assertTrue(out, out.contains("17/5=3 via IOR["));
        assertTrue(out, out.contains("forwarded 9/2=4"));
        assertEquals(1, servers(daemon));
    }

    @Test // the reference kind of the other protocol, its details from the daemon
    public void callsGoThroughTheOtherProtocol() throws Exception {
        String out = client("bob", "divide", "-OrbixWeb.IT_BIND_USING_IIOP=false");
        assertTrue(out, out.contains("17/5=3 via OrbixRef[:\\"));
    }

    @Test // the reference a launched server gives out names the daemon, which launches it again
    public void aLaunchedServersReferenceOutlivesTheServer() throws Exception {
        client("bob", "divide");
        String out = daemon.waitFor("IOR:", 20000);
        String ior = out.substring(out.indexOf("IOR:")).split("\\s")[0];
        run(new String[] {"-D" + ports[0].substring(1), "-D" + ports[1].substring(1)},
                IE.Gallerel.OrbixWeb.Utilities.killit.class, "CalcSrv");
        String call = run(new String[0], example.CalcClient.class, ior, "17", "5");
        assertTrue(call, call.contains("quotient 3 remainder 2"));
    }

    @Test
    public void lookUpAnswersFromTheLocatorFiles() throws Exception {
        String out = client("bob", "lookUp", "CalcSrv", "Unknown");
        assertTrue(out, out.contains("CalcSrv true [hostA, hostB, hostC, hostD, hostE]"));
        assertTrue(out, out.contains("Unknown false []"));
    }

    @Test // rights: the owner, a listed user and "all" may launch; others may not
    public void launchNeedsTheOwnerAListedUserOrAll() throws Exception {
        // a permitted launch fails only later, on the command that does not exist
        String bob = client("bob", "launch", "Owned", "Open");
        assertTrue(bob, bob.contains("Owned INITIALIZE"));
        assertTrue(bob, bob.contains("Open INITIALIZE"));
        String carol = client("carol", "launch", "Owned", "Open");
        assertTrue(carol, carol.contains("Owned NO_PERMISSION"));
        assertTrue(carol, carol.contains("Open INITIALIZE"));
        String alice = client("alice", "launch", "Owned");
        assertTrue(alice, alice.contains("Owned INITIALIZE"));
    }

    @Test // only the owner may remove a registration
    public void rmitOfAnotherUsersServerLeavesIt() throws Exception {
        ChildJvm c = new ChildJvm(new String[] {"-Duser.name=carol", "-D" + ports[0].substring(1),
                "-D" + ports[1].substring(1)}, IE.Gallerel.OrbixWeb.Utilities.rmit.class.getName(), "Owned");
        try {
            c.exit(30000);
        } finally {
            c.kill();
        }
        assertTrue(c.output(), new File(rep, "Owned.imp").exists());
    }

    @Test // launch on demand with -inProcess
    public void inProcessTheServerRunsInTheDaemonsJvm() throws Exception {
        String[] own = ports;
        ChildJvm d = null;
        try {
            ports = ports();
            d = daemon(ports, "-textConsole", "-inProcess");
            d.waitFor("is now available to the network", 20000);
            String out = client("bob", "divide");
            assertTrue(out, out.contains("17/5=3 via IOR["));
            assertEquals(0, servers(d));
        } finally {
            stop(d);
            ports = own;
        }
    }

    @Test // the daemon without -textConsole
    public void theGuiConsoleShowsTheDaemonsOutput() throws Exception {
        Assume.assumeFalse("no display", GraphicsEnvironment.isHeadless());
        ChildJvm d = null;
        try {
            d = daemon(Gui.class.getName(), ports());
            // the banner reaches stdout only through the window's text
            String out = d.waitFor("is now available to the network", 20000);
            assertTrue(out, out.contains("window \"orbixdj Console\": [orbixdj: Server"));
        } finally {
            stop(d);
        }
    }

    /** The registered server: one Calc, as a program would serve it with the daemon. */
    public static class Server {
        public static void main(String[] args) {
            // in the daemon's JVM (-inProcess) init hands back the daemon's ORB
            ORB orb = (ORB) ORB.init(args, null);
            CalcImpl calc = new CalcImpl(); // connects itself
            System.out.println(orb.object_to_string(calc));
            orb.impl_is_ready("CalcSrv", -1);
        }
    }

    /** Starts orbixd and prints, to the real stdout, the text its console window shows. */
    public static class Gui {
        public static void main(String[] args) throws Exception {
            PrintStream out = System.out;
            new Thread(() -> orbixd.main(args)).start();
            while (true) {
                Thread.sleep(100);
                for (Frame f : Frame.getFrames())
                    if (f instanceof DJGuiConsole && f.isShowing()) {
                        TextArea text = (TextArea) ((java.awt.Container) f.getComponent(0)).getComponent(0);
                        if (text.getText().contains("available to the network")) {
                            out.println("window \"" + f.getTitle() + "\": " + text.getText().trim());
                            return;
                        }
                    }
            }
        }
    }
}
