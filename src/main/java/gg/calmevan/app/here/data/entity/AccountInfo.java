/*
 * Holds an account's state, which goes to the base class, with its username, password and OAuth2
 * token. It also holds a small wrapper that returns an AccountInfo or null as one result value.
 * The public constructor fills every field, while createRefresh goes through the private
 * constructor.
 */
package gg.calmevan.app.here.data.entity;

import android.support.annotation.Nullable;

import gg.calmevan.app.here.data.base.AccountState;
import gg.calmevan.app.here.data.base.BaseAccountInfo;
import gg.calmevan.app.here.data.oauth2.OAuth2Token;

public class AccountInfo extends BaseAccountInfo {


    /**
     * Wraps a possibly null AccountInfo, so a result can carry "no account" as an ordinary value.
     */
    public static class AccountInfoResult {
        @Nullable
        private AccountInfo mAccountInfo;

        public AccountInfoResult(@Nullable AccountInfo accountInfo) {
            this.mAccountInfo = accountInfo;
        }

        @Nullable
        public AccountInfo getAccountInfo() {
            return mAccountInfo;
        }
    }

    /**
     * Length bounds for usernames and passwords; this class declares them but checks no field
     * against them.
     */
    public static final int USERNAME_MIN_LENGTH = 1;
    public static final int USERNAME_MAX_LENGTH = 11;
    public static final int PASSWORD_MIN_LENGTH = 6;
    public static final int PASSWORD_MAX_LENGTH = 20;

    private String username;

    private String password;

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    private OAuth2Token mOAuth2Token;

    @Nullable
    public OAuth2Token getOAuth2Token() {
        return mOAuth2Token;
    }

    public AccountInfo(AccountState accountState, String username, String password, OAuth2Token oAuth2Token) {
        super(accountState);
        this.username = username;
        this.password = password;
        mOAuth2Token = oAuth2Token;
    }

    private AccountInfo(AccountState accountState, OAuth2Token oAuth2Token) {
        super(accountState);
        this.username = null;
        this.password = null;
        mOAuth2Token = oAuth2Token;
    }

    /**
     * The built instance has only state and token; getUsername and getPassword on it return null.
     */
    public static AccountInfo createRefresh(AccountState accountState, OAuth2Token oAuth2Token) {
        return new AccountInfo(accountState, oAuth2Token);
    }
}
