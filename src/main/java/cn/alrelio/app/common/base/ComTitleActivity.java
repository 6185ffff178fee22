/*
 * Activity base that puts a subclass layout under a shared title bar. getLayoutId supplies
 * common_content, and once that is set the layout from getContentLayoutId is inflated into the
 * common_content LinearLayout. Clicking the title bar's left area finishes the activity.
 */
package cn.alrelio.app.common.base;

import android.view.View;
import android.widget.LinearLayout;

import cn.alrelio.app.base.base.BaseActivity;
import cn.alrelio.app.base.base.BasePresenter;
import cn.alrelio.app.common.R;
import cn.alrelio.app.common.widget.SimpleTitleBar;

/**
 * <p>
 * 包含标题栏XML
 * </p>
 *
 */

public abstract class ComTitleActivity<P extends BasePresenter> extends BaseActivity<P> {

    protected SimpleTitleBar mTitleBar;

    @Override
    public int getLayoutId() {
        return R.layout.common_content;
    }


    abstract public int getContentLayoutId();

    @Override
    protected void doAfterSetContentView() {
        LinearLayout contentLayout = findViewById( R.id.common_content );
        View contentView = getLayoutInflater().inflate( getContentLayoutId(), null );
        contentLayout.addView( contentView );
        // The content fills the container in both directions. This replaces the default params
        // that addView gives a view inflated without a parent.
        contentView.setLayoutParams( new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT ) );

        mTitleBar = findViewById( R.id.title_bar );
        mTitleBar.setLeftLayoutClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        } );
        // super runs last, so base-class work in this hook finds the content view and title bar
        // already in place.
        super.doAfterSetContentView();
    }

}
