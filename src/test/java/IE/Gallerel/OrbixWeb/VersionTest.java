/*
 * Runs the _CORBA class with -v in a child JVM and checks that it exits 0 after printing exactly
 * one line: the version constant, the edition and a build number.
 */
package IE.Gallerel.OrbixWeb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class VersionTest {
    @Test
    public void dashVPrintsTheVersionLine() throws Exception {
        ChildJvm v = new ChildJvm("IE.Gallerel.OrbixWeb._CORBA", "-v");
        assertEquals(0, v.exit(30000));
        assertTrue(v.output(), v.output().matches(
            _CORBA._ORBIX_VERSION + " (Professional|Standard) runtime,  build number \\d+\\n"));
    }
}
