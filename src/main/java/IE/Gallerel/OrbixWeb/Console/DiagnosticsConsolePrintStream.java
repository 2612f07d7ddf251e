/*
 * A PrintStream that turns every print and println overload, and write(byte[],int,int), into an
 * append call on a TextArea, with nothing passing through a byte buffer. Given a ConsoleTextArea,
 * each call goes through its pruning, file mirroring and caret positioning.
 */
package IE.Gallerel.OrbixWeb.Console;

import java.awt.TextArea;
import java.io.OutputStream;
import java.io.PrintStream;

// DiagnosticsConsolePrintStream
//
public class DiagnosticsConsolePrintStream extends PrintStream
{
    /**
     * Declared as a plain TextArea; append is dispatched to whatever subclass was passed in.
     */
    private TextArea    console = null;

    public DiagnosticsConsolePrintStream(TextArea t)
    {
        // No byte stream underneath (a null stream is refused). Text reaches the console only
        // through the methods overridden here.
        super(OutputStream.nullOutputStream());
        console = t;
    }


    public void print(boolean b)
    {
        console.append(String.valueOf(b));
    }


    public void print(char c)
    {
        console.append(String.valueOf(c));
    }


    public void print(char[] c)
    {
        console.append(String.valueOf(c));
    }


    public void print(double d)
    {
        console.append(String.valueOf(d));
    }


    public void print(float f)
    {
        console.append(String.valueOf(f));
    }


    public void print(int i)
    {
        console.append(String.valueOf(i));
    }


    public void print(long l)
    {
        console.append(String.valueOf(l));
    }


    public void print(Object o)
    {
        console.append(String.valueOf(o));
    }


    public void print(String s)
    {
        console.append(String.valueOf(s));
    }


    /**
     * Every println ends lines with a bare \n, not the platform line separator.
     */
    public void println()
    {
        console.append("\n");
    }

    public void println(boolean b)
    {
        console.append(String.valueOf(b) + "\n");
    }


    public void println(char c)
    {
        console.append(String.valueOf(c) + "\n");
    }


    public void println(char[] c)
    {
        console.append(String.valueOf(c) + "\n");
    }


    public void println(double d)
    {
        console.append(String.valueOf(d) + "\n");
    }


    public void println(float f)
    {
        console.append(String.valueOf(f) + "\n");
    }


    public void println(int i)
    {
        console.append(String.valueOf(i) + "\n");
    }


    public void println(long l)
    {
        console.append(String.valueOf(l) + "\n");
    }


    public void println(Object o)
    {
        console.append(String.valueOf(o) + "\n");
    }


    /**
     * Concatenation turns a null string into "null", the same result String.valueOf gives in the
     * other overloads.
     */
    public void println(String s)
    {
        console.append(s + "\n");
    }


    /**
     * Decodes the byte slice with the platform default charset before appending.
     */
    public void write(byte[] buf, int off, int len)
    {
        console.append(new String(buf, off, len));
    }




}
