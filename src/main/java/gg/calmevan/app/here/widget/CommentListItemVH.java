/*
 * Holds the views of one comment list row and switches which sections of it are shown. The
 * constructor binds all annotated fields through ButterKnife. After that, setMode hides sections
 * according to the chosen layout variant, and setLike, setRightLike, setDiscussionCount and
 * showRefComment fill in the counts, like icons and the quoted reply. Both like setters write the
 * same mIsLike flag, so isLike reports whichever of them was called last. Every method here
 * depends on the fields bound in the constructor.
 */
package gg.calmevan.app.here.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import gg.calmevan.app.here.R;
import gg.calmevan.app.here.utils.AnimationTools;

public class CommentListItemVH extends BaseViewHolder {
    /**
     * Layout variant for a row; setMode turns each value into a set of hidden sections. The HEAD
     * variants keep the title block visible and the FOOT variants keep the footer visible.
     */
    public enum Mode {
        COMMENT_ALL,            //完整
        COMMENT_ALL_HEAD,       //头部区分
        COMMENT_ALL_FOOT,       //脚部区分
        COMMENT_ALL_HEAD_FOOT,  //头部脚部区分
        COMMENT_PART,           //分拆
        COMMENT_PART_HEAD,      //头部分拆
        COMMENT_PART_FOOT,      //脚部分拆
        COMMENT_PART_HEAD_FOOT, //头部脚部分拆
        COMMENT_EMPTY,          //空视图
    }

    /**
     * 头部分块
     */
    @Bind(R.id.v_space_top)
    public View mVSpaceTop;
    @Bind(R.id.ll_content_title)
    public LinearLayout mLlContentTitle;
    @Bind(R.id.tv_comment_count)
    public TextView mTvCommentCount;

    /**
     * 内容主体部分/评论者信息块
     */
    @Bind(R.id.iv_comment_avatar)
    public CircleImageView mIvCommentAvatar;
    @Bind(R.id.tv_comment_owner_name)
    public TextView mTvCommentOwnerName;
    @Bind(R.id.tv_comment_owner_write_date)
    public TextView mTvCommentOwnerWriteDate;
    @Bind(R.id.ll_click_comment_avatar_and_name)
    public LinearLayout mLlClickCommentAvatarAndName;
    @Bind(R.id.content_name_and_date)
    public LinearLayout mContentNameAndDate;
    @Bind(R.id.tv_comment_owner_comment_content)
    public TextView mTvCommentOwnerCommentContent;
    @Bind(R.id.iv_comment_item_avatar_right_like)
    public ImageView mIvCommentItemAvatarRightLike;

    /**
     * 被回复评论块
     */
    @Bind(R.id.tv_reply_comment_object_name)
    public TextView mTvReplyCommentObjectName;
    @Bind(R.id.tv_reply_comment_object_content)
    public TextView mTvReplyCommentObjectContent;
    @Bind(R.id.ll_content_reply_comment)
    public LinearLayout mLlContentReplyComment;
    /**
     * 底部分块
     */
    @Bind(R.id.iv_comment_item_likes)
    public ImageView mIvCommentItemLikes;
    @Bind(R.id.tv_comment_item_comments_count)
    public TextView mTvCommentItemCommentsCount;
    @Bind(R.id.ll_click_comment_right_like)
    public LinearLayout mLlClickCommentRightLike;
    @Bind(R.id.tv_comment_right_like_count)
    public TextView mTvCommentRightLikeCount;
    @Bind(R.id.ll_content_comment_list_favor_likes)
    public LinearLayout mLlContentCommentListFavorLikes;
    @Bind(R.id.ll_click_likes)
    public LinearLayout mLlClickLikes;
    @Bind(R.id.iv_comment_item_comments)
    public ImageView mIvCommentItemComments;
    @Bind(R.id.tv_comment_item_likes_count)
    public TextView mTvCommentItemLikesCount;
    @Bind(R.id.ll_click_comments)
    public LinearLayout mLlClickComments;
    @Bind(R.id.ll_click_comment_foot)
    public LinearLayout mLlClickCommentFoot;
    @Bind(R.id.tv_comment_foot_prompt)
    public TextView mTvCommentFootPrompt;

    /**
     * 评论为空块
     */
    @Bind(R.id.rl_content_avatar_info)
    public RelativeLayout mRlContentAvatarInfo;
    @Bind(R.id.iv_comment_empty)
    public ImageView mIvCommentEmpty;

    /**
     * Last like state written by setLike or setRightLike; it stays false until one of them runs.
     */
    boolean mIsLike = false;

    public CommentListItemVH(View itemView) {
        super(itemView);
        // Binding happens inside the constructor, so the view fields are set as soon as
        // construction ends.
        bindView(itemView);
    }

    /**
     * 查找控件
     */
    protected void bindView(View itemView) {
        ButterKnife.bind(this, itemView);
    }

    /**
     * Mode last passed to setMode; null until then.
     */
    private Mode mMode;

    /**
     * Only hides views, apart from showing the empty image in COMMENT_EMPTY. Nothing is set back
     * to VISIBLE, so sections hidden by an earlier call on the same holder stay hidden. Example:
     * COMMENT_ALL_HEAD hides the bottom like bar and the footer, leaving the title and the like
     * beside the avatar.
     */
    public void setMode(Mode type) {
        mMode = type;
        // ALL cases hide the bottom like bar and keep the like beside the avatar; PART cases hide
        // the avatar-side like and keep the bottom bar.
        switch (type) {
            case COMMENT_ALL:
                mLlContentTitle.setVisibility(View.GONE);
                mLlContentCommentListFavorLikes.setVisibility(View.GONE);
                mLlClickCommentFoot.setVisibility(View.GONE);
                break;
            case COMMENT_ALL_HEAD:
                mLlContentCommentListFavorLikes.setVisibility(View.GONE);
                mLlClickCommentFoot.setVisibility(View.GONE);
                break;
            case COMMENT_ALL_FOOT:
                mLlContentTitle.setVisibility(View.GONE);
                mLlContentCommentListFavorLikes.setVisibility(View.GONE);
                break;
            case COMMENT_ALL_HEAD_FOOT:
                mLlContentCommentListFavorLikes.setVisibility(View.GONE);
                break;
            case COMMENT_PART:
                mLlContentTitle.setVisibility(View.GONE);
                mLlClickCommentRightLike.setVisibility(View.GONE);
                mLlClickCommentFoot.setVisibility(View.GONE);
                break;
            case COMMENT_PART_HEAD:
                mLlClickCommentRightLike.setVisibility(View.GONE);
                mLlClickCommentFoot.setVisibility(View.GONE);
                break;
            case COMMENT_PART_FOOT:
                mLlContentTitle.setVisibility(View.GONE);
                mLlClickCommentRightLike.setVisibility(View.GONE);
            case COMMENT_PART_HEAD_FOOT:
                mLlClickCommentRightLike.setVisibility(View.GONE);
                break;
            // The empty row hides the author block, the text, the quoted reply and the bottom bar,
            // and shows the placeholder image. The title and footer are left as they were.
            case COMMENT_EMPTY:
                mRlContentAvatarInfo.setVisibility(View.GONE);
                mTvCommentOwnerCommentContent.setVisibility(View.GONE);
                mLlContentReplyComment.setVisibility(View.GONE);
                mLlContentCommentListFavorLikes.setVisibility(View.GONE);
                mIvCommentEmpty.setVisibility(View.VISIBLE);
                break;
        }
    }

    public Mode getMode() {
        return this.mMode;
    }

    /**
     * Sets the bottom like count and icon and records the state. Example: setLike(true, 12, false)
     * shows "12" and the clicked icon, sets mIsLike to true, and plays no animation.
     */
    public void setLike(boolean isLike, int likeCount, boolean haveAnimation) {
            mTvCommentItemLikesCount.setText(String.valueOf(likeCount));
            if (isLike) {
                mIvCommentItemLikes.setImageResource(R.drawable.home_icon_likes_clicked);
                mIsLike = true;
            } else {
                mIvCommentItemLikes.setImageResource(R.drawable.home_icon_likes);
                mIsLike = false;
            }
        // The animation starts after the icon swap, so it plays on the new image.
        if (haveAnimation) {
            AnimationTools.animLikes(mIvCommentItemLikes);
        }
    }
    /**
     * Returns the flag from whichever like setter ran last, or false if neither has run.
     */
    public boolean isLike() {
            return mIsLike;
    }

    /**
     * Shows the count as plain decimal text; a negative value is displayed with its minus sign.
     */
    public void setDiscussionCount(int count) {
            mTvCommentItemCommentsCount.setText(String.valueOf(count));
    }

    /**
     * Works like setLike but for the like icon and count beside the avatar, which the ALL modes
     * keep visible. It overwrites the same mIsLike flag.
     */
    public void setRightLike(boolean isLike, int likeCount, boolean haveAnimation) {
        mTvCommentRightLikeCount.setText(String.valueOf(likeCount));
        if (isLike) {
            mIvCommentItemAvatarRightLike.setImageResource(R.drawable.home_icon_likes_clicked);
            mIsLike = true;
        } else {
            mIvCommentItemAvatarRightLike.setImageResource(R.drawable.home_icon_likes);
            mIsLike = false;
        }
        if (haveAnimation) {
            AnimationTools.animLikes(mIvCommentItemAvatarRightLike);
        }
    }

    /**
     * Shows or removes the quoted reply block; GONE also frees its space in the layout. The
     * Boolean parameter is unboxed, so passing null throws NullPointerException.
     */
    public void showRefComment(Boolean isVisibility) {
        if (isVisibility) {
            mLlContentReplyComment.setVisibility(View.VISIBLE);
        } else {
            mLlContentReplyComment.setVisibility(View.GONE);
        }
    }
}
