/*
 * Stateless checked exception with a fixed message; ComDisposableObserver answers it with a toast
 * and the login screen.
 */
package gg.calmevan.app.here.data.source.exception;

public class AnotherAuthorizedException extends Exception {

    public AnotherAuthorizedException() {
    }

    @Override
    public String getMessage() {
        return "Another Authorized";
    }
}
