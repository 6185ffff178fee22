/*
 * Opens the whole-house flow. It hosts WholeHouseSpaceFragment in fl_body. On the title bar's
 * right action, it passes the fragment's PublishHouseDTO.Builder to WholeHouseDescriptionActivity
 * in a bundle made by WholeHouseDescriptionFragment.createBundle. The left action closes the
 * screen.
 */
package gg.calmevan.app.here.ui.publish.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;

import cn.alrelio.app.base.base.BaseActivity;
import cn.alrelio.app.common.utils.ToastUtils;
import cn.alrelio.app.common.widget.SimpleTitleBar;

import gg.calmevan.app.here.R;
import gg.calmevan.app.here.data.dto.publish.PublishHouseDTO;
import gg.calmevan.app.here.ui.publish.fragment.WholeHouseDescriptionFragment;
import gg.calmevan.app.here.ui.publish.fragment.WholeHouseSpaceFragment;

public class WholeHouseSpaceActivity extends BaseActivity {
    @Bind(R.id.title_bar)
    SimpleTitleBar mTitleBar;

    @Bind(R.id.fl_body)
    FrameLayout mFrameLayout;

    /**
     * Found or created by initFragment, which initView calls after the listeners are set; the
     * next-step handler reads the builder from it.
     */
    WholeHouseSpaceFragment mWholeHouseSpaceFragment;

    @Override
    public int getLayoutId() {
        return R.layout.act_whole_house_space;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        mTitleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The builder is read at tap time, so it carries the fragment's current entries.
                PublishHouseDTO.Builder builder = mWholeHouseSpaceFragment.getPublishHouseBuilder();
                if (builder != null) {
                    // An empty house-show list blocks the next step with a toast asking for at
                    // least one image.
                    if (builder.getHouseShow().isEmpty()) {
                        ToastUtils.showShort("至少要一张图片");
                    } else {
                        startActivity(WholeHouseDescriptionActivity.class,
                                WholeHouseDescriptionFragment.createBundle(builder));
                    }
                } else {
                    ToastUtils.showShort("builder is null!");
                }
            }
        });

        initFragment();
    }

    @Override
    public void initPresenter() {

    }

    private void initFragment() {
        // The cast assumes any fragment under this tag is a WholeHouseSpaceFragment; reusing it
        // after recreation avoids adding a second copy.
        mWholeHouseSpaceFragment = (WholeHouseSpaceFragment) getSupportFragmentManager().findFragmentByTag("WholeHouseSpaceFragment");
        if (mWholeHouseSpaceFragment != null) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        mWholeHouseSpaceFragment = new WholeHouseSpaceFragment();
        ft.add(R.id.fl_body, mWholeHouseSpaceFragment, "WholeHouseSpaceFragment");
        // commit runs later, so the fragment's views exist only after the transaction executes.
        ft.commit();
    }
}
