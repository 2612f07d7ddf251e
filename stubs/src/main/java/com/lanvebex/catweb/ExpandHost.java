package com.lanvebex.catweb;

import com.lanvebex.catweb.accessmodel.data.PAResult;
import com.lanvebex.catweb.accessmodel.resourcemanager.PortalAccessModel;
import com.lanvebex.catweb.cdmaBOM.expandstepper.ExpandStepper;

import java.util.Hashtable;

/**
 * Example of the portal host's part, which is not shipped: expands a product structure
 * ("parent:child,child ...", root first) to a number of levels through ExpandStepper and prints
 * how many nodes came back. Start: ExpandHost LEVELS STRUCTURE
 */
public class ExpandHost {
    public static void main(String[] args) throws Exception {
        Hashtable command = new Hashtable();
        command.put("_level", args[0]);
        PAResult result = ExpandStepper.executeCommand(Integer.parseInt(args[0]), new PortalAccessModel(args[1]), command);
        System.out.println("Expanded to level " + command.get("_level") + ": "
            + result.getMask().getAttribute(0).getProperty("_childCount") + " nodes");
        System.exit(0);
    }
}
