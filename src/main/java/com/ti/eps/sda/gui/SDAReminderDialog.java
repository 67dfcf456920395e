/*
 * Modal pop-up that tells the user how many days remain on the subscription license and when it
 * expires, offers a checkbox to stop further reminders, and a button to open the purchase page.
 * The private constructor builds the panel through getReminderPanel, whose label text comes from
 * getReminderLeft combining getDaysLeft and getExpirationDate, then shows the dialog and blocks
 * until it is disposed. Static component fields are replaced on each build and matched against
 * event sources in actionPerformed.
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
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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
import javax.swing.JPanel;

/**
 * The Class SDAReminderDialog dialog that pops up when user should be reminded
 * for subscription expiration.
 * 
 */
public class SDAReminderDialog extends SDADialog implements ActionListener {

    /** The Constant LOG. */
    private static final Logger LOG = Logger.getLogger(SDAReminderDialog.class.getName());

    /** The default serial uid. */
    private static final long serialVersionUID = 1L;

    /** The reminder label. */
    private static JLabel reminderLabel;

    /** The purchase label. */
    private static JLabel purchaseLabel;

    /**  The check box. */
    private static JCheckBox turnOffCheckBox;

    /**  The 'Get renewal' button. */
    private static JButton renewButton;

    /** The button 'OK'. */
    private static JButton okButton;

    /**
     * Instantiates a new SDA reminder dialog.
     */
    private SDAReminderDialog() {
        setName("app.reminder.dialog");
        // The size is fixed at 400x180 and pack is never called, so it is not recomputed from the
        // content.
        setSize(new Dimension(400, 180));
        setTitle(ActivationMessageUtils.lookupMessage("app.gui.expReminder.title"));
        setLocationRelativeTo(null);
        setResizable(false);
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setModal(true);
        add(getReminderPanel());
        // Modal, so this call blocks until OK disposes the dialog or the window is closed.
        setVisible(true);
    }

    /**
     * Show dialog for subscription automatic reminder.
     */
    public static void showDialog() {
        // The instance is not kept; all interaction happens inside the constructor's blocking
        // setVisible call.
        new SDAReminderDialog();
    }

    /**
     * Panel with subscription check box, info label and button.
     * 
     * @return the reminder panel
     */
    private JPanel getReminderPanel() {

        JPanel reminderPanel = new JPanel(new BorderLayout());
        reminderPanel.setName("app.reminder.panel");

        // Subscription label information.
        reminderLabel = new JLabel();
        reminderLabel.setName("app.reminder.label");

        // Panels.
        JPanel mainPane = new JPanel();
        mainPane.setName("app.remindermain.panel");
        mainPane.setLayout(new BoxLayout(mainPane, BoxLayout.PAGE_AXIS));
        // A 10-pixel top gap, then a zero-height area 8 pixels wide that adds width but no
        // vertical space.
        mainPane.add(Box.createRigidArea(new Dimension(0, 10)));
        mainPane.add(Box.createRigidArea(new Dimension(8, 0)));
        // The message is computed once while building, so it does not change while the dialog
        // stays open.
        reminderLabel.setText(getReminderLeft());

        // Check Box.
        turnOffCheckBox = new JCheckBox(ActivationMessageUtils.lookupMessage("app.gui.expReminder.checkBox"));
        turnOffCheckBox.setName("app.reminder.checkbox");
        purchaseLabel = new JLabel(ActivationMessageUtils.lookupMessage("app.gui.expReminder.purchaseLabel"));
        purchaseLabel.setName("app.reminderpurchase.label");

        // Buttons.
        renewButton = new JButton(ActivationMessageUtils.lookupMessage("app.gui.expReminder.purchaseButton"));
        renewButton.setName("app.reminderrenew.button");
        renewButton.addActionListener(this);
        okButton = new JButton(ActivationMessageUtils.lookupMessage("app.gui.expReminder.ok"));
        okButton.setName("app.reminderok.button");
        okButton.addActionListener(this);

        JPanel buttonPane = new JPanel();
        buttonPane.setName("app.reminderbutton.panel");

        mainPane.add(reminderLabel);
        mainPane.add(Box.createRigidArea(new Dimension(8, 8)));
        mainPane.add(turnOffCheckBox);
        mainPane.add(Box.createRigidArea(new Dimension(8, 25)));
        mainPane.add(purchaseLabel);

        buttonPane.setLayout(new BoxLayout(buttonPane, BoxLayout.LINE_AXIS));
        buttonPane.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        // BoxLayout ignores the BorderLayout constraints; the add order alone puts renew at the
        // left and, after the glue, OK at the right.
        buttonPane.add(renewButton, BorderLayout.WEST);
        buttonPane.add(Box.createHorizontalGlue());
        buttonPane.add(okButton, BorderLayout.EAST);

        reminderPanel.add(mainPane, BorderLayout.NORTH);
        reminderPanel.add(buttonPane, BorderLayout.SOUTH);

        boolean writeAccess = false;
        try {
            // If the check returns false or throws SDAException, writeAccess stays false.
            writeAccess = SDAUtil.hasWriteAccess(null);
        } catch (SDAException e) {
            // exception ignored
        }

        // Only the checkbox depends on write access; both buttons stay enabled.
        turnOffCheckBox.setEnabled(writeAccess);

        return reminderPanel;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent )
     */
    @Override
    public void actionPerformed(ActionEvent ae) {
        if (ae.getSource() == renewButton) {
            // The purchase action runs in a task on a new two-thread pool, so the event dispatch
            // thread is free while doPurchaseAction waits for the browser launch.
            Callable<String> task = new Callable<String>() {

                @Override
                public String call() throws Exception {

                    // Launching purchase link on default browser.
                    SDAReminderDialog.this.doPurchaseAction();
                    return Thread.currentThread() + " thread finished.";
                }
            };

            ExecutorService executorService = Executors.newFixedThreadPool(2);
            executorService.submit(task);

        } else if (ae.getSource() == okButton) {
            // Checked means stop reminding, so the stored flag is the negation: checked stores
            // false, unchecked stores true, and save persists it.
            try {

                // Turn off further reminders if the user checked the box.
                SDAPrefRules.setAllowSubscriptionWarning(!turnOffCheckBox.isSelected());
                SDAPrefRules.save();
            } catch (SDAPreferencesException sdape) {
                // Exception ignored.
            }
            // Reached whether or not saving succeeded, so OK always closes the dialog.
            dispose();
        }
    }

    /**
     * Return String for reminder label message.
     * 
     * @return expiration warning message
     */
    private String getReminderLeft() {

        String message;
        String text1 = ActivationMessageUtils.lookupMessage("app.gui.expReminder.reminderLeft1");
        String text2 = ActivationMessageUtils.lookupMessage("app.gui.expReminder.reminderLeft2");

        // With 14 days left the label reads text1, " 14 ", text2, then the date in parentheses and
        // a closing HTML tag, such as " (yyyy-MM-dd).</html>".
        message = text1 + " " + getDaysLeft() + " " + text2 + " (" + getExpirationDate() + ").</html>";

        return message;
    }

    /**
     * Return number of days until the subscription license expires.
     * 
     * @return num of days left
     */
    private String getDaysLeft() {
        // Returns "0" when no subscription license is present and "XX" when license access throws
        // IllegalStateException.
        Integer subsLeft = Integer.valueOf(0);
        try {
            if (SDALMAccess.hasSubscriptionLicense()) {
                subsLeft = SDALMAccess.getLicenseExpirationDays();
            }
        } catch (IllegalStateException ise) {
            // Expiration exception ignored, default day, 'XX'.
            return "XX";
        }
        return subsLeft.toString();
    }

    /**
     * Return the expiration date in YYYY-MM-DD format.
     * 
     * @return the expiration date
     */
    private String getExpirationDate() {
        String expirationDate = null;
        Date expDate = null;
        try {
            if (SDALMAccess.hasSubscriptionLicense()) {
                expDate = SDALMAccess.getLicenseExpirationDate();
            }
        } catch (IllegalStateException ise) {
            // Expiration exception ignored, default day, 'YYYY-MM-DD'.
            return "YYYY-MM-DD";
        }

        // Gives a four-digit year, two-digit month and two-digit day; a new formatter per call
        // avoids sharing a SimpleDateFormat, which is not thread-safe.
        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd");
        expirationDate = dateFormatter.format(expDate);
        return expirationDate;
    }

    /**
     * Do purchase action. Launching purchase URL on default web browser.
     */
    private void doPurchaseAction() {
        Callable<String> task = new Callable<String>() {

            @Override
            public String call() throws Exception {

                try {
                    // The task waits 500 ms before resolving the URL and launching the browser.
                    Thread.sleep(500);
                } catch (InterruptedException iex) {
                    // Exception ignored.
                }

                String link;
                try {
                    link = SDAUtil.getPurchaseUrl();
                } catch (NullPointerException npe) {
                    // When getPurchaseUrl throws NullPointerException, the link falls back to the
                    // text stored under the message key app.activation.TargetObjectURL.
                    link = ActivationMessageUtils.lookupMessage("app.activation.TargetObjectURL");
                }

                Process p = ActivationGuiUtils.launchDefaultBrowser(link);
                if (p != null) {
                    return p.toString();
                } else {
                    return null;
                }

            }
        };

        // Launching thread for purchase link.
        ExecutorService executorService = Executors.newFixedThreadPool(2);
        Future<String> future = executorService.submit(task);

        // Polls every 100 ms until the task finishes, blocking the worker thread started from
        // actionPerformed rather than the event dispatch thread.
        while (!future.isDone()) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException iex) {
                // Ignoring exception if control couldn't checked on time.
            }

        }

        try {
            // After isDone, get returns at once; any failure inside the task arrives wrapped in
            // ExecutionException and is discarded.
            future.get();
        } catch (Throwable t) {
            // Exception ignored.
        }

    }
}
