/*
 * Builds the frame panel of an activation wizard page: a BorderLayout panel with a content area in
 * the centre, a spacer panel on the west and, unless the orientation is SIDE, a two-line title bar
 * on the north. The constructor first builds the title labels through initTopTitle. It then sizes
 * the west panel and either the content or the title panel by orientation. Finally it queues a
 * BackgroundBorderSetter on the event thread with a border made from the top or side image.
 * Subclasses supply their own centre panel by overriding getContentPanel and set the wording later
 * through setTitle.
 */
package com.ti.eps.activation.ui;

import com.ti.eps.activation.wizard.CentredBackgroundBorder;
import com.ti.eps.activation.wizard.CustomWizard;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

/**
 * A panel that contains a title/label. The wizard panel used in the
 * activation wizard especially for activation panels
 */
public class WizardPanel extends JPanel {
    private static final long serialVersionUID = 1L;
    private JPanel contentPanel;
    private JPanel titlePanel;
    private String orientation;
    private JLabel boldTitleLabel;
    private JLabelShrinkText titleLabel;
    protected JPanel westPanel;
    protected WizardFlowPanelDescriptor descriptor;
    /**
     * Shared by every instance; each constructor call resets it to white.
     */
    public static Color bgColor;
    /**
     * SIDE and TOP equal the BorderLayout WEST and NORTH constraint strings, so they serve both as
     * orientation values and as add() positions.
     */
    public static final String SIDE = "West";
    public static final String TOP = "North";

    /** The Logger object logging events, settings and exceptions */
    private static Logger LOG = Logger.getLogger(WizardPanel.class.getName());

    /**
     * Produces a wizard frame in which you can center your panels.
     * The title and the label on the left side of the wizard are set here.
     */
    public WizardPanel(String orientation,
                       WizardFlowPanelDescriptor descriptor) {
        this.descriptor = descriptor;
        setLayout(new BorderLayout());
        // Runs before orientation is stored, so initTopTitle must not depend on it; titlePanel
        // must exist before the branch below sizes it.
        initTopTitle();

        this.orientation = orientation;
        westPanel = new JPanel();
        westPanel.setName("act.wizardwest.panel");
        bgColor = new Color(255, 255, 255);

        // An override of getContentPanel runs here, inside this constructor, before the subclass's
        // own field initializers have run.
        contentPanel = getContentPanel();
        contentPanel.setOpaque(false);

        // Any orientation other than SIDE, including null, takes the else branch and gets the
        // title bar; with SIDE the west panel is 170 by 410 and the content is capped at 410 by
        // 410.
        if (SIDE.equals(orientation)) {
            westPanel.setPreferredSize(
                    new Dimension(CustomWizard.leftSideBorderWidth, CustomWizard.wizardHeight));
            contentPanel.setMaximumSize(
                    new Dimension(CustomWizard.wizardHeight, CustomWizard.wizardHeight));
        } else {
            // Empty panel acting as margin from left to be alligned with tree panels
            westPanel.setPreferredSize(new Dimension(30, CustomWizard.wizardHeight));
            titlePanel.setOpaque(false);
            titlePanel.setPreferredSize(new Dimension(CustomWizard.wizardWidth, CustomWizard.titlePanelHeight));
            titlePanel.setMaximumSize(new Dimension(CustomWizard.wizardWidth, CustomWizard.titlePanelHeight));
            add(titlePanel, TOP);
        }
        westPanel.setOpaque(false);
        add(westPanel, SIDE);

        Border bkgrnd = new CentredBackgroundBorder(getBackgroundImage());
        // The image is read synchronously above; only the setter that receives this panel, the
        // orientation and the border is deferred to the event dispatch thread via invokeLater.
        SwingUtilities.invokeLater(new BackgroundBorderSetter(this, orientation, bkgrnd));

        add(contentPanel, BorderLayout.CENTER);
    }

    public void setWestBorder(int width) {
        // Only the width changes; the height stays at wizardHeight (410).
        westPanel.setPreferredSize(new Dimension(width, CustomWizard.wizardHeight));
    }

    private BufferedImage getBackgroundImage() {
        BufferedImage bg = null;

        try {
            String lookupTop = "activationTopImage.bmp";
            String lookupSide = "activationSideImage.bmp";
            LOG.fine(lookupTop);
            LOG.fine(lookupSide);
            LOG.fine("(URL)getResource(lookupTop)..." + getResource(lookupTop));

            // Here the test is against TOP, so SIDE, null or any other string gets the side image,
            // while the layout test in the constructor is against SIDE.
            if (TOP.equals(orientation)) {
                bg = ImageIO.read(getResource(lookupTop));
            } else {
                bg = ImageIO.read(getResource(lookupSide));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bg;
    }

    private URL getResource(String key) {
        URL url = null;
        if (key != null) {
            try {
                // The name is resolved relative to this class's package, so the images must sit
                // beside WizardPanel in the com/ti/eps/activation/ui resource folder.
                Class<?> c = Class.forName("com.ti.eps.activation.ui.WizardPanel");
                url = c.getResource(key);
            } catch (ClassNotFoundException cnfe) {
                System.err.println("Unable to find WizardPanel class");
            }

            return url;
        }

        return null;
    }

    /**
     * Also assigns the field; the constructor then makes whatever this returns transparent and
     * adds it to the centre.
     */
    protected JPanel getContentPanel() {
        contentPanel = new JPanel();
        contentPanel.setName("act.wizardcontent.panel");

        return contentPanel;
    }

    /**
     * Initializes the title and scale label.
     */
    protected void initTopTitle() {
        titlePanel = new JPanel();
        titlePanel.setName("act.wizardtitle.panel");
        titlePanel.setLayout(new BorderLayout());
        titlePanel.setOpaque(false);

        boldTitleLabel = new JLabel();
        boldTitleLabel.setName("act.wizardtitle1.label");
        titleLabel = new JLabelShrinkText();
        titleLabel.setName("act.wizardtitle2.label");

        // With wizardWidth 514 and titlePanelHeight 69 this gives a 455 by 28 area for the bold
        // title row; the subtitle row below it is fixed at 50 high.
        int labelPanelWidth = CustomWizard.wizardWidth - 59;
        int labelPanelHeight = CustomWizard.titlePanelHeight - 41;

        JPanel labelPanel = new JPanel();
        labelPanel.setName("act.wizardlabel.panel");
        labelPanel.setLayout(new BorderLayout());
        labelPanel.setOpaque(false);

        boldTitleLabel.setMaximumSize(new Dimension(labelPanelWidth,
                labelPanelHeight));
        boldTitleLabel.setPreferredSize(new Dimension(labelPanelWidth,
                labelPanelHeight));
        boldTitleLabel.setBorder(BorderFactory.createEmptyBorder(5, 0, 0, 0));

        JPanel jPanel1 = new JPanel();
        jPanel1.setName("act.wizardtitle1.panel");
        jPanel1.setOpaque(false);
        jPanel1.setLayout(new BoxLayout(jPanel1, BoxLayout.X_AXIS));
        jPanel1.setMaximumSize(new Dimension(labelPanelWidth,
                labelPanelHeight));
        jPanel1.setPreferredSize(new Dimension(labelPanelWidth,
                labelPanelHeight));
        jPanel1.add(Box.createHorizontalStrut(5));
        jPanel1.add(boldTitleLabel);
        // The glue absorbs leftover width so the label stays left-aligned after the 5-pixel strut.
        jPanel1.add(Box.createHorizontalGlue());

        JPanel jPanel2 = new JPanel();
        jPanel2.setName("act.wizardtitle2.panel");
        jPanel2.setOpaque(false);
        jPanel2.setLayout(new BoxLayout(jPanel2, BoxLayout.X_AXIS));
        jPanel2.setMaximumSize(new Dimension(labelPanelWidth, 50));
        jPanel2.setPreferredSize(new Dimension(labelPanelWidth, 50));
        jPanel2.add(Box.createHorizontalStrut(10));
        titleLabel.setMaximumSize(new Dimension(labelPanelWidth, 50));
        titleLabel.setPreferredSize(new Dimension(labelPanelWidth, 50));
        jPanel2.add(titleLabel);
        jPanel2.add(Box.createHorizontalGlue());

        // The bold title sits on top at its preferred height and the shrinking subtitle row fills
        // the centre.
        labelPanel.add(jPanel1, BorderLayout.NORTH);
        labelPanel.add(jPanel2, BorderLayout.CENTER);

        titlePanel.add(labelPanel, BorderLayout.CENTER);
    }

    /**
     * Sets the titles.
     */
    public void setTitle(String boldTitle, String title) {
        // Works for every orientation, since both labels are created in the constructor, but with
        // SIDE the title panel is not added to this panel.
        boldTitleLabel.setText(boldTitle);
        titleLabel.setText(title);
    }

    /**
     * Returns the descriptor for this panel.
     */
    public WizardFlowPanelDescriptor getDescriptor() {
        return descriptor;
    }

    /**
     * Gives the title panel to the task that sets the background border.
     */
    JPanel getTitlePanel() {
        return titlePanel;
    }
}
