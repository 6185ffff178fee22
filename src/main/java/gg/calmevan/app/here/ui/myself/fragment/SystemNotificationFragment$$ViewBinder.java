/*
 * Binds SystemNotificationFragment's refresh layout and notification list fields to their views by
 * resource id, and sets both back to null on unbind.
 */
package gg.calmevan.app.here.ui.myself.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import gg.calmevan.app.here.R;

public class SystemNotificationFragment$$ViewBinder<T extends SystemNotificationFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the inflated layout, so a renamed id fails
    // at bind time. castView checks the view's type, and the quoted field name appears in either
    // error.
    view = finder.findRequiredView(source, R.id.system_notification_refreshLayout, "field 'system_notification_refreshLayout'");
    target.system_notification_refreshLayout = finder.castView(view, R.id.system_notification_refreshLayout, "field 'system_notification_refreshLayout'");
    view = finder.findRequiredView(source, R.id.system_notification_list, "field 'system_notification_list'");
    target.system_notification_list = finder.castView(view, R.id.system_notification_list, "field 'system_notification_list'");
  }

  /**
   * Clearing both fields releases the views; any use of them after unbind sees null.
   */
  @Override public void unbind(T target) {
    target.system_notification_refreshLayout = null;
    target.system_notification_list = null;
  }
}
