package com.ti.eps.activation.ui;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * The read-only table of the phone information panel.
 */
class PhoneInfoDialogPanelClosure2 extends JTable {

	private static final long serialVersionUID = 1L;

	PhoneInfoDialogPanelClosure2(PhoneInfoDialogPanel panel, int rows, int columns) {
		super(new DefaultTableModel(rows, columns));
	}//PhoneInfoDialogPanelClosure2

	public boolean isCellEditable(int row, int column) {
		return false;
	}//isCellEditable
}//PhoneInfoDialogPanelClosure2
