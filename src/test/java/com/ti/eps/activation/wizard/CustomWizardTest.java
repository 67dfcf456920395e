/*
 * Drives CustomWizard through real dialogs. runWizard opens the modal wizard with later, waits for
 * its dialog, clicks a named button on the event thread and waits for the return value. Further
 * tests cover the help dialog's Contact and OK buttons, the error dialog's address link and launch
 * button, and extracting an error code from a message. Clicks that open another modal dialog go
 * through later, because onEdt would block until that dialog closed.
 */
package com.ti.eps.activation.wizard;

import static com.ti.eps.SwingTestSupport.find;
import static com.ti.eps.SwingTestSupport.later;
import static com.ti.eps.SwingTestSupport.named;
import static com.ti.eps.SwingTestSupport.onEdt;
import static com.ti.eps.SwingTestSupport.showing;
import static com.ti.eps.SwingTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ti.eps.activation.ui.WizardFlowModel;
import com.ti.eps.activation.utils.ActivationMessageUtils;

import java.awt.Container;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;

import org.junit.Test;

public class CustomWizardTest {

    /**
     * The error address is read from the bundle once; the link tests look for it with the error
     * code appended.
     */
    private static final String ERROR_URL = ActivationMessageUtils.lookupMessage("app.activation.errorURL");

    private static int runWizard(boolean trial, String buttonName) throws Exception {
        WizardFlowModel model = new WizardFlowModel();
        model.setTrialSelected(trial);
        CustomWizard wizard = new CustomWizard(model);
        // The value -1 marks that showModalDialog has not returned yet, so it must differ from
        // every result the tests expect.
        AtomicInteger result = new AtomicInteger(-1);
        // showModalDialog blocks until the dialog closes, so it runs through later and hands its
        // result back through the AtomicInteger.
        later(() -> result.set(wizard.showModalDialog()));
        showing(JDialog.class, d -> d == wizard.getDialog());
        onEdt(named(wizard.getDialog(), JButton.class, buttonName)::doClick);
        waitUntil(() -> result.get() != -1);
        return result.get();
    }

    private static void assertLaunchDialogShowsThePhoneTable() throws Exception {
        // Any showing WizardLaunchDialog is accepted. It is hidden afterwards so that a later call
        // does not find this one still showing.
        WizardLaunchDialog launch = showing(WizardLaunchDialog.class, d -> true);
        assertTrue(named(launch, JTable.class, "act.phoneinfo.table").getRowCount() > 0);
        onEdt(() -> launch.setVisible(false));
    }

    @Test
    public void wizardReturnsCancelNextAndTrial() throws Exception {
        assertEquals(1, runWizard(false, "act.wizardcancel.button"));
        assertEquals(0, runWizard(false, "act.wizardnext.button"));
        // Cancel gives 1, and Next gives 0 without a trial. Next gives TRIAL_SELECTED when the
        // model has the trial selected.
        assertEquals(CustomWizard.TRIAL_SELECTED, runWizard(true, "act.wizardnext.button"));
    }

    @Test
    public void helpDialogContactShowsTheLaunchDialogAndOkCloses() throws Exception {
        CustomWizard wizard = new CustomWizard(new WizardFlowModel());
        JDialog help = wizard.createHelpDialog();
        later(() -> help.setVisible(true));
        showing(JDialog.class, d -> d == help);
        // Contact hides the help and opens the launch dialog modally, so the click goes through
        // later. The help is checked as hidden only after the launch dialog is closed.
        later(named(help, JButton.class, "act.customwizardcontact.button")::doClick);
        assertLaunchDialogShowsThePhoneTable();
        waitUntil(() -> !help.isShowing());

        later(() -> help.setVisible(true));
        showing(JDialog.class, d -> d == help);
        // OK disposes the help dialog within the click, so onEdt is enough and the dialog is no
        // longer showing when the call returns.
        onEdt(named(help, JButton.class, "act.customwizardok.button")::doClick);
        assertFalse(help.isShowing());
    }

    @Test
    public void errorWithACodeLinksToItsAddressAndContactShowsTheLaunchDialog() throws Exception {
        later(() -> CustomWizard.displayStandardErrorWithContactTI(null, "Activation failed (error E1234)."));
        // The error dialog is recognised by the JOptionPane inside it. One of its labels must hold
        // the error address with E1234 appended.
        JDialog error = showing(JDialog.class, d -> find(d, JOptionPane.class, p -> true) != null);
        assertNotNull(find(error, JLabel.class, l -> l.getText().contains(ERROR_URL + "E1234")));
        later(find(error, JButton.class, b -> b.getText().equals(
                ActivationMessageUtils.lookupMessage("app.CustomWizard.launchButtonText")))::doClick);
        assertLaunchDialogShowsThePhoneTable();

        // setErrorMessage returns the message component, which is searched directly; with no code
        // in the text, no label holds the address.
        Container noCode = (Container) CustomWizard.setErrorMessage("Activation failed.");
        assertNull(find(noCode, JLabel.class, l -> l.getText().contains(ERROR_URL)));
    }

    @Test
    public void errorCodeIsTheLetterAndDigitsWordWithoutItsPunctuation() {
        // The code is the word made of a letter and digits, with punctuation dropped: "E1234)."
        // gives E1234 and "A12," gives A12. A message without such a word, or a lone letter, gives
        // null.
        assertEquals("E1234", CustomWizard.getErrorCodeFromMessage("Activation failed (error E1234)."));
        assertEquals("A12", CustomWizard.getErrorCodeFromMessage("code: A12, see the manual"));
        assertNull(CustomWizard.getErrorCodeFromMessage("Activation failed, try again"));
        assertNull(CustomWizard.getErrorCodeFromMessage("E"));
    }
}
