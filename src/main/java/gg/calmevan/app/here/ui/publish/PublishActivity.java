/*
 * Screen that only supplies its layout resource to the base activity; its view setup and presenter
 * hooks do nothing.
 */
package gg.calmevan.app.here.ui.publish;

import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.alrelio.app.base.base.BaseActivity;

import gg.calmevan.app.here.R;

public class PublishActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.act_publish;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void initPresenter() {

    }
}
