/*
 * Writes a context file in the record format NS uses, with "**" between fields, and checks that
 * replaceable.load builds a NamingContext_impl whose table holds only the live records. It also
 * checks that the load rewrites the file without the deleted record. The ORB,
 * NSProperties.repository and NamingContext_impl.m_evictor are static values set before the load.
 */
package IE.Gallerel.OrbixWeb.CosNaming;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.omg.CORBA.ORB;

/** A context file as NS writes it, read back by replaceable.load. */
public class ReplaceableTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void loadMapsLiveRecordsAndDropsXedOnesFromTheFile() throws Exception {
        ORB.init(new String[0], null);
        NSProperties.repository = tmp.getRoot().getPath();
        NamingContext_impl.m_evictor = new Evictor(4);
        // Per the assertions the fields are id, kind, binding type, reference, ref count and
        // marker; a kind of "null-kind" loads as "".
        String object = "svc**null-kind**0**IOR:0001**0****";
        String context = "sub**k**1**IOR:0002**2**NC_8_t**";
        // A reference field of X characters marks a deleted record, which must be neither loaded
        // nor written back.
        String deleted = "old**null-kind**0**XXXXXXXX**0****";
        File file = new File(tmp.getRoot(), "NC_7_t");
        Files.write(file.toPath(), Arrays.asList(object, deleted, context));
        // The marker NC_8_t names a second context file, created empty so that it exists in the
        // repository.
        new File(tmp.getRoot(), "NC_8_t").createNewFile();

        NamingContext_impl nc = replaceable.load("NC_7_t", new NSloader());

        assertEquals(2, nc.m_table.size());
        NSEntry svc = (NSEntry) nc.m_table.get("svc");
        assertEquals("", svc.m_kind);
        assertEquals("IOR:0001", svc.m_objectRef);
        // Table keys join id and kind with "-", as in "sub-k", while "svc" with an empty kind is
        // keyed by its id alone.
        NSEntry sub = (NSEntry) nc.m_table.get("sub-k");
        assertEquals(1, sub.m_bindingType);
        assertEquals(2, sub.m_refCount);
        assertEquals("NC_8_t", sub.myMarker);
        // Compared as sets: after the load the file holds exactly the two live records, in any
        // order.
        assertEquals(new HashSet<String>(Arrays.asList(object, context)),
            new HashSet<String>(Files.readAllLines(file.toPath())));
    }
}
