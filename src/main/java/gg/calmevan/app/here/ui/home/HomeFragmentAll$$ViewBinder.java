/*
 * Looks up the refresh layout and the list by resource id in the source and stores them on the
 * target fragment's fields; unbind clears both fields so the target keeps no view references.
 */
package gg.calmevan.app.here.ui.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import gg.calmevan.app.here.R;

public class HomeFragmentAll$$ViewBinder<T extends HomeFragmentAll> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the layout, and its message carries the
    // quoted field name.
    view = finder.findRequiredView(source, R.id.home_fra_all_refreshLayout, "field 'home_fra_all_refreshLayout'");
    target.home_fra_all_refreshLayout = finder.castView(view, R.id.home_fra_all_refreshLayout, "field 'home_fra_all_refreshLayout'");
    view = finder.findRequiredView(source, R.id.fragment_all_list, "field 'fragment_all_list'");
    target.fragment_all_list = finder.castView(view, R.id.fragment_all_list, "field 'fragment_all_list'");
  }

  @Override
  public void unbind(T target) {
    target.home_fra_all_refreshLayout = null;
    target.fragment_all_list = null;
  }
}
