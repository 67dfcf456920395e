/*
 * Checks the phone table of a new PhoneInfoDialogPanel against the message bundle. It builds a
 * country-to-number map from the countryCount key and the indexed country keys, then finds the
 * table by its component name. It expects the United States in row 0, each row's number to match
 * the bundle, the rows from index 1 on to be sorted by the default locale's Collator, and cells
 * that cannot be edited.
 */
package com.ti.eps.activation.ui;

import static com.ti.eps.SwingTestSupport.named;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ti.eps.activation.utils.ActivationMessageUtils;

import java.text.Collator;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JTable;

import org.junit.Test;

public class PhoneInfoDialogPanelTest {

    @Test
    public void tableListsTheUnitedStatesFirstThenTheRestInTheLocalesOrder() {
        Map<String, String> numbers = new HashMap<String, String>();
        // countryCount is parsed as an int, so a non-numeric value fails the test with
        // NumberFormatException before the table is built.
        int count = Integer.parseInt(ActivationMessageUtils.lookupMessage("app.PhoneInfoDialogPanel.countryCount"));
        for (int i = 0; i < count; i++) {
            // A country name repeated in the bundle keeps only its last number, so the names must
            // be distinct for the number check below to hold.
            numbers.put(ActivationMessageUtils.lookupMessage("app.PhoneInfoDialogPanel.country." + i + ".name"),
                    ActivationMessageUtils.lookupMessage("app.PhoneInfoDialogPanel.country." + i + ".telNum"));
        }

        JTable table = named(new PhoneInfoDialogPanel(), JTable.class, "act.phoneinfo.table");
        assertEquals("United States", table.getValueAt(0, 0));
        Collator collator = Collator.getInstance();
        for (int row = 0; row < table.getRowCount(); row++) {
            String country = (String) table.getValueAt(row, 0);
            assertEquals(numbers.get(country), table.getValueAt(row, 1));
            // Row 0 is the United States, placed ahead of the sorted rows, so order is compared
            // only from row 2 on, each row against the one before it.
            assertTrue(row < 2 || collator.compare(table.getValueAt(row - 1, 0), country) <= 0);
        }
        assertFalse(table.isCellEditable(0, 0));
    }
}
