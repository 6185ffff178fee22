/*
 * Shows the user's favorites of one feed kind in a paged pull-to-refresh list, with an empty-state
 * picture when no rows remain. initPresenter picks the kind from the index argument, requests the
 * first page and installs the adapter. The adapter's callback sends like, unlike, favorite and
 * unfavorite actions to the presenter, and the matching success callbacks change the affected row
 * in mData and redraw. Bus events keep the list current: a new comment refetches that feed, an
 * update or a new feed triggers a refresh, and a deletion drops the row. The page counter is
 * shared by the listeners and returnFavorList.
 */
package gg.calmevan.app.here.ui.home;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import butterknife.Bind;

import cn.alrelio.app.base.utils.CollectionUtils;
import cn.alrelio.app.common.utils.ToastUtils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import gg.calmevan.app.here.R;
import gg.calmevan.app.here.app.base.event.BaseEventFragment;
import gg.calmevan.app.here.data.dto.AddFavorDTO;
import gg.calmevan.app.here.data.dto.AddLikesDTO;
import gg.calmevan.app.here.data.entity.AddFavor;
import gg.calmevan.app.here.data.entity.AddLike;
import gg.calmevan.app.here.data.entity.AllEntity;
import gg.calmevan.app.here.data.entity.BannerList;
import gg.calmevan.app.here.data.entity.MyFavor;
import gg.calmevan.app.here.data.entity.base.FeedType;
import gg.calmevan.app.here.data.entity.base.LikeType;
import gg.calmevan.app.here.data.event.base.BaseEvent;
import gg.calmevan.app.here.data.event.base.OperationType;
import gg.calmevan.app.here.data.event.comment.BaseEventComment;
import gg.calmevan.app.here.data.event.comment.EventCommentCreate;
import gg.calmevan.app.here.data.event.feed.EventFeedCreate;
import gg.calmevan.app.here.data.event.feed.EventFeedModify;
import gg.calmevan.app.here.iface.ICallback;
import gg.calmevan.app.here.ui.home.adapter.FavorFraAdapter;
import gg.calmevan.app.here.ui.home.adapter.HomeFraAllAdapter;
import gg.calmevan.app.here.ui.home.contract.AllContract;
import gg.calmevan.app.here.ui.home.presenter.AllPresenter;

import java.util.ArrayList;
import java.util.List;

public class FavorFragment extends BaseEventFragment<AllPresenter, BaseEvent> implements AllContract.View  {
    @Bind(R.id.home_fra_all_refreshLayout)
    SmartRefreshLayout topic_fra_refreshLayout;
    @Bind(R.id.fragment_all_list)
    RecyclerView fragment_all_list;
    @Bind(R.id.layout_empty_pic)
    LinearLayout layout_empty_pic;

    /**
     * Rows shown by the adapter; they are filled by returnFavorList, changed in place by the
     * success callbacks and bus events, and followed by notifyDataSetChanged.
     */
    private List<MyFavor.ContentBeanX> mData;
    private FavorFraAdapter mFavorFraAdapter;
    private int type;
    /**
     * Zero-based page of the latest request; size asks for 15 rows per page.
     */
    private int page = 0;
    private int size = 15;
    PopupWindow pop;

    @Override
    protected int getLayoutId() {
        return R.layout.home_fragment_all;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {

        // mData must exist before initPresenter builds the adapter, because the adapter is given
        // this list.
        mData = new ArrayList<>();
        fragment_all_list.setLayoutManager(new LinearLayoutManager(getActivity()));


    }

    @Override
    public void initPresenter() {
        mPresenter.setView(this);

        // Index 0, 1 and 2 select topic, picture and layout favorites; any other value requests
        // nothing. A missing key reads as 0.
        final int index = getArguments().getInt(ComFra.INTENT_INT_INDEX);
        if (index == 0) {
            mPresenter.getFavorList(FeedType.HOUSE_TOPIC, page, size, "");
        } else if (index == 1) {
            mPresenter.getFavorList(FeedType.HOUSE_PICTURE, page, size, "");
        } else if (index == 2) {
            mPresenter.getFavorList(FeedType.HOUSE_LAYOUT, page, size, "");
        }
        mFavorFraAdapter = new FavorFraAdapter(getActivity(), mData, new ICallback() {
            @Override
            public void onCallback(Object... objects) {
                // Actions are matched by reference with ==, so objects[0] must be the
                // HomeFraAllAdapter constant itself; objects[1] carries the target id.
                if ((String) objects[0] == HomeFraAllAdapter.SCAN) {//查看帖子详情
                    String id = (String) objects[1];
                } else if ((String) objects[0] == HomeFraAllAdapter.ADD_LIKES) {//点赞接口
                    // A like is sent as a feed like on the id in objects[1].
                    AddLikesDTO addLikesDTO = new AddLikesDTO();
                    addLikesDTO.setTargetType(LikeType.LIKE_FEED);
                    addLikesDTO.setTargetId((String) objects[1]);
                    mPresenter.addLikes(addLikesDTO);
                } else if ((String) objects[0] == HomeFraAllAdapter.DEL_LIKES) {//取消点赞接口
                    // returndelLikesSucceed later matches rows by their stored like id.
                    mPresenter.delLikes((String) objects[1]);
                } else if ((String) objects[0] == HomeFraAllAdapter.ADD_FAVOR) {//收藏接口
                    AddFavorDTO addLikesDTO = new AddFavorDTO();
                    // A favorite needs the feed type in objects[2] as well as the id in
                    // objects[1].
                    addLikesDTO.setTargetFeedType((String) objects[2]);
                    addLikesDTO.setTargetId((String) objects[1]);
                    mPresenter.addFavor(addLikesDTO);
                } else if ((String) objects[0] == HomeFraAllAdapter.DEL_FAVOR) {//取消收藏接口
                    mPresenter.delFavor((String) objects[1]);
                } else if ((String) objects[0] == HomeFraAllAdapter.COMMENT) {//评论列表
                    String comments_num = (String) objects[1];
                    // The comment action only shows a toast with the comment count taken from
                    // objects[1].
                    Toast.makeText(getActivity(), "评论量为" + comments_num, Toast.LENGTH_SHORT).show();
                }

            }
        });
        fragment_all_list.setAdapter(mFavorFraAdapter);

        topic_fra_refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The header is closed after a 2000 ms delay; resetting page to 0 makes
                // returnFavorList clear mData before adding the new rows.
                topic_fra_refreshLayout.finishRefresh(2000);
                page = 0;
                if (index == 0) {
                    mPresenter.getFavorList(FeedType.HOUSE_TOPIC, page, size, "");
                } else if (index == 1) {
                    mPresenter.getFavorList(FeedType.HOUSE_PICTURE, page, size, "");
                } else if (index == 2) {
                    mPresenter.getFavorList(FeedType.HOUSE_LAYOUT, page, size, "");
                }
            }
        });
        topic_fra_refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                topic_fra_refreshLayout.finishLoadmore(2000);
                // Incremented before the request, e.g. after the first page the first load-more
                // asks for page 1 with 15 rows.
                page++;
                if (index == 0) {
                    mPresenter.getFavorList(FeedType.HOUSE_TOPIC, page, size, "");
                } else if (index == 1) {
                    mPresenter.getFavorList(FeedType.HOUSE_PICTURE, page, size, "");
                } else if (index == 2) {
                    mPresenter.getFavorList(FeedType.HOUSE_LAYOUT, page, size, "");
                }
            }
        });
    }

    @Override
    public void returnFavorList(MyFavor result) {
        ToastUtils.showShort("收藏列表获取成功");
        // An empty result leaves mData unchanged; only the empty-state check below runs.
        if (result.getContent().size() != 0) {
            for (int i = 0; i < result.getContent().size(); i++) {
                // Rows without a feed id get item type 4; others get 1, 2 or 3 by feed type, and
                // any other feed type leaves the item type as it was.
                if (result.getContent().get(i).getContent().getFeedId() != null) {
                    if (result.getContent().get(i).getContent().getFeedType().equals(FeedType.HOUSE_TOPIC)) {
                        result.getContent().get(i).setItemType(1);
                    } else if (result.getContent().get(i).getContent().getFeedType().equals(FeedType.HOUSE_PICTURE)) {
                        result.getContent().get(i).setItemType(2);
                    } else if (result.getContent().get(i).getContent().getFeedType().equals(FeedType.HOUSE_LAYOUT)) {
                        result.getContent().get(i).setItemType(3);
                    }
                } else {
                    result.getContent().get(i).setItemType(4);
                }

            }
            // Page 0 means a first load or a refresh, so the old rows are dropped before the new
            // ones are added.
            if (page == 0) {
                mData.clear();
            }
            mData.addAll(CollectionUtils.removeDuplicateList(result.getContent()));
            mFavorFraAdapter.notifyDataSetChanged();
        }
        // With no rows, the refresh layout is hidden and the empty picture shown, so
        // pull-to-refresh is unavailable until the list is refilled.
        if (mData.size() == 0) {
            topic_fra_refreshLayout.setVisibility(View.GONE);
            layout_empty_pic.setVisibility(View.VISIBLE);
        } else {
            topic_fra_refreshLayout.setVisibility(View.VISIBLE);
            layout_empty_pic.setVisibility(View.GONE);
        }
    }

    @Override
    public void returnPushMessagesList() {

    }

    @Override
    public void returnLikesSucceed(AddLike result) {
        // The loop bound is the adapter's data size while rows are read from mData, so both must
        // have the same length. Only the first row with the liked feed id is changed, and its like
        // id is stored so a later unlike can find it.
        for (int i = 0; i < mFavorFraAdapter.getData().size(); i++) {
            if (mData.get(i).getContent().getFeedId() != null && mData.get(i).getContent().getFeedId().equals(result.getTargetId())) {
                mData.get(i).getStatistics().setLikeCount(mData.get(i).getStatistics().getLikeCount() + 1);
                mData.get(i).getStatistics().setLikeId(result.getLikeId());
                mData.get(i).getStatistics().setLikeStatus(true);
                break;
            }
        }
        mFavorFraAdapter.notifyDataSetChanged();
        ToastUtils.showShort("点赞成功");
    }

    @Override
    public void returndelLikesSucceed(String likeId) {
        for (int i = 0; i < mFavorFraAdapter.getData().size(); i++) {
            // Rows are matched by the like id stored on a like; the count drops by one and only
            // the first match changes.
            if (mData.get(i).getStatistics().getLikeId() != null && mData.get(i).getStatistics().getLikeId().equals(likeId)) {
                mData.get(i).getStatistics().setLikeCount(mData.get(i).getStatistics().getLikeCount() - 1);
                mData.get(i).getStatistics().setLikeStatus(false);
                break;
            }
        }
        mFavorFraAdapter.notifyDataSetChanged();
    }

    /**
     * The feed-list and banner callbacks of AllContract.View have no effect in this screen.
     */
    @Override
    public void returnAll(List<AllEntity> result) {

    }

    @Override
    public void returnAllFail(String msg) {

    }

    @Override
    public void returnFollowFeed(List<AllEntity> result) {

    }

    @Override
    public void returnFollowFeedFail(String msg) {

    }

    @Override
    public void returnBanner(List<BannerList> list) {

    }


    @Override
    public void returnBannerFail(String msg) {

    }


    @Override
    public void returnflushSucceed(AllEntity result) {
        if (result.getContent().getFeedType().equals(FeedType.HOUSE_TOPIC)) {
            result.setItemType(1);
        } else if (result.getContent().getFeedType().equals(FeedType.HOUSE_PICTURE)) {//房间图集
            result.setItemType(2);
        } else if (result.getContent().getFeedType().equals(FeedType.HOUSE_LAYOUT)) {//户型数据
            result.setItemType(3);
        }

        // Every row with the refetched feed's id takes its comment count, since the loop has no
        // break; the item type set above applies only to the fetched entity.
        for (int i = 0; i < mFavorFraAdapter.getData().size(); i++) {
            if (mFavorFraAdapter.getData().get(i).getContent().getFeedId() != null && mFavorFraAdapter.getData().get(i).getContent().getFeedId().equals(result.getContent().getFeedId())) {
                mFavorFraAdapter.getData().get(i).getStatistics().setCommentCount(result.getStatistics().getCommentCount());
            }
        }
        mFavorFraAdapter.notifyDataSetChanged();
    }

    @Override
    public void returnflushFail(String msg) {

    }

    @Override
    public void returnAddFavorSucceed(AddFavor result) {
        // Only the first row with the favorited feed id is changed; its favorite id is stored so
        // returnDelFavorSucceed can find it later.
        for (int i = 0; i < mFavorFraAdapter.getData().size(); i++) {
            if (mData.get(i).getContent().getFeedId() != null && mData.get(i).getContent().getFeedId().equals(result.getTargetId())) {
                mData.get(i).getStatistics().setFavoriteCount(mData.get(i).getStatistics().getFavoriteCount() + 1);
                mData.get(i).getStatistics().setFavoriteStatus(true);
                mData.get(i).getStatistics().setFavoriteId(result.getFavoriteId());
                break;
            }
        }
        mFavorFraAdapter.notifyDataSetChanged();
    }

    @Override
    public void returnDelFavorSucceed(String favId) {
        // Rows are matched by favorite id; a row without a feed id is removed, and the break right
        // after the removal stops the loop before indexes shift. Other rows keep their place with
        // the count lowered by one.
        for (int i = 0; i < mFavorFraAdapter.getData().size(); i++) {
            if (mData.get(i).getStatistics().getFavoriteId() != null && mData.get(i).getStatistics().getFavoriteId().equals(favId)) {
                if (mData.get(i).getContent().getFeedId() == null) {
                    mData.remove(i);
                } else {
                    mData.get(i).getStatistics().setFavoriteCount(mData.get(i).getStatistics().getFavoriteCount() - 1);
                    mData.get(i).getStatistics().setFavoriteStatus(false);
                    mData.get(i).getStatistics().setFavoriteId(favId);
                }

                break;
            }
        }
        mFavorFraAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onRxBusEventReceive(BaseEvent event) throws Exception {
        // A new comment triggers a refetch only when a row has that feed id, and at most once;
        // getFeedId on the event must not be null, since equals is called on it.
        if (event instanceof BaseEventComment) {
            if (event instanceof EventCommentCreate) {
                EventCommentCreate eventCommentCreate = (EventCommentCreate) event;
                for (int i = 0; i < mData.size(); i++) {
                    if (eventCommentCreate.getFeedId().equals(mData.get(i).getContent().getFeedId())) {
                        mPresenter.flushFeed(eventCommentCreate.getFeedId());
                        break;
                    }

                }
            }
        } else if (event instanceof EventFeedModify) {
            EventFeedModify eventFeedModify = (EventFeedModify) event;
            for (int i = 0; i < mData.size(); i++) {
                if (eventFeedModify.getFeedId().equals(mData.get(i).getContent().getFeedId())) {
                    // UPDATE starts autoRefresh, which runs the refresh listener and so reloads
                    // from page 0; DELETE removes the row directly.
                    if (eventFeedModify.getOperationType().equals(OperationType.UPDATE)) {
                        topic_fra_refreshLayout.autoRefresh();
                    } else if (eventFeedModify.getOperationType().equals(OperationType.DELETE)) {
                        mData.remove(i);
                        mFavorFraAdapter.notifyDataSetChanged();
                    }
                }
            }
        } else if (event instanceof EventFeedCreate) {
            // Any new feed triggers a refresh, whatever its kind.
            topic_fra_refreshLayout.autoRefresh();
        }
    }
}
