/*
 * Sends printed text to an AWT TextArea instead of a byte stream. Each print and println overload
 * here appends the String.valueOf form of its argument, and each println adds "\n".
 * write(byte[],int,int) appends the bytes decoded as a String. The superclass is built over
 * System.out, so write(int), which is not overridden here, still writes a single byte to
 * System.out and not to the text area.
 */
package IE.Gallerel.OrbixWeb.Activator;

import java.awt.TextArea;
import java.io.PrintStream;

public class GuiConsolePrintStream extends PrintStream {
    /**
     * Set once by the constructor; if the TextArea passed in is null, every overridden method
     * throws NullPointerException on first use.
     */
    private TextArea console = null;

    public GuiConsolePrintStream(TextArea t) {
        super(System.out);
        console = t;
    }

    public void print(boolean b) {
        console.append(String.valueOf(b));
    }

    public void print(char c) {
        console.append(String.valueOf(c));
    }

    public void print(char c[]) {
        console.append(String.valueOf(c));
    }

    public void print(double d) {
        console.append(String.valueOf(d));
    }

    public void print(float f) {
        console.append(String.valueOf(f));
    }

    public void print(int i) {
        console.append(String.valueOf(i));
    }

    public void print(long l) {
        console.append(String.valueOf(l));
    }

    public void print(Object obj) {
        console.append(String.valueOf(obj));
    }

    public void print(String s) {
        // String.valueOf turns a null String into the text "null"; println(String) gets the same
        // result from s + "\n".
        console.append(String.valueOf(s));
    }

    public void println() {
        console.append("\n");
    }

    public void println(boolean b) {
        console.append(String.valueOf(b) + "\n");
    }

    public void println(char c) {
        console.append(String.valueOf(c) + "\n");
    }

    public void println(char c[]) {
        console.append(String.valueOf(c) + "\n");
    }

    public void println(double d) {
        console.append(String.valueOf(d) + "\n");
    }

    public void println(float f) {
        console.append(String.valueOf(f) + "\n");
    }

    public void println(int i) {
        console.append(String.valueOf(i) + "\n");
    }

    public void println(long l) {
        console.append(String.valueOf(l) + "\n");
    }

    public void println(Object obj) {
        console.append(String.valueOf(obj) + "\n");
    }

    public void println(String s) {
        console.append(s + "\n");
    }

    public void write(byte buf[], int off, int len) {
        // The bytes are decoded with the platform default charset; off and len must lie within
        // buf, or the String constructor throws an index exception.
        console.append(new String(buf, off, len));
    }
}
