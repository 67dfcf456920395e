package com.ti.eps.activation.wizard;

import com.ti.eps.activation.ui.PhoneInfoDialogPanel;
import com.ti.eps.activation.ui.WizardFlowModel;
import com.ti.eps.activation.utils.ActivationGuiUtils;
import com.ti.eps.activation.utils.ActivationMessageUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.StringTokenizer;
import java.util.logging.Logger;

import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.text.View;

/**
 * A wizard with an extra Launch button, hidden until shown, plus static helpers for error dialogs
 * that can open the shared launch dialog.
 */
public class CustomWizard extends Wizard
                          implements ActionListener {
    /**
     * Resolved once, when the class loads, from whatever bundle is loaded then. A later loadBundle
     * does not change them.
     */
    static String LAUNCH_TEXT;

    static String LAUNCH_SHORTCUT;

    /**
     * Pixel sizes, also used by WizardPanel for its layout.
     */
    public static final int buttonPanelHeight = 30;
    public static final int buttonPanelHeightMac = 40;
    public static final int buttonPanelWidth = 393;
    public static final int leftSideBorderWidth = 170;
    public static final int wizardWidth = 514;
    public static final int wizardHeight = 410;
    public static final int titlePanelHeight = 69;

    /** link panel to the contact TI **/
    private static JLabel urlLink;

    /**contact TI URL **/
    private static String url;

    /**
     * Returned by showModalDialog in place of 0 when the trial was selected.
     */
    public static final int TRIAL_SELECTED = 110;

    /**
     * Vertical spacing between the error message and the information label.
     */
    private static final int INLINE_SPACE_HEIGHT = 15;

    public static final String LAUNCH_BUTTON_ACTION_COMMAND =
                               "LaunchButtonActionCommand";

    /** The Logger object logging events, settings and exceptions. */
    private static final Logger LOG =
                                Logger.getLogger(CustomWizard.class.getName());

    private JButton launchButton;

    private WizardFlowModel flowModel;

    /**
     * Static, and each constructor replaces it, so the last wizard built owns the dialog that
     * getLaunchDialog returns.
     */
    private static WizardLaunchDialog launchDialog;

    /*
     * used to close the frame for non-Mac OS
     * when the wizard's dialog is shown in its own frame
    */
    private JFrame ownerFrame;

    /** Dialog to show Activation help. **/
    public JDialog helpDialog;

    /** String representing the contents of this dialog. **/
    public String helpContent;

    /** Label used to display details. **/
    JLabel helpLabel;

    /*
     * Static initializer to load the text and shortcut for the Launch Button.
     */
    static {
        LAUNCH_TEXT = ActivationMessageUtils.lookupMessage(
                            "app.CustomWizard.launchButtonText");

        if (ActivationGuiUtils.isMac()) {
            // On Mac the shortcut is the fixed "0" instead of the bundle value.
            LAUNCH_SHORTCUT = "0";
        } else {
            LAUNCH_SHORTCUT = ActivationMessageUtils.lookupMessage(
                                "app.CustomWizard.launchButtonShortcut");
        }
    }

    /**
     * Constructor for Custom wizard model.
     *
     * @param flowModel WizardFlowModel for this CustomWizard
     */
    public CustomWizard(WizardFlowModel flowModel) {
        // The cast picks the JFrame constructor; a bare null would match both the Dialog and
        // JFrame ones.
        this((JFrame) null, flowModel);
    }

    /**
     * Constructor for Custom wizard model.
     *
     * @param owner Parent dialog for this CustomWiazrd.
     * @param flowModel WizardFlowModel for this CustomWizard
     */
    public CustomWizard(Dialog owner, WizardFlowModel flowModel) {
        // This path leaves ownerFrame null, so close never disposes an owner.
        super(owner);
        launchDialog = new WizardLaunchDialog(owner);
        initComponents(flowModel);
    }

    /**
     * Create "Contact TI dialog".
     *
     * @return dialog "Contact TI"
     */
    public JDialog createHelpDialog() {

        // helpContent is rebuilt on every call, but helpLabel takes it only when the dialog is
        // first built.
        String single_content = ActivationMessageUtils
            .lookupMessage("app.ActivationInputPanel.methodHelp.content.single");
        String volume_content = ActivationMessageUtils
            .lookupMessage("app.ActivationInputPanel.methodHelp.content.volume");
        helpContent = single_content + volume_content;

        // Built once and reused; later calls refresh only the title.
        if (helpDialog == null) {
            // create new dialog with specified size and title
            helpDialog = new JDialog(getDialog());
            helpDialog.setName("act.customwizardhelp.dialog");
            helpLabel = new JLabel(helpContent);
            helpLabel.setName("act.customwizardhelplabel.label");
            helpDialog.setResizable(false);
            helpDialog.setModal(true);

            // Add contact TI and Ok buttons.
            JButton contactButton = new JButton(ActivationMessageUtils
                .lookupMessage("app.CustomWizard.launchButtonText"));
            contactButton.setName("act.customwizardcontact.button");

            JButton okButton = new JButton(ActivationMessageUtils
                .lookupMessage("app.activation.error.okButton"));
            okButton.setName("act.customwizardok.button");

            // layout for the dialog boxes: add the buttons and label manually
            helpDialog.getContentPane().setLayout(new GridBagLayout());
            GridBagConstraints c =  new GridBagConstraints();

            // Row 1 holds the launch button in column 2 and OK in column 3. Row 0, set below, has
            // the label spanning five columns.
            c.gridy = 1;
            c.gridx = 2;
            c.insets = new Insets(0, 120, 10, 10);
            helpDialog.getContentPane().add(contactButton, c);
            c.insets = new Insets(0, 50, 10, 10);
            c.gridx = 3;
            helpDialog.getContentPane().add(okButton, c);

            c.gridx = 0;
            c.gridy = 0;
            c.gridwidth = 5;
            c.weightx = 1;
            c.insets = new Insets(10, 10, 10, 10);
            c.fill = GridBagConstraints.HORIZONTAL;

            // The label is 360 px wide and as tall as the HTML needs at that width.
            Dimension labelDimension = getPreferredDimension(helpContent, 360, 0);
            int labelHeight = (int) labelDimension.getHeight();
            helpLabel.setPreferredSize(labelDimension);
            helpLabel.setVerticalAlignment(JLabel.TOP);

            // add the label to dialog to display content
            helpDialog.getContentPane().add(helpLabel, c);

            // The dialog grows one for one with label height past 200 px: a 260 px label gives 400
            // x 350.
            helpDialog.setPreferredSize(new Dimension(400, 290 + (labelHeight - 200)));
            helpDialog.setSize(new Dimension(400, 290 + (labelHeight - 200)));

            // buttons action handler.
            contactButton.addActionListener(new HelpContactListener(this));

            okButton.addActionListener(new HelpOkListener(this));
        }
        helpDialog.setTitle(ActivationMessageUtils
            .lookupMessage("app.activation.title"));

        return helpDialog;
    }


    /**
     * Return the dimension of contact TI Panel.
     *
     * @param html String
     * @param width int
     * @param height int
     * @return Diemension
     */
    private Dimension getPreferredDimension(String html, int width, int height) {

        // Swing sets the "html" client property only for text starting with "<html>". Other text
        // leaves view null, and setSize then throws.
        JLabel resizer = new JLabel(html);
        View view = (View) resizer.getClientProperty("html");
        // With the width fixed, the view lays out at that width, so its preferred Y span is the
        // wrapped height.
        view.setSize(width, height);
        float w = view.getPreferredSpan(View.X_AXIS);
        float h = view.getPreferredSpan(View.Y_AXIS);
        return new Dimension((int) Math.ceil(w), (int) Math.ceil(h));
    }
    /**
     * Constructor for Custom wizard model.
     *
     * @param owner Parent JFrame for this CustomWizard
     * @param flowModel WizardFlowModel for this CustomWizard
     */
    public CustomWizard(JFrame owner, WizardFlowModel flowModel) {
        super(owner);

        // Kept so close can dispose the frame; null is allowed.
        ownerFrame = owner;
        if (owner != null) {
            owner.setResizable(false);
        }
        launchDialog = new WizardLaunchDialog(owner);
        initComponents(flowModel);
    }

    /**
     * CustomWizard components
     *
     * @param flowModel WizardFlowModel for this CustomWizard
     */
    private void initComponents(WizardFlowModel flowModel) {
        this.flowModel = flowModel;
        launchButton = new JButton();
        launchButton.setName("act.customwizardlaunch.button");
        launchButton.setMargin(new Insets(2, 4, 2, 4));
        setLaunchButtonText(LAUNCH_TEXT);
        launchButton.setActionCommand(LAUNCH_BUTTON_ACTION_COMMAND);
        // Only the first character is used. A null or empty shortcut sets no mnemonic.
        if (LAUNCH_SHORTCUT != null && LAUNCH_SHORTCUT.length() > 0) {
            char c = LAUNCH_SHORTCUT.charAt(0);
            launchButton.setMnemonic(c);
        }

        launchButton.addActionListener(this);
        setButtonPanelSize(
                new Dimension(buttonPanelWidth,
                              ActivationGuiUtils.isMac() ?
                                      buttonPanelHeightMac : buttonPanelHeight));
        // Placed in the extra button panel and hidden until a caller shows it.
        getExtraButtonPanel().add(launchButton);
        // hidden by default
        launchButton.setVisible(false);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setButtonSize(Dimension d) {
        super.setButtonSize(d);

        // The launch button is 40 px wider than the others here, and 45 px wider in
        // setButtonSize().
        Dimension d2 = new Dimension(d.width + 40, d.height);
        launchButton.setPreferredSize(d2);
    }

    /**
     * Set the size of the next and previous buttons.
     */
    public void setButtonSize() {
        Dimension d;

        // On Windows both button sizes are 8 px shorter.
        if (System.getProperty("os.name").toUpperCase().indexOf("WINDOWS") == -1) {
            d = new Dimension(buttonWidth, buttonHeight);
        } else {
            d = new Dimension(buttonWidth, (buttonHeight - 8));
        }

        super.setButtonSize(d);

        Dimension d2;

        if (System.getProperty("os.name").toUpperCase().indexOf("WINDOWS") == -1) {
            d2 = new Dimension((buttonWidth + 45), buttonHeight);
        } else {
            d2 = new Dimension((buttonWidth + 45), (buttonHeight - 8));
        }

        launchButton.setPreferredSize(d2);
    }

    /**
     * Sets the opaque property of the buttons.
     * @param bool Defines whether the buttons should be opaque or not.
     */
    @Override
    public void setButtonOpaque(boolean bool) {
        super.setButtonOpaque(bool);
        launchButton.setOpaque(bool);
    }

    /**
     * Return the Launch Dialog singleton for other components to layout.
     *
     * @return WizardLaunchDialog that can be used.
     */
    public static WizardLaunchDialog getLaunchDialog() {
        return launchDialog;
    }

    /** {@inheritDoc} */
    @Override
    public void close(int code) {
        returnCode = code;

        // Only non-zero codes are logged: a short model dump at SEVERE and the full one at FINE.
        if (returnCode != 0) {
            LOG.severe("returnCode on closing : " + returnCode);
            LOG.severe(flowModel.toStringLimited());
            LOG.fine(flowModel.toString());
        }

        // The dialog is always disposed before the trial check. A trial close still ends the
        // wizard but keeps the owner frame open.
        wizardDialog.dispose();

        if (flowModel.isTrialSelected()) {
            return;
        }

        // On Mac, or without an owner frame, nothing more is disposed.
        if (!ActivationGuiUtils.isMac() && ownerFrame != null) {
             ownerFrame.dispose();
        }
    }


    /**
     * @return int the wizard's result
     */
    @Override
    public int showModalDialog() {
        wizardDialog.setModal(true);
        wizardDialog.pack();
        // Blocks until the modal dialog closes; close sets returnCode in the meantime.
        wizardDialog.setVisible(true);

        // A non-zero code is kept even when the trial was selected.
        if (returnCode == 0 && getFlowMolde().isTrialSelected()) {
           returnCode = TRIAL_SELECTED;
        }
        return returnCode;
    }

    /** {@inheritDoc} */
    @Override
    public void actionPerformed(ActionEvent evt) {
        if (evt.getActionCommand().equals(LAUNCH_BUTTON_ACTION_COMMAND)) {
            launchButtonPressed();
        }
    }

    protected void launchButtonPressed() {
        getLaunchDialog().showModalDialog();
    }

    Object getLaunchButtonText() {
        return launchButton.getText();
    }

    void setLaunchButtonText(String newText) {
        launchButton.setText(newText);
    }

    /**
     * True if the launch button is enabled.  Editable with GUI builder tool.
     * @return launch button enabled status
     */
    public Boolean getLaunchButtonEnabled() {
        return launchButton.isEnabled();
    }

    /**
     * Set the launch button's enabled state.  Editable with GUI builder.
     * @param newValue Enable or disable the launch button.
     */
    public void setLaunchButtonEnabled(Boolean newValue) {
        launchButton.setEnabled(newValue);
    }

    public WizardFlowModel getFlowMolde() {
        return flowModel;
    }

    public void setFlowMolde(WizardFlowModel flowModel) {
        this.flowModel = flowModel;
    }

    /**
     * Display a standard error dialog with an OK Button and a Help button.
     *
     * @param errorMsg the String containing the error message.
     */
    public static void displayStandardErrorWithContactTI(Window parent,
                                                         String errorMsg) {
        displayStandardErrorWithContactTI(parent,
                                          errorMsg,
                                          ActivationMessageUtils.lookupMessage(
                                              "app.activation.error.title"),
                                          null);
    }

    /**
     * Display a standard error dialog with an OK Button and a Help button.
     *
     * @param errorMsg the String containing the error message.
     * @param title String Title of dialog
     * @param icon icon Icon to show in dialog
     */
    public static void displayStandardErrorWithContactTI(
                            Window parent,
                            String errorMsg,
                            String title,
                            Icon icon) {
        Object options [] = {ActivationMessageUtils.lookupMessage(
                                 "app.activation.error.okButton"),
                             ActivationMessageUtils.lookupMessage(
                                 "app.CustomWizard.launchButtonText")};
        // The result is the index of the chosen option: OK_OPTION (0) is OK and NO_OPTION (1) is
        // the launch button. Closing the window gives CLOSED_OPTION, which matches neither branch.
        // As the option type, OK_OPTION has the same value as DEFAULT_OPTION; the options array
        // decides the buttons.
        int result = JOptionPane.showOptionDialog(parent,
                                                  setErrorMessage(errorMsg),
                                                  title,
                                                  JOptionPane.OK_OPTION,
                                                  JOptionPane.ERROR_MESSAGE,
                                                  icon, options, options[0]);

        if (result == JOptionPane.OK_OPTION) {
            return;
        } else if (result == JOptionPane.NO_OPTION) {
            // A dialog with the phone panel is created only if none exists. An existing one is
            // shown with whatever panel it already has.
            if (getLaunchDialog() == null) {
                launchDialog = new WizardLaunchDialog(parent);
                PhoneInfoDialogPanel phonePanel = new PhoneInfoDialogPanel();
                phonePanel.setName("act.customwizardphone2.panel");
                launchDialog.setLaunchDialogPanel(phonePanel.getContentPanel());
           }

           getLaunchDialog().showModalDialog();
        }
    }

    /**
     * Display a standard error dialog.  Uses I18N error strings.
     *
     * @param errorMsg the error message
     */
    public static void displayStandardError(Component parent,
                                            String errorMsg) {
        Object options [] = {ActivationMessageUtils.lookupMessage(
                                 "app.activation.error.okButton")};
        int result = JOptionPane.showOptionDialog(parent,
                                                  setErrorMessage(errorMsg),
                                                  ActivationMessageUtils.lookupMessage(
                                                      "app.activation.error.title"),
                                                  JOptionPane.OK_OPTION,
                                                  JOptionPane.ERROR_MESSAGE,
                                                  null,
                                                  options,
                                                  options[0]);

        if (result == JOptionPane.OK_OPTION) {
            return;
        }
    }

    /**
     * Display a standard information dialog.  Uses I18N error strings.
     *
     * @param errorMsg the error message
     */
    public static void displayStandardInfo(Window parent,
                                            String errorMsg) {
        Object options [] = {ActivationMessageUtils.lookupMessage(
                                 "app.activation.error.okButton")};
        int result = JOptionPane.showOptionDialog(parent,
                                                  setErrorMessage(errorMsg),
                                                  ActivationMessageUtils.lookupMessage(
                                                      "app.activation.error.title"),
                                                  JOptionPane.OK_OPTION,
                                                  JOptionPane.INFORMATION_MESSAGE,
                                                  null, options, options[0]);

        if (result == JOptionPane.OK_OPTION) {
            return;
        }
    }

    /**
     * Get error code from error message so that URL can be presented to the user.
     * @param errorMsg String Error description
     * @return code String Error code, or null if none was found.
     */
    public static String getErrorCodeFromMessage(String errorMsg) {
        // Splits on spaces only. Each word is stripped to ASCII letters and digits. If what
        // remains is one letter or digit followed by digits, such as "(E1234)." giving "E1234", it
        // becomes the code. Later matches overwrite earlier ones.
        String code = null;
        StringTokenizer words = new StringTokenizer(errorMsg, " ");
        String currentWord;
        StringBuffer codeBuffer = new StringBuffer();

        while (words.hasMoreTokens()) {
            currentWord = words.nextToken();

            for (int i = 0; i < currentWord.length(); i++) {
                String currentLetter = String.valueOf(currentWord.charAt(i));

                if (currentLetter.matches("[a-zA-Z]")) {
                    codeBuffer.append(currentLetter);
                } else if (currentLetter.matches("[0-9]+")) {
                    codeBuffer.append(currentLetter);
                }
            }

            String populatedWord = codeBuffer.toString();

            // "AB12" fails this test, as does a word with no digits.
            if (populatedWord.matches("(\\w)[0-9]+")) {
                code = populatedWord;
            } else {
                codeBuffer = new StringBuffer();
            }
        }

        return code;
    }

    /**
     * Builds the error message component, with a link to the error URL
     * when an error code is found in the message.
     *
     * @param errorMsg the error message itself
     * @return Component component added to the dialog
     */
    public static Component setErrorMessage(String errorMsg) {
      String code = getErrorCodeFromMessage(errorMsg);
      return setErrorMessage(errorMsg, code);
   }

    /**
     * Set the error message in the error dialog.
     * When an error code is given, a link to the error URL for that code
     * is added below the message.
     *
     * @param errorMsg the error message itself
     * @param code the error code that generate the error message
     * @return Component component added to the dialog
     */
    private static Component setErrorMessage(String errorMsg, String code) {
        JPanel container = new JPanel();
        Box box = Box.createVerticalBox();
        JLabel errorMessage = new JLabel();

        errorMessage.setText("<html><i>" + errorMsg + "</i></html>");

        if (null != code) {
            JLabel informationLabel = new JLabel();
            informationLabel.setText(ActivationMessageUtils.lookupMessage(
                                         "app.activation.information"));

            String errorUrl = ActivationMessageUtils.lookupMessage("app.activation.errorURL");
            // url and urlLink are static and hold the values from the latest message built with a
            // code.
            url = errorUrl + code;

            urlLink = new JLabel();
            urlLink.setText("<html><u><font color=blue>" + url + "</html>");

            urlLink.addMouseListener(new ErrorLinkListener());
            box.add(errorMessage);
            box.add(Box.createVerticalStrut(CustomWizard.INLINE_SPACE_HEIGHT));
            box.add(informationLabel);
            box.add(urlLink);
            container.add(box, BorderLayout.CENTER);
        } else {
            box.add(errorMessage);
            container.add(box, BorderLayout.CENTER);
        }

        return container;
    }

    /**
     * Package-private access to the shared static state for classes in this package.
     */
    static void setLaunchDialog(WizardLaunchDialog dialog) {
        launchDialog = dialog;
    }

    static JLabel getUrlLink() {
        return urlLink;
    }

    static String getUrl() {
        return url;
    }
}
