package com.ti.eps.activation.wizard;

import com.ti.eps.activation.utils.ActivationGuiUtils;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * The error dialog's link: a click opens the error's address.
 */
class ErrorLinkListener extends MouseAdapter {

    /** {@inheritDoc} */
    public void mouseClicked(MouseEvent e) {
        // The address and the link are read from CustomWizard statics when the event fires, not
        // kept in the listener.
        ActivationGuiUtils.launchDefaultBrowser(CustomWizard.getUrl());
    }

    /** {@inheritDoc} */
    public void mouseEntered(MouseEvent e) {
        CustomWizard.getUrlLink().setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }
}
