/*
 * Binds UserAgreement's back button: bind finds the required view by id, casts it to ImageView and
 * stores it in the activity's field, and unbind sets that field back to null.
 */
package gg.calmevan.app.here.login;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import gg.calmevan.app.here.R;

public class UserAgreement$$ViewBinder<T extends UserAgreement> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.user_agreement_iv_back, "field 'user_agreement_iv_back'");
        target.user_agreement_iv_back = (ImageView) finder.castView(view, R.id.user_agreement_iv_back, "field 'user_agreement_iv_back'");
    }

    @Override public void unbind(T target) {
        target.user_agreement_iv_back = null;
    }
}
