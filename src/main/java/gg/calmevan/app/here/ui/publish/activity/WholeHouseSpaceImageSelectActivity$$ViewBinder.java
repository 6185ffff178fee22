/*
 * Binds the activity's title bar and image grid: bind finds the required title_bar and rv_img_list
 * views and casts them into mTitleBar and mRvImgList, and unbind clears both fields.
 */
package gg.calmevan.app.here.ui.publish.activity;

import android.view.View;

public class WholeHouseSpaceImageSelectActivity$$ViewBinder<T extends gg.calmevan.app.here.ui.publish.activity.WholeHouseSpaceImageSelectActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, gg.calmevan.app.here.R.id.title_bar, "field 'mTitleBar'");
        target.mTitleBar = finder.castView(view, gg.calmevan.app.here.R.id.title_bar, "field 'mTitleBar'");
        // castView casts the view to the type that mRvImgList declares and throws if the view has
        // another type.
        view = finder.findRequiredView(source, gg.calmevan.app.here.R.id.rv_img_list, "field 'mRvImgList'");
        target.mRvImgList = finder.castView(view, gg.calmevan.app.here.R.id.rv_img_list, "field 'mRvImgList'");
    }

    @Override
    public void unbind(T target) {
        target.mTitleBar = null;
        target.mRvImgList = null;
    }
}
