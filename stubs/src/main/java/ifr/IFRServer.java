/*
 * Serves a fixed, read-only interface repository built from a definitions file: main parses the
 * file into a tree of Def servants (the repository, its interfaces, and their operations and
 * attributes), connects each to the BOA, prints the repository's IOR and then blocks, while
 * Def.invoke answers each read request from that tree.
 */
package ifr;

import IE.Gallerel.OrbixWeb.CORBA.BOA;
import IE.Gallerel.OrbixWeb.CORBA.ORB;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.omg.CORBA.*;
import org.omg.CORBA.InterfaceDefPackage.FullInterfaceDescription;
import org.omg.CORBA.InterfaceDefPackage.FullInterfaceDescriptionHelper;

/**
 * Stand-in for the interface repository server "IFR", which is not shipped. Built on this runtime:
 * each definition is a DynamicImplementation servant of server "IFR" that answers the requests the
 * project's IR stubs (org.omg.CORBA._RepositoryStub, _InterfaceDefStub, _OperationDefStub,
 * _AttributeDefStub) send for reading definitions; writes are not offered (BAD_OPERATION).
 * The definitions come from a text file given at start, one item a line ('#' starts a comment):
 *   interface IDL:example/Calc:1.0 Calc
 *   operation long divide(in long a, in long b, out long remainder, inout string log)
 *   attribute readonly string owner
 * operations and attributes belong to the interface above them; types are the primitive ones
 * (void short long ushort ulong float double boolean char octet any TypeCode string).
 * Prints the repository's IOR and serves until stopped.
 * Start: IFRServer DEFINITIONS_FILE [-OrbixWeb.IT_IIOP_LISTEN_PORT=port ...]
 */
public class IFRServer {
    static final List<String> TYPES = Arrays.asList(null, "void", "short", "long", "ushort",
        "ulong", "float", "double", "boolean", "char", "octet", "any", "TypeCode", null, null, null,
        null, null, "string");

    public static void main(String[] args) throws Exception {
        ORB orb = (ORB) ORB.init(args, null);
        BOA boa = orb.BOA_init("IFR");
        Def repository = new Def(DefinitionKind.dk_Repository, "", "", null, _RepositoryStub._interfaces);
        List<Def> all = new ArrayList<Def>();
        all.add(repository);
        Def in = null;
        for (String line : Files.readAllLines(Paths.get(args[0]))) {
            String[] w = line.replaceAll("#.*", "").replaceAll("[(),]", " ").trim().split("\\s+");
            Def d;
            if (w[0].equals("interface")) {
                d = in = new Def(DefinitionKind.dk_Interface, w[1], w[2], repository, _InterfaceDefStub._interfaces);
                d.type = orb.create_interface_tc(w[1], w[2]);
            } else if (w[0].equals("operation")) {
                d = new Def(DefinitionKind.dk_Operation, in.memberId(w[2]), w[2], in, _OperationDefStub._interfaces);
                d.type = type(w[1]);
                for (int i = 3; i + 2 < w.length; i += 3)
                    d.params.add(new ParameterDescription(w[i + 2], type(w[i + 1]), null,
                        ParameterMode.from_int(Arrays.asList("in", "out", "inout").indexOf(w[i]))));
            } else if (w[0].equals("attribute")) {
                int ro = w[1].equals("readonly") ? 1 : 0;
                d = new Def(DefinitionKind.dk_Attribute, in.memberId(w[2 + ro]), w[2 + ro], in, _AttributeDefStub._interfaces);
                d.type = type(w[1 + ro]);
                d.readonly = ro == 1;
            } else
                continue;
            d.definedIn.contents.add(d);
            all.add(d);
        }
        for (int i = 0; i < all.size(); i++)
            boa.connect(all.get(i), i == 0 ? "Repository" : "def" + i);
        System.out.println(orb.object_to_string(repository));
        boa.impl_is_ready("IFR", Integer.MAX_VALUE);
    }

    static TypeCode type(String name) {
        int kind = TYPES.indexOf(name);
        if (kind < 0)
            throw new IllegalArgumentException("unknown type " + name);
        return ORB.init().get_primitive_tc(TCKind.from_int(kind));
    }

    /** One definition: the repository, an interface, an operation or an attribute. */
    static class Def extends DynamicImplementation {
        final DefinitionKind kind;
        final Def definedIn;
        final String[] ids;
        String id, name;
        TypeCode type;
        boolean readonly;
        final List<Def> contents = new ArrayList<Def>();
        final List<ParameterDescription> params = new ArrayList<ParameterDescription>();

        Def(DefinitionKind kind, String id, String name, Def definedIn, String[] ids) {
            this.kind = kind;
            this.id = id;
            this.name = name;
            this.definedIn = definedIn;
            this.ids = ids;
        }

        public String[] _ids() {
            return ids;
        }

        String memberId(String member) {
            return id.substring(0, id.lastIndexOf(':')) + "/" + member + id.substring(id.lastIndexOf(':'));
        }

        /** The version: the part of the repository id after its last ':'. */
        String version() {
            return id.substring(id.lastIndexOf(':') + 1);
        }

        String absoluteName() {
            return definedIn == null ? "" : definedIn.absoluteName() + "::" + name;
        }

        Def find(String id) {
            for (Def d : contents) {
                if (d.id.equals(id))
                    return d;
                Def in = d.find(id);
                if (in != null)
                    return in;
            }
            return null;
        }

        Contained[] contents(DefinitionKind limit) {
            List<Contained> l = new ArrayList<Contained>();
            for (Def d : contents)
                if (limit.value() == DefinitionKind._dk_all || limit.value() == d.kind.value())
                    l.add(ContainedHelper.narrow(d));
            return l.toArray(new Contained[0]);
        }

        OperationDescription operation() {
            return new OperationDescription(name, id, definedIn.id, version(), type, OperationMode.OP_NORMAL,
                new String[0], params.toArray(new ParameterDescription[0]), new ExceptionDescription[0]);
        }

        static Any arg(NVList nv, TypeCode tc) {
            Any a = ORB.init().create_any();
            a.type(tc);
            nv.add_value(null, a, ARG_IN.value);
            return a;
        }

        public void invoke(ServerRequest r) {
            String op = r.op_name();
            NVList nv = ORB.init().create_list(0);
            Any result = ORB.init().create_any();
            if (op.equals("lookup_id") && kind == DefinitionKind.dk_Repository) {
                Any search = arg(nv, ORB.init().get_primitive_tc(TCKind.tk_string));
                r.params(nv);
                ContainedHelper.insert(result, ContainedHelper.narrow(find(search.extract_string())));
            } else if (op.equals("lookup")) {
                Any search = arg(nv, ORB.init().get_primitive_tc(TCKind.tk_string));
                r.params(nv);
                Def found = null;
                // Only a simple name among the direct contents matches, unlike CORBA
                // Container::lookup, which resolves a scoped name that may contain '::'; if
                // several contents share the name, the last one wins.
                for (Def d : contents)
                    if (d.name.equals(search.extract_string()))
                        found = d;
                ContainedHelper.insert(result, ContainedHelper.narrow(found));
            } else if (op.equals("contents")) {
                Any limit = arg(nv, DefinitionKindHelper.type());
                // This second argument is exclude_inherited in CORBA Container::contents; it is
                // unmarshalled here but never consulted, and since every interface is described
                // with no base interfaces there is nothing inherited to exclude.
                arg(nv, ORB.init().get_primitive_tc(TCKind.tk_boolean));
                r.params(nv);
                ContainedSeqHelper.insert(result, contents(DefinitionKindHelper.extract(limit)));
            } else if (op.equals("describe_interface") && kind == DefinitionKind.dk_Interface) {
                List<OperationDescription> ops = new ArrayList<OperationDescription>();
                List<AttributeDescription> attrs = new ArrayList<AttributeDescription>();
                for (Def d : contents)
                    if (d.kind == DefinitionKind.dk_Operation)
                        ops.add(d.operation());
                    else
                        attrs.add(new AttributeDescription(d.name, d.id, id, d.version(), d.type,
                            d.readonly ? AttributeMode.ATTR_READONLY : AttributeMode.ATTR_NORMAL));
                FullInterfaceDescriptionHelper.insert(result, new FullInterfaceDescription(name, id,
                    "", version(), false, ops.toArray(new OperationDescription[0]),
                    attrs.toArray(new AttributeDescription[0]), new String[0], type));
            } else if (op.equals("_get_id"))
                result.insert_string(id);
            else if (op.equals("_get_name"))
                result.insert_string(name);
            else if (op.equals("_get_version"))
                result.insert_string(version());
            else if (op.equals("_get_absolute_name"))
                result.insert_string(absoluteName());
            else if (op.equals("_get_def_kind"))
                DefinitionKindHelper.insert(result, kind);
            else if (op.equals("_get_type") || op.equals("_get_result"))
                result.insert_TypeCode(type);
            else if (op.equals("_get_params"))
                ParDescriptionSeqHelper.insert(result, params.toArray(new ParameterDescription[0]));
            else if (op.equals("_get_mode") && kind == DefinitionKind.dk_Operation)
                OperationModeHelper.insert(result, OperationMode.OP_NORMAL);
            else if (op.equals("_get_mode"))
                AttributeModeHelper.insert(result, readonly ? AttributeMode.ATTR_READONLY : AttributeMode.ATTR_NORMAL);
            else
                throw new BAD_OPERATION(0, CompletionStatus.COMPLETED_NO);
            r.result(result);
        }
    }
}
