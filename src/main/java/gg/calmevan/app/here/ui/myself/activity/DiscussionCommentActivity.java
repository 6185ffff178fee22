/*
 * A screen that lists the comments under one house discussion, lets the user reply to them and
 * like them, and lets the user like or favorite the feed the discussion belongs to. initView reads
 * a StartParams object from the launching intent, builds the list and its adapter, and registers
 * the refresh listener before calling autoRefresh. onRefresh reloads from a reset page cursor, and
 * onLoadmore appends the following pages until a page is flagged as the last. The two callback
 * objects handle taps in the list and in the bottom input bar. Each one sends a repository
 * request, posts an EventFactory event once the server responds, and updates local state and views
 * on the main thread. mStartParams, mCommentPageBO and mCommentWriteVH are shared by all of these
 * paths.
 */
package gg.calmevan.app.here.ui.myself.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;

import butterknife.Bind;

import cn.alrelio.app.base.utils.ActivityUtils;
import cn.alrelio.app.common.utils.ToastUtils;
import cn.alrelio.app.common.widget.SimpleTitleBar;

import com.google.common.base.Preconditions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import gg.calmevan.app.here.R;
import gg.calmevan.app.here.data.basic.CommentTargetType;
import gg.calmevan.app.here.data.dto.AddFavorDTO;
import gg.calmevan.app.here.data.dto.AddLikesDTO;
import gg.calmevan.app.here.data.dto.comment.WriteCommentDTO;
import gg.calmevan.app.here.data.entity.AddFavor;
import gg.calmevan.app.here.data.entity.AddLike;
import gg.calmevan.app.here.data.entity.base.BasePageContainer;
import gg.calmevan.app.here.data.entity.base.FeedType;
import gg.calmevan.app.here.data.entity.base.LikeType;
import gg.calmevan.app.here.data.entity.comment.CommentDiscussionEntity;
import gg.calmevan.app.here.data.entity.comment.CommentPageBO;
import gg.calmevan.app.here.data.event.EventFactory;
import gg.calmevan.app.here.data.event.base.OperationType;
import gg.calmevan.app.here.data.source.basics.RepositoryInjection;
import gg.calmevan.app.here.data.source.handler.ComDisposableObserver;
import gg.calmevan.app.here.data.source.remote.retrofit.factory.BodyEmpty;
import gg.calmevan.app.here.ui.myself.adapter.CommentVO;
import gg.calmevan.app.here.ui.myself.adapter.CommentsImplRVAdapter;
import gg.calmevan.app.here.ui.myself.adapter.CommentsRVAdapter;
import gg.calmevan.app.here.ui.publish.base.DisposableActivity;
import gg.calmevan.app.here.widget.CommentListItemVH;
import gg.calmevan.app.here.widget.CommentWriteVH;
import gg.calmevan.app.here.widget.helper.BottomLinearLayoutManager;
import gg.calmevan.app.here.widget.helper.CustomDividerItemDecoration;
import gg.calmevan.app.here.widget.helper.OnBottomSoftInputChangedListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;

import timber.log.Timber;

/**
 * Every request observer in this class is built with getCDOperation() from the DisposableActivity
 * base class.
 */
public class DiscussionCommentActivity extends DisposableActivity {
    /**
     * createBundle stores the StartParams under this key and getDataFromIntent reads it back, so
     * both must use the same key.
     */
    public static final String BUNDLE_KEY_START_PARAMS_VALUE_START_PARAMS = "BUNDLE_KEY_START_PARAMS_VALUE_START_PARAMS";

    public static int RESULTCODE_DELETE = 1446;

    @Bind(R.id.title_bar)
    SimpleTitleBar mTitleBar;
    @Bind(R.id.rv_list)
    RecyclerView mRvList;
    @Bind(R.id.srl_refresh_layout)
    SmartRefreshLayout mSrlRefreshLayout;

    /**
     * Set once in initView from the intent. The like and favor ids in it are replaced after each
     * successful toggle, so a later delete request uses the id the server returned.
     */
    StartParams mStartParams;
    /**
     * The bottom input bar. It also holds the reply target, which is the referenced comment id set
     * when a comment is tapped and read again when sending.
     */
    CommentWriteVH mCommentWriteVH;
    /**
     * The page cursor for the list. onRefresh resets it, onLoadmore advances it, a failed
     * load-more steps it back by one, and its last-page flag stops further load-more requests.
     */
    CommentPageBO mCommentPageBO = new CommentPageBO();
    /**
     * Created in initView with the list and the refresh layout. It is shared with the input bar,
     * and a tapped comment's position is passed to it through postPos.
     */
    OnBottomSoftInputChangedListener mOnSoftInputChangedListener;

    /**
     * SRL 刷新控制
     */
    OnRefreshLoadmoreListener mOnRefreshLoadmoreListener = new OnRefreshLoadmoreListener() {
        @Override
        public void onRefresh(RefreshLayout refreshlayout) {
            // The list is emptied before the request is made, so an error leaves the list empty
            // rather than showing stale rows.
            getRVAdapter().replaceData(new ArrayList<CommentVO>());
            // The first observeOn runs the three doOnNext steps on the main thread, because they
            // touch the adapter and show toasts. subscribeOn places the request on the io
            // scheduler. The last observeOn delivers the observer callbacks on the main thread.
            RepositoryInjection.provideHouseRepository().getDiscussionCommentList(mStartParams.getDiscussionId(), mCommentPageBO.reset().getCurrentPage(), mCommentPageBO.getPageSize(), null)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(new Consumer<BasePageContainer<CommentDiscussionEntity>>() {
                        @Override
                        public void accept(BasePageContainer<CommentDiscussionEntity> value) throws Exception {
                            // An empty page or a page marked last hides the footer and sets the
                            // last-page flag, so a later onLoadmore only closes its indicator. For
                            // example, a discussion with no comments gets footer NONE, the header
                            // "0条评论" and the toast below.
                            if (value.getContent().isEmpty() || value.isLast()) {
                                getRVAdapter().setFootType(CommentsRVAdapter.FootType.NONE);
                                mCommentPageBO.setLastPage(true);
                            }
                            // The header count is always set; the pull-more footer only when the
                            // page has items and more pages follow.
                            getRVAdapter().setHeadTitle(value.getTotalElements() + "条评论");
                            if (!value.getContent().isEmpty() && !value.isLast()) {
                                getRVAdapter().setFootType(CommentsRVAdapter.FootType.PULL_MORE);
                            }
                        }
                    })
                    .doOnNext(new Consumer<BasePageContainer<CommentDiscussionEntity>>() {
                        @Override
                        public void accept(BasePageContainer<CommentDiscussionEntity> value) throws Exception {
                            if (value.getContent().isEmpty()) {
                                // This toast is shown only when the first page is empty; a
                                // non-empty last page shows nothing here.
                                ToastUtils.showShortSafe("没有评论");
                            }
                        }
                    })
                    .doOnNext(new Consumer<BasePageContainer<CommentDiscussionEntity>>() {
                        @Override
                        public void accept(BasePageContainer<CommentDiscussionEntity> value) throws Exception {
                            // The refresh indicator is also finished in onSuccess and onComplete,
                            // and onError finishes it with false, so it stops on each way the
                            // stream can end.
                            mSrlRefreshLayout.finishRefresh(true);
                        }
                    })
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new ComDisposableObserver<BasePageContainer<CommentDiscussionEntity>>(getCDOperation(), false, false) {
                        @Override
                        public void onSuccess(BasePageContainer<CommentDiscussionEntity> value) {
                            mSrlRefreshLayout.finishRefresh(true);
                            if (!value.getContent().isEmpty()) {
                                // The first page is wrapped with createNewListDicComment, while
                                // load-more pages use createMoreListDicComment.
                                getRVAdapter().addData(CommentVO.createNewListDicComment(value.getContent()));
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The indicator is closed as failed before the base observer handles
                            // the error.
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

        @Override
        public void onLoadmore(RefreshLayout refreshlayout) {
            // Once a page has been flagged as last, no request is made and only the load-more
            // indicator is closed.
            if (mCommentPageBO.isLastPage()) {
                mSrlRefreshLayout.finishLoadmore();
            } else {
                // increment() advances the cursor and its result is used as the page number. For
                // example, if the cursor is at page p after a refresh, this asks for p+1. If that
                // request fails, onError puts the cursor back to p, and the next attempt asks for
                // p+1 again.
                RepositoryInjection.provideHouseRepository().getDiscussionCommentList(mStartParams.getDiscussionId(), mCommentPageBO.increment(), mCommentPageBO.getPageSize(), null)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(new Consumer<BasePageContainer<CommentDiscussionEntity>>() {
                            @Override
                            public void accept(BasePageContainer<CommentDiscussionEntity> value) throws Exception {
                                // This uses the same footer rule as onRefresh, but the header
                                // count is left unchanged.
                                if (value.isLast() || value.getContent().isEmpty()) {
                                    getRVAdapter().setFootType(CommentsRVAdapter.FootType.NONE);
                                    mCommentPageBO.setLastPage(true);
                                }

                                if (!value.getContent().isEmpty() && !value.isLast()) {
                                    getRVAdapter().setFootType(CommentsRVAdapter.FootType.PULL_MORE);
                                }

                            }
                        }).doOnNext(new Consumer<BasePageContainer<CommentDiscussionEntity>>() {
                    @Override
                    public void accept(BasePageContainer<CommentDiscussionEntity> value) throws Exception {
                        // The step above has already set the flag when the page is marked last, so
                        // this toast also appears when the last page arrives with items in it.
                        if (mCommentPageBO.isLastPage() || value.getContent().isEmpty()) {
                            ToastUtils.showShortSafe("没有更多评论");
                        }
                    }
                })
                        .doOnNext(new Consumer<BasePageContainer<CommentDiscussionEntity>>() {
                            @Override
                            public void accept(BasePageContainer<CommentDiscussionEntity> value) throws Exception {
                                mSrlRefreshLayout.finishLoadmore(true);
                            }
                        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new ComDisposableObserver<BasePageContainer<CommentDiscussionEntity>>(getCDOperation(), false, false) {
                            @Override
                            public void onSuccess(BasePageContainer<CommentDiscussionEntity> value) {
                                mSrlRefreshLayout.finishLoadmore(true);
                                if (!value.getContent().isEmpty()) {
                                    // Before appending, the current last item, if any, switches to
                                    // COMMENT_ALL mode.
                                    if (!getRVAdapter().getData().isEmpty()) {
                                        getRVAdapter().getData().get(getRVAdapter().getData().size() - 1).setMode(CommentListItemVH.Mode.COMMENT_ALL);
                                    }
                                    // The new view objects are appended after the existing rows,
                                    // and the previous last row has already been switched to
                                    // COMMENT_ALL mode.
                                    getRVAdapter().addData(CommentVO.createMoreListDicComment(value.getContent()));
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // The load-more indicator is closed as failed, and the page cursor
                                // is stepped back.
                                mSrlRefreshLayout.finishLoadmore(false);
                                // The failed page is asked for again by the next load-more.
                                mCommentPageBO.setCurrentPage(mCommentPageBO.getCurrentPage() - 1);
                                super.onError(e);
                            }

                            @Override
                            public void onComplete() {
                                mSrlRefreshLayout.finishLoadmore(true);
                                super.onComplete();
                            }
                        });
            }
        }

    };


    /**
     * 评论列表回调
     */
    CommentsRVAdapter.CommentClickedCallback mCommentCallback = new CommentsRVAdapter.CommentClickedCallback() {
        @Override
        public void onDiscussionClicked(CommentVO vo) {

        }

        @Override
        public void onCommentAreaClicked(CommentVO vo, int pos) {
            // Both list factories are fed CommentDiscussionEntity lists, so every row's proxy is
            // cast back to that type.
            CommentDiscussionEntity entity = (CommentDiscussionEntity) vo.getOriProxy();
            // Tapping a comment makes it the reply target. The hint becomes "@nickname", the
            // comment id becomes the referenced id that later selects the reply branch when
            // sending, the input bar opens, and the row position goes to the soft-input listener.
            mCommentWriteVH.setCommentHint("@" + entity.getOwner().getNickname());
            mCommentWriteVH.setCommentRefObjectId(entity.getCommentId());
            mCommentWriteVH.setMode(CommentWriteVH.Mode.INPUT);
            mOnSoftInputChangedListener.postPos(pos);
        }

        @Override
        public void onAvatarAreaClicked(CommentVO vo) {
            // Opens the profile screen of the comment's owner.
            startOtherHomeActivity(((CommentDiscussionEntity) vo.getOriProxy()).getOwner().getUserId());
        }

        @Override
        public void onLikeClickedCallback(final CommentVO vo, final CommentListItemVH vh) {
            final CommentDiscussionEntity entity = (CommentDiscussionEntity) vo.getOriProxy();
            // The view holder's current like state chooses the request. Unliking deletes by the
            // like id stored on the entity, and liking stores the id the server returns so that a
            // later unlike can delete it.
            if (vh.isLike()) {
                RepositoryInjection.provideHouseRepository().delLikes(entity.getLikeId())
                        .doOnNext(new Consumer<BodyEmpty>() {
                            @Override
                            public void accept(BodyEmpty bodyEmpty) throws Exception {
                                // This doOnNext comes before the observeOn, so the event is posted
                                // before the thread switch and before the count and icon change in
                                // onSuccess.
                                EventFactory.createCommentModify(
                                        OperationType.UPDATE,
                                        mStartParams.getFeedId(),
                                        mStartParams.getFeedType(),
                                        true,
                                        mStartParams.getDiscussionId()
                                ).post();
                            }
                        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new ComDisposableObserver<BodyEmpty>(getCDOperation()) {
                            @Override
                            public void onSuccess(BodyEmpty value) {
                                // The count and status are changed locally instead of reloading
                                // the list. For example, a count of 5 becomes 4 on unlike, and 5
                                // becomes 6 on like.
                                entity.setLikeCount(entity.getLikeCount() - 1);
                                entity.setLikeStatus(false);
                                vh.setRightLike(false, entity.getLikeCount(), true);
                                Timber.i("delLikes success");
                            }
                        });
            } else {
                // The comment id is sent with LIKE_COMMENT. The feed-level like below sends the
                // feed id with LIKE_FEED.
                RepositoryInjection.provideHouseRepository().addLikes(new AddLikesDTO(entity.getCommentId(), LikeType.LIKE_COMMENT))
                        .doOnNext(new Consumer<AddLike>() {
                            @Override
                            public void accept(AddLike value) throws Exception {
                                EventFactory.createCommentModify(
                                        OperationType.UPDATE,
                                        mStartParams.getFeedId(),
                                        mStartParams.getFeedType(),
                                        true,
                                        mStartParams.getDiscussionId()
                                        ).post();
                            }
                        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new ComDisposableObserver<AddLike>(getCDOperation()) {
                            @Override
                            public void onSuccess(AddLike value) {
                                // The new like id is kept on the entity because the unlike branch
                                // deletes by it.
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
        public void onFootClicked(CommentVO vo, CommentsRVAdapter.FootType type) {

        }
    };
    /**
     * 评论窗口回调
     */
    CommentWriteVH.CommentClickedCallback mCommentInputCallback = new CommentWriteVH.CommentClickedCallback() {
        @Override
        public void onSendCommentClicked(CommentWriteVH vh) {
            // The text is read straight from the input bar's EditText. Only zero-length text is
            // rejected, and that case shows the "请输入内容" toast.
            String commentContent = vh.mEtWriteComment.getText().toString();
            if (!commentContent.isEmpty()) {
                if (vh.getCommentRefObjectId() != null) {
                    //发送的是 二级评论
                    RepositoryInjection.provideHouseRepository().writeComment(new WriteCommentDTO(commentContent, vh.getCommentRefObjectId(), mStartParams.getDiscussionId(), CommentTargetType.HOUSE_DISCUSSION))
                            .doOnNext(new Consumer<BodyEmpty>() {
                                @Override
                                public void accept(BodyEmpty bodyEmpty) throws Exception {
                                    // The comment-created event is posted before the observer
                                    // clears the input and reloads the list.
                                    EventFactory.createCommentCreate(mStartParams.getFeedId(), mStartParams.getFeedType(),true).post();
                                }
                            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribeWith(new ComDisposableObserver<BodyEmpty>(getCDOperation(), false) {
                                @Override
                                public void onSuccess(BodyEmpty value) {
                                    // After a reply is sent, the referenced id and the default
                                    // hint are restored, so the next send is a top-level comment
                                    // unless another comment is tapped.
                                    mCommentWriteVH.setCommentRefObjectId(null);
                                    mCommentWriteVH.setCommentHint(getResources().getString(R.string.comment_write_hint));
                                    mCommentWriteVH.setMode(CommentWriteVH.Mode.SHOW);
                                    mCommentWriteVH.clearInput();
                                    // autoRefresh runs onRefresh, which reloads from the first
                                    // page so the new comment appears.
                                    mSrlRefreshLayout.autoRefresh();
                                    ToastUtils.showShort("发送成功");
                                }
                            });
                } else {
                    //引用评论为null  发送的是 一级评论
                    RepositoryInjection.provideHouseRepository().writeComment(new WriteCommentDTO(commentContent, null, mStartParams.getDiscussionId(), CommentTargetType.HOUSE_DISCUSSION))
                            .doOnNext(new Consumer<BodyEmpty>() {
                                @Override
                                public void accept(BodyEmpty bodyEmpty) throws Exception {
                                    EventFactory.createCommentCreate(mStartParams.getFeedId(), mStartParams.getFeedType(),true).post();
                                }
                            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribeWith(new ComDisposableObserver<BodyEmpty>(getCDOperation(), false) {
                                @Override
                                public void onSuccess(BodyEmpty value) {
                                    // The referenced id is already null on this path, so only the
                                    // mode, the input and the list are reset.
                                    mCommentWriteVH.setMode(CommentWriteVH.Mode.SHOW);
                                    mCommentWriteVH.clearInput();
                                    mSrlRefreshLayout.autoRefresh();
                                    ToastUtils.showShort("发送成功");
                                }
                            });
                }
            } else {
                ToastUtils.showShort("请输入内容");
            }
        }

        @Override
        public void onFavorClicked(CommentWriteVH vh, boolean isFavor) {
            // isFavor is the input bar's current state. Removing the favorite deletes by the favor
            // id stored in mStartParams, and adding one stores the id the server returns.
            if (isFavor) {
                RepositoryInjection.provideHouseRepository().delFavor(mStartParams.getFavorId())
                        .doOnNext(new Consumer<BodyEmpty>() {
                            @Override
                            public void accept(BodyEmpty value) throws Exception {
                                // The event carries only the feed id and type, unlike the comment
                                // events, which also carry the discussion id.
                                EventFactory.createFeedModify(
                                        OperationType.UPDATE,
                                        mStartParams.getFeedId(),
                                        mStartParams.getFeedType()
                                ).post();
                            }
                        })
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new ComDisposableObserver<BodyEmpty>(getCDOperation()) {
                            @Override
                            public void onSuccess(BodyEmpty value) {
                                // Clearing the id keeps mStartParams matching the input bar, which
                                // now shows the feed as not favorited.
                                mStartParams.setFavorId(null);
                                mCommentWriteVH.setFavor(false, true);
                                Timber.i("delFavor success");
                            }
                        });
            } else {
                RepositoryInjection.provideHouseRepository().addFavor(new AddFavorDTO(mStartParams.getFeedId(), mStartParams.getFeedType()))
                        .doOnNext(new Consumer<AddFavor>() {
                            @Override
                            public void accept(AddFavor value) throws Exception {
                                EventFactory.createFeedModify(
                                        OperationType.UPDATE,
                                        mStartParams.getFeedId(),
                                        mStartParams.getFeedType()
                                ).post();
                            }
                        })
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new ComDisposableObserver<AddFavor>(getCDOperation()) {
                            @Override
                            public void onSuccess(AddFavor value) {
                                mCommentWriteVH.setFavor(true, true);
                                // This id is what the delete branch sends on the next un-favorite
                                // tap.
                                mStartParams.setFavorId(value.getFavoriteId());
                                Timber.i("addFavor .: %s", value.toString());
                            }
                        });
            }
        }

        @Override
        public void onLikeClicked(CommentWriteVH vh, boolean isLike) {
            // This has the same structure as onFavorClicked. Unliking the feed deletes by
            // mStartParams' like id, and liking it sends the feed id with LIKE_FEED.
            if (isLike) {
                RepositoryInjection.provideHouseRepository().delLikes(mStartParams.getLikeId())
                        .doOnNext(new Consumer<BodyEmpty>() {
                            @Override
                            public void accept(BodyEmpty value) throws Exception {
                                EventFactory.createFeedModify(
                                        OperationType.UPDATE,
                                        mStartParams.getFeedId(),
                                        mStartParams.getFeedType()
                                ).post();
                            }
                        })
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new ComDisposableObserver<BodyEmpty>(getCDOperation()) {
                            @Override
                            public void onSuccess(BodyEmpty value) {
                                // A null like id means the feed is no longer liked, matching the
                                // meaning of null given in StartParams.
                                mStartParams.setLikeId(null);
                                mCommentWriteVH.setLike(false, true);
                                Timber.i("delLikes success");
                            }
                        });
            } else {
                RepositoryInjection.provideHouseRepository().addLikes(new AddLikesDTO(mStartParams.getFeedId(), LikeType.LIKE_FEED))
                        .doOnNext(new Consumer<AddLike>() {
                            @Override
                            public void accept(AddLike value) throws Exception {
                                EventFactory.createFeedModify(
                                        OperationType.UPDATE,
                                        mStartParams.getFeedId(),
                                        mStartParams.getFeedType()
                                ).post();
                            }
                        })
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new ComDisposableObserver<AddLike>(getCDOperation()) {
                            @Override
                            public void onSuccess(AddLike value) {
                                mCommentWriteVH.setLike(true, true);
                                // The returned like id is kept so that the next unlike deletes
                                // this like.
                                mStartParams.setLikeId(value.getLikeId());
                                Timber.i("addLike : %s", value.toString());
                            }
                        });
            }

        }
    };


    /**
     * Callers put this bundle into the launching intent. initView rejects an intent that lacks it.
     */
    public static @NonNull
    Bundle createBundle(StartParams params) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_KEY_START_PARAMS_VALUE_START_PARAMS, params);
        return bundle;
    }

    /**
     * Returns null when the extra is missing. A Serializable of another type stored under the key
     * makes the cast throw.
     */
    public static @Nullable StartParams getDataFromIntent(@NonNull Intent data) {
        Serializable params = data.getSerializableExtra(BUNDLE_KEY_START_PARAMS_VALUE_START_PARAMS);
        return params == null ? null : (StartParams) params;
    }

    /**
     * The cast relies on the CommentsImplRVAdapter set in initView, so this must not be called
     * before initView has set the adapter.
     */
    private CommentsRVAdapter<CommentVO, CommentListItemVH> getRVAdapter() {
        return (CommentsRVAdapter<CommentVO, CommentListItemVH>) mRvList.getAdapter();
    }


    @Override
    public int getLayoutId() {
        return R.layout.act_comments;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // The soft keyboard stays hidden when the screen opens; it appears only when the input bar
        // switches to input mode.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        //标题
        mTitleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitleBar.setTitle("话题回答");

        //RV
        mRvList.setLayoutManager(new BottomLinearLayoutManager(this));
        // Rows are separated with the list_divider_1 drawable along the vertical axis.
        mRvList.addItemDecoration(new CustomDividerItemDecoration(this, LinearLayoutManager.VERTICAL, R.drawable.list_divider_1));
        //rv输入法监听
        mOnSoftInputChangedListener = new OnBottomSoftInputChangedListener(mRvList, this, mSrlRefreshLayout);
        // The adapter starts with a PULL_MORE footer and the "全部评论" header. Each refresh replaces
        // the header with the comment count.
        mRvList.setAdapter(new CommentsImplRVAdapter(mCommentCallback, CommentsRVAdapter.FootType.PULL_MORE, "全部评论"));

        //start params
        mStartParams = Preconditions.checkNotNull(getDataFromIntent(getIntent()));

        //控制刷新初始化
        mSrlRefreshLayout.setOnRefreshLoadmoreListener(mOnRefreshLoadmoreListener);
        // The refresh callbacks do not use mCommentWriteVH, so it can be created after the refresh
        // is started.
        mSrlRefreshLayout.autoRefresh();

        //发送窗口
        mCommentWriteVH = new CommentWriteVH(ActivityUtils.getRootLayoutView(this), this, true, mCommentInputCallback, mOnSoftInputChangedListener);
        // A non-null like or favor id means the feed is already liked or favorited, so the input
        // bar starts in that state.
        if (mStartParams.getFavorId() != null) {
            mCommentWriteVH.setFavor(true, false);
        }
        if (mStartParams.getLikeId() != null) {
            mCommentWriteVH.setLike(true, false);
        }

    }

    @Override
    public void initPresenter() {
    }

    public void startOtherHomeActivity(String userId) {
        // The profile screen receives the user id under the "userId" extra.
        startActivity(new Intent()
                .setClass(mContext, OtherHomeAct2.class)
                .putExtra("userId", userId));
    }

    /**
     * Launch arguments for this screen. The class is Serializable so that it can travel in a
     * Bundle. The feed type is always HOUSE_TOPIC unless setFeedType changes it.
     */
    public static class StartParams implements Serializable {
        /**
         * 富信息id
         */
        @NonNull
        private String mFeedId;
        /**
         * 富信息类型
         */
        @NonNull
        private String mFeedType;
        /**
         * 喜欢id 为null 则没有喜欢
         */
        @Nullable
        private String mLikeId;
        /**
         * 收藏id 为null 则没有收藏
         */
        @Nullable
        private String mFavorId;
        /**
         * 评论对象id
         */
        @NonNull
        private String mDiscussionId;

        public StartParams(@NonNull String feedId, @Nullable String likeId, @Nullable String favorId, @NonNull String discussionId) {
            // Feed id and discussion id are required, and null throws NullPointerException; like
            // id and favor id may be null.
            mFeedId = Preconditions.checkNotNull(feedId);
            mFeedType = FeedType.HOUSE_TOPIC;
            mLikeId = likeId;
            mFavorId = favorId;
            mDiscussionId = Preconditions.checkNotNull(discussionId);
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

        @NonNull
        public String getDiscussionId() {
            return mDiscussionId;
        }

        /**
         * Like the constructor, this setter rejects null.
         */
        public void setFeedId(@NonNull String feedId) {
            mFeedId = Preconditions.checkNotNull(feedId);
        }

        public void setFeedType(@NonNull String feedType) {
            mFeedType = Preconditions.checkNotNull(feedType);
        }

        /**
         * The activity calls this after a feed like is added or removed, passing null on removal.
         */
        public void setLikeId(@Nullable String likeId) {
            mLikeId = likeId;
        }

        public void setFavorId(@Nullable String favorId) {
            mFavorId = favorId;
        }
    }
}
