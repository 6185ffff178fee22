/*
 * Stateless checked exception with a fixed message; ComDisposableObserver shows a toast and opens
 * the login screen.
 */
package gg.calmevan.app.here.data.source.exception;

public class UnAuthorizedException extends Exception {

    public UnAuthorizedException() {
    }

    @Override
    public String getMessage() {
        return "Un Authorized";
    }
}
