/*
 * Redirects print and println calls into an AWT text area, converting each value with
 * String.valueOf and appending the result. Methods not overridden here, such as write(int), still
 * go to the System.out stream passed to the superclass.
 */
package IE.Gallerel.OrbixWeb.Activator;

import java.awt.TextArea;
import java.io.PrintStream;

public class GuiConsolePrintStream extends PrintStream {
    
    private TextArea console = null;

    public GuiConsolePrintStream(TextArea c){
    super(System.out);
    console = c;
    }
    
    public void print(char x){
    console.append(String.valueOf(x));
    }

    public void print(double x){
    console.append(String.valueOf(x));
    }

    public void print(float x){
    console.append(String.valueOf(x));
    }

    public void print(int x){
    console.append(String.valueOf(x));
    }

    public void print(long x){
    console.append(String.valueOf(x));
    }

    public void print(Object x){
    console.append(String.valueOf(x));
    }

    public void print(String x){
    console.append(String.valueOf(x));
    }
    
    public void print(boolean x){
    console.append(String.valueOf(x));
    }
    
    public void print(char x[]){
    console.append(String.valueOf(x));
    }

    /**
     * Every println appends "\n" rather than the platform line separator.
     */
    public void println(){
    console.append("\n");
    }

    public void println(char x){
    console.append(String.valueOf(x) + "\n");
    }

    public void println(double x){
    console.append(String.valueOf(x) + "\n");
    }

     public void println(float x){
    console.append(String.valueOf(x) + "\n");
    }
   
     public void println(int x){
    console.append(String.valueOf(x) + "\n");
    }

     public void println(long x){
    console.append(String.valueOf(x) + "\n");
    }

     public void println(Object x){
    console.append(String.valueOf(x) + "\n");
    }

    /**
     * Concatenation turns a null string into "null", the same text String.valueOf gives in the
     * other overloads.
     */
    public void println(String x){
    console.append(x + "\n");
    }

    public void println(boolean x){
    console.append(String.valueOf(x) + "\n");
    }

    public void println(char x[]){
    console.append(String.valueOf(x) + "\n");
    }

    /**
     * The bytes are decoded with the platform default charset.
     */
    public void write(byte buf[], int x, int y){
    // Appends y bytes of buf, starting at offset x.
    console.append(new String(buf,x,y));
    }
}
