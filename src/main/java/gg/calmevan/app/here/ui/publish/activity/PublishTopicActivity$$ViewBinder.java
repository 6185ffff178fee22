/*
 * Wires PublishTopicActivity's views and clicks by resource id. bind looks up each required view
 * and casts it into the target's fields. It then puts a DebouncingOnClickListener, which ignores
 * rapid repeat taps, on four click targets. unbind clears only the five view fields and leaves the
 * listeners in place.
 */
package gg.calmevan.app.here.ui.publish.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import gg.calmevan.app.here.R;

public class PublishTopicActivity$$ViewBinder<T extends gg.calmevan.app.here.ui.publish.activity.PublishTopicActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing, and the description string names the field
    // or method in that error.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.title_bar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.et_topic, "field 'mEtTopic'");
    target.mEtTopic = finder.castView(view, R.id.et_topic, "field 'mEtTopic'");
    view = finder.findRequiredView(source, R.id.tv_tags, "field 'mTvTags'");
    target.mTvTags = finder.castView(view, R.id.tv_tags, "field 'mTvTags'");
    view = finder.findRequiredView(source, R.id.iv_image, "field 'mIvImage'");
    target.mIvImage = finder.castView(view, R.id.iv_image, "field 'mIvImage'");
    view = finder.findRequiredView(source, R.id.rl_content_image, "field 'mRlContentImage'");
    target.mRlContentImage = finder.castView(view, R.id.rl_content_image, "field 'mRlContentImage'");
    view = finder.findRequiredView(source, R.id.tv_click_add_image, "method 'onViewClicked'");
    // Three click targets pass the tapped view on, so onViewClicked can tell them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    view = finder.findRequiredView(source, R.id.iv_click_image_close, "method 'onImageCloseClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The close button calls onImageCloseClicked with no argument, because that method needs
        // no view.
        target.onImageCloseClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mTitleBar = null;
    target.mEtTopic = null;
    target.mTvTags = null;
    target.mIvImage = null;
    target.mRlContentImage = null;
  }
}
