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
        for (int i = 0; i < 60; i++) {
            longText.append("activation ");
        }
        longText.append("</html>");
        panel.setTitle("Activation", longText.toString());

        assertEquals("Activation", named(panel, JLabel.class, "act.wizardtitle1.label").getText());
        JLabel subtitle = named(panel, JLabel.class, "act.wizardtitle2.label");
        assertEquals(longText.toString(), subtitle.getText());
        assertTrue(subtitle.getFont().getSize2D() < UIManager.getFont("Label.font").getSize2D());
    }
}
