/*
 * Seeds favourites of three feed types plus one topic that is not favourited, opens My favourites
 * from the mine tab, and checks the pager has three pages, each listing only its own type. The
 * shown helper waits for a page's list to load, reads its adapter data and returns the sorted
 * descriptions, so the assertions do not depend on the order the server returns.
 */
package gg.calmevan.app.here.ui.myself.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import gg.calmevan.app.here.R;
import gg.calmevan.app.here.data.entity.MyFavor;
import gg.calmevan.app.here.ui.MainActivity;
import gg.calmevan.app.here.ui.myself.MineFixture;
import gg.calmevan.app.here.widget.adapter.ComFragmentPagerAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import testsupport.Screens;

import static gg.calmevan.app.here.ui.myself.MineFixture.open;
import static gg.calmevan.app.here.ui.myself.MineFixture.waitUntil;
import static org.junit.Assert.assertEquals;

/**
 * My favourites, from the mine tab: one page per feed type.
 */
@RunWith(RobolectricTestRunner.class)
public class MineFavorActTest {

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
    public void eachPageListsTheFavouritesOfItsType() {
        // The posts belong to another user, so they appear only because the signed-in user
        // favourited them.
        String other = MineFixture.otherUser();
        MineFixture.favor(me.token, MineFixture.topic(other, "收纳话题"), "HOUSE_TOPIC");
        MineFixture.favor(me.token, MineFixture.topic(other, "沙发话题"), "HOUSE_TOPIC");
        MineFixture.favor(me.token, MineFixture.picture(other, "北欧客厅"), "HOUSE_PICTURE");
        MineFixture.favor(me.token, MineFixture.house(other, "两居改三居"), "HOUSE_LAYOUT");
        // Never favourited; the exact two-element topics list proves it is left out.
        MineFixture.topic(other, "没收藏的话题");
        MainActivity main = MineFixture.mineTab(screens);

        MineFavorAct favor = open(screens, main.findViewById(R.id.mine_favorites_layout_click), MineFavorAct.class);
        ViewPager pager = (ViewPager) favor.findViewById(R.id.vp_view_pager);
        ComFragmentPagerAdapter pages = (ComFragmentPagerAdapter) pager.getAdapter();
        // Pages are topics, pictures and houses, in the order of indexes 0 to 2 used below.
        assertEquals(3, pages.getCount());

        assertEquals("[收纳话题, 沙发话题]", shown(pages.getItem(0)));
        assertEquals("[北欧客厅]", shown(pages.getItem(1)));
        assertEquals("[两居改三居]", shown(pages.getItem(2)));
    }

    /** The descriptions the page lists, sorted, once it has loaded. */
    private static String shown(Fragment page) {
        // getView returns null until the fragment has created its view, so this relies on the
        // pager having built the page already.
        final RecyclerView list = (RecyclerView) page.getView().findViewById(R.id.fragment_all_list);
        // Waits for the first load; an empty page would never pass, so this helper only suits
        // pages expected to have favourites.
        waitUntil(() -> !data(list).isEmpty());
        List<String> descs = new ArrayList<>();
        for (MyFavor.ContentBeanX item : data(list)) {
            descs.add(item.getContent().getDesc());
        }
        // Sorting fixes the output order whatever order the server sends, so the two topics always
        // print the same way.
        Collections.sort(descs);
        return descs.toString();
    }

    @SuppressWarnings("unchecked")
    private static List<MyFavor.ContentBeanX> data(RecyclerView list) {
        // The cast checks only that the adapter is a BaseQuickAdapter; the element type is
        // unchecked, and a wrong one would fail later in the loop in shown.
        return ((BaseQuickAdapter<MyFavor.ContentBeanX, ?>) list.getAdapter()).getData();
    }
}
