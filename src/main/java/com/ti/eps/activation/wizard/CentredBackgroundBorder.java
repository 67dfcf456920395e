package com.ti.eps.activation.wizard;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.image.BufferedImage;

import javax.swing.border.Border;

/**
 * A border that paints an image centred in its component.
 */
public class CentredBackgroundBorder implements Border {
    private final BufferedImage image;

    /**
     * @param image the image to paint
     */
    public CentredBackgroundBorder(BufferedImage image) {
        this.image = image;
    }

    /** {@inheritDoc} */
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        g.drawImage(image, x + (width - image.getWidth()) / 2,
                y + (height - image.getHeight()) / 2, null);
    }

    /** {@inheritDoc} */
    public Insets getBorderInsets(Component c) {
        return new Insets(0, 0, 0, 0);
    }

    /** {@inheritDoc} */
    public boolean isBorderOpaque() {
        return true;
    }
}
