package com.ti.eps.activation.ui;

/**
 * The descriptor of the wizard flow step that a wizard panel belongs to.
 */
public class WizardFlowPanelDescriptor {
}//WizardFlowPanelDescriptor
