/*
 * Shows a modal, fixed-size progress dialog for a stepwise expand: the current level, the node
 * count from the latest step and a running total. Showing it clears the cancel flag and hooks up
 * the Cancel button, and hiding it unhooks the button. Cancel sets the flag and hides the dialog,
 * and setStatus with CLOSE also hides it, so callers read hasCancelled once the dialog has closed.
 */
package com.lanvebex.catweb.cdmaBOM.expandstepper;

import com.lanvebex.catweb.base.awt.CATOvalButton;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ExpandStatusDialog extends javax.swing.JDialog implements ActionListener {
	/** Creates new form ExpandStatusDialog */
	public ExpandStatusDialog(java.awt.Frame parent,
			boolean modal) {
		// With modal true, setVisible(true) blocks the thread that shows the dialog until the
		// dialog is hidden.
		super(parent, modal);
		initComponents();
		this.setLocationRelativeTo(parent);
	}

	/** This method is called from within the constructor to
	 * initialize the form.
	 */
	private void initComponents() {
		panel1 = new javax.swing.JPanel();
		curExpLevelLabel = new javax.swing.JLabel();
		curExpLevelNum = new javax.swing.JLabel();
		curExpNodesLabel = new javax.swing.JLabel();
		curExpNodesNum = new javax.swing.JLabel();
		totExpNodesLabel = new javax.swing.JLabel();
		totExpNodesNum = new javax.swing.JLabel();
		cancelButton = new CATOvalButton(false);

		setResizable(false);
		setTitle(ExpandStepperLanguage.getWidgetString("t_expand"));
		panel1.setLayout(new java.awt.GridBagLayout());

		curExpLevelLabel.setText(ExpandStepperLanguage.getWidgetString("l_expand_level"));
		java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
		gridBagConstraints1.gridx = 2;
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.ipady = 5;
		gridBagConstraints1.anchor = java.awt.GridBagConstraints.EAST;
		panel1.add(curExpLevelLabel, gridBagConstraints1);

		curExpLevelNum.setText("0");
		java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
		gridBagConstraints2.gridx = 3;
		gridBagConstraints2.gridy = 0;
		gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
		panel1.add(curExpLevelNum, gridBagConstraints2);

		curExpNodesLabel.setText(ExpandStepperLanguage.getWidgetString("l_current_expanded"));
		java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
		gridBagConstraints3.gridx = 2;
		gridBagConstraints3.gridy = 1;
		gridBagConstraints3.anchor = java.awt.GridBagConstraints.EAST;
		panel1.add(curExpNodesLabel, gridBagConstraints3);

		// The five-digit initial texts give the number labels their width when pack runs below.
		// Real values arrive later through setStatus.
		curExpNodesNum.setText("12345");
		curExpNodesNum.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		java.awt.GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
		gridBagConstraints4.gridx = 3;
		gridBagConstraints4.gridy = 1;
		gridBagConstraints4.anchor = java.awt.GridBagConstraints.EAST;
		panel1.add(curExpNodesNum, gridBagConstraints4);

		totExpNodesLabel.setText(ExpandStepperLanguage.getWidgetString("l_total_expanded"));
		totExpNodesNum.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		java.awt.GridBagConstraints gridBagConstraints5 = new java.awt.GridBagConstraints();
		gridBagConstraints5.gridx = 2;
		gridBagConstraints5.gridy = 2;
		gridBagConstraints5.anchor = java.awt.GridBagConstraints.EAST;
		panel1.add(totExpNodesLabel, gridBagConstraints5);

		totExpNodesNum.setText("12345");
		java.awt.GridBagConstraints gridBagConstraints6 = new java.awt.GridBagConstraints();
		gridBagConstraints6.gridx = 3;
		gridBagConstraints6.gridy = 2;
		gridBagConstraints6.anchor = java.awt.GridBagConstraints.EAST;
		panel1.add(totExpNodesNum, gridBagConstraints6);

		cancelButton.setLabel(ExpandStepperLanguage.getWidgetString("b_cancel"));
		java.awt.GridBagConstraints gridBagConstraints7 = new java.awt.GridBagConstraints();
		gridBagConstraints7.gridx = 4;
		gridBagConstraints7.gridy = 3;
		gridBagConstraints7.ipady = 5;
		panel1.add(cancelButton, gridBagConstraints7);

		getContentPane().add(panel1, java.awt.BorderLayout.CENTER);

		// pack sizes the dialog from the preferred sizes of the current texts, and
		// setResizable(false) above keeps that size.
		pack();
		// The window's close control does nothing, so the user can dismiss the dialog only with
		// Cancel.
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
	}

	/**
	 * The listener is added on each show and removed on each hide, so there is one registration
	 * per showing and a click is not handled twice after repeated show/hide cycles. The flag is
	 * reset before super.setVisible(true) because, for a modal dialog, that call does not return
	 * until the dialog is hidden.
	 */
	public void setVisible(boolean isVisible) {
		if (isVisible) {
			_cancelled = false;
			cancelButton.addActionListener(this);
		} else
			cancelButton.removeActionListener(this);

		super.setVisible(isVisible);
	}

	public void actionPerformed(ActionEvent e) {
		// Hiding here also unhooks this listener and releases the thread blocked in the modal
		// setVisible(true).
		if (e.getSource() == cancelButton) {
			_cancelled = true;
			setVisible(false);
		}
	}

	/**
	 * Read this after the dialog has closed. It stays true until the next show resets it.
	 */
	public boolean hasCancelled() {
		return _cancelled;
	}

	/**
	 * A level of -1 (CLOSE) hides the dialog and ignores cur and total. Any other level updates
	 * the three labels; for example, setStatus(2, 5, 12) shows level 2, 5 nodes in this step and
	 * 12 in total.
	 */
	public void setStatus(int level, int cur, int total) {
		if (level == -1)
			this.setVisible(false);
		else {
			curExpLevelNum.setText(Integer.toString(level));
			curExpNodesNum.setText(Integer.toString(cur));
			totExpNodesNum.setText(Integer.toString(total));
		}

	}

	private boolean _cancelled;

	private CATOvalButton cancelButton;

	private javax.swing.JLabel curExpLevelLabel;

	private javax.swing.JLabel curExpLevelNum;

	private javax.swing.JLabel curExpNodesLabel;

	private javax.swing.JLabel curExpNodesNum;

	private javax.swing.JPanel panel1;

	private javax.swing.JLabel totExpNodesLabel;

	private javax.swing.JLabel totExpNodesNum;

	/**
	 * Level value for setStatus that closes the dialog instead of updating it.
	 */
	public static final int CLOSE = -1;
}
