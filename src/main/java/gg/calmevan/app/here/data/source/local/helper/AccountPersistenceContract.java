/*
 * Holds the one preference key under which AccountSPHelper stores account information.
 */
package gg.calmevan.app.here.data.source.local.helper;

/**
 * 描述: 帐号持久化契约
 */

final class AccountPersistenceContract {


    private AccountPersistenceContract() {
    }

    abstract static class AccountKey {
        static final String KEY = "account_info";
    }


}
