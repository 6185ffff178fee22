/*
 * Binds the activity's title bar and body container: bind finds the required title_bar and fl_body
 * views and casts them into mTitleBar and mFrameLayout.
 */
package gg.calmevan.app.here.ui.publish.activity;

import android.view.View;

public class WholeHouseSpaceActivity$$ViewBinder<T extends gg.calmevan.app.here.ui.publish.activity.WholeHouseSpaceActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, gg.calmevan.app.here.R.id.title_bar, "field 'mTitleBar'");
        target.mTitleBar = finder.castView(view, gg.calmevan.app.here.R.id.title_bar, "field 'mTitleBar'");
        view = finder.findRequiredView(source, gg.calmevan.app.here.R.id.fl_body, "field 'mFrameLayout'");
        target.mFrameLayout = finder.castView(view, gg.calmevan.app.here.R.id.fl_body, "field 'mFrameLayout'");
    }

    @Override
    public void unbind(T target) {
        // unbind nulls both fields so the activity no longer references the released views.
        target.mTitleBar = null;
        target.mFrameLayout = null;
    }
}
