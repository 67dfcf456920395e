/*
 * Drives the licence agreement dialog as a user would. openDialog builds it with later, waits for
 * it to show, and finds its LicensePanel and editor. The tests pick a country by index in the
 * licence combo, wait for the licence text to load, then agree and press OK or Back and read the
 * dialog result. OK stays disabled until Agree is chosen; OK closes with true, and Back closes
 * with false even after agreeing.
 */
package com.ti.eps.sda.gui;

import static com.ti.eps.SwingTestSupport.find;
import static com.ti.eps.SwingTestSupport.later;
import static com.ti.eps.SwingTestSupport.onEdt;
import static com.ti.eps.SwingTestSupport.showing;
import static com.ti.eps.SwingTestSupport.waitUntil;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JRadioButton;
import javax.swing.text.BadLocationException;

import org.junit.Before;
import org.junit.Test;

public class SDAEULADialogTest {

    private SDAEULADialog dialog;
    private LicensePanel panel;
    private JEditorPane editor;

    @Before
    public void openDialog() throws Exception {
        // Only the constructor runs, and showing then finds the dialog visible, so building the
        // dialog is what shows it. It runs through later so this thread can go on to look for it.
        later(() -> new SDAEULADialog(null));
        dialog = showing(SDAEULADialog.class, d -> true);
        panel = find(dialog, LicensePanel.class, p -> true);
        editor = find(panel, JEditorPane.class, e -> true);
    }

    /**
     * Reads the whole document text. A BadLocationException is rethrown unchecked so this can be
     * called inside the waitUntil lambdas.
     */
    private boolean licenceHolds(String text) {
        try {
            return editor.getDocument().getText(0, editor.getDocument().getLength()).contains(text);
        } catch (BadLocationException e) {
            throw new IllegalStateException(e);
        }
    }

    private JButton button(String text) {
        return find(panel, JButton.class, b -> text.equals(b.getText()));
    }

    @Test
    public void franceShowsTheFrenchLicenceAndAgreeingAndOkAccepts() throws Exception {
        // Index 6 of the licence combo is France here. The wait covers the licence text loading
        // after the selection.
        onEdt(() -> panel.getLicenceCombo().setSelectedIndex(6));
        waitUntil(() -> licenceHolds("Contrat de licence"));
        JButton ok = button(LicensePanel.OK_TEXT);
        // OK is disabled until one of the radio buttons with the AGREE action command is clicked.
        assertFalse(ok.isEnabled());

        onEdt(() -> find(panel, JRadioButton.class,
                b -> LicensePanel.AGREE.equals(b.getActionCommand())).doClick());
        assertTrue(ok.isEnabled());
        onEdt(ok::doClick);

        assertFalse(dialog.isShowing());
        assertTrue(dialog.getDialogResult());
    }

    @Test
    public void aTwoLanguageCountryLoadsTheChosenLanguageAndBackRefuses() throws Exception {
        // Canada has two languages, so the language combo becomes visible and the licence stays
        // hidden until a language is chosen.
        onEdt(() -> panel.getLicenceCombo().setSelectedIndex(3)); // Canada: English, French
        assertTrue(panel.isLanguagesVisible());
        assertFalse(panel.isLicenseVisible());

        // The language combo is the only other JComboBox. Index 2 loads the French text and index
        // 1 the English text, and switching back must replace the shown licence.
        JComboBox<?> languages = find(panel, JComboBox.class, c -> c != panel.getLicenceCombo());
        onEdt(() -> languages.setSelectedIndex(2));
        waitUntil(() -> panel.isLicenseVisible() && licenceHolds("Contrat de licence"));
        onEdt(() -> languages.setSelectedIndex(1));
        waitUntil(() -> licenceHolds("Software License Agreement"));

        onEdt(() -> find(panel, JRadioButton.class,
                b -> LicensePanel.AGREE.equals(b.getActionCommand())).doClick());
        // Back refuses even after Agree, so getDialogResult is false.
        onEdt(button(LicensePanel.BACK_TEXT)::doClick);
        assertFalse(dialog.isShowing());
        assertFalse(dialog.getDialogResult());
    }
}
