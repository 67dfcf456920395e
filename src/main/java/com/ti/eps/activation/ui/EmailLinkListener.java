package com.ti.eps.activation.ui;

import com.ti.eps.activation.utils.ActivationGuiUtils;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Opens the e-mail address of the phone information panel when it is clicked.
 */
class EmailLinkListener extends MouseAdapter {

	private final PhoneInfoDialogPanel panel;

	EmailLinkListener(PhoneInfoDialogPanel panel) {
		this.panel = panel;
	}//EmailLinkListener

	public void mouseClicked(MouseEvent e) {
		// The address is read from the label at click time, so later changes to its text are used.
		ActivationGuiUtils.launchDefaultBrowser("mailto:" + panel.emailLabel.getText());
	}//mouseClicked
}//EmailLinkListener
