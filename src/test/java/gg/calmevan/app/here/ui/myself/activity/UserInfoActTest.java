/*
 * Robolectric tests for the profile screen, reached from the mine tab through settings, and for
 * the edit screens it opens. Each test opens an edit screen, feeds it input the app or the server
 * rejects, and checks the toast and that the screen stays open. It then saves a valid value, hands
 * the finished screen's result back with deliverResult, and compares the profile text with the
 * server's copy from me.me(). The avatar goes through the image picker with a picture written to
 * shared storage beforehand. The address goes through three wheels, which find() locates by type.
 */
package gg.calmevan.app.here.ui.myself.activity;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.bigkoo.pickerview.lib.WheelView;
import com.google.gson.JsonObject;
import com.yuyh.library.imgsel.ui.ISListActivity;

import gg.calmevan.app.here.R;
import gg.calmevan.app.here.ui.MainActivity;
import gg.calmevan.app.here.ui.myself.MineFixture;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import testsupport.Screens;

import static gg.calmevan.app.here.ui.myself.MineFixture.open;
import static gg.calmevan.app.here.ui.myself.MineFixture.text;
import static gg.calmevan.app.here.ui.myself.MineFixture.waitUntil;
import static gg.calmevan.app.here.ui.publish.PublishTests.assertToast;
import static gg.calmevan.app.here.ui.publish.PublishTests.clickLeft;
import static gg.calmevan.app.here.ui.publish.PublishTests.clickRight;
import static gg.calmevan.app.here.ui.publish.PublishTests.putPicture;
import static gg.calmevan.app.here.ui.publish.PublishTests.repeat;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.Screens.deliverResult;
import static testsupport.Screens.findText;
import static testsupport.Screens.waitForToast;

/**
 * The profile (settings -> personal data) and its edits: nickname, sex, intro, avatar, address.
 */
@RunWith(RobolectricTestRunner.class)
public class UserInfoActTest {

    private Screens screens;
    private MineFixture me;
    /**
     * Kept as a field because openProfile sets it and the nickname test reads the mine tab's name
     * from it at the end.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        me = MineFixture.signedIn();
        screens = new Screens();
    }

    @After
    public void tearDown() {
        screens.closeAll();
    }

    /**
     * Goes mine tab, then settings, then profile. It waits until the nickname text is filled, so
     * the loaded profile is on screen before any test reads it.
     */
    private UserInfoAct openProfile() {
        main = MineFixture.mineTab(screens);
        MineSettingAct settings = open(screens, main.findViewById(R.id.mine_setting_layout_click), MineSettingAct.class);
        UserInfoAct info = open(screens, settings.findViewById(R.id.setting_user_info_layout_click), UserInfoAct.class);
        MineFixture.waitForText(info, R.id.mine_user_info_nick_name_tv);
        return info;
    }

    @Test
    public void nickname_tooLongOrTakenGetsTheAppsMessage_aNewOneIsSavedAndShownOnTheMineTab() {
        // The nickname of a second new account, used to hit the duplicate-name check.
        String taken = MineFixture.json(testsupport.Backend.call("GET", "user", MineFixture.otherUser(), null))
                .getAsJsonObject("user").get("nikeName").getAsString();
        UserInfoAct info = openProfile();
        assertEquals(me.nickname, text(info, R.id.mine_user_info_nick_name_tv));
        UpdateNickNameAct edit = open(screens, info.findViewById(R.id.mine_user_info_nick_name_layout), UpdateNickNameAct.class);
        EditText name = (EditText) edit.findViewById(R.id.et_nick_name);

        // Twenty-one characters, one over the limit the toast names. assertToast checks it
        // straight away with no wait, as the check happens without a server round trip.
        name.setText(repeat('家', 21));
        clickRight(edit);
        assertToast("昵称最长为20个字符,请重新输入");

        name.setText(taken);
        clickRight(edit);
        waitForToast("用户名已存在");
        // A rejected name keeps the edit screen open.
        assertFalse(edit.isFinishing());

        // Takes the phone from index 5 on so that each run's new name differs; for an 11-character
        // phone that is its last six characters.
        final String fresh = "新名" + me.phone.substring(5);
        name.setText(fresh);
        clickRight(edit);
        waitForToast("昵称修改成功");
        assertTrue(edit.isFinishing());
        // Hands the edit screen's result to the profile screen, as a return from it would, so the
        // profile can show the new value.
        deliverResult(info, edit);
        assertEquals(fresh, text(info, R.id.mine_user_info_nick_name_tv));
        assertEquals(fresh, me.me().get("nikeName").getAsString());

        clickLeft(info);
        clickLeft(screens.waitFor(MineSettingAct.class, 5000));
        screens.waitFor(MainActivity.class, 5000);
        // The mine tab updates its name after it is shown again, so the check polls.
        waitUntil(() -> fresh.equals(text(main, R.id.mine_name)));
    }

    @Test
    public void sex_mustBeChosen_theChosenOneIsSavedAndShown() {
        UserInfoAct info = openProfile();
        // A new account's profile shows 男 before any edit.
        assertEquals("男", text(info, R.id.mine_user_info_sex_tv));
        UpdateSexAct edit = open(screens, info.findViewById(R.id.mine_user_info_sex_layout), UpdateSexAct.class);

        clickRight(edit);
        assertToast("请选择一个性别");

        edit.findViewById(R.id.mine_sex_female_layout).performClick();
        assertEquals(View.VISIBLE, edit.findViewById(R.id.female_select_iv).getVisibility());
        assertEquals(View.GONE, edit.findViewById(R.id.male_select_iv).getVisibility());
        clickRight(edit);
        waitForToast("性别修改成功");
        assertTrue(edit.isFinishing());
        deliverResult(info, edit);
        assertEquals("女", text(info, R.id.mine_user_info_sex_tv));
        // The server stores the sex as the string FEMALE.
        assertEquals("FEMALE", me.me().get("sex").getAsString());
    }

    @Test
    public void intro_anEmptyOrRefusedOneGetsAMessage_aWrittenOneIsSavedAndShown() {
        UserInfoAct info = openProfile();
        UpdateIntroAct edit = open(screens, info.findViewById(R.id.mine_user_info_intro_layout), UpdateIntroAct.class);
        EditText intro = (EditText) edit.findViewById(R.id.et_intro);

        // Text of spaces only counts as empty and is refused before any request.
        intro.setText("  ");
        clickRight(edit);
        assertToast("简介不能为空");
        assertFalse(edit.isFinishing());

        // the server takes at most 255 characters
        intro.setText(repeat('家', 256));
        clickRight(edit);
        // The server refuses 256 characters, and its HTTP status text comes back as the toast.
        waitForToast("HTTP 400 Bad Request");
        assertFalse(edit.isFinishing());

        intro.setText("喜欢北欧风");
        clickRight(edit);
        // No toast is checked on success; the screen finishing marks the save.
        waitUntil(edit::isFinishing);
        deliverResult(info, edit);
        assertEquals("喜欢北欧风", text(info, R.id.tv_intro_content));
        assertEquals("喜欢北欧风", me.me().get("bio").getAsString());
    }

    @Test
    public void avatar_thePickedPictureIsShownUploadedAndSaved() {
        // Written before the picker opens, so that the picker lists it.
        putPicture("avatar.jpg", 200, 200, Color.BLUE);
        String before = me.me().get("avatarUrl").getAsString();
        final UserInfoAct info = openProfile();

        final ISListActivity picker = open(screens, info.findViewById(R.id.mine_user_info_head_layout), ISListActivity.class);
        // The first GridView found in the picker's window is taken as its picture grid.
        final GridView grid = find(picker.getWindow().getDecorView(), GridView.class).get(0);
        waitUntil(() -> grid.getAdapter().getCount() == 1);
        grid.performItemClick(null, 0, 0);
        assertTrue(picker.isFinishing());
        screens.waitFor(UserInfoAct.class, 5000);
        // Once the profile is back in front, the picker's result is handed to it, which starts the
        // upload.
        deliverResult(info, picker);

        waitForToast("头像上传成功");
        String after = me.me().get("avatarUrl").getAsString();
        assertNotEquals(before, after);
        assertTrue(after, after.endsWith(".jpg"));
        // The head view shows a bitmap only after the picture loads, so the check polls.
        waitUntil(() -> ((ImageView) info.findViewById(R.id.mine_user_info_head_iv)).getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void address_thePickedProvinceCityAndDistrictAreSavedAndShown() {
        UserInfoAct info = openProfile();
        // The address picker shows inside the profile's own content view, so the wheels are found
        // there.
        info.findViewById(R.id.mine_user_info_location_layout).performClick();
        View content = info.findViewById(android.R.id.content);
        List<WheelView> wheels = find(content, WheelView.class);
        assertEquals(3, wheels.size());
        assertEquals("北京市", wheels.get(0).getDisplayedValues()[wheels.get(0).getValue()]);
        // Moves the third, district wheel to its third entry, which the checks below expect to be
        // 朝阳区.
        wheels.get(2).setValue(2);
        findText(content, "确定").performClick();

        waitForToast("地址修改成功");
        assertEquals("市辖区", text(info, R.id.mine_user_info_city_tv));
        assertEquals("朝阳区", text(info, R.id.mine_user_info_area_tv));
        JsonObject address = me.me().getAsJsonObject("address");
        assertEquals("110000", address.get("stateProvinceId").getAsString());
        assertEquals("110100", address.get("cityId").getAsString());
        assertEquals("110105", address.get("districtId").getAsString());
        assertEquals("朝阳区", address.get("district").getAsString());
    }

    /**
     * Walks the tree depth-first: the root is added before its children, and children in index
     * order. get(0) is therefore the first match in that order, and a root of the type is
     * included.
     */
    static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                found.addAll(find(group.getChildAt(i), type));
            }
        }
        return found;
    }
}
