/*
 * Shows a license agreement read from RTF files inside a wizard panel, with a country picker, a
 * language picker that appears only for countries with several languages, and agree/disagree radio
 * buttons that gate the OK button. Combo contents and file names come from message keys;
 * getLicenseFilename turns the selected country and language indexes into a locale suffix, and
 * getLicensePath finds the license folder beside the code's location. actionPerformed handles
 * every control: it first resets the dialog's result to false, combo changes reload the document
 * later on the event thread, and only OK sets the result true before disposing the dialog.
 */
package com.ti.eps.sda.gui;

import com.ti.eps.activation.ui.JXButtonPanel;
import com.ti.eps.activation.utils.ActivationGuiUtils;
import com.ti.eps.activation.utils.ActivationMessageUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.security.CodeSource;
import java.security.ProtectionDomain;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.rtf.RTFEditorKit;

public class LicensePanel extends WizardPanel implements ActionListener {

	private static final long serialVersionUID = 1L;

	private static final Logger LOG = Logger.getLogger(LicensePanel.class.getName());

	/**
	 * Static, so shared by every instance; the first country or language change sets it to false,
	 * and it is not read in this class.
	 */
	public static boolean firstTimeLicenseSelected = true;
	
	/**
	 * editor and rtf are created in getContentPanel and used by loadDocument, so loadDocument only
	 * works after the content panel has been built.
	 */
	private JEditorPane editor;
	private RTFEditorKit rtf;
	private JScrollPane scrollPane;
	private JXButtonPanel consentPanel;
	private JPanel radioButtonPanel;
	/**
	 * Protected and left empty here; it takes a 120x20 slot at the left of the button row.
	 */
	protected JPanel extraButtonPanel;
	
	private JComboBox languagesCBox;
	private JComboBox countriesCBox;
	private JLabel country;
	private JLabel language;

	private JButton okButton, backButton, cancelButton;
	private JRadioButton agreeButton,disagreeButton;
	
	/**
	 * Optional license folder name; while null, getLicensePath keeps the current
	 * licenseFolderName.
	 */
	private String relativePath = null;

	public static String AGREE = "AGREE";
	public static String DISAGREE = "DISAGREE";
	/**
	 * Static and overwritten by getLicensePath whenever a relativePath is set, so the last value
	 * also applies to instances created later.
	 */
	public static String licenseFolderName = "license";
	
	/**
	 * Left indent for the radio buttons; getContentPanel adds buttonWidth to it (100 + 75 = 175)
	 * when the disagree text is 42 characters or shorter.
	 */
	static int spaceOnLeftOfRadioButtons = 100;

	static final int buttonWidth = 75;
	static final int buttonHeight = 30;
	
	private SDAEULADialog eula;
	
	public static String BACK_TEXT;
	public static String OK_TEXT;
	public static String CANCEL_TEXT;
	public static String OK_BUTTON;
	public static String CANCEL_BUTTON;
	public static String CONFIRMATION_MSG;
	public static String CONFIRMATION_TITLE;
	
	static String BACK_SHORTCUT;
	public static String NEXT_SHORTCUT;
	static String CANCEL_SHORTCUT;
	static String OK_SHORTCUT;
	public static String EULA_DIALOG_TITLE;
	
	/**
	 * Static; the first getContentPanel call on a system whose os.name lacks WINDOWS raises it to
	 * 30, and nothing sets it back to 20.
	 */
	private static int CBX_PANEL_HEIGHT = 20;
	
	static{
		// Runs once per class; if the bundle or a key is missing, the stack trace is printed and
		// the strings not yet read stay null.
		PropertyResourceBundle myResources;
		try{
			myResources = (PropertyResourceBundle)ResourceBundle.getBundle("com.ti.eps.activation.wizard.res.wizard");
			
			BACK_TEXT = (String)myResources.getObject("backButtonText");
			OK_TEXT = (String)myResources.getObject("okButtonText");
			CANCEL_TEXT = (String)myResources.getObject("cancelButtonText");
			
			// On Mac each shortcut is "0", so the buttons get the mnemonic character '0' instead
			// of one from the bundle.
			if(ActivationGuiUtils.isMac()){
				BACK_SHORTCUT = "0";
				CANCEL_SHORTCUT = "0";
				OK_SHORTCUT = "0";
			}else{
				BACK_SHORTCUT = (String)myResources.getObject("backButtonShortcut");
				CANCEL_SHORTCUT = (String)myResources.getObject("cancelButtonShortcut");
				OK_SHORTCUT = (String)myResources.getObject("okButtonShortcut");
			}
			
			OK_BUTTON = (String)myResources.getObject("wizard.cancel.okButton");
			CANCEL_BUTTON = (String)myResources.getObject("wizard.cancel.noButton");
			CONFIRMATION_MSG = (String)myResources.getObject("wizard.cancel.error.msg");
			CONFIRMATION_TITLE = (String)myResources.getObject("wizard.cancel.title");
			EULA_DIALOG_TITLE = (String)myResources.getObject("eula.dialog.title");
		}catch(MissingResourceException mre){
			mre.printStackTrace();
		}
	}
	
	
	/**
	 * relativePath is stored before loadDocument because getLicensePath reads it; the dialog's
	 * result starts as false.
	 */
	public LicensePanel(SDAEULADialog eula, String relativePath){
		super(true);
		this.relativePath = relativePath;
		this.eula = eula;
		super.setWestBorder(0);		
		this.eula.setEulaResult(false);
		super.setTitle(ActivationMessageUtils.lookupMessage("app.LicensePanel.title1"), 
				ActivationMessageUtils.lookupMessage("app.LicensePanel.title2"));
		
		loadDocument();
	}
	
	public LicensePanel(SDAEULADialog eula, String relativePath, BufferedImage topImage){
		super(true, topImage);
		this.relativePath = relativePath;
		this.eula = eula;
		super.setWestBorder(0);		
		this.eula.setEulaResult(false);
		super.setTitle(ActivationMessageUtils.lookupMessage("app.LicensePanel.title1"), 
				ActivationMessageUtils.lookupMessage("app.LicensePanel.title2"));
		
		loadDocument();
	}
	
	/**
	 * Without a relativePath the license folder is whatever licenseFolderName holds: its default
	 * or a value left by an earlier instance.
	 */
	public LicensePanel(SDAEULADialog eula, BufferedImage topImage){
		super(true, topImage);
		this.eula = eula;
		this.eula.setEulaResult(false);
		super.setWestBorder(0);		
		super.setTitle(ActivationMessageUtils.lookupMessage("app.LicensePanel.title1"), 
				ActivationMessageUtils.lookupMessage("app.LicensePanel.title2"));
		loadDocument();
	}
	
	/**
	 * This constructor neither loads the document nor resets the dialog's result; the result is
	 * still set false by the first event actionPerformed handles.
	 */
	public LicensePanel(SDAEULADialog eula){
		super(false);
		this.eula = eula;
		super.setWestBorder(0);
		super.setTitle(ActivationMessageUtils.lookupMessage("app.LicensePanel.title1"), 
				ActivationMessageUtils.lookupMessage("app.LicensePanel.title2"));
	}
	
	/**
	 * Builds the country and language row, the RTF viewer and the consent radio buttons into the
	 * returned panel, while the button row is added straight to this panel's south edge.
	 * isStandalone true leaves out the Back button.
	 */
	protected JPanel getContentPanel(boolean isStandalone){
		extraButtonPanel = new JPanel();
		extraButtonPanel.setPreferredSize(new Dimension(120, 20));
		extraButtonPanel.setOpaque(false);
		JPanel contentPanel = new JPanel(new BorderLayout());
		
		/*
		 * Panels to choose from the country and language
		 */
		JPanel countryChooserPanel = new JPanel();
		countryChooserPanel.setLayout(new GridLayout(1, 2));
		countryChooserPanel.setBorder(BorderFactory.createEmptyBorder(10, 2, 10, 2));
		countryChooserPanel.setOpaque(false);
		
		JPanel countryPanel = new JPanel();
		countryPanel.setLayout(new BoxLayout(countryPanel, BoxLayout.X_AXIS));
		countryPanel.setOpaque(false);
		countryPanel.setPreferredSize(new Dimension(250, 25));
		countryPanel.setMaximumSize(new Dimension(250, 25));

		country = new JLabel(ActivationMessageUtils.lookupMessage("app.LicensePanel.country"));
		countriesCBox = new JComboBox();
		countriesCBox.setOpaque(false);
		// Combo boxes are made 30 pixels high instead of 20 on systems whose os.name lacks
		// WINDOWS.
		if (System.getProperty("os.name").toUpperCase().indexOf("WINDOWS") == -1) {
			CBX_PANEL_HEIGHT = 30;
		}
		countriesCBox.setPreferredSize(new Dimension(170, CBX_PANEL_HEIGHT));
		countriesCBox.setMaximumSize(new Dimension(170, CBX_PANEL_HEIGHT));
		
		// Country count and names come from numbered message keys; with a count of 3 the keys
		// country.0.name through country.2.name are read, and a non-numeric count makes
		// Integer.valueOf throw NumberFormatException.
		int countryCount = Integer.valueOf(ActivationMessageUtils
				.lookupMessage("app.LicensePanel.countryCount"));
		for (int i = 0; i < countryCount; i++) {
			countriesCBox.addItem(ActivationMessageUtils
					.lookupMessage("app.LicensePanel.country." + i + ".name"));
		}
		countryPanel.add(Box.createHorizontalStrut(10));
		countryPanel.add(country);
		countryPanel.add(Box.createHorizontalStrut(10));
		countryPanel.add(countriesCBox);
		countryPanel.add(Box.createHorizontalStrut(10));
		countryPanel.add(Box.createHorizontalGlue());
		
		language = new JLabel(ActivationMessageUtils.lookupMessage("app.LicensePanel.language"));
		JPanel languagePanel = new JPanel();
		languagePanel.setLayout(new BoxLayout(languagePanel, BoxLayout.X_AXIS));
		languagePanel.setOpaque(false);
		languagePanel.setPreferredSize(new Dimension(250, CBX_PANEL_HEIGHT));
		languagePanel.setMaximumSize(new Dimension(250, CBX_PANEL_HEIGHT));
		
		/*
		 * Buttons panel.
		 */
		if (!isStandalone) {
			backButton = new JButton(BACK_TEXT);
			// The mnemonic is the first character of the shortcut string, so an empty or null
			// string throws here.
			backButton.setMnemonic(BACK_SHORTCUT.toCharArray()[0]);
			backButton.setMargin(new Insets(2, 4, 2, 4));
			backButton.addActionListener(this);
			backButton.setPreferredSize(getButtonDimension());
		}

		cancelButton = new JButton(CANCEL_TEXT);
		cancelButton.setMnemonic(CANCEL_SHORTCUT.toCharArray()[0]);
		cancelButton.setMargin(new Insets(2, 4, 2, 4));
		cancelButton.addActionListener(this);
		cancelButton.setPreferredSize(getButtonDimension());
		
		okButton = new JButton(OK_TEXT);
		okButton.setMnemonic(OK_SHORTCUT.toCharArray()[0]);
		okButton.setMargin(new Insets(2, 4, 2, 4));
		okButton.addActionListener(this);
		okButton.setPreferredSize(getButtonDimension());
		// OK stays disabled until the agree radio button is chosen.
		okButton.setEnabled(false);
		
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new BoxLayout(buttonPanel,BoxLayout.Y_AXIS));
		buttonPanel.add(new JSeparator());
		buttonPanel.setPreferredSize(new Dimension(393,48));
		buttonPanel.setMaximumSize(new Dimension(393,48));

		JPanel buttonBox = new JPanel(new FlowLayout());
		
		buttonBox.add(Box.createHorizontalStrut(10));
		buttonBox.add(extraButtonPanel);
		// In standalone mode backButton is null, so adding it throws a NullPointerException that
		// is caught here; the 76-pixel strut has already been added by then and stays in the row.
		try{
			buttonBox.add(Box.createHorizontalStrut(76));
			buttonBox.add(backButton);
		}catch(NullPointerException npe){}
		buttonBox.add(okButton);
		
		try{
			buttonBox.add(Box.createHorizontalStrut(10));
			buttonBox.add(cancelButton);
		}catch(NullPointerException npe){}
		
		buttonBox.add(Box.createHorizontalGlue());
		buttonPanel.add(buttonBox);
		
		add(buttonPanel,BorderLayout.SOUTH);

		languagesCBox = new JComboBox();
		languagesCBox.setOpaque(false);
		languagesCBox.setPreferredSize(new Dimension(150, CBX_PANEL_HEIGHT));
		languagesCBox.setMaximumSize(new Dimension(150, CBX_PANEL_HEIGHT));
		languagePanel.add(Box.createHorizontalStrut(10));
		languagePanel.add(language);
		languagePanel.add(Box.createHorizontalStrut(10));
		languagePanel.add(languagesCBox);
		languagePanel.add(Box.createHorizontalStrut(10));
		languagePanel.add(Box.createHorizontalGlue());
		
		countryChooserPanel.add(countryPanel);
		countryChooserPanel.add(languagePanel);
		contentPanel.add(countryChooserPanel,BorderLayout.NORTH);
		/*
		 * Setup the text scrollPane.
		 */
		rtf = new RTFEditorKit();
		// A fixed preferred viewport size keeps the scroll pane's size from following the length
		// of the loaded license.
		editor = new JEditorPane(){
			private static final long serialVersionUID = 1L;
			@Override
			public Dimension getPreferredScrollableViewportSize() {
				return new Dimension(295, 222);
			}
		};
		editor.setEditorKit(rtf);
		editor.setBackground(Color.white);
		editor.setEditable(false);
		scrollPane = new JScrollPane();
		scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		scrollPane.getViewport().add(editor);
		scrollPane.setBorder(BorderFactory.createLoweredBevelBorder());
		
		JPanel cPanel = new JPanel(new GridLayout(1,1));
		cPanel.setOpaque(false);
		cPanel.add(scrollPane);
		
		cPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 2, 10));
		contentPanel.add(cPanel,BorderLayout.CENTER);
		
		radioButtonPanel = new JPanel();
		radioButtonPanel.setLayout(new BoxLayout(radioButtonPanel,BoxLayout.X_AXIS));
		radioButtonPanel.setOpaque(false);
		consentPanel = new JXButtonPanel(new GridLayout(2,1));
		consentPanel.setOpaque(false);
		
		ButtonGroup buttonGroup = new ButtonGroup();
		agreeButton = new JRadioButton(ActivationMessageUtils.lookupMessage("app.LicensePanel.agreeButton"));
		agreeButton.setOpaque(false);
		agreeButton.setVerticalTextPosition(JRadioButton.TOP);
		agreeButton.setActionCommand(AGREE);
		String disagree = ActivationMessageUtils.lookupMessage("app.LicensePanel.disagreeButton");
		disagreeButton = new JRadioButton(disagree);
		disagreeButton.setOpaque(false);
		disagreeButton.setVerticalTextPosition(JRadioButton.TOP);
		disagreeButton.setActionCommand(DISAGREE);
		
		buttonGroup.add(agreeButton);
		buttonGroup.add(disagreeButton);
		disagreeButton.addActionListener(this);
		agreeButton.addActionListener(this);
		consentPanel.add(agreeButton);
		consentPanel.add(disagreeButton);
		
		// long disagree texts get less space on the left
		if(disagree.length() > 42){
			// With the default gap, a 50-character disagree text gets a 100-pixel indent; a
			// 30-character one gets 100 + 75 = 175.
			radioButtonPanel.add(Box.createHorizontalStrut(spaceOnLeftOfRadioButtons));
		}else{
			radioButtonPanel.add(Box.createHorizontalStrut(spaceOnLeftOfRadioButtons + buttonWidth));
		}
		radioButtonPanel.add(consentPanel);
		contentPanel.add(radioButtonPanel,BorderLayout.SOUTH);
		// Disagree starts selected, so the license can't be accepted without a click on agree.
		buttonGroup.setSelected(disagreeButton.getModel(), true);
		
		// The language list is filled before the listeners are registered, so this first fill
		// doesn't run actionPerformed.
		loadLanguagesCBX();
		countriesCBox.addActionListener(this);
		languagesCBox.addActionListener(this);
		
		return contentPanel;
	}

	/**
	 * Finds the license folder from the location this class was loaded from: for code at
	 * /app/lib/x.jar it tries /app/license/ (two levels up) and then /app/lib/license/. The second
	 * path is returned even when it doesn't exist either, which is only logged. On a
	 * URISyntaxException the result is an empty string, so the file names built from it become
	 * relative.
	 */
	public String getLicensePath() {
		String path;
		try {
			Class<LicensePanel> appClass = LicensePanel.class;
			ProtectionDomain pDomain = appClass.getProtectionDomain();
			CodeSource codeSource = pDomain.getCodeSource();
			URL libURL = codeSource.getLocation();
			URI uri = libURL.toURI();
			File f = new File(uri.getPath());

			if(relativePath != null) {
				// One leading and one trailing separator are trimmed, so "/docs/" becomes "docs",
				// and the result replaces the static licenseFolderName.
				if(relativePath.startsWith(File.separator)) relativePath = relativePath.substring(1, relativePath.length());
				if(relativePath.endsWith(File.separator)) relativePath = relativePath.substring(0, relativePath.length() - 1);
				licenseFolderName = relativePath;
			}

			path = f.getParentFile().getParent() + File.separatorChar + licenseFolderName + File.separatorChar;

			if (!new File(path).exists()) {
				path = f.getParentFile().getPath() + File.separatorChar + licenseFolderName
						+ File.separatorChar;
				LOG.fine("Licenses were not found in default location, trying a current dir " + path);
			}

			if (!new File(path).exists()) {
				LOG.fine("Licenses were not found in " + path);
			}

			path = path.replaceAll("%20", " ");
		} catch (URISyntaxException e) {
			path = "";
		}
		
		return path;
	}

	/**
	 * Selects country index 6 and disables the combo so the choice can't change; setSelectedIndex
	 * throws IllegalArgumentException when fewer than seven countries are loaded.
	 */
	public void limitContrytoFrance(){
		countriesCBox.setSelectedIndex(6);
		countriesCBox.setEnabled(false);
	}
	
	/**
	 * Builds the RTF path for the current selection from four names, tried from most to least
	 * specific: prefix_<ext>.rtf, prefix_<language>.rtf, prefix_en_AllOther.rtf and prefix_en.rtf,
	 * where prefix is the eula.filename message. The last name is returned without checking that
	 * it exists.
	 */
	private String getLicenseFilename(){
		String filename="";
		String tempFilename="";
		
		String ext = ".rtf";
		String languageExt = "en";
		int languageIndex = languagesCBox.getSelectedIndex();
		int countryIndex = countriesCBox.getSelectedIndex();
		
		// Language item 0 is the placeholder, so the index is shifted down by one, and a hidden
		// combo (one-language country) uses 0. Example: country 3 with language item 2 reads the
		// key license.locale.3.1.file.ext; the placeholder itself gives .3.-1.
		if(languagesCBox.isVisible() && languageIndex >= 0){
			languageIndex--;
		}else{
			languageIndex = 0;
		}
		
		languageExt = ActivationMessageUtils
				.lookupMessage("app.LicensePanel.license.locale." + countryIndex
				+ "." + languageIndex + ".file.ext");
		
		String path = getLicensePath();
		
		// For an ext of fr_CA the language-only fallback uses fr; an ext with no underscore is
		// used whole.
		String[] langAndCountry = languageExt.split("_");
		String language = langAndCountry[0];

		filename = ActivationMessageUtils.lookupMessage("app.LicensePanel.eula.filename") + "_";

		tempFilename = path + filename + languageExt + ext;
		
		if(!(new File(tempFilename)).exists()) {
			LOG.fine("License files (" + tempFilename + ") are missing, looking only by language...");
			
			tempFilename = path + filename + language + ext;
			
			if(!(new File(tempFilename)).exists()) {
				LOG.fine("License files (" + tempFilename + ") are missing, defaulting to English...");
				tempFilename = path + filename + "en_AllOther" + ext;
				
				if(!(new File(tempFilename)).exists()) {
					filename = path + filename + "en" + ext;
				} else {
					filename = tempFilename;
				}
				
				LOG.fine("Defaulting to English " + filename);
			} else {
				filename = tempFilename;
			}
		} else {
			filename = tempFilename;
		}
		
		return filename;
	}

	/**
	 * Replaces the editor's text with the selected RTF file. A missing file is logged as severe
	 * and the open is still attempted; the resulting FileNotFoundException is printed and the
	 * previous text stays.
	 */
	public void loadDocument() {
		String filename = getLicenseFilename();
		
		if(!(new File(filename)).exists()) {
			LOG.severe("License files are missing...");
		}
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		try {
			FileInputStream fi = new FileInputStream(filename);
			Document doc = editor.getDocument();
			editor.getDocument().remove(0, doc.getLength());
			rtf.read(fi, editor.getDocument(), 0);
			// The caret goes back to 0 so the view starts at the top; since every checked
			// exception is caught, the default cursor is always restored below.
			editor.setCaretPosition(0);
			fi.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (BadLocationException e) {
			e.printStackTrace();
		}
		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}
	
	/**
	 * Hides or shows the license text and the consent buttons together, then lays out and repaints
	 * this panel so the change appears at once.
	 */
	public void setLicenseVisible(boolean isVisible){
		scrollPane.setVisible(isVisible);
		radioButtonPanel.setVisible(isVisible);
		
		this.doLayout();
		this.repaint();
	}
	/**
	 * We have this in addition to setLicenseVisible for when we only want to toggle the languages
	 * and not the license.
	 * @param isVisible true to show, false to hide
	 */
	public void setLanguagesVisible(boolean isVisible) {
		languagesCBox.setVisible(isVisible);
		language.setVisible(isVisible);
	}
	/**
	 * 
	 * @return the visibility of the language combo box.
	 */
	public boolean isLanguagesVisible() {
		return languagesCBox.isVisible();
	}

	/**
	 * 
	 * @return true if the license is being shown (only happens when a country and language are selected,
	 * if applicable.)
	 */
	public boolean isLicenseVisible() {
		return radioButtonPanel.isVisible();
	}

	/**
	 * 
	 * @return Boolean, true if everything seems well and we can allow the user to go to the next step.
	 */
	public boolean isLanguageSelected() {
		// Index 0 is the placeholder, so only index 1 or higher counts; when the languages are
		// hidden, the country alone is enough.
		boolean ret = false;
		int index = languagesCBox.getSelectedIndex();
		
		if(index > 0 && isLanguagesVisible()) {
			ret = true;
		} else if(!isLanguagesVisible()) {
			//We are only looking at the country, so...
			ret = true;
		} else {
			ret = false;
		}
		return ret;
	}
	
	/**
	 * Every event first clears the dialog's result and selects disagree, so any country or
	 * language change withdraws an earlier agreement; the agree branch below then reselects agree.
	 * setSelected fires no action events, so these resets don't re-enter this method.
	 */
	public void actionPerformed(ActionEvent e) {
		int languageCount = 0;
		eula.setEulaResult(false);
		disagreeButton.setSelected(true);

		if(e.getSource() == languagesCBox){
			firstTimeLicenseSelected = false;
			
			setLicenseVisible(false);
			eula.setEulaResult(false);
			disagreeButton.setSelected(true);
			
			okButton.setEnabled(false);

			int index = languagesCBox.getSelectedIndex();
			if(index > 0){
				// Loading is queued on the event thread so it runs after this event finishes; item
				// 0, the placeholder, hides the license instead.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
					    loadDocument();
					    setLicenseVisible(true);
					}
				});
			}else{
				setLicenseVisible(false);
			}
		} else if(e.getSource() == countriesCBox){
			firstTimeLicenseSelected = false;
			
			eula.setEulaResult(false);
			disagreeButton.setSelected(true);
			okButton.setEnabled(false);
			
			int index = countriesCBox.getSelectedIndex();
			// The language list is rebuilt first; the license loads at once only when the country
			// has exactly one language and otherwise stays hidden until a language is picked. With
			// no country selected, languageCount stays 0.
			loadLanguagesCBX();
			if(index >= 0) {
				languageCount = Integer.valueOf(ActivationMessageUtils
						.lookupMessage("app.LicensePanel.languageCount." + index));
			}
			if(languageCount == 1) {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
					    loadDocument();
					    setLicenseVisible(true);
					}
				});
			}else{
				setLicenseVisible(false);
			}
		} else if (e.getSource() == okButton) {
			eula.setEulaResult(true);
			eula.dispose();
		} else if (e.getSource() == backButton) {
			eula.setEulaResult(false);
			eula.dispose();
		} else if (e.getSource() == cancelButton) {
			// The two custom options map to indexes 0 and 1, so YES_OPTION (0) means the first,
			// OK_BUTTON, was chosen, and the whole JVM exits; the second option or closing the
			// dialog leaves the panel open.
			Object[] options = {OK_BUTTON, CANCEL_BUTTON};
		    int result = JOptionPane.showOptionDialog(this,
		       CONFIRMATION_MSG,
		    		CONFIRMATION_TITLE, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
		    if (result == JOptionPane.YES_OPTION) {
		    	System.exit(0);
		    }
		} else if (AGREE.equals(e.getActionCommand())) {
			agreeButton.setSelected(true);
			disagreeButton.setSelected(false);
			okButton.setEnabled(true);
		} else if (DISAGREE.equals(e.getActionCommand())) {
			disagreeButton.setSelected(true);
			agreeButton.setSelected(false);
			okButton.setEnabled(false);
		}
	}
	
	/**
	 * The local width and height hide the static fields of the same names: buttons are 86x31 where
	 * os.name lacks WINDOWS and 86x23 on Windows.
	 */
	public Dimension getButtonDimension(){
		Dimension d = null;
		int buttonWidth = 86, buttonHeight = 31;
		
		if(System.getProperty("os.name").toUpperCase().indexOf("WINDOWS") == -1){
			d = new Dimension(buttonWidth, buttonHeight);
		}else{
			d = new Dimension(buttonWidth, buttonHeight - 8);
		}
		
		return d;
	}

	/**
	 * Fills in the languages of the selected country and shows them when there is more than one.
	 */
	public void loadLanguagesCBX() {
		// Item i+1 holds language i because item 0 is the placeholder, which matches the shift in
		// getLicenseFilename. With one language or none, the combo is hidden and its old items are
		// left as they were.
		int index = countriesCBox.getSelectedIndex();
		
		int languageCount = Integer.valueOf(ActivationMessageUtils.
				lookupMessage("app.LicensePanel.languageCount." + index));
		
		if(languageCount > 1) {
			languagesCBox.removeAllItems();
			languagesCBox.addItem(ActivationMessageUtils
					.lookupMessage("app.LicensePanel.languages.defaultSelection"));

			for(int i = 0; i < languageCount; i++){
			    languagesCBox.addItem(ActivationMessageUtils.
			    		lookupMessage("app.LicensePanel.language." + index + "." + i + ".name"));
			}
			setLanguagesVisible(true);
		}else{
			setLanguagesVisible(false);
		}
	}
	/**
	 * @return the countries combo box
	 */
	public JComboBox getLicenceCombo(){
		// Gives callers the country combo itself, so they can select or watch the country
		// directly.
		return countriesCBox;
	}
}
