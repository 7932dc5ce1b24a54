package com.renmerix.mobile.exception;

/**
 * The <code>GpsDisabledException</code> is thrown, when the GPS system
 * is not available.
 *
 */
public class GpsDisabledException extends Exception {

    /**
     * A checked exception, so callers must catch or declare it. The no-argument form carries no
     * message.
     */
    private static final long serialVersionUID = -2550734270416510168L;

    public GpsDisabledException() {
    
    }

    public GpsDisabledException(String s)
    {
        super(s);
    }

}
