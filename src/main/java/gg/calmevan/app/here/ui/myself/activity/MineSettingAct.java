package gg.calmevan.app.here.ui.myself.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import cn.alrelio.app.base.app.ActivityCollector;
import cn.alrelio.app.base.base.BaseActivity;
import cn.alrelio.app.common.widget.SimpleTitleBar;

import gg.calmevan.app.here.R;
import gg.calmevan.app.here.login.LoginAct;
import gg.calmevan.app.here.login.presenter.LoginPresenter;
import io.dalvonex.alra.ALRA;

/**
 * 设置: opens the profile, use help, about and privacy statement screens, mails the app's logs
 * on demand (ALRA.uploadLogs), and logs out.
 * Opened from the "mine" tab without extras.
 */
public class MineSettingAct extends BaseActivity implements View.OnClickListener {

    SimpleTitleBar title_bar;

    @Override
    public int getLayoutId() {
        return R.layout.mine_setting;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        title_bar = (SimpleTitleBar) findViewById(R.id.title_bar);
        title_bar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.setting_user_info_layout_click).setOnClickListener(this);
        findViewById(R.id.setting_use_help_layout_click).setOnClickListener(this);
        findViewById(R.id.setting_about_layout_click).setOnClickListener(this);
        findViewById(R.id.setting_privacy_layout_click).setOnClickListener(this);
        findViewById(R.id.setting_upload_logs_layout_click).setOnClickListener(this);
        findViewById(R.id.setting_logout_btn).setOnClickListener(this);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_user_info_layout_click://个人资料
                startActivity(UserInfoAct.class);
                break;
            case R.id.setting_use_help_layout_click://使用帮助
                startActivity(UseHelpAct.class);
                break;
            case R.id.setting_about_layout_click://关于
                startActivity(AboutHereAct.class);
                break;
            case R.id.setting_privacy_layout_click://隐私声明
                startActivity(PrivacyStatementAct.class);
                break;
            case R.id.setting_upload_logs_layout_click://上传日志
                ALRA.uploadLogs();
                break;
            case R.id.setting_logout_btn://退出登录
                logout();
                break;
            default:
                break;
        }
    }

    /**
     * Marks the account signed out and drops the push alias (LoginPresenter.cleanUserInfo, which
     * finishes in the background), then leaves every open screen for the login screen.
     */
    private void logout() {
        new LoginPresenter().cleanUserInfo(getApplicationContext());
        startActivity(LoginAct.class);
        ActivityCollector.finishAllActivities();
    }
}
