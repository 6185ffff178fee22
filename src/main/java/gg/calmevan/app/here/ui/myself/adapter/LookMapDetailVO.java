/*
 * Wraps an image post and its comments into list items for the look-map detail adapter.
 * createLookMapList builds the comment items first, with head, foot or empty marks, then inserts
 * one image item at the front. Image items carry a look-map mode and expose getters reading the
 * owner, date, text, tags, main picture and first picture tag of the ImageEntity, while comment
 * items have no look-map mode and keep the comment item type.
 */
package gg.calmevan.app.here.ui.myself.adapter;

import android.support.annotation.Nullable;

import com.google.common.base.Preconditions;

import gg.calmevan.app.here.data.entity.comment.CommentDiscussionEntity;
import gg.calmevan.app.here.data.entity.comment.CommentEntity;
import gg.calmevan.app.here.data.entity.comment.DiscussionEntity;
import gg.calmevan.app.here.data.entity.publish.ImageEntity;
import gg.calmevan.app.here.widget.CommentListItemVH;
import gg.calmevan.app.here.widget.LookMapDetailListItemVH;

import java.util.ArrayList;
import java.util.List;

/**
 * Value Object
 */

public class LookMapDetailVO extends CommentVO {

    // null for plain comment items
    @Nullable private LookMapDetailListItemVH.Mode mLookMapMode;


    /**
     * Private, so items come only from the static factories below.
     */
    private LookMapDetailVO(Object originalData, CommentListItemVH.Mode mode, @Nullable LookMapDetailListItemVH.Mode lookMapMode) {
        super(originalData, mode);

        mLookMapMode = lookMapMode;
    }


    @Override
    public int getItemType() {
        int commentItemType = super.getItemType();

        if (mLookMapMode != null) {
            // Every image item gets the same type, whatever its look-map mode, matching the layout
            // the adapter registers.
            commentItemType = CommentListItemVH.Mode.values().length;
        }

        return commentItemType;
    }


    public ImageEntity getLookMapEntity() {
        return (ImageEntity) this.getOriProxy();
    }


    @Nullable
    LookMapDetailListItemVH.Mode getLookMapMode() {
        return mLookMapMode;
    }


    /**
     * These getters dereference the entity and its owner without null checks, so they suit only
     * the image item.
     */
    String getLookMapUserId() { return this.getLookMapEntity().getOwner().getUserId();}


    String getLookMapAvatarUrl() { return this.getLookMapEntity().getOwner().getAvatarUrl(); }


    String getLookMapOwnerName() { return this.getLookMapEntity().getOwner().getNickname(); }


    int getLookMapOwnerPublishDate() { return this.getLookMapEntity().getCreatedDateEpochSecond(); }

    boolean getLookMapFollowStatus() { return this.getLookMapEntity().getOwner().isFollowStatus(); }


    String getLookMapContent() { return this.getLookMapEntity().getDesc(); }


    String getLookMapTags() {
        // Each tag gets a leading # and two trailing spaces: tags a and b give "#a  #b  ", and no
        // tags give an empty string.
        StringBuilder result = new StringBuilder();

        for (String item : this.getLookMapEntity().getTags()) {
            result.append("#" + item +"  ");
        }

        return result.toString();
    }

    ImageEntity.MainPictureBean getLookMapImageWH(){ return this.getLookMapEntity().getMainPicture();}

    // first picture tag, or an empty one when there is none
    ImageEntity.PictureTagsBean getLookMapImageUrlXY() {
        // Falls back to a new empty PictureTagsBean when the entity is null, its tag list is null
        // or the list is empty, so callers can read tag name and position directly.
        ImageEntity.PictureTagsBean result = this.getLookMapEntity() == null ? new ImageEntity.PictureTagsBean() :
                this.getLookMapEntity().getPictureTags() == null ? new ImageEntity.PictureTagsBean() :
                        this.getLookMapEntity().getPictureTags().size() != 0 ?
                                this.getLookMapEntity().getPictureTags().get(0) :
                                new ImageEntity.PictureTagsBean();
        return result;
    }

    @Override
    public void checkEntityTypeOk() {
        // A null entity is allowed for the empty-comment placeholder; anything else must be one of
        // the four listed types or checkArgument throws IllegalArgumentException.
        Object entity = this.getOriProxy();

        if (entity != null) {
            Preconditions.checkArgument(entity instanceof CommentEntity
                            || entity instanceof DiscussionEntity
                            || entity instanceof CommentDiscussionEntity
                            || entity instanceof ImageEntity
                    , "param : [%s] @param entity instanceof {@link CommentEntity} or {@link DiscussionEntity} or {@link CommentDiscussionEntity}or {@link ImageEntity}"
                    , entity);
        }
    }


    /**
     * entity -> value object
     * 图片本身放在首位, 其后为评论列表
     */
    public static List<LookMapDetailVO> createLookMapList(ImageEntity imageEntity, List<CommentEntity> commentEntities ) {
        final List<LookMapDetailVO> result = LookMapDetailVO.createLookMapCommentList(commentEntities);


        // Inserted after marking, so head and foot stay on comments; with no comments the result
        // is the image item then the COMMENT_EMPTY placeholder.
        result.add(0, new LookMapDetailVO(imageEntity, CommentListItemVH.Mode.COMMENT_ALL, LookMapDetailListItemVH.Mode.LOOK_MAP));

        return result;
    }




    /**
     * One comment is HEAD_FOOT, two or more get HEAD first and FOOT last, and none yields a single
     * COMMENT_EMPTY item with null data.
     */
    public static List<LookMapDetailVO> createLookMapCommentList(List<CommentEntity> commentEntities) {
        final List<LookMapDetailVO> result = new ArrayList<LookMapDetailVO>();
        for (CommentEntity entity : commentEntities) {
            result.add(new LookMapDetailVO(entity, CommentListItemVH.Mode.COMMENT_ALL, null));
        }

        // 加入列表Header, Footer标志位.
        if (result.size() == 1) {
            result.get(0).setMode(CommentListItemVH.Mode.COMMENT_ALL_HEAD_FOOT);
        }

        if (result.size() >= 2) {
            result.get(0).setMode(CommentListItemVH.Mode.COMMENT_ALL_HEAD);
            result.get(result.size() - 1).setMode(CommentListItemVH.Mode.COMMENT_ALL_FOOT);
        }
        // 列表为空的情况. eg.评论列表为空的时候
        if (result.isEmpty()) {
            result.add(new LookMapDetailVO(null, CommentListItemVH.Mode.COMMENT_EMPTY, null));
        }

        return result;
    }
}
