/*
 * Checks the whole-house space list and the space picture grid on their own, each activity started
 * directly with a bundle and no sign-in or main screen. The first test adds names through the
 * add-space dialog, checking the empty and duplicate refusals and the limit of ten rows. The
 * second starts the picture grid for a space with no pictures, answers the picker twice with
 * results that hold no picture, and checks that the grid still has only its picker cell.
 */
package gg.calmevan.app.here.ui.publish.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import gg.calmevan.app.here.R;
import gg.calmevan.app.here.data.dto.publish.PublishHouseDTO;
import gg.calmevan.app.here.ui.publish.fragment.WholeHouseSpaceFragment;
import testsupport.Loopers;
import testsupport.Screens;

import static gg.calmevan.app.here.ui.publish.PublishTests.assertToast;
import static gg.calmevan.app.here.ui.publish.PublishTests.enter;
import static gg.calmevan.app.here.ui.publish.PublishTests.latestDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.findText;

/**
 * The whole-house space list: names must be new and non-empty, there are at most ten spaces, and
 * a picker that returns no picture leaves a space's pictures as they were.
 */
@RunWith(RobolectricTestRunner.class)
public class WholeHouseSpaceActivityTest {

    private final Screens screens = new Screens();

    @After
    public void tearDown() {
        screens.closeAll();
    }

    @Test
    public void acceptsTenSpacesWithNewNames() {
        // The bundle is built from a fresh house DTO, so the list starts with only its preset
        // spaces.
        WholeHouseSpaceActivity spaces = (WholeHouseSpaceActivity) screens.start(
                new Intent(RuntimeEnvironment.getApplication(), WholeHouseSpaceActivity.class)
                        .putExtras(WholeHouseSpaceFragment.createBundle(PublishHouseDTO.create())));
        Loopers.idleFor(100);
        RecyclerView rows = (RecyclerView) spaces.findViewById(R.id.rv_list);
        // Seven preset spaces.
        assertEquals(7, rows.getAdapter().getItemCount());

        spaces.findViewById(R.id.btn_add_space).performClick();
        Dialog name = latestDialog();
        // The same dialog takes all three entries: only spaces are refused as empty.
        enter(name, "  ");
        assertToast("请输入内容！");
        enter(name, "客厅");
        // An existing name is refused and the dialog stays open for another try.
        assertToast("空间重复");
        assertTrue(name.isShowing());
        enter(name, "书房");
        assertFalse(name.isShowing());

        // Two more names bring the list from 8 to 10.
        for (String more : new String[]{"衣帽间", "储物间"}) {
            spaces.findViewById(R.id.btn_add_space).performClick();
            enter(latestDialog(), more);
        }
        assertEquals(10, rows.getAdapter().getItemCount());
        // The latest dialog is kept so the test can show that no new dialog opens at the limit.
        Dialog last = ShadowDialog.getLatestDialog();
        spaces.findViewById(R.id.btn_add_space).performClick();
        assertToast("最多10空间");
        // At ten spaces the add button only toasts: no new dialog and no new row.
        assertSame(last, ShadowDialog.getLatestDialog());
        assertFalse(last.isShowing());
        assertEquals(10, rows.getAdapter().getItemCount());
        Loopers.idleFor(100);
        // The tenth row, the last added, is displayed.
        assertTrue(findText(rows, "储物间").isShown());
    }

    @Test
    public void aPickerWithoutAPictureChangesNothing() {
        // An empty list of builders means the space has no pictures yet.
        ArrayList<PublishHouseDTO.HouseShowBean.Builder> none = new ArrayList<>();
        Activity select = screens.start(new Intent(RuntimeEnvironment.getApplication(), WholeHouseSpaceImageSelectActivity.class)
                .putExtras(WholeHouseSpaceImageSelectActivity.createBundle("阳台", none)));
        Loopers.idleFor(100);
        RecyclerView grid = (RecyclerView) select.findViewById(R.id.rv_img_list);
        // Only the picker cell is present.
        assertEquals(1, grid.getAdapter().getItemCount());
        grid.getChildAt(0).performClick();
        // The started picker intent is captured so results can be delivered as its answer.
        Intent picker = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();

        // Two results without a picture: first an empty result list, then no extras at all;
        // neither adds a cell nor hides the grid.
        shadowOf(select).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("result", new ArrayList<String>()));
        shadowOf(select).receiveResult(picker, Activity.RESULT_OK, new Intent());
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, grid.getVisibility());
    }
}
