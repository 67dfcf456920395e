/*
 * Checks WizardPanel.setTitle on a TOP panel. Both label texts are set, and an HTML subtitle of
 * sixty repeated words gets a font smaller than the look and feel's Label.font. A later short
 * subtitle, on the same panel or on a new one, is back at full size. Labels are found by their
 * component names.
 */
package com.ti.eps.activation.ui;

import static com.ti.eps.SwingTestSupport.named;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.swing.JLabel;
import javax.swing.UIManager;

import org.junit.Test;

public class WizardPanelTest {

    @Test
    public void titleShowsBothTextsAndShrinksALongSubtitle() {
        WizardPanel panel = new WizardPanel(WizardPanel.TOP, null);
        StringBuilder longText = new StringBuilder("<html>");
        // Sixty copies of an eleven-character word give 660 characters between the tags, long
        // enough to make the label shrink.
        for (int i = 0; i < 60; i++) {
            longText.append("activation ");
        }
        longText.append("</html>");
        panel.setTitle("Activation", longText.toString());

        assertEquals("Activation", named(panel, JLabel.class, "act.wizardtitle1.label").getText());
        JLabel subtitle = named(panel, JLabel.class, "act.wizardtitle2.label");
        assertEquals(longText.toString(), subtitle.getText());
        assertTrue(subtitle.getFont().getSize2D() < UIManager.getFont("Label.font").getSize2D());

        // a short text afterwards, on the same label or another one, is at full size again
        panel.setTitle("Activation", "Short");
        // A zero delta demands an exact size match, so any leftover scaling fails the test.
        assertEquals(UIManager.getFont("Label.font").getSize2D(), subtitle.getFont().getSize2D(), 0f);
        WizardPanel other = new WizardPanel(WizardPanel.TOP, null);
        other.setTitle("Activation", "Short");
        assertEquals(UIManager.getFont("Label.font").getSize2D(),
                named(other, JLabel.class, "act.wizardtitle2.label").getFont().getSize2D(), 0f);
    }
}
