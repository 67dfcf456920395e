package com.ti.eps.activation.wizard;

import com.ti.eps.activation.ui.PhoneInfoDialogPanel;
import com.ti.eps.activation.utils.ActivationMessageUtils;

import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * The Contact-TI dialog that the wizard's launch button opens.
 * Closing it hides it for the next use.
 */
public class WizardLaunchDialog extends JDialog {
    private static final long serialVersionUID = 1L;

    /**
     * @param owner the window that owns the dialog
     */
    public WizardLaunchDialog(Window owner) {
        super(owner, ActivationMessageUtils.lookupMessage(
                "app.CustomWizard.launchButtonText"));
        setName("act.wizardlaunch.dialog");
        setModal(true);
        setLaunchDialogPanel(new PhoneInfoDialogPanel());
    }

    /**
     * Replaces the dialog's content.
     *
     * @param panel the new content
     */
    public void setLaunchDialogPanel(JPanel panel) {
        setContentPane(panel);
    }

    /**
     * Shows the dialog, centred on its owner, and waits until it is closed.
     */
    public void showModalDialog() {
        pack();
        setLocationRelativeTo(getOwner());
        setVisible(true);
    }
}
