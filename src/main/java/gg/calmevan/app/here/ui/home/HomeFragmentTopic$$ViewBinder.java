/*
 * Implements ButterKnife's ViewBinder for HomeFragmentTopic. bind looks up three required views in
 * the source by id and casts them into the fragment's refresh layout, feed list and
 * empty-placeholder fields. unbind nulls the same three fields so the fragment no longer holds
 * those views.
 */
package gg.calmevan.app.here.ui.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import gg.calmevan.app.here.R;

public class HomeFragmentTopic$$ViewBinder<T extends HomeFragmentTopic> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.home_fra_all_refreshLayout, "field 'topic_fra_refreshLayout'");
    target.topic_fra_refreshLayout = finder.castView(view, R.id.home_fra_all_refreshLayout, "field 'topic_fra_refreshLayout'");
    view = finder.findRequiredView(source, R.id.fragment_all_list, "field 'fragment_all_list'");
    target.fragment_all_list = finder.castView(view, R.id.fragment_all_list, "field 'fragment_all_list'");
    view = finder.findRequiredView(source, R.id.layout_empty_pic, "field 'layout_empty_pic'");
    target.layout_empty_pic = finder.castView(view, R.id.layout_empty_pic, "field 'layout_empty_pic'");
  }

  @Override
  public void unbind(T target) {
    // All three fields are null after this, so bind must run again before the fragment touches
    // these views.
    target.topic_fra_refreshLayout = null;
    target.fragment_all_list = null;
    target.layout_empty_pic = null;
  }
}
