package IE.Gallerel.OrbixWeb.Console;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Lays the output console out again when its window is resized.
 */
public class ResizeListener extends ComponentAdapter {

  private OutputConsole console;

  public ResizeListener(OutputConsole console) {
    this.console = console;
  }

  public void componentResized(ComponentEvent e) {
    console.resize();
  }
}
