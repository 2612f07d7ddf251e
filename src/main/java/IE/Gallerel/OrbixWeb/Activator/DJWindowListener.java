package IE.Gallerel.OrbixWeb.Activator;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Closes the daemon console when its window is closed.
 */
public class DJWindowListener extends WindowAdapter {

	private GuiConsole console;

	public DJWindowListener(GuiConsole console) {
		this.console = console;
	}

	public void windowClosing(WindowEvent e) {
		console.Close();
	}
}
