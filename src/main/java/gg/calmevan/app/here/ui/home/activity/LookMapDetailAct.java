/*
 * Shows one house-picture feed as a detail list: the image row first, then at most ten comments,
 * with a comment bar for sending, liking and favoriting. initStartData loads the login user and
 * refreshes the feed, and only its success runs onSuccessStartData, which builds the title bar,
 * adapter, refresh listener and comment bar. Each refresh pairs the first comment page with the
 * image lookup and rebuilds the adapter data. StartParams, read from the intent, holds the feed
 * id, like and favor ids and owner flag that the click handlers read and rewrite. Bus events for
 * this feed's comments or image owner reload parts of the list.
 */
package gg.calmevan.app.here.ui.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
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
import gg.calmevan.app.here.data.entity.publish.ImageEntity;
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
import gg.calmevan.app.here.ui.myself.activity.CommentsActivity;
import gg.calmevan.app.here.ui.myself.activity.OtherHomeAct2;
import gg.calmevan.app.here.ui.myself.adapter.CommentVO;
import gg.calmevan.app.here.ui.myself.adapter.CommentsRVAdapter;
import gg.calmevan.app.here.ui.myself.adapter.LookMapDetailRVAdapter;
import gg.calmevan.app.here.ui.myself.adapter.LookMapDetailVO;
import gg.calmevan.app.here.utils.HereShareSnapshot;
import gg.calmevan.app.here.widget.CommentListItemVH;
import gg.calmevan.app.here.widget.CommentWriteVH;
import gg.calmevan.app.here.widget.HereShareMenuDialog;
import gg.calmevan.app.here.widget.TitleAvatarNameVH;
import gg.calmevan.app.here.widget.WidgetHereShareSnapshotVH;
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

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * The start data is the login user id. isSuccessInitStart turns true only after the feed refresh
 * in initStartData succeeds.
 */
public class LookMapDetailAct extends BaseEventDSActivity<BasePresenter, BaseEvent> implements IStartData<String> {
    /**
     * Scroll distance over which the title avatar fades in. A scroll of 150 gives an alpha of 150
     * / 300 = 0.5, and from 300 on the alpha stays at 1.
     */
    private final float MAX_SCROLL_Y = 300;
    /**
     * Result code sent after a successful delete. The caller can tell it apart from the RESULT_OK
     * that setResultLookMap sends.
     */
    public static int RESULTCODE_DELETE = 1496;
    /**
     * Extras key under which createBundle stores StartParams and getDataFromIntent reads it back.
     */
    public static final String BUNDLE_KEY_START_PARAMS_VALUE_START_PARAMS = "BUNDLE_KEY_START_PARAMS_VALUE_START_PARAMS";
    /**
     * Every comment request here asks for page 0 with this size, so the list shows at most ten
     * comments. The footer opens CommentsActivity for the rest.
     */
    private static final int MAX_PER_PAGE_SIZE = 10; // 每一页允许的最大数量
    /**
     * Set only in the success branch of initStartData, just before the screen is built.
     */
    private boolean mIsSuccessInitStart;

    /**
     * Created in onSuccessStartData. Each refresh fills its name and avatar from the image owner.
     */
    private TitleAvatarNameVH mTitleAvatarNameVH;
    @Bind(R.id.topic_detail_refreshLayout)
    SmartRefreshLayout mSrlRefreshLayout;
    @Bind(R.id.title_bar)
    SimpleTitleBar mTitleBar;
    /**
     * Set true when a refresh delivers data and cleared again by onHeaderFinish. The jump to the
     * comments therefore runs at most once per loaded refresh.
     */
    boolean mIsLoadData = false;
    /**
     * Filled from getMyUserInfo before the feed refresh. It is compared with the image owner to
     * set the owner flag, and returned as start data for share links.
     */
    private String mLoginUserId;
    /**
     * Bottom comment bar whose like and favor buttons mirror the image statistics loaded by each
     * refresh.
     */
    CommentWriteVH mCommentWriteVH;
    /**
     * Taken from the intent in initStartData. The click handlers update its like id, favor id and
     * owner flag as server calls succeed.
     */
    StartParams mStartParams;
    @Bind(R.id.topic_detail_list)
    RecyclerView mRvList;
    /**
     * Holds the view that the snapshot share entries render into an image file.
     */
    WidgetHereShareSnapshotVH mWidgetHereShareSnapshotVH;
    /**
     * Share board style built by initUMShareBoard. Its dismiss listener forces the soft keyboard
     * hidden again.
     */
    ShareBoardConfig mConfig;

    /***************************************************************************************************
     * @describe Function 操作区
     ***************************************************************************************************/
    OnRefreshListener mOnRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(@NonNull final RefreshLayout refreshlayout) {
            // Empties the list first, so the addData in onSuccess rebuilds it instead of appending
            // a second copy.
            getRVAdapter().replaceData(new ArrayList<LookMapDetailVO>());
            // Requests the first comment page (page 0, ten items). The three doOnNext steps run on
            // each emitted page before zipWith pairs it with the image.
            RepositoryInjection.provideHouseRepository()
                    .getCommentList(mStartParams.getFeedId(), 0, MAX_PER_PAGE_SIZE, null)
                    .doOnNext(new Consumer<BasePageContainer<CommentEntity>>() {
                        @Override
                        public void accept(final BasePageContainer<CommentEntity> value) throws Exception {
                            // subscribeOn(io) comes later in the chain and observeOn only after
                            // the zip, so this step may run off the main thread. The adapter
                            // changes are therefore posted to the UI thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Footer rule: an empty or last page shows the no-discussion
                                    // footer; more pages switch it to "more". The header always
                                    // gets the total count.
                                    if (value.getContent().isEmpty() || value.isLast())
                                        getRVAdapter().setFootType(CommentsRVAdapter.FootType.NONE_DISCUSSION);
                                    // The header shows the server total, not the page size. With
                                    // 23 comments in all, it reads 23 followed by the suffix,
                                    // while at most ten rows are listed.
                                    getRVAdapter().setHeadTitle(value.getTotalElements() + "条评论");
                                    // Example: a non-last page of 10 skips NONE_DISCUSSION and
                                    // ends on CLICKED_MORE. A last page of 3 ends on
                                    // NONE_DISCUSSION.
                                    if (!value.isLast()) {
                                        getRVAdapter().setFootType(CommentsRVAdapter.FootType.CLICKED_MORE);
                                    }
                                }
                            });
                        }
                    })
                    .doOnNext(new Consumer<BasePageContainer<CommentEntity>>() {
                        @Override
                        public void accept(BasePageContainer<CommentEntity> value) throws Exception {
                            // An empty page also raises a short toast, on top of the empty footer
                            // set above.
                            if (value.getContent().isEmpty())
                                ToastUtils.showShortSafe("没有更多评论");
                        }
                    })
                    .doOnNext(new Consumer<BasePageContainer<CommentEntity>>() {
                        @Override
                        public void accept(@NonNull BasePageContainer<CommentEntity> discussionEntityBasePageContainer) throws Exception {
                            // Stops the header animation as soon as comments arrive, even before
                            // the image lookup returns. onSuccess and onComplete call
                            // finishRefresh again.
                            mSrlRefreshLayout.finishRefresh(true);
                        }
                    })
                    .zipWith(
                            RepositoryInjection.provideHouseRepository()
                                    .searchImage(mStartParams.getFeedId())
                                    .doOnNext(new Consumer<ImageEntity>() {
                                        @Override
                                        public void accept(final ImageEntity imageEntity) throws Exception {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // Copies the server's like and favor state and ids
                                                    // into the bar and StartParams. Later clicks then
                                                    // delete the right like or favor id.
                                                    mCommentWriteVH.setLike(imageEntity.getStatistics().isLikeStatus(), false);
                                                    mCommentWriteVH.setFavor(imageEntity.getStatistics().isFavoriteStatus(), false);
                                                    mStartParams.setLikeId(imageEntity.getStatistics().getLikeId());
                                                    mStartParams.setFavorId(imageEntity.getStatistics().getFavoriteId());
                                                }
                                            });
                                        }
                                    })
                                    .doOnNext(new Consumer<ImageEntity>() {
                                        @Override
                                        public void accept(ImageEntity imageEntity) throws Exception {
                                            // Compares the image owner with the login user set in
                                            // initStartData. A match switches the title-bar menu
                                            // to the owner variant with delete. Nothing in this
                                            // class sets the flag back to false.
                                            if (imageEntity.getOwner().getUserId().equals(mLoginUserId))
                                                mStartParams.setIsOwner(true);
                                        }
                                    })
                            ,
                            new BiFunction<BasePageContainer<CommentEntity>, ImageEntity, Box2<ImageEntity, BasePageContainer<CommentEntity>>>() {
                                @Override
                                public Box2<ImageEntity, BasePageContainer<CommentEntity>> apply(@NonNull BasePageContainer<CommentEntity> discussionEntityBasePageContainer, @NonNull ImageEntity imageEntity) throws Exception {
                                    // Box2 holds the image as T1 and the comment page as T2, the
                                    // order in which onSuccess reads them.
                                    return Box2.create(imageEntity, discussionEntityBasePageContainer);
                                }
                            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new ComDisposableObserver<Box2<ImageEntity, BasePageContainer<CommentEntity>>>(LookMapDetailAct.this.getCDOperation(), false, false) {
                        @Override
                        public void onSuccess(@NonNull Box2<ImageEntity, BasePageContainer<CommentEntity>> value) {
                            mSrlRefreshLayout.finishRefresh(true);
                            // Fills the title bar from the image owner. init on both views binds
                            // them to that owner's user id.
                            mTitleAvatarNameVH.mTvOwnerUserName.setText(value.getT1().getOwner().getNickname());
                            ImageLoaderUtils.display(mContext, mTitleAvatarNameVH.mIvHeadImg, value.getT1().getOwner().getAvatarUrl());
                            mTitleAvatarNameVH.mTvOwnerUserName.init(mContext, value.getT1().getOwner().getUserId());
                            mTitleAvatarNameVH.mIvHeadImg.init(mContext, value.getT1().getOwner().getUserId());
                            // onHeaderFinish reads it to decide whether to scroll to the comments.
                            mIsLoadData = true;
                            // Appends the rows built from the image and the page content. The
                            // first row carries the ImageEntity, which the user event handler and
                            // the share code read at index 0.
                            getRVAdapter().addData(LookMapDetailVO.createLookMapList(value.mT1, value.mT2.getContent()));
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Reports the failed refresh to the header before the base observer
                            // handles the error.
                            mSrlRefreshLayout.finishRefresh(false);
                            super.onError(e);
                        }

                        @Override
                        public void onComplete() {
                            // The refresh completes with success even if onSuccess already
                            // finished it.
                            mSrlRefreshLayout.finishRefresh(true);
                            super.onComplete();
                        }
                    });
        }
    };

    /**
     * Handles taps on comment rows: like toggles, replies, the footer and avatars.
     */
    CommentsRVAdapter.CommentClickedCallback mCommentCallback = new CommentsRVAdapter.CommentClickedCallback() {
        @Override
        public void onLikeClickedCallback(CommentVO vo, final CommentListItemVH vh) {
            // Each comment row's VO wraps its CommentEntity in getOriProxy, and each handler casts
            // it back.
            final CommentEntity entity = (CommentEntity) vo.getOriProxy();
            // The choice follows the holder's current state. The entity and holder change only
            // after the server call succeeds, so a failed call leaves both as they were.
            if (vh.isLike()) {// 取消赞
                RepositoryInjection.provideHouseRepository()
                        .delLikes(entity.getLikeId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new ComDisposableObserver<BodyEmpty>(LookMapDetailAct.this.getCDOperation()) {
                            @Override
                            public void onSuccess(@NonNull BodyEmpty value) {
                                // Example: a count of 5 drops to 4, and the holder shows 4 with
                                // the like turned off.
                                entity.setLikeCount(entity.getLikeCount() - 1);
                                entity.setLikeStatus(false);
                                vh.setRightLike(false, entity.getLikeCount(), true);
                                Timber.i("delLikes success");
                            }
                        });
            } else {
                RepositoryInjection.provideHouseRepository()
                        .addLikes(new AddLikesDTO(entity.getCommentId(), LikeType.LIKE_COMMENT))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new ComDisposableObserver<AddLike>(LookMapDetailAct.this.getCDOperation()) {
                            @Override
                            public void onSuccess(@NonNull AddLike value) {
                                // Keeps the new like id so that a later tap can remove this like
                                // with delLikes.
                                entity.setLikeId(value.getLikeId());
                                entity.setLikeStatus(true);
                                entity.setLikeCount(entity.getLikeCount() + 1);
                                vh.setRightLike(true, entity.getLikeCount(), true);
                                Timber.i("AddLike : %s", value.toString());
                            }
                        });
            }
        }

        @Override
        public void onCommentAreaClicked(CommentVO vo, int pos) {
            CommentEntity entity = (CommentEntity) vo.getOriProxy();
            mCommentWriteVH.setCommentHint("@" + entity.getOwner().getNickname());
            mCommentWriteVH.setCommentRefObjectId(entity.getCommentId());
            mCommentWriteVH.setMode(CommentWriteVH.Mode.INPUT);
            mOnSoftInputChangedListener.postPos(pos);
        }

        @Override
        public void onDiscussionClicked(CommentVO vo) {

        }

        @Override
        public void onFootClicked(CommentVO vo, CommentsRVAdapter.FootType type) {
            LookMapDetailAct.this.startActivity(CommentsActivity.class, CommentsActivity.createBundle(
                    new CommentsActivity.StartParams(mStartParams.getFeedId(), FeedType.HOUSE_PICTURE, mStartParams.getLikeId(), mStartParams.getFavorId())));

        }

        @Override
        public void onAvatarAreaClicked(CommentVO vo) {
            // Opens the home page of the comment's author.
            LookMapDetailAct.this.startOtherHomeActivity(((CommentEntity) vo.getOriProxy()).getOwner().getUserId());
        }

    };

    /**
     * Handles the comment bar's actions on the feed itself: sending a comment, favoriting and
     * liking.
     */
    CommentWriteVH.CommentClickedCallback mCommentInputCallback = new CommentWriteVH.CommentClickedCallback() {
        @Override
        public void onSendCommentClicked(CommentWriteVH vh) {
            String commentContent = vh.mEtWriteComment.getText().toString();
            // Only an empty string is refused with a toast. Any other text, spaces included, is
            // sent.
            if (!commentContent.isEmpty()) {
                // A ref id, set by onCommentAreaClicked, sends the text as a reply to that
                // comment. Without one, the comment targets the feed alone.
                if (vh.getCommentRefObjectId() != null) {
                    RepositoryInjection.provideHouseRepository()
                            .writeComment(new WriteCommentDTO(commentContent, vh.getCommentRefObjectId(), mStartParams.getFeedId(), CommentTargetType.FEED))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeWith(new ComDisposableObserver<BodyEmpty>(LookMapDetailAct.this.getCDOperation(), false) {
                                @Override
                                public void onSuccess(@NonNull BodyEmpty value) {
                                    // Clears the reply target and restores the default hint, so
                                    // the next send is a plain comment again.
                                    mCommentWriteVH.setCommentRefObjectId(null);
                                    mCommentWriteVH.setCommentHint(getResources().getString(R.string.comment_write_hint));
                                    mCommentWriteVH.setMode(CommentWriteVH.Mode.SHOW);
                                    mCommentWriteVH.clearInput();
                                    // Reloads the list through onRefresh and posts a
                                    // comment-create event for this feed. onRxBusEventReceive
                                    // reloads the comments when such an event arrives.
                                    mSrlRefreshLayout.autoRefresh();
                                    EventFactory.createCommentCreate(mStartParams.getFeedId(), FeedType.HOUSE_PICTURE, false).post();
                                    ToastUtils.showShort("发送成功");
                                }
                            })
                    ;
                } else {
                    RepositoryInjection.provideHouseRepository()
                            .writeComment(new WriteCommentDTO(commentContent, null, mStartParams.getFeedId(), CommentTargetType.FEED))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeWith(new ComDisposableObserver<BodyEmpty>(LookMapDetailAct.this.getCDOperation(), false) {
                                @Override
                                public void onSuccess(BodyEmpty value) {
                                    // This path has no reply target, so only the mode and the
                                    // input are reset.
                                    mCommentWriteVH.setMode(CommentWriteVH.Mode.SHOW);
                                    mCommentWriteVH.clearInput();
                                    mSrlRefreshLayout.autoRefresh();
                                    EventFactory.createCommentCreate(mStartParams.getFeedId(), FeedType.HOUSE_PICTURE, false).post();
                                    ToastUtils.showShort("发送成功");
                                }
                            })
                    ;
                }
            } else {
                ToastUtils.showShort("请输入内容");
            }
        }

        @Override
        public void onFavorClicked(CommentWriteVH vh, boolean isFavor) {
            // isFavor is the current state. True deletes the favor whose id StartParams holds;
            // false adds one and stores the returned id.
            if (isFavor) {
                RepositoryInjection.provideHouseRepository()
                        .delFavor(mStartParams.getFavorId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new ComDisposableObserver<BodyEmpty>(LookMapDetailAct.this.getCDOperation()) {
                            @Override
                            public void onSuccess(@NonNull BodyEmpty value) {
                                // Clearing the id keeps StartParams in step with the bar, so the
                                // next tap adds a new favor.
                                mStartParams.setFavorId(null);
                                mCommentWriteVH.setFavor(false, true);
                                // Each successful favor or like change posts an UPDATE event for
                                // this feed.
                                EventFactory.createFeedModify(OperationType.UPDATE, mStartParams.getFeedId(), FeedType.HOUSE_PICTURE).post();
                                Timber.i("delFavor success");
                            }

                        });
            } else {
                RepositoryInjection.provideHouseRepository()
                        .addFavor(new AddFavorDTO(mStartParams.getFeedId(), mStartParams.getFeedType()))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new ComDisposableObserver<AddFavor>(LookMapDetailAct.this.getCDOperation()) {
                            @Override
                            public void onSuccess(@NonNull AddFavor value) {
                                mCommentWriteVH.setFavor(true, true);
                                mStartParams.setFavorId(value.getFavoriteId());
                                EventFactory.createFeedModify(OperationType.UPDATE, mStartParams.getFeedId(), FeedType.HOUSE_PICTURE).post();
                                Timber.i("addFavor : %s", value.toString());
                            }
                        });
            }
        }

        @Override
        public void onLikeClicked(CommentWriteVH vh, boolean isLike) {
            // Same pattern as favor: true deletes the like by its stored id, and false adds a like
            // and stores the new id.
            if (isLike) {
                RepositoryInjection.provideHouseRepository()
                        .delLikes(mStartParams.getLikeId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new ComDisposableObserver<BodyEmpty>(LookMapDetailAct.this.getCDOperation()) {
                            @Override
                            public void onSuccess(@NonNull BodyEmpty value) {
                                mStartParams.setLikeId(null);
                                mCommentWriteVH.setLike(false, true);
                                EventFactory.createFeedModify(OperationType.UPDATE, mStartParams.getFeedId(), FeedType.HOUSE_PICTURE).post();
                                Timber.i("delLikes success");
                            }

                        });
            } else {
                RepositoryInjection.provideHouseRepository()
                        .addLikes(new AddLikesDTO(mStartParams.getFeedId(), LikeType.LIKE_FEED))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new ComDisposableObserver<AddLike>(LookMapDetailAct.this.getCDOperation()) {
                            @Override
                            public void onSuccess(@NonNull AddLike value) {
                                mCommentWriteVH.setLike(true, true);
                                mStartParams.setLikeId(value.getLikeId());
                                EventFactory.createFeedModify(OperationType.UPDATE, mStartParams.getFeedId(), FeedType.HOUSE_PICTURE).post();
                                Timber.i("addLike : %s", value.toString());
                            }

                        });
            }
        }

    };

    /**
     * Created in onSuccessStartData from the list, this activity and the refresh layout. The
     * comment bar and the reply handler share it.
     */
    OnBottomSoftInputChangedListener mOnSoftInputChangedListener;

    /**
     * A null SHARE_MEDIA means one of the custom snapshot entries, picked by its keyword. Any
     * other platform gets a plain web share of the detail page built from the image row at index
     * 0.
     */
    private ShareBoardlistener mShareBoardlistener = new ShareBoardlistener() {
        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            // Stays null, so the snapshot carries no tag when the picture has none.
            HereShareSnapshot.TagInfo info = null;
            if (share_media == null) {//自定义平台点击
                if (snsPlatform.mKeyword.equals("snapshot_weixin")) {
                    // Draws the main picture, "BY  " plus the owner nickname and the first picture
                    // tag, if any, into the snapshot view. It then writes the view to a file,
                    // uploads the file as JPEG and prefixes a fixed base to the returned path.
                    HereShareSnapshot.newInstance()
                            .setData(
                                    getRVAdapter().getData().get(0).getLookMapEntity().getMainPicture().getFileUrl(),
                                    "BY  " + getRVAdapter().getData().get(0).getLookMapEntity().getOwner().getNickname(),
                                    (getRVAdapter().getData().get(0).getLookMapEntity().getPictureTags() != null && !getRVAdapter().getData().get(0).getLookMapEntity().getPictureTags().isEmpty()) ? HereShareSnapshot.TagInfo.conver(getRVAdapter().getData().get(0).getLookMapEntity().getPictureTags().get(0)) : info)
                            .snapshot((Activity) mContext, mWidgetHereShareSnapshotVH.mContent)//返回快照文件
                            .flatMap(new Function<File, ObservableSource<String>>() {
                                @Override
                                public ObservableSource<String> apply(File file) throws Exception {
                                    return RepositoryInjection.provideHelperRepository().uploadFile(new FileKeyDTO(FileKeyDTO.ContentType.IMAGE_JPEG), file).map(new Function<String, String>() {
                                        @Override
                                        public String apply(String s) throws Exception {
                                            return "http://media.example" + s;
                                        }
                                    });
                                }
                            })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeWith(new ComDisposableObserver<String>(LookMapDetailAct.this.getCDOperation()) {
                                @Override
                                public void onSuccess(@NonNull String value) {
                                    // Shares the uploaded snapshot. The page link is the feed
                                    // share URL followed by the detail path built from feed type,
                                    // feed id and login user id.
                                    ShareWeb(getRVAdapter().getData().get(0).getLookMapEntity().getDesc(), null, mStartParams.mShareUrl + HereShare.getDetailShareUrl(FeedType.HOUSE_PICTURE, mStartParams.getFeedId(), getStartData()), value, SHARE_MEDIA.WEIXIN);
                                }
                            });
                } else if (snsPlatform.mKeyword.equals("snapshot_weixin_moment")) {
                    // Same steps as the entry above; only the target platform differs.
                    HereShareSnapshot.newInstance()
                            .setData(
                                    getRVAdapter().getData().get(0).getLookMapEntity().getMainPicture().getFileUrl(),
                                    "BY  " + getRVAdapter().getData().get(0).getLookMapEntity().getOwner().getNickname(),
                                    (getRVAdapter().getData().get(0).getLookMapEntity().getPictureTags() != null && !getRVAdapter().getData().get(0).getLookMapEntity().getPictureTags().isEmpty()) ? HereShareSnapshot.TagInfo.conver(getRVAdapter().getData().get(0).getLookMapEntity().getPictureTags().get(0)) : info
                            )
                            .snapshot((Activity) mContext, mWidgetHereShareSnapshotVH.mContent)//返回快照文件
                            .flatMap(new Function<File, ObservableSource<String>>() {
                                @Override
                                public ObservableSource<String> apply(File file) throws Exception {
                                    return RepositoryInjection.provideHelperRepository().uploadFile(new FileKeyDTO(FileKeyDTO.ContentType.IMAGE_JPEG), file).map(new Function<String, String>() {
                                        @Override
                                        public String apply(String s) throws Exception {
                                            return "http://media.example" + s;
                                        }
                                    });
                                }
                            })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeWith(new ComDisposableObserver<String>(LookMapDetailAct.this.getCDOperation()) {
                                @Override
                                public void onSuccess(@NonNull String value) {
                                    ShareWeb(getRVAdapter().getData().get(0).getLookMapEntity().getDesc(), null, mStartParams.mShareUrl + HereShare.getDetailShareUrl(FeedType.HOUSE_PICTURE, mStartParams.getFeedId(), getStartData()), value, SHARE_MEDIA.WEIXIN_CIRCLE);
                                }
                            });

                }
            } else {
                // Passes the main picture as thumbnail and no snapshot, so ShareWeb sends the web
                // page form.
                ShareWeb(getRVAdapter().getData().get(0).getLookMapEntity().getDesc(), getRVAdapter().getData().get(0).getLookMapEntity().getMainPicture().getFileUrl(), mStartParams.mShareUrl + HereShare.getDetailShareUrl(FeedType.HOUSE_PICTURE, mStartParams.getFeedId(), getStartData()), null, share_media);
            }
        }
    };

    /**
     * Shows a toast on success. On error it shows a per-app message only for the three
     * not-installed cases below; other errors and cancels show nothing.
     */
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
            // The error is matched by a fragment of its message, combined with the platform.
            if (t.getMessage().contains("没有安装应用") && platform.equals(SHARE_MEDIA.SINA)) {
                Toast.makeText(LookMapDetailAct.this, "没有安装微博", Toast.LENGTH_LONG).show();
            } else if (t.getMessage().contains("没有安装应用") && (platform.equals(SHARE_MEDIA.WEIXIN) || platform.equals(SHARE_MEDIA.WEIXIN_CIRCLE))) {
                Toast.makeText(LookMapDetailAct.this, "没有安装微信", Toast.LENGTH_LONG).show();
            } else if (t.getMessage().contains("没有安装应用") && platform.equals(SHARE_MEDIA.QQ)) {
                Toast.makeText(LookMapDetailAct.this, "没有安装QQ", Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };

    @Override
    protected void onRxBusEventReceive(BaseEvent event) throws Exception {
        Timber.d("LookMapDetailAct onRxBusEventReceive() : \nEvent -> %s", event.toString());
        if (event instanceof BaseEventComment) {
            if (event instanceof EventCommentModify) {
                final EventCommentModify eventCommentModify = (EventCommentModify) event;
                // Events for other feeds are ignored.
                if (eventCommentModify.getFeedId().equals(mStartParams.getFeedId())) {
                    RepositoryInjection.provideHouseRepository()
                            .getCommentList(mStartParams.getFeedId(), 0, MAX_PER_PAGE_SIZE, null)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeWith(new ComDisposableObserver<BasePageContainer<CommentEntity>>(LookMapDetailAct.this.getCDOperation()) {
                                @Override
                                public void onSuccess(BasePageContainer<CommentEntity> value) {
                                    // Finds the edited comment in the fresh first page. A comment
                                    // beyond the first ten is not found, and its row keeps the old
                                    // data.
                                    CommentEntity newEntity = null;
                                    for (CommentEntity entity : value.getContent()) {
                                        if (entity.getCommentId().equals(eventCommentModify.getCommentId())) {
                                            newEntity = entity;
                                            break;
                                        }
                                    }
                                    if (newEntity != null) {
                                        // i tracks the adapter position of the matching row, so
                                        // only that row is redrawn.
                                        int i = 0;
                                        for (LookMapDetailVO vo : getRVAdapter().getData()) {
                                            if (vo.getOriProxy() instanceof CommentEntity && ((CommentEntity) vo.getOriProxy()).getCommentId().equals(newEntity.getCommentId())) {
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
            } else if (event instanceof EventCommentCreate) {
                final EventCommentCreate eventCommentCreate = (EventCommentCreate) event;
                if (eventCommentCreate.getFeedId().equals(mStartParams.getFeedId()))
                    RepositoryInjection.provideHouseRepository()
                            .getCommentList(mStartParams.getFeedId(), 0, MAX_PER_PAGE_SIZE, null)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnNext(new Consumer<BasePageContainer<CommentEntity>>() {
                                @Override
                                public void accept(BasePageContainer<CommentEntity> value) throws Exception {
                                    if (value.getContent().isEmpty() || value.isLast())
                                        getRVAdapter().setFootType(CommentsRVAdapter.FootType.NONE_DISCUSSION);
                                    getRVAdapter().setHeadTitle(value.getTotalElements() + "条评论");
                                    if (!value.isLast()) {
                                        getRVAdapter().setFootType(CommentsRVAdapter.FootType.CLICKED_MORE);
                                    }
                                }
                            })
                            .subscribeWith(new ComDisposableObserver<BasePageContainer<CommentEntity>>(LookMapDetailAct.this.getCDOperation()) {
                                @Override
                                public void onSuccess(BasePageContainer<CommentEntity> value) {
                                    // Replaces the old comment rows in place. Example: with
                                    // [image, c1, c2, c3], the old rows are removed from index 1
                                    // and the new page is inserted at index 1.
                                    List<LookMapDetailVO> result = LookMapDetailVO.createLookMapCommentList(value.getContent());
                                    int newPos = removeCommentVOList(getRVAdapter().getData());
                                    getRVAdapter().getData().addAll(newPos, result);
                                    getRVAdapter().notifyDataSetChanged();
                                }
                            });
            }
        } else if (event instanceof EventUserModify) {
            EventUserModify eventUser = (EventUserModify) event;
            // The empty check keeps get(0) from being reached on an empty list. Only a change to
            // the image owner's user matters here.
            if (!getRVAdapter().getData().isEmpty() && ((ImageEntity) getRVAdapter().getData().get(0).getOriProxy()).getOwner().getUserId().equals(eventUser.getUserId())) {
                RepositoryInjection.provideHouseRepository()
                        .searchImage(mStartParams.getFeedId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new ComDisposableObserver<ImageEntity>(getCDOperation()) {
                            @Override
                            public void onSuccess(@NonNull ImageEntity value) {
                                // Swaps in the fresh ImageEntity and redraws only the first row.
                                getRVAdapter().getData().get(0).setOriProxy(value);
                                getRVAdapter().notifyItemChanged(0);
                            }
                        });
            }
        }
    }

    /**
     * @name removeCommentVOList
     * @describe 删除VO集合内的评论条目
     */
    private int removeCommentVOList(List<LookMapDetailVO> list) {
        // Removes every comment row and the empty-comment row from list and returns the index
        // the first one had. For example, [image, c1, c2] returns 1 and leaves [image]. A list
        // with neither returns 0.
        List<LookMapDetailVO> removeList = new ArrayList<>();
        int i = 0;// 第一个出现的评论 pos >> i(将评论集合添加到第一个评论处)
        int resultPos = 0;
        for (LookMapDetailVO vo : list) {
            // Comment rows are recognized by a CommentEntity proxy, and the empty placeholder by
            // its COMMENT_EMPTY mode.
            if (vo.getOriProxy() instanceof CommentEntity || vo.getMode() == CommentListItemVH.Mode.COMMENT_EMPTY) {
                resultPos = i;
                break;
            }
            i++;
        }
        // A second pass collects the rows and removeAll drops them. Removing inside the for-each
        // would throw ConcurrentModificationException.
        for (LookMapDetailVO vo : list) {
            if (vo.getOriProxy() instanceof CommentEntity || vo.getMode() == CommentListItemVH.Mode.COMMENT_EMPTY) {
                removeList.add(vo);
            }
        }
        list.removeAll(removeList);
        return resultPos;
    }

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
        // A missing StartParams extra makes checkNotNull throw NullPointerException here.
        mStartParams = Preconditions.checkNotNull(getDataFromIntent(getIntent()));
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
                        // flushFeed runs only after the user info has emitted. mLoginUserId is
                        // therefore set before onSuccessStartData starts the first refresh that
                        // compares owner ids.
                        return RepositoryInjection.provideHouseRepository().flushFeed(mStartParams.getFeedId());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ComDisposableObserver<AllEntity>(getCDOperation()) {
                    @Override
                    public void onSuccess(@NonNull AllEntity value) {
                        // The feed's share URL is the base that the share code prepends to the
                        // detail path.
                        mStartParams.setShareUrl(value.getContent().getShareUrl());
                        mIsSuccessInitStart = true;
                        LookMapDetailAct.this.onSuccessStartData(null);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Shows the message through onFailureStartData, then lets the base
                        // observer handle the error.
                        LookMapDetailAct.this.onFailureStartData("Error -1551", e);
                        super.onError(e);
                    }
                });
    }

    @Override
    public void onSuccessStartData(@Nullable Object exData) {
        // Keeps the soft keyboard hidden when the screen opens.
        setSoftInputMode(false);
        mTitleAvatarNameVH = TitleAvatarNameVH.inflate(mContext, mTitleBar.getCustomTitleContent());
        mTitleAvatarNameVH.setBindView(mTitleBar.getTitleView());
        // The title avatar starts fully transparent, and the scroll listener fades it in.
        mTitleAvatarNameVH.setLinkageAlpha(0f);
        mRvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager layoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());
                int position = layoutManager.findFirstVisibleItemPosition();
                // The alpha updates only while the first row is visible; once that row scrolls
                // off, the last value stays. Example: a scroll of 120 gives 120 / 300 = 0.4.
                if (position == 0) {
                    View firstVisibleChildView = layoutManager.findViewByPosition(position);
                    // The first row's top goes negative as it scrolls up, so its negation is the
                    // distance scrolled.
                    int scrollY = -firstVisibleChildView.getTop();
                    if (scrollY < MAX_SCROLL_Y)
                        mTitleAvatarNameVH.setLinkageAlpha(scrollY / MAX_SCROLL_Y);
                    else
                        mTitleAvatarNameVH.setLinkageAlpha(1f);
                }
            }
        });
        mTitleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back arrow sets the same result as the system back key before finishing.
                setResultLookMap();
                finish();
            }
        });
        mTitleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Owners get a menu with share at position 0 and delete at position 1. Other users
                // only get share at position 0.
                if (mStartParams.isOwner()) {
                    HerePopupWindow.createCommonOwner(getLayoutInflater(), new HerePopupWindow.HerePopupWindowCallback() {
                        @Override
                        public void onItemClicked(PopupWindow popupWindow, HerePopupWindow.ItemVO vo, int pos) {
                            if (pos == 0) {
                                showShareMenu();

                            } else if (pos == 1) {
                                // The delete runs only after the second dialog button is pressed.
                                HereDialog.showTwoBtnDialog(mContext, "是否删除本详情", "取消", "删除", null, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        RepositoryInjection.provideHouseRepository()
                                                .delFeed(mStartParams.getFeedId())
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribeWith(new ComDisposableObserver<BodyEmpty>(getCDOperation()) {
                                                    @Override
                                                    public void onSuccess(@NonNull BodyEmpty value) {
                                                        // After the server delete, posts a DELETE event,
                                                        // returns RESULTCODE_DELETE with the original intent
                                                        // and closes the screen.
                                                        EventFactory.createFeedModify(OperationType.DELETE, mStartParams.getFeedId(), FeedType.HOUSE_PICTURE).post();
                                                        ToastUtils.showShort("删除成功");
                                                        LookMapDetailAct.this.setResult(RESULTCODE_DELETE,getIntent());
                                                        finish();
                                                    }
                                                });
                                    }
                                });
                            }
                            // The popup closes after any item, including positions that do
                            // nothing.
                            popupWindow.dismiss();
                        }
                    }).
                            showAsDropDown(v, 0, 0);
                } else {
                    HerePopupWindow.createCommon(getLayoutInflater(), new HerePopupWindow.HerePopupWindowCallback() {
                        @Override
                        public void onItemClicked(PopupWindow popupWindow, HerePopupWindow.ItemVO vo, int pos) {
                            if (pos == 0) showShareMenu();
                            popupWindow.dismiss();
                        }
                    }).
                            showAsDropDown(v, 0, 0);
                }
            }
        });
        mRvList.setLayoutManager(new BottomLinearLayoutManager(this));
        mRvList.addItemDecoration(new CustomDividerItemDecoration(this, DividerItemDecoration.VERTICAL, R.drawable.list_divider_2));
        // Needs the list and refresh layout that already exist. It must be built before the
        // comment bar below, which receives it.
        mOnSoftInputChangedListener = new OnBottomSoftInputChangedListener(mRvList, this, mSrlRefreshLayout, true);
        // The adapter gets the follow handler, the comment callbacks, the CLICKED_MORE footer and
        // its header text.
        mRvList.setAdapter(new LookMapDetailRVAdapter(new LookMapDetailRVAdapter.LookMapDetailClickedCallback() {
            @Override
            public void onFollowClicked(final LookMapDetailVO vo) {
                final ImageEntity entity = (ImageEntity) vo.getOriProxy();
                // Follows or unfollows based on the owner's current status. The status flips only
                // after the call succeeds, and then the whole list is redrawn.
                if (!entity.getOwner().isFollowStatus()) {// add
                    RepositoryInjection.provideUserRepository()
                            .addFollow(entity.getOwner().getUserId())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeWith(new ComDisposableObserver<BodyEmpty>(getCDOperation()) {
                                @Override
                                public void onSuccess(@NonNull BodyEmpty value) {
                                    entity.getOwner().setFollowStatus(true);
                                    getRVAdapter().notifyDataSetChanged();
                                }
                            });
                } else {// delete
                    RepositoryInjection.provideUserRepository()
                            .delFollow(entity.getOwner().getUserId())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeWith(new ComDisposableObserver<BodyEmpty>(getCDOperation()) {
                                @Override
                                public void onSuccess(@NonNull BodyEmpty value) {
                                    entity.getOwner().setFollowStatus(false);
                                    getRVAdapter().notifyDataSetChanged();
                                }
                            });
                }

            }
        }, mCommentCallback, CommentsRVAdapter.FootType.CLICKED_MORE, "全部评论"));
        // Pull-to-refresh runs onRefresh. Load-more is off because only the first page is shown
        // here.
        mSrlRefreshLayout.setOnRefreshListener(mOnRefreshListener);
        mSrlRefreshLayout.setEnableLoadmore(false);
        mSrlRefreshLayout.autoRefresh();
        mSrlRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderFinish(RefreshHeader header, boolean success) {
                Timber.i("onHeaderFinish");
                // Only the first header finish after data arrived can scroll. mIsToComment is
                // cleared either way, so the jump to the comments happens at most once.
                if (mIsLoadData) {
                    if (mStartParams.mIsToComment) {
                        // Waits 400 ms before scrolling to the comment area, with
                        // setIsTopLinearMode(true) held only for the duration of the call.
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
        // Attaches the bar to the root view with the input callback and the shared soft-input
        // listener.
        mCommentWriteVH = new CommentWriteVH(ActivityUtils.getRootLayoutView(this), this, false, mCommentInputCallback, mOnSoftInputChangedListener);
        mCommentWriteVH.mEtWriteComment.setHint("写评论…");
        // Presets the bar from the ids passed in. Each refresh later overwrites them with the
        // server state.
        if (mStartParams.getFavorId() != null) mCommentWriteVH.setFavor(true, false);
        if (mStartParams.getLikeId() != null) mCommentWriteVH.setLike(true, false);
        initUMShareBoard();
        mWidgetHereShareSnapshotVH = new WidgetHereShareSnapshotVH(this.findViewById(R.id.widget_here_share_snapshot_view));
    }

    @Override
    public void onFailureStartData(@NonNull String msg, @Nullable Throwable throwable) {
        ToastUtils.showShort(msg);
    }

    private void setSoftInputMode(boolean isShare) {
        // Only a false argument acts, forcing the keyboard hidden. showShareMenu passes true and
        // leaves the mode as it is.
        if (!isShare) getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @NonNull
    public static Bundle createBundle(StartParams params) {
        Bundle bundle = new Bundle();
        // getDataFromIntent reads the value back from the intent extras under the same key.
        bundle.putSerializable(BUNDLE_KEY_START_PARAMS_VALUE_START_PARAMS, params);
        return bundle;
    }

    @Nullable
    public static StartParams getDataFromIntent(Intent data) {
        // A missing extra returns null, which initStartData turns into a NullPointerException.
        Serializable params = data.getSerializableExtra(BUNDLE_KEY_START_PARAMS_VALUE_START_PARAMS);
        return params == null ? null : (StartParams) params;
    }

    private LookMapDetailRVAdapter getRVAdapter() {
        // Returns null until onSuccessStartData has set the adapter.
        return (LookMapDetailRVAdapter) mRvList.getAdapter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_look_map_detail;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // The rest of the UI waits for the result of initStartData.
        initStartData();
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void onBackPressed() {
        // Sets RESULT_OK with the feed id before the default back handling finishes the activity.
        setResultLookMap();
        super.onBackPressed();
    }

    private void setResultLookMap() {
        Intent intent = new Intent();
        // The caller receives the feed id under the "feedId" key.
        intent.putExtra("feedId", mStartParams.getFeedId());
        setResult(RESULT_OK, intent);
    }

    public void startOtherHomeActivity(String userId) {
        // Opens a user's home page, passing the id under "userId".
        startActivity(new Intent().setClass(mContext, OtherHomeAct2.class)
                .putExtra("userId", userId));
    }

    /**
     * 显示截图分享界面
     */
    private void showShareMenu() {
        // Leaves the soft-input mode as it is while the share dialog shows.
        setSoftInputMode(true);
        HereShareMenuDialog.showSnapshotDialog(mContext, mShareBoardlistener);
    }

    public void initUMShareBoard() {
        mConfig = new ShareBoardConfig();
        mConfig.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        mConfig.setTitleText("想要分享给谁");
        mConfig.setTitleTextColor(Color.parseColor("#3d3d3d"));
        mConfig.setCancelButtonVisibility(false);
        mConfig.setShareboardBackgroundColor(Color.parseColor("#FFFFFF"));
        // Dismissing the board forces the keyboard hidden again.
        mConfig.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setSoftInputMode(false);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /**完成必须的回调*/
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * @param title       标题
     * @param imageUrl    图片 null 则使用默认图标
     * @param url         分享链接
     * @param snapshotUrl 快照图片地址, 不为 null 时分享快照图片
     * @param type        分享平台
     * @name 分享网页
     */
    private void ShareWeb(String title, @Nullable String imageUrl, String url, @Nullable String snapshotUrl, SHARE_MEDIA type) {
        // Shares in one of two forms. With a snapshot address, the image itself is shared with a
        // thumbnail of the same address; otherwise a web page is shared with title, thumbnail and
        // the app introduction.
        Timber.e("url :%s", url);
        UMImage thumb;
        // A null or empty imageUrl falls back to the app icon drawable. The snapshot entries
        // always pass null here.
        if (imageUrl != null && !imageUrl.isEmpty())
            thumb = new UMImage(this, imageUrl);//网络图片
        else thumb = new UMImage(this, R.drawable.icon);//资源文件
        UMWeb web = new UMWeb(url);
        web.setTitle(title);//标题
        web.setThumb(thumb);  //缩略图
        web.setDescription(HereShare.getAppIntroduce());//描述
        if (snapshotUrl != null) {
            UMImage snapshotUM = new UMImage(mContext, snapshotUrl);
            final UMImage thumbSnapshot = new UMImage(this, snapshotUrl);//网络图片
            snapshotUM.setThumb(thumbSnapshot);
            new ShareAction((Activity) mContext).withMedia(snapshotUM).setPlatform(type).setCallback(mShareListener).share();
        } else
            new ShareAction((Activity) mContext).withMedia(web).setPlatform(type).setCallback(mShareListener).share();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share SDK's state for this activity after the base teardown.
        UMShareAPI.get(this).release();
    }

    /***************************************************************************************************
     * @describe Class 操作区
     ***************************************************************************************************/

    public static class StartParams implements Serializable {
        /**
         * Read in onHeaderFinish to jump to the comments after the first load, then cleared there.
         */
        private boolean mIsToComment;
        private @NonNull
        String mFeedId;
        private @NonNull
        String mFeedType;
        private @Nullable
        String mLikeId;
        private @Nullable
        String mFavorId;
        /**
         * False after the four-argument constructor. A refresh sets it true when the login user
         * owns the image.
         */
        private boolean mIsOwner;

        /**
         * Set from the feed in initStartData and read directly by the share code as a link prefix.
         * It stays null until then.
         */
        private String mShareUrl;

        /**
         * Rejects a null feed id or feed type with a NullPointerException.
         */
        public StartParams(@NonNull String feedId, @NonNull String feedType, @Nullable String likeId, @Nullable String favorId) {
            mFeedId = Preconditions.checkNotNull(feedId);
            mFeedType = Preconditions.checkNotNull(feedType);
            mLikeId = likeId;
            mFavorId = favorId;
            mIsOwner = false;
        }

        /**
         * Unlike the four-argument form, this constructor stores feedId and feedType without a
         * null check.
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

        public @Nullable
        String getLikeId() {
            return mLikeId;
        }

        public @Nullable
        String getFavorId() {
            return mFavorId;
        }

        public void setFeedId(@NonNull String feedId) {
            mFeedId = Preconditions.checkNotNull(feedId);
        }

        public void setFeedType(@NonNull String feedType) {
            mFeedType = Preconditions.checkNotNull(feedType);
        }

        public void setLikeId(@Nullable String likeId) {
            mLikeId = likeId;
        }

        public void setFavorId(@Nullable String favorId) {
            mFavorId = favorId;
        }

        public boolean isOwner() {
            return mIsOwner;
        }

        /**
         * Returns this, so the call can be chained on a new instance.
         */
        public StartParams setToComment(boolean toComment) {
            mIsToComment = toComment;
            return this;
        }

        public void setIsOwner(boolean isOwner) {
            mIsOwner = isOwner;
        }

        public String getShareUrl() {
            return mShareUrl;
        }

        public void setShareUrl(String shareUrl) {
            mShareUrl = shareUrl;
        }
    }
}
