package IE.Gallerel.OrbixWeb.Console;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.PrintJob;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * Prints a console's text through the AWT print job, one line after another, a new page when
 * the page is full. Nothing is printed if the user cancels the print dialog.
 */
public class Print_Job {

  private Frame frame;

  public Print_Job(Frame frame) {
    this.frame = frame;
  }

  public void print(String text) {
    PrintJob job = frame.getToolkit().getPrintJob(frame, frame.getTitle(), new Properties());
    if (job == null)
      return;
    int pageHeight = job.getPageDimension().height;
    Graphics g = null;
    int y = 0;
    StringTokenizer lines = new StringTokenizer(text, "\n", true);
    while (lines.hasMoreTokens()) {
      String line = lines.nextToken();
      if (g == null) {
        g = job.getGraphics();
        g.setFont(new Font("Monospaced", Font.PLAIN, 10));
        y = g.getFontMetrics().getHeight();
      }
      FontMetrics fm = g.getFontMetrics();
      if (line.equals("\n")) {
        y += fm.getHeight();
        if (y > pageHeight - fm.getHeight()) {
          g.dispose();
          g = null;
        }
      } else {
        g.drawString(line, 20, y);
      }
    }
    if (g != null)
      g.dispose();
    job.end();
  }
}
