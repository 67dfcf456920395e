package com.ti.eps.activation.ui;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * The read-only table of the phone information panel.
 */
class PhoneInfoTable extends JTable {

	private static final long serialVersionUID = 1L;

	PhoneInfoTable(int rows, int columns) {
		super(new DefaultTableModel(rows, columns));
	}//PhoneInfoTable

	/**
	 * Every cell refuses editing, although a DefaultTableModel alone would allow it.
	 */
	public boolean isCellEditable(int row, int column) {
		return false;
	}//isCellEditable
}//PhoneInfoTable
