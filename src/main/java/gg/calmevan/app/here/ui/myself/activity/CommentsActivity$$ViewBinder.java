/*
 * Looks up the title bar, comment list and refresh layout by id in a CommentsActivity view, casts
 * each one to its field type and stores it on the target, while unbind sets the same three fields
 * back to null.
 */
package gg.calmevan.app.here.ui.myself.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import cn.alrelio.app.common.widget.SimpleTitleBar;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import gg.calmevan.app.here.R;

public class CommentsActivity$$ViewBinder<T extends CommentsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, final Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
    target.mTitleBar = (SimpleTitleBar) finder.castView(view, R.id.title_bar, "field 'mTitleBar'");
    view = (View) finder.findRequiredView(source, R.id.rv_list, "field 'mRvList'");
    target.mRvList = (RecyclerView) finder.castView(view, R.id.rv_list, "field 'mRvList'");
    view = (View) finder.findRequiredView(source, R.id.srl_refresh_layout, "field 'mSrlRefreshLayout'");
    target.mSrlRefreshLayout = (SmartRefreshLayout) finder.castView(view, R.id.srl_refresh_layout, "field 'mSrlRefreshLayout'");
  }

  @Override
  public void unbind(final T target) {
    // Once these fields are cleared, any later use of them in the activity finds null.
    target.mTitleBar = null;
    target.mRvList = null;
    target.mSrlRefreshLayout = null;
  }
}
