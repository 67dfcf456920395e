package com.ti.eps.sda.exception;

/**
 * The Class SDAException is the base of the subscription client's exceptions.
 */
public class SDAException extends Exception {

    /** The Constant serialVersionUID. */
    private static final long serialVersionUID = 1L;

    /**
     * Instantiates a new SDA exception.
     * 
     * @param cause
     *            the cause
     */
    public SDAException(Throwable cause) {
        super(cause);
    }
}
