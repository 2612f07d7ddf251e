package IE.Gallerel.OrbixWeb.Activator;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Lays the daemon console out again when its window is resized.
 */
public class ResizeListener extends ComponentAdapter {

	private GuiConsole console;

	public ResizeListener(GuiConsole console) {
		this.console = console;
	}

	public void componentResized(ComponentEvent e) {
		console.resize();
	}
}
