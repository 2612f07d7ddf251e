/*
 * Shows a Swing frame that asks for an SSL password and blocks the caller until one is entered.
 * getPassword sets showSslWindow, shows the frame and parks in waitForPass. Pressing Enter in the
 * field stores the text in SslPassword, clears the flag, wakes the waiter through notifyTheWait
 * and disposes the frame. Closing the window ends the process instead of returning.
 */
package IE.Gallerel.OrbixWeb.CosNaming;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

class PasswordWindow
{

  boolean   showSslWindow ;
  String    SslPassword ;
  JFrame    passwdFrame ; 

  public String getPassword()
  {
    showSslWindow   = true ;
    
    passwdFrame = new JFrame("OrbixNames SSL Password");

    JLabel label = new JLabel("Enter the SSL password for the NS :");
    JPasswordField password = new JPasswordField(20);
    password.setEchoChar('*');
    password.addActionListener(new ActionListener() 
    {
      public void actionPerformed(ActionEvent e) 
      {
        JPasswordField tmp = (JPasswordField) e.getSource();
        SslPassword = new String( tmp.getPassword() ); 
        showSslWindow = false ;
        notifyTheWait() ;
        passwdFrame.dispose() ;
      }
    });

    JPanel  pane = new JPanel(new BorderLayout());
    pane.setBorder(BorderFactory.createEmptyBorder(20,20,20,20));
    pane.add(label, BorderLayout.WEST);
    pane.add(password, BorderLayout.CENTER);
    passwdFrame.setContentPane(pane);

    passwdFrame.addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent e)
      {
        System.exit(0) ;
      }
    });

    passwdFrame.pack();
    passwdFrame.setVisible(true);

    // Blocks until the field's listener clears the flag, so this must not run on the Swing event
    // thread, which is the thread that delivers that listener.
    waitForPass() ;

    return SslPassword ;

  }
  
  synchronized void notifyTheWait()
  { notifyAll() ; } 
  
  synchronized void waitForPass()
  {
    // Interrupts are swallowed, and the loop keeps waiting.
    while( showSslWindow )
    {
      try
      {
        wait();
      }
      catch(InterruptedException e)
      { }
    }
  }

}
