/*
 * Tests ActivationMessageUtils: keys that embed other keys, the DEFAULT_MSG and zero-mnemonic
 * fallbacks for missing keys, hex filename decoding and word wrapping. The second test swaps the
 * global bundle with loadBundle, so it restores DEFAULT_BUNDLE_NAME in a finally block. Without
 * that, later lookups in the same run would read the nested test bundle.
 */
package com.ti.eps.activation.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ActivationMessageUtilsTest {

    @Test
    public void lookupResolvesNestedKeysAndMarksMissingOnes() {
        assertEquals(ActivationMessageUtils.lookupMessage("app.activation.TargetObjectURL") + "/activation/error/",
                ActivationMessageUtils.lookupMessage("app.activation.errorURL"));
        assertEquals(ActivationMessageUtils.DEFAULT_MSG, ActivationMessageUtils.lookupMessage("app.no.such.key"));
        // The extra argument leaves a text with nothing to fill unchanged.
        assertEquals("Activation Help", ActivationMessageUtils.formatMessage("app.activation.title", "unused"));
        assertEquals('T', ActivationMessageUtils.lookupMnemonic("app.CustomWizard.launchButtonShortcut"));
        assertEquals(0, ActivationMessageUtils.lookupMnemonic("app.no.such.key"));
    }

    @Test
    public void lookupResolvesEachOfSeveralNestedKeysAsWritten() {
        ActivationMessageUtils.loadBundle("com.ti.eps.activation.utils.nested");
        try {
            // The expected value keeps a dollar sign and a backslash as written, so nested-key
            // substitution must not treat them as special characters.
            assertEquals("One and $5 C:\\TI", ActivationMessageUtils.lookupMessage("two"));
        } finally {
            ActivationMessageUtils.loadBundle(ActivationMessageUtils.DEFAULT_BUNDLE_NAME);
        }
    }

    @Test
    public void hexFilenamesDecodeFourDigitsACharacterAndLongTextWraps() {
        assertEquals("A\u00e9", ActivationMessageUtils.decodeHexFilenameString("004100e9"));
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 30; i++) {
            text.append("word ");
        }
        // Thirty "word " copies, trimmed, give 149 characters. The first wrapped line is 100
        // characters long and the rest fits on a second line.
        String[] lines = ActivationMessageUtils.wordWrap(text.toString().trim()).split("\n");
        assertEquals(2, lines.length);
        assertEquals(100, lines[0].length());
    }
}
