/*
 * Shows the privacy statement in a WebView from a page bundled with the app, with a back image
 * that closes the screen.
 */
package gg.calmevan.app.here.ui.myself.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Bind;

import cn.alrelio.app.base.base.BaseActivity;

import gg.calmevan.app.here.R;

public class PrivacyStatementAct extends BaseActivity {

    @Bind(R.id.webView)
    WebView webView;
    @Bind(R.id.iv_back)
    ImageView iv_back;

    @Override
    public int getLayoutId() {
        return R.layout.activity_privacy_statement;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        webView.loadUrl("file:///android_asset/statement.html");//加载本地文件
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initPresenter() {

    }
}
