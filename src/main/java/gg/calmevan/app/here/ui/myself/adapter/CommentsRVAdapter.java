/*
 * Binds a list of comment rows onto one shared row layout, with one registered view type per
 * CommentListItemVH.Mode. Each row's mode drives its presentation, and the item's proxy entity
 * supplies the avatar, name, date, likes and text. On every bind, convert first rewires the click
 * listeners and then fills the views. The listeners forward taps to an optional
 * CommentClickedCallback. The header title and footer type are adapter-wide state, so every row
 * reads them at bind time and setters only affect later binds.
 */
package gg.calmevan.app.here.ui.myself.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;

import gg.calmevan.app.here.R;
import gg.calmevan.app.here.data.entity.comment.CommentDiscussionEntity;
import gg.calmevan.app.here.data.entity.comment.CommentEntity;
import gg.calmevan.app.here.data.entity.comment.DiscussionEntity;
import gg.calmevan.app.here.utils.HereCommentWriteDateUtils;
import gg.calmevan.app.here.utils.HereImageLoader;
import gg.calmevan.app.here.widget.CommentListItemVH;

import infras.xenum.AliasEnum;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * T is the item type and K the holder type; binding is written against CommentVO and
 * CommentListItemVH, so subclasses override convert with those parameter types.
 */
public abstract class CommentsRVAdapter<T extends CommentVO, K extends CommentListItemVH> extends BaseMultiItemQuickAdapter<T, K> {
    /**
     * Receives taps from bound rows; every call is skipped when no callback was supplied.
     */
    public interface CommentClickedCallback {
        void onLikeClickedCallback(CommentVO vo, CommentListItemVH holder);

        void onAvatarAreaClicked(CommentVO vo);

        void onCommentAreaClicked(CommentVO vo, int position);

        void onFootClicked(CommentVO vo, FootType footType);

        void onDiscussionClicked(CommentVO vo);
    }
    /**
     * Shown in each bound row's comment-count view.
     */
    private String mHeadTitle = "null";

    @Nullable
    private CommentClickedCallback mCallback;
    /**
     * Read twice: at bind time for the footer prompt text, and at click time as the value passed
     * to onFootClicked.
     */
    private FootType mFootType;

    /**
     * Fixed at construction; when true, every bound row gets its top spacer made visible.
     */
    private final boolean mIsHaveTopSpace;

    public enum FootType implements AliasEnum {
        CLICKED_MORE, PULL_MORE, NONE, NONE_DISCUSSION; // must fit lang array
        private static final List<String> lang = Arrays.asList("点击查看更多评论", "上拉加载更多评论", "没有更多评论了", "没有更多回答了"); // index fit enum id
        /**
         * Looks the label up by position, so PULL_MORE (ordinal 1) yields the second string; a
         * constant added without a matching label makes this throw IndexOutOfBoundsException.
         */
        @Override public String alias() {
            return lang.get(ordinal());
        }
    }

    /**
     * Registers every comment mode as a view type without the top spacer.
     */
    public CommentsRVAdapter(@Nullable CommentClickedCallback callback, FootType footType, String headTitle) {
        super(new ArrayList<>());
        mIsHaveTopSpace = false;
        // All modes inflate the same layout; what differs between them is applied later by setMode
        // in convert.
        addItemType(CommentListItemVH.Mode.COMMENT_ALL_HEAD.ordinal(), R.layout.comment_list_item);
        addItemType(CommentListItemVH.Mode.COMMENT_ALL.ordinal(), R.layout.comment_list_item);
        addItemType(CommentListItemVH.Mode.COMMENT_ALL_FOOT.ordinal(), R.layout.comment_list_item);
        addItemType(CommentListItemVH.Mode.COMMENT_ALL_HEAD_FOOT.ordinal(), R.layout.comment_list_item);
        addItemType(CommentListItemVH.Mode.COMMENT_PART_HEAD.ordinal(), R.layout.comment_list_item);
        addItemType(CommentListItemVH.Mode.COMMENT_PART.ordinal(), R.layout.comment_list_item);
        addItemType(CommentListItemVH.Mode.COMMENT_PART_FOOT.ordinal(), R.layout.comment_list_item);
        addItemType(CommentListItemVH.Mode.COMMENT_PART_HEAD_FOOT.ordinal(), R.layout.comment_list_item);
        addItemType(CommentListItemVH.Mode.COMMENT_EMPTY.ordinal(), R.layout.comment_list_item);

        mCallback = callback;
        mFootType = footType;
        mHeadTitle = headTitle;
    }

    /**
     * Same registration as the other constructor, but the caller chooses whether rows show the top
     * spacer.
     */
    public CommentsRVAdapter(@Nullable CommentClickedCallback callback, FootType footType, String headTitle, boolean isHaveTopSpace) {
        super(new ArrayList<>());
        mIsHaveTopSpace = isHaveTopSpace;
        addItemType(CommentListItemVH.Mode.COMMENT_ALL_HEAD.ordinal(), R.layout.comment_list_item);
        addItemType(CommentListItemVH.Mode.COMMENT_ALL.ordinal(), R.layout.comment_list_item);
        addItemType(CommentListItemVH.Mode.COMMENT_ALL_FOOT.ordinal(), R.layout.comment_list_item);
        addItemType(CommentListItemVH.Mode.COMMENT_ALL_HEAD_FOOT.ordinal(), R.layout.comment_list_item);
        addItemType(CommentListItemVH.Mode.COMMENT_PART_HEAD.ordinal(), R.layout.comment_list_item);
        addItemType(CommentListItemVH.Mode.COMMENT_PART.ordinal(), R.layout.comment_list_item);
        addItemType(CommentListItemVH.Mode.COMMENT_PART_FOOT.ordinal(), R.layout.comment_list_item);
        addItemType(CommentListItemVH.Mode.COMMENT_PART_HEAD_FOOT.ordinal(), R.layout.comment_list_item);
        addItemType(CommentListItemVH.Mode.COMMENT_EMPTY.ordinal(), R.layout.comment_list_item);

        mCallback = callback;
        mFootType = footType;
        mHeadTitle = headTitle;
    }

    @Override
    protected void convert(CommentListItemVH helper, CommentVO item) {
        // Listeners and position tags are reattached on each bind because holders are recycled
        // across positions.
        initOnClickedCallback(helper, helper.getAdapterPosition());
        helper.mTvCommentCount.setText(mHeadTitle);
        // Every row gets the current footer label; whether it is visible is left to the mode set
        // below.
        helper.mTvCommentFootPrompt.setText(mFootType.alias()); // you can reinit foot type in your inner class.
        // Only ever switches the spacer on; nothing in this method hides it.
        if (mIsHaveTopSpace) {
            helper.mVSpaceTop.setVisibility(View.VISIBLE);
        }
        // Placeholder rows skip entity binding entirely and only receive the empty mode.
        if (helper.getItemViewType() == CommentListItemVH.Mode.COMMENT_EMPTY.ordinal()) {
            helper.setMode(CommentListItemVH.Mode.COMMENT_EMPTY);
        } else {
            // The proxy's runtime type selects the binding, checked in this order: CommentEntity,
            // DiscussionEntity, then CommentDiscussionEntity.
            if (item.getOriProxy() instanceof CommentEntity) {
                CommentEntity cEntity = ((CommentEntity) item.getOriProxy());
                HereImageLoader.displayAvatar(mContext, helper.mIvCommentAvatar, cEntity.getOwner().getAvatarUrl());
                helper.mTvCommentOwnerName.setText(cEntity.getOwner().getNickname());
                helper.mTvCommentOwnerWriteDate.setText(HereCommentWriteDateUtils.format(cEntity.getCreatedDateEpochSecond()));
                // Both the right-hand and the main like views get the same status and count.
                helper.setRightLike(cEntity.isLikeStatus(), cEntity.getLikeCount(), false);
                helper.setLike(cEntity.isLikeStatus(), cEntity.getLikeCount(), false);
                helper.mTvCommentOwnerCommentContent.setText(cEntity.getCommentContent());
                // The quoted-reply block appears only when the reference id is non-null and
                // non-empty; otherwise it is hidden so a recycled row doesn't keep an old quote.
                if (cEntity.getRefCommentId() == null || cEntity.getRefCommentId().isEmpty()) {
                    helper.showRefComment(false);
                } else {
                    helper.showRefComment(true);
                    helper.mTvReplyCommentObjectName.setText(cEntity.getRefCommentNickname());
                    helper.mTvReplyCommentObjectContent.setText(cEntity.getRefCommentContent());
                }
            } else if (item.getOriProxy() instanceof DiscussionEntity) {
                DiscussionEntity dEntity = ((DiscussionEntity) item.getOriProxy());
                HereImageLoader.displayAvatar(mContext, helper.mIvCommentAvatar, dEntity.getOwner().getAvatarUrl());
                helper.mTvCommentOwnerName.setText(dEntity.getOwner().getNickname());
                helper.mTvCommentOwnerWriteDate.setText(HereCommentWriteDateUtils.format(dEntity.getCreatedDateEpochSecond()));
                // Discussions never show a quoted reply, and their like and comment counts come
                // from the nested statistics object rather than the entity itself.
                helper.mTvCommentOwnerCommentContent.setText(dEntity.getContent());
                helper.showRefComment(false);
                helper.setLike(dEntity.getStatistics().isLikeStatus(), dEntity.getStatistics().getLikeCount(), false);
                helper.setDiscussionCount(dEntity.getStatistics().getCommentCount());
            } else if (item.getOriProxy() instanceof CommentDiscussionEntity) {
                // Bound like CommentEntity, including the quoted-reply rule.
                CommentDiscussionEntity cdEntity = ((CommentDiscussionEntity) item.getOriProxy());
                HereImageLoader.displayAvatar(mContext, helper.mIvCommentAvatar, cdEntity.getOwner().getAvatarUrl());
                helper.mTvCommentOwnerName.setText(cdEntity.getOwner().getNickname());
                helper.mTvCommentOwnerWriteDate.setText(HereCommentWriteDateUtils.format(cdEntity.getCreatedDateEpochSecond()));
                helper.setRightLike(cdEntity.isLikeStatus(), cdEntity.getLikeCount(), false);
                helper.setLike(cdEntity.isLikeStatus(), cdEntity.getLikeCount(), false);
                helper.mTvCommentOwnerCommentContent.setText(cdEntity.getCommentContent());
                if (cdEntity.getRefCommentId() == null || cdEntity.getRefCommentId().isEmpty()) {
                    helper.showRefComment(false);
                } else {
                    helper.showRefComment(true);
                    helper.mTvReplyCommentObjectName.setText(cdEntity.getRefCommentNickname());
                    helper.mTvReplyCommentObjectContent.setText(cdEntity.getRefCommentContent());
                }
            } else {
                // Any other proxy type is passed to the item's own type check, and no views are
                // filled.
                item.checkEntityTypeOk();
            }

            // Converts the numeric view type back into its Mode; a type outside this chain leaves
            // the holder's mode as it was.
            if (helper.getItemViewType() == CommentListItemVH.Mode.COMMENT_ALL_HEAD.ordinal()) {
                helper.setMode(CommentListItemVH.Mode.COMMENT_ALL_HEAD);
            } else if (helper.getItemViewType() == CommentListItemVH.Mode.COMMENT_ALL.ordinal()) {
                helper.setMode(CommentListItemVH.Mode.COMMENT_ALL);
            } else if (helper.getItemViewType() == CommentListItemVH.Mode.COMMENT_ALL_FOOT.ordinal()) {
                helper.setMode(CommentListItemVH.Mode.COMMENT_ALL_FOOT);
            } else if (helper.getItemViewType() == CommentListItemVH.Mode.COMMENT_ALL_HEAD_FOOT.ordinal()) {
                helper.setMode(CommentListItemVH.Mode.COMMENT_ALL_HEAD_FOOT);
            } else if (helper.getItemViewType() == CommentListItemVH.Mode.COMMENT_PART_HEAD.ordinal()) {
                helper.setMode(CommentListItemVH.Mode.COMMENT_PART_HEAD);
            } else if (helper.getItemViewType() == CommentListItemVH.Mode.COMMENT_PART.ordinal()) {
                helper.setMode(CommentListItemVH.Mode.COMMENT_PART);
            } else if (helper.getItemViewType() == CommentListItemVH.Mode.COMMENT_PART_FOOT.ordinal()) {
                helper.setMode(CommentListItemVH.Mode.COMMENT_PART_FOOT);
            } else if (helper.getItemViewType() == CommentListItemVH.Mode.COMMENT_PART_HEAD_FOOT.ordinal()) {
                helper.setMode(CommentListItemVH.Mode.COMMENT_PART_HEAD_FOOT);
            }
        }
    }


    /**
     * Each clickable area sends the tapped row's item to the matching callback method.
     */
    private void initOnClickedCallback(CommentListItemVH vh, int pos) {
        // An empty listener makes the title row clickable, so taps on it are handled there instead
        // of reaching the item-wide listener below.
        vh.mLlContentTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // do no thing
            }
        });
        vh.itemView.setTag(pos);
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured when the row was last bound.
                int pos = (int) v.getTag();
                // Rows whose item has no proxy entity don't report comment-area taps.
                if (mCallback != null && mData.get(pos).getOriProxy() != null) {
                    mCallback.onCommentAreaClicked(mData.get(pos), pos);
                }
            }
        });

        vh.mLlClickCommentAvatarAndName.setTag(pos);
        vh.mLlClickCommentAvatarAndName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = (int) v.getTag();
                if (mCallback != null) {
                    mCallback.onAvatarAreaClicked(mData.get(pos));
                }
            }
        });

        // The like areas tag the holder itself rather than a position, so the index is read from
        // the holder when the tap happens.
        vh.mLlClickCommentRightLike.setTag(vh);
        vh.mLlClickCommentRightLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommentListItemVH vhT = (CommentListItemVH) v.getTag();
                int adapterPos = vhT.getAdapterPosition();
                // Taps that arrive while the holder has no adapter position are dropped.
                if (mCallback != null && adapterPos != RecyclerView.NO_POSITION) {
                    mCallback.onLikeClickedCallback(mData.get(adapterPos), vhT);
                }
            }
        });

        vh.mLlClickLikes.setTag(vh);
        vh.mLlClickLikes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommentListItemVH vhT = (CommentListItemVH) v.getTag();
                int adapterPos = vhT.getAdapterPosition();
                if (mCallback != null && adapterPos != RecyclerView.NO_POSITION) {
                    mCallback.onLikeClickedCallback(mData.get(adapterPos), vhT);
                }
            }
        });

        vh.mLlClickComments.setTag(pos);
        vh.mLlClickComments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = (int) v.getTag();
                if (mCallback != null) {
                    mCallback.onDiscussionClicked(mData.get(pos));
                }
            }
        });

        // Like the title row, this area absorbs taps so they don't fall through to the item view.
        vh.mLlClickCommentFoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // do no thing
            }
        });

        vh.mTvCommentFootPrompt.setTag(pos);
        vh.mTvCommentFootPrompt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = (int) v.getTag();
                // Footer taps need a proxy entity, and they report the footer type current at
                // click time, which may differ from the label shown if the row hasn't been
                // rebound.
                if (mCallback != null && mData.get(pos).getOriProxy() != null) {
                    mCallback.onFootClicked(mData.get(pos), mFootType);
                }
            }
        });

    }

    /**
     * Takes effect for rows bound after this call; rows already on screen keep their old label
     * until they are rebound.
     */
    public void setFootType(FootType footType) {
        mFootType = footType;
    }

    /**
     * Like setFootType, this only changes rows bound afterward.
     */
    public void setHeadTitle(String headTitle) {
        mHeadTitle = headTitle;
    }


}
