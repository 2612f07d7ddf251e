/*
 * Starts an interface repository server with the Calc definitions plus an interface Log that has
 * one attribute, and the example Calc server, each in a child JVM. This JVM's ORB is then given
 * the repository's IOR as its initial reference. The tests read Calc's operation and parameters
 * through _get_interface, build a DII list from the operation definition, and read Log's attribute
 * through lookup_id.
 */
package IE.Gallerel.OrbixWeb.CORBA;

import static org.junit.Assert.*;

import IE.Gallerel.OrbixWeb.ChildJvm;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.omg.CORBA.*;
import org.omg.CORBA.InterfaceDefPackage.FullInterfaceDescription;

/**
 * The stand-in repository ifr.IFRServer (stubs/ifr/calc.txt, and an interface with an
 * attribute) and the example Calc server in child JVMs; this JVM finds the repository through
 * IT_INITIAL_REFERENCES.
 */
public class InterfaceRepositoryTest {
    static ChildJvm ifr, calc;
    static String calcIor;
    static IE.Gallerel.OrbixWeb.CORBA.ORB orb;

    @BeforeClass
    public static void start() throws Exception {
        File defs = File.createTempFile("ifr", ".txt");
        defs.deleteOnExit();
        // Log and its readonly string attribute are appended in the same line format as calc.txt,
        // so the server reads both files' definitions from one file.
        Files.write(defs.toPath(), (new String(Files.readAllBytes(Paths.get("stubs/ifr/calc.txt")))
            + "interface IDL:example/Log:1.0 Log\nattribute readonly string text\n").getBytes());
        ifr = new ChildJvm("ifr.IFRServer", defs.getPath(),
            "-OrbixWeb.IT_IIOP_LISTEN_PORT=" + ChildJvm.freePort());
        String out = ifr.waitFor("IOR:", 20000);
        // The IOR runs from "IOR:" to the end of the output seen so far; trim drops the line
        // break.
        String ifrIor = out.substring(out.indexOf("IOR:")).trim();
        ChildJvm[] s = new ChildJvm[1];
        calcIor = RuntimeTest.startServer(s);
        calc = s[0];
        // IT_INITIAL_REFERENCES maps the name InterfaceRepository to that IOR, which is how
        // resolve_initial_references and _get_interface reach the repository.
        orb = (IE.Gallerel.OrbixWeb.CORBA.ORB) ORB.init(new String[] {
            "-OrbixWeb.IT_INITIAL_REFERENCES=InterfaceRepository " + ifrIor }, null);
    }

    @AfterClass
    public static void stop() {
        if (ifr != null) ifr.kill();
        if (calc != null) calc.kill();
    }

    @Test
    public void describesTheInterfaceOfAnObject() throws Exception {
        InterfaceDef def = orb.string_to_object(calcIor)._get_interface();
        FullInterfaceDescription d = def.describe_interface();
        assertEquals("Calc IDL:example/Calc:1.0 1", d.name + " " + d.id + " " + d.operations.length);
        OperationDescription op = d.operations[0];
        assertEquals("divide", op.name);
        assertEquals(TCKind.tk_long, op.result.kind());
        String params = "";
        for (ParameterDescription p : op.parameters)
            params += p.mode.value() + " " + p.type.kind().value() + " " + p.name + ",";
        // Each entry is mode value, TCKind value and name. a and b are in (0) longs (3), remainder
        // is out (1) long (3), and log is inout (2) string (18).
        assertEquals("0 3 a,0 3 b,1 3 remainder,2 18 log,", params);

        // create_operation_list builds a DII argument list from the operation definition: one
        // NamedValue per parameter, with flags taken from its mode and a value typed by its
        // TypeCode.
        org.omg.CORBA.NVList list = orb.create_operation_list(OperationDefHelper.narrow(def.lookup("divide")));
        assertEquals(4, list.count());
        assertEquals("log", list.item(3).name());
        assertEquals(ARG_INOUT.value, list.item(3).flags());
        assertEquals(TCKind.tk_string, list.item(3).value().type().kind());
    }

    @Test
    public void anUnknownInterfaceHasNoDefinition() throws Exception {
        // _get_interface yields null for an interface the repository does not know, rather than
        // raising an exception.
        assertNull(orb.string_to_object(":\\127.0.0.1:CalcSrv:0::IFR:Other")._get_interface());
    }

    @Test
    public void readsAnAttributesTypeAndMode() throws Exception {
        Repository rep = RepositoryHelper.narrow(orb.resolve_initial_references("InterfaceRepository"));
        // contents is limited to dk_Attribute and keeps inherited ones. Log has a single
        // attribute, so attrs[0] is text.
        Contained[] attrs = InterfaceDefHelper.narrow(rep.lookup_id("IDL:example/Log:1.0"))
            .contents(DefinitionKind.dk_Attribute, false);
        AttributeDef text = AttributeDefHelper.narrow(attrs[0]);
        assertEquals(TCKind.tk_string, text.type().kind());
        assertEquals(AttributeMode.ATTR_READONLY, text.mode());
    }
}
