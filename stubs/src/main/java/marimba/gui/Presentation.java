// Replacement for marimba.gui (a GUI toolkit that is not on Maven Central): only what the
// naming browser calls, on plain AWT.
package marimba.gui;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * A presentation file in plain text, one widget a line:
 * <pre>name type parent x y width height label</pre>
 * type is the class name without "Widget" (CommandButton, TextBox, TreeNode, ...), parent is the
 * name of an earlier widget or "-", and label is the rest of the line (put it in double quotes to
 * keep leading or trailing spaces). Blank lines and lines starting with '#' are skipped.
 */
public class Presentation {
    Vector<String[]> lines = new Vector<String[]>();
    String dir;

    /** Returns null when the file cannot be read. */
    public static Presentation getPresentation(String filePath) {
        File f = new File(filePath);
        Presentation p = new Presentation();
        p.dir = f.getParent();
        try (BufferedReader r = new BufferedReader(new FileReader(f))) {
            String line;
            while ((line = r.readLine()) != null) {
                line = line.trim();
                if (line.length() == 0 || line.startsWith("#"))
                    continue;
                StringTokenizer st = new StringTokenizer(line);
                String[] w = new String[8];
                for (int i = 0; i < 7; i++)
                    w[i] = st.nextToken();
                String label = st.hasMoreTokens() ? st.nextToken("").trim() : "";
                if (label.length() > 1 && label.startsWith("\"") && label.endsWith("\""))
                    label = label.substring(1, label.length() - 1);
                w[7] = label;
                p.lines.addElement(w);
            }
        } catch (IOException e) {
            return null;
        }
        return p;
    }
}
