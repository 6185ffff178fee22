/*
 * Shows one house topic and the first page of its discussions in a pull-to-refresh list, with a
 * bottom box for sending a discussion and for toggling like and favorite on the topic. Start-up
 * runs in a fixed order: initView calls initStartData, which reads StartParams from the intent,
 * fetches the signed-in user's id and then the feed's share URL. Only when that succeeds does
 * onSuccessStartData install the listeners, the adapter and the comment box, and trigger a
 * refresh. Each refresh clears the list and zips the first discussion page with the topic before
 * filling the adapter, after which onHeaderFinish may scroll to the comment area. Bus events for
 * created or edited discussions and for a changed owner patch the list in place, and mStartParams
 * holds the like, favorite, owner and share-URL state that every callback reads.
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
import cn.alrelio.app.common.utils.ToastUtils;
import cn.alrelio.app.common.widget.SimpleTitleBar;

import com.google.common.base.Preconditions;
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
import gg.calmevan.app.here.data.dto.AddFavorDTO;
import gg.calmevan.app.here.data.dto.AddLikesDTO;
import gg.calmevan.app.here.data.dto.comment.WriteDiscussionDTO;
import gg.calmevan.app.here.data.entity.AddFavor;
import gg.calmevan.app.here.data.entity.AddLike;
import gg.calmevan.app.here.data.entity.AllEntity;
import gg.calmevan.app.here.data.entity.MyUserInfo;
import gg.calmevan.app.here.data.entity.base.BasePageContainer;
import gg.calmevan.app.here.data.entity.base.FeedType;
import gg.calmevan.app.here.data.entity.base.LikeType;
import gg.calmevan.app.here.data.entity.comment.DiscussionEntity;
import gg.calmevan.app.here.data.entity.publish.TopicEntity;
import gg.calmevan.app.here.data.event.EventFactory;
import gg.calmevan.app.here.data.event.base.BaseEvent;
import gg.calmevan.app.here.data.event.base.OperationType;
import gg.calmevan.app.here.data.event.comment.BaseEventComment;
import gg.calmevan.app.here.data.event.comment.EventCommentCreate;
import gg.calmevan.app.here.data.event.comment.EventCommentModify;
import gg.calmevan.app.here.data.event.user.EventUserModify;
import gg.calmevan.app.here.data.source.basics.RepositoryInjection;
import gg.calmevan.app.here.data.source.handler.ComDisposableObserver;
import gg.calmevan.app.here.data.source.remote.retrofit.factory.BodyEmpty;
import gg.calmevan.app.here.ui.myself.activity.DiscussionCommentActivity;
import gg.calmevan.app.here.ui.myself.activity.OtherHomeAct2;
import gg.calmevan.app.here.ui.myself.adapter.CommentVO;
import gg.calmevan.app.here.ui.myself.adapter.CommentsRVAdapter;
import gg.calmevan.app.here.ui.myself.adapter.TopicDetailRVAdapter;
import gg.calmevan.app.here.ui.myself.adapter.TopicDetailVO;
import gg.calmevan.app.here.widget.CommentListItemVH;
import gg.calmevan.app.here.widget.CommentWriteVH;
import gg.calmevan.app.here.widget.HereShareMenuDialog;
import gg.calmevan.app.here.widget.TitleContentReplyCountVH;
import gg.calmevan.app.here.widget.dialog.HereDialog;
import gg.calmevan.app.here.widget.dialog.HerePopupWindow;
import gg.calmevan.app.here.widget.helper.BottomLinearLayoutManager;
import gg.calmevan.app.here.widget.helper.CustomDividerItemDecoration;
import gg.calmevan.app.here.widget.helper.OnBottomSoftInputChangedListener;

import infras.utils.Box2;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * getStartData returns the signed-in user's id, which stays null until getMyUserInfo has emitted
 * during initStartData.
 */
public class TopicDetailAct extends BaseEventDSActivity<BasePresenter, BaseEvent> implements IStartData<String> {

    /**
     * TopicDetailAct of Params for start
     */
    public static class StartParams implements Serializable {
        /**
         * Read directly by onHeaderFinish to decide whether to scroll to the comment area after
         * the first loaded refresh. It is then reset to false, so later refreshes stay where they
         * are.
         */
        private boolean mIsToComment = false;

        /**
         * 房源id
         */
        @NonNull
        private String mFeedId;

        /**
         * 房源type
         */
        @NonNull
        private String mFeedType;

        /**
         * 点赞Id 没有就是null
         */
        @Nullable
        private String mLikeId;

        /**
         * 收藏id id 没有就是null
         */
        @Nullable
        private String mFavorId;

        /**
         * 是否为本人
         */
        private boolean mIsOwner;

        /**
         * feedId and feedType are null-checked here and throw NullPointerException when null. The
         * owner flag starts false, and a refresh sets it to true once the topic's owner id matches
         * mLoginUserId.
         */
        public StartParams(@NonNull String feedId, @NonNull String feedType, @Nullable String likeId, @Nullable String favorId) {
            mFeedId = Preconditions.checkNotNull(feedId);
            mFeedType = Preconditions.checkNotNull(feedType);
            mLikeId = likeId;
            mFavorId = favorId;
            mIsOwner = false;
        }

        /**
         * Unlike the four-argument constructor, this one stores every argument as given, including
         * the caller's owner flag.
         */
        public StartParams(@NonNull String feedId, @NonNull String feedType, @Nullable String likeId, @Nullable String favorId, boolean isOwner) {
            mFeedId = feedId;
            mFeedType = feedType;
            mLikeId = likeId;
            mFavorId = favorId;
            mIsOwner = isOwner;
        }

        @NonNull
        public String getFeedId() {
            return mFeedId;
        }

        @NonNull
        public String getFeedType() {
            return mFeedType;
        }

        @Nullable
        public String getLikeId() {
            return mLikeId;
        }

        @Nullable
        public String getFavorId() {
            return mFavorId;
        }


        /**
         * Like the constructor, this rejects null with a NullPointerException, so the feed id used
         * in every repository call stays non-null.
         */
        public void setFeedId(@NonNull String feedId) {
            mFeedId = Preconditions.checkNotNull(feedId);
        }

        public void setFeedType(@NonNull String feedType) {
            mFeedType = Preconditions.checkNotNull(feedType);
        }

        /**
         * The stored like id is what onLikeClicked passes to delLikes. It is cleared after an
         * unlike, replaced after a like, and overwritten on each refresh from the topic's
         * statistics.
         */
        public void setLikeId(@Nullable String likeId) {
            mLikeId = likeId;
        }

        /**
         * The stored favorite id is what onFavorClicked passes to delFavor. It is cleared after
         * removal, replaced with the returned id after adding, and overwritten on each refresh.
         */
        public void setFavorId(@Nullable String favorId) {
            mFavorId = favorId;
        }

        public boolean isOwner() {
            return mIsOwner;
        }

        public void setIsOwner(boolean isOwner) {
            mIsOwner = isOwner;
        }

        /**
         * Returns this so that it can be chained onto construction, e.g. new StartParams(id, type,
         * null, null).setToComment(true) before createBundle.
         */
        public StartParams setToComment(boolean toComment) {
            mIsToComment = toComment;
            return this;
        }

        /**
         * Holds the share URL prefix taken from the flushFeed response in initStartData. The share
         * board listener appends a detail path built by HereShare.getDetailShareUrl to it.
         */
        public String getShareUrl() {
            return mShareUrl ;
        }

        public void setShareUrl(String shareUrl) {
            mShareUrl = shareUrl;
        }

        private String mShareUrl ;
    }


    /**
     * key-start,
     * value-start-params
     */
    public static final String BUNDLE_KEY_START_PARAMS_VALUE_START_PARAMS = "BUNDLE_KEY_START_PARAMS_VALUE_START_PARAMS";

    /**
     * Result code set, together with the intent that started this screen, when the owner deletes
     * the topic. Back and title-left navigation return RESULT_OK instead.
     */
    public static int RESULTCODE_DELETE = 1426;
    /**
     * Filled by TopicDetailAct$$ViewBinder. It gets the refresh listener and the header-finish
     * listener in onSuccessStartData.
     */
    @NonNull
    @Bind(R.id.topic_detail_refreshLayout)
    SmartRefreshLayout mSrlRefreshLayout;
    @NonNull
    @Bind(R.id.title_bar)
    SimpleTitleBar mTitleBar;
    /**
     * Assigned in initStartData from the launching intent and then changed in place as like,
     * favorite, owner and share-URL state changes. Every network callback reads the feed id from
     * it.
     */
    @NonNull
    StartParams mStartParams;

    /**
     * Its adapter is a TopicDetailRVAdapter set in onSuccessStartData. getRVAdapter casts to that
     * type, and its data list has the topic row at index 0 followed by the discussion rows.
     */
    @NonNull
    @Bind(R.id.topic_detail_list)
    RecyclerView mRvList;

    /**
     * 初始化来获取的UserId
     */
    @Nullable
    private String mLoginUserId;
    /**
     * True only after flushFeed succeeds in initStartData. isSuccessInitStart reports this value.
     */
    private boolean mIsSuccessInitStart;
    /**
     * Inflated into the title bar's custom area in onSuccessStartData. Its alpha tracks how far
     * the topic row has scrolled, and each refresh writes the topic description and reply count
     * into it.
     */
    @NonNull
    private TitleContentReplyCountVH mTitleContentReplyCountVH;

    /**
     * Scroll distance over which the title content fades in. For example, with row 0's top at -150
     * px the alpha becomes 150 / 300 = 0.5, and from 300 px on it stays at 1.
     */
    private final float MAX_SCROLL_Y = 300F;
    /**
     * Built near the end of onSuccessStartData over the activity's root layout. The refresh's
     * topic callback sets its like and favorite state, and the send, like and favor callbacks
     * switch its mode and state.
     */
    @NonNull
    CommentWriteVH mCommentWriteVH;

    /**
     * Created with the list and the refresh layout and handed to mCommentWriteVH, which uses it
     * when the soft keyboard opens or closes.
     */
    @NonNull
    OnBottomSoftInputChangedListener mOnSoftInputChangedListener;


    /**
     * Reacts to three bus event types: a changed discussion, a created discussion and a changed
     * user. Comment events whose feed id differs from mStartParams are ignored, and every case
     * refetches data and patches the existing rows rather than running a full refresh.
     */
    @Override
    protected void onRxBusEventReceive(BaseEvent event) throws Exception {
        Timber.d("TopicDetailAct onRxBusEventReceive() : \nEvent -> %s", event.toString());
        if (event instanceof BaseEventComment) {
            // Only page 0 of MAX_PER_PAGE_SIZE discussions is refetched. If the edited discussion
            // is not on that page, newEntity stays null and no row changes.
            if (event instanceof EventCommentModify) {
                final EventCommentModify eventCommentModify = (EventCommentModify) event;
                if (eventCommentModify.getFeedId().equals(mStartParams.getFeedId())) {
                    RepositoryInjection.provideHouseRepository().getDiscussionList(mStartParams.getFeedId(), 0,
                            MAX_PER_PAGE_SIZE, null)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeWith(new ComDisposableObserver<BasePageContainer<DiscussionEntity>>(getCDOperation()) {
                                @Override
                                public void onSuccess(@NonNull BasePageContainer<DiscussionEntity> value) {
                                    DiscussionEntity newEntity = null;
                                    for (DiscussionEntity entity : value.getContent()) {
                                        if (entity.getHouseDiscussionId().equals(eventCommentModify.getCommentId())) {
                                            newEntity = entity;
                                            break;
                                        }
                                    }
                                    if (newEntity != null) {
                                        // i counts adapter positions alongside the loop, so
                                        // notifyItemChanged redraws only the matched row. The
                                        // return stops after the first matching discussion id.
                                        int i = 0;
                                        for (TopicDetailVO vo : getRVAdapter().getData()) {
                                            if (vo.getOriProxy() instanceof DiscussionEntity
                                                    && ((DiscussionEntity) vo.getOriProxy()).getHouseDiscussionId()
                                                    .equals(newEntity.getHouseDiscussionId())) {
                                                vo.setOriProxy(newEntity);
                                                getRVAdapter().notifyItemChanged(i);
                                                return;
                                            }
                                            i++;
                                        }
                                    }
                                }
                            });

                }
            } else if (event instanceof EventCommentCreate) {
                EventCommentCreate eventCommentCreate = (EventCommentCreate) event;
                // Reloads only when the created comment belongs to this feed and isDiscussion() is
                // true. The doOnNext below updates the footer and header before onSuccess rebuilds
                // the discussion rows.
                if (eventCommentCreate.getFeedId().equals(mStartParams.getFeedId())
                        && eventCommentCreate.isDiscussion()) {
                    RepositoryInjection.provideHouseRepository().getDiscussionList(mStartParams.getFeedId(), 0,
                            MAX_PER_PAGE_SIZE, null)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnNext(new Consumer<BasePageContainer<DiscussionEntity>>() {
                                @Override
                                public void accept(BasePageContainer<DiscussionEntity> value) throws Exception {
                                    // The two checks overlap on purpose. An empty or last page
                                    // first gets NONE_DISCUSSION, but any page where isLast() is
                                    // false ends as CLICKED_MORE, so an empty page with isLast()
                                    // false shows CLICKED_MORE.
                                    if (value.getContent().isEmpty() ||
                                            value.isLast()) {
                                        getRVAdapter().setFootType(CommentsRVAdapter.FootType.NONE_DISCUSSION);
                                    }
                                    // The header shows the server's total, not the page size. For
                                    // example, a total of 23 gives "23条评论" even though only 10
                                    // rows are loaded.
                                    getRVAdapter().setHeadTitle(value.getTotalElements() + "条评论");
                                    if (!value.isLast()) {
                                        getRVAdapter().setFootType(CommentsRVAdapter.FootType.CLICKED_MORE);
                                    }
                                }
                            })
                            .subscribeWith(new ComDisposableObserver<BasePageContainer<DiscussionEntity>>(getCDOperation()) {
                                @Override
                                public void onSuccess(BasePageContainer<DiscussionEntity> value) {
                                    List<TopicDetailVO> result = TopicDetailVO.createTopicDiscussionList(value.getContent());
                                    // All discussion rows and the empty row are dropped and the
                                    // fresh page is inserted where the first one was, which keeps
                                    // the topic row in front.
                                    int newPos = removeCommentVOList(getRVAdapter().getData());
                                    getRVAdapter().getData().addAll(newPos, result);
                                    getRVAdapter().notifyDataSetChanged();
                                }
                            });
                }
            }
        } else if (event instanceof EventUserModify) {
            EventUserModify eventUser = (EventUserModify) event;
            // Row 0 is cast to TopicEntity, so this relies on the topic row being first. It runs
            // only when the changed user owns the topic, and the fresh topic then replaces row 0's
            // entity.
            if (!getRVAdapter().getData().isEmpty() && ((TopicEntity) getRVAdapter().getData().get(0).getOriProxy()).getOwner().getUserId().equals(eventUser.getUserId())) {
                RepositoryInjection.provideHouseRepository().searchTopic(mStartParams.getFeedId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new ComDisposableObserver<TopicEntity>(getCDOperation()) {
                            @Override
                            public void onSuccess(TopicEntity value) {
                                getRVAdapter().getData().get(0).setOriProxy(value);
                                getRVAdapter().notifyItemChanged(0);
                            }

                        });
            }
        }
    }


    /**
     * Removes every DiscussionEntity-backed item and the empty-comment item from list in place.
     * Returns the index the first such item had before removal, or 0 when there is none. Example:
     * [topic, disc, disc] returns 1 and leaves [topic].
     */
    private int removeCommentVOList(List<TopicDetailVO> list) {
        List<TopicDetailVO> removeList = new ArrayList<>();
        int resultPos = 0;
        {
            int i = 0;
            // The first pass records where the first discussion or empty-comment row sits. The
            // second pass collects all such rows, so the insert position is known before removeAll
            // shifts the list.
            for (TopicDetailVO vo : list) {
                if (vo.getOriProxy() instanceof DiscussionEntity || vo.getMode() == CommentListItemVH.Mode.COMMENT_EMPTY) {
                    resultPos = i;
                    break;
                }
                i++;
            }
        }
        for (TopicDetailVO vo : list) {
            if (vo.getOriProxy() instanceof DiscussionEntity || vo.getMode() == CommentListItemVH.Mode.COMMENT_EMPTY) {
                removeList.add(vo);
            }
        }
        list.removeAll(removeList);
        return resultPos;
    }


    /**
     * 分页的每页的最大数量
     */
    private static final int MAX_PER_PAGE_SIZE = 10;

    /**
     * Also used by the share board listener as an argument to HereShare.getDetailShareUrl.
     */
    @Override
    public String getStartData() {
        return mLoginUserId;
    }

    @Override
    public boolean isSuccessInitStart() {
        return mIsSuccessInitStart;
    }

    @Override
    public void initStartData() {
        // getDataFromIntent returns null when the extra is missing, and checkNotNull then throws,
        // so this screen must be started with a bundle from createBundle.
        mStartParams = Preconditions.checkNotNull(getDataFromIntent(getIntent()));
        // 获取自己id
        RepositoryInjection.provideUserRepository().getMyUserInfo().doOnNext(new Consumer<MyUserInfo>() {
            @Override
            public void accept(MyUserInfo myUserInfo) throws Exception {
                TopicDetailAct.this.mLoginUserId = myUserInfo.getUser().getUserId();
            }
        }).flatMap(new Function<MyUserInfo, ObservableSource<AllEntity>>() {
            @Override
            public ObservableSource<AllEntity> apply(MyUserInfo myUserInfo) throws Exception {
                return RepositoryInjection.provideHouseRepository().flushFeed(mStartParams.getFeedId());
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ComDisposableObserver<AllEntity>(getCDOperation()) {
                    @Override
                    public void onSuccess(AllEntity value) {
                        // Stores the share URL prefix before onSuccessStartData, so the share
                        // listener's concatenation has it once the menu can be opened.
                        mStartParams.setShareUrl(value.getContent().getShareUrl());
                        mIsSuccessInitStart = true;
                        onSuccessStartData(null);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Shows the fixed message as a toast through onFailureStartData and then
                        // lets the base observer handle the error. The screen stays without
                        // adapter or listeners in this case.
                        onFailureStartData("Error -1551", e);
                        super.onError(e);
                    }
                });
    }

    /**
     * Only a false argument has an effect: it forces the keyboard hidden. With true the window's
     * soft input mode is left unchanged, which is what showShareMenu passes.
     */
    private void setSoftInputMode(boolean isShare) {
        if (!isShare) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    }

    @Override
    public void onSuccessStartData(@Nullable Object exData) {
        // The listener must be installed before autoRefresh, since the refresh listener is what
        // clears the list and loads the topic and discussions.
        mSrlRefreshLayout.setOnRefreshListener(mOnRefreshListener);
        // inhibition LoadMore
        mSrlRefreshLayout.setEnableLoadmore(false);
        mSrlRefreshLayout.autoRefresh();
        setSoftInputMode(false);
        mTitleContentReplyCountVH = TitleContentReplyCountVH.inflate(
                mContext, mTitleBar.getCustomTitleContent());
        mTitleContentReplyCountVH.setBindView(mTitleBar.getTitleView());
        // The title content starts fully transparent and only becomes visible through the scroll
        // listener below.
        mTitleContentReplyCountVH.setLinkageAlpha(0F);


        mRvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int position = layoutManager.findFirstVisibleItemPosition();

                // Alpha is updated only while row 0, the topic, is the first visible item. Once it
                // scrolls out of view, the last value set stays.
                if (position == 0) {
                    // 获取到recyclerview中第一个可见item的view
                    View firstVisibleChildView = layoutManager.findViewByPosition(position);

                    // getTop() is zero or negative while row 0 is partly scrolled off, so negating
                    // it gives the scrolled distance. For example, a top of -450 px gives 450,
                    // which is at least MAX_SCROLL_Y and sets alpha 1.
                    int scrollY = -firstVisibleChildView.getTop();
                    if (scrollY < MAX_SCROLL_Y) {
                        mTitleContentReplyCountVH.setLinkageAlpha(scrollY / MAX_SCROLL_Y);
                    } else {
                        mTitleContentReplyCountVH.setLinkageAlpha(1F);
                    }
                }
            }
        });


        // Returns RESULT_OK with the feed id, the same as the system back button does through
        // onBackPressed.
        mTitleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResultTopic();
                finish();
            }
        });

        mTitleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The owner flag set during refresh picks the menu. The owner gets share at
                // position 0 and delete at position 1, and others only get share at position 0.
                // Either popup is dismissed after any item.
                if (mStartParams.isOwner()) {
                    HerePopupWindow.createCommonOwner(getLayoutInflater(), new HerePopupWindow.HerePopupWindowCallback() {
                        @Override
                        public void onItemClicked(PopupWindow popupWindow, HerePopupWindow.ItemVO vo, int pos) {
                            if (pos == 0) {
                                showShareMenu();
                            } else if (pos == 1) {
                                HereDialog.showTwoBtnDialog(mContext, "是否删除本详情", "取消", "删除", null, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Deletion runs only after the confirm dialog's second
                                        // button. On success it posts a DELETE feed-modify event
                                        // for FeedType.HOUSE_TOPIC and then finishes with
                                        // RESULTCODE_DELETE.
                                        RepositoryInjection.provideHouseRepository().delFeed(mStartParams.getFeedId())
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribeWith(new ComDisposableObserver<BodyEmpty>(getCDOperation()) {
                                                    @Override
                                                    public void onSuccess(@NonNull BodyEmpty value) {
                                                        EventFactory.createFeedModify(OperationType.DELETE,
                                                                mStartParams.getFeedId(),
                                                                FeedType.HOUSE_TOPIC)
                                                                .post();
                                                        setResult(RESULTCODE_DELETE, getIntent());
                                                        finish();
                                                    }
                                                });
                                    }
                                });
                            }
                            popupWindow.dismiss();
                        }
                    })
                            .showAsDropDown(v, 0, 0);
                } else {
                    HerePopupWindow.createCommon(getLayoutInflater(), new HerePopupWindow.HerePopupWindowCallback() {
                        @Override
                        public void onItemClicked(PopupWindow popupWindow, HerePopupWindow.ItemVO vo, int pos) {
                            if (pos == 0) {
                                showShareMenu();
                            }
                            popupWindow.dismiss();
                        }
                    })
                            .showAsDropDown(v, 0, 0);
                }
            }
        });


        // The scroll listener and onHeaderFinish cast this manager to LinearLayoutManager and to
        // BottomLinearLayoutManager respectively.
        mRvList.setLayoutManager(new BottomLinearLayoutManager(this));
        mRvList.addItemDecoration(new CustomDividerItemDecoration(this,
                LinearLayoutManager.VERTICAL, R.drawable.list_divider_2));
        mOnSoftInputChangedListener = new OnBottomSoftInputChangedListener(
                mRvList, this, mSrlRefreshLayout, true);
        // The adapter is created with CLICKED_MORE as its initial footer and a fixed header text.
        // Discussion-row clicks go to mCommentCallback, and topic follow clicks are handled here.
        mRvList.setAdapter(new TopicDetailRVAdapter(new TopicDetailRVAdapter.TopicDetailClickedCallback() {
            @Override
            public void onFollowClicked(TopicDetailVO vo) {
                // The follow request is chosen from the owner's current follow status. The local
                // flag flips only after the server call succeeds, and row 0 is redrawn because
                // that is the topic row showing the follow button.
                TopicEntity entity = (TopicEntity) vo.getOriProxy();
                if (!entity.getOwner().isFollowStatus()) {
                    RepositoryInjection.provideUserRepository().addFollow(entity.getOwner().getUserId())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeWith(new ComDisposableObserver<BodyEmpty>(getCDOperation()) {
                                @Override
                                public void onSuccess(BodyEmpty value) {
                                    entity.getOwner().setFollowStatus(true);
                                    getRVAdapter().notifyItemChanged(0);
                                }

                            });
                } else {
                    RepositoryInjection.provideUserRepository().delFollow(entity.getOwner().getUserId())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeWith(new ComDisposableObserver<BodyEmpty>(getCDOperation()) {
                                @Override
                                public void onSuccess(BodyEmpty value) {
                                    entity.getOwner().setFollowStatus(false);
                                    getRVAdapter().notifyItemChanged(0);
                                }

                            });
                }
            }
        }, mCommentCallback, CommentsRVAdapter.FootType.CLICKED_MORE, "全部回答"));

        mSrlRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderFinish(RefreshHeader header, boolean success) {
                Timber.i("onHeaderFinish");
                // mIsLoadData is true only after a refresh has delivered data, so the header
                // finishing for a failed or empty-handed refresh skips this. Both flags are
                // cleared afterwards, so the scroll to the comments happens at most once.
                if (mIsLoadData) {
                    if (mStartParams.mIsToComment) {
                        // The 400 ms delay and the top-linear mode around smoothScrollToPosition
                        // are set up so that the comment area position comes from the freshly
                        // added rows.
                        mRvList.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                Timber.e("AdapterDataObserver %s \npos %s", mStartParams.toString(), getRVAdapter().getCommentAreaAdapterPos());
                                ((BottomLinearLayoutManager) mRvList.getLayoutManager()).setIsTopLinearMode(true);
                                mRvList.smoothScrollToPosition(getRVAdapter().getCommentAreaAdapterPos());
                                ((BottomLinearLayoutManager) mRvList.getLayoutManager()).setIsTopLinearMode(false);
                            }
                        }, 400);
                    }
                    mStartParams.setToComment(false);
                    mIsLoadData = false;
                }
            }
        });
        mSrlRefreshLayout.autoRefresh(400);
        // The comment box is attached to the activity's root layout. Its initial like and favorite
        // marks come from whether the start params carried ids, and the refresh's topic callback
        // later overwrites them with server state.
        mCommentWriteVH = new CommentWriteVH(ActivityUtils.getRootLayoutView(this), this, false, mCommentInputCallback,
                mOnSoftInputChangedListener);
        mCommentWriteVH.mEtWriteComment.setHint("写评论…");
        if (mStartParams.getFavorId() != null) {
            mCommentWriteVH.setFavor(true, false);
        }
        if (mStartParams.getLikeId() != null) {
            mCommentWriteVH.setLike(true, false);
        }

        // Builds mConfig, whose dismiss listener calls setSoftInputMode(false) to hide the
        // keyboard again.
        initUMShareBoard();
    }

    /**
     * Only shows the message as a toast, without retrying or closing the screen.
     */
    @Override
    public void onFailureStartData(@NonNull String msg, @Nullable Throwable throwable) {
        ToastUtils.showShort(msg);
    }

    /**
     * 创建启动参数
     *
     * @param params 启动参数
     */
    @NonNull
    public static Bundle createBundle(StartParams params) {
        Bundle bundle = new Bundle();
        // getDataFromIntent reads the params back under this same key, so both must use
        // BUNDLE_KEY_START_PARAMS_VALUE_START_PARAMS.
        bundle.putSerializable(BUNDLE_KEY_START_PARAMS_VALUE_START_PARAMS, params);
        return bundle;
    }


    /**
     * 通过启动参数获取 Activity Start Data
     */
    @Nullable
    public static StartParams getDataFromIntent(Intent data) {
        // Returns null when the extra is absent. A different Serializable stored under this key
        // would throw ClassCastException at the cast below.
        Serializable params = data.getSerializableExtra(BUNDLE_KEY_START_PARAMS_VALUE_START_PARAMS);
        StartParams result = null;
        if (params != null) {
            result = (StartParams) params;
        }
        return result;
    }


    /**
     * Returns null until onSuccessStartData sets the adapter, and every caller dereferences the
     * result directly.
     */
    private TopicDetailRVAdapter getRVAdapter() {
        return (TopicDetailRVAdapter) mRvList.getAdapter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_topic_detail;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // View setup is deferred: nothing beyond the layout exists until initStartData's requests
        // succeed and call onSuccessStartData.
        initStartData();
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void onBackPressed() {
        // The result must be set before super.onBackPressed, which finishes the activity and
        // delivers whatever result is set at that moment.
        setResultTopic();
        super.onBackPressed();
    }

    private void setResultTopic() {
        Intent intent = new Intent();
        // The caller receives the feed id under the "feedId" key with RESULT_OK.
        intent.putExtra("feedId", mStartParams.getFeedId());
        setResult(RESULT_OK, intent);
    }

    /**
     * 启动用户主页
     */
    public void startOtherHomeActivity(String userId) {
        // Opens OtherHomeAct2 with the user id in the "userId" extra. Avatar clicks on discussion
        // rows use this.
        startActivity(new Intent().setClass(mContext, OtherHomeAct2.class).putExtra("userId", userId));
    }

    /**
     * Clears the list, then loads page 0 of discussions and the topic in parallel and zips them.
     * onSuccess appends the topic row and discussion rows through createTopicList, so the clear
     * keeps the topic at index 0 with no duplicates.
     */
    OnRefreshListener mOnRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(RefreshLayout refreshlayout) {
            getRVAdapter().replaceData(new ArrayList<TopicDetailVO>());
            RepositoryInjection.provideHouseRepository().getDiscussionList(mStartParams.getFeedId(),
                    0, MAX_PER_PAGE_SIZE, null)
                    .doOnNext(new Consumer<BasePageContainer<DiscussionEntity>>() {
                        @Override
                        public void accept(final BasePageContainer<DiscussionEntity> value) throws Exception {
                            // These doOnNext steps sit upstream of observeOn and run on the io
                            // scheduler, so adapter and view changes are posted with
                            // runOnUiThread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (value.getContent().isEmpty() ||
                                            value.isLast()) {
                                        getRVAdapter().setFootType(CommentsRVAdapter.FootType.NONE_DISCUSSION);
                                    }
                                    getRVAdapter().setHeadTitle(value.getTotalElements() + "条评论");
                                    if (!value.isLast()) {
                                        getRVAdapter().setFootType(CommentsRVAdapter.FootType.CLICKED_MORE);
                                    }
                                }
                            });
                        }
                    })
                    .doOnNext(new Consumer<BasePageContainer<DiscussionEntity>>() {
                        @Override
                        public void accept(BasePageContainer<DiscussionEntity> discussionEntityBasePageContainer) throws Exception {
                            if (discussionEntityBasePageContainer.getContent().isEmpty()) {
                                ToastUtils.showShortSafe("没有更多回答");
                            }
                        }
                    })

                    .doOnNext(new Consumer<BasePageContainer<DiscussionEntity>>() {
                        @Override
                        public void accept(BasePageContainer<DiscussionEntity> value) throws Exception {
                            // The refresh indicator is ended as soon as the discussion page
                            // arrives. onSuccess, onError and onComplete end it again.
                            mSrlRefreshLayout.finishRefresh(true);
                        }
                    })

                    .zipWith(RepositoryInjection.provideHouseRepository().searchTopic(mStartParams.getFeedId()).doOnNext(new Consumer<TopicEntity>() {
                        @Override
                        public void accept(TopicEntity topicEntity) throws Exception {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mCommentWriteVH.setLike(topicEntity.getStatistics().isLikeStatus(), false);
                                    mCommentWriteVH.setFavor(topicEntity.getStatistics().isFavoriteStatus(), false);
                                    // The stored like and favorite ids are replaced with the
                                    // server's values, which the comment box toggles later pass to
                                    // delLikes and delFavor.
                                    mStartParams.setLikeId(topicEntity.getStatistics().getLikeId());
                                    mStartParams.setFavorId(topicEntity.getStatistics().getFavoriteId());
                                }
                            });
                        }
                    }).doOnNext(new Consumer<TopicEntity>() {
                        @Override
                        public void accept(TopicEntity topicEntity) throws Exception {
                            // The owner flag is only ever set to true here, when the topic owner's
                            // id equals mLoginUserId, and nothing in this step clears it.
                            if (topicEntity.getOwner().getUserId().equals(mLoginUserId)) {
                                mStartParams.setIsOwner(true);
                            }
                        }
                    }), new BiFunction<BasePageContainer<DiscussionEntity>, TopicEntity, Box2<TopicEntity, BasePageContainer<DiscussionEntity>>>() {
                        @Override
                        public Box2<TopicEntity, BasePageContainer<DiscussionEntity>> apply(BasePageContainer<DiscussionEntity> discussionEntityBasePageContainer, TopicEntity topicEntity) throws Exception {
                            // Box2 holds the topic as T1 and the page as T2, which onSuccess reads
                            // as mT1 and mT2.
                            return Box2.create(topicEntity, discussionEntityBasePageContainer);
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new ComDisposableObserver<Box2<TopicEntity, BasePageContainer<DiscussionEntity>>>(getCDOperation(), false, false) {
                        @Override
                        public void onSuccess(Box2<TopicEntity, BasePageContainer<DiscussionEntity>> value) {
                            mSrlRefreshLayout.finishRefresh(true);
                            mTitleContentReplyCountVH.mTvContent.setText(value.getT1().getDesc());
                            // The reply count comes from the topic statistics' comment count plus
                            // a fixed suffix, e.g. 7 gives "7条回答".
                            mTitleContentReplyCountVH.mTvReplyCount.setText(value.getT1().getStatistics().getCommentCount() + "条回答");
                            // onHeaderFinish reads it to decide whether to scroll to the comments.
                            mIsLoadData = true;
                            getRVAdapter().addData(TopicDetailVO.createTopicList(value.mT1, value.mT2.getContent()));
                        }

                        @Override
                        public void onError(Throwable e) {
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
     * Set when a refresh delivers data and cleared by onHeaderFinish. It links the data load to
     * the scroll into the comment area.
     */
    boolean mIsLoadData = false;

    /**
     * Callbacks for discussion rows. Discussion and footer clicks do nothing, the comment area
     * opens the discussion's own comment screen, the avatar opens the author's home, and like
     * toggles the discussion's like.
     */
    CommentsRVAdapter.CommentClickedCallback mCommentCallback = new CommentsRVAdapter.CommentClickedCallback() {
        @Override
        public void onDiscussionClicked(CommentVO vo) {
        }

        @Override
        public void onCommentAreaClicked(CommentVO vo, int pos) {
            DiscussionEntity entity = (DiscussionEntity) vo.getOriProxy();
            // Passes the feed id and the discussion's like id, favorite id and discussion id to
            // DiscussionCommentActivity.
            startActivity(DiscussionCommentActivity.class, DiscussionCommentActivity.createBundle(new DiscussionCommentActivity.StartParams(
                    mStartParams.getFeedId(),
                    entity.getStatistics().getLikeId(),
                    entity.getStatistics().getFavoriteId(),
                    entity.getHouseDiscussionId())));
        }

        @Override
        public void onAvatarAreaClicked(CommentVO vo) {
            startOtherHomeActivity(((DiscussionEntity) vo.getOriProxy()).getOwner().getUserId());
        }

        @Override
        public void onLikeClickedCallback(CommentVO vo, CommentListItemVH vh) {
            final DiscussionEntity entity = (DiscussionEntity) vo.getOriProxy();
            // The row's current like state picks the request. Unliking deletes by the stored like
            // id and decrements the count, e.g. 3 becomes 2. Liking stores the returned like id
            // and increments the count. The model, the row and the adapter are updated only on
            // success.
            if (vh.isLike()) {
                RepositoryInjection.provideHouseRepository().delLikes(entity.getStatistics().getLikeId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new ComDisposableObserver<BodyEmpty>(getCDOperation()) {
                            @Override
                            public void onSuccess(@NonNull BodyEmpty value) {
                                entity.getStatistics().setLikeCount(entity.getStatistics().getLikeCount() - 1);
                                entity.getStatistics().setLikeStatus(false);
                                vh.setRightLike(false, entity.getStatistics().getLikeCount(), true);
                                getRVAdapter().notifyDataSetChanged();
                                Timber.i("delLikes success");
                            }
                        });
            } else {
                RepositoryInjection.provideHouseRepository().addLikes(new AddLikesDTO(entity.getHouseDiscussionId(), LikeType
                        .LIKE_DISCUSSION))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new ComDisposableObserver<AddLike>(getCDOperation()) {
                            @Override
                            public void onSuccess(AddLike value) {
                                entity.getStatistics().setLikeId(value.getLikeId());
                                entity.getStatistics().setLikeStatus(true);
                                entity.getStatistics().setLikeCount(entity.getStatistics().getLikeCount() + 1);
                                vh.setRightLike(true, entity.getStatistics().getLikeCount(), true);
                                getRVAdapter().notifyDataSetChanged();
                                Timber.i("AddLike : %s", value.toString());
                            }
                        });
            }
        }

        @Override
        public void onFootClicked(CommentVO vo, CommentsRVAdapter.FootType type) {
        }
    };

    CommentWriteVH.CommentClickedCallback mCommentInputCallback = new CommentWriteVH.CommentClickedCallback() {
        @Override
        public void onSendCommentClicked(CommentWriteVH vh) {
            // An empty input only shows a toast and sends nothing. The check is isEmpty, so text
            // made only of spaces is sent.
            String commentContent = vh.mEtWriteComment.getText().toString();
            if (!commentContent.isEmpty()) {
                RepositoryInjection.provideHouseRepository().writeDiscussion(mStartParams.getFeedId(),
                        new WriteDiscussionDTO(commentContent))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new ComDisposableObserver<BodyEmpty>(getCDOperation(), false) {
                            @Override
                            public void onSuccess(@NonNull BodyEmpty value) {
                                // After a successful send, a comment-create event is posted for
                                // this feed, the box is reset and cleared, and a full refresh
                                // reloads the list.
                                EventFactory
                                        .createCommentCreate(
                                                mStartParams.getFeedId(),
                                                FeedType.HOUSE_TOPIC,
                                                false
                                        ).post();
                                mCommentWriteVH.setMode(CommentWriteVH.Mode.SHOW);
                                mCommentWriteVH.clearInput();
                                mSrlRefreshLayout.autoRefresh();
                                ToastUtils.showShort("发送成功");
                            }
                        });
            } else {
                ToastUtils.showShort("请输入内容");
            }
        }

        @Override
        public void onFavorClicked(CommentWriteVH vh, boolean isFavor) {
            // isFavor is the current state. true removes the favorite by the stored id and clears
            // it, false adds one and stores the returned id. Both paths post an UPDATE feed-modify
            // event, and the icon changes only after the server call succeeds.
            if (isFavor) {
                RepositoryInjection.provideHouseRepository().delFavor(mStartParams.getFavorId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new ComDisposableObserver<BodyEmpty>(getCDOperation()) {
                            @Override
                            public void onSuccess(@NonNull BodyEmpty value) {
                                mStartParams.setFavorId(null);
                                mCommentWriteVH.setFavor(false, true);
                                EventFactory.createFeedModify(OperationType.UPDATE,
                                        mStartParams.getFeedId(),
                                        mStartParams.getFeedType()).post();
                                Timber.i("delFavor success");
                            }
                        });
            } else {

                RepositoryInjection.provideHouseRepository()
                        .addFavor(new AddFavorDTO(mStartParams.getFeedId(), mStartParams.getFeedType()))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new ComDisposableObserver<AddFavor>(getCDOperation()) {
                            @Override
                            public void onSuccess(AddFavor value) {
                                mCommentWriteVH.setFavor(true, true);
                                mStartParams.setFavorId(value.getFavoriteId());
                                EventFactory.createFeedModify(OperationType.UPDATE,
                                        mStartParams.getFeedId(),
                                        mStartParams.getFeedType()).post();
                                Timber.i("addFavor : %s", value.toString());
                            }
                        });
            }

        }

        @Override
        public void onLikeClicked(CommentWriteVH vh, boolean isLike) {
            // Same pattern as the favorite toggle: isLike true deletes by the stored like id,
            // false adds a LIKE_FEED like and stores the returned id. Both post an UPDATE
            // feed-modify event after success.
            if (isLike) {
                RepositoryInjection.provideHouseRepository().delLikes(mStartParams.getLikeId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new ComDisposableObserver<BodyEmpty>(getCDOperation()) {
                            @Override
                            public void onSuccess(@NonNull BodyEmpty value) {
                                mStartParams.setLikeId(null);
                                mCommentWriteVH.setLike(false, true);
                                EventFactory.createFeedModify(OperationType.UPDATE,
                                        mStartParams.getFeedId(),
                                        mStartParams.getFeedType()).post();
                                Timber.i("delLikes success");
                            }
                        });
            } else {

                RepositoryInjection.provideHouseRepository().addLikes(new AddLikesDTO(mStartParams.getFeedId(), LikeType.LIKE_FEED))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new ComDisposableObserver<AddLike>(getCDOperation()) {
                            @Override
                            public void onSuccess(AddLike value) {
                                mCommentWriteVH.setLike(true, true);
                                mStartParams.setLikeId(value.getLikeId());
                                EventFactory.createFeedModify(OperationType.UPDATE,
                                        mStartParams.getFeedId(),
                                        mStartParams.getFeedType()).post();
                                Timber.i("addLike : %s", value.toString());
                            }
                        });
            }
        }
    };


    ShareBoardConfig mConfig;


    /**
     * Passing true leaves the window's soft input mode as it is while the share dialog is open.
     */
    private void showShareMenu() {
        setSoftInputMode(true);
        HereShareMenuDialog.showSimpleDialog(mContext, mShareBoardlistener);
    }

    public void initUMShareBoard() {
        // Configures the share board's look and its dismiss listener, and stores the result in
        // mConfig.
        mConfig = new ShareBoardConfig();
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
            // A null media value means a custom board button was clicked, and only the
            // "umeng_sharebutton_custom" keyword shows a toast. Otherwise the topic in row 0
            // supplies the title and thumbnail, and the link is mShareUrl followed by the detail
            // path for this feed and the signed-in user.
            if (share_media == null) {
                if (snsPlatform.mKeyword.equals("umeng_sharebutton_custom")) {
                    Toast.makeText(mContext, "add button success", Toast.LENGTH_LONG).show();
                }
            } else {
                ShareWeb(getRVAdapter().getData().get(0).getTopicEntity().getDesc(), getRVAdapter().getData().get(0).getTopicEntity().getMainPicture().getFileUrl(), mStartParams.mShareUrl + HereShare.getDetailShareUrl(FeedType.HOUSE_TOPIC, mStartParams.getFeedId(), getStartData()), share_media);
            }
        }
    };


    /**
     * Uses the app icon as the thumbnail when imageUrl is null or empty. The description comes
     * from HereShare.getAppIntroduce, and mContext is cast to Activity for ShareAction.
     */
    private void ShareWeb(String title, @Nullable String imageUrl, String url, SHARE_MEDIA type) {
        UMImage thumb;
        if (imageUrl != null && !imageUrl.isEmpty()) {
            thumb = new UMImage(this, imageUrl);
        } else {
            thumb = new UMImage(this, R.drawable.icon);
        }
        UMWeb web = new UMWeb(url);
        web.setTitle(title);//标题
        web.setThumb(thumb);  //缩略图
        web.setDescription(HereShare.getAppIntroduce());//描述
        new ShareAction((Activity) mContext).withMedia(web)
                .setPlatform(type)
                .setCallback(mShareListener).share();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The share API instance is released after the activity's own teardown.
        UMShareAPI.get(this).release();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards each activity result to the share API so that share flows started by ShareWeb
        // can report back to mShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    private UMShareListener mShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(mContext, "成功了", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Only errors whose message contains the fixed "not installed" text get a toast,
            // chosen by platform. Any other error is silent.
            if (t.getMessage().contains("没有安装应用") && platform.equals(SHARE_MEDIA.SINA)) {
                Toast.makeText(TopicDetailAct.this, "没有安装微博", Toast.LENGTH_LONG).show();
            } else if (t.getMessage().contains("没有安装应用") && (platform.equals(SHARE_MEDIA.WEIXIN) || platform.equals(SHARE_MEDIA.WEIXIN_CIRCLE))) {
                Toast.makeText(TopicDetailAct.this, "没有安装微信", Toast.LENGTH_LONG).show();
            } else if (t.getMessage().contains("没有安装应用") && platform.equals(SHARE_MEDIA.QQ)) {
                Toast.makeText(TopicDetailAct.this, "没有安装QQ", Toast.LENGTH_LONG).show();
            }

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };


}
