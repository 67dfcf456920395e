package com.ti.eps.activation.ui;

import javax.swing.border.Border;

/**
 * Puts the background border on a wizard panel, run on the event thread.
 */
class BackgroundBorderSetter implements Runnable {

	private final WizardPanel panel;
	private final String orientation;
	private final Border border;

	BackgroundBorderSetter(WizardPanel panel, String orientation, Border border) {
		this.panel = panel;
		this.orientation = orientation;
		this.border = border;
	}//BackgroundBorderSetter

	public void run() {
		panel.setOpaque(false);
		// Only SIDE borders the whole panel. Any other value, null included, puts the border on
		// the title panel instead.
		if (WizardPanel.SIDE.equals(orientation)) {
			panel.setBorder(border);
		} else {
			panel.getTitlePanel().setBorder(border);
		}//if
		panel.repaint();
	}//run
}//BackgroundBorderSetter
