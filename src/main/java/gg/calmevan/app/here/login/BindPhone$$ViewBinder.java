/*
 * Butter Knife binder for BindPhone: it looks up each view by id, stores five of them in the
 * activity's fields, and routes clicks from three of them to onViewClick. unbind clears those
 * fields again.
 */
package gg.calmevan.app.here.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import gg.calmevan.app.here.R;

// Generated code from Butter Knife. Do not modify!
public class BindPhone$$ViewBinder<T extends BindPhone> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at bind time if the id is absent from the layout, and castView checks
    // that the view fits the field's type.
    view = finder.findRequiredView(source, R.id.bind_phone_et_phone, "field 'bind_phone_et_phone'");
    target.bind_phone_et_phone = finder.castView(view, R.id.bind_phone_et_phone, "field 'bind_phone_et_phone'");
    view = finder.findRequiredView(source, R.id.bind_phone_tv_get_code, "field 'bind_phone_tv_get_code' and method 'onViewClick'");
    target.bind_phone_tv_get_code = finder.castView(view, R.id.bind_phone_tv_get_code, "field 'bind_phone_tv_get_code'");
    // The debouncing listener drops a click that comes before the previous one has been handled,
    // so onViewClick does not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bind_phone_et_code, "field 'bind_phone_et_code'");
    target.bind_phone_et_code = finder.castView(view, R.id.bind_phone_et_code, "field 'bind_phone_et_code'");
    view = finder.findRequiredView(source, R.id.bind_phone_et_pass, "field 'bind_phone_et_pass'");
    target.bind_phone_et_pass = finder.castView(view, R.id.bind_phone_et_pass, "field 'bind_phone_et_pass'");
    view = finder.findRequiredView(source, R.id.bind_phone_btn_finish, "field 'bind_phone_btn_finish' and method 'onViewClick'");
    target.bind_phone_btn_finish = finder.castView(view, R.id.bind_phone_btn_finish, "field 'bind_phone_btn_finish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClick(p0);
      }
    });
    // The skip view gets only a click handler; the activity keeps no field for it, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.bind_phone_tv_skip, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Nulling the fields drops the activity's references to the views; the click listeners stay set
   * on the views themselves.
   */
  @Override public void unbind(T target) {
    target.bind_phone_et_phone = null;
    target.bind_phone_tv_get_code = null;
    target.bind_phone_et_code = null;
    target.bind_phone_et_pass = null;
    target.bind_phone_btn_finish = null;
  }
}
