/*
 * Looks up FavorFragment's refresh layout, list view and empty-state container by id in the given
 * source and stores them in its fields. unbind sets all three fields back to null.
 */
package gg.calmevan.app.here.ui.home;

import android.view.View;

import butterknife.ButterKnife;

import gg.calmevan.app.here.R;

public class FavorFragment$$ViewBinder<T extends FavorFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The refresh layout has the same id, home_fra_all_refreshLayout, that ComFra binds, so both
    // layouts define a view with that id.
    view = finder.findRequiredView(source, R.id.home_fra_all_refreshLayout, "field 'topic_fra_refreshLayout'");
    target.topic_fra_refreshLayout = finder.castView(view, R.id.home_fra_all_refreshLayout, "field 'topic_fra_refreshLayout'");
    view = finder.findRequiredView(source, R.id.fragment_all_list, "field 'fragment_all_list'");
    target.fragment_all_list = finder.castView(view, R.id.fragment_all_list, "field 'fragment_all_list'");
    view = finder.findRequiredView(source, R.id.layout_empty_pic, "field 'layout_empty_pic'");
    target.layout_empty_pic = finder.castView(view, R.id.layout_empty_pic, "field 'layout_empty_pic'");
  }

  @Override
  public void unbind(T target) {
    target.topic_fra_refreshLayout = null;
    target.fragment_all_list = null;
    target.layout_empty_pic = null;
  }
}
