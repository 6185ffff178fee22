/*
 * Connects the seven view fields of TopicDetailListItemVH.TopicVH to views in the row layout, and
 * clears them again. TopicDetailListItemVH.bindView reaches bind through
 * ButterKnife.bind(mTopicVH, itemView). For each field, bind looks the id up in source with
 * findRequiredView, then casts the result to the field's declared type with castView. unbind nulls
 * the same fields. A missing id or a wrong view type makes ButterKnife throw while binding.
 */
package gg.calmevan.app.here.widget;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import gg.calmevan.app.here.R;
import gg.calmevan.app.here.utils.PublicHeadImageView;
import gg.calmevan.app.here.utils.PublicNameTextView;

public class TopicDetailListItemVH$TopicVH$$ViewBinder<T extends TopicDetailListItemVH.TopicVH> implements ButterKnife.ViewBinder<T> {
	/**
	 * source is the item view passed to ButterKnife.bind, and the local view is reused for each
	 * lookup before its cast.
	 */
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// The quoted field name is used only in the error message ButterKnife raises when the id
		// is absent or the cast fails.
		view = (View) finder.findRequiredView(source, R.id.topic_head_img, "field 'mTopicHeadImg'");
		target.mTopicHeadImg = (PublicHeadImageView) finder.castView(view, R.id.topic_head_img, "field 'mTopicHeadImg'");
		view = (View) finder.findRequiredView(source, R.id.topic_user_name, "field 'mTopicUserName'");
		target.mTopicUserName = (PublicNameTextView) finder.castView(view, R.id.topic_user_name, "field 'mTopicUserName'");
		view = (View) finder.findRequiredView(source, R.id.topic_var_date, "field 'mTopicVarDate'");
		target.mTopicVarDate = (TextView) finder.castView(view, R.id.topic_var_date, "field 'mTopicVarDate'");
		view = (View) finder.findRequiredView(source, R.id.topic_follow_btn, "field 'mTopicFollowBtn'");
		target.mTopicFollowBtn = (Button) finder.castView(view, R.id.topic_follow_btn, "field 'mTopicFollowBtn'");
		view = (View) finder.findRequiredView(source, R.id.topic_tv_topic, "field 'mTopicTvTopic'");
		target.mTopicTvTopic = (TextView) finder.castView(view, R.id.topic_tv_topic, "field 'mTopicTvTopic'");
		view = (View) finder.findRequiredView(source, R.id.topic_tv_intro, "field 'mTopicTvIntro'");
		target.mTopicTvIntro = (TextView) finder.castView(view, R.id.topic_tv_intro, "field 'mTopicTvIntro'");
		view = (View) finder.findRequiredView(source, R.id.topic_img, "field 'mTopicImg'");
		target.mTopicImg = (ImageView) finder.castView(view, R.id.topic_img, "field 'mTopicImg'");
	}

	@Override public void unbind(T target) {
		target.mTopicHeadImg = null;
		target.mTopicUserName = null;
		target.mTopicVarDate = null;
		target.mTopicFollowBtn = null;
		target.mTopicTvTopic = null;
		target.mTopicTvIntro = null;
		target.mTopicImg = null;
	}
}
