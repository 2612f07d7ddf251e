/*
 * Holds the name, parent directory and full native path of an entry, which subclasses fill in.
 * isInDir matches only the exact parent directory, with null standing for an entry that has no
 * directory part. containsDir matches any depth under a directory, and null matches everything.
 */
package IE.Gallerel.OrbixWeb.Activator;

import java.io.File;

public class ImpRepEntry {
    protected String Name;

    protected boolean isServer = true;

    protected String myDir;

    protected String fullServerPath;

    public String getName() {
        return Name;
    }

    public String getDir() {
        return myDir;
    }

    public boolean isInDir(String searchStr) {
        if (searchStr == null) {
            if (myDir == null)
                return true;
            else
                return false;
        } else {
            if (myDir == null)
                return false;
            else
                return myDir.equals(searchStr);
        }
    }

    public boolean containsDir(String searchStr) {
        String searchTemp;

        if (searchStr == null)
            return true;
        else {
            searchTemp = new String(searchStr + File.separator);

            // The separator is appended so that a search for "/a/b" does not match "/a/bc/x" but
            // does match "/a/b/c/x"; fullServerPath must be non-null here.
            return fullServerPath.startsWith(searchTemp);
        }
    }

    public String name() {
        return fullServerPath;
    }
}
