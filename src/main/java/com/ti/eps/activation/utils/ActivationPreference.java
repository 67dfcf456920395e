package com.ti.eps.activation.utils;

import java.util.prefs.Preferences;

/**
 * The activation's preferences, kept in a user node of java.util.prefs.
 */
public class ActivationPreference {
    private final Preferences node;

    /**
     * Opens the user preferences node at base + node.
     *
     * @param base the application's preference base
     * @param node the node below it
     */
    public ActivationPreference(String base, String node) {
        this.node = Preferences.userRoot().node(base + node);
    }

    /**
     * Stores the EULA version type.
     *
     * @param versionType the version type
     */
    public void setVersionType(int versionType) {
        node.putInt("versionType", versionType);
    }
}
