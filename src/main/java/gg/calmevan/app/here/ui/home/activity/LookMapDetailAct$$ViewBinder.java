/*
 * Wires three views of a LookMapDetailAct layout into its fields and clears them again. bind looks
 * up each id through the finder, casts the view to the field's type and stores it. unbind nulls
 * the same three fields.
 */
package gg.calmevan.app.here.ui.home.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import cn.alrelio.app.common.widget.SimpleTitleBar;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import gg.calmevan.app.here.R;

// Generated code from Butter Knife. Do not modify!
public class LookMapDetailAct$$ViewBinder<T extends LookMapDetailAct> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when the id is missing from the source. The description string names
   * the field in that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topic_detail_refreshLayout, "field 'mSrlRefreshLayout'");
    target.mSrlRefreshLayout = (SmartRefreshLayout) finder.castView(view, R.id.topic_detail_refreshLayout, "field 'mSrlRefreshLayout'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
    target.mTitleBar = (SimpleTitleBar) finder.castView(view, R.id.title_bar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.topic_detail_list, "field 'mRvList'");
    target.mRvList = (RecyclerView) finder.castView(view, R.id.topic_detail_list, "field 'mRvList'");
  }

  /**
   * Drops all three view references so the target no longer holds them.
   */
  @Override public void unbind(T target) {
    target.mSrlRefreshLayout = null;
    target.mTitleBar = null;
    target.mRvList = null;
  }
}
