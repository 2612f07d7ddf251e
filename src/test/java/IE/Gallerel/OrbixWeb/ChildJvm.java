/*
 * Launches a Java main class as a separate process, using the running JVM's java executable and
 * class path, and gathers the merged stdout and stderr into one buffer through a daemon reader
 * thread. waitFor blocks on that buffer's monitor until some text appears or a deadline passes.
 * The reader wakes it after every line it appends. exit waits for the process to end, and kill
 * forces it down. freePort returns a port number that was unused at the moment it was checked.
 */
package IE.Gallerel.OrbixWeb;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Starts a program's main class in a child JVM on the test class path, and collects what it
 * prints (stdout and stderr together).
 */
public class ChildJvm {
    public final Process process;
    /**
     * Guarded by its own monitor: the reader appends and notifies under it, and output and waitFor
     * read under it.
     */
    private final StringBuffer out = new StringBuffer();

    public ChildJvm(String mainClass, String... args) throws IOException {
        this(new String[0], mainClass, args);
    }

    public ChildJvm(String[] jvmArgs, String mainClass, String... args) throws IOException {
        this(null, jvmArgs, mainClass, args);
    }

    /** Runs in the working directory dir; null keeps this one. */
    public ChildJvm(File dir, String[] jvmArgs, String mainClass, String... args) throws IOException {
        List<String> cmd = new ArrayList<String>();
        // java.home of the test JVM, so the child runs on the same Java installation.
        cmd.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java");
        cmd.add("-cp");
        cmd.add(System.getProperty("java.class.path"));
        cmd.addAll(Arrays.asList(jvmArgs));
        cmd.add(mainClass);
        cmd.addAll(Arrays.asList(args));
        // Merging stderr into stdout lets one thread drain both, so the child never stalls on a
        // full error pipe; a null dir keeps the parent's working directory.
        process = new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true).start();
        Thread reader = new Thread(() -> {
            try (BufferedReader r = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line;
                while ((line = r.readLine()) != null)
                    synchronized (out) { out.append(line).append('\n'); out.notifyAll(); }
            } catch (IOException e) {
            }
        });
        // A daemon thread, so a child that keeps its output open cannot hold the test JVM alive.
        reader.setDaemon(true);
        reader.start();
    }

    public String output() {
        synchronized (out) { return out.toString(); }
    }

    /** Waits until the output holds text, or fails after the timeout. */
    public String waitFor(String text, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        synchronized (out) {
            while (out.indexOf(text) < 0) {
                // Recomputed on each pass because wait can return early: with 30000 ms and a line
                // arriving at 12000 ms, the next wait gets about 18000 ms.
                long left = end - System.currentTimeMillis();
                // Stopping at zero also avoids wait(0), which would wait with no limit.
                if (left <= 0)
                    throw new AssertionError("no \"" + text + "\" in:\n" + out);
                out.wait(left);
            }
            return out.toString();
        }
    }

    /** Waits for the program to end and returns its exit status. */
    public int exit(long millis) throws InterruptedException {
        // The failure carries everything the child printed, so a hung child's messages show up.
        if (!process.waitFor(millis, TimeUnit.MILLISECONDS))
            throw new AssertionError("still running:\n" + output());
        return process.exitValue();
    }

    public void kill() {
        process.destroyForcibly();
    }

    public static int freePort() throws IOException {
        // The socket closes on return, so another process could take the port before the caller
        // binds it.
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }
}
