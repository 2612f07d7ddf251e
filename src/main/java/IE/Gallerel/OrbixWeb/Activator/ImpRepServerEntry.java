/*
 * A server ImpRepEntry that splits its native path into myDir and Name the same way ImpRepDirEntry
 * does. It also keeps an NVList of named details. Each add overload wraps its value in an Any and
 * appends it as ARG_IN: a long becomes an IDL long long, an int an IDL long, and a String array a
 * string sequence through stringSeqHelper. details hands out the list field itself, and
 * changeDetails swaps in a whole new list.
 */
package IE.Gallerel.OrbixWeb.Activator;

import IE.Gallerel.OrbixWeb.CORBA.Any;
import IE.Gallerel.OrbixWeb.CORBA.NVList;
import IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage.stringSeqHelper;

import java.io.File;

import org.omg.CORBA.ARG_IN;

public class ImpRepServerEntry extends ImpRepEntry {
    private NVList serverDetails;

    public ImpRepServerEntry(String fullServerPath) {
        super();

        this.fullServerPath = DefImplFinder
                .convertToNativePathFormat(fullServerPath);

        int lastPathSepChar = this.fullServerPath
                .lastIndexOf(File.separatorChar);

        if (lastPathSepChar != -1) {
            myDir = this.fullServerPath.substring(0, lastPathSepChar);
            Name = this.fullServerPath.substring(lastPathSepChar + 1);
        } else {
            myDir = null;
            Name = this.fullServerPath;
        }
        // SERVERDETAILS_LIST_SIZE is only the initial size of the list.
        serverDetails = new NVList(Constants.SERVERDETAILS_LIST_SIZE);
    }

    /**
     * Leaves Name and myDir null and the path empty, so isInDir(null) is true and containsDir with
     * any non-null directory is false.
     */
    public ImpRepServerEntry() {
        super();

        isServer = true;

        fullServerPath = "";
        serverDetails = new NVList(Constants.SERVERDETAILS_LIST_SIZE);
    }

    public void add(String name, long value) {
        Any a = new Any();

        // A Java long is 64 bits, so it goes in as long long; the int overload below uses the
        // 32-bit IDL long.
        a.insert_longlong(value);

        serverDetails.add_value(name, a, ARG_IN.value);
    }

    public void add(String name, int value) {
        Any a = new Any();

        a.insert_long(value);

        serverDetails.add_value(name, a, ARG_IN.value);
    }

    public void add(String name, String value) {
        Any a = new Any();

        a.insert_string(value);

        serverDetails.add_value(name, a, ARG_IN.value);
    }

    public void add(String name, String value[]) {
        Any a = new Any();

        stringSeqHelper.insert(a, value);

        serverDetails.add_value(name, a, ARG_IN.value);
    }

    public NVList details() {
        return serverDetails;
    }

    public void changeDetails(NVList newServerDetails) {
        serverDetails = newServerDetails;
    }
}
