/*
 * Checks the mine tab of the main screen for a user that MineFixture signs up anew in setUp. The
 * first test seeds posts and profile fields on the backend, then launches the app from its start
 * so that the app's own loading fills the tab. It compares the tab's texts, the gender icon and
 * the push alias bound for the user. The second test reaches the tab through MineFixture.mineTab
 * and opens the own home page from the head picture.
 */
package gg.calmevan.app.here.ui.myself;

import android.widget.ImageView;

import gg.calmevan.app.here.R;
import gg.calmevan.app.here.data.entity.MyFeed;
import gg.calmevan.app.here.ui.MainActivity;
import gg.calmevan.app.here.ui.myself.activity.MineFansAct;
import gg.calmevan.app.here.ui.myself.activity.MineHomeAct;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import testsupport.AppState;
import testsupport.Backend;
import testsupport.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The mine tab: the signed-in user's profile and counts, the push alias, and the own home page.
 */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    private Screens screens;
    private MineFixture me;

    @Before
    public void setUp() {
        me = MineFixture.signedIn();
        screens = new Screens();
    }

    @After
    public void tearDown() {
        screens.closeAll();
    }

    @Test
    public void fromTheAppsStart_theMineTabShowsTheProfileAndCounts_andBindsThePushAlias() {
        // Two topics, one picture and one layout give the topic, picture and layout counts 2, 1
        // and 1 asserted below.
        MineFixture.topic(me.token, "客厅怎么收纳");
        MineFixture.topic(me.token, "小户型选什么沙发");
        MineFixture.picture(me.token, "阳台一角");
        MineFixture.house(me.token, "九十平三居");
        // Sex, bio and address are set on the server before the launch, so the tab can only show
        // them by loading the profile.
        Backend.call("PATCH", "user", me.token, "{\"sex\":\"FEMALE\",\"bio\":\"喜欢原木风\","
                + "\"address\":{\"stateProvinceId\":\"440000\",\"cityId\":\"440300\",\"districtId\":\"440305\"}}");
        AppState.resetWithGuideSeen();

        // The app starts from its launcher entry instead of an Intent to MainActivity, so its
        // start-up path runs first; the main screen gets 20000 ms to appear.
        screens.launchApp();
        MainActivity main = screens.waitFor(MainActivity.class, 20000);
        // The same tap MineFixture.mineTab uses to switch tabs; the name view stays empty until
        // the profile has arrived.
        main.findViewById(R.id.ll_click_2).performClick();
        MineFixture.waitForText(main, R.id.mine_name);

        assertEquals(me.nickname, MineFixture.text(main, R.id.mine_name));
        assertEquals("深圳市", MineFixture.text(main, R.id.mine_city));
        assertEquals("喜欢原木风", MineFixture.text(main, R.id.mine_signature));
        assertEquals("2", MineFixture.text(main, R.id.mine_Topic_num));
        assertEquals("1", MineFixture.text(main, R.id.mine_LookMap_num));
        assertEquals("1", MineFixture.text(main, R.id.mine_TheWholeHouse_num));
        // The gender icon is identified by the resource id its drawable was created from.
        assertEquals(R.drawable.mine_icon_gender_female,
                shadowOf(((ImageView) main.findViewById(R.id.mine_sex_img)).getDrawable()).getCreatedFromResId());
        // The alias set of type UMPUSH_AliasType_Here is read from PushAgent by reflection and
        // must hold exactly this user's id.
        assertEquals(Collections.singleton(me.userId), MineFixture.aliases("UMPUSH_AliasType_Here"));
    }

    @Test
    public void theHead_opensTheOwnHomePageWithTheProfileAndAllOwnPosts() {
        String other = MineFixture.otherUser();
        MineFixture.follow(other, me.userId);
        MineFixture.follow(me.token, MineFixture.userIdOf(other));
        MineFixture.topic(me.token, "客厅怎么收纳");
        MineFixture.picture(me.token, "阳台一角");
        MineFixture.house(me.token, "九十平三居");
        MineFixture.topic(other, "别人的话题");
        MainActivity main = MineFixture.mineTab(screens);

        final MineHomeAct home = MineFixture.open(screens, main.findViewById(R.id.mine_head_img), MineHomeAct.class);
        final android.support.v7.widget.RecyclerView list =
                (android.support.v7.widget.RecyclerView) home.findViewById(R.id.mine_home_list);
        // Three own posts are listed. Sorting the entries makes the check independent of list
        // order, and item types 1, 2 and 3 go with the topic, picture and layout made above.
        MineFixture.waitUntil(() -> MineFixture.feeds(list).size() == 3);

        assertEquals(me.nickname, MineFixture.text(home, R.id.mine_name));
        assertEquals("1", MineFixture.text(home, R.id.mine_fans_num));
        assertEquals("1", MineFixture.text(home, R.id.mine_follow_num));
        assertEquals("1", MineFixture.text(home, R.id.mine_Topic_num));
        List<String> shown = new ArrayList<>();
        for (MyFeed.ContentBeanX feed : MineFixture.feeds(list)) {
            shown.add(feed.getItemType() + " " + feed.getContent().getDesc());
        }
        Collections.sort(shown);
        assertEquals("[1 客厅怎么收纳, 2 阳台一角, 3 九十平三居]", shown.toString());

        // The fans area must bring the fans screen to the top.
        MineFixture.open(screens, home.findViewById(R.id.mine_fans_layout_click), MineFansAct.class);
    }
}
