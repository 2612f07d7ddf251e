/*
 * A logon dialog that passes its field values to a VPMLightAccessListenerIF and shows the outcome
 * in a read-only status area. All four buttons go through actionPerformed, which picks the branch
 * by event source. Any nonzero result code replaces the status with the listener's error text. The
 * loggedOn flag drives which buttons updatePanel enables, and it decides whether closing the
 * window logs out. setListener must be called before any button is pressed or the window is
 * closed, because both paths call the listener directly.
 */
package com.lanvebex.vpm;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * The logon window of VPMLightAccess: Unix and VPM accounts, server and port, the role list, a
 * message to send and the outcome; each button calls the listener.
 */
public class VPMLightAccessDialog extends JDialog implements ActionListener {

    /**
     * Stays null until setListener is called.
     */
    private VPMLightAccessListenerIF listener = null;
    /**
     * Set true only by a logon that returns code 0, and set false by logout.
     */
    private boolean                  loggedOn = false;

    private JTextField     unixUser = new JTextField(14);
    private JPasswordField unixPwd  = new JPasswordField(14);
    private JTextField     vpmUser  = new JTextField(14);
    private JPasswordField vpmPwd   = new JPasswordField(14);
    private JTextField     server   = new JTextField(14);
    private JTextField     port     = new JTextField(14);
    private JComboBox      roles    = new JComboBox();
    private JTextField     message  = new JTextField(14);
    private JTextArea      status   = new JTextArea(3, 28);

    private JButton logonButton  = new JButton("Logon");
    private JButton roleButton   = new JButton("Role");
    private JButton sendButton   = new JButton("Send");
    private JButton logoutButton = new JButton("Logout");

    public VPMLightAccessDialog()
    {
        setTitle("VPM Light Access");
        JPanel fields = new JPanel(new GridLayout(0, 2, 4, 4));
        // Labels and widgets pair by index in a two-column grid, so the two arrays must keep the
        // same length and order.
        String[]     labels  = {"Unix user", "Unix password", "VPM user", "VPM password", "Server", "Port", "Role", "Message"};
        JComponent[] widgets = {unixUser, unixPwd, vpmUser, vpmPwd, server, port, roles, message};
        for (int i = 0; i < labels.length; i++) {
            fields.add(new JLabel(labels[i]));
            fields.add(widgets[i]);
        }
        JPanel  buttons = new JPanel();
        JButton[] all   = {logonButton, roleButton, sendButton, logoutButton};
        for (int i = 0; i < all.length; i++) {
            buttons.add(all[i]);
            // All buttons share this handler.
            all[i].addActionListener(this);
        }
        status.setEditable(false);
        status.setLineWrap(true);
        status.setWrapStyleWord(true);
        getContentPane().add(fields, BorderLayout.NORTH);
        getContentPane().add(status, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);

        // Disposing on close fires windowClosed, which logs out a session that is still open.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowClosed(WindowEvent e) {
                if (loggedOn)
                    listener.logout();
            }
        });
    }

    public void actionPerformed(ActionEvent e)
    {
        // Stays 0 unless a branch gets a result from the listener. The send and logout branches
        // leave it at 0.
        int code = 0;
        if (e.getSource() == logonButton) {
            Vector roleList = new Vector();
            // This Unix password is reused for getRoleList when no VPM authentication is required.
            String pwd      = new String(unixPwd.getPassword());
            code = listener.setUnixUser(server.getText(), port.getText(), unixUser.getText(), pwd);
            // Roles are requested only after a successful Unix logon. For example, if setUnixUser
            // returns 3, roleList stays empty, the combo box is cleared, loggedOn becomes false,
            // and the status reads "Error 3: …".
            if (code == 0)
                code = listener.getVPMAuthenticationRequired()
                    ? listener.getRoleList(vpmUser.getText(), new String(vpmPwd.getPassword()), roleList)
                    : listener.getRoleList(unixUser.getText(), pwd, roleList);
            // The model is replaced on every logon attempt, even when the list is empty.
            roles.setModel(new DefaultComboBoxModel(roleList));
            loggedOn = (code == 0);
            // This text is overwritten at the end when code is nonzero.
            status.setText("Logged on; choose one of " + roleList.size() + " roles");
        } else if (e.getSource() == roleButton) {
            // With an empty list, the selected item is null and is passed on as it is.
            code = listener.setRole((String)roles.getSelectedItem());
            status.setText("Role " + roles.getSelectedItem());
        } else if (e.getSource() == sendButton) {
            Hashtable attributes = new Hashtable();
            Hashtable result     = new Hashtable();
            attributes.put("_InputStream", message.getText());
            listener.sendCATIAMessage(attributes, result);
            // Only the _OutputStream key of the result is read. An empty result gives the fallback
            // text.
            status.setText(result.isEmpty() ? "No _OutputStream in the reply" : "_OutputStream: " + result.get("_OutputStream"));
        } else {
            // Any source other than the first three buttons is treated as logout. Its return value
            // is not checked.
            listener.logout();
            loggedOn = false;
            roles.removeAllItems();
            status.setText("Logged out");
        }
        if (code != 0)
            status.setText("Error " + code + ": " + listener.getErrorMessage(code));
        // Runs after every button, so the enabled state follows loggedOn.
        updatePanel();
    }

    /** Enables the buttons that fit the logon state. */
    public void updatePanel()
    {
        // Logon is enabled exactly when the other three buttons are disabled.
        logonButton.setEnabled(!loggedOn);
        roleButton.setEnabled(loggedOn);
        sendButton.setEnabled(loggedOn);
        logoutButton.setEnabled(loggedOn);
    }

    public void setListener(VPMLightAccessListenerIF listener)
    {
        this.listener = listener;
    }

    /**
     * This setter and the ones below only prefill fields. They do not call the listener.
     */
    public void setUnixUser(String user)
    {
        unixUser.setText(user);
    }

    public void setUnixPwd(String pwd)
    {
        unixPwd.setText(pwd);
    }

    public void setVpmUser(String user, String pwd)
    {
        vpmUser.setText(user);
        vpmPwd.setText(pwd);
    }

    public void setServer(String server)
    {
        this.server.setText(server);
    }

    public void setPort(String port)
    {
        this.port.setText(port);
    }
}
