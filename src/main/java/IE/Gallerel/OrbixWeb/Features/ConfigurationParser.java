/*
 * Reads the stream one line at a time, trims each line, skips blank and # lines, and drops one
 * trailing semicolon. A vector serves as a stack of open scope names: a scope line pushes, a
 * closing brace pops, and each NAME=value is reported with the open scopes joined by dots. Include
 * lines go to the receiver's one-argument notifyStatement. Errors carry the line number, and
 * ConfigurationFile reads the stream to its end and closes it, so it runs once.
 */
package IE.Gallerel.OrbixWeb.Features;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

/**
 * Reads a .cfg configuration file:
 * <pre>
 * # comment
 * include "other.cfg";
 * OrbixWeb {
 *     IT_BUFFER_SIZE=8192
 *     IT_NS_HOSTNAME = "localhost";
 * };
 * </pre>
 * Each setting is handed to the receiver under its scoped name (OrbixWeb.IT_BUFFER_SIZE), each
 * include under its file name.
 */
public class ConfigurationParser {

    private BufferedReader _in;
    private ConfigurationParserIfc _receiver;

    public ConfigurationParser(InputStream stream, ConfigurationParserIfc receiver) {
        _in = new BufferedReader(new InputStreamReader(stream));
        _receiver = receiver;
    }

    public void ConfigurationFile() throws ParseException, IOException {
        Vector scopes = new Vector();
        String line;
        int lineNo = 0;
        while ((line = _in.readLine()) != null) {
            lineNo++;
            line = line.trim();
            if (line.length() == 0 || line.startsWith("#"))
                continue;
            // Only one semicolon is removed, so "};" becomes "}" and "X=1;" becomes "X=1".
            if (line.endsWith(";"))
                line = line.substring(0, line.length() - 1).trim();
            // The prefix is eight characters including the space; include "a.cfg" yields a.cfg
            // after unquote.
            if (line.startsWith("include ")) {
                _receiver.notifyStatement(unquote(line.substring(8).trim()));
            } else if (line.endsWith("{") && line.indexOf('=') < 0) {
                // A line ending in { with no = opens a scope, so "OrbixWeb {" pushes OrbixWeb;
                // "X={" is read as a setting instead.
                String scope = line.substring(0, line.length() - 1).trim();
                if (scope.length() == 0)
                    throw error(lineNo, "scope without a name");
                scopes.addElement(scope);
            } else if (line.equals("}")) {
                if (scopes.isEmpty())
                    throw error(lineNo, "'}' without a scope");
                scopes.removeElementAt(scopes.size() - 1);
            } else {
                int eq = line.indexOf('=');
                String key = eq < 0 ? "" : line.substring(0, eq).trim();
                // With no = the key is empty and the line is rejected; a key holding a space, such
                // as "A B=1", is rejected too.
                if (key.length() == 0 || key.indexOf(' ') >= 0)
                    throw error(lineNo, "expected NAME=value: " + line);
                StringBuffer name = new StringBuffer();
                for (int i = 0; i < scopes.size(); i++)
                    name.append(scopes.elementAt(i)).append('.');
                // The value is everything after the first =, so "A=b=c" gives value b=c, and
                // quotes around a value are kept.
                _receiver.notifyStatement(name.append(key).toString(),
                                          line.substring(eq + 1).trim());
            }
        }
        _in.close();
        if (!scopes.isEmpty())
            throw error(lineNo, "scope " + scopes.lastElement() + " is not closed");
    }

    private static String unquote(String s) {
        // Needing more than one character stops a lone quote from counting as both ends.
        if (s.length() > 1 && s.startsWith("\"") && s.endsWith("\""))
            return s.substring(1, s.length() - 1);
        return s;
    }

    private static ParseException error(int line, String what) {
        return new ParseException("line " + line + ": " + what);
    }
}
