package com.ti.eps.activation.ui;

/**
 * Input rules of the activation id panel.
 */
public class ActivationInputPanel {

	/**
	 * Takes out of the id everything but letters and digits (the dashes and spaces people type).
	 */
	public static String removeUnwantedCharacters(String id) {
		return id.replaceAll("[^\\p{L}\\p{N}]", "");
	}//removeUnwantedCharacters
}//ActivationInputPanel
