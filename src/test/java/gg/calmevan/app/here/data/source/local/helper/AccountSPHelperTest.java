package gg.calmevan.app.here.data.source.local.helper;

import android.content.Context;

import cn.alrelio.app.common.utils.SPUtils;

import com.google.gson.Gson;

import gg.calmevan.app.here.data.base.AccountState;
import gg.calmevan.app.here.data.entity.AccountInfo;
import gg.calmevan.app.here.data.oauth2.OAuth2Token;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class AccountSPHelperTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** The account written at login is read back whole, token included, by a new helper. */
    @Test
    public void keepsTheAccountWithItsToken() {
        OAuth2Token token = new Gson().fromJson(
                "{\"access_token\":\"a1\",\"token_type\":\"bearer\",\"refresh_token\":\"r1\",\"expires_in\":7200}",
                OAuth2Token.class);
        new AccountSPHelper(context).saveAccountInfo(new AccountInfo(AccountState.AUTHORIZED, "13900000001", "secret1", token));

        AccountInfo read = new AccountSPHelper(context).getAccountInfo();

        assertEquals(AccountState.AUTHORIZED, read.getAccountState());
        assertEquals("13900000001", read.getUsername());
        assertEquals("secret1", read.getPassword());
        assertEquals("bearer a1", read.getOAuth2Token().getActualAccessToken());
        assertEquals("r1", read.getOAuth2Token().getRefresh_token());
    }

    /** Nothing stored, or something unreadable, counts as not logged in. */
    @Test
    public void readsNoOrBadStorageAsNotLoggedIn() {
        AccountSPHelper helper = new AccountSPHelper(context);
        assertEquals(AccountState.UN_AUTHORIZED, helper.getAccountInfo().getAccountState());

        SPUtils.put(context, "account_info", "{\"mAccountState\":");
        AccountInfo read = helper.getAccountInfo();

        assertEquals(AccountState.UN_AUTHORIZED, read.getAccountState());
        assertNull(read.getOAuth2Token());
    }
}
