/*
 * Robolectric test of the tag screen, started in image mode with a list of tag ids to show as
 * checked. After the two category rows appear, it ticks tags and reads the id list from the result
 * intent. It then reopens the screen and checks that leaving by the back button gives
 * RESULT_CANCELED and no result intent.
 */
package gg.calmevan.app.here.ui.publish.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.Callable;

import gg.calmevan.app.here.ui.publish.adapter.AddTagVO;
import testsupport.Loopers;
import testsupport.Screens;

import static gg.calmevan.app.here.ui.publish.PublishTests.clickLeft;
import static gg.calmevan.app.here.ui.publish.PublishTests.clickRight;
import static gg.calmevan.app.here.ui.publish.PublishTests.findCheckBox;
import static gg.calmevan.app.here.ui.publish.PublishTests.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tag screen: tags come grouped by category, the ids passed in start checked, each category
 * keeps at most one tag, and leaving by the back button returns nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class AddTagActivityTest {

    private final Screens screens = new Screens();

    @After
    public void tearDown() {
        screens.closeAll();
    }

    @Test
    public void keepsOneTagPerCategory() {
        signIn();
        // The preset id t3 must show as the checked #客厅 box.
        Activity tags = open(Collections.singletonList("t3"));
        RecyclerView rows = (RecyclerView) tags.findViewById(gg.calmevan.app.here.R.id.rv_list);
        assertTrue(findCheckBox(rows, "#客厅").isChecked());

        findCheckBox(rows, "#北欧").performClick();
        // A second tap in the same category replaces the first, and #卧室 replaces the preset #客厅.
        // That leaves the two ids checked below.
        findCheckBox(rows, "#日式").performClick();
        CheckBox bedroom = findCheckBox(rows, "#卧室");
        bedroom.performClick();
        assertTrue(bedroom.isChecked());
        clickRight(tags);

        assertEquals(Activity.RESULT_OK, shadowOf(tags).getResultCode());
        // The ids read from the result intent must equal the list t2, t4.
        assertEquals(Arrays.asList("t2", "t4"), AddTagVO.getIdList(AddTagActivity.getDataFromIntent(shadowOf(tags).getResultIntent())));

        // Reopened with nothing preset, so that only the back button decides the result.
        Activity again = open(Collections.<String>emptyList());
        clickLeft(again);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(again).getResultCode());
        assertNull(shadowOf(again).getResultIntent());
    }

    /**
     * Starts the tag screen with the given preset ids. It waits until the list has exactly two
     * child rows, the categories, so findCheckBox finds bound boxes.
     */
    private Activity open(java.util.List<String> checkedIds) {
        Activity tags = screens.start(new Intent(RuntimeEnvironment.getApplication(), AddTagActivity.class)
                .putExtras(AddTagActivity.createBundle(AddTagActivity.START_MODE_VALUE_IMAGE, checkedIds)));
        final RecyclerView rows = (RecyclerView) tags.findViewById(gg.calmevan.app.here.R.id.rv_list);
        Loopers.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows.getChildCount() == 2;
            }
        }, 5000);
        return tags;
    }
}
