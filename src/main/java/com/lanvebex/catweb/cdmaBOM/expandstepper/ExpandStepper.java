/*
 * Routes expand commands either straight to the access model or through a background worker with a
 * progress dialog. When the interruptible setting is on and the level is not 1, a single lazily
 * created instance queues the request, shows the modal dialog and waits for the worker's result.
 * If the worker returns a PortalAccessException, it is rethrown to the caller.
 */
package com.lanvebex.catweb.cdmaBOM.expandstepper;

import com.lanvebex.catweb.accessmodel.data.PAResult;
import com.lanvebex.catweb.accessmodel.exception.PortalAccessException;
import com.lanvebex.catweb.accessmodel.resourcemanager.PortalAccessModel;
import com.lanvebex.catweb.base.util.CommonSupport;
import com.lanvebex.catweb.cdmaBOM.utils.vpmSettingsServices;

import java.util.Hashtable;

public class ExpandStepper extends Thread {

	public static PAResult executeCommand(int level, PortalAccessModel pam,
			Hashtable args) throws PortalAccessException {

		//Handle the expansion as necessary
		if (interruptible && level != 1) {

			if (_stepper == null)
				_stepper = new ExpandStepper();

			return _stepper.handleRequest(level, pam, args);

		} else
			return pam.executeCommand(args);
	}

	private ExpandStepper() {
		_dialog = new ExpandStatusDialog(CommonSupport.getMainFrame(), true);
		_worker = new ExpandWorkerThread(_dialog);
		_worker.start();
	}

	private PAResult handleRequest(int level, PortalAccessModel pam,
			Hashtable args) throws PortalAccessException {
		_worker.addRequest(level, pam, args);

		// This call blocks because the dialog is modal, until the worker closes it or the user
		// cancels.
		_dialog.setVisible(true);

		// After a cancel the worker still runs a final command, so a waiting message covers that
		// time.
		if (_dialog.hasCancelled())
			CommonSupport.showWaitingMessage(_cancelledMessage);

		Object ExpandResult = _worker.waitForResult();

		if (_dialog.hasCancelled())
			CommonSupport.hideWaitingMessage();

		// The result queue holds either the final PAResult or the PortalAccessException that the
		// worker caught.
		if (ExpandResult instanceof PAResult)
			return (PAResult) ExpandResult;
		else if (ExpandResult instanceof PortalAccessException)
			throw (PortalAccessException) ExpandResult;
		else
			return null;
	}

	private ExpandStatusDialog _dialog;

	private ExpandWorkerThread _worker;

	private static ExpandStepper _stepper = null;

	private static final boolean interruptible = vpmSettingsServices
			.isExpandInterruptible();

	private static final String _cancelledMessage = ExpandStepperLanguage
			.getMessageString("m_expand_stopped");
}
