/*
 * Unchecked exception that either wraps an underlying cause or carries a plain message, so
 * throwing methods need not declare it.
 */
package it.ismart.hellops.rest.serviceCaller;

public class ServiceCallerException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public ServiceCallerException(Throwable cause) {
        super(cause);
    }

    public ServiceCallerException(String message) {
        super(message);
    }
}
