package com.ti.eps.activation.utils;

import java.io.IOException;
import java.util.logging.Logger;

/**
 * Platform helpers shared by the activation and subscription dialogs.
 */
public final class ActivationGuiUtils {
    private static final Logger LOG = Logger.getLogger(
            ActivationGuiUtils.class.getName());

    private ActivationGuiUtils() {
    }

    /**
     * Tells whether the program runs on a Mac.
     */
    public static boolean isMac() {
        return System.getProperty("os.name").startsWith("Mac");
    }

    /**
     * Opens the given address with the platform's default opener.
     *
     * @param url the address to open
     * @return the opener's process, or null if it could not be started
     */
    public static Process launchDefaultBrowser(String url) {
        String[] command;

        if (isMac()) {
            command = new String[] {"open", url};
        } else if (System.getProperty("os.name").startsWith("Windows")) {
            command = new String[] {"rundll32", "url.dll,FileProtocolHandler", url};
        } else {
            command = new String[] {"xdg-open", url};
        }

        try {
            return Runtime.getRuntime().exec(command);
        } catch (IOException e) {
            LOG.severe("Unable to open " + url + ": " + e.getMessage());
            return null;
        }
    }
}
