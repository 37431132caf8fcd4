/*
 * Unchecked exception for preference errors, built either from a message or from a wrapped cause.
 */
package it.ismart.hellops.helper.preference;

public class PrefUnknownException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public PrefUnknownException(Throwable t) {
        super(t);
    }

    public PrefUnknownException(String msg) {
        super(msg);
    }
}
