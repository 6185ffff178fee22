/*
 * Shows the paged comment list for one feed and lets the user reply to comments, like comments,
 * and like or favorite the feed itself. The feed's ids arrive in the intent as a serialized
 * StartParams, which initView reads once into mStartParams; that object then also tracks the
 * current like and favorite ids. Pull to refresh clears the adapter and loads the first page
 * through the shared mCommentPageBO counter, and load-more advances that counter until a page is
 * last or empty. Every request runs on the io scheduler and is observed on the main thread. Each
 * like, favorite and send call posts a change event from doOnNext before its success callback
 * updates the views.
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
import gg.calmevan.app.here.data.entity.base.LikeType;
import gg.calmevan.app.here.data.entity.comment.CommentEntity;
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

public class CommentsActivity extends DisposableActivity {
    /**
     * Extra key under which createBundle stores the StartParams and getDataFromIntent reads them
     * back.
     */
    public static final String BUNDLE_KEY_START_PARAMS_VALUE_START_PARAMS = "BUNDLE_KEY_START_PARAMS_VALUE_START_PARAMS";

    /**
     * Launch parameters, made Serializable so the whole object fits in a Bundle; the feed id and
     * type are required, and initView treats a non-null like or favorite id as the feed already
     * being liked or favorited.
     */
    public static class StartParams implements Serializable {
        @NonNull
        private String mFeedId;
        @NonNull
        private String mFeedType;
        @Nullable
        private String mLikeId;
        @Nullable
        private String mFavorId;

        public StartParams(@NonNull String feedId,
                           @NonNull String feedType,
                           @Nullable String likeId,
                           @Nullable String favorId) {
            // Preconditions.checkNotNull throws NullPointerException on null, and the setters
            // check the same way, so these two fields never hold null.
            mFeedId = Preconditions.checkNotNull(feedId);
            mFeedType = Preconditions.checkNotNull(feedType);
            mLikeId = likeId;
            mFavorId = favorId;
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


        public void setFeedId(@NonNull String feedId) {
            mFeedId = Preconditions.checkNotNull(feedId);
        }

        public void setFeedType(@NonNull String feedType) {
            mFeedType = Preconditions.checkNotNull(feedType);
        }

        /**
         * The feed like and favorite callbacks set these ids to the new value after an add and to
         * null after a removal, so the next removal sends the current id.
         */
        public void setLikeId(@Nullable String likeId) {
            mLikeId = likeId;
        }

        public void setFavorId(@Nullable String favorId) {
            mFavorId = favorId;
        }
    }

    /**
     * Wraps the params in a new Bundle under the key above, and getDataFromIntent later reads them
     * from the intent extras under the same key.
     */
    @NonNull
    public static Bundle createBundle(StartParams startParams) {

        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_KEY_START_PARAMS_VALUE_START_PARAMS, startParams);

        return bundle;
    }

    @Nullable
    public static StartParams getDataFromIntent(Intent intent) {

        // A missing extra leaves the result null, and an object of another type stored under this
        // key makes the cast throw ClassCastException.
        Serializable date = intent.getSerializableExtra(BUNDLE_KEY_START_PARAMS_VALUE_START_PARAMS);
        StartParams startParams = null;

        if (date != null) {

            startParams = (StartParams) date;

        }

        return startParams;
    }

    @Bind(R.id.title_bar)
    SimpleTitleBar mTitleBar;
    @Bind(R.id.rv_list)
    RecyclerView mRvList;
    @Bind(R.id.srl_refresh_layout)
    SmartRefreshLayout mSrlRefreshLayout;

    /**
     * Bottom input bar, built at the end of initView; the callbacks reuse it to switch between
     * input and show mode and to display the like and favorite state.
     */
    CommentWriteVH mCommentWriteVH;

    /**
     * Page counter shared by refresh and load-more: refresh resets it, load-more advances it, and
     * the last-page flag that either one sets stops further load-more requests.
     */
    CommentPageBO mCommentPageBO = new CommentPageBO();
    /**
     * Created in initView from the list and refresh layout, then given to the input bar; a tapped
     * comment's position also reaches it through postPos.
     */
    OnBottomSoftInputChangedListener mOnSoftInputChangedListener;
    /**
     * Refresh and load-more handler, which depends on initView having set the adapter and
     * mStartParams before autoRefresh first triggers it.
     */
    OnRefreshLoadmoreListener mOnRefreshLoadmoreListener = new OnRefreshLoadmoreListener() {
        @Override
        public void onRefresh(RefreshLayout refreshlayout) {
            // The list is emptied before the request is made, so a failed refresh leaves it empty
            // instead of showing the old comments.
            getRVAdapter().replaceData(new ArrayList<>());

            //获取评论列表
            RepositoryInjection.provideHouseRepository().getCommentList(mStartParams.getFeedId(), mCommentPageBO.reset().getCurrentPage(), mCommentPageBO.getPageSize(), null)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext((value) -> {
                        // A page counts as final when it is empty or flagged last; for example, a
                        // first page of ten items with isLast true hides the footer and marks the
                        // counter so load-more sends no request.
                        if (value.getContent().isEmpty() || value.isLast()) {
                            getRVAdapter().setFootType(CommentsRVAdapter.FootType.NONE);
                            mCommentPageBO.setLastPage(true);
                        }
                        // The head title with the total count is always set; the pull-more footer
                        // only when the page has items and more pages remain.
                        getRVAdapter().setHeadTitle(value.getTotalElements() + "条评论");
                        if (!value.getContent().isEmpty() && !value.isLast()) {
                            getRVAdapter().setFootType(CommentsRVAdapter.FootType.PULL_MORE);
                        }
                    })
                    .doOnNext((value) -> {
                        // This toast appears only when the first page has no comments at all.
                        if (value.getContent().isEmpty()) {
                            ToastUtils.showShortSafe("没有评论");
                        }
                    })
                    .doOnNext((value) -> {
                        mSrlRefreshLayout.finishRefresh(true);
                    })
                    .subscribeWith(new ComDisposableObserver<BasePageContainer<CommentEntity>>(getCDOperation(), false, false) {
                        @Override
                        public void onSuccess(BasePageContainer<CommentEntity> value) {
                            mSrlRefreshLayout.finishRefresh(true);
                            if (!value.getContent().isEmpty()) {
                                // createNewList turns this page's entities into view items, and an
                                // empty page adds none.
                                getRVAdapter().addData(CommentVO.createNewList(true, value.getContent()));
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Reports the failure to the refresh layout before the base observer
                            // handles the error.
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
            // Once the last page has been seen, load-more only stops the indicator and sends no
            // request.
            if (mCommentPageBO.isLastPage()) {
                mSrlRefreshLayout.finishLoadmore();
            } else {
                //获取评论列表
                RepositoryInjection.provideHouseRepository().getCommentList(mStartParams.getFeedId(), mCommentPageBO.increment(), mCommentPageBO.getPageSize(), null)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext((value) -> {
                            // Same final-page rule as refresh; the head title is left unchanged
                            // here because it was set from the first page.
                            if (value.isLast() || value.getContent().isEmpty()) {
                                getRVAdapter().setFootType(CommentsRVAdapter.FootType.NONE);
                                mCommentPageBO.setLastPage(true);
                            }
                            if (!value.getContent().isEmpty() && !value.isLast()) {
                                getRVAdapter().setFootType(CommentsRVAdapter.FootType.PULL_MORE);
                            }
                        })
                        .doOnNext((value) -> {
                            // Runs after the step above, so a page that has just been found final
                            // already triggers the no-more-comments toast.
                            if (mCommentPageBO.isLastPage() || value.getContent().isEmpty()) {
                                ToastUtils.showShortSafe("没有更多评论");
                            }
                        })
                        .doOnNext((value) -> {
                            mSrlRefreshLayout.finishLoadmore(true);
                        })
                        .subscribeWith(new ComDisposableObserver<BasePageContainer<CommentEntity>>(getCDOperation(), false, false) {
                            @Override
                            public void onSuccess(BasePageContainer<CommentEntity> value) {
                                mSrlRefreshLayout.finishLoadmore(true);
                                if (!value.getContent().isEmpty()) {
                                    // Before appending, the current last item, if any, is
                                    // switched to COMMENT_ALL mode.
                                    if (!getRVAdapter().getData().isEmpty()) {
                                        getRVAdapter().getData().get(getRVAdapter().getData().size() - 1).setMode(CommentListItemVH.Mode.COMMENT_ALL);
                                    }
                                    getRVAdapter().addData(CommentVO.createMoreList(true, value.getContent()));
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // If increment() had moved the counter from 2 to 3 for this
                                // request, it drops back to 2 here, and the next increment() asks
                                // for page 3 again.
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
     * Handlers for taps on list items; each one casts vo.getOriProxy() to CommentEntity, so every
     * item in the list must wrap a comment entity, and discussion and footer taps do nothing.
     */
    CommentsRVAdapter.CommentClickedCallback mCommentCallback = new CommentsRVAdapter.CommentClickedCallback() {
        @Override
        public void onCommentAreaClicked(CommentVO vo, int pos) {
            // Tapping a comment makes the next send a reply: the hint shows @ and the author's
            // nickname, the comment id becomes the reference id that onSendCommentClicked checks,
            // and the item position goes to the soft-input listener.
            CommentEntity entity = (CommentEntity) vo.getOriProxy();
            mCommentWriteVH.setCommentHint("@" + entity.getOwner().getNickname());
            mCommentWriteVH.setCommentRefObjectId(entity.getCommentId());
            mCommentWriteVH.setMode(CommentWriteVH.Mode.INPUT);
            mOnSoftInputChangedListener.postPos(pos);
        }

        @Override
        public void onAvatarAreaClicked(CommentVO vo) {
            // Opens the author's profile through startOtherHomeActivity with the owner's user id.
            startOtherHomeActivity(((CommentEntity) vo.getOriProxy()).getOwner().getUserId());
        }

        @Override
        public void onDiscussionClicked(CommentVO vo) {

        }

        @Override
        public void onFootClicked(CommentVO vo, CommentsRVAdapter.FootType type) {

        }

        @Override
        public void onLikeClickedCallback(CommentVO vo, CommentListItemVH vh) {
            CommentEntity entity = (CommentEntity) vo.getOriProxy();

            // vh.isLike() gives the state currently shown: a liked comment is unliked using the
            // like id stored on the entity, and otherwise a new like is added for the comment id.
            if (vh.isLike()) {
                RepositoryInjection.provideHouseRepository().delLikes(entity.getLikeId())
                        .doOnNext(new Consumer<BodyEmpty>() {
                            @Override
                            public void accept(BodyEmpty bodyEmpty) throws Exception {
                                // Posted from doOnNext, which sits before observeOn, so the update
                                // event fires ahead of the main-thread success callback and is not
                                // moved to the main thread by observeOn.
                                EventFactory.createCommentModify(OperationType.UPDATE, mStartParams.getFeedId(), mStartParams.getFeedType(), false, entity.getCommentId()).post();
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new ComDisposableObserver<BodyEmpty>(getCDOperation()) {
                            @Override
                            public void onSuccess(BodyEmpty value) {
                                // The count and status are changed locally without reloading, so a
                                // comment with 5 likes shows 4 after the unlike.
                                entity.setLikeCount(entity.getLikeCount() - 1);
                                entity.setLikeStatus(false);
                                vh.setRightLike(false, entity.getLikeCount(), true);

                                Timber.i("delLikes success");
                            }
                        });
            } else {

                RepositoryInjection.provideHouseRepository().addLikes(new AddLikesDTO(entity.getCommentId(), LikeType.LIKE_COMMENT))
                        .doOnNext(new Consumer<AddLike>() {
                            @Override
                            public void accept(AddLike value) throws Exception {
                                EventFactory.createCommentModify(OperationType.UPDATE, mStartParams.getFeedId(), mStartParams.getFeedType(), false, entity.getCommentId()).post();
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new ComDisposableObserver<AddLike>(getCDOperation()) {
                            @Override
                            public void onSuccess(AddLike value) {
                                // The returned like id is stored on the entity so that a later
                                // unlike of this comment can send it, and the count goes from 5 to
                                // 6.
                                entity.setLikeId(value.getLikeId());
                                entity.setLikeStatus(true);
                                entity.setLikeCount(entity.getLikeCount() + 1);
                                vh.setRightLike(true, entity.getLikeCount(), true);

                                Timber.i("AddLike : %s", value.toString());
                            }
                        });

            }

        }
    };
    /**
     * Handlers for the bottom input bar: sending a new comment or a reply, and toggling favorite
     * and like on the feed itself rather than on a comment.
     */
    CommentWriteVH.CommentClickedCallback mCommentInputCallback = new CommentWriteVH.CommentClickedCallback() {
        @Override
        public void onSendCommentClicked(CommentWriteVH vh) {
            // The text is read straight from the edit field, and only an empty string is rejected,
            // so text made only of spaces is still sent.
            String commentContent = vh.mEtWriteComment.getText().toString();

            if (!commentContent.isEmpty()) {

                // A non-null reference id, set by onCommentAreaClicked, sends a reply to that
                // comment; otherwise a top-level comment is written on the feed.
                if (vh.getCommentRefObjectId() != null) {

                    RepositoryInjection.provideHouseRepository().writeComment(
                            new WriteCommentDTO(commentContent,
                                    vh.getCommentRefObjectId(),
                                    mStartParams.getFeedId(),
                                    CommentTargetType.FEED)
                    )
                            .doOnNext(new Consumer<BodyEmpty>() {
                                @Override
                                public void accept(BodyEmpty bodyEmpty) throws Exception {
                                    EventFactory.createCommentCreate(mStartParams.getFeedId(), mStartParams.getFeedType(), false).post();
                                }
                            })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeWith(new ComDisposableObserver<BodyEmpty>(getCDOperation(), false) {
                                @Override
                                public void onSuccess(BodyEmpty value) {
                                    // After a reply, the reference id and hint are reset so the
                                    // next send is a top-level comment again.
                                    mCommentWriteVH.setCommentRefObjectId(null);
                                    mCommentWriteVH.setCommentHint(getResources().getString(R.string.comment_write_hint));
                                    mCommentWriteVH.setMode(CommentWriteVH.Mode.SHOW);
                                    mCommentWriteVH.clearInput();

                                    // autoRefresh triggers onRefresh, which reloads from the first
                                    // page so the new comment appears in the list.
                                    mSrlRefreshLayout.autoRefresh();
                                    ToastUtils.showShort("发送成功");
                                }
                            });
                } else {

                    RepositoryInjection.provideHouseRepository().writeComment(
                            new WriteCommentDTO(commentContent, null, mStartParams.getFeedId(), CommentTargetType.FEED))
                            .doOnNext(new Consumer<BodyEmpty>() {
                                @Override
                                public void accept(BodyEmpty bodyEmpty) throws Exception {
                                    EventFactory.createCommentCreate(mStartParams.getFeedId(), mStartParams.getFeedType(), false).post();
                                }
                            })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeWith(new ComDisposableObserver<BodyEmpty>(getCDOperation(), false) {
                                @Override
                                public void onSuccess(BodyEmpty value) {
                                    // The reference id is already null on this path, so only the
                                    // mode and the input are reset.
                                    mCommentWriteVH.setMode(CommentWriteVH.Mode.SHOW);
                                    mCommentWriteVH.clearInput();

                                    mSrlRefreshLayout.autoRefresh();
                                    ToastUtils.showShort("发送成功");
                                }
                            });
                }

            } else {
                // Empty text sends nothing and shows a toast instead.
                ToastUtils.showShort("请输入内容");
            }
        }

        @Override
        public void onFavorClicked(CommentWriteVH vh, boolean isFavor) {
            // isFavor comes from the input bar and gives the current state: true removes the
            // favorite using the id kept in mStartParams, and false adds one for the feed id and
            // type.
            if (isFavor) {

                RepositoryInjection.provideHouseRepository().delFavor(mStartParams.getFavorId())
                        .doOnNext(new Consumer<BodyEmpty>() {
                            @Override
                            public void accept(BodyEmpty value) throws Exception {
                                EventFactory.createFeedModify(OperationType.UPDATE, mStartParams.getFeedId(), mStartParams.getFeedType()).post();
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new ComDisposableObserver<BodyEmpty>(getCDOperation()) {
                            @Override
                            public void onSuccess(BodyEmpty value) {
                                // Clearing the id keeps mStartParams in line with the feed's new
                                // state.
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
                                EventFactory.createFeedModify(OperationType.UPDATE, mStartParams.getFeedId(), mStartParams.getFeedType()).post();
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new ComDisposableObserver<AddFavor>(getCDOperation()) {
                            @Override
                            public void onSuccess(AddFavor value) {
                                mCommentWriteVH.setFavor(true, true);
                                // The new favorite id is kept so that a later removal on this
                                // screen can send it.
                                mStartParams.setFavorId(value.getFavoriteId());
                                Timber.i("addFavor : %s", value.toString());
                            }
                        });

            }
        }

        @Override
        public void onLikeClicked(CommentWriteVH vh, boolean isLike) {
            // Same toggle as favorite: true removes the feed like by the stored like id, and false
            // adds a LIKE_FEED like for the feed id.
            if (isLike) {

                RepositoryInjection.provideHouseRepository().delLikes(mStartParams.getLikeId())
                        .doOnNext(new Consumer<BodyEmpty>() {
                            @Override
                            public void accept(BodyEmpty value) throws Exception {
                                // Feed like and favorite changes post a feed modify event, while
                                // comment likes post a comment modify event.
                                EventFactory.createFeedModify(OperationType.UPDATE, mStartParams.getFeedId(), mStartParams.getFeedType()).post();
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new ComDisposableObserver<BodyEmpty>(getCDOperation()) {
                            @Override
                            public void onSuccess(BodyEmpty value) {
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
                                EventFactory.createFeedModify(OperationType.UPDATE, mStartParams.getFeedId(), mStartParams.getFeedType()).post();
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new ComDisposableObserver<AddLike>(getCDOperation()) {
                            @Override
                            public void onSuccess(AddLike value) {
                                mCommentWriteVH.setLike(true, true);
                                // The new like id is kept so that a later unlike on this screen
                                // can send it.
                                mStartParams.setLikeId(value.getLikeId());
                                Timber.i("addLike : %s", value.toString());
                            }
                        });

            }

        }
    };


    StartParams mStartParams;

    /**
     * Raw cast of the list's adapter, which is valid only after initView has set the
     * CommentsImplRVAdapter.
     */
    private CommentsRVAdapter<CommentVO, CommentListItemVH> getRVAdapter() {
        return (CommentsRVAdapter) mRvList.getAdapter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_comments;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // SOFT_INPUT_STATE_ALWAYS_HIDDEN keeps the keyboard closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


        mTitleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        mRvList.setLayoutManager(new BottomLinearLayoutManager(this));
        mRvList.addItemDecoration(new CustomDividerItemDecoration(this,
                LinearLayoutManager.VERTICAL, R.drawable.list_divider_1));
        // This listener has to exist before the input bar is built and before any comment is
        // tapped, because both use it.
        mOnSoftInputChangedListener = new OnBottomSoftInputChangedListener(mRvList, this, mSrlRefreshLayout);

        mTitleBar.setTitle(getResources().getString(R.string.comment));
        // The adapter starts with a pull-more footer and a fixed head title, and the first refresh
        // replaces the title with the total count.
        mRvList.setAdapter(new CommentsImplRVAdapter(mCommentCallback, CommentsRVAdapter.FootType.PULL_MORE, "全部评论"));

        // Throws NullPointerException when the intent carries no StartParams; it must run before
        // autoRefresh because onRefresh reads the feed id.
        mStartParams = Preconditions.checkNotNull(getDataFromIntent(getIntent()));

        mSrlRefreshLayout.setOnRefreshLoadmoreListener(mOnRefreshLoadmoreListener);
        // Loads the first page through mOnRefreshLoadmoreListener, which is why that listener is
        // registered on the line before.
        mSrlRefreshLayout.autoRefresh();

        mCommentWriteVH = new CommentWriteVH(ActivityUtils.getRootLayoutView(this), this, true, mCommentInputCallback, mOnSoftInputChangedListener);
        // A non-null id means the feed is already favorited or liked, so the input bar starts in
        // that state.
        if (mStartParams.getFavorId() != null) {
            mCommentWriteVH.setFavor(true, false);
        }
        if (mStartParams.getLikeId() != null) {
            mCommentWriteVH.setLike(true, false);
        }
    }

    /**
     * No presenter is used, because every request is made directly from the callbacks in this
     * activity.
     */
    @Override
    public void initPresenter() {
        //do nothing
    }

    public void startOtherHomeActivity(String userId) {
        // Passes the user id under the extra key "userId" to OtherHomeAct2; mContext is not
        // declared here, so it comes from the base class.
        startActivity(new Intent().setClass(mContext, OtherHomeAct2.class).putExtra("userId", userId));
    }

}
