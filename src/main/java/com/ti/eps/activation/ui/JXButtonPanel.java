package com.ti.eps.activation.ui;

import java.awt.LayoutManager;

import javax.swing.JPanel;

/**
 * The panel that holds a group of buttons.
 */
public class JXButtonPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	public JXButtonPanel(LayoutManager layout) {
		super(layout);
	}//JXButtonPanel
}//JXButtonPanel
