/*
 * Binds the activity's title bar: bind looks up the required title_bar view and casts it into
 * mTitleBar, and unbind sets that field back to null.
 */
package gg.calmevan.app.here.ui.publish.activity;

import android.view.View;

public class WholeHouseDescriptionActivity$$ViewBinder<T extends gg.calmevan.app.here.ui.publish.activity.WholeHouseDescriptionActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A layout without title_bar makes findRequiredView throw at bind time, naming this field.
        view = finder.findRequiredView(source, gg.calmevan.app.here.R.id.title_bar, "field 'mTitleBar'");
        target.mTitleBar = finder.castView(view, gg.calmevan.app.here.R.id.title_bar, "field 'mTitleBar'");
    }

    @Override
    public void unbind(T target) {
        target.mTitleBar = null;
    }
}
