/*
 * Tests editing a house the signed-in user posted, using Robolectric. The test seeds one house on
 * the backend, then walks from the mine tab through the house list and the detail screen's owner
 * menu into the edit screen. There it checks the prefilled form, saves new text, and checks both
 * the backend record and the house list after returning to it. The shared Screens instance opens
 * and waits for the activities, and it is closed in tearDown after each test.
 */
package gg.calmevan.app.here.ui.myself.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import gg.calmevan.app.here.R;
import gg.calmevan.app.here.ui.MainActivity;
import gg.calmevan.app.here.ui.home.activity.TheWholeHouseDetailAct;
import gg.calmevan.app.here.ui.myself.MineFixture;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.Backend;
import testsupport.Screens;

import static gg.calmevan.app.here.ui.myself.MineFixture.feeds;
import static gg.calmevan.app.here.ui.myself.MineFixture.open;
import static gg.calmevan.app.here.ui.myself.MineFixture.position;
import static gg.calmevan.app.here.ui.myself.MineFixture.row;
import static gg.calmevan.app.here.ui.myself.MineFixture.waitUntil;
import static gg.calmevan.app.here.ui.publish.PublishTests.clickLeft;
import static gg.calmevan.app.here.ui.publish.PublishTests.clickRight;
import static org.junit.Assert.assertEquals;

/**
 * Editing one's house: from my houses through the detail screen's owner menu.
 */
@RunWith(RobolectricTestRunner.class)
public class EditHouseActivityTest {

    private Screens screens;
    private MineFixture me;

    @Before
    public void setUp() {
        // The fixture signs a user in and keeps its token, which every backend seeding and lookup
        // in this test passes.
        me = MineFixture.signedIn();
        screens = new Screens();
    }

    @After
    public void tearDown() {
        screens.closeAll();
    }

    @Test
    public void theEditedHouseIsSaved_andMyHousesListShowsIt() {
        String houseId = MineFixture.house(me.token, "九十平三居");
        MainActivity main = MineFixture.mineTab(screens);
        MineTheWholeHouseAct houses = open(screens, main.findViewById(R.id.mine_TheWholeHouse_layout_click), MineTheWholeHouseAct.class);
        final RecyclerView list = (RecyclerView) houses.findViewById(R.id.mine_the_whole_house_list);
        // The list loads asynchronously, so the row must exist before row(list, 0) can be tapped;
        // with one seeded house, a size of 1 means the load is done.
        waitUntil(() -> feeds(list).size() == 1);
        TheWholeHouseDetailAct detail = open(screens, row(list, 0), TheWholeHouseDetailAct.class);
        // Lets the detail screen settle before its right-hand button opens the owner menu, where
        // entry 1 is edit (share, edit, delete).
        screens.idleFor(1000);
        clickRight(detail);
        MineFixture.popupItem(1);

        final EditHouseActivity edit = screens.waitFor(EditHouseActivity.class, 10000);
        // Waits until the form holds the server's title, not merely until the layout exists; the
        // null check avoids a NullPointerException before the view is inflated.
        waitUntil(() -> edit.findViewById(R.id.et_add_article_title) != null
                && "九十平三居".equals(((EditText) edit.findViewById(R.id.et_add_article_title)).getText().toString()));
        assertEquals("前言", ((EditText) edit.findViewById(R.id.et_add_article_content)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_add_article_title)).setText("九十平三居改");
        ((EditText) edit.findViewById(R.id.et_add_article_content)).setText("换了沙发");
        clickRight(edit);

        // Saving finishes the edit screen, and only then is the server copy read, so the assertion
        // does not race the request.
        waitUntil(edit::isFinishing);
        // The house title is stored on the server as content.desc.
        assertEquals("九十平三居改", MineFixture.feed(me.token, houseId).getAsJsonObject("content").get("desc").getAsString());
        // published with 否 (no designer): the edit keeps it
        assertEquals("NONE", MineFixture.json(Backend.call("GET", "house/layouts/" + houseId, me.token, null))
                .getAsJsonObject("houseMessage").get("designerType").getAsString());
        // back on the list, which reloads the edited house
        screens.waitFor(TheWholeHouseDetailAct.class, 5000);
        screens.idleFor(1000); // the detail screen reloads the house first
        // Going back from the detail screen returns to the house list, whose earlier list
        // reference is reused; finding the new title at position 0 shows the list reloaded rather
        // than keeping the stale row.
        clickLeft(detail);
        screens.waitFor(MineTheWholeHouseAct.class, 5000);
        waitUntil(() -> position(list, "九十平三居改") == 0);
    }
}
