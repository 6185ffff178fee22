/*
 * Wraps house-detail data into list items for a comment-style adapter, each item holding one
 * source object, a comment mode and an optional house-detail mode. createHouseList builds the
 * screen in a fixed order: one cover item, one item per house show sorted by order score with
 * category titles marked, the comment items from createHouseCommentList, and one recommend item
 * holding the recommend list. Items with a house-detail mode get item types counted after the
 * comment modes, and items without one keep the comment item type.
 */
package gg.calmevan.app.here.ui.myself.adapter;

import com.google.common.base.Preconditions;

import gg.calmevan.app.here.data.entity.AllEntity;
import gg.calmevan.app.here.data.entity.comment.CommentDiscussionEntity;
import gg.calmevan.app.here.data.entity.comment.CommentEntity;
import gg.calmevan.app.here.data.entity.comment.DiscussionEntity;
import gg.calmevan.app.here.data.entity.publish.HouseEntity;
import gg.calmevan.app.here.widget.CommentListItemVH;
import gg.calmevan.app.here.widget.HouseDetailListItemVH;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

/**
 * Value Object
 */

public class HouseDetailVO extends CommentVO {

    // null for plain comment items
    private
    @Nullable
    HouseDetailListItemVH.HouseDetailMode mHouseDetailMode;


    /**
     * Package-private, so items come from the static factories here or from classes in this
     * package; a null houseDetailMode makes the item a plain comment row.
     */
    HouseDetailVO(Object originalData, CommentListItemVH.Mode mode, @Nullable HouseDetailListItemVH.HouseDetailMode houseDetailMode) {
        super(originalData, mode);

        mHouseDetailMode = houseDetailMode;
    }


    @Override
    public int getItemType() {
        // House-detail types start at Mode.values().length; e.g. with 5 comment modes, a
        // house-detail mode of ordinal 2 gives type 5 + 2 = 7.
        int commentItemType = super.getItemType();

        if (mHouseDetailMode != null) {
            commentItemType = CommentListItemVH.Mode.values().length + mHouseDetailMode.ordinal();
        }

        return commentItemType;
    }


    /**
     * These getters cast the wrapped object, so each fits only one kind of item: the cover item
     * here, show items for getHouseShowsBean, the recommend item for getRecommendEntity; any other
     * item throws ClassCastException.
     */
    public HouseEntity getHouseEntity() {
        return (HouseEntity) this.getOriProxy();
    }


    public HouseEntity.HouseShowsBean getHouseShowsBean() {
        return (HouseEntity.HouseShowsBean) this.getOriProxy();
    }


    public List<AllEntity> getRecommendEntity() {
        return (List<AllEntity>) this.getOriProxy();
    }


    @Nullable
    public HouseDetailListItemVH.HouseDetailMode getHouseDetailMode() {
        return mHouseDetailMode;
    }


    @Override
    public void checkEntityTypeOk() {
        // A null entity passes, as the empty-comment placeholder holds none; any object outside
        // the six listed types makes checkArgument throw IllegalArgumentException.
        Object entity = this.getOriProxy();

        if (entity != null) {
            Preconditions.checkArgument(entity instanceof CommentEntity
                            || entity instanceof DiscussionEntity
                            || entity instanceof CommentDiscussionEntity
                            || entity instanceof HouseEntity
                            || entity instanceof List
                            || entity instanceof HouseEntity.HouseShowsBean
                    , "param : [%s] @param entity instanceof {@link CommentEntity} or {@link DiscussionEntity} or {@link CommentDiscussionEntity}" +
                            "or {@link HouseEntity}or {@link List}or {@link HouseEntity.HouseShowsBean}"
                    , entity);
        }
    }


    /**
     * entity -> value object
     * 顺序: 封面, 空间图片(按分类加标题), 评论列表, 推荐
     */
    public static List<HouseDetailVO> createHouseList(HouseEntity houseEntity, List<CommentEntity> commentEntities, List<AllEntity> recommendList) {
        List<HouseDetailVO> result = new ArrayList<>();
        List<HouseDetailVO> commentResult = createHouseCommentList(commentEntities);
        List<HouseDetailVO> entityResult = new ArrayList<>();
        entityResult.add(new HouseDetailVO(houseEntity, CommentListItemVH.Mode.COMMENT_ALL, HouseDetailListItemVH.HouseDetailMode.COVER_PART));
        List<HouseDetailVO> imageEntityResult = new ArrayList<>();
        // Sorts the list returned by getHouseShows in place, ascending by order score: scores 3,
        // 1, 2 become 1, 2, 3, and equal scores keep their order because Collections.sort is
        // stable.
        Collections.sort(houseEntity.getHouseShows(), new Comparator<HouseEntity.HouseShowsBean>(){

            public int compare(HouseEntity.HouseShowsBean o1, HouseEntity.HouseShowsBean o2) {
                return o1.getOrderScore() > o2.getOrderScore() ? 1 : (o1.getOrderScore() < o2.getOrderScore() ? -1 : 0);
            }
        });
        for (HouseEntity.HouseShowsBean bean : houseEntity.getHouseShows()) {
            imageEntityResult.add(new HouseDetailVO(bean, CommentListItemVH.Mode.COMMENT_ALL, HouseDetailListItemVH.HouseDetailMode.SPACE_PART_MIDDLE));
        }
        // 每个分类的第一项作为标题
        Map<String, HouseDetailVO> group = new LinkedHashMap<>();
        // Keyed by category in sorted order, so the first show of each category becomes its title
        // and later ones stay SPACE_PART_MIDDLE.
        for (HouseDetailVO gVO : imageEntityResult) {
            HouseEntity.HouseShowsBean bean = (HouseEntity.HouseShowsBean) gVO.getOriProxy();
            if (group.get(bean.getCategory()) == null) {
                group.put(bean.getCategory(), gVO);
                gVO.mHouseDetailMode = HouseDetailListItemVH.HouseDetailMode.SPACE_PART_TITLE;
            }
        }
        // Runs after the category pass, so the first show, already a title, becomes
        // SPACE_PART_TITLE_MODULE; the empty check keeps get(0) from throwing.
        if (!houseEntity.getHouseShows().isEmpty()) {
            imageEntityResult.get(0).mHouseDetailMode = HouseDetailListItemVH.HouseDetailMode.SPACE_PART_TITLE_MODULE;
        }
        List<AllEntity> allEntities = new ArrayList<>();
        // A null recommendList makes addAll throw NullPointerException; the recommend item is
        // added even when the list is empty.
        allEntities.addAll(recommendList);
        HouseDetailVO recommend = new HouseDetailVO(allEntities, CommentListItemVH.Mode.COMMENT_ALL, HouseDetailListItemVH.HouseDetailMode.RECOMMEND_PART_START);
        result.addAll(entityResult);
        result.addAll(imageEntityResult);
        result.addAll(commentResult);
        result.add(recommend);

        return result;
    }

    /**
     * Never returns an empty list: one comment becomes HEAD_FOOT, three give HEAD, ALL, FOOT, and
     * none gives one COMMENT_EMPTY item with null data.
     */
    public static List<HouseDetailVO> createHouseCommentList(List<CommentEntity> commentEntities) {
        List<HouseDetailVO> commentResult = new ArrayList<HouseDetailVO>();
        for (CommentEntity entity : commentEntities) {
            commentResult.add(new HouseDetailVO(entity, CommentListItemVH.Mode.COMMENT_ALL, null));
        }

        // 加入列表Header, Footer标志位.
        if (commentResult.size() == 1) {
            commentResult.get(0).setMode(CommentListItemVH.Mode.COMMENT_ALL_HEAD_FOOT);
        }

        if (commentResult.size() >= 2) {
            commentResult.get(0).setMode(CommentListItemVH.Mode.COMMENT_ALL_HEAD);
            commentResult.get(commentResult.size() - 1).setMode(CommentListItemVH.Mode.COMMENT_ALL_FOOT);
        }
        // 列表为空的情况. eg.评论列表为空的时候
        if (commentResult.isEmpty()) {
            commentResult.add(new HouseDetailVO(null, CommentListItemVH.Mode.COMMENT_EMPTY, null));
        }

        return commentResult;
    }
}
