/*
 * Robolectric tests that set up follow relations on the backend through MineFixture, open the mine
 * tab, and walk from it to the fans and following lists and on to a fan's home page. On that page
 * they check the shown name, counts and posts, then the follow button, and then the fan's topics
 * screen. Each check of what the screens show is paired with the server's own answer, read by
 * followStatus and nickname through direct Backend calls. setUp signs in a fresh user for every
 * test, and tearDown closes every screen the test opened.
 */
package gg.calmevan.app.here.ui.myself.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import gg.calmevan.app.here.R;
import gg.calmevan.app.here.data.entity.FansList;
import gg.calmevan.app.here.ui.MainActivity;
import gg.calmevan.app.here.ui.myself.MineFixture;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import testsupport.Backend;
import testsupport.Screens;

import static gg.calmevan.app.here.ui.myself.MineFixture.feeds;
import static gg.calmevan.app.here.ui.myself.MineFixture.open;
import static gg.calmevan.app.here.ui.myself.MineFixture.row;
import static gg.calmevan.app.here.ui.myself.MineFixture.text;
import static gg.calmevan.app.here.ui.myself.MineFixture.waitUntil;
import static gg.calmevan.app.here.ui.publish.PublishTests.clickLeft;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Fans and following lists from the mine tab, and another user's home page reached from them,
 * with follow and unfollow.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherHomeAct2Test {

    /**
     * Created anew for each test and closed in tearDown, so screens from one test do not carry
     * into the next.
     */
    private Screens screens;
    private MineFixture me;

    @Before
    public void setUp() {
        // The signed-in user whose userId and token the follow calls and followStatus use.
        me = MineFixture.signedIn();
        screens = new Screens();
    }

    @After
    public void tearDown() {
        screens.closeAll();
    }

    @Test
    public void fansAndFollowing_listTheirUsers() {
        String fan1 = MineFixture.otherUser();
        String fan2 = MineFixture.otherUser();
        String followed = MineFixture.otherUser();
        MineFixture.follow(fan1, me.userId);
        MineFixture.follow(fan2, me.userId);
        MineFixture.follow(me.token, MineFixture.userIdOf(followed));
        MainActivity main = MineFixture.mineTab(screens);

        // open taps the given entry and returns the started screen of that class.
        MineFansAct fans = open(screens, main.findViewById(R.id.mine_fans_layout_click), MineFansAct.class);
        // Both sides are sorted lists in string form, so the check ignores the order in which the
        // list shows the fans.
        assertEquals(sorted(nickname(fan1), nickname(fan2)), names((RecyclerView) fans.findViewById(R.id.mine_fans_list), 2));
        clickLeft(fans);

        // After the fans screen goes back, the main screen is waited for again before its
        // following entry is tapped.
        MineFollowAct following = open(screens, screens.waitFor(MainActivity.class, 5000).findViewById(R.id.mine_follow_layout_click), MineFollowAct.class);
        assertEquals(sorted(nickname(followed)), names((RecyclerView) following.findViewById(R.id.mine_follow_list), 1));
    }

    @Test
    public void aFansHomePage_showsTheUserAndPosts_andIsFollowedAndUnfollowed() {
        String fan = MineFixture.otherUser();
        final String fanId = MineFixture.userIdOf(fan);
        MineFixture.follow(fan, me.userId);
        MineFixture.topic(fan, "粉丝的话题");
        MineFixture.picture(fan, "粉丝的图片");
        MainActivity main = MineFixture.mineTab(screens);
        MineFansAct fans = open(screens, main.findViewById(R.id.mine_fans_layout_click), MineFansAct.class);
        RecyclerView fanList = (RecyclerView) fans.findViewById(R.id.mine_fans_list);
        // The row must be bound before row(fanList, 0) can be tapped.
        waitUntil(() -> fanList.getAdapter().getItemCount() == 1);

        final OtherHomeAct2 home = open(screens, row(fanList, 0), OtherHomeAct2.class);
        MineFixture.waitForText(home, R.id.other_name);
        assertEquals(nickname(fan), text(home, R.id.other_name));
        // The fan posted one topic and follows exactly one user, me.
        assertEquals("1", text(home, R.id.other_Topic_num));
        assertEquals("1", text(home, R.id.other_follow_num));
        final RecyclerView posts = (RecyclerView) home.findViewById(R.id.mine_home_list);
        // Two feeds: the topic and the picture posted above.
        waitUntil(() -> feeds(posts).size() == 2);

        final TextView follow = (TextView) home.findViewById(R.id.other_follow_btn);
        assertEquals(home.getString(R.string.add_follow), follow.getText().toString());
        follow.performClick();
        // The label flips at once on click, while the server call runs later. That is why the
        // server state is polled with waitUntil rather than read straight away.
        assertEquals(home.getString(R.string.already_follow), follow.getText().toString());
        waitUntil(() -> followStatus(fanId));
        follow.performClick();
        assertEquals(home.getString(R.string.add_follow), follow.getText().toString());
        waitUntil(() -> !followStatus(fanId));

        // the user's topics, in the other-user mode of my topics screen
        MineTopicAct topics = open(screens, home.findViewById(R.id.other_Topic_layout_click), MineTopicAct.class);
        assertEquals(nickname(fan) + "的话题", ((cn.alrelio.app.common.widget.SimpleTitleBar) topics.findViewById(R.id.title_bar)).getTitle());
        RecyclerView list = (RecyclerView) topics.findViewById(R.id.mine_topic_list);
        waitUntil(() -> feeds(list).size() == 1);
        assertEquals("粉丝的话题", feeds(list).get(0).getContent().getDesc());
        // Opening the topics screen leaves the follow state as the unfollow above left it.
        assertFalse(followStatus(fanId));
        assertTrue(feeds(list).get(0).getOwner().getUserId().equals(fanId));
    }

    private boolean followStatus(String userId) {
        return MineFixture.json(Backend.call("GET", "users/" + userId, me.token, null))
                .getAsJsonObject("user").get("followStatus").getAsBoolean();
    }

    /**
     * The JSON field is spelled "nikeName", and that is the spelling the server returns.
     */
    private static String nickname(String token) {
        return MineFixture.json(Backend.call("GET", "user", token, null)).getAsJsonObject("user").get("nikeName").getAsString();
    }

    /**
     * Waits until the adapter holds exactly count items, then reads each row's name view. The view
     * id depends on which of the two lists is passed. The sorted names go through List.toString,
     * the same form sorted() builds.
     */
    @SuppressWarnings("unchecked")
    private static String names(final RecyclerView list, final int count) {
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            names.add(((TextView) row(list, i).findViewById(list.getId() == R.id.mine_fans_list
                    ? R.id.mine_fans_user_name : R.id.mine_follow_user_name)).getText().toString());
        }
        Collections.sort(names);
        return names.toString();
    }

    /**
     * Puts the given names in the same string form as names(): sorted("b", "a") gives "[a, b]".
     */
    private static String sorted(String... names) {
        List<String> list = new ArrayList<>();
        Collections.addAll(list, names);
        Collections.sort(list);
        return list.toString();
    }
}
