/*
 * Provides a list row holder that extends CommentListItemVH and draws a topic header instead of a
 * comment when its layout holds a topic marker view. bindView checks for that marker: if it is
 * found, it creates a TopicVH, binds its views and calls initView; if not, it uses the parent's
 * comment binding. Every later setter writes through mTopicVH. These setters may be called only on
 * topic rows, because on comment rows mTopicVH is null and any of them throws
 * NullPointerException.
 */
package gg.calmevan.app.here.widget;

import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.alrelio.app.base.utils.ImageLoaderUtils;

import gg.calmevan.app.here.R;
import gg.calmevan.app.here.utils.PublicHeadImageView;
import gg.calmevan.app.here.utils.PublicNameTextView;

public class TopicDetailListItemVH extends CommentListItemVH
{
	public enum Mode {TOPIC}


	/**
	 * Is null unless bindView found the topic marker in the layout.
	 */
	private TopicVH mTopicVH;

	public TopicDetailListItemVH(final View itemView) {
		super(itemView);
	}

	@Override
	protected void bindView(final View itemView) {
		// Whether the inflated layout contains this marker is the only thing that decides between
		// topic binding and comment binding.
		if(itemView.findViewById(R.id.v_topic_special_identifier) != null) {
			mTopicVH = new TopicVH();
			ButterKnife.bind(mTopicVH, itemView);
			// mContent has no @Bind, so it is looked up by hand here; it stays null if the layout
			// lacks ll_root_sub.
			mTopicVH.mContent = itemView.findViewById(R.id.ll_root_sub);
			initView();
		} else {
			super.bindView(itemView);
		}
	}

	/**
	 * Runs once, right after the topic views are bound, and only for topic rows; the body is
	 * empty.
	 */
	public void initView(){

	}


	/**
	 * Passes the same row context and owner id to both the avatar and the name view through their
	 * own init methods.
	 */
	public void initAvatarClickInfo(String topicOwnerId) {
		mTopicVH.mTopicHeadImg.init(itemView.getContext(), topicOwnerId);
		mTopicVH.mTopicUserName.init(itemView.getContext(), topicOwnerId);
	}

	public void setOnClickFollowListener(View.OnClickListener onClickFollowListener) {
		mTopicVH.mTopicFollowBtn.setOnClickListener(onClickFollowListener);
	}

	/**
	 * Loads the avatar rounded through ImageLoaderUtils.displayRound; the name and date are set as
	 * plain text.
	 */
	public void makeTopicOwnerInfo(String ownerImg, String ownerName, String topicVarDate) {
		ImageLoaderUtils.displayRound(itemView.getContext(), mTopicVH.mTopicHeadImg, ownerImg);
		mTopicVH.mTopicUserName.setText(ownerName);
		mTopicVH.mTopicVarDate.setText(topicVarDate);
	}


	/**
	 * Switches only the button background between the select and unselect drawables; its text and
	 * listener are not touched.
	 */
	public void makeFollowStatus(boolean isFollowed) {
		if(isFollowed)
			mTopicVH.mTopicFollowBtn.setBackgroundResource(R.drawable.follow_button_shape_select);
		else
			mTopicVH.mTopicFollowBtn.setBackgroundResource(R.drawable.follow_button_shape_unselect);
	}


	/**
	 * GONE removes the button's layout space, so no empty gap is left where it was.
	 */
	public void makeFollowVisible(boolean visible) {
		if(visible)
			mTopicVH.mTopicFollowBtn.setVisibility(View.VISIBLE);
		else
			mTopicVH.mTopicFollowBtn.setVisibility(View.GONE);
	}

	/**
	 * Parses h as HTML into styled text in the same view that makeTopicContent fills with plain
	 * text.
	 */
	public void makeTopicContentFromHtml(String h) {
		mTopicVH.mTopicTvTopic.setText(Html.fromHtml(h));
	}

	public void makeTopicContent(String content) {
		mTopicVH.mTopicTvTopic.setText(content);
	}

	public void makeTopicTags(String tags) {
		mTopicVH.mTopicTvIntro.setText(tags);
		// The color is applied on every call, so a reused row shows its tags in textColorPrimary
		// whatever an earlier bind set.
		mTopicVH.mTopicTvIntro.setTextColor(itemView.getContext().getResources().getColor(R.color.textColorPrimary));
	}

	public void makeTopicImage(String imgUrl) {
		// A null URL or an empty URL hides the image; any other string shows the image and starts
		// loading it.
		if(imgUrl == null || imgUrl.equals(""))
			mTopicVH.mTopicImg.setVisibility(View.GONE);
		else {
			// Visibility is restored on purpose, because an earlier call with an empty URL on this
			// same holder may have set it to GONE.
			mTopicVH.mTopicImg.setVisibility(View.VISIBLE);
			ImageLoaderUtils.display(itemView.getContext(), mTopicVH.mTopicImg, imgUrl);
		}
	}



	class TopicVH
	{
		/** 用户头像*/
		@Bind(R.id.topic_head_img)
		PublicHeadImageView mTopicHeadImg;

		/** 用户名*/
		@Bind(R.id.topic_user_name)
		PublicNameTextView mTopicUserName;

		/** 发表时间*/
		@Bind(R.id.topic_var_date)
		TextView mTopicVarDate;

		/** 关注按钮*/
		@Bind(R.id.topic_follow_btn)
		Button mTopicFollowBtn;

		/** 主题内容*/
		@Bind(R.id.topic_tv_topic)
		TextView mTopicTvTopic;

		/** 内容TAGS*/
		@Bind(R.id.topic_tv_intro)
		TextView mTopicTvIntro;

		/** 图片*/
		@Bind(R.id.topic_img)
		ImageView mTopicImg;

		View mContent;


	}
}
