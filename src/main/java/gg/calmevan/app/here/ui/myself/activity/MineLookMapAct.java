/*
 * Shows a paged list of house-picture feeds, either the signed-in user's own (when the intent
 * carries no extras) or another user's (when extras carry userId and userName). It also keeps the
 * shown counts in step with like, favorite, comment and delete actions. initPresenter issues the
 * first fetch and wires the adapter callback and the refresh and load-more listeners. The
 * presenter answers through the return… view methods, which fill or reset lookMapList for the
 * adapter; loadingMore tells them whether to append a page or replace the list. Bus events and the
 * detail screen's result trigger a single-feed re-fetch, a full refresh or the removal of one
 * item.
 */
package gg.calmevan.app.here.ui.myself.activity;

import android.app.Activity;
import android.content.Context;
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
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.common.ActionCallback;
import com.yuyh.library.imgsel.config.ISListConfig;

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
import gg.calmevan.app.here.ui.home.activity.LookMapDetailAct;
import gg.calmevan.app.here.ui.home.adapter.HomeFraAllAdapter;
import gg.calmevan.app.here.ui.home.contract.MyFeedContract;
import gg.calmevan.app.here.ui.home.presenter.MyFeedPresenter;
import gg.calmevan.app.here.ui.myself.adapter.MineLookMapAdapter;
import gg.calmevan.app.here.ui.publish.activity.AddTagCardActivity;
import gg.calmevan.app.here.utils.PrintFormatUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class MineLookMapAct extends BaseEventActivity<MyFeedPresenter, BaseEvent> implements MyFeedContract.View {

    /**
     * These five fields are package-private so the generated binder can assign them directly; they
     * hold null after unbind.
     */
    @Bind(R.id.mine_look_map_refreshLayout)
    SmartRefreshLayout mine_look_map_refreshLayout;

    @Bind(R.id.title_bar)
    SimpleTitleBar title_bar;

    @Bind(R.id.mine_look_map_list)
    RecyclerView mine_look_map_list;

    @Bind(R.id.layout_empty_pic)
    LinearLayout layout_empty_pic;

    @Bind(R.id.go_to_publish)
    TextView go_to_publish;

    /**
     * Built in initPresenter with lookMapList; every change made to that list here is followed by
     * notifyDataSetChanged.
     */
    private MineLookMapAdapter mMineLookMapAdapter;
    /**
     * Items currently shown, in response order. A refresh response replaces the contents and a
     * load-more response appends to them. The last element's feed id is the cursor for the next
     * page.
     */
    private List<MyFeed.ContentBeanX> lookMapList;
    PopupWindow pop;
    /**
     * Set only when the intent has extras; reused by every getOtherFeed call, including refresh
     * and load-more.
     */
    private String userId;
    /**
     * True after a load-more request and false after a pull refresh; it starts false, so the first
     * response replaces the list.
     */
    private boolean loadingMore;

    @Override
    public int getLayoutId() {
        return R.layout.mine_look_map_list;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // Starts empty; the feed responses fill it.
        lookMapList = new ArrayList<>();
        mine_look_map_list.setLayoutManager(new LinearLayoutManager(this));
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
        if (getIntent().getExtras() != null) {
            // The title is the passed userName followed by a fixed suffix; a missing userName
            // extra gives null from getString, which concatenates as "null".
            title_bar.setTitle(getIntent().getExtras().getString("userName") + "的图片");
            userId = getIntent().getExtras().getString("userId");
            // First page: empty cursor and direction, page size 15 and the house-picture feed
            // type, with the remaining arguments left empty or zero.
            mPresenter.getOtherFeed(userId, "", "", 15L, FeedType.HOUSE_PICTURE, "", 0L, 0, 0, "");
        } else {
            mPresenter.getMyFeed("", "", 15L, FeedType.HOUSE_PICTURE, "", 0L, 0, 0, "");
        }

        // The adapter reports actions as objects[0] = action tag and objects[1] = the id handed to
        // the presenter, plus objects[2] = feed type for ADD_FAVOR. The counts are only updated
        // later, in the matching return…Succeed method.
        mMineLookMapAdapter = new MineLookMapAdapter(this, lookMapList, new ICallback() {
            @Override
            public void onCallback(Object... objects) {
                if (objects[0] == HomeFraAllAdapter.SCAN) {
                    // Scan events are ignored here
                } else if (objects[0].equals(HomeFraAllAdapter.ADD_LIKES)) {
                    // A like always targets a feed here; the id comes from the tapped item.
                    AddLikesDTO addLikesDTO = new AddLikesDTO();
                    addLikesDTO.setTargetType(LikeType.LIKE_FEED);
                    addLikesDTO.setTargetId((String) objects[1]);
                    mPresenter.addLikes(addLikesDTO);
                } else if (objects[0].equals(HomeFraAllAdapter.DEL_LIKES)) {
                    mPresenter.delLikes((String) objects[1]);
                } else if (objects[0].equals(HomeFraAllAdapter.ADD_FAVOR)) {
                    // A favorite also carries the feed type, which the adapter supplies in
                    // objects[2].
                    AddFavorDTO addLikesDTO = new AddFavorDTO();
                    addLikesDTO.setTargetFeedType((String) objects[2]);
                    addLikesDTO.setTargetId((String) objects[1]);
                    mPresenter.addFavor(addLikesDTO);
                } else if (objects[0].equals(HomeFraAllAdapter.DEL_FAVOR)) {
                    mPresenter.delFavor((String) objects[1]);
                }
            }
        });
        mine_look_map_list.setAdapter(mMineLookMapAdapter);
        mine_look_map_refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The spinner is closed on a fixed 2000 ms delay, independent of when the response
                // arrives.
                mine_look_map_refreshLayout.finishRefresh(2000);
                // Clearing the flag makes the coming response replace the list instead of
                // appending to it.
                loadingMore = false;
                if (getIntent().getExtras() != null) {
                    mPresenter.getOtherFeed(userId, "", "", 15L, FeedType.HOUSE_PICTURE, "", 0L, 0, 0, "");
                } else {
                    mPresenter.getMyFeed("", "", 15L, FeedType.HOUSE_PICTURE, "", 0L, 0, 0, "");
                }

            }
        });
        mine_look_map_refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Same fixed 2000 ms close as refresh, independent of the response.
                mine_look_map_refreshLayout.finishLoadmore(2000);
                // With an empty list there is no cursor, so load-more sends nothing and leaves
                // loadingMore unchanged.
                if (lookMapList.size() != 0) {
                    loadingMore = true;
                    if (getIntent().getExtras() != null) {
                        // Example: with 15 items shown, the request asks for the page PREVIOUS to
                        // the 15th item's feed id, using the same size and type as the first page.
                        mPresenter.getOtherFeed(userId, lookMapList.get(lookMapList.size() - 1).getContent().getFeedId(), ConstantPage.PREVIOUS, 15L, FeedType.HOUSE_PICTURE, "", 0L, 0, 0, "");
                    } else {
                        mPresenter.getMyFeed(lookMapList.get(lookMapList.size() - 1).getContent().getFeedId(), ConstantPage.PREVIOUS, 15L, FeedType.HOUSE_PICTURE, "", 0L, 0, 0, "");
                    }
                }

            }
        });

    }

    /**
     * Handles a page of the user's own feeds: tags each item, replaces or appends it depending on
     * loadingMore, and switches between the list and the empty view.
     */
    @Override
    public void returnMyFeed(MyFeed result) {
        if (result.getContent().size() != 0) {
            for (int i = 0; i < result.getContent().size(); i++) {
                // Every item of the page gets item type 1 before it is handed to the adapter.
                result.getContent().get(i).setItemType(1);
            }
            // Example: list [a, b] with response [c] becomes [c] after a refresh and [a, b, c]
            // after a load-more.
            if (!loadingMore) {
                lookMapList.clear();
            }
            // The page goes through CollectionUtils.removeDuplicateList before it is added; items
            // already in lookMapList are not checked against it.
            lookMapList.addAll(CollectionUtils.removeDuplicateList(result.getContent()));

            // Restores the list in case an earlier empty response had hidden it.
            mine_look_map_refreshLayout.setVisibility(View.VISIBLE);
            layout_empty_pic.setVisibility(View.GONE);
            mMineLookMapAdapter.notifyDataSetChanged();
        } else if (!loadingMore) {
            mine_look_map_refreshLayout.setVisibility(View.GONE);
            layout_empty_pic.setVisibility(View.VISIBLE);
            // The publish button gets its click listener only here, when the empty view is shown.
            go_to_publish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startPublishImage(MineLookMapAct.this);
                }
            });
        }

    }

    @Override
    public void returnMyFeedFail(String msg) {

    }

    /**
     * Same replace-or-append flow as returnMyFeed for another user's feeds; on a non-empty page it
     * changes no view visibility.
     */
    @Override
    public void returnOtherFeed(MyFeed result) {
        if (result.getContent().size() != 0) {
            for (int i = 0; i < result.getContent().size(); i++) {
                result.getContent().get(i).setItemType(1);
            }
            if (!loadingMore) {
                lookMapList.clear();
            }
            lookMapList.addAll(CollectionUtils.removeDuplicateList(result.getContent()));


            mMineLookMapAdapter.notifyDataSetChanged();
        } else if (!loadingMore) {
            mine_look_map_refreshLayout.setVisibility(View.GONE);
            layout_empty_pic.setVisibility(View.VISIBLE);
            go_to_publish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startPublishImage(MineLookMapAct.this);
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

    /**
     * Answer to flushFeed after a comment was created. It sets the fetched entity's item type by
     * feed type (topic 1, picture 2, layout 3). Then it copies only its comment count onto every
     * shown item whose feed id matches.
     */
    @Override
    public void returnflushSucceed(AllEntity result) {
        if(result.getContent().getFeedType().equals(FeedType.HOUSE_TOPIC)){
            result.setItemType(1);
        }else if(result.getContent().getFeedType().equals(FeedType.HOUSE_PICTURE)){
            result.setItemType(2);
        }else if(result.getContent().getFeedType().equals(FeedType.HOUSE_LAYOUT)){
            result.setItemType(3);
        }

        for (int i = 0; i < mMineLookMapAdapter.getData().size(); i++) {
            // Items with a null feed id are skipped, so equals is never called on null.
            if (mMineLookMapAdapter.getData().get(i).getContent().getFeedId() != null && mMineLookMapAdapter.getData().get(i).getContent().getFeedId().equals(result.getContent().getFeedId())) {
                mMineLookMapAdapter.getData().get(i).getStatistics().setCommentCount(result.getStatistics().getCommentCount());
            }
        }
        mMineLookMapAdapter.notifyDataSetChanged();

    }

    @Override
    public void returnflushFail(String msg) {

    }

    /**
     * Marks the first shown item whose feed id equals the like's target: the count goes up by one,
     * and the likeId is stored so a later unlike can find the item.
     */
    @Override
    public void returnLikesSucceed(AddLike result) {
        for (int i = 0; i < mMineLookMapAdapter.getData().size(); i++) {
            if (lookMapList.get(i).getContent().getFeedId().equals(result.getTargetId())) {
                lookMapList.get(i).getStatistics().setLikeCount(lookMapList.get(i).getStatistics().getLikeCount() + 1);
                lookMapList.get(i).getStatistics().setLikeId(result.getLikeId());
                lookMapList.get(i).getStatistics().setLikeStatus(true);
                break;
            }
        }
        mMineLookMapAdapter.notifyDataSetChanged();


    }

    /**
     * Matches by the stored likeId rather than by feed id. Items never liked here have no likeId
     * and are skipped. Only the first match is decremented.
     */
    @Override
    public void returndelLikesSucceed(String likeId) {
        for (int i = 0; i < mMineLookMapAdapter.getData().size(); i++) {
            if (lookMapList.get(i).getStatistics().getLikeId() != null && lookMapList.get(i).getStatistics().getLikeId().equals(likeId)) {
                lookMapList.get(i).getStatistics().setLikeCount(lookMapList.get(i).getStatistics().getLikeCount() - 1);
                lookMapList.get(i).getStatistics().setLikeStatus(false);
                break;
            }
        }
        mMineLookMapAdapter.notifyDataSetChanged();
    }

    /**
     * Mirror of returnLikesSucceed for favorites: the first item with the target feed id gains one
     * favorite and stores favoriteId for a later delete.
     */
    @Override
    public void returnAddFavorSucceed(AddFavor result) {
        for (int i = 0; i < mMineLookMapAdapter.getData().size(); i++) {
            if (lookMapList.get(i).getContent().getFeedId().equals(result.getTargetId())) {
                lookMapList.get(i).getStatistics().setFavoriteCount(lookMapList.get(i).getStatistics().getFavoriteCount() + 1);
                lookMapList.get(i).getStatistics().setFavoriteStatus(true);
                lookMapList.get(i).getStatistics().setFavoriteId(result.getFavoriteId());
                break;
            }
        }
        mMineLookMapAdapter.notifyDataSetChanged();

    }

    /**
     * Finds the item by stored favoriteId, lowers its favorite count by one and clears its
     * favorite status; only the first match changes.
     */
    @Override
    public void returnDelFavorSucceed(String favorId) {
        for (int i = 0; i < mMineLookMapAdapter.getData().size(); i++) {
            if (lookMapList.get(i).getStatistics().getFavoriteId() != null && lookMapList.get(i).getStatistics().getFavoriteId().equals(favorId)) {
                lookMapList.get(i).getStatistics().setFavoriteCount(lookMapList.get(i).getStatistics().getFavoriteCount() - 1);
                lookMapList.get(i).getStatistics().setFavoriteStatus(false);
                lookMapList.get(i).getStatistics().setFavoriteId(favorId);
                break;
            }
        }
        mMineLookMapAdapter.notifyDataSetChanged();
    }


    /**
     * onActivityResult acts only on results that carry this request code together with
     * LookMapDetailAct.RESULTCODE_DELETE.
     */
    public static final int REQUEST_CODE = 1584;

    /**
     * Request code handed to ISNav when the image picker is opened.
     */
    public static final int REQUEST_CODE_PUBLISH_IMAGE = 1775;

    /**
     * 发布图片
     **/
    public static void startPublishImage(Context context) {
        // 自由配置选项
        ISListConfig config = new ISListConfig.Builder()
                // 是否多选
                .multiSelect(false)
                // 是否记住上次选中记录
                .rememberSelected(false)
                // “确定”按钮背景色
                .btnBgColor(context.getResources().getColor(R.color.windowBackgroundWhite))
                // “确定”按钮文字颜色
                .btnTextColor(context.getResources().getColor(R.color.textColor3rdEx1))
                // 状态栏颜色
                .statusBarColor(context.getResources().getColor(R.color.colorPrimary))
                // 返回图标ResId
                .backResId(R.drawable.icon_back)
                // 标题
                .title("图片")
                // 标题文字颜色
                .titleColor(context.getResources().getColor(R.color.textColor3rdEx1))
                // TitleBar背景色
                .titleBgColor(context.getResources().getColor(R.color.windowBackgroundWhite))
                // 是否裁剪
                .needCrop(true)
                // 第一个是否显示相机
                .needCamera(true)
                // 最大选择图片数量
                .maxNum(1)
                .build();
        // 跳转到图片选择器
        ISNav.getInstance().toListActivity(context, config, REQUEST_CODE_PUBLISH_IMAGE, new PublishImageActionCallback());
    }

    /**
     * Static, so it keeps no reference to the activity that opened the picker; the picker passes
     * in the current Activity instead. Since maxNum is 1, only the first picked path is used.
     */
    private static class PublishImageActionCallback implements ActionCallback {
        @Override
        public void onSucceeded(Activity current, List<String> pathList) {
            // Logs the picked paths before leaving for the next screen.
            Timber.tag("PublishImageAction").d(PrintFormatUtils.string(pathList));
            Intent intent = new Intent();
            intent.setClass(current, AddTagCardActivity.class);
            // The bundle for AddTagCardActivity is built from the first picked file.
            intent.putExtras(AddTagCardActivity.createBundle(new File(pathList.get(0))));
            current.startActivity(intent);
        }

        @Override
        public void onCanceled() {
            Timber.d("取消选择图片");
        }
    }

    /**
     * Reacts to bus events. A new comment on a shown feed re-fetches that feed once. A feed UPDATE
     * reloads the list, and a feed DELETE removes the item. Any new feed reloads the list. Other
     * comment events are ignored.
     */
    @Override
    protected void onRxBusEventReceive(BaseEvent event) throws Exception {
        if (event instanceof BaseEventComment) {
            if (event instanceof EventCommentCreate) {
                EventCommentCreate eventCommentCreate = (EventCommentCreate) event;
                for (int i = 0; i < lookMapList.size(); i++) {
                    // Comments on feeds not in the list are ignored; break ensures one flushFeed
                    // call even if the id appears twice.
                    if (eventCommentCreate.getFeedId().equals(lookMapList.get(i).getContent().getFeedId())) {
                        mPresenter.flushFeed(eventCommentCreate.getFeedId());
                        break;
                    }
                }
            }


        } else if (event instanceof EventFeedModify) {
            EventFeedModify eventFeedModify = (EventFeedModify) event;
            for (int i = 0; i < lookMapList.size(); i++) {
                if (eventFeedModify.getFeedId().equals(lookMapList.get(i).getContent().getFeedId())) {
                    if (eventFeedModify.getOperationType().equals(OperationType.UPDATE)) {
                        // autoRefresh runs the onRefresh listener, which resets loadingMore and
                        // reloads the first page.
                        mine_look_map_refreshLayout.autoRefresh();
                    } else if (eventFeedModify.getOperationType().equals(OperationType.DELETE)) {
                        // The item is removed and the adapter refreshed at once, without a server
                        // round trip.
                        lookMapList.remove(i);
                        mMineLookMapAdapter.notifyDataSetChanged();
                    }
                }
            }
        } else if (event instanceof EventFeedCreate) {
            // A newly created feed is picked up by reloading the first page.
            mine_look_map_refreshLayout.autoRefresh();
        }
    }

    /**
     * When the detail screen reports a delete, removes the feed named in its result. It then shows
     * the list or the empty view depending on how many items remain.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == LookMapDetailAct.RESULTCODE_DELETE && requestCode == REQUEST_CODE) {
            if (data != null) {

                for (int i = 0; i < mMineLookMapAdapter.getData().size(); i++) {
                    // The deleted feed's id is read from the serialized StartParams stored in the
                    // result intent.
                    if (mMineLookMapAdapter.getData().get(i).getContent().getFeedId().equals(((LookMapDetailAct.StartParams) data.getSerializableExtra(LookMapDetailAct.BUNDLE_KEY_START_PARAMS_VALUE_START_PARAMS)).getFeedId())) {
                        mMineLookMapAdapter.getData().remove(i);
                        mMineLookMapAdapter.notifyDataSetChanged();
                        // Only the first item with that feed id is removed.
                        break;
                    }
                }
                // Example: removing the only remaining item leaves size 0, so the empty view
                // replaces the list.
                if(mMineLookMapAdapter.getData().size()==0){
                    mine_look_map_refreshLayout.setVisibility(View.GONE);
                    layout_empty_pic.setVisibility(View.VISIBLE);
                }else{
                    mine_look_map_refreshLayout.setVisibility(View.VISIBLE);
                    layout_empty_pic.setVisibility(View.GONE);
                }

            }
        }
    }
}
