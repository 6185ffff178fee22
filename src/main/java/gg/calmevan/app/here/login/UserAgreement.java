/*
 * Shows the user agreement layout with a back button that closes the screen; it uses no presenter,
 * so initPresenter is empty.
 */
package gg.calmevan.app.here.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import cn.alrelio.app.base.base.BaseActivity;

import gg.calmevan.app.here.R;

public class UserAgreement extends BaseActivity {
    @Bind(R.id.user_agreement_iv_back)
    ImageView user_agreement_iv_back;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_agreement;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // The binder only fills this field, so the click handler that closes the screen is
        // attached here.
        user_agreement_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void initPresenter() {

    }
}
