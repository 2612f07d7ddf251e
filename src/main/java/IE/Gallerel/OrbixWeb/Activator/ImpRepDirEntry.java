/*
 * An ImpRepEntry with isServer false. It converts the given path to native form and splits it at
 * the last separator: on Unix "a/b/c" gives myDir "a/b" and Name "c". A path with no separator
 * gets a null myDir and a Name equal to the whole path.
 */
package IE.Gallerel.OrbixWeb.Activator;

import java.io.File;

public class ImpRepDirEntry extends ImpRepEntry {
    public ImpRepDirEntry(String fullServerPath) {
        super();
        isServer = false;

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
    }
}
