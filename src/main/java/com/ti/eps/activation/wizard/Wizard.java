package com.ti.eps.activation.wizard;

import com.ti.eps.activation.utils.ActivationGuiUtils;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

/**
 * The wizard's dialog: the caller's panel in the centre, the buttons below it.
 * No panels are registered here, so the step shown is the first and the last:
 * Back is disabled, Next finishes and Cancel cancels.
 */
public class Wizard {
    private static final ResourceBundle RES =
            ResourceBundle.getBundle("com.ti.eps.activation.wizard.res.wizard");

    /** The wizard's dialog. */
    protected JDialog wizardDialog;

    /** The code the wizard closed with: 0 finished, 1 cancelled. */
    protected int returnCode;

    protected int buttonWidth = 86;
    protected int buttonHeight = 31;

    private JPanel buttonPanel;
    private JPanel extraButtonPanel;
    private JButton backButton;
    private JButton nextButton;
    private JButton cancelButton;

    /**
     * @param owner the dialog that owns the wizard
     */
    public Wizard(Dialog owner) {
        wizardDialog = new JDialog(owner);
        initComponents();
    }

    /**
     * @param owner the frame that owns the wizard
     */
    public Wizard(Frame owner) {
        wizardDialog = new JDialog(owner);
        initComponents();
    }

    private void initComponents() {
        wizardDialog.setName("act.wizard.dialog");
        extraButtonPanel = new JPanel();
        extraButtonPanel.setName("act.wizardextrabutton.panel");
        backButton = createButton("back");
        backButton.setEnabled(false);
        nextButton = createButton("next");
        cancelButton = createButton("cancel");

        buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 5, 2));
        buttonPanel.setName("act.wizardbutton.panel");
        buttonPanel.add(extraButtonPanel);
        buttonPanel.add(backButton);
        buttonPanel.add(nextButton);
        buttonPanel.add(cancelButton);

        ActionListener listener = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                close(e.getSource() == nextButton ? 0 : 1);
            }
        };
        nextButton.addActionListener(listener);
        cancelButton.addActionListener(listener);

        wizardDialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        wizardDialog.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                close(1);
            }
        });

        // keeps the centre's size until the caller adds its panel there
        wizardDialog.add(Box.createRigidArea(new Dimension(
                CustomWizard.wizardWidth, CustomWizard.wizardHeight)), BorderLayout.CENTER);
        wizardDialog.add(buttonPanel, BorderLayout.SOUTH);
    }

    private JButton createButton(String name) {
        JButton button = new JButton(RES.getString(name + "ButtonText"));
        button.setName("act.wizard" + name + ".button");
        if (!ActivationGuiUtils.isMac()) {
            button.setMnemonic(RES.getString(name + "ButtonShortcut").charAt(0));
        }
        return button;
    }

    /**
     * @return the wizard's dialog
     */
    public JDialog getDialog() {
        return wizardDialog;
    }

    /**
     * @return the panel left of the Back button, for the caller's own buttons
     */
    public JPanel getExtraButtonPanel() {
        return extraButtonPanel;
    }

    /**
     * @param d the preferred size of the button panel
     */
    public void setButtonPanelSize(Dimension d) {
        buttonPanel.setPreferredSize(d);
    }

    /**
     * @param d the preferred size of the Back, Next and Cancel buttons
     */
    public void setButtonSize(Dimension d) {
        backButton.setPreferredSize(d);
        nextButton.setPreferredSize(d);
        cancelButton.setPreferredSize(d);
    }

    /**
     * @param bool whether the Back, Next and Cancel buttons are opaque
     */
    public void setButtonOpaque(boolean bool) {
        backButton.setOpaque(bool);
        nextButton.setOpaque(bool);
        cancelButton.setOpaque(bool);
    }

    /**
     * Closes the wizard.
     *
     * @param code the code that showModalDialog returns
     */
    public void close(int code) {
        returnCode = code;
        wizardDialog.dispose();
    }

    /**
     * Shows the wizard and waits until it is closed.
     *
     * @return the code the wizard closed with
     */
    public int showModalDialog() {
        wizardDialog.setModal(true);
        wizardDialog.pack();
        wizardDialog.setVisible(true);
        return returnCode;
    }
}
