/*
 * Exercises the user repository for the mine tab: a partial profile update, reading back your own
 * profile, and following a second account. Only the bio is set, and the read-back checks that the
 * nickname and sex keep their earlier values. The second account's id is read straight from the
 * backend with that account's own token. It is then followed through the repository and checked
 * three ways.
 */
package gg.calmevan.app.here.data.source;

import com.google.gson.JsonParser;

import gg.calmevan.app.here.data.dto.UpdateUserInfoDTO;
import gg.calmevan.app.here.data.entity.MyUserInfo;
import gg.calmevan.app.here.data.source.basics.RepositoryInjection;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.Accounts;
import testsupport.AppState;
import testsupport.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserRepositoryTest {

    @Before
    public void setUp() {
        AppState.reset();
        Backend.api();
    }

    /** The mine tab's profile, a partial profile update, and following another user. */
    @Test
    public void loadsUpdatesAndFollows() {
        String phone = DataTests.loggedInUser();
        UserRepository users = RepositoryInjection.provideUserRepository();

        // Built with the no-argument constructor and given only a bio, so fields left unset must
        // not overwrite the stored nickname and sex.
        UpdateUserInfoDTO bio = new UpdateUserInfoDTO();
        bio.setBio("喜欢北欧风");
        users.updateUserInfo(bio).blockingFirst();
        MyUserInfo me = users.getMyUserInfo().blockingFirst();
        assertEquals("喜欢北欧风", me.getUser().getBio());
        assertEquals("用户" + phone, me.getUser().getNikeName());
        assertEquals("MALE", me.getUser().getSex());

        String otherToken = Accounts.registered(Accounts.newPhone(), "secret2");
        // The other user's id is taken from the backend's "user" response under user.userId, read
        // with that user's token rather than through the repository.
        String otherId = new JsonParser().parse(Backend.call("GET", "user", otherToken, null))
                .getAsJsonObject().getAsJsonObject("user").get("userId").getAsString();
        users.addFollow(otherId).blockingFirst();

        assertTrue(users.getUserInfo(otherId).blockingFirst().getUser().isFollowStatus());
        // The first entry of the follow list and a following count of 1 hold only because the
        // freshly logged-in user followed no one before this call.
        assertEquals(otherId, users.getFollowList(0, 15, null).blockingFirst().getContent().get(0).getUserId());
        assertEquals(1, users.getMyUserInfo().blockingFirst().getStatistics().getFollowingCount());
    }
}
