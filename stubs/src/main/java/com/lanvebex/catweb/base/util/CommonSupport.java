package com.lanvebex.catweb.base.util;

import java.awt.Frame;
import java.net.InetAddress;

import javax.swing.JDialog;
import javax.swing.JLabel;

/**
 * Stand-in for the portal application's common support class, which is not shipped. This host
 * has no main window; the waiting message is a small window of its own.
 */
public class CommonSupport {
    private static JDialog waiting = null;

    /** The domain part of this machine's full name, or "" when it has none. */
    public static String getLocalDomainName() {
        try {
            String name = InetAddress.getLocalHost().getCanonicalHostName();
            return name.indexOf('.') < 0 ? "" : name.substring(name.indexOf('.') + 1);
        } catch (Exception e) {
            return "";
        }
    }

    public static Frame getMainFrame() {
        return null;
    }

    public static void showWaitingMessage(String message) {
        waiting = new JDialog((Frame) null, false);
        waiting.getContentPane().add(new JLabel(message));
        waiting.pack();
        waiting.setLocationRelativeTo(null);
        waiting.setVisible(true);
    }

    public static void hideWaitingMessage() {
        if (waiting != null)
            waiting.dispose();
        waiting = null;
    }
}
