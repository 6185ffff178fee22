/*
 * Looks up ComFra's refresh layout and list view by id in the given source and stores them in its
 * fields. unbind sets both fields back to null so the fragment keeps no view references.
 */
package gg.calmevan.app.here.ui.home;

import android.view.View;

import butterknife.ButterKnife;

import gg.calmevan.app.here.R;

public class ComFra$$ViewBinder<T extends ComFra> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the target field in the error raised when no view with this id
    // is found.
    view = finder.findRequiredView(source, R.id.home_fra_all_refreshLayout, "field 'comFraRefreshLayout'");
    target.comFraRefreshLayout = finder.castView(view, R.id.home_fra_all_refreshLayout, "field 'comFraRefreshLayout'");
    view = finder.findRequiredView(source, R.id.frag_home_exp, "field 'homeExpRV'");
    target.homeExpRV = finder.castView(view, R.id.frag_home_exp, "field 'homeExpRV'");
  }

  @Override
  public void unbind(T target) {
    target.comFraRefreshLayout = null;
    target.homeExpRV = null;
  }
}
