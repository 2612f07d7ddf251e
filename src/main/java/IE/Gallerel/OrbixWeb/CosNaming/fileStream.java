/*
 * Extends RandomAccessFile with positioning and line helpers that catch their own exceptions,
 * print them, and return false, null or " " instead of throwing. The naming context code opens
 * repository entries through it, reading with readLine and appending with gotoEnd then write.
 */
package IE.Gallerel.OrbixWeb.CosNaming;

import java.io.RandomAccessFile;

/**
 * RandomAccessFile with a few line-oriented helpers.
 */
public class fileStream extends RandomAccessFile {

    public fileStream(String name, String mode) throws Exception {
        super(name, mode);
    }

    private long length = length();

    /**
     * At end when the file pointer has reached the current length. An exception is printed and
     * reported as not at end.
     */
    public boolean EOF() {
        try {
            if (this.getFilePointer() < this.length()) {
                return false;
            }
            return true;
        } catch (Exception e) {
            System.out
                    .println("Exception during EOF test : " + e.toString());
            return false;
        }
    }

    /**
     * Seeks to the current length before writing, so existing content is kept. writeBytes stores
     * only the low byte of each char.
     */
    public boolean append(String str) {
        try {
            this.seek(this.length());
            this.writeBytes(str);
            return true;
        } catch (Exception e) {
            System.out.println("Exception during append : " + e.toString());
            return false;
        }
    }

    public boolean gotoTop() {
        try {
            this.seek(0);
            return true;
        } catch (Exception e) {
            System.out.println("Exception during gotoTop : " + e.toString());
            return false;
        }
    }

    public boolean gotoEnd() {
        try {
            this.seek(this.length());
            return true;
        } catch (Exception e) {
            System.out.println("Exception during gotoEnd : " + e.toString());
            return false;
        }
    }

    /**
     * Reads n lines from the current position and returns the last one read.
     */
    public String getLine(int n) {
        String result = new String();
        try {
            for (int i = 0; i < n; i++) {
                result = this.readLine();
            }
            return result;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns the next line containing the given text, or " " if none is found.
     */
    public String getLineContaining(String name) {
        // Scans forward from the current position without wrapping to the top. On a match the
        // pointer is left just after the matching line.
        String inputLine = new String();
        try {
            while (!this.EOF()) {
                inputLine = this.readLine();
                if (inputLine.indexOf(name, 0) != -1) {
                    return inputLine;
                }
            }
            return " ";
        } catch (Exception e) {
            System.out.println("Exception during read : " + e.toString());
            return " ";
        }
    }
}
