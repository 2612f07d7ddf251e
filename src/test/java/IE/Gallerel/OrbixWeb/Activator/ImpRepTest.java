/*
 * Checks the implementation repository's file format end to end. One DefImplFinder writes a shared
 * server's entry, whose exact text is compared. A second finder over the same directory then reads
 * the entry back. Another test roots the repository at a path relative to the working directory
 * and checks the directory keys the finder records.
 */
package IE.Gallerel.OrbixWeb.Activator;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import IE.Gallerel.OrbixWeb.CORBA.NVList;
import IE.Gallerel.OrbixWeb.CORBA.ORB;
import IE.Gallerel.OrbixWeb._CORBA;

import java.io.File;
import java.nio.file.Files;
import java.util.TreeSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The implementation repository's *.imp files, as DefImplFinder writes and reads them. */
public class ImpRepTest {
    @Rule
    public TemporaryFolder rep = new TemporaryFolder();

    @Test
    public void writesAnEntryAndReadsItBack() throws Exception {
        if (_CORBA.Orbix == null) // the finder reads its configuration through the default ORB
            ORB.init(new String[0], null);
        // a file that does not parse is reported and skipped; the rest of the repository loads
        Files.writeString(rep.newFile("broken.imp").toPath(), "Name           : broken\n");
        DefImplFinder finder = new DefImplFinder(rep.getRoot().getPath(), ".", false, true);
        finder.initialise();
        // The marker and command arrays pair by index, so "*" gets the ###ORBIXWEB### command and
        // "m2" gets /bin/srv -x.
        finder.newShared("alice", "Srv", new String[] {"*", "m2"},
                new String[] {"###ORBIXWEB### Main", "/bin/srv -x"}, 0, 1, 0);

        // Launch and Invoke each hold an empty rights list, written as a lone ";". Marker names
        // are padded so the commands start in a fixed column, and the markers keep the order they
        // were given in.
        assertEquals("Name           : Srv\n"
                + "Comms          : cdr/tcp\n"
                + "Activation     : shared\n"
                + "Owner          : alice\n"
                + "Launch         : ;\n"
                + "Invoke         : ;\n"
                + "ImpRep Version : 2\n"
                + "no. of servers : 1\n"
                + "server's port  : 0\n"
                + "\n"
                + "     Marker          Launch Command\n"
                + "\n"
                + "     *               ###ORBIXWEB### Main\n"
                + "     m2              /bin/srv -x\n",
                Files.readString(new File(rep.getRoot(), "Srv.imp").toPath()));

        // A second finder sees the entry only through the file. Its known servers hold just Srv,
        // so broken.imp was skipped without stopping the load.
        DefImplFinder reread = new DefImplFinder(rep.getRoot().getPath(), ".", false, true);
        reread.initialise();
        assertEquals("[Srv]", reread.getKnownServers().keySet().toString());
        // details() returns the entry as an NVList read by position: item 1 is the markers, item 2
        // the launch commands, item 4 the owner and item 5 a rights list holding only ";".
        NVList d = reread.find(null, "Srv").details();
        assertArrayEquals(new String[] {"*", "m2"}, DJNVList.getStringArrayFromNVList(1, d));
        assertArrayEquals(new String[] {"###ORBIXWEB### Main", "/bin/srv -x"},
                DJNVList.getStringArrayFromNVList(2, d));
        assertEquals("alice", DJNVList.getStringFromNVList(4, d));
        assertArrayEquals(new String[] {";"}, DJNVList.getStringArrayFromNVList(5, d));
    }

    @Test // the README starts the daemon with a repository path relative to the working directory
    public void aRelativeRepositoryPathKeysDirectoriesFromTheRepository() throws Exception {
        if (_CORBA.Orbix == null)
            ORB.init(new String[0], null);
        rep.newFolder("made", "inner");
        // Relativizing against the working directory gives a path that resolves only from the
        // current directory, as a path given on the command line would.
        String relative = new File("").getAbsoluteFile().toPath()
                .relativize(rep.getRoot().toPath()).toString();
        DefImplFinder finder = new DefImplFinder(relative, ".", false, true);
        finder.initialise();
        // Keys come out relative to the repository root rather than the working directory, and
        // nested folders are included. The TreeSet sorts them so the expected string has a fixed
        // order.
        assertEquals("[made, made" + File.separator + "inner]",
                new TreeSet<Object>(finder.getKnownDirs().keySet()).toString());
    }
}
