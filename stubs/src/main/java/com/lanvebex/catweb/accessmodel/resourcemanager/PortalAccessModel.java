package com.lanvebex.catweb.accessmodel.resourcemanager;

import com.lanvebex.catweb.accessmodel.data.PAAttribute;
import com.lanvebex.catweb.accessmodel.data.PAResult;
import com.lanvebex.catweb.accessmodel.exception.PortalAccessException;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Stand-in for the portal application's access model, which sends commands to the PLM server and
 * is not shipped. It expands the product structure it is given, "parent:child,child ..." with the
 * root first, and answers the attribute _Expand_Res with the property _childCount:
 * _expandStep n > 0 expands level n and counts its nodes; _expandStep -n, or no _expandStep with
 * _level n, expands levels 1..n and counts all their nodes. Each command takes the time that
 * -DexpandStepMillis gives (default 0), as the server would.
 */
public class PortalAccessModel {
    private Hashtable children = new Hashtable();
    private String    root     = null;

    public PortalAccessModel(String structure) {
        String[] links = structure.trim().split("\\s+");
        for (int i = 0; i < links.length; i++) {
            String[] link = links[i].split(":");
            if (root == null)
                root = link[0];
            children.put(link[0], link[1].split(","));
        }
    }

    public PAResult executeCommand(Hashtable args) throws PortalAccessException {
        String step = (String) args.get("_expandStep");
        int levels;
        try {
            levels = Integer.parseInt(step != null ? step : (String) args.get("_level"));
        } catch (NumberFormatException e) {
            throw new PortalAccessException("No expand level in the command: " + e.getMessage());
        }
        try {
            Thread.sleep(Long.getLong("expandStepMillis", 0));
        } catch (InterruptedException e) {
        }
        Vector nodes = new Vector();
        nodes.add(root);
        int total = 0;
        for (int level = 1; level <= Math.abs(levels); level++) {
            Vector next = new Vector();
            for (int i = 0; i < nodes.size(); i++) {
                String[] kids = (String[]) children.get(nodes.elementAt(i));
                for (int k = 0; kids != null && k < kids.length; k++)
                    next.add(kids[k]);
            }
            nodes = next;
            total += nodes.size();
        }
        Hashtable properties = new Hashtable();
        properties.put("_childCount", Integer.toString(levels > 0 && step != null ? nodes.size() : total));
        Vector attributes = new Vector();
        attributes.add(new PAAttribute("_Expand_Res", properties));
        return new PAResult(attributes);
    }
}
