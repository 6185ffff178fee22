/*
 * Binds the four view fields that DiscussionActivity declares with @Bind to the views of its
 * layout, and clears them again on unbind.
 */
package gg.calmevan.app.here.ui.myself.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.alrelio.app.common.widget.SimpleTitleBar;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import gg.calmevan.app.here.R;

public class DiscussionActivity$$ViewBinder<T extends DiscussionActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each required view is looked up by id and then cast into its field. The quoted field
        // name goes into the error raised when a view is missing or has the wrong type.
        view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
        target.mTitleBar = finder.castView(view, R.id.title_bar, "field 'mTitleBar'");
        view = finder.findRequiredView(source, R.id.layout_empty_pic, "field 'layout_empty_pic'");
        target.layout_empty_pic = finder.castView(view, R.id.layout_empty_pic, "field 'layout_empty_pic'");
        view = finder.findRequiredView(source, R.id.rv_list, "field 'mRvList'");
        target.mRvList = finder.castView(view, R.id.rv_list, "field 'mRvList'");
        view = finder.findRequiredView(source, R.id.srl_refresh_layout, "field 'mSrlRefreshLayout'");
        target.mSrlRefreshLayout = finder.castView(view, R.id.srl_refresh_layout, "field 'mSrlRefreshLayout'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the activity's references to its views, so none of them is used
        // after unbinding.
        target.mTitleBar = null;
        target.layout_empty_pic = null;
        target.mRvList = null;
        target.mSrlRefreshLayout = null;
    }
}
