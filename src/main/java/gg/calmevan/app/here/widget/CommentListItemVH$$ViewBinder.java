/*
 * Connects each view field of CommentListItemVH to the child view with the matching resource id,
 * and releases them again. ButterKnife calls bind once per holder with a Finder and a source,
 * which for a view holder is its item view. unbind later clears the same fields. The two methods
 * must stay in step: a field added to bind but not to unbind keeps its view referenced after
 * unbinding.
 */
package gg.calmevan.app.here.widget;

import android.view.View;

import butterknife.ButterKnife;

import gg.calmevan.app.here.R;

/**
 * The type bound lets the binder work with subclasses of CommentListItemVH, since it only touches
 * fields those subclasses inherit.
 */
public class CommentListItemVH$$ViewBinder<T extends gg.calmevan.app.here.widget.CommentListItemVH> implements ButterKnife.ViewBinder<T> {
  /**
   * Assignments run one after another with one shared temporary. Every lookup is required, so a
   * layout lacking any of these ids stops binding at that id instead of leaving a null field, and
   * the fields after it stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The top spacer is declared as a plain View, so the found view is assigned directly with no
    // castView step.
    target.mVSpaceTop = finder.findRequiredView(source, R.id.v_space_top, "field 'mVSpaceTop'");
    // The pattern for every other field: findRequiredView locates the child, then castView
    // converts it to the field's declared type, such as LinearLayout. The quoted field name is
    // only used in the error message when either step fails.
    view = finder.findRequiredView(source, R.id.ll_content_title, "field 'mLlContentTitle'");
    target.mLlContentTitle = finder.castView(view, R.id.ll_content_title, "field 'mLlContentTitle'");
    view = finder.findRequiredView(source, R.id.tv_comment_count, "field 'mTvCommentCount'");
    target.mTvCommentCount = finder.castView(view, R.id.tv_comment_count, "field 'mTvCommentCount'");
    // The avatar field is a CircleImageView, so the layout view with this id must be that class or
    // a subclass, or the cast fails.
    view = finder.findRequiredView(source, R.id.iv_comment_avatar, "field 'mIvCommentAvatar'");
    target.mIvCommentAvatar = finder.castView(view, R.id.iv_comment_avatar, "field 'mIvCommentAvatar'");
    view = finder.findRequiredView(source, R.id.tv_comment_owner_name, "field 'mTvCommentOwnerName'");
    target.mTvCommentOwnerName = finder.castView(view, R.id.tv_comment_owner_name, "field 'mTvCommentOwnerName'");
    view = finder.findRequiredView(source, R.id.tv_comment_owner_write_date, "field 'mTvCommentOwnerWriteDate'");
    target.mTvCommentOwnerWriteDate = finder.castView(view, R.id.tv_comment_owner_write_date, "field 'mTvCommentOwnerWriteDate'");
    view = finder.findRequiredView(source, R.id.ll_click_comment_avatar_and_name, "field 'mLlClickCommentAvatarAndName'");
    target.mLlClickCommentAvatarAndName = finder.castView(view, R.id.ll_click_comment_avatar_and_name, "field 'mLlClickCommentAvatarAndName'");
    view = finder.findRequiredView(source, R.id.content_name_and_date, "field 'mContentNameAndDate'");
    target.mContentNameAndDate = finder.castView(view, R.id.content_name_and_date, "field 'mContentNameAndDate'");
    view = finder.findRequiredView(source, R.id.tv_comment_owner_comment_content, "field 'mTvCommentOwnerCommentContent'");
    target.mTvCommentOwnerCommentContent = finder.castView(view, R.id.tv_comment_owner_comment_content, "field 'mTvCommentOwnerCommentContent'");
    view = finder.findRequiredView(source, R.id.iv_comment_item_avatar_right_like, "field 'mIvCommentItemAvatarRightLike'");
    target.mIvCommentItemAvatarRightLike = finder.castView(view, R.id.iv_comment_item_avatar_right_like, "field 'mIvCommentItemAvatarRightLike'");
    view = finder.findRequiredView(source, R.id.tv_reply_comment_object_name, "field 'mTvReplyCommentObjectName'");
    target.mTvReplyCommentObjectName = finder.castView(view, R.id.tv_reply_comment_object_name, "field 'mTvReplyCommentObjectName'");
    view = finder.findRequiredView(source, R.id.tv_reply_comment_object_content, "field 'mTvReplyCommentObjectContent'");
    target.mTvReplyCommentObjectContent = finder.castView(view, R.id.tv_reply_comment_object_content, "field 'mTvReplyCommentObjectContent'");
    view = finder.findRequiredView(source, R.id.ll_content_reply_comment, "field 'mLlContentReplyComment'");
    target.mLlContentReplyComment = finder.castView(view, R.id.ll_content_reply_comment, "field 'mLlContentReplyComment'");
    view = finder.findRequiredView(source, R.id.iv_comment_item_likes, "field 'mIvCommentItemLikes'");
    target.mIvCommentItemLikes = finder.castView(view, R.id.iv_comment_item_likes, "field 'mIvCommentItemLikes'");
    view = finder.findRequiredView(source, R.id.tv_comment_item_comments_count, "field 'mTvCommentItemCommentsCount'");
    target.mTvCommentItemCommentsCount = finder.castView(view, R.id.tv_comment_item_comments_count, "field 'mTvCommentItemCommentsCount'");
    view = finder.findRequiredView(source, R.id.ll_click_comment_right_like, "field 'mLlClickCommentRightLike'");
    target.mLlClickCommentRightLike = finder.castView(view, R.id.ll_click_comment_right_like, "field 'mLlClickCommentRightLike'");
    view = finder.findRequiredView(source, R.id.tv_comment_right_like_count, "field 'mTvCommentRightLikeCount'");
    target.mTvCommentRightLikeCount = finder.castView(view, R.id.tv_comment_right_like_count, "field 'mTvCommentRightLikeCount'");
    view = finder.findRequiredView(source, R.id.ll_content_comment_list_favor_likes, "field 'mLlContentCommentListFavorLikes'");
    target.mLlContentCommentListFavorLikes = finder.castView(view, R.id.ll_content_comment_list_favor_likes, "field 'mLlContentCommentListFavorLikes'");
    view = finder.findRequiredView(source, R.id.ll_click_likes, "field 'mLlClickLikes'");
    target.mLlClickLikes = finder.castView(view, R.id.ll_click_likes, "field 'mLlClickLikes'");
    view = finder.findRequiredView(source, R.id.iv_comment_item_comments, "field 'mIvCommentItemComments'");
    target.mIvCommentItemComments = finder.castView(view, R.id.iv_comment_item_comments, "field 'mIvCommentItemComments'");
    view = finder.findRequiredView(source, R.id.tv_comment_item_likes_count, "field 'mTvCommentItemLikesCount'");
    target.mTvCommentItemLikesCount = finder.castView(view, R.id.tv_comment_item_likes_count, "field 'mTvCommentItemLikesCount'");
    view = finder.findRequiredView(source, R.id.ll_click_comments, "field 'mLlClickComments'");
    target.mLlClickComments = finder.castView(view, R.id.ll_click_comments, "field 'mLlClickComments'");
    view = finder.findRequiredView(source, R.id.ll_click_comment_foot, "field 'mLlClickCommentFoot'");
    target.mLlClickCommentFoot = finder.castView(view, R.id.ll_click_comment_foot, "field 'mLlClickCommentFoot'");
    view = finder.findRequiredView(source, R.id.tv_comment_foot_prompt, "field 'mTvCommentFootPrompt'");
    target.mTvCommentFootPrompt = finder.castView(view, R.id.tv_comment_foot_prompt, "field 'mTvCommentFootPrompt'");
    view = finder.findRequiredView(source, R.id.rl_content_avatar_info, "field 'mRlContentAvatarInfo'");
    target.mRlContentAvatarInfo = finder.castView(view, R.id.rl_content_avatar_info, "field 'mRlContentAvatarInfo'");
    // The empty-state image is the last lookup, and setMode's COMMENT_EMPTY case depends on it
    // being bound.
    view = finder.findRequiredView(source, R.id.iv_comment_empty, "field 'mIvCommentEmpty'");
    target.mIvCommentEmpty = finder.castView(view, R.id.iv_comment_empty, "field 'mIvCommentEmpty'");
  }

  /**
   * Sets the 26 fields filled in bind back to null, so the holder no longer references its views.
   * After this, any call that uses the fields, such as setMode or setLike, throws
   * NullPointerException.
   */
  @Override public void unbind(T target) {
    target.mVSpaceTop = null;
    target.mLlContentTitle = null;
    target.mTvCommentCount = null;
    target.mIvCommentAvatar = null;
    target.mTvCommentOwnerName = null;
    target.mTvCommentOwnerWriteDate = null;
    target.mLlClickCommentAvatarAndName = null;
    target.mContentNameAndDate = null;
    target.mTvCommentOwnerCommentContent = null;
    target.mIvCommentItemAvatarRightLike = null;
    target.mTvReplyCommentObjectName = null;
    target.mTvReplyCommentObjectContent = null;
    target.mLlContentReplyComment = null;
    target.mIvCommentItemLikes = null;
    target.mTvCommentItemCommentsCount = null;
    target.mLlClickCommentRightLike = null;
    target.mTvCommentRightLikeCount = null;
    target.mLlContentCommentListFavorLikes = null;
    target.mLlClickLikes = null;
    target.mIvCommentItemComments = null;
    target.mTvCommentItemLikesCount = null;
    target.mLlClickComments = null;
    target.mLlClickCommentFoot = null;
    target.mTvCommentFootPrompt = null;
    target.mRlContentAvatarInfo = null;
    target.mIvCommentEmpty = null;
  }
}
