/*
 * Checks that ORB.init merges a .cfg file named by -OrbixWeb.config, an OrbixWeb.* system property
 * and a -OrbixWeb.* argument into one OrbConfig, whose items are read by name without the OrbixWeb
 * prefix. A later readCommandLineArguments call adds a .properties file to the same config. A
 * malformed .cfg line is reported through the diagnostics log, and readCommandLineArguments
 * returns normally.
 */
package IE.Gallerel.OrbixWeb.Features;

import static org.junit.Assert.*;

import IE.Gallerel.OrbixWeb.CORBA.ORB;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Arguments, system properties and a .cfg or .properties file reach ORB.config(). */
public class ConfigTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    String file(String name, String text) throws Exception {
        File f = dir.newFile(name);
        Files.write(f.toPath(), text.getBytes());
        return f.getPath();
    }

    @Test
    public void argumentsPropertiesAndFilesReachConfig() throws Exception {
        // Items sit inside an OrbixWeb block as NAME = value, with quotes optional, so "4711"
        // reads as 4711 and the last item needs no semicolon.
        String cfg = file("calc.cfg", "# example\nOrbixWeb {\n    IT_NS_PORT = \"4711\";\n    IT_NAMES_SERVER=Names\n};\n");
        System.setProperty("OrbixWeb.IT_NS_HOSTNAME", "nshost");
        ORB orb;
        try {
            // The argument sets IT_NAMES_SERVER to NS2 while the file says Names, and the expected
            // value NS2 shows the argument wins.
            orb = (ORB) ORB.init(new String[] {"-OrbixWeb.config=" + cfg, "-OrbixWeb.IT_NAMES_SERVER=NS2"}, null);
        } finally {
            // Cleared right after init, so the value must have been taken in during init, and
            // later tests do not see it.
            System.clearProperty("OrbixWeb.IT_NS_HOSTNAME");
        }
        OrbConfig c = orb.config();
        assertEquals("nshost", c.getConfigItem("IT_NS_HOSTNAME"));
        assertEquals("4711", c.getConfigItem("IT_NS_PORT"));
        assertEquals("NS2", c.getConfigItem("IT_NAMES_SERVER"));

        // Unlike the .cfg block, keys in a .properties file carry the OrbixWeb. prefix.
        c.readCommandLineArguments(new String[] {"-OrbixWeb.config=" + file("calc.properties", "OrbixWeb.IT_TRADING_SERVER=T2\n")});
        assertEquals("T2", c.getConfigItem("IT_TRADING_SERVER"));
    }

    @Test
    public void malformedCfgLineIsReported() throws Exception {
        ORB orb = (ORB) ORB.init(new String[0], null);
        final StringBuffer logged = new StringBuffer();
        // Every log entry is collected, one per line, so the text of the parse error can be
        // matched.
        orb.setDiagnosticsLog(new DiagnosticsLog() {
            public void orbEntry(ORB o, String entry, boolean detailed) {
                logged.append(entry).append('\n');
            }
        });
        String bad = file("bad.cfg", "OrbixWeb {\n    IT_NS_PORT 4711\n};\n");
        orb.config().readCommandLineArguments(new String[] {"-OrbixWeb.config=" + bad});
        assertTrue(logged.toString(), logged.toString().contains(bad + " file exception\n Reason:"
            + "IE.Gallerel.OrbixWeb.Features.ParseException: line 2: expected NAME=value: IT_NS_PORT 4711"));
    }
}
