/*
 * Binds AboutMeFragment's refresh layout and message list fields to their views by resource id
 * when the fragment's view is created, and sets both back to null on unbind.
 */
package gg.calmevan.app.here.ui.myself.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import gg.calmevan.app.here.R;

public class AboutMeFragment$$ViewBinder<T extends AboutMeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // With findRequiredView, a missing id throws instead of returning null. castView then converts
    // the view to the field's type, and the quoted field name appears in either error message.
    view = finder.findRequiredView(source, R.id.about_me_refreshLayout, "field 'about_me_refreshLayout'");
    target.about_me_refreshLayout = finder.castView(view, R.id.about_me_refreshLayout, "field 'about_me_refreshLayout'");
    view = finder.findRequiredView(source, R.id.about_me_list, "field 'about_me_list'");
    target.about_me_list = finder.castView(view, R.id.about_me_list, "field 'about_me_list'");
  }

  /**
   * Dropping both references keeps the fragment from holding views after its layout is gone; until
   * the next bind, both fields are null.
   */
  @Override public void unbind(T target) {
    target.about_me_refreshLayout = null;
    target.about_me_list = null;
  }
}
