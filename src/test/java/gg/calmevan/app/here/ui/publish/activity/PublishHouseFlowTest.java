/*
 * Drives one whole-house post end to end: the main screen's publish menu, then basic information,
 * spaces with pictures and captions, and the description with its cover and tag, each refused step
 * answered by its toast. The Screens instance waits for each next activity and carries results
 * from the picker and caption screens back to the screen that opened them, and addPicture repeats
 * that round trip for one space. After publishing, the server is read through the house repository
 * to check every field entered and that a quick double tap stored one copy, and the detail screen
 * is then opened on the post.
 */
package gg.calmevan.app.here.ui.publish.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.yuyh.library.imgsel.ui.ISListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.Color;
import java.util.concurrent.Callable;

import gg.calmevan.app.here.R;
import gg.calmevan.app.here.data.entity.AllEntity;
import gg.calmevan.app.here.data.entity.base.FeedType;
import gg.calmevan.app.here.data.entity.publish.HouseEntity;
import gg.calmevan.app.here.data.source.basics.RepositoryInjection;
import gg.calmevan.app.here.ui.MainActivity;
import gg.calmevan.app.here.ui.home.activity.TheWholeHouseDetailAct;
import testsupport.Loopers;
import testsupport.Screens;

import static gg.calmevan.app.here.ui.publish.PublishTests.assertToast;
import static gg.calmevan.app.here.ui.publish.PublishTests.clickRight;
import static gg.calmevan.app.here.ui.publish.PublishTests.enter;
import static gg.calmevan.app.here.ui.publish.PublishTests.pickTag;
import static gg.calmevan.app.here.ui.publish.PublishTests.findFeed;
import static gg.calmevan.app.here.ui.publish.PublishTests.latestDialog;
import static gg.calmevan.app.here.ui.publish.PublishTests.pickFirst;
import static gg.calmevan.app.here.ui.publish.PublishTests.putPicture;
import static gg.calmevan.app.here.ui.publish.PublishTests.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static testsupport.Screens.deliverResult;
import static testsupport.Screens.findText;

/**
 * A whole house from the main screen's publish entry: basic information, spaces with pictures and
 * captions, the description with its cover and a tag; it then reads back from the server and opens
 * in its detail screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishHouseFlowTest {

    /**
     * Each test instance has its own, so tearDown can close everything this test opened through
     * it, even after an assertion has failed midway.
     */
    private final Screens screens = new Screens();

    @After
    public void tearDown() {
        screens.closeAll();
    }

    @Test
    public void publishesAWholeHouse() {
        // room.jpg, 600 by 400, is the only picture put, so every pick in this test chooses it;
        // its width comes back as a space picture's and its height as the cover's.
        signIn();
        putPicture("room.jpg", 600, 400, Color.GREEN);
        screens.launchApp();
        MainActivity main = screens.waitFor(MainActivity.class, 20000);
        main.findViewById(R.id.iv_click_publish).performClick();
        // The publish menu appears as a dialog, so its whole-house entry is reached through the
        // latest dialog.
        latestDialog().findViewById(R.id.ll_click_publish_whole_house).performClick();

        // basic information, each missing item in turn
        BasicInfoActivity basic = screens.waitFor(BasicInfoActivity.class, 5000);
        Loopers.idleFor(200);
        // Each tap of next below has one more field filled, so each toast names the first field
        // still missing, in the screen's order: type, area, cost, designer.
        clickRight(basic);
        assertToast("请选择房屋类型");
        clickCell(basic, "三室");
        clickRight(basic);
        assertToast("请输入房屋面积");
        basic.findViewById(R.id.ll_click_house_area).performClick();
        enter(latestDialog(), "89.5");
        clickRight(basic);
        assertToast("请输入装修花费");
        basic.findViewById(R.id.ll_click_decoration_costs).performClick();
        enter(latestDialog(), "12");
        // The cost row keeps the text as typed, "12", while the server later holds 120000.
        assertEquals("12", ((TextView) basic.findViewById(R.id.tv_decoration_costs)).getText().toString());
        clickRight(basic);
        assertToast("请选择是否雇佣设计师");
        // The yes button is read back from the server as designer type "HIRE".
        basic.findViewById(R.id.rb_yes).performClick();
        clickRight(basic);

        // spaces: seven to start with, one added; pictures with captions in two of them
        WholeHouseSpaceActivity spaces = screens.waitFor(WholeHouseSpaceActivity.class, 5000);
        Loopers.idleFor(200);
        RecyclerView rows = (RecyclerView) spaces.findViewById(R.id.rv_list);
        // A new house starts with seven preset spaces.
        assertEquals(7, rows.getAdapter().getItemCount());
        clickRight(spaces);
        // Next is refused while no space has a picture.
        assertToast("至少要一张图片");
        spaces.findViewById(R.id.btn_add_space).performClick();
        enter(latestDialog(), "书房");
        // The added name becomes one more row: 7 + 1 = 8.
        assertEquals(8, rows.getAdapter().getItemCount());

        // The three pictures are added in this order, which is the order of the house shows
        // checked after publishing: two in the living room, the second without a caption, then one
        // in the study.
        addPicture(spaces, "客厅", "客厅朝南");
        addPicture(spaces, "客厅", null);
        addPicture(spaces, "书房", "整面书墙");
        Loopers.idleFor(100);
        // The living-room row now counts its two pictures.
        assertNotNull(findText(rows, "2张图片"));
        clickRight(spaces);

        // description, cover and a tag
        WholeHouseDescriptionActivity description = screens.waitFor(WholeHouseDescriptionActivity.class, 5000);
        Loopers.idleFor(200);
        clickRight(description);
        assertToast("请添加封面图");
        description.findViewById(R.id.iv_click_add_image).performClick();
        ISListActivity picker = screens.waitFor(ISListActivity.class, 5000);
        pickFirst(picker);
        // The picker's chosen picture is handed back to the description screen as its cover.
        deliverResult(description, picker);
        screens.settle();
        Loopers.idleFor(1100);
        clickRight(description);
        assertToast("请添加文章标题");
        // The nanoTime suffix makes the title unique, so findFeed and the copy count below match
        // only this run's post.
        String title = "89平三居的北欧风 " + System.nanoTime();
        ((EditText) description.findViewById(R.id.et_add_article_title)).setText(title);
        Loopers.idleFor(1100);
        clickRight(description);
        assertToast("请添加写在前面的话");
        ((EditText) description.findViewById(R.id.et_add_article_content)).setText("装修用了四个月。");

        // The tag is read back from the server as "小户型", without its leading "#".
        pickTag(screens, description, 2, "#小户型");
        Loopers.idleFor(1100);
        // a second tap right after the first publishes nothing more
        clickRight(description);
        // The first tap starts the publish and shows the in-progress toast.
        assertToast("发布中");
        clickRight(description);
        // Publishing returns to the main screen; up to 30 seconds are allowed for the upload.
        screens.waitFor(MainActivity.class, 30000);
        assertToast("发布成功");

        // the house feed lists it, and its detail screen shows what was entered
        AllEntity listed = findFeed(FeedType.HOUSE_LAYOUT, title);
        assertNotNull(listed);
        int copies = 0;
        // Reads the first 15 house entries and counts those whose description equals the title;
        // exactly one means the second tap added no duplicate, as far as those 15 entries show.
        for (AllEntity e : RepositoryInjection.provideHouseRepository().getAll("", "", 15, FeedType.HOUSE_LAYOUT, "", 0).blockingFirst()) {
            copies += title.equals(e.getContent().getDesc()) ? 1 : 0;
        }
        assertEquals(1, copies);
        // The full house, with its shows and basic information, is fetched by the feed id the list
        // gave.
        HouseEntity house = RepositoryInjection.provideHouseRepository()
                .searchHouse(listed.getContent().getFeedId()).blockingFirst();
        assertEquals("三室", house.getHouseMessage().getHouseType());
        assertEquals(89.5, house.getHouseMessage().getSquare(), 0.001);
        // The 12 typed on the basic screen is stored as 12 × 10000 = 120000.
        assertEquals(120000, house.getHouseMessage().getCost(), 0.001);
        assertEquals("HIRE", house.getHouseMessage().getDesignerType());
        assertEquals("装修用了四个月。", house.getPreface());
        // Three shows in the order added: two living-room pictures, then the study; the
        // captionless second one is not checked.
        assertEquals(3, house.getHouseShows().size());
        assertEquals("客厅", house.getHouseShows().get(0).getCategory());
        assertEquals("客厅朝南", house.getHouseShows().get(0).getDesc());
        assertEquals("书房", house.getHouseShows().get(2).getCategory());
        assertEquals("整面书墙", house.getHouseShows().get(2).getDesc());
        assertEquals(600, house.getHouseShows().get(2).getPicture().getWidth());
        // The cover was also picked from room.jpg, so its height is 400.
        assertEquals(400, house.getMainPicture().getHeight());
        assertEquals("小户型", house.getTags().get(0));

        // The detail screen is opened directly from the listed feed id and the house-layout type,
        // with the two remaining start parameters null.
        Intent open = new Intent(screens.top(), TheWholeHouseDetailAct.class).putExtras(
                TheWholeHouseDetailAct.createBundle(new TheWholeHouseDetailAct.StartParams(
                        listed.getContent().getFeedId(), FeedType.HOUSE_LAYOUT, null, null)));
        final Activity detail = screens.start(open);
        // The detail fills in after it loads, so the test polls its view tree for the preface text
        // for up to 15 seconds.
        Loopers.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return findText(detail.getWindow().getDecorView(), "装修用了四个月。") != null;
            }
        }, 15000);
    }

    /** Opens the space's pictures, picks one, gives it a caption if any, and returns. */
    private void addPicture(WholeHouseSpaceActivity spaces, String space, String caption) {
        Loopers.idleFor(100);
        RecyclerView rows = (RecyclerView) spaces.findViewById(R.id.rv_list);
        ((View) findText(rows, space).getParent()).performClick();
        WholeHouseSpaceImageSelectActivity select = screens.waitFor(WholeHouseSpaceImageSelectActivity.class, 5000);
        Loopers.idleFor(100);
        RecyclerView grid = (RecyclerView) select.findViewById(R.id.rv_img_list);
        // The last cell of the grid is the one that opens the picker, so before - 1 is its
        // position.
        int before = grid.getAdapter().getItemCount();
        grid.getChildAt(before - 1).performClick();
        ISListActivity picker = screens.waitFor(ISListActivity.class, 5000);
        pickFirst(picker);
        deliverResult(select, picker);
        screens.settle();
        Loopers.idleFor(100);
        // The picked picture adds exactly one cell.
        assertEquals(before + 1, grid.getAdapter().getItemCount());
        if (caption != null) {
            // The new picture now sits at before - 1, where the picker cell was, and tapping it
            // opens the caption screen.
            grid.getChildAt(before - 1).performClick();
            WholeHouseSpaceImageTextActivity text = screens.waitFor(WholeHouseSpaceImageTextActivity.class, 5000);
            clickRight(text);
            // An empty caption is refused with a toast and the caption screen stays open.
            assertToast("请输入内容");
            ((EditText) text.findViewById(R.id.et_input)).setText(caption);
            clickRight(text);
            // The caption screen's result goes back to the select screen, which attaches the
            // caption to the picture.
            deliverResult(select, text);
            screens.settle();
        }
        // Confirming the select screen returns the space's pictures to the space list.
        clickRight(select);
        deliverResult(spaces, select);
        screens.settle();
    }

    /**
     * Taps a row of the activity's list by finding its label and clicking the label's parent.
     */
    private static void clickCell(Activity activity, String name) {
        ((View) findText(activity.findViewById(R.id.rv_list), name).getParent()).performClick();
    }
}
