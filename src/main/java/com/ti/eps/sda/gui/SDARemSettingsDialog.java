/*
 * Modal dialog that shows the subscription expiration date, lets the user turn expiration
 * reminders on or off, choose how many days ahead (1 to 99) to be reminded, and open the purchase
 * page. The private constructor builds the content through getReminderPanel, which reads current
 * preferences and license data, then shows the dialog; being modal, it keeps showDialog from
 * returning until the dialog is disposed. The component fields are static and replaced on every
 * build, and actionPerformed identifies the clicked button by comparing the event source against
 * them.
 */
package com.ti.eps.sda.gui;

import com.ti.eps.activation.utils.ActivationGuiUtils;
import com.ti.eps.activation.utils.ActivationMessageUtils;
import com.ti.eps.sda.SDALMAccess;
import com.ti.eps.sda.SDAUtil;
import com.ti.eps.sda.exception.SDAException;
import com.ti.eps.sda.exception.SDAPreferencesException;
import com.ti.eps.sda.prefs.SDAPrefRules;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * The Class SDARemSettingsDialog for subscription setting panel.
 * 
 */
public class SDARemSettingsDialog extends SDADialog implements ActionListener {

    /** The Constant LOG. */
    private static final Logger LOG = Logger.getLogger(SDARemSettingsDialog.class.getName());

    /** The default serial UID. */
    private static final long serialVersionUID = 1L;

    /** The expiration date label. */
    private static JLabel expDateLabel;

    /** The reminder settings label. */
    private static JLabel remSettingsLabel;

    /** The purchase label. */
    private static JLabel purchaseLabel;

    /** The check box for turning on and off the reminder settings. */
    private static JCheckBox remindCheckBox;

    /** The number of days in advance on what users should be reminded. */
    private static JSpinner daysExpSpinner;

    /** The 'Get renewal' button. */
    private static JButton renewButton;

    /** The button 'OK'. */
    private static JButton okButton;

    /** The 'Cancel' button. */
    private static JButton cancelButton;

    /**
     * Instantiates a new SDA reminder settings dialog.
     */
    private SDARemSettingsDialog() {
        setName("app.remindersettings.dialog");
        setMaximumSize(new Dimension(350, 200));
        setPreferredSize(new Dimension(350, 200));
        setTitle(ActivationMessageUtils.lookupMessage("app.gui.reminderSettings.title"));
        setLocationRelativeTo(null);
        setResizable(false);
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setModal(true);
        add(getReminderPanel());
        // Because a preferred size of 350x200 was set on the dialog itself, pack sizes the window
        // to that rather than to the panel's natural size.
        pack();
        // The dialog is modal, so this call blocks until actionPerformed disposes it or the window
        // is closed; only then do the constructor and showDialog return.
        setVisible(true);

    }

    /** Show dialog for subscription reminder settings modification. */
    public static void showDialog() {
        // The instance is not kept; all interaction happens inside the constructor's blocking
        // setVisible call.
        new SDARemSettingsDialog();
    }

    /**
     * Panel with subscription check box, info label, spinner.
     * 
     * @return the reminder panel
     */
    private JPanel getReminderPanel() {
        JPanel reminderPanel = new JPanel(new BorderLayout());
        reminderPanel.setName("app.remindersettings.panel");

        // Subscription expiration label.
        expDateLabel = new JLabel();
        expDateLabel.setName("app.remindersettingsexpiration.label");
        // Text is the looked-up prefix, two spaces, then whatever getExpirationDate returns: a
        // yyyy-MM-dd date, or the literal YYYY-MM-DD placeholder when license access throws
        // IllegalStateException.
        expDateLabel.setText(ActivationMessageUtils.lookupMessage("app.gui.reminderSettings.expires") + "  "
                + getExpirationDate());

        // Checkbox to remind user days before the expiration of the subscription
        // license.
        remindCheckBox = new JCheckBox(ActivationMessageUtils.lookupMessage("app.gui.reminderSettings.remindMe"));

        try {
            // If the preference cannot be read, the box keeps its default unselected state.
            remindCheckBox.setSelected(SDAPrefRules.isAllowSubscriptionWarning());
        } catch (SDAPreferencesException e) {
            // ignoring exception
        }
        remindCheckBox.setName("app.remindersettingsremind.checkbox");

        // Spinner field for changing the number of days in advance on what
        // users should be reminded.
        daysExpSpinner = new JSpinner();
        daysExpSpinner.setName("app.remindersettingsdays.spinner");
        // A fresh SpinnerNumberModel starts at value 0 with step 1; the bounds set next limit the
        // arrows to 1 through 99.
        SpinnerNumberModel snm = new SpinnerNumberModel();
        snm.setMinimum(Integer.valueOf(1));
        snm.setMaximum(Integer.valueOf(99));

        int num = getDaysToRemind();
        // SpinnerNumberModel.setValue does not check the bounds itself, so the stored preference
        // is clamped first: 0 or a negative value becomes 1, 150 becomes 99, and 30 stays 30.
        if (num <= 0) {
            num = 1;
        }
        if (num > 99) {
            num = 99;
        }

        snm.setValue(num);

        daysExpSpinner.setModel(snm);
        ((JSpinner.NumberEditor) daysExpSpinner.getEditor()).getTextField().setOpaque(true);
        ((JSpinner.NumberEditor) daysExpSpinner.getEditor()).getTextField().setBackground(Color.WHITE);

        // Ensure only digits are allowed in 'days' spinner field
        ((JSpinner.NumberEditor) daysExpSpinner.getEditor()).getTextField().addKeyListener(new KeyAdapter() {
            @Override
            public void keyTyped(KeyEvent e) {
                char c = e.getKeyChar();
                // Only the digits 0 to 9 and the backspace and delete characters pass; any other
                // typed character beeps and is consumed before the text field inserts it.
                if (!((c >= '0') && (c <= '9') || (c == KeyEvent.VK_BACK_SPACE) || (c == KeyEvent.VK_DELETE))) {
                    getToolkit().beep();
                    e.consume();
                }
            }

        });
        // On a Mac look the spinner gets a larger 47x25 box; elsewhere it is 38x20, and the
        // maximum size matches so the horizontal BoxLayout row does not stretch it.
        if (ActivationGuiUtils.isMac()) {
            daysExpSpinner.setPreferredSize(new Dimension(47, 25));
            daysExpSpinner.setMaximumSize(new Dimension(47, 25));
        } else {
            daysExpSpinner.setPreferredSize(new Dimension(38, 20));
            daysExpSpinner.setMaximumSize(new Dimension(38, 20));
        }

        remSettingsLabel = new JLabel(ActivationMessageUtils.lookupMessage("app.gui.reminderSettings.settLabel"));
        remSettingsLabel.setName("app.remindersettings.label");

        // Panels.
        purchaseLabel = new JLabel(ActivationMessageUtils.lookupMessage("app.gui.expReminder.purchaseLabel"));
        purchaseLabel.setName("app.remindersettingspurchase.label");

        JPanel compPane = new JPanel();
        compPane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 5));
        compPane.setLayout(new BoxLayout(compPane, BoxLayout.X_AXIS));
        compPane.setOpaque(false);
        compPane.setName("app.remindersettingscomp.panel");

        // Row order left to right is checkbox, 2-pixel gap, spinner, 2-pixel gap, label; the
        // trailing glue takes spare width so the row stays packed to the left.
        compPane.add(remindCheckBox);
        compPane.add(Box.createHorizontalStrut(2));
        compPane.add(daysExpSpinner);
        compPane.add(Box.createHorizontalStrut(2));
        compPane.add(remSettingsLabel);
        compPane.add(Box.createHorizontalGlue());
        // Left alignment lines this row up with the labels in the vertical main pane.
        compPane.setAlignmentX(Component.LEFT_ALIGNMENT);

        JPanel mainPane = new JPanel();
        mainPane.setName("app.remindersettingsmain.panel");
        mainPane.setLayout(new BoxLayout(mainPane, BoxLayout.PAGE_AXIS));
        mainPane.add(Box.createRigidArea(new Dimension(10, 10)));
        mainPane.add(expDateLabel);
        mainPane.add(Box.createRigidArea(new Dimension(0, 12)));
        mainPane.add(compPane);
        mainPane.add(Box.createRigidArea(new Dimension(0, 15)));
        mainPane.add(purchaseLabel);

        renewButton = new JButton(ActivationMessageUtils.lookupMessage("app.gui.expReminder.purchaseButton"));
        renewButton.setName("app.remindersettingsrenew.button");
        renewButton.addActionListener(this);
        okButton = new JButton(ActivationMessageUtils.lookupMessage("app.gui.expReminder.ok"));
        okButton.setName("app.remindersettingsok.button");
        okButton.addActionListener(this);
        cancelButton = new JButton(ActivationMessageUtils.lookupMessage("app.gui.reminderSettings.cancelButton"));
        cancelButton.setName("app.remindersettingscancel.button");
        cancelButton.addActionListener(this);

        JPanel buttonPane = new JPanel();
        buttonPane.setName("app.remindersettingsbutton.panel");
        buttonPane.setLayout(new BoxLayout(buttonPane, BoxLayout.LINE_AXIS));
        buttonPane.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        // BoxLayout does not use the BorderLayout constraint passed here; positions come only from
        // add order: renew at the left, glue, OK, a 10-pixel gap, then Cancel at the right edge.
        buttonPane.add(renewButton, BorderLayout.WEST);
        buttonPane.add(Box.createHorizontalGlue());
        buttonPane.add(okButton, BorderLayout.WEST);
        buttonPane.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPane.add(cancelButton, BorderLayout.EAST);

        reminderPanel.add(mainPane, BorderLayout.NORTH);
        reminderPanel.add(buttonPane, BorderLayout.SOUTH);

        boolean writeAccess = false;

        try {
            // If the check returns false or throws SDAException, writeAccess stays false.
            writeAccess = SDAUtil.hasWriteAccess(null);
        } catch (SDAException e) {
            // exception ignored
        }

        // Without write access the checkbox, spinner and its label are disabled; the renew, OK and
        // Cancel buttons stay enabled.
        remindCheckBox.setEnabled(writeAccess);
        daysExpSpinner.setEnabled(writeAccess);
        remSettingsLabel.setEnabled(writeAccess);
        return reminderPanel;
    }

    /* (non-Javadoc)
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent) */
    @Override
    public void actionPerformed(ActionEvent ae) {
        if (ae.getSource() == renewButton) {
            // The purchase action runs in a task on a new two-thread pool, so the event dispatch
            // thread returns at once while doPurchaseAction waits for the browser launch.
            Callable<String> task = new Callable<String>() {

                @Override
                public String call() throws Exception {

                    // launching purchase link on default browser.
                    SDARemSettingsDialog.this.doPurchaseAction();
                    return Thread.currentThread() + " thread finished.";
                }
            };

            ExecutorService executorService = Executors.newFixedThreadPool(2);
            executorService.submit(task);
        } else if (ae.getSource() == okButton) {
            try {
                // The spinner model was given Integer values, so the cast matches what getValue
                // returns.
                int days = (Integer) daysExpSpinner.getValue();

                // check whether reminder settings are correct.
                if (SDAPrefRules.isAdminWarningDaysLocking(days)) {
                    // The warning appears when SDAPrefRules.isAdminWarningDaysLocking reports true
                    // for the chosen days; control then continues to the save below.
                    JOptionPane.showMessageDialog(null,
                            ActivationMessageUtils.lookupMessage("app.gui.reminderSettings.error"),
                            ActivationMessageUtils.lookupMessage("app.gui.reminderSettings.title"),
                            JOptionPane.WARNING_MESSAGE);
                }
                // save settings on user's  chosen new values.
                SDAPrefRules.setSubscriptionWarningDays(days);
                // Days and the reminder flag are stored together and persisted by save; an
                // SDAPreferencesException from any of these three calls skips the rest of them.
                SDAPrefRules.setAllowSubscriptionWarning(remindCheckBox.isSelected());
                SDAPrefRules.save();
            } catch (SDAPreferencesException sdape) {
                // exception ignored
            }
            // Reached whether or not saving succeeded, so OK always closes the dialog.
            dispose();
        } else if (ae.getSource() == cancelButton) {
            dispose();
        }
    }

    /** Return the expiration date in YYYY-MM-DD format.
     * 
     * @return the expiration date */
    private String getExpirationDate() {
        String expirationDate = null;
        Date expDate = null;

        try {
            if (SDALMAccess.hasSubscriptionLicense()) {
                expDate = SDALMAccess.getLicenseExpirationDate();
            }
        } catch (IllegalStateException ise) {
            // Any IllegalStateException from license access yields the literal placeholder text
            // instead of a date.
            return "YYYY-MM-DD";
        }

        // The pattern gives a four-digit year, two-digit month and two-digit day joined by
        // hyphens; a new formatter per call avoids sharing a SimpleDateFormat, which is not
        // thread-safe.
        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd");
        expirationDate = dateFormatter.format(expDate);
        return expirationDate;
    }

    /**
     * Gets the number of days in advance on what users should be reminded.
     * 
     * @return the days to remind
     */
    private int getDaysToRemind() {
        // Stays 1 when the preference read throws SDAPreferencesException; getReminderPanel then
        // clamps whatever is returned into 1..99.
        int days = 1;

        try {
            days = SDAPrefRules.getSubscriptionWarningDays();
        } catch (SDAPreferencesException sdape) {
            // exception ignored
        }

        return days;
    }

    /**
     * Return number of days until the subscription license expires.
     * 
     * @return num of days left
     */
    private int getDaysLeft() {
        // Gives 0 when no subscription license is present and 90 when license access throws
        // IllegalStateException.
        int subsLeft = 0;

        try {
            if (SDALMAccess.hasSubscriptionLicense()) {
                subsLeft = SDALMAccess.getLicenseExpirationDays();
            }
        } catch (IllegalStateException ise) {
            return 90;
        }

        return subsLeft;
    }

    /**
     * Do purchase action. Launching purchase link on default browser.
     */
    private void doPurchaseAction() {
        Callable<String> task = new Callable<String>() {

            @Override
            public String call() throws Exception {

                try {
                    // The task waits 500 ms before resolving the URL and launching the browser.
                    Thread.sleep(500);
                } catch (InterruptedException iex) {
                    // exception ignored.
                }

                String link;
                try {
                    link = SDAUtil.getPurchaseUrl();
                } catch (NullPointerException npe) {
                    // When getPurchaseUrl throws NullPointerException, the link falls back to the
                    // text stored under the message key app.activation.TargetObjectURL.
                    link = ActivationMessageUtils.lookupMessage("app.activation.TargetObjectURL");
                }

                // The task's result is the process text, or null when no process is returned.
                Process p = ActivationGuiUtils.launchDefaultBrowser(link);
                if (p != null) {
                    return p.toString();
                } else {

                    return null;
                }

            }
        };

        // Launching thread for purchase action.
        ExecutorService executorService = Executors.newFixedThreadPool(2);
        Future<String> future = executorService.submit(task);

        // Polls every 100 ms until the task finishes; this blocks the calling worker thread
        // started from actionPerformed, not the event dispatch thread.
        while (!future.isDone()) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException iex) {
                // ignoring exception if control couldn't checked on time.
            }

        }

        try {
            // After isDone, get returns at once; any failure inside the task comes back wrapped in
            // ExecutionException and is discarded here.
            future.get();
        } catch (Throwable t) {
            // exception ignored
        }
    }

}
