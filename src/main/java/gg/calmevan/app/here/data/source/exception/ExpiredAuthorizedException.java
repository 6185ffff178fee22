/*
 * Stateless checked exception with a fixed message; ComDisposableObserver shows a dialog whose
 * confirm button opens login.
 */
package gg.calmevan.app.here.data.source.exception;

public class ExpiredAuthorizedException extends Exception {

    public ExpiredAuthorizedException() {
    }

    @Override
    public String getMessage() {
        return "Expired Authorized";
    }
}
