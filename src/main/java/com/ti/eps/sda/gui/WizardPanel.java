/*
 * Builds a wizard page laid out with a BorderLayout: a title strip at the top, a transparent
 * padding panel on the west and a content panel in the centre. The title strip holds a bold
 * heading and an indented subtitle. Because the constructor fixes the orientation to TOP, the
 * title strip is always added and gets a centred background image border, taken from the supplied
 * image or loaded from a classpath resource. Subclasses can override getContentPanel to provide
 * their own centre panel, and setTitle fills the labels that initTopTitle creates.
 */
package com.ti.eps.sda.gui;

import com.ti.eps.activation.ui.JLabelShrinkText;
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
import javax.swing.JSeparator;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

public class WizardPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	private JPanel contentPanel;
	private JPanel titlePanel;
	private String  orientation;
	private JLabel  boldTitleLabel;
	private JLabelShrinkText titleLabel;
	private JPanel  westPanel;
	/**
	 * Shared by every instance, and each constructor call sets it again to the same colour.
	 */
	public  static Color bgColor;
	public static final String SIDE = "West";
	public static final String TOP = "North";
	
	private static Logger LOG =  Logger.getLogger(WizardPanel.class.getName());
	private BufferedImage topImage;

	public WizardPanel(boolean isStandalone) {

		this(isStandalone, null, null);
	}

	public WizardPanel(boolean isStandalone, BufferedImage topImage) {

		this(isStandalone, null, topImage);
	}
	/**
	 * Constructs a new WizardPanel.
	 */
	public WizardPanel(boolean isStandalone, String relativePath, BufferedImage topImage) {

		this.topImage = topImage;
		setLayout(new BorderLayout());
		// Must run before the titlePanel uses below and before any setTitle call, since it creates
		// the title panel and both labels.
		initTopTitle();
		// The orientation is fixed to TOP here, so for a newly built panel the SIDE branches below
		// and in the runnable are not taken.
		orientation = TOP;

		westPanel = new JPanel();

		bgColor = new Color(236,233,216);
		// The call stores the panel in the field and returns it, so an override decides what goes
		// in the centre.
		contentPanel = getContentPanel(isStandalone);
		contentPanel.setOpaque(false);
		
		if (SIDE.equals(orientation)) {
			westPanel.setPreferredSize(new Dimension(CustomWizard.leftSideBorderWidth,CustomWizard.wizardHeight));
			contentPanel.setMaximumSize(new Dimension(CustomWizard.wizardHeight,CustomWizard.wizardHeight));
		} else {
			// With the top layout, the west panel is only a 30 pixel wide gap to the left of the
			// content.
			westPanel.setPreferredSize(new Dimension(30,CustomWizard.wizardHeight));
			titlePanel.setOpaque(false);
			titlePanel.setPreferredSize(new Dimension(CustomWizard.wizardWidth,CustomWizard.titlePanelHeight));
			titlePanel.setMaximumSize(new Dimension(CustomWizard.wizardWidth,CustomWizard.titlePanelHeight));
			add(titlePanel, BorderLayout.NORTH);
		}

		westPanel.setOpaque(false);
		add(westPanel, BorderLayout.WEST);

		// The image is read now on the constructing thread, while the border is only applied later
		// by the runnable.
		Border bkgrnd = new CentredBackgroundBorder(
		    	getBackgroundImage());

		Runnable r = new Runnable() {
			@Override
			public void run() {
		        setOpaque(false);
				if (SIDE.equals(orientation)) {
			        setBorder(bkgrnd);			        
				} else {
					titlePanel.setBorder(bkgrnd);
		        }
				repaint();
			}
		};

		// Queued on the event dispatch thread, so the border is set and the panel repainted after
		// the constructor has returned.
		SwingUtilities.invokeLater(r);		
		add(contentPanel, BorderLayout.CENTER);
	}

	/**
	* Sets the preferred width of the west padding panel.
	*/
	public void setWestBorder(int width)  {
	    // Only the width changes, and the height stays at the wizard height.
	    westPanel.setPreferredSize(new Dimension(width,CustomWizard.wizardHeight));		
	}

	private BufferedImage getBackgroundImage(){

		BufferedImage bg = null;		
		// A supplied image takes priority, and the resource is loaded only in TOP orientation, so
		// in SIDE orientation the result is null.
		if (topImage != null) {
			bg = topImage;
		} else {
			try {	        
				String lookupTop = "genericActivationTopImage.bmp";
		
				LOG.fine(lookupTop);
				LOG.fine("(URL)getResource(lookupTop)..." +getResource( lookupTop));
			
				if (TOP.equals(orientation)) {
		 			bg = ImageIO.read(getResource( lookupTop));
		    
				} 
			} catch (IOException e) {
				// A read failure is printed and the method returns null.
				e.printStackTrace();
			}

		}

		return bg;
	}

	/**
	 * 
	 * Perform a resource look up for the given key
	 * @param key 
	 * @return resulting object
	 */
	private URL getResource(String key) {
		URL url = null;
		if (key != null) {	    	
			try {
				// A relative key is resolved against the package of the class named here, not
				// against this class's own package.
				Class<?> c = Class.forName("com.ti.eps.activation.ui.WizardPanel");
				url = c.getResource(key);	
			} catch (ClassNotFoundException cnfe) {
				// If that class cannot be loaded, a null URL is returned after the message.
				System.err.println("Unable to find WizardPanel class");
			}
			return url;
		}

		// A null key yields a null URL without any lookup.
		return null;
	}  

	/**
	 * Get the content panel for this wizard panel.
	 *
	 * @return the content panel
	 */
	protected JPanel getContentPanel(boolean isStandalone) {

		// The default ignores isStandalone and returns an empty panel.
		contentPanel = new JPanel();
		return contentPanel;
	}
	
	/**
	* Inits the top title.
	*/
	protected void initTopTitle()
    {
        titlePanel = new JPanel();
		titlePanel.setLayout(new BorderLayout());
		titlePanel.setOpaque(false);        

		boldTitleLabel = new JLabel();		
		titleLabel = new JLabelShrinkText();
		
		// The heading row is 400 by 28 pixels, and the subtitle row below it uses the same width
		// with a height of 50.
		int labelPanelWidth = 400;
		int labelPanelHeight = 28;
				
		JPanel labelPanel = new JPanel();
		labelPanel.setLayout(new BorderLayout());
		labelPanel.setOpaque(false);

		//format the bold title label
		boldTitleLabel.setMaximumSize(new Dimension(labelPanelWidth,labelPanelHeight));
		boldTitleLabel.setPreferredSize(new Dimension(labelPanelWidth,labelPanelHeight));
		//setpadding-top: 5px;
		boldTitleLabel.setBorder(BorderFactory.createEmptyBorder(5,0,0,0));		

		//pad the title lable
		JPanel jPanel1 = new JPanel();		
		jPanel1.setOpaque(false);
		jPanel1.setLayout(new BoxLayout(jPanel1, BoxLayout.X_AXIS) );
		jPanel1.setMaximumSize(new Dimension(labelPanelWidth,labelPanelHeight));
		jPanel1.setPreferredSize(new Dimension(labelPanelWidth,labelPanelHeight));
		//use a 15 pixel border to pad the label to the column beginning
		jPanel1.add(Box.createHorizontalStrut(15));
		jPanel1.add(boldTitleLabel);
		jPanel1.add(Box.createHorizontalGlue());

		//set the second panel
		JPanel jPanel2 = new JPanel();		
		jPanel2.setOpaque(false);
		jPanel2.setLayout(new BoxLayout(jPanel2, BoxLayout.X_AXIS) );
		jPanel2.setMaximumSize(new Dimension(labelPanelWidth,50));
		jPanel2.setPreferredSize(new Dimension(labelPanelWidth,50));
		//use a 35 pixel border to indent the second label
		jPanel2.add(Box.createHorizontalStrut(35));
		titleLabel.setMaximumSize(new Dimension(labelPanelWidth,50));
		titleLabel.setPreferredSize(new Dimension(labelPanelWidth,50));
		
		jPanel2.add(titleLabel);
		jPanel2.add(Box.createHorizontalGlue());

		// The heading sits at the top of the label panel and the subtitle row fills the rest.
		labelPanel.add(jPanel1, BorderLayout.NORTH);
		labelPanel.add(jPanel2, BorderLayout.CENTER);

		JSeparator separator = new JSeparator();
		
		titlePanel.add(labelPanel, BorderLayout.CENTER);
		// The separator runs along the bottom edge of the title strip, under both labels.
		titlePanel.add(separator, BorderLayout.SOUTH);
    }
	
	/**
	 * Sets the title of this wizard panel.
	 *
	 * @param boldTitle the bold title
	 * @param title the title
	 */
	public void setTitle(String boldTitle, String title)
	{
		// This relies on the labels created by initTopTitle during construction.
		boldTitleLabel.setText(boldTitle);
		titleLabel.setText(title);
	}
}
