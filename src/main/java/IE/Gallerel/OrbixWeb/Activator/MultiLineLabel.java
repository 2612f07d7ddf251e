/*
 * Splits the text into lines once, at construction, then sizes itself to the widest line and
 * paints each line below the one before.
 */
package IE.Gallerel.OrbixWeb.Activator;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.StringTokenizer;

/**
 * A label that draws its text one line per '\n', inside the given margins.
 */
public class MultiLineLabel extends Canvas {

	private String[] lines;
	private int marginWidth, marginHeight;

	public MultiLineLabel(String text, int marginWidth, int marginHeight) {
		// StringTokenizer skips empty tokens, so a blank line is dropped: "a\n\nb" yields two
		// lines, not three.
		StringTokenizer tok = new StringTokenizer(text, "\n");
		lines = new String[tok.countTokens()];
		for (int i = 0; i < lines.length; i++)
			lines[i] = tok.nextToken();
		this.marginWidth = marginWidth;
		this.marginHeight = marginHeight;
	}

	public Dimension getPreferredSize() {
		FontMetrics fm = getFontMetrics(getFont());
		int width = 0;
		for (int i = 0; i < lines.length; i++)
			width = Math.max(width, fm.stringWidth(lines[i]));
		return new Dimension(width + 2 * marginWidth,
				lines.length * fm.getHeight() + 2 * marginHeight);
	}

	public void paint(Graphics g) {
		FontMetrics fm = g.getFontMetrics();
		// Starting at the ascent below the top margin puts the top of the first line of text on
		// the margin.
		int y = marginHeight + fm.getAscent();
		for (int i = 0; i < lines.length; i++, y += fm.getHeight())
			g.drawString(lines[i], marginWidth, y);
	}
}
