/*
 * Fills the eight view fields of a CommentWriteVH from children of a source view, looked up by id,
 * and clears them again on unbind. The CommentWriteVH constructor triggers this binding through
 * ButterKnife.bind, before it attaches any listeners to these fields.
 */
package gg.calmevan.app.here.widget;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import gg.calmevan.app.here.R;

// Generated code from Butter Knife. Do not modify!
public class CommentWriteVH$$ViewBinder<T extends gg.calmevan.app.here.widget.CommentWriteVH> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is found by id with findRequiredView, which reports the quoted field description if
   * that id is absent under the source. castView then casts the view to the field's declared type.
   * The fields are filled in the same order as they are declared on the target.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_content_comment_content, "field 'mLlContentCommentContent'");
    target.mLlContentCommentContent = finder.castView(view, R.id.ll_content_comment_content, "field 'mLlContentCommentContent'");
    view = finder.findRequiredView(source, R.id.v_comment_line, "field 'mVCommentLine'");
    // This field is declared as a plain View, so the found view is assigned directly without
    // castView.
    target.mVCommentLine = view;
    view = finder.findRequiredView(source, R.id.et_write_comment, "field 'mEtWriteComment'");
    target.mEtWriteComment = finder.castView(view, R.id.et_write_comment, "field 'mEtWriteComment'");
    view = finder.findRequiredView(source, R.id.iv_comment_favor, "field 'mIvCommentFavor'");
    target.mIvCommentFavor = finder.castView(view, R.id.iv_comment_favor, "field 'mIvCommentFavor'");
    view = finder.findRequiredView(source, R.id.iv_comment_likes, "field 'mIvCommentLikes'");
    target.mIvCommentLikes = finder.castView(view, R.id.iv_comment_likes, "field 'mIvCommentLikes'");
    view = finder.findRequiredView(source, R.id.ll_content_comment_favor_likes, "field 'mLlContentCommentFavorLikes'");
    target.mLlContentCommentFavorLikes = finder.castView(view, R.id.ll_content_comment_favor_likes, "field 'mLlContentCommentFavorLikes'");
    view = finder.findRequiredView(source, R.id.btn_comment_send, "field 'mBtnCommentSend'");
    target.mBtnCommentSend = finder.castView(view, R.id.btn_comment_send, "field 'mBtnCommentSend'");
    view = finder.findRequiredView(source, R.id.ll_content_comment_send, "field 'mLlContentCommentSend'");
    target.mLlContentCommentSend = finder.castView(view, R.id.ll_content_comment_send, "field 'mLlContentCommentSend'");
  }

  /**
   * Nulls exactly the eight fields set in bind, so the holder no longer references the views.
   */
  @Override public void unbind(T target) {
    target.mLlContentCommentContent = null;
    target.mVCommentLine = null;
    target.mEtWriteComment = null;
    target.mIvCommentFavor = null;
    target.mIvCommentLikes = null;
    target.mLlContentCommentFavorLikes = null;
    target.mBtnCommentSend = null;
    target.mLlContentCommentSend = null;
  }
}
