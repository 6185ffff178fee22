/*
 * Checks that AccountSPHelper reports an unauthorized account in two cases: when nothing is
 * stored, and when the stored "account_info" value is JSON that cannot be parsed.
 */
package gg.calmevan.app.here.data.source.local.helper;

import android.content.Context;

import cn.alrelio.app.common.utils.SPUtils;

import gg.calmevan.app.here.data.base.AccountState;
import gg.calmevan.app.here.data.entity.AccountInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class AccountSPHelperTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** Nothing stored, or something unreadable, counts as not logged in. */
    @Test
    public void readsNoOrBadStorageAsNotLoggedIn() {
        AccountSPHelper helper = new AccountSPHelper(context);
        assertEquals(AccountState.UN_AUTHORIZED, helper.getAccountInfo().getAccountState());

        // The value stops right after its first key, so parsing fails. The helper must then give
        // back an unauthorized account with no OAuth2 token rather than throw.
        SPUtils.put(context, "account_info", "{\"mAccountState\":");
        AccountInfo read = helper.getAccountInfo();

        assertEquals(AccountState.UN_AUTHORIZED, read.getAccountState());
        assertNull(read.getOAuth2Token());
    }
}
