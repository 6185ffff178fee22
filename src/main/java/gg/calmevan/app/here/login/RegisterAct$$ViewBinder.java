/*
 * Connects RegisterAct to its layout. bind looks up each required view in source by id, casts it
 * and stores it in the activity's matching field. It also wires four clickable views to the single
 * onViewClick handler, and unbind clears the stored fields again.
 */
package gg.calmevan.app.here.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import gg.calmevan.app.here.R;

public class RegisterAct$$ViewBinder<T extends RegisterAct> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an exception carrying the description text when the id is
        // absent, so a layout without this view stops binding here instead of leaving a null
        // field.
        view = (View) finder.findRequiredView(source, R.id.register_et_phone, "field 'register_et_phone'");
        target.register_et_phone = (EditText) finder.castView(view, R.id.register_et_phone, "field 'register_et_phone'");
        view = (View) finder.findRequiredView(source, R.id.register_tv_get_code, "field 'register_tv_get_code' and method 'onViewClick'");
        target.register_tv_get_code = (TextView) finder.castView(view, R.id.register_tv_get_code, "field 'register_tv_get_code'");
        // The debouncing listener drops further clicks until the main thread has handled the
        // current one, so a fast double tap reaches onViewClick once; that handler tells the views
        // apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.register_et_code, "field 'register_et_code'");
        target.register_et_code = (EditText) finder.castView(view, R.id.register_et_code, "field 'register_et_code'");
        view = (View) finder.findRequiredView(source, R.id.register_et_pass, "field 'register_et_pass'");
        target.register_et_pass = (EditText) finder.castView(view, R.id.register_et_pass, "field 'register_et_pass'");
        view = (View) finder.findRequiredView(source, R.id.register_btn_finish, "field 'register_btn_finish' and method 'onViewClick'");
        target.register_btn_finish = (Button) finder.castView(view, R.id.register_btn_finish, "field 'register_btn_finish'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        // The back and agreement views are wired only for clicks and get no field, so unbind has
        // nothing to clear for them.
        view = (View) finder.findRequiredView(source, R.id.register_iv_back, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.register_tv_user_agreement, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    /**
     * Only the fields are nulled; the click listeners stay attached to the views.
     */
    @Override public void unbind(T target) {
        target.register_et_phone = null;
        target.register_tv_get_code = null;
        target.register_et_code = null;
        target.register_et_pass = null;
        target.register_btn_finish = null;
    }
}
