/*
 * Shows a paged, pull-to-refresh list of house-layout feeds: the user's own, or, when the
 * launching intent has extras, those of the user whose userId they hold. initPresenter sends the
 * first 15-item request, builds the adapter over theWholeHouseList and wires refresh and load
 * more, which use the same extras check to pick a presenter method. The presenter answers through
 * the MyFeedContract.View return methods. These fill or extend theWholeHouseList, switch between
 * the list and the empty view, or patch like, favorite and comment counts on matching items.
 * Results from the detail screen and bus events for comments and feed changes keep the shown list
 * current.
 */
package gg.calmevan.app.here.ui.myself.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;

import cn.alrelio.app.base.utils.CollectionUtils;
import cn.alrelio.app.common.widget.SimpleTitleBar;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import gg.calmevan.app.here.R;
import gg.calmevan.app.here.app.base.event.BaseEventActivity;
import gg.calmevan.app.here.data.dto.AddFavorDTO;
import gg.calmevan.app.here.data.dto.AddLikesDTO;
import gg.calmevan.app.here.data.entity.AddFavor;
import gg.calmevan.app.here.data.entity.AddLike;
import gg.calmevan.app.here.data.entity.AllEntity;
import gg.calmevan.app.here.data.entity.MyFeed;
import gg.calmevan.app.here.data.entity.UserInfo;
import gg.calmevan.app.here.data.entity.base.FeedType;
import gg.calmevan.app.here.data.entity.base.LikeType;
import gg.calmevan.app.here.data.event.base.BaseEvent;
import gg.calmevan.app.here.data.event.base.OperationType;
import gg.calmevan.app.here.data.event.comment.BaseEventComment;
import gg.calmevan.app.here.data.event.comment.EventCommentCreate;
import gg.calmevan.app.here.data.event.feed.EventFeedCreate;
import gg.calmevan.app.here.data.event.feed.EventFeedModify;
import gg.calmevan.app.here.iface.ICallback;
import gg.calmevan.app.here.ui.contact.ConstantPage;
import gg.calmevan.app.here.ui.home.activity.TheWholeHouseDetailAct;
import gg.calmevan.app.here.ui.home.adapter.HomeFraAllAdapter;
import gg.calmevan.app.here.ui.home.contract.MyFeedContract;
import gg.calmevan.app.here.ui.home.presenter.MyFeedPresenter;
import gg.calmevan.app.here.ui.myself.adapter.MineTheWholeHouseAdapter;
import gg.calmevan.app.here.ui.publish.activity.BasicInfoActivity;

import java.util.ArrayList;
import java.util.List;

public class MineTheWholeHouseAct extends BaseEventActivity<MyFeedPresenter, BaseEvent> implements MyFeedContract.View {

    @Bind(R.id.title_bar)
    SimpleTitleBar title_bar;

    @Bind(R.id.mine_the_whole_house_refreshLayout)
    SmartRefreshLayout mine_the_whole_house_refreshLayout;
    @Bind(R.id.mine_the_whole_house_list)
    RecyclerView mine_the_whole_house_list;
    PopupWindow pop;
    @Bind(R.id.layout_empty_pic)
    LinearLayout layout_empty_pic;
    @Bind(R.id.go_to_publish)
    TextView go_to_publish;
    /**
     * Request code checked in onActivityResult: only a delete result that comes back with this
     * code removes an item.
     */
    public static int REQUEST_CODE = 1426;

    private MineTheWholeHouseAdapter mMineTheWholeHouseAdapter;
    /**
     * List given to the adapter. A refresh clears and refills it, a load more appends to it, and
     * its last item supplies the paging cursor.
     */
    private List<MyFeed.ContentBeanX> theWholeHouseList;
    /**
     * Set only when extras are present. Refresh and load more reuse it for the other-user request.
     */
    private String userId;
    /**
     * True while the latest request is a load more, so its result is appended instead of
     * replacing the list.
     */
    private boolean isLoadMore;

    @Override
    public int getLayoutId() {
        return R.layout.mine_the_whole_house_list;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // Must exist before initPresenter builds the adapter around it.
        theWholeHouseList = new ArrayList<MyFeed.ContentBeanX>();
        mine_the_whole_house_list.setLayoutManager(new LinearLayoutManager(this));
        title_bar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initPresenter() {
        mPresenter.setView(this);
        // Any extras switch the screen to another user's feeds. The refresh and load-more
        // listeners repeat this same check.
        if (getIntent().getExtras() != null) {
            title_bar.setTitle(getIntent().getExtras().getString("userName") + "的整屋");
            userId = getIntent().getExtras().getString("userId");
            // First page: empty cursor and direction, page size 15, HOUSE_LAYOUT feed type.
            // isLoadMore is still false, so the reply replaces the list.
            mPresenter.getOtherFeed(userId, "", "", 15L, FeedType.HOUSE_LAYOUT, "", 0L, 0, 0, "");
        } else {
            mPresenter.getMyFeed("", "", 15L, FeedType.HOUSE_LAYOUT, "", 0L, 0, 0, "");
        }

        // args[0] is an action tag from HomeFraAllAdapter and args[1] is the id it acts on; for
        // ADD_FAVOR, args[2] carries the target feed type. Each like and favor request reports
        // back through its matching return method below.
        mMineTheWholeHouseAdapter = new MineTheWholeHouseAdapter(MineTheWholeHouseAct.this, theWholeHouseList, new ICallback() {
            @Override
            public void onCallback(Object... args) {
                if ((String) args[0] == HomeFraAllAdapter.SCAN) {
                    String feedId = (String) args[1];
                } else if ((String) args[0] == HomeFraAllAdapter.ADD_LIKES) {
                    AddLikesDTO addLikesDTO = new AddLikesDTO();
                    addLikesDTO.setTargetType(LikeType.LIKE_FEED);
                    addLikesDTO.setTargetId((String) args[1]);
                    mPresenter.addLikes(addLikesDTO);
                } else if ((String) args[0] == HomeFraAllAdapter.DEL_LIKES) {
                    mPresenter.delLikes((String) args[1]);
                } else if ((String) args[0] == HomeFraAllAdapter.ADD_FAVOR) {
                    AddFavorDTO addLikesDTO = new AddFavorDTO();
                    addLikesDTO.setTargetFeedType((String) args[2]);
                    addLikesDTO.setTargetId((String) args[1]);
                    mPresenter.addFavor(addLikesDTO);
                } else if ((String) args[0] == HomeFraAllAdapter.DEL_FAVOR) {
                    mPresenter.delFavor((String) args[1]);
                } else if ((String) args[0] == HomeFraAllAdapter.COMMENT) {
                    String feedId = (String) args[1];
                }
            }
        });
        mine_the_whole_house_list.setAdapter(mMineTheWholeHouseAdapter);

        //刷新监听方法
        mine_the_whole_house_refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Closes the refresh header 2000 ms later, however long the reply takes. Clearing
                // isLoadMore makes the reply replace the list.
                mine_the_whole_house_refreshLayout.finishRefresh(2000);
                isLoadMore = false;
                if (getIntent().getExtras() != null) {
                    mPresenter.getOtherFeed(userId, "", "", 15L, FeedType.HOUSE_LAYOUT, "", 0L, 0, 0, "");
                } else {
                    mPresenter.getMyFeed("", "", 15L, FeedType.HOUSE_LAYOUT, "", 0L, 0, 0, "");
                }

            }
        });
        //加载更多监听方法
        mine_the_whole_house_refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                mine_the_whole_house_refreshLayout.finishLoadmore(2000);
                // An empty list has no cursor, so no request is sent and isLoadMore keeps its
                // previous value.
                if (theWholeHouseList.size() != 0) {
                    isLoadMore = true;
                    if (getIntent().getExtras() != null) {
                        // Pages backwards from the last shown feed. With 15 items loaded, item
                        // 15's feedId is the cursor and ConstantPage.PREVIOUS the direction,
                        // asking for up to 15 more.
                        mPresenter.getOtherFeed(userId, theWholeHouseList.get(theWholeHouseList.size() - 1).getContent().getFeedId(), ConstantPage.PREVIOUS, 15L, FeedType.HOUSE_LAYOUT, "", 0L, 0, 0, "");
                    } else {
                        mPresenter.getMyFeed(theWholeHouseList.get(theWholeHouseList.size() - 1).getContent().getFeedId(), ConstantPage.PREVIOUS, 15L, FeedType.HOUSE_LAYOUT, "", 0L, 0, 0, "");
                    }

                }
            }
        });
    }


    @Override
    public void returnMyFeed(MyFeed result) {
        // An empty page, unless it answers a load more, hides the refresh layout, shows the empty
        // view and wires the publish button.
        if (result.getContent().size() != 0) {
            // Every item of a non-empty page is set to item type 1 before it enters the list.
            for (int i = 0; i < result.getContent().size(); i++) {
                result.getContent().get(i).setItemType(1);
            }
            if (!isLoadMore) {
                theWholeHouseList.clear();
            }
            // A refresh replaces the list and a load more appends to it, with duplicates in this
            // result removed by CollectionUtils.
            theWholeHouseList.addAll(CollectionUtils.removeDuplicateList(result.getContent()));
            mMineTheWholeHouseAdapter.notifyDataSetChanged();
            mine_the_whole_house_refreshLayout.setVisibility(View.VISIBLE);
            layout_empty_pic.setVisibility(View.GONE);
        } else if (!isLoadMore) {
            mine_the_whole_house_refreshLayout.setVisibility(View.GONE);
            layout_empty_pic.setVisibility(View.VISIBLE);
            // The publish button is wired only when the empty view is shown, and it opens
            // BasicInfoActivity.
            go_to_publish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(BasicInfoActivity.class);
                }
            });
        }

    }

    @Override
    public void returnMyFeedFail(String msg) {

    }

    @Override
    public void returnOtherFeed(MyFeed result) {
        // Same merge as returnMyFeed, except a non-empty page leaves the visibility of the refresh
        // layout and the empty view unchanged.
        if (result.getContent().size() != 0) {
            for (int i = 0; i < result.getContent().size(); i++) {
                result.getContent().get(i).setItemType(1);
            }
            if (!isLoadMore) {
                theWholeHouseList.clear();
            }
            theWholeHouseList.addAll(CollectionUtils.removeDuplicateList(result.getContent()));
            mMineTheWholeHouseAdapter.notifyDataSetChanged();
        } else if (!isLoadMore) {
            mine_the_whole_house_refreshLayout.setVisibility(View.GONE);
            layout_empty_pic.setVisibility(View.VISIBLE);
            go_to_publish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(BasicInfoActivity.class);
                }
            });
        }
    }

    @Override
    public void returnOtherFeedFail(String msg) {

    }

    @Override
    public void returnUserInfo(UserInfo result) {

    }

    @Override
    public void returnUserInfoFail(String msg) {

    }

    @Override
    public void returnSucceed(String msg) {

    }

    @Override
    public void returnFail(String msg) {

    }

    @Override
    public void returnflushSucceed(AllEntity result) {
        // Maps the refreshed feed's type to item type 1, 2 or 3 on the result. Any other type
        // keeps the item type it had.
        if (result.getContent().getFeedType().equals(FeedType.HOUSE_TOPIC)) {
            result.setItemType(1);
        } else if (result.getContent().getFeedType().equals(FeedType.HOUSE_PICTURE)) {
            result.setItemType(2);
        } else if (result.getContent().getFeedType().equals(FeedType.HOUSE_LAYOUT)) {
            result.setItemType(3);
        }
        // Copies the fresh comment count onto every item with the same feedId; items whose feedId
        // is null are skipped.
        for (int i = 0; i < mMineTheWholeHouseAdapter.getData().size(); i++) {
            if (mMineTheWholeHouseAdapter.getData().get(i).getContent().getFeedId() != null && mMineTheWholeHouseAdapter.getData().get(i).getContent().getFeedId().equals(result.getContent().getFeedId())) {
                mMineTheWholeHouseAdapter.getData().get(i).getStatistics().setCommentCount(result.getStatistics().getCommentCount());
            }
        }
        mMineTheWholeHouseAdapter.notifyDataSetChanged();
    }

    @Override
    public void returnflushFail(String msg) {

    }

    @Override
    public void returnLikesSucceed(AddLike result) {
        // Stops at the first item whose feedId equals the liked target. It adds one to that item's
        // like count and stores the likeId that a later unlike is matched by.
        for (int i = 0; i < mMineTheWholeHouseAdapter.getData().size(); i++) {
            if (theWholeHouseList.get(i).getContent().getFeedId().equals(result.getTargetId())) {
                theWholeHouseList.get(i).getStatistics().setLikeCount(theWholeHouseList.get(i).getStatistics().getLikeCount() + 1);
                theWholeHouseList.get(i).getStatistics().setLikeId(result.getLikeId());
                theWholeHouseList.get(i).getStatistics().setLikeStatus(true);
                break;
            }
        }
        mMineTheWholeHouseAdapter.notifyDataSetChanged();
    }

    @Override
    public void returndelLikesSucceed(String likeId) {
        // Matches by likeId rather than feedId and skips null ids, then lowers the like count of
        // the first match by one.
        for (int i = 0; i < mMineTheWholeHouseAdapter.getData().size(); i++) {
            if (theWholeHouseList.get(i).getStatistics().getLikeId() != null && theWholeHouseList.get(i).getStatistics().getLikeId().equals(likeId)) {
                theWholeHouseList.get(i).getStatistics().setLikeCount(theWholeHouseList.get(i).getStatistics().getLikeCount() - 1);
                theWholeHouseList.get(i).getStatistics().setLikeStatus(false);
                break;
            }
        }
        mMineTheWholeHouseAdapter.notifyDataSetChanged();
    }

    @Override
    public void returnAddFavorSucceed(AddFavor result) {
        // First item with the target feedId gets its favorite count raised by one, its status set
        // and its favoriteId stored.
        for (int i = 0; i < mMineTheWholeHouseAdapter.getData().size(); i++) {
            if (theWholeHouseList.get(i).getContent().getFeedId().equals(result.getTargetId())) {
                theWholeHouseList.get(i).getStatistics().setFavoriteCount(theWholeHouseList.get(i).getStatistics().getFavoriteCount() + 1);
                theWholeHouseList.get(i).getStatistics().setFavoriteStatus(true);
                theWholeHouseList.get(i).getStatistics().setFavoriteId(result.getFavoriteId());
                break;
            }
        }
        mMineTheWholeHouseAdapter.notifyDataSetChanged();
    }

    @Override
    public void returnDelFavorSucceed(String favorId) {
        // Matches by favoriteId, skipping null ids, and lowers the favorite count of the first
        // match by one.
        for (int i = 0; i < mMineTheWholeHouseAdapter.getData().size(); i++) {
            if (theWholeHouseList.get(i).getStatistics().getFavoriteId() != null && theWholeHouseList.get(i).getStatistics().getFavoriteId().equals(favorId)) {
                theWholeHouseList.get(i).getStatistics().setFavoriteCount(theWholeHouseList.get(i).getStatistics().getFavoriteCount() - 1);
                theWholeHouseList.get(i).getStatistics().setFavoriteStatus(false);
                theWholeHouseList.get(i).getStatistics().setFavoriteId(favorId);
                break;
            }
        }
        mMineTheWholeHouseAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three conditions must hold: the detail screen's delete result code, REQUEST_CODE
        // (1426), and a non-null intent carrying the start params.
        if (resultCode == TheWholeHouseDetailAct.RESULTCODE_DELETE && requestCode == REQUEST_CODE && data != null) {
            for (int i = 0; i < mMineTheWholeHouseAdapter.getData().size(); i++) {
                // Removes only the first item whose feedId equals the feedId in the returned start
                // params.
                if (mMineTheWholeHouseAdapter.getData().get(i).getContent().getFeedId().equals(((TheWholeHouseDetailAct.StartParams) data.getSerializableExtra(TheWholeHouseDetailAct.BUNDLE_KEY_START_PARAMS_VALUE_START_PARAMS)).getFeedId())) {
                    mMineTheWholeHouseAdapter.getData().remove(i);
                    mMineTheWholeHouseAdapter.notifyDataSetChanged();
                    break;
                }
            }
            // Deleting the last item swaps the list for the empty view, as an empty first page
            // does.
            if (mMineTheWholeHouseAdapter.getData().size() == 0) {
                mine_the_whole_house_refreshLayout.setVisibility(View.GONE);
                layout_empty_pic.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onRxBusEventReceive(BaseEvent event) throws Exception {
        // A new comment triggers flushFeed only when the commented feed is in the list, and only
        // once. Its reply arrives in returnflushSucceed.
        if (event instanceof BaseEventComment) {
            if (event instanceof EventCommentCreate) {
                EventCommentCreate eventCommentCreate = (EventCommentCreate) event;
                for (int i = 0; i < theWholeHouseList.size(); i++) {
                    if (eventCommentCreate.getFeedId().equals(theWholeHouseList.get(i).getContent().getFeedId())) {
                        mPresenter.flushFeed(eventCommentCreate.getFeedId());
                        break;
                    }
                }
            }
        } else if (event instanceof EventFeedModify) {
            EventFeedModify eventFeedModify = (EventFeedModify) event;
            for (int i = 0; i < theWholeHouseList.size(); i++) {
                if (eventFeedModify.getFeedId().equals(theWholeHouseList.get(i).getContent().getFeedId())) {
                    // An update reloads the first page through autoRefresh, which fires the
                    // refresh listener. A delete removes the item locally without a request.
                    if (eventFeedModify.getOperationType().equals(OperationType.UPDATE)) {
                        mine_the_whole_house_refreshLayout.autoRefresh();
                    } else if (eventFeedModify.getOperationType().equals(OperationType.DELETE)) {
                        theWholeHouseList.remove(i);
                        mMineTheWholeHouseAdapter.notifyDataSetChanged();
                    }
                }
            }
        } else if (event instanceof EventFeedCreate) {
            // Any newly created feed reloads the first page, whatever its type.
            mine_the_whole_house_refreshLayout.autoRefresh();
        }
    }

}
