/*
 * Builds a fixed-size contact panel: a top row pairs a bold caption with a read-only email field
 * carrying a mouse listener, and below it a scrolling two-column table of country names and phone
 * numbers. The country count, names, numbers and headers all come from ActivationMessageUtils
 * lookups. Names are sorted with the default locale's collator, and the name under country key 26
 * is then put on top. userChoice starts as USER_CANCEL and is read through getUserChoice.
 */
package com.ti.eps.activation.ui;

import com.ti.eps.activation.utils.ActivationMessageUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.text.Collator;
import java.util.HashMap;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

/**
 * This class holds the panel's UI used in the phone activation wizard panel.
 * 
 */

public class PhoneInfoDialogPanel extends JPanel {

	private static final long serialVersionUID = 1L;
	
	private int userChoice;

	public static int USER_CANCEL = -1;

	public static int USER_NEXT = 1;

	int phoneDialogWidth = 341;
	int phoneDialogHeight = 265;

	int countryColumnWidth = 150;
	int numberColumnWidth = 170;
	
	JTextField emailLabel;

	public PhoneInfoDialogPanel() {
		userChoice = USER_CANCEL;

		this.setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));


		//add email label 
		JPanel emailPanel = new JPanel();
		emailPanel.setName("act.mainemailcontainer.panel");
		emailPanel.setLayout(new BoxLayout(emailPanel, BoxLayout.X_AXIS));
		
		JLabel staticEmailLabel = new JLabel(ActivationMessageUtils.lookupMessage("app.PhoneInfoDialogPanel.email"));
		staticEmailLabel.setName("act.emailstring.label");
		// XOR with BOLD toggles the bold bit, so an already bold default font would come out
		// plain.
		staticEmailLabel.setFont(staticEmailLabel.getFont().deriveFont(staticEmailLabel.getFont().getStyle() ^ Font.BOLD));
		
		JPanel emPanel = new JPanel();
		emPanel.setName("act.emailstringcontainer.panel");
		emPanel.setLayout(new BorderLayout());
		
		emPanel.add(staticEmailLabel);
		emailPanel.add(emPanel);
		
		staticEmailLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
		
		//add email contact field
		emailLabel = 
			new JTextField(ActivationMessageUtils.lookupMessage("app.PhoneInfoDialogPanel.emailContact"));
		emailLabel.setName("act.email.field");
		
		// With no border, no editing and no opacity, the field looks like a label over the panel
		// background, while its text can still be selected.
		emailLabel.setBorder(BorderFactory.createEmptyBorder());
		emailLabel.setEditable(false);
		emailLabel.setOpaque(false);
		
		//set bold
		emailLabel.setFont(emailLabel.getFont().deriveFont(emailLabel.getFont().getStyle() ^ Font.BOLD));
		
		//register link mouse listener
		emailLabel.addMouseListener(new EmailLinkListener(this));
		
		JPanel emPanel2 = new JPanel();
		emPanel2.setName("act.emailfieldcontainer.panel");
		emPanel2.setLayout(new BorderLayout());
		emPanel2.add(emailLabel);
		emailPanel.add(emPanel2);
		
		this.add(emailPanel);

		this.add(getContentPanel());

		this.setPreferredSize(new Dimension(phoneDialogWidth, phoneDialogHeight));

	}//PhoneInfoDialog

	public JPanel getContentPanel() {

		BorderLayout layout = new BorderLayout();

		JPanel panel = new JPanel(layout);
		panel.setName("act.scrollpanecontainer.panel");		

		//Get the number of countries
		int rows = Integer.parseInt(ActivationMessageUtils.lookupMessage("app.PhoneInfoDialogPanel.countryCount"));

		// The table starts with zero rows; rows are added through the model below, so the cast to
		// DefaultTableModel depends on PhoneInfoTable keeping that model type.
		JTable jtable = new PhoneInfoTable(0, 2);
		jtable.setName("act.phoneinfo.table");
		
		JScrollPane scrollPane = new JScrollPane(jtable);
		scrollPane.setName("act.tablecontainer.scrollpane");
		scrollPane.setVerticalScrollBarPolicy(
				JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

		DefaultTableModel dtm = (DefaultTableModel) jtable.getModel();

		// Turning auto-resize off keeps the preferred widths of 150 and 170 instead of stretching
		// the columns to the viewport.
		jtable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

		//set table column with and label
		jtable.getColumnModel().getColumn(0).setPreferredWidth(countryColumnWidth);
		jtable.getColumnModel().getColumn(0).setHeaderValue(ActivationMessageUtils.lookupMessage("app.PhoneInfoDialogPanel.tableHeader.country"));

		jtable.getColumnModel().getColumn(1).setPreferredWidth(numberColumnWidth);
		jtable.getColumnModel().getColumn(1).setHeaderValue(ActivationMessageUtils.lookupMessage("app.PhoneInfoDialogPanel.tableHeader.telephone"));

		String countryName = "";
		String telNum = "";
		String[] countries = new String[rows];
		// Names are the keys, so two countries with the same name keep only the last number read,
		// and both rows show it.
		HashMap<String, String> countryTelMap = new HashMap<String, String>();
		
		for(int i = 0; i < rows; i++){
			//Get the country name
			countryName = ActivationMessageUtils.lookupMessage("app.PhoneInfoDialogPanel.country." + i + ".name");
			countries[i] = countryName;
			//Get the country phone number
			telNum = ActivationMessageUtils.lookupMessage("app.PhoneInfoDialogPanel.country." + i + ".telNum");
			countryTelMap.put(countryName, telNum);
		}//for
		
		Collator localeCollator = Collator.getInstance(Locale.getDefault());
		// Sorts in place by the default locale's collation rules rather than by raw character
		// codes.
		sortStrings(localeCollator, countries);//sort according to lang code
		//always put US on top
		countries = putUSAFirst(countries);
		
		for (int i = 0; i < countries.length; i++) {
			// A name the loop never stored, such as the top entry when the count is 26 or fewer,
			// gets a null number cell.
			dtm.addRow(new Object[] {countries[i], countryTelMap.get(countries[i])});
		}//for
		
		panel.add(scrollPane);
		return panel;

	}//getContentPanel

	/**
	 * @param collator
	 * @param words
	 */
	private void sortStrings(Collator collator, String[] words) {
		// Exchange sort: pass i swaps whenever a later entry collates lower, leaving the smallest
		// remaining entry at i. Example: [b, a, c] swaps at i=0 to [a, b, c], then makes no more
		// swaps.
		for (int i=0; i<words.length; i++) {
			for (int j=i+1; j<words.length; j++) {
				if (collator.compare(words[i], words[j])>0) {
					String tmp = words[i];
					words[i] = words[j];
					words[j] = tmp;
				}//if
			}//for
		}//for
	}//sortStrings

	private String[] putUSAFirst(String[] countries){
		// The top name is looked up by key index 26 and not removed from the sorted list, so it
		// appears twice.
		String usa = ActivationMessageUtils.lookupMessage("app.PhoneInfoDialogPanel.country.26.name"); 
		
		// The new array is one slot longer: slot 0 holds that name, and each sorted name shifts
		// down one place.
		String[] tempCountries = new String[countries.length+1];
		tempCountries[0] = usa;
		
		for(int i = 0; i < countries.length; i++){
			tempCountries[i+1] = countries[i];
		}//for
		
		return tempCountries;
	}//putUSAFirst
	
	public int getUserChoice() {
		return userChoice;
	}//getUserChoice

}//PhoneInfoDialogPanel
