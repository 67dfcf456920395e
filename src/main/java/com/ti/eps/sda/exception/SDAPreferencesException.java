package com.ti.eps.sda.exception;

/**
 * The Class SDAPreferencesException is thrown when the preferences can't be
 * read or stored.
 */
public class SDAPreferencesException extends SDAException {

    /** The Constant serialVersionUID. */
    private static final long serialVersionUID = 1L;

    /**
     * Instantiates a new SDA preferences exception.
     * 
     * @param cause
     *            the cause
     */
    public SDAPreferencesException(Throwable cause) {
        super(cause);
    }
}
