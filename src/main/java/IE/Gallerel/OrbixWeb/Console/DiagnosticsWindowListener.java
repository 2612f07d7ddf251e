package IE.Gallerel.OrbixWeb.Console;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Ends the output console when its window is closed.
 */
public class DiagnosticsWindowListener extends WindowAdapter {

  private OutputConsole console;

  public DiagnosticsWindowListener(OutputConsole console) {
    this.console = console;
  }

  public void windowClosing(WindowEvent e) {
    console.die();
  }
}
