package gg.calmevan.app.here.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The province/city/district picker built from the packaged area data (res/raw/china_area_data):
 * every entry passes the data check, and a city without districts gives none.
 */
@RunWith(RobolectricTestRunner.class)
public class PCDUtilsTest {

    private final List<Object> picked = new ArrayList<>();

    @Test
    public void picksAreasFromThePackagedData() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PCDUtils.OnSelectItemCallback callback = new PCDUtils.OnSelectItemCallback() {
            @Override
            public void onItemSelected(PCDJson provincePCD, PCDJson cityPCD, PCDJson districtPCD, String allString) {
                picked.addAll(Arrays.asList(provincePCD, cityPCD, districtPCD, allString));
            }
        };

        PCDUtils.getInstance().createOptionPicker(activity, callback).show();
        List<NumberPicker> wheels = wheels(activity.findViewById(android.R.id.content), new ArrayList<NumberPicker>());
        assertEquals(34, wheels.get(0).getDisplayedValues().length);
        // 台中市's districts carry codes of another city in the package's data; they are left out
        turn(wheels.get(0), "台湾省");
        turn(wheels.get(1), "台中市");
        confirm(activity);
        assertEquals("台中市", ((PCDJson) picked.get(1)).getName());
        assertNull(picked.get(2));
    }

    /** Turns the wheel to the text as a finger would, so the wheels after it follow. */
    private static void turn(NumberPicker wheel, String text) throws Exception {
        int index = Arrays.asList(wheel.getDisplayedValues()).indexOf(text);
        assertTrue(text, index >= 0);
        Method set = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
        set.setAccessible(true);
        set.invoke(wheel, index, true);
    }

    private static void confirm(Activity activity) {
        View root = activity.findViewById(android.R.id.content);
        find(root, "确定").performClick();
    }

    private static List<NumberPicker> wheels(View root, List<NumberPicker> out) {
        if (root instanceof NumberPicker) {
            out.add((NumberPicker) root);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                wheels(((ViewGroup) root).getChildAt(i), out);
            }
        }
        return out;
    }

    private static View find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup && !(root instanceof NumberPicker)) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
