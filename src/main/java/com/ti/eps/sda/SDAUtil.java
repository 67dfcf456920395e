package com.ti.eps.sda;

import com.ti.eps.activation.utils.ActivationMessageUtils;
import com.ti.eps.sda.exception.SDAException;
import com.ti.eps.sda.prefs.SDAPrefRules;

import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

/**
 * The Class SDAUtil holds helpers of the subscription dialogs.
 */
public final class SDAUtil {

    /**
     * Instantiates a new SDA util.
     */
    private SDAUtil() {
    }

    /**
     * Checks whether the preferences node can be written, by flushing it.
     * 
     * @param nodePath
     *            the node path, null for the subscription settings' node
     * @return true, if the store takes it
     * @throws SDAException
     *             if the string is no node path
     */
    public static boolean hasWriteAccess(String nodePath) throws SDAException {
        try {
            Preferences.userRoot().node(nodePath == null ? SDAPrefRules.NODE_PATH : nodePath).flush();
            return true;
        } catch (BackingStoreException bse) {
            return false;
        } catch (IllegalArgumentException iae) {
            throw new SDAException(iae);
        }
    }

    /**
     * Gets the address of the subscription renewal page.
     * 
     * @return the purchase URL
     */
    public static String getPurchaseUrl() {
        return ActivationMessageUtils.lookupMessage("app.sda.purchaseURL");
    }
}
