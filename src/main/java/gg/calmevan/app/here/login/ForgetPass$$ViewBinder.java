/*
 * Wires the password-reset screen's views into a ForgetPass instance. bind looks up each required
 * view by id in source, casts it, stores it in the matching field, and gives three of the views a
 * debouncing click listener that forwards to onViewClick. unbind nulls the five stored fields so
 * the target no longer holds the views.
 */
package gg.calmevan.app.here.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import gg.calmevan.app.here.R;

public class ForgetPass$$ViewBinder<T extends ForgetPass> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.forget_pass_et_phone, "field 'forget_pass_et_phone'");
    target.forget_pass_et_phone = finder.castView(view, R.id.forget_pass_et_phone, "field 'forget_pass_et_phone'");
    // The description names both the field and the method, so a lookup failure for this id reports
    // both of its uses.
    view = finder.findRequiredView(source, R.id.forget_pass_tv_get_code, "field 'forget_pass_tv_get_code' and method 'onViewClick'");
    target.forget_pass_tv_get_code = finder.castView(view, R.id.forget_pass_tv_get_code, "field 'forget_pass_tv_get_code'");
    // DebouncingOnClickListener calls doClick in place of onClick and drops rapid repeat clicks,
    // so one tap reaches onViewClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.forget_pass_et_code, "field 'forget_pass_et_code'");
    target.forget_pass_et_code = finder.castView(view, R.id.forget_pass_et_code, "field 'forget_pass_et_code'");
    view = finder.findRequiredView(source, R.id.forget_pass_et_pass, "field 'forget_pass_et_pass'");
    target.forget_pass_et_pass = finder.castView(view, R.id.forget_pass_et_pass, "field 'forget_pass_et_pass'");
    view = finder.findRequiredView(source, R.id.forget_pass_btn_finish, "field 'forget_pass_btn_finish' and method 'onViewClick'");
    target.forget_pass_btn_finish = finder.castView(view, R.id.forget_pass_btn_finish, "field 'forget_pass_btn_finish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The back icon gets only a listener and is never stored in a field, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.forget_pass_iv_back, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Clears only the fields; the click listeners stay set on the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.forget_pass_et_phone = null;
    target.forget_pass_tv_get_code = null;
    target.forget_pass_et_code = null;
    target.forget_pass_et_pass = null;
    target.forget_pass_btn_finish = null;
  }
}
