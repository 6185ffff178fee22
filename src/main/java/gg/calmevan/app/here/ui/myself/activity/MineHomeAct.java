/*
 * Shows a feed list loaded through the presenter's getMyFeed below a profile header built from the
 * MyUserInfo extra of the launching intent. initPresenter sends the first request, builds the
 * header and adapter, and wires refresh and load-more, which repeat the request; returnMyFeed then
 * replaces or extends mData depending on mIsLoadMore. Adapter callbacks turn like and favorite
 * taps into presenter calls, and their success callbacks patch the matching item's statistics in
 * place. RxBus events for new comments, feed edits or deletions and new feeds update one item,
 * reload the list or drop an item.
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
import gg.calmevan.app.here.data.entity.MyUserInfo;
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
import gg.calmevan.app.here.ui.myself.adapter.MineHomeAdapter2;

import java.util.ArrayList;
import java.util.List;

public class MineHomeAct extends BaseEventActivity<MyFeedPresenter, BaseEvent> implements MyFeedContract.View {
    @Bind(R.id.mine_home_refreshLayout)
    SmartRefreshLayout mine_home_refreshLayout;
    @Bind(R.id.title_bar)
    SimpleTitleBar title_bar;
    @Bind(R.id.mine_home_list)
    RecyclerView home_list;
    @Bind(R.id.fl_empty_pic)
    FrameLayout fl_empty_pic;

    private MineHomeAdapter2 mMineHomeAdapter;
    /**
     * Feed items shown below the header; handed to the adapter's constructor, and every handler
     * below edits it and then calls notifyDataSetChanged.
     */
    private List<MyFeed.ContentBeanX> mData;
    /**
     * False for the first load and pull-to-refresh, true for load-more; returnMyFeed reads it to
     * decide whether to clear mData before adding the new batch.
     */
    private boolean mIsLoadMore;
    /**
     * Read from the intent extra "myUserInfo" and used for every header field and the avatar
     * viewer.
     */
    private MyUserInfo mMyUserInfo;

    @Override
    public int getLayoutId() {
        return R.layout.mine_home_list;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        mData = new ArrayList<MyFeed.ContentBeanX>();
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
        // The first request runs with mIsLoadMore still false, so its result replaces the list
        // rather than appending to it.
        mPresenter.getMyFeed("", "", 15, "", "", 0, 0, 0, "");
        mMyUserInfo = (MyUserInfo) getIntent().getSerializableExtra("myUserInfo");

        // objects[0] selects the action and objects[1] carries the target id; ADD_FAVOR also reads
        // objects[2] as the feed type, while SCAN and COMMENT read their values and make no call.
        mMineHomeAdapter = new MineHomeAdapter2(this, mData, new ICallback() {
            @Override
            public void onCallback(Object... objects) {
                if ((String) (objects[0]) == HomeFraAllAdapter.SCAN) {
                    String targetUserId = (String) (objects[1]);

                } else if ((String) (objects[0]) == HomeFraAllAdapter.ADD_LIKES) {
                    // A like is always sent with target type LIKE_FEED, so returnLikesSucceed
                    // later matches it against item feed ids.
                    AddLikesDTO addLikesDTO = new AddLikesDTO();
                    addLikesDTO.setTargetType(LikeType.LIKE_FEED);
                    addLikesDTO.setTargetId((String) (objects[1]));
                    mPresenter.addLikes(addLikesDTO);

                } else if ((String) (objects[0]) == HomeFraAllAdapter.DEL_LIKES) {
                    mPresenter.delLikes((String) (objects[1]));

                } else if ((String) (objects[0]) == HomeFraAllAdapter.ADD_FAVOR) {
                    AddFavorDTO addLikesDTO = new AddFavorDTO();
                    addLikesDTO.setTargetFeedType((String) (objects[2]));
                    addLikesDTO.setTargetId((String) (objects[1]));
                    mPresenter.addFavor(addLikesDTO);

                } else if ((String) (objects[0]) == HomeFraAllAdapter.DEL_FAVOR) {
                    mPresenter.delFavor((String) (objects[1]));

                } else if ((String) (objects[0]) == HomeFraAllAdapter.COMMENT) {
                    String type = (String) (objects[1]);
                }
            }
        });

        // The header is inflated without a parent and filled from mMyUserInfo, so the extra must
        // be present before this point.
        View view = View.inflate(this, R.layout.mine_mine_home_headitem, null);
        ImageLoaderUtils.displayRound(this, (ImageView) view.findViewById(R.id.mine_head_img), mMyUserInfo.getUser().getAvatarUrl());
        ((TextView) view.findViewById(R.id.mine_name)).setText(mMyUserInfo.getUser().getNikeName());
        ((TextView) view.findViewById(R.id.mine_city)).setText(mMyUserInfo.getUser().getAddress().getCity());
        ImageView sexImg = (ImageView) view.findViewById(R.id.mine_sex_img);
        // Any value other than exactly "FEMALE", including other spellings, shows the male icon.
        if (mMyUserInfo.getUser().getSex().equals("FEMALE")) {
            sexImg.setImageResource(R.drawable.mine_icon_gender_female);
        } else {
            sexImg.setImageResource(R.drawable.mine_icon_gender_male);
        }

        ((TextView) view.findViewById(R.id.mine_signature)).setText(mMyUserInfo.getUser().getBio());

        ((TextView) view.findViewById(R.id.mine_Topic_num)).setText(mMyUserInfo.getStatistics().getTopicCount() + "");
        ((TextView) view.findViewById(R.id.mine_LookMap_num)).setText(mMyUserInfo.getStatistics().getPictureCount() + "");
        ((TextView) view.findViewById(R.id.mine_TheWholeHouse_num)).setText(mMyUserInfo.getStatistics().getLayoutCount() + "");
        ((TextView) view.findViewById(R.id.mine_fans_num)).setText(mMyUserInfo.getStatistics().getFollowerCount() + "");
        ((TextView) view.findViewById(R.id.mine_follow_num)).setText(mMyUserInfo.getStatistics().getFollowingCount() + "");

        //点击跳转
        view.findViewById(R.id.mine_Topic_layout_click).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(MineTopicAct.class);
            }
        });
        view.findViewById(R.id.mine_head_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The viewer opens only when an avatar URL exists, showing a one-element list at
                // position 0 with download enabled.
                if (mMyUserInfo.getUser().getAvatarUrl() != null) {
                    ArrayList<String> list = new ArrayList<>();
                    list.add(mMyUserInfo.getUser().getAvatarUrl());
                    PictureConfig config = new PictureConfig.Builder()
                            .setPosition(0)//图片下标（从0开始）
                            .setListData(list)//图片数据List<String> list
                            .setDownloadPath("pictureviewer")//图片保存在SD卡的文件夹
                            .needDownload(true)//是否需要下载功能
                            .build();
                    ImagePagerActivity.startActivity(MineHomeAct.this, config);
                }
            }
        });
        view.findViewById(R.id.mine_LookMap_layout_click).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(MineLookMapAct.class);
            }
        });
        view.findViewById(R.id.mine_TheWholeHouse_layout_click).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(MineTheWholeHouseAct.class);
            }
        });
        view.findViewById(R.id.mine_fans_layout_click).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(MineFansAct.class);
            }
        });
        view.findViewById(R.id.mine_follow_layout_click).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(MineFollowAct.class);
            }
        });
        // The header goes in before the adapter is attached, so it sits above the feed rows from
        // the first draw.
        mMineHomeAdapter.addHeaderView(view);
        home_list.setAdapter(mMineHomeAdapter);
        //刷新
        mine_home_refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Closes the refresh header after 2000 ms, whether or not the request has returned
                // by then.
                mine_home_refreshLayout.finishRefresh(2000);
                // Resetting the flag makes returnMyFeed clear mData, so a refresh replaces the
                // list instead of appending duplicates of page one.
                mIsLoadMore = false;
                mPresenter.getMyFeed("", "", 15, "", "", 0, 0, 0, "");
            }
        });
        //加载
        mine_home_refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                mine_home_refreshLayout.finishLoadmore(2000);
                // With no items there is no last feed id to continue from, so no request is sent
                // and the footer simply closes.
                if (mData.size() != 0) {
                    mIsLoadMore = true;
                    // The last loaded item's feed id and ConstantPage.PREVIOUS ask for the next
                    // batch after it, with the same 15 as the first request; for items A, B, C the
                    // call passes C's id.
                    mPresenter.getMyFeed(mData.get(mData.size() - 1).getContent().getFeedId(), ConstantPage.PREVIOUS, 15, "", "", 0, 0, 0, "");
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onRxBusEventReceive(BaseEvent baseEvent) throws Exception {
        // Comment events are checked first because EventCommentCreate is a BaseEventComment; other
        // comment subtypes fall through with no action.
        if (baseEvent instanceof BaseEventComment) {
            if (baseEvent instanceof EventCommentCreate) {
                //新建评论
                EventCommentCreate event = (EventCommentCreate) baseEvent;
                // Only feeds already in the list trigger flushFeed, and the break limits this to
                // one request per event.
                for (int i = 0; i < mData.size(); i++) {
                    if (event.getFeedId().equals(mData.get(i).getContent().getFeedId())) {
                        mPresenter.flushFeed(event.getFeedId());
                        break;
                    }
                }
            }
        } else if (baseEvent instanceof EventFeedModify) {
            //feed 修改或删除
            EventFeedModify event = (EventFeedModify) baseEvent;
            for (int i = 0; i < mData.size(); i++) {
                if (event.getFeedId().equals(mData.get(i).getContent().getFeedId())) {
                    //修改
                    if (event.getOperationType().equals(OperationType.UPDATE)) {
                        // An edited feed reloads the whole list through the refresh listener
                        // rather than patching one item.
                        mine_home_refreshLayout.autoRefresh();
                        //删除
                    } else if (event.getOperationType().equals(OperationType.DELETE)) {
                        // Removing by index drops the deleted feed from the list, and the next
                        // notifyDataSetChanged redraws it.
                        mData.remove(i);
                        mMineHomeAdapter.notifyDataSetChanged();
                    }
                }
            }

        } else if (baseEvent instanceof EventFeedCreate) {
            //发布成功，刷新
            mine_home_refreshLayout.autoRefresh();
        }
    }

    @Override
    public void returnMyFeed(MyFeed result) {
        // When the flag is false (first load or refresh) the old items are dropped first; for
        // load-more the new batch is appended.
        if (!mIsLoadMore) {
            mData.clear();
        }
        // An empty response changes nothing in mData; the empty picture shows only if the list was
        // already empty, so an empty load-more keeps existing rows visible.
        if (result.getContent().size() != 0) {
            for (int i = 0; i < result.getContent().size(); i++) {
                //判断item的类型
                if (result.getContent().get(i).getContent().getFeedType().equals(FeedType.HOUSE_TOPIC)) {
                    result.getContent().get(i).setItemType(1);
                } else if (result.getContent().get(i).getContent().getFeedType().equals(FeedType.HOUSE_PICTURE)) {
                    result.getContent().get(i).setItemType(2);
                } else if (result.getContent().get(i).getContent().getFeedType().equals(FeedType.HOUSE_LAYOUT)) {
                    result.getContent().get(i).setItemType(3);
                }
            }

            // Duplicates are removed within the new batch alone, which is not compared with items
            // already in mData.
            mData.addAll(CollectionUtils.removeDuplicateList(result.getContent()));
            fl_empty_pic.setVisibility(View.GONE);
        } else if (mData.isEmpty()) {
            fl_empty_pic.setVisibility(View.VISIBLE);
        }
        mMineHomeAdapter.notifyDataSetChanged();
    }

    @Override
    public void returnMyFeedFail(String error) {

    }

    @Override
    public void returnOtherFeed(MyFeed result) {

    }

    @Override
    public void returnOtherFeedFail(String error) {

    }

    @Override
    public void returnUserInfo(UserInfo result) {

    }

    @Override
    public void returnUserInfoFail(String error) {

    }

    @Override
    public void returnSucceed(String user_id) {

    }

    @Override
    public void returnFail(String error) {

    }

    @Override
    public void returnflushSucceed(AllEntity result) {
        //判断item的类型
        if (result.getContent().getFeedType().equals(FeedType.HOUSE_TOPIC)) {
            result.setItemType(1);
        } else if (result.getContent().getFeedType().equals(FeedType.HOUSE_PICTURE)) {
            result.setItemType(2);
        } else if (result.getContent().getFeedType().equals(FeedType.HOUSE_LAYOUT)) {
            result.setItemType(3);
        }
        // Only the comment count is copied into each list item whose feed id matches, so other
        // changed fields keep their old values; items with a null feed id are skipped.
        for (int i = 0; i < mMineHomeAdapter.getData().size(); i++) {
            if (mMineHomeAdapter.getData().get(i).getContent().getFeedId() != null && mMineHomeAdapter.getData().get(i).getContent().getFeedId().equals(result.getContent().getFeedId())) {
                mMineHomeAdapter.getData().get(i).getStatistics().setCommentCount(result.getStatistics().getCommentCount());
            }
        }
        mMineHomeAdapter.notifyDataSetChanged();
    }

    @Override
    public void returnflushFail(String error) {

    }

    @Override
    public void returnLikesSucceed(AddLike result) {
        // The first item whose feed id equals the liked target gets its count raised by one, its
        // like id stored and its status set, so the row updates without a reload.
        for (int i = 0; i < mMineHomeAdapter.getData().size(); i++) {
            if (mData.get(i).getContent().getFeedId().equals(result.getTargetId())) {
                mData.get(i).getStatistics().setLikeCount(mData.get(i).getStatistics().getLikeCount() + 1);
                mData.get(i).getStatistics().setLikeId(result.getLikeId());
                mData.get(i).getStatistics().setLikeStatus(true);
                break;
            }
        }
        mMineHomeAdapter.notifyDataSetChanged();
    }

    @Override
    public void returndelLikesSucceed(String likeId) {
        for (int i = 0; i < mMineHomeAdapter.getData().size(); i++) {
            // Unlike adding, removal matches on the stored like id, because the presenter reports
            // only that id; items with no like id are skipped.
            if (mData.get(i).getStatistics().getLikeId() != null && mData.get(i).getStatistics().getLikeId().equals(likeId)) {
                mData.get(i).getStatistics().setLikeCount(mData.get(i).getStatistics().getLikeCount() - 1);
                mData.get(i).getStatistics().setLikeStatus(false);
                break;
            }
        }
        mMineHomeAdapter.notifyDataSetChanged();
    }

    @Override
    public void returnAddFavorSucceed(AddFavor result) {
        for (int i = 0; i < mMineHomeAdapter.getData().size(); i++) {
            // The first matching feed gets its favorite count raised by one, its status set to
            // true and the returned favorite id kept for later removal.
            if (mData.get(i).getContent().getFeedId().equals(result.getTargetId())) {
                mData.get(i).getStatistics().setFavoriteCount(mData.get(i).getStatistics().getFavoriteCount() + 1);
                mData.get(i).getStatistics().setFavoriteStatus(true);
                mData.get(i).getStatistics().setFavoriteId(result.getFavoriteId());
                break;
            }
        }
        mMineHomeAdapter.notifyDataSetChanged();
    }

    @Override
    public void returnDelFavorSucceed(String favoriteId) {
        for (int i = 0; i < mMineHomeAdapter.getData().size(); i++) {
            // Removal matches on the favorite id stored by returnAddFavorSucceed; the count drops
            // by one and the status turns false.
            if (mData.get(i).getStatistics().getFavoriteId() != null && mData.get(i).getStatistics().getFavoriteId().equals(favoriteId)) {
                mData.get(i).getStatistics().setFavoriteCount(mData.get(i).getStatistics().getFavoriteCount() - 1);
                mData.get(i).getStatistics().setFavoriteStatus(false);
                mData.get(i).getStatistics().setFavoriteId(favoriteId);
                break;
            }
        }
        mMineHomeAdapter.notifyDataSetChanged();
    }
}
