/*
 * Holds an account's current AccountState, which can be replaced after construction.
 */
package gg.calmevan.app.here.data.base;

public class BaseAccountInfo {
    private AccountState mAccountState;

    public BaseAccountInfo(AccountState accountState) {
        mAccountState = accountState;
    }

    public AccountState getAccountState() {
        return mAccountState;
    }

    public void setAccountState(AccountState accountState) {
        mAccountState = accountState;
    }
}
