/*
 * Drives a comment-entry bar that has two modes. SHOW is collapsed: the edit box cannot be
 * focused, has a bordered background and padded sides, and shows the favor/like row unless that
 * row was turned off. INPUT is editable: there is no side padding and no background, the send row
 * is shown and the soft keyboard is opened. The constructor binds the views and wires the events.
 * Tapping the edit box enters INPUT, and the keyboard reporting height 0 returns to SHOW. Send,
 * favor and like taps go to an optional callback together with the like/favor state last set
 * through setLike and setFavor.
 */
package gg.calmevan.app.here.widget;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.alrelio.app.common.utils.DensityUtils;

import gg.calmevan.app.here.R;
import gg.calmevan.app.here.utils.AnimationTools;
import gg.calmevan.app.here.utils.KeyboardUtils;

public class CommentWriteVH {

    /**
     * Receives every keyboard height change, after this class has done its own mode handling.
     */
    @Nullable
    private KeyboardUtils.OnSoftInputChangedListener mOnUserSoftListener;

    public enum Mode {SHOW, INPUT}

    private Context mContext;

    private @Nullable CommentClickedCallback mCallback;

    /**
     * The SHOW side paddings are 20dp and the top/bottom paddings are 10dp, all converted to
     * pixels in the constructor. INPUT sets the side paddings to 0 so the content spans the full
     * width.
     */
    private final int mModeShowLPx;
    private final int mModeShowRPx;
    private final int mModeInputLPx = 0;
    private final int mModeInputRPx = 0;
    private final int mModeAllTPx;
    private final int mModeAllBPx;
    /**
     * Changed only by setLike and setFavor, never by a tap. A tap reports this stored value, and
     * the caller is expected to answer by calling the setter.
     */
    private boolean mIsLike = false;
    private boolean mIsFavor = false;
    /**
     * When true, SHOW hides the favor/like row as well as the send row.
     */
    private boolean mIsGoneFavorLike = false;

    @Bind(R.id.ll_content_comment_content) public  LinearLayout mLlContentCommentContent;
    @Bind(R.id.v_comment_line) public  View          mVCommentLine;
    @Bind(R.id.et_write_comment) public  EditText      mEtWriteComment;
    @Bind(R.id.iv_comment_favor) public  ImageView     mIvCommentFavor;
    @Bind(R.id.iv_comment_likes) public  ImageView     mIvCommentLikes;
    @Bind(R.id.ll_content_comment_favor_likes) public  LinearLayout mLlContentCommentFavorLikes;
    @Bind(R.id.btn_comment_send) public  Button        mBtnCommentSend;
    @Bind(R.id.ll_content_comment_send) public  LinearLayout mLlContentCommentSend;

    /**
     * Kept only for the caller and returned unchanged by getCommentRefObjectId, for example when
     * handling onSendCommentClicked.
     */
    @Nullable private String mRefObjectId;

    public CommentWriteVH(View view, Activity activity,
            boolean isGoneFavorLike,
            @Nullable CommentClickedCallback callback,
            @Nullable KeyboardUtils.OnSoftInputChangedListener onUserSoftListener) {

        mContext = activity;

        mOnUserSoftListener = onUserSoftListener;

        mIsGoneFavorLike = isGoneFavorLike;

        // This must run before the listeners below, because they are attached to the fields that
        // bind fills.
        ButterKnife.bind(this, view);

        mModeShowLPx = DensityUtils.dp2px(view.getContext(), 20);
        mModeShowRPx = DensityUtils.dp2px(view.getContext(), 20);
        mModeAllTPx = DensityUtils.dp2px(view.getContext(), 10);
        mModeAllBPx = DensityUtils.dp2px(view.getContext(), 10);

        mCallback = callback;

        mEtWriteComment.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                setMode(Mode.INPUT);
            }
        });

        // Registered on the activity for the lifetime of this holder. Height 0 is treated as the
        // keyboard being hidden, which collapses the bar to SHOW. Any other height leaves the mode
        // as it is.
        KeyboardUtils.registerSoftInputChangedListener(activity,
                new KeyboardUtils.OnSoftInputChangedListener() {
            @Override
            public void onSoftInputChanged(int height) {
                if (height == 0) { // 软键盘隐藏
                    setMode(Mode.SHOW);
                }
                // Forwarded for every height, including 0, and after the switch to SHOW.
                if(mOnUserSoftListener != null) {
                    mOnUserSoftListener.onSoftInputChanged(height);
                }
            }
        });

        mBtnCommentSend.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.onSendCommentClicked(CommentWriteVH.this);
                }
            }
        });
        mIvCommentFavor.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (mCallback != null) {
                    // Passes the current state, not the toggled one. If the icon is currently
                    // favored, true is passed.
                    mCallback.onFavorClicked(CommentWriteVH.this, mIsFavor);
                }
            }
        });
        mIvCommentLikes.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.onLikeClicked(CommentWriteVH.this, mIsLike);
                }
            }
        });
    }

    public void setMode(Mode mode) {
        if (mode == Mode.SHOW) {

            mLlContentCommentContent.setPadding(
                    mModeShowLPx, mModeAllTPx,
                    mModeShowRPx, mModeAllBPx);

            // The edit box is made focusable and focused for a moment so hideSoftInput has a
            // focused view to act on. Focusability is then removed, so a later tap reaches the
            // click listener, which switches to INPUT, instead of only taking focus.
            mEtWriteComment.setFocusable(true);
            mEtWriteComment.setFocusableInTouchMode(true);
            mEtWriteComment.requestFocus();
            KeyboardUtils.hideSoftInput(mEtWriteComment);

            mEtWriteComment.setCursorVisible(false);
            mEtWriteComment.setFocusable(false);
            mEtWriteComment.setFocusableInTouchMode(false);
            mEtWriteComment.setBackgroundResource(
                    R.drawable.border_hollow_0p5_cecece_round_4_f4f4f4);

            // Both branches hide the send row. The flag decides only whether the favor/like row
            // shows.
            if (mIsGoneFavorLike) {
                mLlContentCommentFavorLikes.setVisibility(View.GONE);
                mLlContentCommentSend.setVisibility(View.GONE);
            } else {
                mLlContentCommentFavorLikes.setVisibility(View.VISIBLE);
                mLlContentCommentSend.setVisibility(View.GONE);
            }
        } else if (mode == Mode.INPUT) {

            mLlContentCommentContent.setPadding(
                    mModeInputLPx, mModeAllTPx,
                    mModeInputRPx, mModeAllBPx);

            mEtWriteComment.setCursorVisible(true);
            mEtWriteComment.setFocusable(true);
            mEtWriteComment.setFocusableInTouchMode(true);
            // A resource id of 0 clears the background that SHOW set.
            mEtWriteComment.setBackgroundResource(0);

            mLlContentCommentFavorLikes.setVisibility(View.GONE);
            mLlContentCommentSend.setVisibility(View.VISIBLE);

            // Focus is requested only after the box has been made focusable again, because a
            // non-focusable view cannot take focus. Only then is the keyboard shown for it.
            mEtWriteComment.requestFocus();
            KeyboardUtils.showSoftInput(mEtWriteComment);
        }
    }

    public void setCommentHint(String hint) {
        mEtWriteComment.setHint(hint);
    }

    /**
     * 存放将要返回的标识
     */
    public void setCommentRefObjectId(@Nullable String refObjectId) {
        mRefObjectId = refObjectId;
    }

    @Nullable
    public String getCommentRefObjectId() {
        return mRefObjectId;
    }

    /**
     * Stores the state that the next like tap will report, and picks the clicked or plain icon.
     * The animation runs only when asked for.
     */
    public void setLike(boolean isLike, boolean haveAnimation) {
        mIsLike = isLike;
        if (isLike) {
            mIvCommentLikes.setImageResource(R.drawable.home_icon_likes_clicked);
        } else {
            mIvCommentLikes.setImageResource(R.drawable.home_icon_likes);
        }
        if(haveAnimation) {
            AnimationTools.animLikes(mIvCommentLikes);
        }
    }

    /**
     * Works like setLike but for the favor icon. It uses the same likes animation.
     */
    public void setFavor(boolean isFavorite, boolean haveAnimation) {
        mIsFavor = isFavorite;
        if (isFavorite) {
            mIvCommentFavor.setImageResource(R.drawable.home_icon_favor_clicked);
        } else {
            mIvCommentFavor.setImageResource(R.drawable.home_icon_favor);
        }
        if(haveAnimation) {
            AnimationTools.animLikes(mIvCommentFavor);
        }
    }

    /**
     * The boolean arguments carry the state from before the tap, as stored by setLike and
     * setFavor.
     */
    public interface CommentClickedCallback {

        void onSendCommentClicked(CommentWriteVH vh);

        void onLikeClicked(CommentWriteVH vh, boolean isLike);

        void onFavorClicked(CommentWriteVH vh, boolean isFavor);
    }

    /**
     * Empties the text only. The mode and the stored reference id stay as they are.
     */
    public void clearInput() {
        mEtWriteComment.setText("");
    }
}
