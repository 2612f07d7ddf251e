/*
 * Parses an activator command line into a classpath and a list of launch arguments. The line needs
 * at least two tokens, the first being "###ORBIXWEB###"; otherwise the constructor returns early
 * with classPath and launchArgs both null. "-classpath" and "-addpath" each take the following
 * token, and all other tokens are kept in order. A missing classpath falls back to the
 * IT_DEFAULT_CLASSPATH config item, the addpath value is appended after a path separator, and on
 * Windows each argument is passed through ProcessManager.quote.
 */
package IE.Gallerel.OrbixWeb.Activator;

import IE.Gallerel.OrbixWeb.Features.Config;

import java.io.File;
import java.util.NoSuchElementException;
import java.util.Vector;

/**
 *  Parse arguments to activator
 */
class LaunchArguments {
    private String classPath = null;

    private String launchArgs[];

    public String getClasspath() {
        return classPath;
    }

    public String[] getLaunchArgs() {
        return launchArgs;
    }

    /**
     * Initialisation of this object.
     *    cmdLine
     *        The name of the server and a list of arguments.  
     *
     */
    public LaunchArguments(String cmdLine) {
        String addpath = null;

        classPath = null;

        Vector tmpArgs = new Vector(5, 5);

        DJStringTokenizer words = new DJStringTokenizer(cmdLine);
        String word = null;

        // If there are not at least two elements in the
        //          StringTokenizer then return

        if (words.countTokens() < 2) return;

        try {
            if (!words.nextToken().equals("###ORBIXWEB###")) return;
        } catch (NoSuchElementException nsee) {
        }

        // If the tokens are "###ORBIXWEB### Srv -classpath /c -addpath /d a b", on Unix this gives
        // classPath "/c:/d" and launchArgs {"Srv","a","b"}.
        while (words.hasMoreTokens()) {
            try {
                word = words.nextToken();
            } catch (NoSuchElementException nsee) {
            }

            // A later -classpath replaces an earlier one; a -classpath that is the last token sets
            // classPath to null, which also discards any earlier value.
            if (word.equals("-classpath")) {
                try {
                    classPath = words.nextToken();
                } catch (NoSuchElementException nsee) {
                    classPath = null;
                }
            } else if (word.equals("-addpath")) {
                try {
                    addpath = words.nextToken();
                } catch (NoSuchElementException nsee) {
                    addpath = null;
                }
            } else {
                tmpArgs.addElement(word);
            }
        }

        // if classpath is null then get it from the default properties file

        if (classPath == null)
            classPath = Config
                    .getConfigItem("IT_DEFAULT_CLASSPATH");

        if (addpath != null) {
            classPath += File.pathSeparator + addpath;
        }

        launchArgs = new String[tmpArgs.size()];

        int argsIndex = 0;

        for (int i = 0; i < tmpArgs.size(); i++) {
            String arg = (String) tmpArgs.elementAt(i);

            if (ProcessManager.isWindows()) {
                arg = ProcessManager.quote(arg);
            }
            try {
                launchArgs[argsIndex++] = arg;
            } catch (ArrayIndexOutOfBoundsException aioobe) {
            }
        }
    }
}
