/*
 * Abstract base type for dialogs; it adds nothing to JDialog.
 */
package com.ti.eps.sda.gui;

import javax.swing.JDialog;

@SuppressWarnings("serial")
public abstract class SDADialog extends JDialog{
}
