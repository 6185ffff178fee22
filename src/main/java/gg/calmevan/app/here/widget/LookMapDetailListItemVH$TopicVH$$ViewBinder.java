/*
 * Wires the six views of a look-map topic holder from the source by id, and clears them on unbind.
 * findRequiredView makes each id mandatory, and castView fits each view to its field type. So the
 * head image and user name must be a PublicHeadImageView and a PublicNameTextView, and the image
 * must be a TagCardImageView.
 */
package gg.calmevan.app.here.widget;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import gg.calmevan.app.here.R;
import gg.calmevan.app.here.utils.PublicHeadImageView;
import gg.calmevan.app.here.utils.PublicNameTextView;

// Generated code from Butter Knife. Do not modify!
public class LookMapDetailListItemVH$TopicVH$$ViewBinder<T extends LookMapDetailListItemVH.TopicVH> implements ButterKnife.ViewBinder<T> {
  /**
   * The first missing or wrongly typed view stops the bind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topic_head_img, "field 'mTopicHeadImg'");
    target.mTopicHeadImg = finder.castView(view, R.id.topic_head_img, "field 'mTopicHeadImg'");
    view = finder.findRequiredView(source, R.id.topic_user_name, "field 'mTopicUserName'");
    target.mTopicUserName = finder.castView(view, R.id.topic_user_name, "field 'mTopicUserName'");
    view = finder.findRequiredView(source, R.id.topic_var_date, "field 'mTopicVarDate'");
    target.mTopicVarDate = finder.castView(view, R.id.topic_var_date, "field 'mTopicVarDate'");
    view = finder.findRequiredView(source, R.id.topic_follow_btn, "field 'mTopicFollowBtn'");
    target.mTopicFollowBtn = finder.castView(view, R.id.topic_follow_btn, "field 'mTopicFollowBtn'");
    view = finder.findRequiredView(source, R.id.tciv_look_map_img, "field 'mTagCardImageView'");
    target.mTagCardImageView = finder.castView(view, R.id.tciv_look_map_img, "field 'mTagCardImageView'");
    view = finder.findRequiredView(source, R.id.tv_look_map_content, "field 'mTvLookMapContent'");
    target.mTvLookMapContent = finder.castView(view, R.id.tv_look_map_content, "field 'mTvLookMapContent'");
  }

  /**
   * Nulls all six fields. The LookMapDetailListItemVH setters dereference them, so they fail with
   * a null pointer until bind runs again.
   */
  @Override public void unbind(T target) {
    target.mTopicHeadImg = null;
    target.mTopicUserName = null;
    target.mTopicVarDate = null;
    target.mTopicFollowBtn = null;
    target.mTagCardImageView = null;
    target.mTvLookMapContent = null;
  }
}
