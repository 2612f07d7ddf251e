package com.lanvebex.catweb.base.awt;

/**
 * Stand-in for the portal application's oval push button, which is not shipped: a plain Swing
 * button. What the host's constructor flag selects is not known, so it is not used.
 */
public class CATOvalButton extends javax.swing.JButton {
    public CATOvalButton(boolean flag) {
    }
}
