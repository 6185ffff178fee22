/*
 * Wires TopicDetailAct's refresh layout, title bar and discussion list to their fields. bind looks
 * up each view by id in source through the finder and casts it to the field's type. unbind sets
 * the same three fields back to null.
 */
package gg.calmevan.app.here.ui.home.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import cn.alrelio.app.common.widget.SimpleTitleBar;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import gg.calmevan.app.here.R;

public class TopicDetailAct$$ViewBinder<T extends gg.calmevan.app.here.ui.home.activity.TopicDetailAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is not found in source, and the quoted field name is the
    // text that describes which binding failed.
    view = finder.findRequiredView(source, gg.calmevan.app.here.R.id.topic_detail_refreshLayout, "field 'mSrlRefreshLayout'");
    target.mSrlRefreshLayout = finder.castView(view, gg.calmevan.app.here.R.id.topic_detail_refreshLayout, "field 'mSrlRefreshLayout'");
    view = finder.findRequiredView(source, gg.calmevan.app.here.R.id.title_bar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, gg.calmevan.app.here.R.id.title_bar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, gg.calmevan.app.here.R.id.topic_detail_list, "field 'mRvList'");
    target.mRvList = finder.castView(view, gg.calmevan.app.here.R.id.topic_detail_list, "field 'mRvList'");
  }

  @Override
  public void unbind(T target) {
    target.mSrlRefreshLayout = null;
    target.mTitleBar = null;
    target.mRvList = null;
  }
}
