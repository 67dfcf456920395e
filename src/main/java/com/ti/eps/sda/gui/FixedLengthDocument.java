/*
 * Limits a Swing plain-text document to a character count fixed at construction; an insert that
 * would pass it is dropped with a beep instead of an error.
 */
package com.ti.eps.sda.gui;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

class FixedLengthDocument extends PlainDocument {
	private static final long serialVersionUID = 1L;
	private int fieldLength;

	public FixedLengthDocument(int length) {
		fieldLength = length;
	}
	
	public void insertString(int offset, String string, AttributeSet attributes) throws BadLocationException {
		if (string == null) {
			return;
		} else {
			int totalLength = getLength();
			
			if (totalLength != 0){
				String oldString = getText(0, totalLength);
				StringBuffer newBuffer = new StringBuffer(oldString);
				newBuffer.insert(offset, string);
				newBuffer.toString();
			}
			
			try {
				// With a limit of 5 and 4 characters present, inserting 2 gives 6, so the text is
				// refused; the catch also turns a BadLocationException from the superclass insert
				// into a beep.
				if ((totalLength + string.length()) > fieldLength) {
					throw new Exception("field length exceeded");
				} else {
					super.insertString(offset, string, attributes);
				}
			} catch (Exception exception) {
				Toolkit.getDefaultToolkit().beep();
			}
		}
	}
}
