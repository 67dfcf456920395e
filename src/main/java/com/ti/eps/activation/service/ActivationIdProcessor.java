package com.ti.eps.activation.service;

import com.ti.eps.activation.utils.ActivationMessageUtils;

/**
 * Decodes the activation ids that TI codes stand for.
 */
public class ActivationIdProcessor {
    public static final ActivationIdProcessor theInstance = new ActivationIdProcessor();

    /**
     * Decodes a TI code ("T" and 16 hex digits) into its characters;
     * any other id comes back as it was.
     *
     * @param id the activation id
     * @return the decoded id
     */
    public String decode(String id) {
        if (id.matches("T[0-9a-fA-F]{16}")) {
            return ActivationMessageUtils.decodeHexFilenameString(id.substring(1));
        }
        return id;
    }
}
