/*
 * Tests the subscription reminder and reminder-settings dialogs with SDAPrefRules.
 * clearPreferences runs before and after each test, clearing the user node and removing any system
 * node at NODE_PATH, so each test starts from defaults. Dialogs are opened with later and found
 * with showing, buttons are clicked on the event thread, and results are read back through
 * SDAPrefRules or the preference nodes directly. The last tests check SDAUtil.hasWriteAccess and
 * FixedLengthDocument without any dialog.
 */
package com.ti.eps.sda.gui;

import static com.ti.eps.SwingTestSupport.find;
import static com.ti.eps.SwingTestSupport.later;
import static com.ti.eps.SwingTestSupport.named;
import static com.ti.eps.SwingTestSupport.onEdt;
import static com.ti.eps.SwingTestSupport.showing;
import static com.ti.eps.SwingTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ti.eps.activation.utils.ActivationMessageUtils;
import com.ti.eps.sda.SDAUtil;
import com.ti.eps.sda.exception.SDAException;
import com.ti.eps.sda.prefs.SDAPrefRules;

import java.io.File;
import java.nio.file.Files;
import java.util.prefs.Preferences;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class SubscriptionDialogsTest {

    /**
     * Running both before and after each test keeps a failing test from leaving days, the reminder
     * switch or an administrator value for the next test.
     */
    @Before
    @After
    public void clearPreferences() throws Exception {
        Preferences.userRoot().node(SDAPrefRules.NODE_PATH).clear();
        if (Preferences.systemRoot().nodeExists(SDAPrefRules.NODE_PATH)) {
            Preferences.systemRoot().node(SDAPrefRules.NODE_PATH).removeNode();
        }
    }

    private static JDialog openSettings() throws InterruptedException {
        // showDialog runs through later so this thread can go on to wait for the dialog.
        later(SDARemSettingsDialog::showDialog);
        return showing(SDARemSettingsDialog.class, d -> true);
    }

    @Test
    public void reminderShowsTheRefusedLicenceAndTurnsRemindersOff() throws Exception {
        later(SDAReminderDialog::showDialog);
        JDialog dialog = showing(SDAReminderDialog.class, d -> true);
        String text = named(dialog, JLabel.class, "app.reminder.label").getText();
        // With nothing stored, the label must contain the texts XX and YYYY-MM-DD. The label text
        // doubles as the assertion message, so a failure shows it.
        assertTrue(text, text.contains("XX") && text.contains("YYYY-MM-DD"));

        // Ticking the checkbox and pressing OK turns reminders off in the preferences.
        onEdt(named(dialog, JCheckBox.class, "app.reminder.checkbox")::doClick);
        onEdt(named(dialog, JButton.class, "app.reminderok.button")::doClick);
        assertFalse(dialog.isShowing());
        assertFalse(SDAPrefRules.isAllowSubscriptionWarning());
    }

    @Test
    public void settingsOkSavesDaysAndSwitchAndCancelSavesNothing() throws Exception {
        JDialog dialog = openSettings();
        // The spinner is set to 12 and the remind box toggled from its default of on. OK stores
        // both, so the second opening shows 12.
        onEdt(() -> named(dialog, JSpinner.class, "app.remindersettingsdays.spinner").setValue(12));
        onEdt(named(dialog, JCheckBox.class, "app.remindersettingsremind.checkbox")::doClick);
        onEdt(named(dialog, JButton.class, "app.remindersettingsok.button")::doClick);
        assertEquals(12, SDAPrefRules.getSubscriptionWarningDays());
        assertFalse(SDAPrefRules.isAllowSubscriptionWarning());

        JDialog again = openSettings();
        assertEquals(12, named(again, JSpinner.class, "app.remindersettingsdays.spinner").getValue());
        onEdt(() -> named(again, JSpinner.class, "app.remindersettingsdays.spinner").setValue(50));
        onEdt(named(again, JCheckBox.class, "app.remindersettingsremind.checkbox")::doClick);
        // Cancel discards the 50 and the second toggle, so the days stay 12 and reminders stay
        // off.
        onEdt(named(again, JButton.class, "app.remindersettingscancel.button")::doClick);
        assertEquals(12, SDAPrefRules.getSubscriptionWarningDays());
        assertFalse(SDAPrefRules.isAllowSubscriptionWarning());
    }

    @Test
    public void prefRulesDefaultsSaveAndTheAdministratorsLock() throws Exception {
        // With empty nodes, reminders are on and the days default to 30. A value of 10 is not
        // locked while no administrator value exists.
        assertTrue(SDAPrefRules.isAllowSubscriptionWarning());
        assertEquals(30, SDAPrefRules.getSubscriptionWarningDays());
        assertFalse(SDAPrefRules.isAdminWarningDaysLocking(10));

        SDAPrefRules.setSubscriptionWarningDays(20);
        SDAPrefRules.save();
        // The path follows the file-backed preferences layout under the java.util.prefs.userRoot
        // directory. The string "20" appears only if save flushed it to that file.
        File stored = new File(System.getProperty("java.util.prefs.userRoot"),
                ".java/.userPrefs" + SDAPrefRules.NODE_PATH + "/prefs.xml");
        assertTrue(new String(Files.readAllBytes(stored.toPath()), "UTF-8").contains("\"20\""));

        // A system-node value of 45 outranks the user's 20 in getSubscriptionWarningDays. Setting
        // the same 45 is not reported as locked.
        Preferences.systemRoot().node(SDAPrefRules.NODE_PATH).putInt("subscriptionWarningDays", 45);
        assertEquals(45, SDAPrefRules.getSubscriptionWarningDays());
        assertFalse(SDAPrefRules.isAdminWarningDaysLocking(45));

        JDialog dialog = openSettings();
        assertEquals(45, named(dialog, JSpinner.class, "app.remindersettingsdays.spinner").getValue());
        onEdt(() -> named(dialog, JSpinner.class, "app.remindersettingsdays.spinner").setValue(10));
        // Pressing OK with 10 against the administrator's 45 opens a warning dialog, so the click
        // goes through later. The warning is recognised by its message text and dismissed with its
        // first button.
        later(named(dialog, JButton.class, "app.remindersettingsok.button")::doClick);
        JDialog warning = showing(JDialog.class, d -> find(d, JOptionPane.class, p -> ActivationMessageUtils
                .lookupMessage("app.gui.reminderSettings.error").equals(p.getMessage())) != null);
        onEdt(find(warning, JButton.class, b -> true)::doClick);
        waitUntil(() -> !dialog.isShowing());

        // The settings dialog still closes. The user node now holds 10, yet the effective days
        // stay at the administrator's 45, and 10 counts as locked.
        assertTrue(SDAPrefRules.isAdminWarningDaysLocking(10));
        assertEquals(45, SDAPrefRules.getSubscriptionWarningDays());
        assertEquals(10, Preferences.userRoot().node(SDAPrefRules.NODE_PATH).getInt("subscriptionWarningDays", 0));
    }

    @Test
    public void writeAccessIsFoundByFlushingAndRefusesAStringThatIsNoNodePath() throws Exception {
        // A null path reports write access. A string that is not a valid node path throws
        // SDAException rather than returning false.
        assertTrue(SDAUtil.hasWriteAccess(null));
        try {
            SDAUtil.hasWriteAccess("no//path/");
            fail("no node path accepted");
        } catch (SDAException expected) {
            // refused
        }
    }

    @Test
    public void fixedLengthDocumentRefusesTextPastItsLength() throws Exception {
        // A FixedLengthDocument of length 5 takes "abc" and then "de". Inserting "f" at offset 5
        // is dropped without an exception, so the text stays "abcde".
        JTextField field = new JTextField(new FixedLengthDocument(5), "", 5);
        field.setText("abc");
        field.getDocument().insertString(3, "de", null);
        field.getDocument().insertString(5, "f", null);
        assertEquals("abcde", field.getText());
    }
}
