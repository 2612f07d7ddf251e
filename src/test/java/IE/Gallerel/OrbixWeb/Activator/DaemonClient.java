package IE.Gallerel.OrbixWeb.Activator;

import IE.Gallerel.OrbixWeb.Activator.IT_daemonPackage.stringSeqHolder;

import example.Calc;
import example.CalcHelper;

import java.util.Arrays;

import org.omg.CORBA.IntHolder;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StringHolder;
import org.omg.CORBA.SystemException;

/**
 * The client of the daemon tests, in a JVM of its own: DaemonClient op [names] -OrbixWeb.X=Y ...
 * It prints one line per answer.
 */
public class DaemonClient {
    public static void main(String[] args) throws Exception {
        ORB orb = ORB.init(args, null);
        if (args[0].equals("divide")) {
            Calc c = CalcHelper.bind(":CalcSrv", "localhost");
            System.out.println("17/5=" + c.divide(17, 5, new IntHolder(), new StringHolder(""))
                    + " via " + c);
            // its string form names the daemon's port: the daemon forwards the call
            Calc f = CalcHelper.narrow(orb.string_to_object(orb.object_to_string(c)));
            System.out.println("forwarded 9/2=" + f.divide(9, 2, new IntHolder(), new StringHolder("")));
            return;
        }
        IT_daemon d = IT_daemonHelper.bind(":IT_daemon", "localhost");
        stringSeqHolder h = new stringSeqHolder();
        if (args[0].equals("list")) {
            d.listServers("", h);
            System.out.println("servers " + Arrays.toString(h.value));
        } else if (args[0].equals("lookUp")) {
            for (int i = 1; i < args.length && !args[i].startsWith("-"); i++) {
                boolean found = d.lookUp(args[i], h, (byte) 1, "");
                Arrays.sort(h.value);
                System.out.println(args[i] + " " + found + " " + Arrays.toString(h.value));
            }
        } else { // launch: ask the daemon for each server's details, which starts it
            for (int i = 1; i < args.length && !args[i].startsWith("-"); i++) {
                try {
                    d.getIIOPDetails(args[i], "", "", new StringHolder(), new StringHolder());
                    System.out.println(args[i] + " launched");
                } catch (SystemException e) {
                    System.out.println(args[i] + " " + e.getClass().getSimpleName() + " " + e.minor);
                }
            }
        }
    }
}
