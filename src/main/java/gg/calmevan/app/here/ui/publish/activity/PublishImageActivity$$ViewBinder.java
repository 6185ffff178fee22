/*
 * Binds the views of the image-publishing screen to the activity's fields and wires up its clicks.
 * bind looks up each view by id in the source and casts it into the target's field. It then
 * attaches debouncing click listeners to the image, the add-tag text and the root layout, all
 * routed to onViewClicked, which tells them apart by id. unbind nulls the four fields but leaves
 * the listeners on the views.
 */
package gg.calmevan.app.here.ui.publish.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.alrelio.app.common.widget.SimpleTitleBar;

import gg.calmevan.app.here.R;

public class PublishImageActivity$$ViewBinder<T extends PublishImageActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Every lookup is required: ButterKnife's findRequiredView throws when the id is absent,
        // and the quoted text names the field or method that needed it in the error.
        view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
        target.mTitleBar = finder.<SimpleTitleBar>castView(view, R.id.title_bar, "field 'mTitleBar'");
        // The image view is both a field and a click source, so one lookup feeds the cast and the
        // listener.
        view = finder.findRequiredView(source, R.id.iv_image, "field 'mIvImage' and method 'onViewClicked'");
        target.mIvImage = finder.<ImageView>castView(view, R.id.iv_image, "field 'mIvImage'");
        // The debouncing listener drops a click that arrives before the previous one has been
        // handled, so a double tap does not fire twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_tags, "field 'mTvTags'");
        target.mTvTags = finder.<TextView>castView(view, R.id.tv_tags, "field 'mTvTags'");
        view = finder.findRequiredView(source, R.id.et_description, "field 'mEtDescription'");
        target.mEtDescription = finder.<EditText>castView(view, R.id.et_description, "field 'mEtDescription'");
        // This view and the root layout only get listeners and are kept in no field, so unbind has
        // nothing to clear for them.
        view = finder.findRequiredView(source, R.id.tv_click_add_tag, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.root_layout, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only fields are released; listeners still hold the target through their closures until
        // the views go away.
        target.mTitleBar = null;
        target.mIvImage = null;
        target.mTvTags = null;
        target.mEtDescription = null;
    }
}
