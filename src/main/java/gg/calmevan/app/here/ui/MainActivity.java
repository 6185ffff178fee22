/*
 * Hosts the app's two main tabs and the publish menu. initView builds the tab entries, then adds
 * or recovers the home and mine fragments inside fl_body. switchTo hides one fragment and shows
 * the other, and setCurrentTab recolors the two bottom tab views to match; the selected tab is
 * saved across recreation as 0 or 1. The centre button opens a full-screen dialog whose items
 * slide in and out through delayed posts on one handler, and whose entries start the topic, image
 * or whole-house publish flows. After a publish, startMainActivity brings this activity back with
 * a flag that onResume consumes to close the dialog, select the home tab and refresh its first
 * page.
 */
package gg.calmevan.app.here.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.alrelio.app.base.base.BaseActivity;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.common.ActionCallback;
import com.yuyh.library.imgsel.config.ISListConfig;

import gg.calmevan.app.here.R;
import gg.calmevan.app.here.ui.home.HomeFragment;
import gg.calmevan.app.here.ui.home.HomeFragmentAll;
import gg.calmevan.app.here.ui.home.HomeFragmentTopic;
import gg.calmevan.app.here.ui.myself.MineFragment;
import gg.calmevan.app.here.ui.publish.activity.AddTagCardActivity;
import gg.calmevan.app.here.ui.publish.activity.BasicInfoActivity;
import gg.calmevan.app.here.ui.publish.activity.PublishTopicActivity;
import gg.calmevan.app.here.utils.KickBackAnimator;
import gg.calmevan.app.here.utils.PrintFormatUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class MainActivity extends BaseActivity {

    /**
     * 显示发布对话框的点击item
     */
    private static final int[] PUBLISH_DIALOG_ITEM_ID = {
            R.id.ll_click_publish_topic,
            R.id.ll_click_publish_image,
            R.id.ll_click_publish_whole_house,
            R.id.iv_click_cancel,
    };
    /**
     * Set only by startMainActivity; onResume treats true as a finished publish and removes it
     * once handled.
     */
    public static final String BUNDLE_KEY_PUBLISH_SUCCESS_VALUE_BOOL = "BUNDLE_KEY_PUBLISH_SUCCESS_VALUE_BOOL";

    /**
     * Request code handed to the image picker in startPublishImage.
     */
    public static final int REQUEST_CODE_PUBLISH_IMAGE = 1775;

    @Bind(R.id.fl_body)
    FrameLayout mFlBody;
    @Bind(R.id.iv_tab_1)
    ImageView mIvTab1;
    @Bind(R.id.tv_tab_1)
    TextView mTvTab1;

    @Bind(R.id.iv_tab_2)
    ImageView mIvTab2;
    @Bind(R.id.tv_tab_2)
    TextView mTvTab2;
    /**
     * Both fragments live in fl_body at the same time, added under the tags HomeFragment and
     * MineFragment; switching tabs only hides and shows them.
     */
    private HomeFragment mHomeFragment;
    private MineFragment mMineFragment;

    /**
     * mTitles, mIconSelectIds and mIconUnselectIds are parallel arrays: index i describes tab i (0
     * home, 1 mine), and initTab reads one entry from each, so they must keep the same length.
     */
    private String[] mTitles = {"动态", "我的"};
    private int[] mIconSelectIds = {
            R.drawable.tabbar_icon_moments_selected,
            R.drawable.tabbar_icon_mine_selected};
    private int[] mIconUnselectIds = {
            R.drawable.tabbar_icon_moments_unselected,
            R.drawable.tabbar_icon_mine_unselected};

    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    /**
     * Non-null only while the publish dialog is up. closePublishDialog uses it to find the views
     * to animate, and the delayed dismiss clears it.
     */
    @Nullable
    private Dialog mPublishDialog;

    @Override
    public int getLayoutId() {
        return R.layout.act_main;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // Tab entries must exist before initFragment, because it ends in setCurrentTab, which
        // reads mTabEntities.get(0) and get(1).
        initTab();
        initFragment(savedInstanceState);
    }

    @Override
    public void initPresenter() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reads whatever intent is current, which onNewIntent replaces. The extra is removed, so
        // later resumes with the same intent do not repeat these steps.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null
                && bundle.getBoolean(BUNDLE_KEY_PUBLISH_SUCCESS_VALUE_BOOL, false)) {
            getIntent().removeExtra(BUNDLE_KEY_PUBLISH_SUCCESS_VALUE_BOOL);
            closePublishDialog();
            switchTo(0);
            // Runs the switchTo transaction now, so isVisible below reflects the home fragment
            // being shown rather than the state before the switch.
            getSupportFragmentManager().executePendingTransactions();
            // Only the first inner page is refreshed here, cast to HomeFragmentAll, unlike the
            // home-tab click, which refreshes four pages.
            if (mHomeFragment.isVisible()) {
                ((HomeFragmentAll) mHomeFragment.fragment.get(0)).onRefreshs();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so the onResume that follows reads this intent's extras
        // instead of those of the intent that first started the activity.
        setIntent(intent);
    }

    private void initTab() {
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }
    }

    @OnClick({R.id.iv_click_publish, R.id.ll_click_1, R.id.ll_click_2})
    public void onSelectItemClicked(View v) {
        switch (v.getId()) {
            case R.id.ll_click_1:
                switchTo(0);

                // Positions 0 to 3 of the home fragment's list are cast to one HomeFragmentAll and
                // three HomeFragmentTopic pages, so the list must hold at least four entries in
                // that order; the loop repeats the four refreshes once per entry.
                if (mHomeFragment.isVisible()) {
                    for (int i = 0; i < mHomeFragment.fragment.size(); i++) {
                        ((HomeFragmentAll) mHomeFragment.fragment.get(0)).onRefreshs();
                        ((HomeFragmentTopic) mHomeFragment.fragment.get(1)).onRefreshs();
                        ((HomeFragmentTopic) mHomeFragment.fragment.get(2)).onRefreshs();
                        ((HomeFragmentTopic) mHomeFragment.fragment.get(3)).onRefreshs();
                    }
                }

                break;
            case R.id.ll_click_2:
                switchTo(1);
                break;
            case R.id.iv_click_publish:
                showPublishDialog();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves 1 when the home fragment is hidden, meaning the mine tab is showing, and 0
        // otherwise; initFragment reads this key back.
        outState.putInt("HOME_CURRENT_TAB_POSITION", mHomeFragment.isHidden() ? 1 : 0);
    }

    private void initFragment(Bundle savedInstanceState) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        int currentTabPosition = 0;
        // On recreation the fragment manager has already restored both fragments, so they are
        // looked up by the tags used when they were first added, and the transaction commits with
        // nothing in it.
        if (savedInstanceState != null) {
            mHomeFragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag("HomeFragment");
            mMineFragment = (MineFragment) getSupportFragmentManager().findFragmentByTag("MineFragment");
            currentTabPosition = savedInstanceState.getInt("HOME_CURRENT_TAB_POSITION");
        } else {
            mHomeFragment = new HomeFragment();
            mMineFragment = new MineFragment();
            transaction.add(R.id.fl_body, mHomeFragment, "HomeFragment");
            transaction.add(R.id.fl_body, mMineFragment, "MineFragment");
        }
        transaction.commit();
        switchTo(currentTabPosition);
        setCurrentTab(currentTabPosition);
    }

    /**
     * Any position other than 0 or 1 is ignored. commitAllowingStateLoss lets this run from
     * onResume or a click even after state has been saved, at the cost that the change may be lost
     * if the activity is then recreated.
     */
    private void switchTo(int position) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        switch (position) {
            case 0:
                transaction.hide(mMineFragment);
                transaction.show(mHomeFragment);
                transaction.commitAllowingStateLoss();
                setCurrentTab(0);
                break;
            case 1:
                transaction.hide(mHomeFragment);
                transaction.show(mMineFragment);
                transaction.commitAllowingStateLoss();
                setCurrentTab(1);
                break;
            default:
                break;
        }
    }

    /**
     * Position 0 highlights the first tab and dims the second, and position 1 does the reverse;
     * other values leave both unchanged.
     */
    private void setCurrentTab(int pos) {
        switch (pos) {
            case 0:
                setTabView(mTvTab1, mIvTab1, mTabEntities.get(0), true);
                setTabView(mTvTab2, mIvTab2, mTabEntities.get(1), false);
                break;
            case 1:
                setTabView(mTvTab1, mIvTab1, mTabEntities.get(0), false);
                setTabView(mTvTab2, mIvTab2, mTabEntities.get(1), true);
                break;
            default:
                break;
        }
    }

    /**
     * Title and icons come from the tab entity; the flag picks the selected color and icon,
     * otherwise the unselected ones.
     */
    private void setTabView(TextView tv, ImageView iv, CustomTabEntity customTabEntity, boolean isSelect) {
        tv.setText(customTabEntity.getTabTitle());
        if (isSelect) {
            tv.setTextColor(getResources().getColor(R.color.menu_text_selected));
            iv.setImageResource(customTabEntity.getTabSelectedIcon());
        } else {
            tv.setTextColor(getResources().getColor(R.color.menu_text_unselected));
            iv.setImageResource(customTabEntity.getTabUnselectedIcon());
        }
    }

    /**
     * Builds a new dialog on every call. Its window has no title, is fullscreen, and may lay out
     * over the whole screen and past its bounds.
     */
    private void showPublishDialog() {
        Dialog dialog = new Dialog(this, R.style.dialog_style);
        try {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            dialog.getWindow().setAttributes(params);
            dialog.setContentView(R.layout.act_publish);

            ImageView imageViewCancel = (ImageView) dialog.findViewById(R.id.iv_click_cancel);
            LinearLayout llPublishTopic = (LinearLayout) dialog.findViewById(R.id.ll_click_publish_topic);
            LinearLayout llPublishImage = (LinearLayout) dialog.findViewById(R.id.ll_click_publish_image);
            LinearLayout llPublishWholeHouse = (LinearLayout) dialog.findViewById(R.id.ll_click_publish_whole_house);

            imageViewCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    closePublishDialog();
                }
            });

            // A back press or any other cancel goes through the same animated close as the cancel
            // button.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    closePublishDialog();
                }
            });

            // The dialog is left open while the publish screen runs; onResume closes it once a
            // publish brings this activity back through startMainActivity.
            llPublishTopic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(PublishTopicActivity.class);
                }
            });


            llPublishImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startPublishImage(MainActivity.this);
                }
            });

            llPublishWholeHouse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(BasicInfoActivity.class);
                }
            });

            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.show();

            mPublishDialog = dialog;
            // The cancel button's parent is taken as the container of all four animated items;
            // showAnimation and closeAnimation look each one up inside it.
            ViewGroup viewGroup = (ViewGroup) imageViewCancel.getParent();
            showAnimation(viewGroup);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when no dialog is stored. The dismiss happens later, in closeAnimation's
     * delayed post, so a second call before it runs schedules another slide-out, and the later
     * dismiss finds the field already null.
     */
    private void closePublishDialog() {
        if (mPublishDialog != null) {
            ViewGroup viewGroup = (ViewGroup) mPublishDialog.findViewById(R.id.iv_click_cancel).getParent();
            closeAnimation(viewGroup);
        }
    }

    /**
     * Created along with the activity, so its posts run on the main thread, where the animations
     * and the dismiss must happen.
     */
    private Handler mAnimationHandler = new Handler();

    private void showAnimation(final ViewGroup layout) {
        // Items start in array order, 50 ms apart: with four ids the delays are 0, 50, 100 and 150
        // ms, and each item slides up from 600 px below its place over 300 ms.
        for (int i = 0; i < PUBLISH_DIALOG_ITEM_ID.length; i++) {
            final View child = layout.findViewById(PUBLISH_DIALOG_ITEM_ID[i]);
            mAnimationHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ValueAnimator fadeAnim = ObjectAnimator.ofFloat(child, "translationY", 600, 0);
                    fadeAnim.setDuration(300);

                    KickBackAnimator kickAnimator = new KickBackAnimator();
                    kickAnimator.setDuration(150);
                    fadeAnim.setEvaluator(kickAnimator);
                    fadeAnim.start();
                }
            }, i * 50);
        }
    }

    private void closeAnimation(final ViewGroup layout) {
        // Items close in reverse order at 30 ms steps: with four ids the delays are 90, 60, 30 and
        // 0 ms. The cancel button, last in the array, moves first, and each item drops 600 px over
        // 200 ms.
        for (int i = 0; i < PUBLISH_DIALOG_ITEM_ID.length; i++) {
            final View child = layout.findViewById(PUBLISH_DIALOG_ITEM_ID[i]);
            mAnimationHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ValueAnimator fadeAnim = ObjectAnimator.ofFloat(child, "translationY", 0, 600);
                    fadeAnim.setDuration(200);

                    KickBackAnimator kickAnimator = new KickBackAnimator();
                    kickAnimator.setDuration(100);
                    fadeAnim.setEvaluator(kickAnimator);
                    fadeAnim.start();
                    fadeAnim.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }
                    });
                }
            }, ((PUBLISH_DIALOG_ITEM_ID.length - i - 1) * 30));
        }
        // 所有收起动画结束后关闭对话框
        mAnimationHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // With four ids the dismiss runs 4 × 30 + 80 = 200 ms after the close starts; the
                // null check keeps a second pending dismiss from acting on a dialog already
                // cleared.
                if (mPublishDialog != null) {
                    mPublishDialog.dismiss();
                    mPublishDialog = null;
                }
            }
        }, PUBLISH_DIALOG_ITEM_ID.length * 30 + 80);
    }

    /**
     * Holder that backs the two tab views; initTab is the only code shown that builds one, from
     * the parallel arrays.
     */
    public static class TabEntity implements CustomTabEntity {
        public String title;
        int selectedIcon;
        int unSelectedIcon;

        TabEntity(String title, int selectedIcon, int unSelectedIcon) {
            this.title = title;
            this.selectedIcon = selectedIcon;
            this.unSelectedIcon = unSelectedIcon;
        }

        @Override
        public String getTabTitle() {
            return title;
        }

        @Override
        public int getTabSelectedIcon() {
            return selectedIcon;
        }

        @Override
        public int getTabUnselectedIcon() {
            return unSelectedIcon;
        }
    }

    /**
     * Static so it can be called with any Context. It sets the picker to one image with a camera
     * entry, no multi-select and no remembered selection, and passes request code 1775 and a
     * PublishImageActionCallback for the outcome.
     */
    public static void startPublishImage(Context context) {
        ISListConfig config = new ISListConfig.Builder()
                // 是否多选
                .multiSelect(false)
                // 是否记住上次选中记录
                .rememberSelected(false)
                // 返回图标ResId
                .backResId(R.drawable.icon_back)
                .title("图片")
                .titleColor(context.getResources().getColor(R.color.textColor3rdEx1))
                .titleBgColor(context.getResources().getColor(R.color.windowBackgroundWhite))
                .statusBarColor(context.getResources().getColor(R.color.colorPrimary))
                .btnBgColor(context.getResources().getColor(R.color.windowBackgroundWhite))
                .btnTextColor(context.getResources().getColor(R.color.textColor3rdEx1))
                // 第一个是否显示相机
                .needCamera(true)
                // 最大选择图片数量
                .maxNum(1)
                .build();

        // 跳转到图片选择器
        ISNav.getInstance().toListActivity(context, config, REQUEST_CODE_PUBLISH_IMAGE, new PublishImageActionCallback());
    }


    /**
     * Holds no reference to this activity; it starts the next screen from whichever activity the
     * picker reports as current.
     */
    private static class PublishImageActionCallback implements ActionCallback {

        @Override
        public void onSucceeded(Activity current, List<String> pathList) {
            Timber.tag("PublishImageAction").d(PrintFormatUtils.string(pathList));
            Intent intent = new Intent();
            intent.setClass(current, AddTagCardActivity.class);
            // The last path is taken, and with maxNum 1 the list holds the single chosen image; an
            // empty list would give index -1 and throw.
            intent.putExtras(AddTagCardActivity.createBundle(new File(pathList.get(pathList.size() - 1))));
            current.startActivity(intent);
        }


        @Override
        public void onCanceled() {
            Timber.d("取消选择图片");
        }

    }

    /**
     * CLEAR_TOP finishes any activities above an existing MainActivity in the task, and SINGLE_TOP
     * makes that instance receive the intent through onNewIntent instead of being recreated; the
     * true extra then triggers the post-publish steps in onResume.
     */
    public static void startMainActivity(Activity curActivity) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP); // 设置singleTop模式
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(curActivity, MainActivity.class);
        intent.putExtra(BUNDLE_KEY_PUBLISH_SUCCESS_VALUE_BOOL, true);
        curActivity.startActivity(intent);
    }
}
