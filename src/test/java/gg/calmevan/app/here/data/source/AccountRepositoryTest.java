/*
 * Runs AccountRepository against the backend replacement from testsupport, following the app's
 * sign-up and login calls. Before each test, setUp clears stored app state and calls
 * Backend.api(), so every test starts with no stored account. The first test chains phone check,
 * captcha, registration and login, then reads what was persisted. The second shows how the
 * repository reports a missing login.
 */
package gg.calmevan.app.here.data.source;

import gg.calmevan.app.here.data.base.AccountState;
import gg.calmevan.app.here.data.dto.RegisterDTO;
import gg.calmevan.app.here.data.dto.ValidationCaptChaDTO;
import gg.calmevan.app.here.data.entity.AccountInfo;
import gg.calmevan.app.here.data.oauth2.OAuth2Token;
import gg.calmevan.app.here.data.source.basics.RepositoryInjection;
import gg.calmevan.app.here.data.source.exception.UnAuthorizedException;
import gg.calmevan.app.here.data.source.local.helper.AccountSPHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.Accounts;
import testsupport.AppState;
import testsupport.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AccountRepositoryTest {

    @Before
    public void setUp() {
        // Clears what an earlier test stored, so the no-account test really starts with nothing
        // saved.
        AppState.reset();
        Backend.api();
    }

    /** Sign-up as RegisterAct runs it, then the login that stores the account and its token. */
    @Test
    public void signsUpLogsInAndKeepsTheAccount() {
        AccountRepository accounts = RepositoryInjection.provideAccountRepository();
        String phone = Accounts.newPhone();

        assertEquals("VALID", accounts.validationPhone(phone).blockingFirst().getResult());
        accounts.requestCaptcha(phone).blockingFirst();
        // The code comes straight from the backend replacement, standing in for the SMS the user
        // would read.
        String code = Backend.lastCode(phone);
        assertEquals("VALID", accounts.validationCaptcha(phone, new ValidationCaptChaDTO(code)).blockingFirst().getResult());
        accounts.register(new RegisterDTO(code, "secret1", phone)).blockingFirst();
        assertEquals("INVALID", accounts.validationPhone(phone).blockingFirst().getResult());

        OAuth2Token token = Accounts.logIn(phone, "secret1");

        // The login left the account in shared preferences, read back here through the same helper
        // the app uses.
        AccountInfo stored = new AccountSPHelper(RuntimeEnvironment.getApplication()).getAccountInfo();
        assertEquals(AccountState.AUTHORIZED, stored.getAccountState());
        assertEquals(phone, stored.getUsername());
        assertEquals("secret1", stored.getPassword());
        assertEquals(token.getRefresh_token(), stored.getOAuth2Token().getRefresh_token());
        // The access token the calls send is the stored token prefixed with bearer and a space.
        assertTrue(token.getActualAccessToken().startsWith("bearer "));
        // the new user's calls carry the token
        assertEquals("UNKNOW", RepositoryInjection.provideUserRepository().getMyUserInfo().blockingFirst().getUser().getSex());
    }

    /** With no stored account the first look reports it (the screens then open the login), later ones pass. */
    @Test
    public void reportsAMissingLoginOnce() {
        AccountRepository accounts = RepositoryInjection.provideAccountRepository();

        // The first lookup without a stored account fails with UnAuthorizedException and marks the
        // state as checked, so the next lookup succeeds with UN_AUTHORIZED_CHECKED and no token.
        accounts.getAccountInfo().test().assertError(UnAuthorizedException.class);
        AccountInfo again = accounts.getAccountInfo().blockingFirst();

        assertEquals(AccountState.UN_AUTHORIZED_CHECKED, again.getAccountState());
        assertNull(again.getOAuth2Token());
    }
}
