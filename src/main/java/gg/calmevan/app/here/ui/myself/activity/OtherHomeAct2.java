/*
 * Shows another user's profile: a header with avatar, name, counts and a follow button sits above
 * a list of that user's feeds, which can be pulled to refresh or loaded further. initPresenter
 * reads the user id from the intent, asks MyFeedPresenter for the profile and the first page, and
 * wires the adapter, header and refresh listeners. The presenter answers through the
 * MyFeedContract.View callbacks below, which change mData or the header and then redraw. Rx bus
 * events about comments and feeds lead to a single-feed reload, a full refresh or a local removal.
 * The isLoadMore flag, set by the refresh listeners, tells returnOtherFeed whether to replace or
 * append.
 */
package gg.calmevan.app.here.ui.myself.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import cn.alrelio.app.base.utils.CollectionUtils;
import cn.alrelio.app.base.utils.ImageLoaderUtils;
import cn.alrelio.app.common.utils.ToastUtils;
import cn.alrelio.app.common.widget.SimpleTitleBar;

import com.SuperKotlin.pictureviewer.ImagePagerActivity;
import com.SuperKotlin.pictureviewer.PictureConfig;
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
import gg.calmevan.app.here.ui.home.adapter.HomeFraAllAdapter;
import gg.calmevan.app.here.ui.home.contract.MyFeedContract;
import gg.calmevan.app.here.ui.home.presenter.MyFeedPresenter;
import gg.calmevan.app.here.ui.myself.adapter.OtherHomeAdapter2;

import java.util.ArrayList;
import java.util.List;

public class OtherHomeAct2 extends BaseEventActivity<MyFeedPresenter, BaseEvent> implements MyFeedContract.View {
    @Bind(R.id.mine_home_list)
    RecyclerView home_list;
    @Bind(R.id.mine_home_refreshLayout)
    SmartRefreshLayout other_home_refreshLayout;
    @Bind(R.id.title_bar)
    SimpleTitleBar title_bar;
    @Bind(R.id.fl_empty_pic)
    FrameLayout fl_empty_pic;
    private OtherHomeAdapter2 mOtherHomeAdapter;
    /**
     * Feed items in display order. Created in initView and handed to the adapter in initPresenter,
     * so it must exist before the adapter is built; the presenter callbacks below read and change
     * it.
     */
    private List<MyFeed.ContentBeanX> mData;
    /**
     * Header inflated in initPresenter; returnUserInfo fills its texts and images later.
     */
    private View headView;
    /**
     * Stays null until returnUserInfo stores a non-null result.
     */
    private UserInfo userInfo;
    /**
     * Read from the intent's "userId" extra and passed to every feed, profile and follow request.
     */
    private String userId;
    private TextView followBtn;
    /**
     * False for a pull refresh and true for a load-more. Its default of false makes the first page
     * requested in initPresenter replace the list.
     */
    private boolean isLoadMore;

    @Override
    public int getLayoutId() {
        return R.layout.mine_home_list;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        mData = new ArrayList<>();
        home_list.setLayoutManager(new LinearLayoutManager(this));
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
        // The starting intent must carry extras holding a "userId" string.
        userId = getIntent().getExtras().getString("userId");
        // The profile request is answered in returnUserInfo; the feed request that follows uses
        // the same arguments as a pull refresh and is answered in returnOtherFeed.
        mPresenter.getUserInfo(userId);
        //获取feed流
        mPresenter.getOtherFeed(userId, "", "", 15L, "", "", 0L, 0, 0, "");
        // args[0] names the action and args[1] is the string passed on to the presenter; for
        // ADD_FAVOR, args[2] is also read as the feed type. The presenter's success callbacks then
        // update the matching item.
        mOtherHomeAdapter = new OtherHomeAdapter2(this, mData, new ICallback() {
            @Override
            public void onCallback(Object... args) {
                if (((String) args[0]) == HomeFraAllAdapter.SCAN) {
                    String comment_id = (String) args[1];
                } else if (((String) args[0]) == HomeFraAllAdapter.ADD_LIKES) {//喜欢
                    // The success result is handled in returnLikesSucceed, which finds the item
                    // whose feed id equals the returned target id.
                    AddLikesDTO addLikesDTO = new AddLikesDTO();
                    addLikesDTO.setTargetType(LikeType.LIKE_FEED);
                    addLikesDTO.setTargetId((String) args[1]);
                    mPresenter.addLikes(addLikesDTO);
                } else if (((String) args[0]) == HomeFraAllAdapter.DEL_LIKES) {//取消喜欢
                    // returndelLikesSucceed later matches its string against each item's stored
                    // likeId.
                    mPresenter.delLikes((String) args[1]);
                } else if (((String) args[0]) == HomeFraAllAdapter.ADD_FAVOR) {//加为收藏
                    // The result comes back in returnAddFavorSucceed, matched by the returned
                    // target id.
                    AddFavorDTO addLikesDTO = new AddFavorDTO();
                    addLikesDTO.setTargetFeedType((String) args[2]);
                    addLikesDTO.setTargetId((String) args[1]);
                    mPresenter.addFavor(addLikesDTO);
                } else if (((String) args[0]) == HomeFraAllAdapter.DEL_FAVOR) {//取消收藏
                    // returnDelFavorSucceed later matches its string against each item's stored
                    // favoriteId.
                    mPresenter.delFavor((String) args[1]);
                } else if (((String) args[0]) == HomeFraAllAdapter.COMMENT) {//查看评论
                    String comment_id = (String) args[1];
                }
            }
        });

        // Inflated without a parent; the adapter shows it above the feed items once addHeaderView
        // runs below.
        headView = View.inflate(this, R.layout.mine_other_home_headitem, null);
        // Each of these five header sections opens a list screen for the same user, taking name
        // and id from the loaded userInfo rather than from the intent's userId.
        headView.findViewById(R.id.other_Topic_layout_click).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Needs userInfo, which returnUserInfo stores; an earlier tap does nothing.
                if (userInfo == null) return;
                bundle.putString("userName", userInfo.getUser().getNickname());
                bundle.putString("userId", userInfo.getUser().getUserId());
                startActivity(MineTopicAct.class, bundle);
            }
        });
        headView.findViewById(R.id.other_LookMap_layout_click).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                if (userInfo == null) return;
                bundle.putString("userName", userInfo.getUser().getNickname());
                bundle.putString("userId", userInfo.getUser().getUserId());
                startActivity(MineLookMapAct.class, bundle);
            }
        });
        headView.findViewById(R.id.other_TheWholeHouse_layout_click).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                if (userInfo == null) return;
                bundle.putString("userName", userInfo.getUser().getNickname());
                bundle.putString("userId", userInfo.getUser().getUserId());
                startActivity(MineTheWholeHouseAct.class, bundle);
            }
        });
        headView.findViewById(R.id.other_fans_layout_click).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                if (userInfo == null) return;
                bundle.putString("userName", userInfo.getUser().getNickname());
                bundle.putString("userId", userInfo.getUser().getUserId());
                startActivity(MineFansAct.class, bundle);
            }
        });

        headView.findViewById(R.id.other_follow_layout_click).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                if (userInfo == null) return;
                bundle.putString("userName", userInfo.getUser().getNickname());
                bundle.putString("userId", userInfo.getUser().getUserId());
                startActivity(MineFollowAct.class, bundle);
            }
        });
        // The button's current label, not a stored flag, decides whether a tap follows or
        // unfollows.
        followBtn = (TextView) headView.findViewById(R.id.other_follow_btn);
        followBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label and background change before the server answers. returnFail reloads
                // the user info, which resets the label from the server.
                if (followBtn.getText().toString().trim().equals(getString(R.string.add_follow))) {
                    followBtn.setText(mContext.getString(R.string.already_follow));
                    followBtn.setBackgroundResource(R.drawable.follow_button_shape_select);
                    // Example: the label reads add_follow, a tap changes it to already_follow and
                    // sends addFollow; a second tap changes it back and sends delFollow.
                    mPresenter.addFollow(userId);
                } else {
                    followBtn.setText(mContext.getString(R.string.add_follow));
                    followBtn.setBackgroundResource(R.drawable.follow_button_shape_unselect);
                    mPresenter.delFollow(userId);
                }
            }
        });
        mOtherHomeAdapter.addHeaderView(headView);
        home_list.setAdapter(mOtherHomeAdapter);

        //上下拉刷新监听
        other_home_refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The refresh indicator closes on a 2000 ms timer, not when the response arrives.
                other_home_refreshLayout.finishRefresh(2000);
                // Cleared so that the response replaces mData instead of being appended to it.
                isLoadMore = false;
                mPresenter.getOtherFeed(userId, "", "", 15L, "", "", 0L, 0, 0, "");
            }
        });
        other_home_refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                other_home_refreshLayout.finishLoadmore(2000);
                // The last item's feed id, together with ConstantPage.PREVIOUS, is the paging
                // cursor; for items A, B, C the request is made relative to C. With an empty list
                // nothing is sent, and the load-more only closes its indicator.
                if (mData.size() != 0) {
                    isLoadMore = true;
                    mPresenter.getOtherFeed(userId, mData.get(mData.size() - 1).getContent().getFeedId(), ConstantPage.PREVIOUS, 15L, "", "", 0L, 0, 0, "");
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Keeps the list in step with changes made on other screens; events of any other type are
     * ignored.
     */
    @Override
    protected void onRxBusEventReceive(BaseEvent baseEvent) throws Exception {
        if (baseEvent instanceof BaseEventComment) {
            if (baseEvent instanceof EventCommentCreate) {
                EventCommentCreate eventCommentCreate = (EventCommentCreate) baseEvent;
                // Only feeds shown here trigger flushFeed, and the break sends at most one request
                // per event; returnflushSucceed applies the new comment count.
                for (int i = 0; i < mData.size(); i++) {
                    if (eventCommentCreate.getFeedId().equals(mData.get(i).getContent().getFeedId())) {
                        mPresenter.flushFeed(eventCommentCreate.getFeedId());
                        break;
                    }
                }
            }
        } else if (baseEvent instanceof EventFeedModify) {
            EventFeedModify eventPictureEssayModify = (EventFeedModify) baseEvent;
            // For an item whose feed id matches, UPDATE reloads the whole list through
            // autoRefresh, which runs the refresh listener above, and DELETE removes the item
            // locally and redraws.
            for (int i = 0; i < mData.size(); i++) {
                if (eventPictureEssayModify.getFeedId().equals(mData.get(i).getContent().getFeedId())) {
                    if (eventPictureEssayModify.getOperationType().equals(OperationType.UPDATE)) {
                        other_home_refreshLayout.autoRefresh();
                    } else if (eventPictureEssayModify.getOperationType().equals(OperationType.DELETE)) {
                        mData.remove(i);
                        mOtherHomeAdapter.notifyDataSetChanged();
                    }
                }
            }
        } else if (baseEvent instanceof EventFeedCreate) {
            // A new feed is picked up by a full refresh, since the refresh reloads the list from
            // the first page.
            other_home_refreshLayout.autoRefresh();
        }
    }

    @Override
    public void returnMyFeed(MyFeed feed) {

    }

    @Override
    public void returnMyFeedFail(String msg) {

    }

    @Override
    public void returnOtherFeed(MyFeed feed) {
        // A refresh replaces the items and load-more appends to them. The empty picture shows
        // only when no items are left.
        if (!isLoadMore) {
            mData.clear();
        }
        // Item types follow the feed type: HOUSE_TOPIC gives 1, HOUSE_PICTURE 2 and HOUSE_LAYOUT
        // 3; any other feed type keeps the item type it arrived with.
        if (feed.getContent().size() != 0) {
            for (int i = 0; i < feed.getContent().size(); i++) {
                if (feed.getContent().get(i).getContent().getFeedType().equals(FeedType.HOUSE_TOPIC)) {
                    feed.getContent().get(i).setItemType(1);
                } else if (feed.getContent().get(i).getContent().getFeedType().equals(FeedType.HOUSE_PICTURE)) {
                    feed.getContent().get(i).setItemType(2);
                } else if (feed.getContent().get(i).getContent().getFeedType().equals(FeedType.HOUSE_LAYOUT)) {
                    feed.getContent().get(i).setItemType(3);
                }
            }
            // After this line mData holds this response's items (appended after earlier pages on
            // load-more), with duplicates removed by CollectionUtils.
            mData.addAll(CollectionUtils.removeDuplicateList(feed.getContent()));
            fl_empty_pic.setVisibility(View.GONE);
        } else if (mData.isEmpty()) {
            // Example: a load-more that returns nothing while 30 items are shown leaves the
            // picture hidden; a refresh that returns nothing has already cleared mData above, so
            // the picture shows.
            fl_empty_pic.setVisibility(View.VISIBLE);
        }
        // Runs even for an empty response, so a refresh that cleared mData also clears the list on
        // screen.
        mOtherHomeAdapter.notifyDataSetChanged();
    }

    @Override
    public void returnOtherFeedFail(String msg) {

    }

    @Override
    public void returnUserInfo(UserInfo userInfo) {
        // A null result leaves the stored userInfo and the header as they were.
        if (userInfo == null) {
            return;
        }
        this.userInfo = userInfo;
        // The title is the nickname followed by a fixed suffix.
        title_bar.setTitle(userInfo.getUser().getNickname() + "的主页");
        // Registered again on every call, so a tap opens the newest profile's avatar; with a null
        // avatar URL a tap does nothing.
        headView.findViewById(R.id.other_head_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userInfo.getUser().getAvatarUrl() != null) {
                    ArrayList<String> data = new ArrayList<>();
                    data.add(userInfo.getUser().getAvatarUrl());
                    // Opens the avatar alone at position 0 in a full-screen pager with downloading
                    // enabled and download path "pictureviewer".
                    PictureConfig pictureConfig = new PictureConfig.Builder().setPosition(0).setListData(data).setDownloadPath("pictureviewer").needDownload(true).build();
                    ImagePagerActivity.startActivity(OtherHomeAct2.this, pictureConfig);
                }
            }
        });
        ImageLoaderUtils.displayRound(OtherHomeAct2.this, (ImageView) headView.findViewById(R.id.other_head_img), userInfo.getUser().getAvatarUrl());
        ((TextView) headView.findViewById(R.id.other_name)).setText(userInfo.getUser().getNickname());
        ImageView sex_icon = (ImageView) headView.findViewById(R.id.other_sex_img);
        // Any sex value other than "FEMALE" shows the male icon.
        if (userInfo.getUser().getSex().equals("FEMALE")) {
            sex_icon.setImageResource(R.drawable.mine_icon_gender_female);
        } else {
            sex_icon.setImageResource(R.drawable.mine_icon_gender_male);
        }
        ((TextView) headView.findViewById(R.id.other_city)).setText(userInfo.getUser().getAddress().getCity());
        ((TextView) headView.findViewById(R.id.other_signature)).setText(userInfo.getUser().getBio());
        ((TextView) headView.findViewById(R.id.other_Topic_num)).setText("" + userInfo.getStatistics().getTopicCount());
        ((TextView) headView.findViewById(R.id.other_LookMap_num)).setText("" + userInfo.getStatistics().getPictureCount());
        ((TextView) headView.findViewById(R.id.other_TheWholeHouse_num)).setText("" + userInfo.getStatistics().getLayoutCount());
        ((TextView) headView.findViewById(R.id.other_fans_num)).setText("" + userInfo.getStatistics().getFollowerCount());
        ((TextView) headView.findViewById(R.id.other_follow_num)).setText("" + userInfo.getStatistics().getFollowingCount());

        // The server's follow status overwrites whatever the follow button showed, including a
        // label changed by a tap whose request failed.
        if (userInfo.getUser().isFollowStatus()) {
            followBtn.setText(mContext.getString(R.string.already_follow));
            followBtn.setBackgroundResource(R.drawable.follow_button_shape_select);
        } else {
            followBtn.setText(mContext.getString(R.string.add_follow));
            followBtn.setBackgroundResource(R.drawable.follow_button_shape_unselect);
        }
    }

    @Override
    public void returnUserInfoFail(String msg) {

    }

    @Override
    public void returnSucceed(String msg) {

    }

    @Override
    public void returnFail(String msg) {
        mPresenter.getUserInfo(userId);
    }

    @Override
    public void returnflushSucceed(AllEntity feed) {
        // Same mapping from feed type to item type as in returnOtherFeed.
        if (feed.getContent().getFeedType().equals(FeedType.HOUSE_TOPIC)) {
            feed.setItemType(1);
        } else if (feed.getContent().getFeedType().equals(FeedType.HOUSE_PICTURE)) {
            feed.setItemType(2);
        } else if (feed.getContent().getFeedType().equals(FeedType.HOUSE_LAYOUT)) {
            feed.setItemType(3);
        }
        // Only the comment count is copied into the shown items. There is no break, so every item
        // with the same feed id is updated; items whose feed id is null are skipped.
        for (int i = 0; i < mOtherHomeAdapter.getData().size(); i++) {
            if (mOtherHomeAdapter.getData().get(i).getContent().getFeedId() != null)
                if (mOtherHomeAdapter.getData().get(i).getContent().getFeedId().equals(feed.getContent().getFeedId())) {
                    mOtherHomeAdapter.getData().get(i).getStatistics().setCommentCount(feed.getStatistics().getCommentCount());
                }
        }
        mOtherHomeAdapter.notifyDataSetChanged();
    }

    @Override
    public void returnflushFail(String msg) {

    }

    @Override
    public void returnLikesSucceed(AddLike addLike) {
        // The first item whose feed id equals the like's target id is marked liked and gains one
        // like, for example 4 becomes 5. It also keeps the returned likeId, so a later unlike can
        // find it.
        for (int i = 0; i < mOtherHomeAdapter.getData().size(); i++) {
            if (mData.get(i).getContent().getFeedId().equals(addLike.getTargetId())) {
                mData.get(i).getStatistics().setLikeCount(mData.get(i).getStatistics().getLikeCount() + 1);
                mData.get(i).getStatistics().setLikeId(addLike.getLikeId());
                mData.get(i).getStatistics().setLikeStatus(true);
                break;
            }
        }
        mOtherHomeAdapter.notifyDataSetChanged();
        ToastUtils.showShort("点赞成功");
    }

    @Override
    public void returndelLikesSucceed(String msg) {
        // Finds the first item whose stored likeId equals the returned string, lowers its like
        // count by one and clears its liked status; items never liked have a null likeId and are
        // skipped.
        for (int i = 0; i < mOtherHomeAdapter.getData().size(); i++) {
            if (mData.get(i).getStatistics().getLikeId() != null) {
                if (mData.get(i).getStatistics().getLikeId().equals(msg)) {
                    mData.get(i).getStatistics().setLikeCount(mData.get(i).getStatistics().getLikeCount() - 1);
                    mData.get(i).getStatistics().setLikeStatus(false);
                    break;
                }
            }
        }
        mOtherHomeAdapter.notifyDataSetChanged();
    }

    @Override
    public void returnAddFavorSucceed(AddFavor addFavor) {
        // Follows the same pattern as returnLikesSucceed, for favourites: the count goes up by
        // one, the status is set and the favoriteId is stored so a later removal can find it.
        for (int i = 0; i < mOtherHomeAdapter.getData().size(); i++) {
            if (mData.get(i).getContent().getFeedId().equals(addFavor.getTargetId())) {
                mData.get(i).getStatistics().setFavoriteCount(mData.get(i).getStatistics().getFavoriteCount() + 1);
                mData.get(i).getStatistics().setFavoriteStatus(true);
                mData.get(i).getStatistics().setFavoriteId(addFavor.getFavoriteId());
                break;
            }
        }
        mOtherHomeAdapter.notifyDataSetChanged();
    }

    @Override
    public void returnDelFavorSucceed(String favorID) {
        // Matches the first item by its stored favoriteId, lowers its favourite count by one and
        // clears its favourite status.
        for (int i = 0; i < mOtherHomeAdapter.getData().size(); i++) {
            if (mData.get(i).getStatistics().getFavoriteId() != null) {
                if (mData.get(i).getStatistics().getFavoriteId().equals(favorID)) {
                    mData.get(i).getStatistics().setFavoriteCount(mData.get(i).getStatistics().getFavoriteCount() - 1);
                    mData.get(i).getStatistics().setFavoriteStatus(false);
                    mData.get(i).getStatistics().setFavoriteId(favorID);
                    break;
                }
            }
        }
        mOtherHomeAdapter.notifyDataSetChanged();
    }
}
