package com.ti.eps.activation.wizard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The help dialog's OK button: closes the help dialog.
 */
class HelpOkListener implements ActionListener {
    private final CustomWizard wizard;

    HelpOkListener(CustomWizard wizard) {
        this.wizard = wizard;
    }

    /** {@inheritDoc} */
    public void actionPerformed(ActionEvent e) {
        // The help dialog is disposed here, while the Contact button only hides it.
        wizard.helpDialog.dispose();
    }
}
