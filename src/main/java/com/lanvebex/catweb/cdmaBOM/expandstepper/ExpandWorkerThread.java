package com.lanvebex.catweb.cdmaBOM.expandstepper;

import com.lanvebex.catweb.accessmodel.data.PAAttribute;
import com.lanvebex.catweb.accessmodel.data.PAMaskIF;
import com.lanvebex.catweb.accessmodel.data.PAResult;
import com.lanvebex.catweb.accessmodel.exception.PortalAccessException;
import com.lanvebex.catweb.accessmodel.resourcemanager.PortalAccessModel;

import java.util.Hashtable;
import java.util.LinkedList;

import javax.swing.SwingUtilities;

/**
 * Background thread that runs queued expand requests one at a time and posts each result or
 * exception to a result queue.
 */
public class ExpandWorkerThread extends Thread {
	/*
	 * Inner class to implement updating the dialog in the event dispatch thread
	 */
	private class Updater implements Runnable {
		/**
		 * One instance is reused; each call overwrites the values shown by the next run().
		 */
		public void setStatus(ExpandStatusDialog dialog, int level, int total,
				int totalsofar) {
			_dialog = dialog;
			_level = level;
			_total = total;
			_totalsofar = totalsofar;
		}

		public void run() {
			if (_dialog.isVisible())
				_dialog.setStatus(_level, _total, _totalsofar);
		}

		int _level, _total, _totalsofar;

		ExpandStatusDialog _dialog;
	}

	/*
	 * Inner class to implement the Requests passed on the queue
	 */
	private class Request {
		public Request(int level, PortalAccessModel pam, Hashtable args) {
			_pam = pam;
			_args = args;
			_level = level;
		}

		public PortalAccessModel _pam;

		public Hashtable _args;

		public int _level;
	}

	public ExpandWorkerThread(ExpandStatusDialog dialog) {
		setName("ExpandWorkerThread");

		_requestQueue = new LinkedList();

		_resultQueue = new LinkedList();

		_dialog = dialog;

		_updater = new Updater();
	}

	public void run() {
		Request request = null;

		do {
			// The request is processed while holding the queue lock, so addRequest waits until the
			// current request finishes.
			synchronized (_requestQueue) {
				//wait for a request to be passed
				while (_requestQueue.size() == 0) {
					try {
						_requestQueue.wait();
					} catch (InterruptedException e) {
					}
				}

				request = (Request) _requestQueue.removeFirst();

				if (request != null)
					processRequest(request);
			}

		} while (request != null);
	}

	private void processRequest(Request request) {
		PortalAccessException paException = null;

		try {
			String expRes = "";
			int totalKids = 0;
			int expLevel = request._level;

			int cnt = 1;

			// Runs one command per step 1..level with _expandStep set to the step, reading the
			// child count from the _Expand_Res attribute.
			for (cnt = 1; cnt <= request._level; cnt++) {
				request._args.put("_expandStep", Integer.toString(cnt));

				PAResult result = request._pam.executeCommand(request._args);
				PAMaskIF mask = result.getMask();

				PAAttribute attr = null;

				int kidCount = 0;

				//Find the attribute from mask in which expand results passed...
				for (int attrIndex = 0; attrIndex < mask.getNumberOfAttributes(); attrIndex++) {
					attr = mask.getAttribute(attrIndex);

					if (attr.getAttributeName().equals("_Expand_Res")) {
						break;
					}
				}

				/*
				 * the mask has no attributes, so there are no results from
				 * the expand
				 */
				if (attr == null) {
					break;
				}

				String expandPROPRES = (String) attr
						.getProperty("_childCount");

				//Get count out...
				try {
					// A missing or non-numeric count counts as 0, since parseInt(null) also throws
					// NumberFormatException.
					kidCount = Integer.parseInt(expandPROPRES);
				} catch (NumberFormatException ne) {
					kidCount = 0;
				}

				if (kidCount == 0) {
					// Assume anything beyond this point will return 0 too so
					// ensure it does
					expLevel = Math.min(cnt + 2, request._level);
					break;
				}

				if (_dialog.hasCancelled()) {
					// Fast forward the expand level to just as it was before
					// the cancel
					expLevel = Math.max(1, cnt - 1);
					break;
				}

				totalKids += kidCount;

				updateDialog(true, cnt, kidCount, totalKids);
			}

			// Hides the dialog without waiting, which unblocks the caller's setVisible(true).
			updateDialog(false, ExpandStatusDialog.CLOSE, 0, 0);

			// The final command carries the negated level, e.g. -4 for expLevel 4.
			request._args.put("_expandStep", Integer.toString(-expLevel));

			if (_dialog.hasCancelled()) {
				/*
				 * User wants to stop the expand, granted the expand may have
				 * been to low a level as a result
				 */
				request._args.put("_level", Integer.toString(expLevel));
			}

			// The final command's result goes through the result queue like any other.
			PAResult result = request._pam.executeCommand(request._args);
			addResult(result);
		} catch (PortalAccessException pae) {
			//hold the exception for out processing.
			paException = pae;

			//add to the result queue
			addResult(paException);
		}
	}

	public void addRequest(int level, PortalAccessModel pam, Hashtable args) {
		Request request = new Request(level, pam, args);

		synchronized (_requestQueue) {
			_requestQueue.add(request);
			_requestQueue.notifyAll();
		}
	}

	private void addResult(Object obj) {
		synchronized (_resultQueue) {
			_resultQueue.add(obj);
			_resultQueue.notifyAll();
		}

	}

	public Object waitForResult() {
		synchronized (_resultQueue) {
			//wait for a result to be passed
			while (_resultQueue.size() == 0) {
				try {
					_resultQueue.wait();
				} catch (InterruptedException e) {
				}
			}
		}

		return _resultQueue.removeFirst();
	}

	private void updateDialog(boolean wait, int level, int total, int totalsofar) {
		_updater.setStatus(_dialog, level, total, totalsofar);

		try {
			// Progress updates wait for the event thread so counts appear in step order; the close
			// is posted without waiting.
			if (wait)
				SwingUtilities.invokeAndWait(_updater);
			else
				SwingUtilities.invokeLater(_updater);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private LinkedList _requestQueue;

	private LinkedList _resultQueue;

	private Updater _updater;

	private ExpandStatusDialog _dialog;
}
