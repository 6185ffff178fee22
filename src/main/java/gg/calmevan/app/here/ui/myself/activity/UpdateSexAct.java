/*
 * Lets the user pick a sex and save it, and acts as the last step of first-time profile setup when
 * launched with a "from" extra. Row taps set two flags that exclude each other and toggle the
 * check marks. The right title button turns the chosen flag into "MALE" or "FEMALE" and sends it
 * through UpdateUserInfoPresenter. On success in setup mode it opens MainActivity and asks
 * ActivityCollector to finish the open activities. Then it returns the chosen label under
 * "userSex" with RESULT_CODE.
 */
package gg.calmevan.app.here.ui.myself.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.alrelio.app.base.app.ActivityCollector;
import cn.alrelio.app.base.base.BaseActivity;
import cn.alrelio.app.common.utils.ToastUtils;
import cn.alrelio.app.common.widget.SimpleTitleBar;

import gg.calmevan.app.here.R;
import gg.calmevan.app.here.data.dto.UpdateUserInfoDTO;
import gg.calmevan.app.here.ui.MainActivity;
import gg.calmevan.app.here.ui.myself.contract.UpdateUserInfoContract;
import gg.calmevan.app.here.ui.myself.presenter.UpdateUserInfoPresenter;

/**
 * @Description: 修改性别
 */
public class UpdateSexAct extends BaseActivity<UpdateUserInfoPresenter> implements UpdateUserInfoContract.View {
    @Bind(R.id.title_bar)
    SimpleTitleBar title_bar;
    /**
     * Null for ordinary edits; it is set only when the launching intent carries a "from" string,
     * as UpdateNickNameAct sends during setup.
     */
    String from;
    @Bind(R.id.male_tv)
    TextView male_tv;
    @Bind(R.id.female_tv)
    TextView female_tv;
    @Bind(R.id.male_select_iv)
    ImageView male_select_iv;
    @Bind(R.id.female_select_iv)
    ImageView female_select_iv;
    public static final int RESULT_CODE = 0x554;
    /**
     * Both start false, so nothing counts as chosen until a row is tapped, and onViewClick leaves
     * at most one of them true.
     */
    boolean isSelectMale = false, isSelectFeMale = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_update_sex;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        //判断是否是完善信息页面
        if (getIntent().getExtras() != null && getIntent().getExtras().getString("from") != null) {
            from = getIntent().getExtras().getString("from");
        }
        title_bar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (from != null) {
                    ToastUtils.showShort("请选择您的性别并保存");
                } else {
                    finish();//返回
                }
            }
        });
        title_bar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving before any row is tapped shows a toast and sends nothing; the current sex
                // is not preselected.
                if (!isSelectMale && !isSelectFeMale) {
                    Toast.makeText(mContext, "请选择一个性别", Toast.LENGTH_SHORT).show();
                } else {
                    UpdateUserInfoDTO updateUserInfoDTO = new UpdateUserInfoDTO();
                    if (isSelectMale) {
                        updateUserInfoDTO.setSex("MALE");
                    } else if (isSelectFeMale) {
                        updateUserInfoDTO.setSex("FEMALE");
                    }
                    mPresenter.updateUserInfo(updateUserInfoDTO);
                }
            }
        });

    }

    @Override
    public void onBackPressed() {
        // In setup mode back is blocked with a toast; otherwise the default back behaviour runs.
        if (from != null) {
            ToastUtils.showShort("请选择您的性别并保存");
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void initPresenter() {
        mPresenter.setView(this);
    }

    @OnClick({R.id.mine_sex_male_layout, R.id.mine_sex_female_layout})
    public void onViewClick(View v) {
        // Each case shows its own check mark, hides the other and flips both flags, so they stay
        // exclusive; tapping the same row twice leaves the state unchanged.
        switch (v.getId()) {
            case R.id.mine_sex_male_layout:
                male_select_iv.setVisibility(View.VISIBLE);
                female_select_iv.setVisibility(View.GONE);
                isSelectMale = true;
                isSelectFeMale = false;
                break;
            case R.id.mine_sex_female_layout:
                male_select_iv.setVisibility(View.GONE);
                female_select_iv.setVisibility(View.VISIBLE);
                isSelectFeMale = true;
                isSelectMale = false;
                break;
        }
    }

    @Override
    public void returnUpdateUserInfo(String result) {
        Toast.makeText(mContext, "性别修改成功", Toast.LENGTH_SHORT).show();
        if (from != null) {
            // The main screen is started and the other open activities are finished, so setup
            // screens are not left in the back stack.
            startActivity(MainActivity.class);//进入app主页面
            ActivityCollector.finishAllActivities(); //清除任务栈
        }
        Bundle b = new Bundle();
        // The returned value is the visible label of the chosen row, not the "MALE" or "FEMALE"
        // code sent in the request.
        if (isSelectMale) {
            b.putString("userSex", male_tv.getText().toString());
        } else if (isSelectFeMale) {
            b.putString("userSex", female_tv.getText().toString());
        }
        Intent intent = getIntent().putExtras(b);
        setResult(RESULT_CODE, intent);
        finish();

    }


    @Override
    public void returnUpdateUserInfoFail(String msg) {

    }
}
