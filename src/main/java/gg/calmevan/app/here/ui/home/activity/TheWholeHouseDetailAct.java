/*
 * Shows one house-layout feed as a single list: its detail card, the first page of comments and a
 * short set of recommended feeds, with a bottom bar to like, favorite and write comments, plus
 * owner actions and sharing. Start-up runs initView, then initStartData, which loads the signed-in
 * user and the feed's share URL. onSuccessStartData then wires the views and starts the refresh
 * listener, which zips house, comments and recommendations into the adapter. StartParams, read
 * from the launching intent, is shared state that the refresh and the like/favor callbacks keep
 * updating. Bus events for the same feed or owner reload the affected rows.
 */
package gg.calmevan.app.here.ui.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.Toast;

import butterknife.Bind;

import cn.alrelio.app.base.base.BasePresenter;
import cn.alrelio.app.base.utils.ActivityUtils;
import cn.alrelio.app.base.utils.ImageLoaderUtils;
import cn.alrelio.app.common.utils.ToastUtils;
import cn.alrelio.app.common.widget.SimpleTitleBar;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import gg.calmevan.app.here.R;
import gg.calmevan.app.here.app.HereShare;
import gg.calmevan.app.here.app.IStartData;
import gg.calmevan.app.here.app.base.event.BaseEventDSActivity;
import gg.calmevan.app.here.data.basic.CommentTargetType;
import gg.calmevan.app.here.data.dto.AddFavorDTO;
import gg.calmevan.app.here.data.dto.AddLikesDTO;
import gg.calmevan.app.here.data.dto.FileKeyDTO;
import gg.calmevan.app.here.data.dto.comment.WriteCommentDTO;
import gg.calmevan.app.here.data.entity.AddFavor;
import gg.calmevan.app.here.data.entity.AddLike;
import gg.calmevan.app.here.data.entity.AllEntity;
import gg.calmevan.app.here.data.entity.MyUserInfo;
import gg.calmevan.app.here.data.entity.base.BasePageContainer;
import gg.calmevan.app.here.data.entity.base.FeedType;
import gg.calmevan.app.here.data.entity.base.LikeType;
import gg.calmevan.app.here.data.entity.comment.CommentEntity;
import gg.calmevan.app.here.data.entity.publish.HouseEntity;
import gg.calmevan.app.here.data.event.EventFactory;
import gg.calmevan.app.here.data.event.base.BaseEvent;
import gg.calmevan.app.here.data.event.base.OperationType;
import gg.calmevan.app.here.data.event.comment.BaseEventComment;
import gg.calmevan.app.here.data.event.comment.EventCommentCreate;
import gg.calmevan.app.here.data.event.comment.EventCommentModify;
import gg.calmevan.app.here.data.event.feed.EventFeedModify;
import gg.calmevan.app.here.data.event.user.EventUserModify;
import gg.calmevan.app.here.data.source.basics.RepositoryInjection;
import gg.calmevan.app.here.data.source.handler.ComDisposableObserver;
import gg.calmevan.app.here.data.source.remote.retrofit.factory.BodyEmpty;
import gg.calmevan.app.here.ui.myself.activity.CommentsActivity;
import gg.calmevan.app.here.ui.myself.activity.EditHouseActivity;
import gg.calmevan.app.here.ui.myself.activity.OtherHomeAct2;
import gg.calmevan.app.here.ui.myself.adapter.CommentVO;
import gg.calmevan.app.here.ui.myself.adapter.CommentsRVAdapter;
import gg.calmevan.app.here.ui.myself.adapter.HouseDetailRVAdapter;
import gg.calmevan.app.here.ui.myself.adapter.HouseDetailVO;
import gg.calmevan.app.here.utils.HereShareSnapshot;
import gg.calmevan.app.here.widget.CommentListItemVH;
import gg.calmevan.app.here.widget.CommentWriteVH;
import gg.calmevan.app.here.widget.HereShareMenuDialog;
import gg.calmevan.app.here.widget.TitleAvatarNameVH;
import gg.calmevan.app.here.widget.WidgetHereShareSnapshotVH;
import gg.calmevan.app.here.widget.dialog.HereDialog;
import gg.calmevan.app.here.widget.dialog.HerePopupWindow;
import gg.calmevan.app.here.widget.helper.BottomLinearLayoutManager;
import gg.calmevan.app.here.widget.helper.OnBottomSoftInputChangedListener;

import infras.utils.Box2;
import infras.utils.Box3;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

import static com.google.common.base.Preconditions.checkNotNull;

/**
 * Needs StartParams in the launching intent; initStartData fails fast through checkNotNull
 * otherwise. As IStartData<String> it hands out the signed-in user id.
 */
public class TheWholeHouseDetailAct extends BaseEventDSActivity<BasePresenter,BaseEvent>
        implements IStartData<String>{

    /**
     * The single extra key used by both createBundle and getDataFromIntent; the start params only
     * round-trip if both use it.
     */
    public static final String BUNDLE_KEY_START_PARAMS_VALUE_START_PARAMS = "BUNDLE_KEY_START_PARAMS_VALUE_START_PARAMS";

    private static final int MAX_PER_PAGE_SIZE = 10;//最大的评论分页数
    /**
     * The result code the caller receives after a successful delete, in place of the RESULT_OK
     * that back and the left title button send.
     */
    public static int RESULTCODE_DELETE = 1497;
    /**
     * Filled by the ViewBinder from these same ids and set back to null on unbind.
     */
    @Bind(R.id.title_bar)SimpleTitleBar mTitleBar;
    @Bind(R.id.topic_detail_list)RecyclerView mRvList;
    @Bind(R.id.topic_detail_refreshLayout)SmartRefreshLayout mSrlRefreshLayout;
    /**
     * Created in initStartData from the intent and changed afterwards (share URL, like and
     * favorite ids, owner flag, jump flag), so it holds the live state of the feed rather than
     * only the launch values.
     */
    StartParams mStartParams;
    /**
     * The bottom comment bar, created at the end of onSuccessStartData; it holds the like and
     * favor toggles and the reply target.
     */
    CommentWriteVH mCommentWriteVH;
    WidgetHereShareSnapshotVH mWidgetHereShareSnapshotVH;
    OnBottomSoftInputChangedListener mOnSoftInputChangedListener;
    private final float MAX_SCROLL_Y = 300;// Y轴最大滚动距离
    /**
     * Set only once both the user-info call and flushFeed have succeeded; stays false on any
     * error.
     */
    private boolean mIsSuccessInitStart;

    private String mLoginUserId;// 当前用户Id

    private TitleAvatarNameVH mTitleAvatarNameVH ;
    ShareBoardConfig mConfig; // 友盟shareBoard样式

    /**
     * Each event is matched against the open feed or its owner, and a match reloads only what
     * changed from the repository instead of using the event's contents. Events that match no
     * branch are only logged.
     */
    @Override protected void onRxBusEventReceive(BaseEvent event) throws Exception {
        Timber.d("TheWholeHouseDetailAct onRxBusEventReceive() : \n"+"Event -> %s",event.toString());
        if ( event instanceof BaseEventComment) {
            if ( event instanceof EventCommentModify) {
                final EventCommentModify eventCommentModify = (EventCommentModify)event;
                if ( eventCommentModify.getFeedId().equals(mStartParams.getFeedId()) ) {
                    // Fetches the same first request the refresh uses, capped at MAX_PER_PAGE_SIZE
                    // items. An edited comment outside that page is not found, and the list is
                    // left unchanged.
                    RepositoryInjection.provideHouseRepository()
                            .getCommentList(mStartParams.getFeedId(),0, MAX_PER_PAGE_SIZE, null)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeWith(new ComDisposableObserver<BasePageContainer<CommentEntity>>(getCDOperation()){
                                @Override public void onSuccess(BasePageContainer<CommentEntity> value) {
                                    CommentEntity newEntity = null;
                                    // Looks up the edited comment by id in the fresh page; if it
                                    // stays null, no row is touched.
                                    for ( CommentEntity entity : value.getContent() ) {
                                        if ( entity.getCommentId().equals(eventCommentModify.getCommentId())) {
                                            newEntity = entity;
                                            break;
                                        }
                                    }
                                    if ( newEntity != null ) {
                                        int i = 0;
                                        // i tracks the adapter position alongside the data list,
                                        // so only the matching row is rebound. Rows whose proxy is
                                        // not a CommentEntity are passed over. Example: house at
                                        // 0, a recommendation at 1 and the edited comment at 2
                                        // lead to notifyItemChanged(2).
                                        for (HouseDetailVO vo : getRVAdapter().getData()) {
                                            if (vo.getOriProxy() instanceof CommentEntity
                                                    && ( (CommentEntity) vo.getOriProxy()).getCommentId().equals(newEntity.getCommentId())) {
                                                vo.setOriProxy(newEntity);
                                                getRVAdapter().notifyItemChanged(i);
                                                break;
                                            }
                                            i++;
                                        }
                                    }
                                }
                            });
                }
            }
            else if ( event instanceof EventCommentCreate ) {
                EventCommentCreate eventCommentCreate = (EventCommentCreate)event;
                // A new comment changes the count, the foot and the contents of the first page, so
                // the whole comment block is replaced rather than patched.
                if ( eventCommentCreate.getFeedId().equals(mStartParams.getFeedId()) ) {
                    RepositoryInjection.provideHouseRepository()
                            .getCommentList(mStartParams.getFeedId(),0, MAX_PER_PAGE_SIZE, null)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnNext(new Consumer<BasePageContainer<CommentEntity>>() {
                                @Override
                                public void accept(BasePageContainer<CommentEntity> value) throws Exception {
                                    // An empty or last page sets the foot to no-discussion. The
                                    // head count is always set; a page that is not last sets the
                                    // "more" foot. If a page is empty but not last, both checks
                                    // run and CLICKED_MORE wins.
                                    if (value.getContent().isEmpty() || value.isLast()) {
                                        getRVAdapter().setFootType(CommentsRVAdapter.FootType.NONE_DISCUSSION);
                                    }
                                    getRVAdapter().setHeadTitle(value.getTotalElements() + "条评论");
                                    if (!value.isLast()) {
                                        getRVAdapter().setFootType(CommentsRVAdapter.FootType.CLICKED_MORE);
                                    }
                                }
                            })
                            .subscribeWith(new ComDisposableObserver<BasePageContainer<CommentEntity>>(getCDOperation()){
                                @Override public void onSuccess(BasePageContainer<CommentEntity> value) {
                                    // removeCommentVOList returns the index where the old comment
                                    // block started, and the fresh page is inserted there. Rows
                                    // outside the block keep their order. A full notify follows
                                    // because the number of rows may have changed.
                                    List<HouseDetailVO> result = HouseDetailVO.createHouseCommentList(value.getContent());
                                    int newPos = removeCommentVOList(getRVAdapter().getData());//移除所有之前评论
                                    getRVAdapter().getData().addAll(newPos, result);
                                    getRVAdapter().notifyDataSetChanged();
                                }
                            });
                }
            }
        }
        else if ( event instanceof EventUserModify ) {
            EventUserModify eventUser = (EventUserModify)event;
            // Reacts only when the modified user owns the loaded house. The empty check guards
            // getHouseEntity(0), whose cast assumes that row 0 holds the HouseEntity.
            if ( !getRVAdapter().getData().isEmpty() && getHouseEntity(0).getOwner().getUserId().equals(eventUser.getUserId())) {
                RepositoryInjection.provideHouseRepository().searchHouse(mStartParams.getFeedId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new ComDisposableObserver<HouseEntity>(getCDOperation()){
                            @Override public void onSuccess(HouseEntity value) {
                                // Swaps the house in row 0 for the fresh copy so the owner fields
                                // shown in that row are rendered again.
                                getHouseVO(0).setOriProxy(value);
                                getRVAdapter().notifyItemChanged(0);
                            }
                        });
            }
        }
        else if ( event instanceof EventFeedModify) {
            EventFeedModify eventFeedModify = (EventFeedModify)event;
            if ( eventFeedModify.getFeedId().equals(mStartParams.getFeedId()) ) {
                // Any change to this feed triggers a full reload, because autoRefresh runs the
                // registered mOnRefreshListener.
                mSrlRefreshLayout.autoRefresh();
            }
        }
    }

    /**
     * 返回第一次评论(或空评论条目)的索引
     */
    private int removeCommentVOList(List<HouseDetailVO> list) {
        // The first loop only finds the index of the first comment or empty-comment row, before
        // removal shifts positions; the second loop collects every such row. Example: [house,
        // comment, comment, recommendation] returns 1 and leaves [house, recommendation]. If no
        // row matches, resultPos stays 0 and nothing is removed.
        int i = 0,resultPos = 0;
        List<HouseDetailVO> removeList = new ArrayList<>();
        for ( HouseDetailVO vo : list ) {
            if ( vo.getOriProxy() instanceof CommentEntity || vo.getMode() == CommentListItemVH.Mode.COMMENT_EMPTY) {
                resultPos = i;
                break;
            }
            ++i;
        }
        for ( HouseDetailVO vo : list ) {
            if ( vo.getOriProxy() instanceof CommentEntity || vo.getMode() == CommentListItemVH.Mode.COMMENT_EMPTY) {
                removeList.add(vo);
            }
        }
        // Rows are removed after the loops finish; removing them inside a for-each would throw
        // ConcurrentModificationException.
        list.removeAll(removeList);
        return resultPos;
    }

    /**
     * 推荐的feedId List
     * 拿到所有的 HouseDetailVO中的要推荐的 feedId List
     */
    private List<HouseDetailVO> getRecommendFeedId(List<HouseDetailVO> list) {
        // Returns the VOs themselves, not ids: every row whose proxy is an AllEntity, in list
        // order.
        List<HouseDetailVO> result = new ArrayList<>();
        for ( HouseDetailVO vo : list ) {
            if ( vo.getOriProxy() instanceof AllEntity) result.add(vo);
        }
        return result;
    }

    /**
     * 获取当前用户Id
     */
    @Override
    public String getStartData() {
        // Null until the user-info request in initStartData emits.
        return mLoginUserId;
    }

    /**
     * 是否初始化成功
     */
    @Override
    public boolean isSuccessInitStart() {
        return mIsSuccessInitStart;
    }

    /**
     * 获取当前用户Id和feed的分享地址后初始化页面
     */
    @Override
    public void initStartData() {
        // checkNotNull throws NullPointerException when the intent has no start params, so nothing
        // below runs without them.
        mStartParams = checkNotNull(getDataFromIntent(getIntent()));
        // The two requests run in sequence, so mLoginUserId is set before flushFeed runs and
        // before any refresh compares it with the house owner. Only flushFeed's result reaches the
        // subscriber.
        RepositoryInjection.provideUserRepository().getMyUserInfo()
                .doOnNext(new Consumer<MyUserInfo>() {
                    @Override
                    public void accept(MyUserInfo myUserInfo) throws Exception {
                        mLoginUserId = myUserInfo.getUser().getUserId();
                    }
                })
                .flatMap(new Function<MyUserInfo, ObservableSource<AllEntity>>() {
                    @Override
                    public ObservableSource<AllEntity> apply(MyUserInfo myUserInfo) throws Exception {
                        return RepositoryInjection.provideHouseRepository().flushFeed(mStartParams.getFeedId());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ComDisposableObserver<AllEntity>(getCDOperation()){
                    @Override public void onSuccess(AllEntity value) {
                        // The stored share URL is the prefix for every share link that
                        // mShareBoardlistener builds.
                        mStartParams.setShareUrl(value.getContent().getShareUrl());
                        mIsSuccessInitStart = true;
                        // The page is wired only after both calls succeed; on failure no
                        // listeners, adapter or refresh are set up.
                        onSuccessStartData(null);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Shows a fixed error string, then lets the base observer handle the error
                        // as well.
                        onFailureStartData("Error -1551",e);
                        super.onError(e);
                    }
                });

    }

    /**
     * 初始化数据成功后的业务
     *
     * @param exData 不定额外数据
     */
    @Override
    public void onSuccessStartData(@Nullable Object exData) {
        // Sets the window's soft input state to always hidden, so the keyboard is not shown when
        // the window gets focus.
        setSoftInputMode(false);
        mTitleAvatarNameVH = TitleAvatarNameVH.inflate(mContext,mTitleBar.getCustomTitleContent());
        mTitleAvatarNameVH.setBindView(mTitleBar.getTitleView());
        // The avatar-and-name title starts fully transparent and fades in as the list scrolls.
        mTitleAvatarNameVH.setLinkageAlpha(0);
        /***************************************************************
         * 处理RV滚动时 TitleBar的渐变 *********************************
         * **************************************************************/
        mRvList.addOnScrollListener(new RecyclerView.OnScrollListener(){
            @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // This cast needs the manager set later in this method to be a
                // LinearLayoutManager, or it throws ClassCastException.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int position = layoutManager.findFirstVisibleItemPosition();
                if ( position == 0 ) {
                    View firstVisibleChildView = layoutManager.findViewByPosition(position);
                    // The fade tracks only row 0: s is how far that row has moved above the list's
                    // top. MAX_SCROLL_Y is a float, so the division keeps its fraction. Example: a
                    // top of -150 gives 150 / 300 = 0.5 alpha, and -300 or beyond gives 1. Once
                    // row 0 is off-screen, the alpha keeps its last value.
                    int s = -firstVisibleChildView.getTop();
                    if ( s < MAX_SCROLL_Y ) {
                        mTitleAvatarNameVH.setLinkageAlpha(s / (MAX_SCROLL_Y));
                    }
                    else {
                        mTitleAvatarNameVH.setLinkageAlpha(1);
                    }

                }
            }
        });
        /***************************************************************
         * 左方向的按钮和右方向的按钮 ***********************************
         * **************************************************************/
        mTitleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // Reports the feed id to the caller before finishing, as onBackPressed does.
                setResultHouse();
                finish();
            }
        });
        mTitleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override public void onClick(final View v) {
                // Read at click time, so an owner flag set by a refresh is respected here.
                if ( mStartParams.isOwner() ) {
                    HerePopupWindow.createHouseOwner(getLayoutInflater(),new HerePopupWindow.HerePopupWindowCallback() {
                                @Override
                                public void onItemClicked(PopupWindow popupWindow, HerePopupWindow.ItemVO vo, int pos) {
                                    // Owner menu positions: 0 shares, 1 opens the editor, 2 asks
                                    // to confirm deletion. The popup is dismissed after any item.
                                    if (pos == 0) {
                                        showShareMenu();
                                    } else if (pos == 1) {//编辑
                                        startActivity(EditHouseActivity.class, EditHouseActivity.createBundle(mStartParams.getFeedId()));
                                    } else if (pos == 2) {//删除
                                        HereDialog.showTwoBtnDialog(mContext, "是否删除本详情", "取消", "删除", null, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                RepositoryInjection.provideHouseRepository().delFeed(mStartParams.getFeedId())
                                                        .subscribeOn(Schedulers.io())
                                                        .observeOn(AndroidSchedulers.mainThread())
                                                        .subscribeWith(new ComDisposableObserver<BodyEmpty>(getCDOperation()) {
                                                            @Override
                                                            public void onSuccess(BodyEmpty value) {
                                                                // Posts a DELETE event for this feed, then returns
                                                                // RESULTCODE_DELETE with the launch intent instead
                                                                // of the feed-id result.
                                                                EventFactory.createFeedModify(OperationType.DELETE, mStartParams.getFeedId(), FeedType.HOUSE_LAYOUT).post();
                                                                ToastUtils.showShort("删除成功");
                                                                setResult(RESULTCODE_DELETE, getIntent());
                                                                finish();
                                                            }
                                                        });
                                            }
                                        });
                                    }
                                    popupWindow.dismiss();
                                }
                            }).showAsDropDown(v, 0, 0);
                }
                else {
                    // Non-owners get the common menu, where only position 0 (share) does anything.
                    HerePopupWindow.createCommon(getLayoutInflater(),new HerePopupWindow.HerePopupWindowCallback() {
                        @Override
                        public void onItemClicked(PopupWindow popupWindow, HerePopupWindow.ItemVO vo, int pos) {
                            if ( pos == 0 ) showShareMenu();
                            popupWindow.dismiss();
                        }
                    }).showAsDropDown(v, 0, 0);
                }
            }
        });

        /***************************************************************
         * RecyclerView的数据 ********************************************
         * **************************************************************/
        mSrlRefreshLayout.setOnRefreshListener(mOnRefreshListener);
        // Load-more is off here; further comment pages are reached through the list foot, which
        // opens CommentsActivity.
        mSrlRefreshLayout.setEnableLoadmore(false);
        // mOnSoftInputChangedListener is handed to CommentWriteVH below and gets the adapter
        // position of a tapped comment through postPos.
        mRvList.setLayoutManager(new BottomLinearLayoutManager(this));
        mOnSoftInputChangedListener = new OnBottomSoftInputChangedListener(mRvList,this,mSrlRefreshLayout,true);
        // The adapter gets the owner flag as it stands now, from the intent; a refresh that later
        // marks the user as owner changes StartParams but not this boolean.
        mRvList.setAdapter(
                new HouseDetailRVAdapter(new HouseDetailRVAdapter.HouseDetailClickedCallback() {
                    @Override public void onFollowClicked(HouseDetailVO vo) {
                        // The request follows the owner's current follow status. On success the
                        // flag is flipped locally, row 0 is rebound and a user-modify event is
                        // posted, which onRxBusEventReceive answers by reloading the house when
                        // the owner matches.
                        final HouseEntity entity = vo.getHouseEntity();
                        if ( !entity.getOwner().isFollowStatus() ) {// 未关注
                            RepositoryInjection.provideUserRepository().addFollow(entity.getOwner().getUserId())
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribeWith(new ComDisposableObserver<BodyEmpty>(getCDOperation()){
                                        @Override public void onSuccess(BodyEmpty value) {
                                            entity.getOwner().setFollowStatus(true);
                                            getRVAdapter().notifyItemChanged(0);
                                            EventFactory.createUserModify(entity.getOwner().getUserId()).post();
                                        }
                                    });
                        }
                        else {
                            RepositoryInjection.provideUserRepository().delFollow(entity.getOwner().getUserId())
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribeWith(new ComDisposableObserver<BodyEmpty>(getCDOperation()){
                                        @Override public void onSuccess(BodyEmpty value) {
                                            entity.getOwner().setFollowStatus(false);
                                            getRVAdapter().notifyItemChanged(0);
                                            EventFactory.createUserModify(entity.getOwner().getUserId()).post();
                                        }
                                    });
                        }
                    }

                   @Override
                    public void onRecommendAreaClickCallback(AllEntity vo) {
                        // Opens another instance of this activity for the tapped recommendation,
                        // passing its like and favorite ids. The four-argument StartParams leaves
                        // the owner flag false there.
                        startActivity(TheWholeHouseDetailAct.class,TheWholeHouseDetailAct.createBundle(new StartParams(vo.getContent().getFeedId(),
                                FeedType.HOUSE_LAYOUT,vo.getStatistics().getLikeId(),vo.getStatistics().getFavoriteId())));

                    }
                }, mCommentCallback, CommentsRVAdapter.FootType.CLICKED_MORE,"全部评论",mStartParams.isOwner()));
        // Hooks the end of the refresh header, which is where the one-time jump to comments
        // requested through StartParams happens.
        mSrlRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
                @Override public void onHeaderFinish(RefreshHeader header, boolean success) {
                    Timber.i("onHeaderFinish");
                    // Runs once per successful load: mIsLoadData is set in onSuccess and cleared
                    // here, so a failed refresh skips this block.
                    if ( mIsLoadData ) {
                        if ( mStartParams.mIsToComment) {
                            // Waits 400 ms after the header finishes, then scrolls to the comment
                            // area. The manager's top mode is switched on only around that scroll
                            // call.
                            mRvList.postDelayed(new Runnable() {
                                @Override public void run() {
                                    Timber.e("AdapterDataObserver %s \npos %s",mStartParams.toString(),getRVAdapter().getCommentAreaAdapterPos());
                                    ((BottomLinearLayoutManager)mRvList.getLayoutManager()).setIsTopLinearMode(true);
                                    mRvList.smoothScrollToPosition(getRVAdapter().getCommentAreaAdapterPos());
                                    ((BottomLinearLayoutManager)mRvList.getLayoutManager()).setIsTopLinearMode(false);
                                }
                            }, 400);
                        }
                        // Clears the jump flag so later refreshes, such as the one after posting a
                        // comment, do not scroll again.
                        mStartParams.setToComment(false);
                        mIsLoadData = false;
                    }
                }
        });

        // Starts the first load after 400 ms through mOnRefreshListener, which loads house,
        // comments and recommendations for every refresh.
        mSrlRefreshLayout.autoRefresh(400);
        mCommentWriteVH = new CommentWriteVH(ActivityUtils.getRootLayoutView(this),this,false,mCommentInputCallback,mOnSoftInputChangedListener);
        mCommentWriteVH.mEtWriteComment.setHint("写评论…");
        // The first like and favor state comes from whether the caller passed ids. The refresh
        // then overwrites it from the server's statistics.
        if ( mStartParams.getFavorId() != null ) {
            mCommentWriteVH.setFavor(true,false);
        }
        if ( mStartParams.getLikeId() != null ) {
            mCommentWriteVH.setLike(true,false);
        }

        // Builds the share board style. The snapshot widget created next supplies the content view
        // that HereShareSnapshot renders for the snapshot share items.
        initUMShareBoard();



        /***************************************************************
         * HERE SHARE ***************************************************
         * **************************************************************/
        mWidgetHereShareSnapshotVH = new WidgetHereShareSnapshotVH(
                findViewById(R.id.widget_here_share_snapshot_view));

    }

    /**
     * 初始化数据失败时提示信息
     *
     * @param msg 提示信息
     * @param throwable 异常数据
     */
    @Override
    public void onFailureStartData(@NonNull String msg, @Nullable Throwable throwable) {
        // Only shows a toast; the page stays unwired and mIsSuccessInitStart stays false.
        ToastUtils.showShort(msg);
    }

    /**
     * 设置软键盘模式
     * @param isShare 是否是分享的设置
     *
     */
    private void setSoftInputMode(boolean isShare) {
        // Only the non-share case changes the window; with isShare true the mode is left as it is.
        if ( !isShare ) getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

    }
    /**
     * 自定义获取参数StartParams的Bundle
     *
     * @param startParams 参数
     * @return 参数的 bundle
     */
    @NonNull
    public static Bundle createBundle(StartParams startParams) {
        // Pairs with getDataFromIntent. StartParams must stay Serializable, down to its fields,
        // for the bundle to carry it.
        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_KEY_START_PARAMS_VALUE_START_PARAMS, startParams);
        return bundle;
    }

    /**
     * 从Intent中取出StartParams
     *
     * @param data Intent数据
     * @return 参数，没有时为 null
     */
    @Nullable
    public static StartParams getDataFromIntent(Intent data) {
        Serializable params = data.getSerializableExtra(BUNDLE_KEY_START_PARAMS_VALUE_START_PARAMS);
        // Returns null when the extra is absent; a value of another type makes the cast throw
        // ClassCastException.
        return params == null ? null : (StartParams) params;
    }


    /**
     * Launch parameters plus state that changes while the screen is open: like and favorite ids,
     * owner flag, share URL and the one-time jump-to-comments flag.
     */
    public static class StartParams implements Serializable {
        @NonNull private String mFeedId;
        @NonNull private String mFeedType;
        @Nullable private String mLikeId;
        @Nullable private String mFavorId;

        public StartParams(@NonNull String feedId, @NonNull String feedType, @Nullable String likeId, @Nullable String favorId ) {
            // This constructor rejects a null id or type and sets the owner flag to false. The
            // five-argument one stores its values as given.
            mFeedId = checkNotNull(feedId);
            mFeedType = checkNotNull(feedType);
            mLikeId = likeId;
            mFavorId = favorId;
            this.mIsOwner = false;
        }

        /**
         * No null checks here, unlike the other constructor and the setters.
         */
        public StartParams(@NonNull String feedId, @NonNull String feedType, @Nullable String likeId, @Nullable String favorId
                , boolean isOwner) {
            mFeedId = feedId;
            mFeedType = feedType;
            this.mLikeId = likeId;
            this.mFavorId = favorId;
            this.mIsOwner = isOwner;
        }

        @NonNull public String getFeedId() {
            return mFeedId;
        }
        @NonNull public String getFeedType() {
            return mFeedType;
        }
        @Nullable public String getLikeId() {
            return mLikeId;
        }
        @Nullable public String getFavorId() {
            return mFavorId;
        }

        public void setFeedId(@NonNull String feedId) {
            mFeedId = checkNotNull(feedId);
        }
        public void setFeedType(@NonNull String feedType) {
            mFeedType = checkNotNull(feedType);
        }
        public void setLikeId(@Nullable String likeId) {
            mLikeId = likeId;
        }
        public void setFavorId(@Nullable String favorId) {
            mFavorId = favorId;
        }

        /**
         * Comes from the intent, or is set by the refresh when the house owner equals the
         * signed-in user; the refresh only ever sets it to true.
         */
        private boolean mIsOwner; // 是否为当前的发表者本人
        public boolean isOwner() {
            return mIsOwner;
        }
        public void setIsOwner(boolean isOwner) {
            this.mIsOwner = isOwner;
        }

        /**
         * Returns this so it can be chained onto a constructor when building the bundle.
         */
        public StartParams setToComment(boolean toComment) {
            mIsToComment = toComment;
            return this;
        }
        /**
         * Read directly by the enclosing activity in onHeaderFinish, and reset there after the
         * first successful load.
         */
        private boolean mIsToComment = false;

        /**
         * Not set by either constructor; initStartData fills it from flushFeed, and share links
         * use it as their prefix.
         */
        private String mShareUrl ;//每个feed 都有的url
        public String getShareUrl() {
            return mShareUrl;
        }
        public void setShareUrl(String shareUrl) {
            this.mShareUrl = shareUrl;
        }

        @Override
        public String toString() {
            // Leaves out mShareUrl.
            return "StartParams{" +
                    "mFeedId='" + mFeedId + '\'' +
                    ", mFeedType='" + mFeedType + '\'' +
                    ", mLikeId='" + mLikeId + '\'' +
                    ", mFavorId='" + mFavorId + '\'' +
                    ", mIsOwner=" + mIsOwner +
                    ", mIsToComment=" + mIsToComment +
                    '}';
        }
    }



    // 刷新
    boolean mIsLoadData = false;
    /**
     * Every pull or autoRefresh rebuilds the list. The adapter is emptied first, then three
     * requests are zipped, so rows are added only once the house, the first comment page and the
     * recommendations have all arrived. zip pairs the first item of each source into one Box3.
     */
    OnRefreshListener mOnRefreshListener = new OnRefreshListener() {
        @Override public void onRefresh(final RefreshLayout refreshlayout) {
            getRVAdapter().replaceData(new ArrayList<HouseDetailVO>());
            RepositoryInjection.provideHouseRepository()
                .getCommentList(mStartParams.getFeedId(),0, MAX_PER_PAGE_SIZE,null)
                .doOnNext(new Consumer<BasePageContainer<CommentEntity>>() {
                    @Override
                    public void accept(final BasePageContainer<CommentEntity> value) throws Exception {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // These doOnNext steps come before observeOn, so they run on the
                                // thread the source emits on; the adapter changes are therefore
                                // posted with runOnUiThread.
                                if ( value.getContent().isEmpty() || value.isLast() ) {
                                    getRVAdapter().setFootType(CommentsRVAdapter.FootType.NONE_DISCUSSION);
                                }
                                getRVAdapter().setHeadTitle(value.getTotalElements() + "条评论");
                                if ( !value.isLast() ) {
                                    getRVAdapter().setFootType(CommentsRVAdapter.FootType.CLICKED_MORE);
                                }
                            }
                        });
                    }
                })
                .doOnNext(new Consumer<BasePageContainer<CommentEntity>>() {
                    @Override
                    public void accept(BasePageContainer<CommentEntity> value) throws Exception {
                        // An empty first page also shows the no-more-comments toast.
                        if ( value.getContent().isEmpty() ) ToastUtils.showShortSafe("没有更多评论");
                    }
                })
                .doOnNext(new Consumer<BasePageContainer<CommentEntity>>() {
                    @Override
                    public void accept(BasePageContainer<CommentEntity> value) throws Exception {
                        // Ends the pull animation as soon as comments arrive; onSuccess, onError
                        // and onComplete end it again.
                        mSrlRefreshLayout.finishRefresh(true);
                    }
                })
                .zipWith(
                        RepositoryInjection.provideHouseRepository().searchHouse(mStartParams.getFeedId())
                                .doOnNext(new Consumer<HouseEntity>() {
                                    @Override
                                    public void accept(final HouseEntity houseEntity) throws Exception {
                                        // Takes the bottom bar state and the stored like and
                                        // favorite ids from the server's statistics, so later
                                        // toggles delete the ids that currently exist.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                mCommentWriteVH.setLike(houseEntity.getStatistics().isLikeStatus(),false);
                                                mCommentWriteVH.setFavor(houseEntity.getStatistics().isFavoriteStatus(),false);
                                                mStartParams.setLikeId(houseEntity.getStatistics().getLikeId());
                                                mStartParams.setFavorId(houseEntity.getStatistics().getFavoriteId());
                                            }
                                        });

                                    }
                                })
                                .doOnNext(new Consumer<HouseEntity>() {
                                    @Override
                                    public void accept(HouseEntity houseEntity) throws Exception {
                                        // Owner status comes from comparing the house owner with
                                        // mLoginUserId, which initStartData set before any refresh
                                        // could start.
                                        if (houseEntity.getOwner().getUserId().equals(mLoginUserId)) {
                                            mStartParams.setIsOwner(true);
                                        }
                                    }
                                })
                        , new BiFunction<BasePageContainer<CommentEntity>, HouseEntity, Box2<HouseEntity,BasePageContainer<CommentEntity>>>() {
                            @Override
                            public Box2<HouseEntity,BasePageContainer<CommentEntity>> apply(BasePageContainer<CommentEntity> discussionEntityBasePageContainer, HouseEntity houseEntity) throws Exception {
                                return Box2.create(houseEntity,discussionEntityBasePageContainer);
                            }
                        }
                ).zipWith(RepositoryInjection.provideHouseRepository().getAll("","",4L,FeedType.HOUSE_LAYOUT,"",0L)
                        .map(new Function<List<AllEntity>, List<AllEntity>>() {
                            @Override
                            public List<AllEntity> apply(List<AllEntity> allEntities) throws Exception {
                                // Drops the open feed from the recommendations and, if four
                                // entries remain, the last one. Example: four results that include
                                // the current feed leave three, and four unrelated results also
                                // leave three after index 3 is removed.
                                List<AllEntity> removeList = new ArrayList<>();
                                for (AllEntity tEntity : allEntities) {
                                    if (mStartParams.getFeedId().equals(tEntity.getContent().getFeedId())) {
                                        removeList.add(tEntity);
                                    }
                                }
                                allEntities.removeAll(removeList);
                                if (allEntities.size() == 4) allEntities.remove(3);
                                return allEntities;
                            }
                        }), new BiFunction<Box2<HouseEntity,BasePageContainer<CommentEntity>>, List<AllEntity>, Box3<HouseEntity,BasePageContainer<CommentEntity>,List<AllEntity>>>() {
                    @Override
                    public Box3<HouseEntity,BasePageContainer<CommentEntity>,List<AllEntity>> apply(Box2<HouseEntity,BasePageContainer<CommentEntity>> containerBox2, List<AllEntity> allEntities) throws Exception {
                        return Box3.create(containerBox2.getT1(),containerBox2.getT2(),allEntities);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ComDisposableObserver<Box3<HouseEntity,BasePageContainer<CommentEntity>,List<AllEntity>>>
                        (getCDOperation(),false,false) {
                    @Override public void onSuccess( Box3<HouseEntity,BasePageContainer<CommentEntity>,List<AllEntity>> value) {
                        // Fills the title's avatar and name from the owner, and ties both views to
                        // the owner's user id through init.
                        mSrlRefreshLayout.finishRefresh(true);
                        mTitleAvatarNameVH.mTvOwnerUserName.setText(value.getT1().getOwner().getNickname());
                        ImageLoaderUtils.display(mContext,mTitleAvatarNameVH.mIvHeadImg,value.getT1().getOwner().getAvatarUrl());
                        mTitleAvatarNameVH.mTvOwnerUserName.init(mContext,value.getT1().getOwner().getUserId());
                        mTitleAvatarNameVH.mIvHeadImg.init(mContext,value.getT1().getOwner().getUserId());
                        // Marks the load as done for onHeaderFinish.
                        mIsLoadData = true;
                        // createHouseList builds the rows from the house, the comment page and the
                        // recommendations. The adapter was emptied when the refresh began, so this
                        // is the full list.
                        getRVAdapter().addData(HouseDetailVO
                                .createHouseList(value.getT1(),value.getT2().getContent(),value.getT3()));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed zip ends the refresh as failed. The adapter stays empty because
                        // it was cleared when the refresh began.
                        mSrlRefreshLayout.finishRefresh(false);
                        super.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        mSrlRefreshLayout.finishRefresh(true);
                        super.onComplete();
                    }
                });
        }
    };

    /**
     * The share and bus-event code read the house from row 0. If the data list is empty, List.get
     * throws IndexOutOfBoundsException.
     */
    private HouseDetailVO getHouseVO(int index) {
        return getRVAdapter().getData().get(index);
    }

    /**
     * Casts the row's proxy, so a row that holds a comment or a recommendation throws
     * ClassCastException.
     */
    private HouseEntity getHouseEntity(int index) {
        return (HouseEntity)getRVAdapter().getData().get(index).getOriProxy();
    }

    CommentsRVAdapter.CommentClickedCallback mCommentCallback = new CommentsRVAdapter.CommentClickedCallback() {
        @Override public void onAvatarAreaClicked(CommentVO vo) {
            startOtherHomeActivity(((CommentEntity)vo.getOriProxy()).getOwner().getUserId());
        }

        // Switches the bar into reply mode. The hint shows @nickname, the comment id becomes the
        // reply target for onSendCommentClicked, and the row position goes to the soft input
        // listener.
        @Override public void onCommentAreaClicked(CommentVO vo, int pos) {
            CommentEntity entity = (CommentEntity) vo.getOriProxy();
            mCommentWriteVH.setCommentHint("@" + entity.getOwner().getNickname());
            mCommentWriteVH.setCommentRefObjectId(entity.getCommentId());
            mCommentWriteVH.setMode(CommentWriteVH.Mode.INPUT);
            mOnSoftInputChangedListener.postPos(pos);
        }

        // Opens CommentsActivity with the current like and favorite ids, whichever foot type was
        // tapped.
        @Override public void onFootClicked(CommentVO vo, CommentsRVAdapter.FootType type) {
            startActivity(CommentsActivity.class, CommentsActivity.createBundle(new CommentsActivity.StartParams(mStartParams.getFeedId(),
                    FeedType.HOUSE_LAYOUT,mStartParams.getLikeId(),
                    mStartParams.getFavorId())));
        }

        @Override public void onDiscussionClicked(CommentVO vo) {
        }

        // The row's current like state chooses delete or add. Count and status change only after
        // the server call succeeds, and the row's view is then updated directly, without an
        // adapter notify. Example: a liked comment with 5 likes becomes unliked with 4.
        @Override public void onLikeClickedCallback(CommentVO vo, final CommentListItemVH vh) {
            final CommentEntity entity = (CommentEntity) vo.getOriProxy();
            if ( vh.isLike() ) {
                RepositoryInjection.provideHouseRepository().delLikes(entity.getLikeId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new ComDisposableObserver<BodyEmpty>(getCDOperation()){
                            @Override public void onSuccess(BodyEmpty value) {
                                entity.setLikeCount(entity.getLikeCount() - 1);
                                entity.setLikeStatus(false);
                                vh.setRightLike(false,entity.getLikeCount(),true);
                                Timber.i("delLikes success");
                            }
                        });
            } else {
                RepositoryInjection.provideHouseRepository().addLikes(new AddLikesDTO(entity.getCommentId(), LikeType.LIKE_COMMENT))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new ComDisposableObserver<AddLike>(getCDOperation()){
                            @Override public void onSuccess(AddLike value) {
                                // Stores the new like id so a later unlike can pass it to
                                // delLikes.
                                entity.setLikeId(value.getLikeId());
                                entity.setLikeStatus(true);
                                entity.setLikeCount(entity.getLikeCount() + 1);
                                vh.setRightLike(true,entity.getLikeCount(),true);
                                Timber.i("AddLike : %s",value.toString());
                            }
                        });
            }
        }
    };

    CommentWriteVH.CommentClickedCallback mCommentInputCallback = new CommentWriteVH.CommentClickedCallback() {
        // isLike is the current state: true deletes the stored feed like id, false adds a like on
        // the feed. Success updates the bar and posts a feed UPDATE event.
        @Override public void onLikeClicked(CommentWriteVH vh, boolean isLike) {
            if ( isLike ) {
                RepositoryInjection.provideHouseRepository().delLikes(mStartParams.getLikeId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new ComDisposableObserver<BodyEmpty>(getCDOperation()){
                            @Override
                            public void onSuccess(BodyEmpty value) {
                                // Clears the id so the next unlike uses an id from a fresh like
                                // rather than the deleted one.
                                mStartParams.setLikeId(null);
                                mCommentWriteVH.setLike(false,true);
                                EventFactory.createFeedModify(OperationType.UPDATE,mStartParams.getFeedId(),FeedType.HOUSE_LAYOUT).post();
                                Timber.i("delLikes success");
                            }
                        });
            } else {
                RepositoryInjection.provideHouseRepository().addLikes(new AddLikesDTO(mStartParams.getFeedId(), LikeType.LIKE_FEED))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new ComDisposableObserver<AddLike>(getCDOperation()){
                            @Override
                            public void onSuccess(AddLike value) {
                                mCommentWriteVH.setLike(true,true);
                                mStartParams.setLikeId(value.getLikeId());
                                EventFactory.createFeedModify(OperationType.UPDATE,mStartParams.getFeedId(),FeedType.HOUSE_LAYOUT).post();
                                Timber.i("addLike : %s",value.toString());
                            }
                        });
            }



        }

        @Override public void onSendCommentClicked(CommentWriteVH vh) {
            // Only an empty string is rejected; text made only of spaces is sent as is.
            String commentContent = vh.mEtWriteComment.getText().toString();
            if ( !commentContent.isEmpty() ) {
                // A reply target set by onCommentAreaClicked makes this a reply. Its success path
                // also resets the target and the hint, so the next comment is top-level.
                if ( vh.getCommentRefObjectId() != null ) {
                    RepositoryInjection.provideHouseRepository().writeComment(new WriteCommentDTO(commentContent,vh.getCommentRefObjectId(),
                            mStartParams.getFeedId(),CommentTargetType.FEED))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeWith(new ComDisposableObserver<BodyEmpty>(getCDOperation(),false){
                                @Override public void onSuccess(BodyEmpty value) {
                                    mCommentWriteVH.setCommentRefObjectId(null);
                                    mCommentWriteVH.setCommentHint(getResources().getString(R.string.comment_write_hint));
                                    mCommentWriteVH.setMode(CommentWriteVH.Mode.SHOW);
                                    mCommentWriteVH.clearInput();
                                    // Reloads through the refresh listener and posts a
                                    // comment-create event, which onRxBusEventReceive answers by
                                    // rebuilding the comment block for this feed.
                                    mSrlRefreshLayout.autoRefresh();
                                    EventFactory.createCommentCreate(mStartParams.getFeedId(),FeedType.HOUSE_LAYOUT,false).post();
                                    ToastUtils.showShort("发送成功");
                                }
                            });
                } else {
                    RepositoryInjection.provideHouseRepository().writeComment(new WriteCommentDTO(commentContent, null,
                            mStartParams.getFeedId(),CommentTargetType.FEED))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeWith(new ComDisposableObserver<BodyEmpty>(getCDOperation(),false){
                                @Override public void onSuccess(BodyEmpty value) {
                                    mCommentWriteVH.setMode(CommentWriteVH.Mode.SHOW);
                                    mCommentWriteVH.clearInput();
                                    mSrlRefreshLayout.autoRefresh();
                                    EventFactory.createCommentCreate(mStartParams.getFeedId(),FeedType.HOUSE_LAYOUT,false).post();
                                    ToastUtils.showShort("发送成功");
                                }
                            });
                }
            } else {
                ToastUtils.showShort("请输入内容");
            }

        }

        // Mirrors onLikeClicked: isFavor true removes the stored favorite id, false adds one from
        // the feed id and type in StartParams.
        @Override public void onFavorClicked(CommentWriteVH vh, boolean isFavor) {

            if ( isFavor ) {
                RepositoryInjection.provideHouseRepository().delFavor(mStartParams.getFavorId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new ComDisposableObserver<BodyEmpty>(getCDOperation()){
                            @Override public void onSuccess(BodyEmpty value) {
                                mStartParams.setFavorId(null);
                                mCommentWriteVH.setFavor(false,true);
                                EventFactory.createFeedModify(OperationType.UPDATE,mStartParams.getFeedId(),FeedType.HOUSE_LAYOUT).post();
                                Timber.i("delFavor success");
                            }
                        });
            } else {
                RepositoryInjection.provideHouseRepository().addFavor(new AddFavorDTO(mStartParams.getFeedId(),mStartParams.getFeedType()))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new ComDisposableObserver<AddFavor>(getCDOperation()){
                            @Override public void onSuccess(AddFavor value) {
                                mCommentWriteVH.setFavor(true,true);
                                mStartParams.setFavorId(value.getFavoriteId());
                                EventFactory.createFeedModify(OperationType.UPDATE,mStartParams.getFeedId(),FeedType.HOUSE_LAYOUT).post();
                                Timber.i("addFavor : %s",value.toString());
                            }
                        });

            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_the_whole_house_detail;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // Start data loading begins when the base activity calls initView.
        initStartData();
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void onBackPressed() {
        // Back sends RESULT_OK with the feed id, as the left title button does.
        setResultHouse();
        super.onBackPressed();
    }

    /**
     * Replaces any result set before. The delete path sets RESULTCODE_DELETE itself and finishes
     * without calling this.
     */
    private void setResultHouse() {
        Intent intent = new Intent();
        intent.putExtra("feedId", mStartParams.getFeedId());
        setResult(Activity.RESULT_OK, intent);
    }

    public void startOtherHomeActivity(String userId){
        // Opens the home screen of a comment author, keyed by user id.
        startActivity(new Intent().setClass(mContext,OtherHomeAct2.class).putExtra("userId",userId));
    }

    private HouseDetailRVAdapter getRVAdapter() {
        // Valid only after onSuccessStartData has set the adapter; before that getAdapter returns
        // null.
        return (HouseDetailRVAdapter) mRvList.getAdapter();
    }

    /***********************************************************************************
     * UMENG SHARE *********************************************************************
     * *********************************************************************************/


    private void showShareMenu() {
        // setSoftInputMode(true) leaves the window mode as it is; the board's dismiss listener
        // sets it back to hidden.
        setSoftInputMode(true);
        HereShareMenuDialog.showSnapshotDialog(mContext,mShareBoardlistener);
    }

    public void initUMShareBoard(){
        mConfig = new ShareBoardConfig();
        // Share board style: circular items, a title, fixed colours and no cancel button.
        // Dismissing the board restores the hidden keyboard state.
        mConfig.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        mConfig.setTitleText("想要分享给谁");
        mConfig.setTitleTextColor(Color.parseColor("#3d3d3d"));
        mConfig.setCancelButtonVisibility(false);
        mConfig.setShareboardBackgroundColor(Color.parseColor("#FFFFFF"));
        mConfig.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setSoftInputMode(false);
            }
        });
    }

    private ShareBoardlistener mShareBoardlistener = new ShareBoardlistener() {
        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            // A null platform means a custom board item, identified by its keyword. The two
            // snapshot keywords render the house picture and the owner's name into an image,
            // upload it as JPEG and share the resulting URL to the matching platform. Any other
            // keyword does nothing.
            if ( share_media == null ) {
                if ( snsPlatform.mKeyword.equals("snapshot_weixin") ) {
                    HereShareSnapshot.newInstance().setData(getHouseVO(0).getHouseEntity().getMainPicture().getFileUrl(),"BY " +
                            " " + getHouseVO(0).getHouseEntity().getOwner().getNickname())
                            .snapshot((Activity)mContext,mWidgetHereShareSnapshotVH.mContent)
                            .flatMap(new Function<File, ObservableSource<String>>() {
                                @Override
                                public ObservableSource<String> apply(File file) throws Exception {
                                    return RepositoryInjection.provideHelperRepository()
                                            .uploadFile(new FileKeyDTO(FileKeyDTO.ContentType.IMAGE_JPEG), file)
                                            .map(new Function<String, String>() {
                                                @Override
                                                public String apply(String s) throws Exception {
                                                    // The upload returns a path, and a fixed host prefix
                                                    // is prepended to it to form the image URL.
                                                    return "http://cdn.example"+s;
                                                }
                                            });
                                }
                            })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeWith(new ComDisposableObserver<String>(getCDOperation()){
                                @Override public void onSuccess(String value) {
                                    // The link is the flushFeed share URL plus the detail path
                                    // built from feed type, feed id and the signed-in user id.
                                    // Since a snapshot URL is passed, ShareWeb shares the image
                                    // instead of this link.
                                    ShareWeb(getHouseVO(0).getHouseEntity().getDesc(),null, mStartParams.mShareUrl + HereShare.getDetailShareUrl(FeedType.HOUSE_LAYOUT,
                                            mStartParams.getFeedId(),getStartData()),value,SHARE_MEDIA.WEIXIN);
                                }
                            });
                } else if (snsPlatform.mKeyword.equals("snapshot_weixin_moment")) {
                    // Same flow as the branch above; only the target platform differs.
                    HereShareSnapshot.newInstance().setData(getHouseVO(0).getHouseEntity().getMainPicture().getFileUrl(),"BY " +
                            " " + getHouseVO(0).getHouseEntity().getOwner().getNickname())
                            .snapshot((Activity)mContext,mWidgetHereShareSnapshotVH.mContent)
                            .flatMap(new Function<File, ObservableSource<String>>() {
                                @Override
                                public ObservableSource<String> apply(File file) throws Exception {
                                    return RepositoryInjection.provideHelperRepository()
                                            .uploadFile(new FileKeyDTO(FileKeyDTO.ContentType.IMAGE_JPEG), file)
                                            .map(new Function<String, String>() {
                                                @Override
                                                public String apply(String s) throws Exception {
                                                    return "http://cdn.example"+s;
                                                }
                                            });
                                }
                            })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeWith(new ComDisposableObserver<String>(getCDOperation()){
                                @Override public void onSuccess(String value) {
                                    ShareWeb(getHouseVO(0).getHouseEntity().getDesc(),null, mStartParams.mShareUrl + HereShare.getDetailShareUrl(FeedType.HOUSE_LAYOUT,
                                            mStartParams.getFeedId(),getStartData()),value,SHARE_MEDIA.WEIXIN_CIRCLE);
                                }
                            });


                }
            } else {
                // Regular platforms get a web card, with the house description as title and the
                // main picture as thumbnail.
                ShareWeb(getHouseVO(0).getHouseEntity().getDesc(),getHouseVO(0).getHouseEntity().getMainPicture().getFileUrl(), mStartParams.mShareUrl + HereShare.getDetailShareUrl(FeedType.HOUSE_LAYOUT,
                        mStartParams.getFeedId(),getStartData()),null,share_media);
            }

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the share SDK so it can complete share flows that return through
        // this activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    private UMShareListener mShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            //分享开始的回调
        }
        @Override
        public void onResult(SHARE_MEDIA platform) {
            // The same success toast is shown for every platform.
            Toast.makeText(TheWholeHouseDetailAct.this.mContext, "成功了", Toast.LENGTH_LONG).show();
        }
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Only the not-installed message is turned into a toast, one per platform group; other
            // errors and platforms not listed show nothing.
            if (t.getMessage().contains("没有安装应用")&&platform.equals(SHARE_MEDIA.SINA)) {
                Toast.makeText(TheWholeHouseDetailAct.this, "没有安装微博", Toast.LENGTH_LONG).show();
            } else if (t.getMessage().contains("没有安装应用")&&(platform.equals(SHARE_MEDIA.WEIXIN) || platform.equals(SHARE_MEDIA.WEIXIN_CIRCLE))) {
                Toast.makeText(TheWholeHouseDetailAct.this, "没有安装微信", Toast.LENGTH_LONG).show();
            } else if (t.getMessage().contains("没有安装应用")&&platform.equals(SHARE_MEDIA.QQ)) {
                Toast.makeText(TheWholeHouseDetailAct.this, "没有安装QQ", Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {}
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share SDK's hold on this activity after the base cleanup.
        UMShareAPI.get(this).release();
    }


    private void ShareWeb(String title, @Nullable String imageUrl, String url, @Nullable String snapshotUrl,SHARE_MEDIA type) {
        UMImage thumb;
        // A null or empty imageUrl falls back to the app icon as thumbnail.
        if ( imageUrl != null && !imageUrl.isEmpty() ) {
            thumb = new UMImage(this, imageUrl);
        }
        else {
            thumb = new UMImage(this, R.drawable.icon);
        }
        UMWeb web = new UMWeb(url);
        web.setTitle(title);//标题
        web.setThumb(thumb);  //缩略图
        web.setDescription(HereShare.getAppIntroduce());//描述
        // With a snapshot URL the image itself is shared, with the same URL as its thumbnail, and
        // the web card built above is not sent.
        if ( snapshotUrl != null ) {
            UMImage snapshotUM = new UMImage(mContext,snapshotUrl);
            UMImage thumbSnapshot = new UMImage(this, snapshotUrl);
            snapshotUM.setThumb(thumbSnapshot);
            new ShareAction((Activity)mContext).withMedia(snapshotUM)
                    .setPlatform(type)
                    .setCallback(mShareListener)
                    .share();
        } else {
            new ShareAction((Activity)mContext).withMedia(web)
                    .setPlatform(type)
                    .setCallback(mShareListener)
                    .share();
        }


    }
}
