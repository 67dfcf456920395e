/*
 * A JLabel that lowers its font size until its word-wrapped text fits the 400 by 50 area it resets
 * on each setText. shrinkText simulates the wrap with the current font metrics and lowers the size
 * in 0.2 steps, calling itself until the lines fit.
 */
package com.ti.eps.activation.ui;

import java.awt.Dimension;
import java.awt.Font;
import java.util.logging.Logger;

import javax.swing.JLabel;
import javax.swing.UIManager;

public class JLabelShrinkText extends JLabel {
	private static final long serialVersionUID = 1L;

	/**
	 * Static, so every instance shares it; setText resets it to the look-and-feel label size
	 * before each shrink.
	 */
	private static float fontSize = getFontSize();
	private static Logger LOG = Logger.getLogger(JLabelShrinkText.class.getName());

	private int tolerance = 0;
	private int leading = 3;
	
	private static Font labelFont;

	private int interLineSpace;

	private int heightLine;

	int linecount;

	public static float getFontSize() {
		labelFont = UIManager.getFont("Label.font");
		return labelFont.getSize();
	}//getFontSize()

	//font is managed by shrinkText, external changes are ignored
	public void setFont(Font font) {
	}

	public void setTolerance(int tolerance) {
		this.tolerance = tolerance;
	}//setTolerance

	public JLabelShrinkText() {
		this.setSize(new Dimension(400, 50));
	}//JLabelShrinkText() 

	public void setText(String text) {
		super.setText(text);
		// The overridden setFont drops the font the look-and-feel installs, so getFont can still
		// be null here.
		if(this.getFont() == null){
			super.setFont(UIManager.getFont("Label.font"));
		}//if
		fontSize = getFontSize();
		super.setFont(this.getFont().deriveFont(fontSize));

	this.setSize(new Dimension(400, 50));

	if(!text.trim().equalsIgnoreCase("")) shrinkText();
	
	super.setFont(this.getFont().deriveFont(fontSize));
		LOG.fine("<setText> text : " + text);
		LOG.fine("<setText> Final Font Size: " + fontSize);
		LOG.fine("<lineCount>" + linecount);
	}//setText

	public void shrinkText() {
		String plainText = this.getText();

		plainText = plainText.replace("<html>", "");
		plainText = plainText.replace("</html>", "");
		
		String[] words = plainText.split(" ");
		
		//calculate how many lines needed with setting of this font size
		float currentLength = 0;
		int width = this.getWidth();
		linecount = 0;
		String line = "";
		for (int i = 0; i < words.length; i++) {
			line += words[i] + " ";
			currentLength = this.getFontMetrics(this.getFont()).stringWidth(line);
			//handle edge condition
			if(currentLength > width && (words.length > 1) && line.length() > words[i].length() + 1){
				currentLength = 0;
				line = "";
				linecount += 1;
				i--;
			}
		}
		//add the last line count
		linecount += 1;
		
		this.interLineSpace = (leading * (linecount - 1)); 
		heightLine = linecount * this.getFontMetrics(this.getFont()).getHeight();
		// Example: 3 lines at font height 16 need 48 + 3*2 = 54 pixels, over 50, so the size drops
		// by 0.2 and the wrap is redone; tolerance lets that many pixels overflow.
		if(heightLine + interLineSpace - tolerance > this.getHeight()){
			fontSize = fontSize - 0.2f;
			super.setFont(this.getFont().deriveFont(fontSize));
			shrinkText();
		}//if
	}//shrinkText
}//JLabelShrinkText
