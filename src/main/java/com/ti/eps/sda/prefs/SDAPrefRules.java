package com.ti.eps.sda.prefs;

import com.ti.eps.sda.exception.SDAPreferencesException;

import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

/**
 * The Class SDAPrefRules holds the subscription reminder settings: the user's
 * choices in the user preferences node, the administrator's in the system node
 * of the same path.
 */
public final class SDAPrefRules {

    /** The preferences node path. */
    public static final String NODE_PATH = "/Texas Instruments/SDA";

    /** The key of the reminder switch. */
    private static final String ALLOW_WARNING = "allowSubscriptionWarning";

    /** The key of the number of days to remind before the expiration. */
    private static final String WARNING_DAYS = "subscriptionWarningDays";

    /**
     * Instantiates a new SDA pref rules.
     */
    private SDAPrefRules() {
    }

    /**
     * Checks if subscription warnings are allowed.
     * 
     * @return true, if allowed (the default)
     * @throws SDAPreferencesException
     *             the SDA preferences exception
     */
    public static boolean isAllowSubscriptionWarning() throws SDAPreferencesException {
        return userNode().getBoolean(ALLOW_WARNING, true);
    }

    /**
     * Sets whether subscription warnings are allowed.
     * 
     * @param allow
     *            true to allow them
     * @throws SDAPreferencesException
     *             the SDA preferences exception
     */
    public static void setAllowSubscriptionWarning(boolean allow) throws SDAPreferencesException {
        userNode().putBoolean(ALLOW_WARNING, allow);
    }

    /**
     * Gets the number of days before the expiration to remind: the
     * administrator's where set, else the user's (30 by default).
     * 
     * @return the subscription warning days
     * @throws SDAPreferencesException
     *             the SDA preferences exception
     */
    public static int getSubscriptionWarningDays() throws SDAPreferencesException {
        int adminDays = getAdminWarningDays();
        return adminDays > 0 ? adminDays : userNode().getInt(WARNING_DAYS, 30);
    }

    /**
     * Sets the number of days before the expiration to remind.
     * 
     * @param days
     *            the days
     * @throws SDAPreferencesException
     *             the SDA preferences exception
     */
    public static void setSubscriptionWarningDays(int days) throws SDAPreferencesException {
        userNode().putInt(WARNING_DAYS, days);
    }

    /**
     * Stores the user's settings.
     * 
     * @throws SDAPreferencesException
     *             where the store refuses them
     */
    public static void save() throws SDAPreferencesException {
        try {
            userNode().flush();
        } catch (BackingStoreException bse) {
            throw new SDAPreferencesException(bse);
        }
    }

    /**
     * Checks if the administrator's warning days overrule the given days.
     * 
     * @param days
     *            the days the user chose
     * @return true, if the administrator has set other days
     * @throws SDAPreferencesException
     *             the SDA preferences exception
     */
    public static boolean isAdminWarningDaysLocking(int days) throws SDAPreferencesException {
        int adminDays = getAdminWarningDays();
        return adminDays > 0 && adminDays != days;
    }

    /**
     * Gets the user's preferences node.
     * 
     * @return the user node
     */
    private static Preferences userNode() {
        return Preferences.userRoot().node(NODE_PATH);
    }

    /**
     * Gets the administrator's warning days.
     * 
     * @return the days, 0 where the administrator has set none
     * @throws SDAPreferencesException
     *             where the system node can't be read
     */
    private static int getAdminWarningDays() throws SDAPreferencesException {
        try {
            Preferences root = Preferences.systemRoot();
            return root.nodeExists(NODE_PATH) ? root.node(NODE_PATH).getInt(WARNING_DAYS, 0) : 0;
        } catch (BackingStoreException bse) {
            throw new SDAPreferencesException(bse);
        }
    }
}
