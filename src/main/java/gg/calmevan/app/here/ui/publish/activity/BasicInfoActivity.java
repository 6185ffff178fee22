/*
 * Hosts a BasicInfoFragment in the fl_body frame and validates the house details it collects
 * before moving on. The title bar's right button reads the fragment's PublishHouseDTO.Builder and
 * checks house type, area, cost and designer choice in that order. A toast names the first missing
 * item and stops. When all checks pass, the builder is handed to WholeHouseSpaceActivity through
 * WholeHouseSpaceFragment.createBundle.
 */
package gg.calmevan.app.here.ui.publish.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;

import cn.alrelio.app.base.base.BaseActivity;
import cn.alrelio.app.common.utils.ToastUtils;
import cn.alrelio.app.common.widget.SimpleTitleBar;

import gg.calmevan.app.here.R;
import gg.calmevan.app.here.data.dto.publish.PublishHouseDTO;
import gg.calmevan.app.here.ui.publish.fragment.BasicInfoFragment;
import gg.calmevan.app.here.ui.publish.fragment.WholeHouseSpaceFragment;

public class BasicInfoActivity extends BaseActivity {
    @Bind(R.id.title_bar)
    SimpleTitleBar mTitleBar;
    @Bind(R.id.fl_body)
    FrameLayout mFrameLayout;
    /**
     * Set by initFragment, either to the fragment found by its tag or to a new one. The right
     * button reads its builder.
     */
    BasicInfoFragment mBasicInfoFragment;

    @Override
    public int getLayoutId() {
        return R.layout.act_basic_info;
    }

    @Override
    public void initPresenter() {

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
                PublishHouseDTO.Builder builder = mBasicInfoFragment.getPublishHouseBuilder();

                if (!builder.isHaveHouseType()) {
                    ToastUtils.showShort("请选择房屋类型");
                } else if (builder.getSquare() == 0) {
                    ToastUtils.showShort("请输入房屋面积");
                } else if (builder.getCost() == 0) {
                    ToastUtils.showShort("请输入装修花费");
                } else if (!builder.isHaveDesignerType()) {
                    ToastUtils.showShort("请选择是否雇佣设计师");
                } else {
                    startActivity(WholeHouseSpaceActivity.class, WholeHouseSpaceFragment.createBundle(builder));
                }


            }
        });
        initFragment();
    }


    private void initFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The tag lookup finds a fragment the FragmentManager already holds after recreation, so a
        // second copy is not added to fl_body. The tag here must match the one given to add.
        mBasicInfoFragment = (BasicInfoFragment) fragmentManager.findFragmentByTag("BasicInfoFragment");
        if (mBasicInfoFragment != null) {
            return;
        }

        // 开启Fragment事务
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        mBasicInfoFragment = new BasicInfoFragment();
        // 添加fragment
        transaction.add(R.id.fl_body, mBasicInfoFragment, "BasicInfoFragment");

        // 提交事务
        transaction.commit();
    }
}
