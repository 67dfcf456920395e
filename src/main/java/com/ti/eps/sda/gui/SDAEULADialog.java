package com.ti.eps.sda.gui;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.swing.JDialog;

/**
 * The Class SDAEULADialog is simple dialog for LicensePanel.
 *
 */
public class SDAEULADialog extends SDADialog {

    /** The Constant serialVersionUID. */
    private static final long serialVersionUID = 1L;

    /** The license panel. */
    private static LicensePanel licensePanel;

    /** The EULA result. */
    private boolean eulaResult;

    /**
     * Instantiates a new SDA EULA dialog.
     * 
     * @param parentDialog
     *            the parent dialog
     */
    public SDAEULADialog(Dialog parentDialog) {
        // The panel receives this dialog and must be created before initDialog, which adds it to
        // the dialog.
        licensePanel = new LicensePanel(this);
        initDialog(parentDialog);
    }

    /**
     * Instantiates a new SDA EULA dialog.
     * 
     * @param parentDialog
     *            the parent dialog
     * @param licenseRelativePath
     *            the license relative path
     */
    public SDAEULADialog(Dialog parentDialog, String licenseRelativePath) {
        licensePanel = new LicensePanel(this, licenseRelativePath);
        initDialog(parentDialog);
    }

    /**
     * Instantiates a new SDA EULA dialog.
     * 
     * @param parentDialog
     *            the parent dialog
     * @param licenseRelativePath
     *            the license relative path
     * @param appTopImage
     *            the app top image
     */
    public SDAEULADialog(Dialog parentDialog, String licenseRelativePath, BufferedImage appTopImage) {
        licensePanel = new LicensePanel(this, licenseRelativePath, appTopImage);
        initDialog(parentDialog);
    }

    /**
     * Instantiates a new SDA EULA dialog.
     * 
     * @param parentDialog
     *            the parent dialog
     * @param appTopImage
     *            the app top image
     */
    public SDAEULADialog(Dialog parentDialog, BufferedImage appTopImage) {
        licensePanel = new LicensePanel(this, appTopImage);
        initDialog(parentDialog);
    }

    /**
     * Gets the dialog result.
     * 
     * @return the dialog result
     */
    public boolean getDialogResult() {
        // Stays false unless setEulaResult(true) has been called. Read it after the constructor
        // has returned.
        return eulaResult;
    }

    /**
     * Sets the eula result.
     * 
     * @param result
     *            the new eula result
     */
    public void setEulaResult(boolean result) {
        eulaResult = result;
    }

    /**
     * Inits the dialog.
     * 
     * @param parent
     *            the parent
     */
    private void initDialog(Dialog parent) {

        // The size is set before positioning because the centering below reads getSize().
        setSize(new Dimension(506, 393));
        setTitle(LicensePanel.EULA_DIALOG_TITLE);

        if (parent != null) {
            Rectangle rp = parent.getBounds();
            // Centers the dialog over the parent. For a parent at x=100 with width 800, x = 100 +
            // (800 - 506) / 2 = 247.
            int x = rp.x + (rp.width - this.getSize().width) / 2;
            int y = rp.y + (rp.height - this.getSize().height) / 2;
            setLocation(x, y);
        } else {
            // Without a parent, the dialog is centered on the screen.
            setLocationRelativeTo(null);
        }

        setResizable(false);
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setModal(true);
        setLayout(new BorderLayout());
        add(licensePanel);

        // The dialog is modal, so this call, and therefore every constructor, blocks until the
        // dialog is closed.
        setVisible(true);
    }
}
