import com.ti.eps.activation.ui.WizardFlowModel;
import com.ti.eps.activation.ui.WizardPanel;
import com.ti.eps.activation.utils.ActivationMessageUtils;
import com.ti.eps.activation.wizard.CustomWizard;
import com.ti.eps.sda.gui.SDAEULADialog;
import com.ti.eps.sda.gui.SDARemSettingsDialog;
import com.ti.eps.sda.gui.SDAReminderDialog;
import com.ti.eps.sda.prefs.SDAPrefRules;

import java.awt.BorderLayout;
import java.awt.EventQueue;

/**
 * Does a calling program's part: opens the part that the first argument names
 * (eula [licence folder], reminder, settings, wizard [trial], help,
 * error message, model serial activationId) and prints its result.
 */
public class Example {

    public static void main(String[] args) throws Exception {
        // on the event thread, so that a dialog opened from another one keeps the example waiting
        EventQueue.invokeAndWait(() -> {
            try {
                open(args);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        System.exit(0);
    }

    private static void open(String[] args) throws Exception {
        switch (args[0]) {
        case "eula":
            SDAEULADialog eula = args.length > 1
                    ? new SDAEULADialog(null, args[1]) : new SDAEULADialog(null);
            System.out.println(eula.getDialogResult());
            break;
        case "reminder":
            SDAReminderDialog.showDialog();
            System.out.println(SDAPrefRules.isAllowSubscriptionWarning());
            break;
        case "settings":
            SDARemSettingsDialog.showDialog();
            System.out.println(SDAPrefRules.getSubscriptionWarningDays() + " "
                    + SDAPrefRules.isAllowSubscriptionWarning());
            break;
        case "wizard":
            WizardFlowModel flowModel = new WizardFlowModel();
            flowModel.setTrialSelected(args.length > 1 && "trial".equals(args[1]));
            CustomWizard wizard = new CustomWizard(flowModel);
            WizardPanel panel = new WizardPanel(WizardPanel.TOP, null);
            panel.setTitle(ActivationMessageUtils.lookupMessage("app.LicensePanel.title1"),
                    ActivationMessageUtils.lookupMessage("app.LicensePanel.title2"));
            wizard.getDialog().add(panel, BorderLayout.CENTER);
            System.out.println(wizard.showModalDialog());
            break;
        case "help":
            new CustomWizard(new WizardFlowModel()).createHelpDialog().setVisible(true);
            break;
        case "error":
            CustomWizard.displayStandardErrorWithContactTI(null, args[1]);
            break;
        case "model":
            WizardFlowModel model = new WizardFlowModel();
            System.out.println(model.getLicenseType(args[1]));
            model.setActivationID(args[2], true);
            System.out.println(model.getActivationID());
            System.out.println(model.canWrtieToLicenseFile());
            break;
        default:
            throw new IllegalArgumentException(args[0]);
        }
    }
}
