/*
 * A thread that every 500 ms sets the frame's title to the title it had at construction plus the
 * JVM's free memory in bytes. The loop has no exit, so the thread runs until stopped from outside.
 */
package IE.Gallerel.OrbixWeb.Console;

import java.awt.Frame;

public class displayMemory extends Thread {

  Frame parent = null;
  String title;

  public displayMemory(Frame parent) {

    this.parent = parent;
    title = parent.getTitle();

  } // displayMemory


  public void run() {

    for (;;) { 

      try {

        Thread.sleep(500);

      } catch (InterruptedException e) {}

      Runtime r = Runtime.getRuntime();
      String newTitle = title + " - Available Memory = " + r.freeMemory();
      parent.setTitle(newTitle);

    }

  } // run

}
