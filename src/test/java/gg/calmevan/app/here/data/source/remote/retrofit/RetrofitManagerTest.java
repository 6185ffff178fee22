/*
 * Tests how the Retrofit layer handles tokens and empty bodies, working through the user
 * repository. One test swaps in an access token the backend refuses and expects a refresh followed
 * by a successful retry. Another resets app state after login and expects the stored token to be
 * reused with no refresh. The third points the here.api property at a local HTTP server that
 * answers every request with 200 and no body, then puts the property back.
 */
package gg.calmevan.app.here.data.source.remote.retrofit;

import com.sun.net.httpserver.HttpServer;

import gg.calmevan.app.here.data.dto.FeedBackDTO;
import gg.calmevan.app.here.data.entity.AccountInfo;
import gg.calmevan.app.here.data.source.DataTests;
import gg.calmevan.app.here.data.source.UserRepository;
import gg.calmevan.app.here.data.source.basics.RepositoryInjection;
import gg.calmevan.app.here.data.source.local.helper.AccountSPHelper;
import gg.calmevan.app.here.data.source.remote.retrofit.factory.BodyEmpty;
import gg.calmevan.app.here.data.source.remote.retrofit.factory.ResponseBodyNullException;

import java.net.InetAddress;
import java.net.InetSocketAddress;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.AppState;
import testsupport.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class RetrofitManagerTest {

    @Before
    public void setUp() {
        AppState.reset();
        Backend.api();
    }

    /**
     * Reads the account from storage afresh on every call, so values written during a refresh show
     * up.
     */
    private static AccountInfo stored() {
        return new AccountSPHelper(RuntimeEnvironment.getApplication()).getAccountInfo();
    }

    /** A 401 for an expired token: the stored refresh token gets a new one and the call is sent again. */
    @Test
    public void refreshesAnExpiredTokenAndSendsTheCallAgain() {
        String phone = DataTests.loggedInUser();
        String refreshToken = stored().getOAuth2Token().getRefresh_token();
        // Only the in-memory authorization is replaced. The stored refresh token stays, and the
        // authenticator must use it once getMyUserInfo is refused.
        OAuth2Authenticator.getInstance().initAuthorization("bearer expired");

        assertEquals("用户" + phone, RepositoryInjection.provideUserRepository().getMyUserInfo()
                .blockingFirst().getUser().getNikeName());

        AccountInfo after = stored();
        // A changed refresh token proves a refresh happened. Username and password must survive
        // it, and "secret1" is the password this test expects DataTests.loggedInUser to have
        // stored.
        assertNotEquals(refreshToken, after.getOAuth2Token().getRefresh_token());
        assertEquals(phone, after.getUsername());
        assertEquals("secret1", after.getPassword());
    }

    /** A new process that goes straight to the main screen sends the stored token, with no refresh. */
    @Test
    public void sendsTheStoredTokenAfterAStart() {
        String phone = DataTests.loggedInUser();
        String refreshToken = stored().getOAuth2Token().getRefresh_token();
        // The second reset drops in-memory state as a new process would. The nickname can then
        // only load with the token read back from storage, and the unchanged refresh token shows
        // no refresh was needed.
        AppState.reset();

        assertEquals("用户" + phone, RepositoryInjection.provideUserRepository().getMyUserInfo()
                .blockingFirst().getUser().getNikeName());
        assertEquals(refreshToken, stored().getOAuth2Token().getRefresh_token());
    }

    /** An answer without a body is a BodyEmpty where one is expected, else ResponseBodyNullException. */
    @Test
    public void turnsAnEmptyBodyIntoBodyEmpty() throws Exception {
        // Port 0 lets the system pick a free port. Passing -1 as the length to sendResponseHeaders
        // sends the 200 with no body at all.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        System.setProperty("here.api", "http://127.0.0.1:" + server.getAddress().getPort() + "/api/");
        // The reset makes the repositories pick up the new here.api value. The finally block
        // restores the Backend.api() address and resets again before stopping the server, so later
        // tests reach the real backend.
        AppState.reset();
        try {
            UserRepository users = RepositoryInjection.provideUserRepository();

            BodyEmpty empty = users.feedBack(new FeedBackDTO()).blockingFirst();
            assertNull(empty.getMsg());
            // feedBack expects a BodyEmpty and gets one with a null message. getMyUserInfo expects
            // content, so test() must record a ResponseBodyNullException instead.
            users.getMyUserInfo().test().assertError(ResponseBodyNullException.class);
        } finally {
            System.setProperty("here.api", Backend.api());
            AppState.reset();
            server.stop(0);
        }
    }
}
