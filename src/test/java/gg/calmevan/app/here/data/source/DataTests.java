package gg.calmevan.app.here.data.source;

import testsupport.Accounts;

/** The logged-in user the repository tests start from. */
public final class DataTests {

    private DataTests() {
    }

    /** A user with a set-up profile on the backend replacement, logged in; returns the phone. */
    public static String loggedInUser() {
        String phone = Accounts.newPhone();
        Accounts.signedIn(phone, "secret1");
        return phone;
    }
}
