/*
 * Thread that moves a progress indicator back and forth between 0 and 100 until stopped, then
 * resets it to 0.
 */
package IE.Gallerel.OrbixWeb.NamingServiceGUI;

import marimba.gui.ProgressIndicatorWidget;

public class Progress extends Thread {
	Progress(ProgressIndicatorWidget indicator) {
		this.indicator = indicator;
	}
	public void run() {
		try {
			while(!threadDeath) {
				value += amount;
				indicator.setValue(value);
				try {
					Thread.sleep(6);
				}catch(java.lang.InterruptedException i) {;}
				// Flipping amount at each end makes value bounce: from 100 it steps down, from 0
				// up.
				if(value == 100)
					amount = -1;
				if(value == 0)
					amount = 1;
			}
		}catch(ThreadDeath td) {
			threadDeath = true;
			indicator.setValue(0);
		}
	}
	//Create the data stucutures
	int amount = 1;
	boolean threadDeath = false;
	int value;
	ProgressIndicatorWidget indicator;
}
