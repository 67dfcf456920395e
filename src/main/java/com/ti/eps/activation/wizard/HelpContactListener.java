package com.ti.eps.activation.wizard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The help dialog's Contact button: hides the help and shows the launch dialog.
 */
class HelpContactListener implements ActionListener {
    private final CustomWizard wizard;

    HelpContactListener(CustomWizard wizard) {
        this.wizard = wizard;
    }

    /** {@inheritDoc} */
    public void actionPerformed(ActionEvent e) {
        wizard.helpDialog.setVisible(false);

        // The launch dialog is made only once, owned by the wizard's dialog, and reused on later
        // clicks.
        if (CustomWizard.getLaunchDialog() == null) {
            CustomWizard.setLaunchDialog(new WizardLaunchDialog(wizard.getDialog()));
        }
        CustomWizard.getLaunchDialog().showModalDialog();
    }
}
