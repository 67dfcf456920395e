/*
 * STAND-IN: not TI's code. The licence manager, which is not to be had here.
 * It always refuses: every call throws IllegalStateException, which the
 * reminder dialogs catch.
 */
package com.ti.eps.sda;

import java.util.Date;

/**
 * The Class SDALMAccess answers for the subscription licence.
 */
public final class SDALMAccess {

    /** The refusal's message. */
    private static final String REFUSED = "licence manager not available";

    /**
     * Instantiates a new SDALM access.
     */
    private SDALMAccess() {
    }

    /**
     * @return never: refuses
     */
    public static boolean hasSubscriptionLicense() {
        throw new IllegalStateException(REFUSED);
    }

    /**
     * @return never: refuses
     */
    public static int getLicenseExpirationDays() {
        throw new IllegalStateException(REFUSED);
    }

    /**
     * @return never: refuses
     */
    public static Date getLicenseExpirationDate() {
        throw new IllegalStateException(REFUSED);
    }
}
