/*
 * Starts one naming server with -l in a child JVM for the whole class and checks object groups
 * through two routes. One is the CosNamingUtils command-line tools, each run as its own child JVM
 * with its output captured; the other is the ObjectGroup stubs called from this JVM. Every child
 * JVM gets the same property set, so tools and stubs reach the same server. Tests share that
 * server and its repository folder, so each uses its own group id and name. Members are three
 * fixed references that are only stored, compared and printed.
 */
package IE.Gallerel.OrbixWeb.LoadBalancing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import IE.Gallerel.OrbixWeb.CORBA.BaseObject;
import IE.Gallerel.OrbixWeb.ChildJvm;
import IE.Gallerel.OrbixWeb.CosNaming.NSConverter;
import IE.Gallerel.OrbixWeb.CosNaming.NSTest;
import IE.Gallerel.OrbixWeb._OrbixWeb;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.omg.CORBA.ORB;
import org.omg.CosNaming.NamingContext;
import org.omg.CosNaming.NamingContextHelper;

/** Object groups in NS started with -l, through the group tools (child JVMs) and the stubs. */
public class LoadBalancingTest {
    @ClassRule public static TemporaryFolder tmp = new TemporaryFolder();
    static String[] props;
    static File rep, ior;
    static ChildJvm ns;
    static ORB orb;
    static String[] refs = new String[3];

    @BeforeClass
    public static void start() throws Exception {
        rep = tmp.newFolder("names");
        ior = new File(tmp.getRoot(), "ns.ior");
        int port = ChildJvm.freePort(), noDaemon = ChildJvm.freePort();
        // These are -D system properties for the child JVMs: the naming server listens on port,
        // and both daemon ports point at a second free port where nothing is started.
        props = new String[] {"-DOrbixWeb.IT_IIOP_LISTEN_PORT=" + port, "-DOrbixWeb.IT_NS_PORT=" + port,
            "-DOrbixWeb.IT_ORBIXD_PORT=" + noDaemon, "-DOrbixWeb.IT_ORBIXD_IIOP_PORT=" + noDaemon};
        orb = ORB.init(new String[0], null);
        // Three references that differ only in the till number; their stringified forms are what
        // tool output is later searched for.
        for (int i = 0; i < 3; i++)
            refs[i] = _OrbixWeb.Object(orb.string_to_object(":\\127.0.0.1:Shop:till" + i + "::IFR:Till"))._object_to_string(1);
        startNS();
    }

    static void startNS() throws Exception {
        // Uses the same props, repository folder and IOR file each time, so a restart serves the
        // same stored names on the same port.
        ns = NSTest.startNS(props, rep, ior, "-l");
    }

    @AfterClass
    public static void stop() {
        ns.kill();
    }

    static String tool(String name, String... args) throws Exception {
        ChildJvm t = new ChildJvm(props, "IE.Gallerel.OrbixWeb.CosNamingUtils." + name, args);
        // exit waits up to 20 s; the finally kill stops the child even if it timed out or threw,
        // so no tool outlives the test.
        try {
            t.exit(20000);
            return t.output();
        } finally {
            t.kill();
        }
    }

    static NamingContext root() throws Exception {
        // The IOR file is read again on every call rather than cached.
        return NamingContextHelper.narrow(orb.string_to_object(new String(Files.readAllBytes(ior.toPath()))));
    }

    /** A group made through the factory the root context hands out, bound under name. */
    static ObjectGroup group(String id, String name, boolean rr, int members) throws Exception {
        ObjectGroupFactory f = ObjectGroupFactoryHelper.narrow(root().OBfactory());
        ObjectGroup g = rr ? f.createRoundRobin(id) : f.createRandom(id);
        root().bind(NSConverter.string_to_name(name), g);
        // members must not exceed 3, the length of refs; members are named m0, m1 and so on, in
        // the order they are added.
        for (int i = 0; i < members; i++)
            g.addMember(new member(orb.string_to_object(refs[i]), "m" + i));
        return g;
    }

    @Test
    public void newGroupMakesAGroupAndBindsIt() throws Exception {
        assertTrue(tool("new_group", "n1", "newrr", "-round_robin").contains("New group created and bound!"));
        ObjectGroup g = ObjectGroupHelper.narrow(root().resolve_object_group(NSConverter.string_to_name("newrr")));
        assertEquals("n1", g.id());
        // A second group with id n1 is refused even under a new name, so ids are checked apart
        // from bindings.
        assertTrue(tool("new_group", "n1", "other", "-round_robin").contains("The group `n1' already exists"));
    }

    @Test
    public void aRoundRobinGroupNarrowedToAGroupKeepsItsType() throws Exception {
        String g = orb.object_to_string(group("t1", "typeg", true, 0));
        ObjectGroupHelper.narrow(orb.string_to_object(g)); // the group's server says yes
        org.omg.CORBA.Object again = orb.string_to_object(g);
        ObjectGroupHelper.narrow(again); // known from then on
        BaseObject ref = (BaseObject) ((org.omg.CORBA.portable.ObjectImpl) again)._get_delegate();
        // After narrowing, the delegate records the round-robin type id, not the plain ObjectGroup
        // one.
        assertEquals(RoundRobinObjectGroupHelper.id(), ref._getStaticTypeID());
    }

    @Test
    public void addMemberAddsByIdAndByName() throws Exception {
        ObjectGroup g = group("a1", "addg", false, 0);
        tool("add_member", "-i", "a1", "m0", refs[0]);
        tool("add_member", "-n", "addg", "m1", refs[1]);
        // The order of members() is not relied on, so the names are sorted before comparing.
        assertEquals(Arrays.asList("m0", "m1"), sorted(g.members()));
        // Adding m1 again is refused even with a different reference, so member names are unique
        // within a group.
        assertTrue(tool("add_member", "-n", "addg", "m1", refs[2]).contains("The member `m1' is already a member of the target group"));
    }

    @Test
    public void catGroupAndCatMemberPrintTheReferences() throws Exception {
        ObjectGroup g = group("c1", "catg", true, 2);
        assertTrue(tool("cat_group", "-n", "catg").contains(orb.object_to_string(g)));
        assertTrue(tool("cat_member", "-i", "c1", "m1").contains(refs[1]));
        assertTrue(tool("cat_member", "-i", "c1", "m7").contains("The member `m7' is not a member of the target group"));
    }

    @Test
    public void pickMemberPrintsAMemberAndUnknownGroupsAreSaid() throws Exception {
        group("p1", "pickg", true, 1);
        assertTrue(tool("pick_member", "-n", "pickg").contains(refs[0]));
        // -i with an id that was never created gives the unknown-group message instead of a
        // member.
        assertTrue(tool("pick_member", "-i", "nogroup").contains("The group `nogroup' doesn't exist."));
    }

    @Test
    public void pickMemberOfAnEmptyRandomGroupSaysSo() throws Exception {
        group("e1", "emptyg", false, 0);
        assertTrue(tool("pick_member", "-n", "emptyg").contains("Are you sure the object group `emptyg' has members?"));
    }

    @Test
    public void roundRobinTakesMembersInTurnRandomOnlyMembers() throws Exception {
        ObjectGroup rr = group("r1", "rrg", true, 3);
        List<String> order = Arrays.asList(rr.members());
        // Six picks make two full rounds over three members: pick i must equal member i % 3, in
        // the order members() reported.
        for (int i = 0; i < 6; i++) {
            String picked = orb.object_to_string(rr.pick());
            assertEquals(orb.object_to_string(rr.getMember(order.get(i % 3))), picked);
        }
        // resolving the group's name picks too; resolve_object_group gives the group
        String viaName = orb.object_to_string(root().resolve(NSConverter.string_to_name("rrg")));
        // Six picks leave the turn back at the first member (6 % 3 = 0), so resolving the name
        // returns order.get(0).
        assertEquals(orb.object_to_string(rr.getMember(order.get(0))), viaName);

        group("x1", "rndg", false, 3);
        // A random group gives no order to check; each of the 8 resolves must only be one of the
        // three refs.
        for (int i = 0; i < 8; i++) {
            String picked = orb.object_to_string(root().resolve(NSConverter.string_to_name("rndg")));
            assertTrue(picked, Arrays.asList(refs).contains(picked));
        }
    }

    @Test
    public void groupsAreServedAgainAfterARestart() throws Exception {
        group("s1", "keptg", true, 2);
        ns.kill();
        // Waits up to 10 s for the old process to end before the new one takes the same port and
        // repository folder.
        ns.exit(10000);
        startNS();
        // m1 is found after the restart only if the group was kept in the repository folder.
        assertTrue(tool("cat_member", "-n", "keptg", "m1").contains(refs[1]));
    }

    static List<String> sorted(String[] s) {
        // Sorts the given array in place, then wraps it.
        Arrays.sort(s);
        return Arrays.asList(s);
    }
}
