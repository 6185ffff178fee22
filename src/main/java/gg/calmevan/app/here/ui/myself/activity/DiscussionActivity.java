/*
 * Shows a paged list of discussions for one feed, taken from StartParams in the launch Bundle. It
 * also lets the user like single discussions, like or favourite the feed, and post a new
 * discussion. A pull-refresh empties the list and loads the first page. Load-more appends the next
 * page. Both share one CommentPageBO cursor, and its last-page flag decides whether load-more
 * makes a request at all. The adapter is never held in a field; it is read from the RecyclerView
 * each time. StartParams doubles as the feed's live like and favourite state, since the toggles
 * write the new ids back into it. A successful post triggers a refresh so the new entry shows up.
 */
package gg.calmevan.app.here.ui.myself.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import cn.alrelio.app.common.utils.ToastUtils;
import cn.alrelio.app.common.widget.SimpleTitleBar;

import com.google.common.base.Preconditions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import gg.calmevan.app.here.R;
import gg.calmevan.app.here.data.dto.AddFavorDTO;
import gg.calmevan.app.here.data.dto.AddLikesDTO;
import gg.calmevan.app.here.data.dto.comment.WriteDiscussionDTO;
import gg.calmevan.app.here.data.entity.AddFavor;
import gg.calmevan.app.here.data.entity.AddLike;
import gg.calmevan.app.here.data.entity.base.BasePageContainer;
import gg.calmevan.app.here.data.entity.base.FeedType;
import gg.calmevan.app.here.data.entity.base.LikeType;
import gg.calmevan.app.here.data.entity.comment.CommentPageBO;
import gg.calmevan.app.here.data.entity.comment.DiscussionEntity;
import gg.calmevan.app.here.data.source.basics.RepositoryInjection;
import gg.calmevan.app.here.data.source.handler.ComDisposableObserver;
import gg.calmevan.app.here.data.source.remote.retrofit.factory.BodyEmpty;
import gg.calmevan.app.here.ui.myself.adapter.CommentVO;
import gg.calmevan.app.here.ui.myself.adapter.CommentsRVAdapter;
import gg.calmevan.app.here.ui.publish.base.DisposableActivity;
import gg.calmevan.app.here.widget.CommentListItemVH;
import gg.calmevan.app.here.widget.CommentWriteVH;
import gg.calmevan.app.here.widget.helper.OnBottomSoftInputChangedListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;

import timber.log.Timber;

/**
 * (已弃用仅供参考)
 */
@Deprecated
public class DiscussionActivity extends DisposableActivity
{
    /**
     * The one key under which StartParams travels. createBundle writes it and getDataFromIntent
     * reads it, so both must keep using this constant.
     */
    public static final String BUNDLE_KEY_START_PARAMS_VALUE_START_PARAMS = "BUNDLE_KEY_START_PARAMS_VALUE_START_PARAMS";
    @Bind(R.id.title_bar)
    SimpleTitleBar mTitleBar;
    @Bind(R.id.layout_empty_pic)
    LinearLayout layout_empty_pic;
    @Bind(R.id.rv_list)
    RecyclerView      mRvList;
    @Bind(R.id.srl_refresh_layout)
    SmartRefreshLayout mSrlRefreshLayout;
    /**
     * The feed-level like and favourite handlers update this holder, not the one passed to them,
     * so it must be the same write bar that raises those callbacks.
     */
    CommentWriteVH    mCommentWriteVH;
    OnBottomSoftInputChangedListener mOnSoftInputChangedListener;
    /**
     * Every request reads the feed id from here. The like id and favour id are rewritten after
     * each successful toggle, and a removal sets them to null.
     */
    StartParams                      mStartParams;
    /**
     * Page cursor shared by refresh and load-more. Refresh resets it, load-more advances it, and a
     * failed load-more steps it back. Its last-page flag stops further load-more requests.
     */
    CommentPageBO mCommentPageBO         = new CommentPageBO();
    /**
     * Pull-refresh and load-more both use the same shape of pipeline. One step sets the footer and
     * last-page flag, one shows feedback, and one closes the spinner. The observer then appends
     * the items.
     */
    OnRefreshLoadmoreListener mOnRefreshLoadmoreListener = new OnRefreshLoadmoreListener()
    {
        @Override
        public void onRefresh(RefreshLayout refreshlayout)
        {
            // The list is emptied before the request goes out, so the old items do not come back
            // if the refresh fails.
            getRVAdapter().replaceData(new ArrayList<CommentVO>());
            // reset() runs before getCurrentPage(), so a refresh always asks for the first page.
            // The doOnNext steps come after the first observeOn, so they run on the main thread,
            // as do the observer callbacks.
            RepositoryInjection.provideHouseRepository()
                               .getDiscussionList(mStartParams.getFeedId(), mCommentPageBO.reset().getCurrentPage(),
                                                  mCommentPageBO.getPageSize(), null)
                               .observeOn(AndroidSchedulers.mainThread())
                               .doOnNext(new Consumer<BasePageContainer<DiscussionEntity>>()
                               {
                                   @Override
                                   public void accept(BasePageContainer<DiscussionEntity> basePageContainer) throws Exception
                                   {
                                       // Either an empty first page or one marked last ends
                                       // paging. For example, a first page with 0 items or isLast
                                       // true gets the NONE_DISCUSSION footer and
                                       // setLastPage(true), so the next load-more returns without
                                       // a request.
                                       if(basePageContainer.getContent().isEmpty() || basePageContainer.isLast())
                                       {
                                           getRVAdapter().setFootType(CommentsRVAdapter.FootType.NONE_DISCUSSION);
                                           mCommentPageBO.setLastPage(true);
                                       }
                                       // The header shows the server's total count, not the number
                                       // of items loaded. A total of 25 gives "25条回答" even while
                                       // only the first page is listed.
                                       getRVAdapter().setHeadTitle(basePageContainer.getTotalElements() + "条回答");
                                       // This runs after the check above, so any page with items
                                       // not flagged last ends with the PULL_MORE footer.
                                       if(!basePageContainer.getContent().isEmpty() && !basePageContainer.isLast())
                                           getRVAdapter().setFootType(CommentsRVAdapter.FootType.PULL_MORE);
                                   }
                               })
                               .doOnNext(new Consumer<BasePageContainer<DiscussionEntity>>()
                               {
                                   @Override
                                   public void accept(BasePageContainer<DiscussionEntity> basePageContainer) throws Exception
                                   {
                                       // This check sees only the page just fetched, so it runs on
                                       // a refresh that finds no discussions at all.
                                       if(basePageContainer.getContent().isEmpty())
                                       {
                                           ToastUtils.showShortSafe("没有回答");
                                           // Changing view visibility is posted to the UI thread.
                                           DiscussionActivity.this.runOnUiThread(new Runnable()
                                           {
                                               @Override
                                               public void run()
                                               {
                                                   // With no answers, the refresh layout is hidden and
                                                   // the empty picture shown in its place. A later refresh
                                                   // with answers switches them back.
                                                   mSrlRefreshLayout.setVisibility(View.GONE);
                                                   layout_empty_pic.setVisibility(View.VISIBLE);
                                               }
                                           });
                                       }
                                   }
                               })
                               .doOnNext(new Consumer<BasePageContainer<DiscussionEntity>>()
                               {
                                   @Override
                                   public void accept(BasePageContainer<DiscussionEntity> basePageContainer) throws Exception
                                   {
                                       // Called once per page, then again from onComplete, both
                                       // on the main thread.
                                       mSrlRefreshLayout.finishRefresh(true);
                                   }
                               })
                               .subscribeOn(Schedulers.io())
                               .observeOn(AndroidSchedulers.mainThread())
                               .subscribeWith(new ComDisposableObserver<BasePageContainer<DiscussionEntity>>(getCDOperation(), false, false)
                               {
                                   // Only a page with items changes the list. An empty page leaves
                                   // the cleared list and the empty-state swap made above in
                                   // place.
                                   @Override
                                   public void onSuccess(BasePageContainer<DiscussionEntity> basePageContainer)
                                   {
                                       if(!basePageContainer.getContent().isEmpty())
                                       {
                                           getRVAdapter().addData(CommentVO.createNewListDiscussion(basePageContainer.getContent()));
                                           mSrlRefreshLayout.setVisibility(View.VISIBLE);
                                           layout_empty_pic.setVisibility(View.GONE);
                                       }
                                   }

                                   // The spinner is closed as failed. The cursor stays reset to
                                   // the first page, and the list stays empty because it was
                                   // cleared before the request.
                                   @Override
                                   public void onError(Throwable e)
                                   {
                                       mSrlRefreshLayout.finishRefresh(false);
                                       super.onError(e);
                                   }

                                   @Override
                                   public void onComplete()
                                   {
                                       mSrlRefreshLayout.finishRefresh(true);
                                       super.onComplete();
                                   }
                               });
        }

        @Override
        public void onLoadmore(RefreshLayout refreshlayout)
        {
            // Once a page has been flagged last, load-more only closes its spinner and never asks
            // the server again, until a refresh resets the cursor.
            if(mCommentPageBO.isLastPage())
                mSrlRefreshLayout.finishLoadmore();
            else
                RepositoryInjection.provideHouseRepository()
                                   .getDiscussionList(mStartParams.getFeedId(), mCommentPageBO.increment(),
                                                      mCommentPageBO.getPageSize(), null)
                                   .observeOn(AndroidSchedulers.mainThread())
                                   .doOnNext(new Consumer<BasePageContainer<DiscussionEntity>>()
                                   {
                                       @Override
                                       public void accept(BasePageContainer<DiscussionEntity> basePageContainer) throws Exception
                                       {
                                           // Uses the same footer rules as refresh but leaves the
                                           // header count and the empty-state views alone, because
                                           // items already on screen stay.
                                           if(basePageContainer.isLast() || basePageContainer.getContent().isEmpty())
                                           {
                                               getRVAdapter().setFootType(CommentsRVAdapter.FootType.NONE_DISCUSSION);
                                               mCommentPageBO.setLastPage(true);
                                           }
                                           if(!basePageContainer.getContent().isEmpty() && !basePageContainer.isLast())
                                               getRVAdapter().setFootType(CommentsRVAdapter.FootType.PULL_MORE);
                                       }
                                   })
                                   .doOnNext(new Consumer<BasePageContainer<DiscussionEntity>>()
                                   {
                                       @Override
                                       public void accept(BasePageContainer<DiscussionEntity> basePageContainer) throws Exception
                                       {
                                           // The first step has already set the last-page flag for
                                           // a last or empty page, so this toast also shows on a
                                           // final page that still has items. For example, a last
                                           // page with 3 items is appended and also shows the
                                           // toast.
                                           if(mCommentPageBO.isLastPage() || basePageContainer.getContent().isEmpty())
                                               ToastUtils.showShortSafe("没有更多回答");
                                       }
                                   })
                                   .doOnNext(new Consumer<BasePageContainer<DiscussionEntity>>()
                                   {
                                       @Override
                                       public void accept(BasePageContainer<DiscussionEntity> basePageContainer) throws Exception
                                       {
                                           // The spinner is closed here and again in onComplete,
                                           // both on the main thread.
                                           mSrlRefreshLayout.finishLoadmore(true);
                                       }
                                   })
                                   .subscribeOn(Schedulers.io())
                                   .observeOn(AndroidSchedulers.mainThread())
                                   .subscribeWith(new ComDisposableObserver<BasePageContainer<DiscussionEntity>>(getCDOperation(), false, false)
                                   {
                                       @Override
                                       public void onSuccess(BasePageContainer<DiscussionEntity> basePageContainer)
                                       {
                                           if(!basePageContainer.getContent().isEmpty())
                                           {
                                               // Before the new page is appended, the current last
                                               // item is switched to COMMENT_PART, when the list
                                               // has one.
                                               if(!getRVAdapter().getData().isEmpty())
                                                   getRVAdapter().getData().get(getRVAdapter().getData().size() - 1).setMode(CommentListItemVH.Mode.COMMENT_PART);
                                               // Load-more pages go through
                                               // createMoreListDiscussion, while refresh uses
                                               // createNewListDiscussion.
                                               getRVAdapter().addData(CommentVO.createMoreListDiscussion(basePageContainer.getContent()));
                                           }
                                       }

                                       @Override
                                       public void onError(Throwable e)
                                       {
                                           // The load-more spinner is closed as failed, and the
                                           // items already shown are kept.
                                           mSrlRefreshLayout.finishLoadmore(false);
                                           // The failed page is asked for again by the next
                                           // load-more.
                                           mCommentPageBO.setCurrentPage(mCommentPageBO.getCurrentPage() - 1);
                                           super.onError(e);
                                       }

                                       @Override
                                       public void onComplete()
                                       {
                                           mSrlRefreshLayout.finishLoadmore(true);
                                           super.onComplete();
                                       }
                                   });
        }
    };
    /**
     * Handles taps inside a discussion row. Each handler gets the DiscussionEntity back from the
     * row's view object.
     */
    CommentsRVAdapter.CommentClickedCallback mCommentCallback      = new CommentsRVAdapter.CommentClickedCallback()
    {
        @Override
        public void onCommentAreaClicked(CommentVO vo, int pos)
        {
            // The cast holds because refresh and load-more only ever add items built from
            // DiscussionEntity lists.
            DiscussionEntity entity = (DiscussionEntity)vo.getOriProxy();
            // Opens the comment screen for this one discussion. It passes the discussion's id, the
            // HOUSE_TOPIC feed type and its current like and favourite ids, so that screen starts
            // with the same state.
            DiscussionActivity.this.startActivity(DiscussionCommentActivity.class,
                                                 DiscussionCommentActivity.createBundle(new DiscussionCommentActivity.StartParams(entity
                                                                                                                                       .getHouseDiscussionId(),
                                                                                                                                  FeedType.HOUSE_TOPIC,
                                                                                                                                  entity.getStatistics()
                                                                                                                                        .getLikeId(),
                                                                                                                                  entity.getStatistics()
                                                                                                                                        .getFavoriteId())));
        }

        @Override
        public void onAvatarAreaClicked(CommentVO vo)
        {
            // The avatar opens the profile of the discussion's owner through
            // startOtherHomeActivity.
            startOtherHomeActivity(((DiscussionEntity)vo.getOriProxy()).getOwner().getUserId());
        }

        @Override
        public void onLikeClickedCallback(CommentVO vo, CommentListItemVH vh)
        {
            DiscussionEntity entity = (DiscussionEntity)vo.getOriProxy();
            // The view holder's current like state, not the entity's, decides between removing and
            // adding a like.
            if(vh.isLike())
                RepositoryInjection.provideHouseRepository().delLikes(entity.getStatistics().getLikeId())
                                   .subscribeOn(Schedulers.io())
                                   .observeOn(AndroidSchedulers.mainThread())
                                   .subscribeWith(new ComDisposableObserver<BodyEmpty>(getCDOperation())
                                   {
                                       @Override
                                       public void onSuccess(BodyEmpty value)
                                       {
                                           // The count is adjusted locally by one rather than
                                           // reloaded. For example, 5 likes become 4, and both
                                           // like widgets in the row are given that new count.
                                           entity.getStatistics().setLikeCount(entity.getStatistics().getLikeCount() - 1);
                                           entity.getStatistics().setLikeStatus(false);
                                           vh.setRightLike(false, entity.getStatistics().getLikeCount(), true);
                                           vh.setLike(false, entity.getStatistics().getLikeCount(), true);
                                           Timber.i("delLikes success");
                                       }
                                   });
            else
                RepositoryInjection.provideHouseRepository().addLikes(new AddLikesDTO(entity.getHouseDiscussionId(), LikeType.LIKE_DISCUSSION))
                                   .subscribeOn(Schedulers.io())
                                   .observeOn(AndroidSchedulers.mainThread())
                                   .subscribeWith(new ComDisposableObserver<AddLike>(getCDOperation())
                                   {
                                       @Override
                                       public void onSuccess(AddLike value)
                                       {
                                           // Keeping the new like id lets a later unlike on this
                                           // row send delLikes with the right id.
                                           entity.getStatistics().setLikeId(value.getLikeId());
                                           entity.getStatistics().setLikeStatus(true);
                                           entity.getStatistics().setLikeCount(entity.getStatistics().getLikeCount() + 1);
                                           vh.setRightLike(true, entity.getStatistics().getLikeCount(), true);
                                           vh.setLike(true, entity.getStatistics().getLikeCount(), true);
                                           Timber.i("AddLike : %s", value.toString());
                                       }
                                   });
        }

        @Override
        public void onFootClicked(CommentVO vo, CommentsRVAdapter.FootType type)
        {

        }

        @Override
        public void onDiscussionClicked(CommentVO vo)
        {
            // A tap on the discussion body goes the same way as a tap on its comment area. The -1
            // position is not read there.
            onCommentAreaClicked(vo, -1);
        }
    };
    /**
     * Handles the write bar at the bottom. Likes and favourites here act on the feed itself, using
     * the ids kept in mStartParams.
     */
    CommentWriteVH.CommentClickedCallback mCommentInputCallback    = new CommentWriteVH.CommentClickedCallback()
    {
        @Override
        public void onFavorClicked(CommentWriteVH vh, boolean isFavor)
        {
            // isFavor is the state before the tap. If it is true, the favourite is deleted by its
            // stored id; otherwise one is added for this feed's id and type.
            if(isFavor)
                RepositoryInjection.provideHouseRepository().delFavor(mStartParams.getFavorId())
                                   .subscribeOn(Schedulers.io())
                                   .observeOn(AndroidSchedulers.mainThread())
                                   .subscribeWith(new ComDisposableObserver<BodyEmpty>(getCDOperation())
                                   {
                                       @Override
                                       public void onSuccess(BodyEmpty value)
                                       {
                                           // Clearing the id after deleting it means mStartParams
                                           // again reads as not favourited.
                                           mStartParams.setFavorId(null);
                                           mCommentWriteVH.setFavor(false, true);
                                           Timber.i("delFavor success");
                                       }
                                   });
            else
                RepositoryInjection.provideHouseRepository()
                                   .addFavor(new AddFavorDTO(mStartParams.getFeedId(), mStartParams.getFeedType()))
                                   .subscribeOn(Schedulers.io())
                                   .observeOn(AndroidSchedulers.mainThread())
                                   .subscribeWith(new ComDisposableObserver<AddFavor>(getCDOperation())
                                   {
                                       @Override
                                       public void onSuccess(AddFavor value)
                                       {
                                           mCommentWriteVH.setFavor(true, true);
                                           // The returned favourite id is stored so the next tap
                                           // can delete it.
                                           mStartParams.setFavorId(value.getFavoriteId());
                                           Timber.i("addFavor : %s", value.toString());
                                       }
                                   });
        }

        @Override
        public void onLikeClicked(CommentWriteVH vh, boolean isLike)
        {
            // Like the favourite toggle, but the like is added as LIKE_FEED against the feed id,
            // not LIKE_DISCUSSION against one discussion.
            if(isLike)
                RepositoryInjection.provideHouseRepository().delLikes(mStartParams.getLikeId())
                                   .subscribeOn(Schedulers.io())
                                   .observeOn(AndroidSchedulers.mainThread())
                                   .subscribeWith(new ComDisposableObserver<BodyEmpty>(getCDOperation())
                                   {
                                       @Override
                                       public void onSuccess(BodyEmpty value)
                                       {
                                           // After the like is removed, its id is cleared so
                                           // mStartParams reads as not liked.
                                           mStartParams.setLikeId(null);
                                           mCommentWriteVH.setLike(false, true);
                                           Timber.i("delLikes success");
                                       }
                                   });
            else
                RepositoryInjection.provideHouseRepository()
                                   .addLikes(new AddLikesDTO(mStartParams.getFeedId(), LikeType.LIKE_FEED))
                                   .subscribeOn(Schedulers.io())
                                   .observeOn(AndroidSchedulers.mainThread())
                                   .subscribeWith(new ComDisposableObserver<AddLike>(getCDOperation())
                                   {
                                       @Override
                                       public void onSuccess(AddLike value)
                                       {
                                           mCommentWriteVH.setLike(true, true);
                                           // The returned like id is stored so the next tap on the
                                           // feed like can remove it.
                                           mStartParams.setLikeId(value.getLikeId());
                                           Timber.i("addLike : %s", value.toString());
                                       }
                                   });
        }

        @Override
        public void onSendCommentClicked(CommentWriteVH vh)
        {
            String commentContent = vh.mEtWriteComment.getText().toString();
            // Only a zero-length text is refused. A text of only spaces, such as "  ", is still
            // sent.
            if(!commentContent.isEmpty())
                RepositoryInjection.provideHouseRepository()
                                   .writeDiscussion(mStartParams.getFeedId(), new WriteDiscussionDTO(commentContent))
                                   .subscribeOn(Schedulers.io())
                                   .observeOn(AndroidSchedulers.mainThread())
                                   .subscribeWith(new ComDisposableObserver<BodyEmpty>(getCDOperation(), false)
                                   {
                                       @Override
                                       public void onSuccess(BodyEmpty value)
                                       {
                                           // After a successful post, the bar goes back to SHOW
                                           // mode and its input is cleared. autoRefresh then asks
                                           // the layout to refresh, which reaches onRefresh above
                                           // when that listener is the one attached.
                                           mCommentWriteVH.setMode(CommentWriteVH.Mode.SHOW);
                                           mCommentWriteVH.clearInput();
                                           mSrlRefreshLayout.autoRefresh();
                                           ToastUtils.showShort("发送成功");
                                       }
                                   });
            else
                ToastUtils.showShort("请输入内容");
        }
    };

    /**
     * Builds the Bundle that getDataFromIntent reads back. The StartParams object is stored as a
     * Serializable under the shared key.
     */
    @NonNull
    public static Bundle createBundle(StartParams params)
    {
        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_KEY_START_PARAMS_VALUE_START_PARAMS, params);
        return bundle;
    }

    @Nullable
    public static StartParams getDataFromIntent(Intent data)
    {
        // With no extra under the key, this returns null. Any other Serializable stored there
        // would make the cast throw ClassCastException.
        Serializable params = data.getSerializableExtra(BUNDLE_KEY_START_PARAMS_VALUE_START_PARAMS);
        if(params != null)
            return (StartParams)params;
        return null;
    }

    /**
     * The unchecked cast assumes the RecyclerView's adapter is a CommentsRVAdapter of CommentVO
     * rows. Every list update in this class goes through it.
     */
    private CommentsRVAdapter<CommentVO, CommentListItemVH> getRVAdapter()
    {
        return (CommentsRVAdapter<CommentVO, CommentListItemVH>)mRvList.getAdapter();
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.act_comments;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState)
    {
        // Any call to initView throws UnsupportedOperationException, so this class sets up no
        // views or listeners of its own.
        throw new UnsupportedOperationException("DiscussionActivity is not used!");
    }

    @Override
    public void initPresenter()
    {

    }

    public void startOtherHomeActivity(String userId)
    {
        // The target screen gets the user id under the "userId" extra key.
        startActivity(new Intent().setClass(mContext, OtherHomeAct2.class)
                                  .putExtra("userId", userId));
    }

    /**
     * Launch parameters for the activity. They are Serializable so they can go into a Bundle. Feed
     * id and type are required, while the like and favourite ids may be null.
     */
    public static class StartParams implements Serializable
    {
        @NonNull
        private String  mFeedId;
        @NonNull
        private String  mFeedType;
        @Nullable
        private String  mLikeId;
        @Nullable
        private String  mFavorId;

        public StartParams(@NonNull String feedId, @NonNull String feedType, @Nullable String likeId, @Nullable String favorId)
        {
            // checkNotNull throws NullPointerException right away on a null feed id or type, so a
            // bad StartParams fails when it is built, not later in a request.
            mFeedId   = Preconditions.checkNotNull(feedId);
            mFeedType = Preconditions.checkNotNull(feedType);
            mLikeId   = likeId;
            mFavorId  = favorId;
        }

        @NonNull
        public String getFeedId()
        {
            return mFeedId;
        }

        @NonNull
        public String getFeedType()
        {
            return mFeedType;
        }

        @Nullable
        public String getLikeId()
        {
            return mLikeId;
        }

        @Nullable
        public String getFavorId()
        {
            return mFavorId;
        }

        public void setFeedId(@NonNull String feedId)
        {
            // The setters keep the same rule as the constructor: feed id and type can never be set
            // to null.
            mFeedId = Preconditions.checkNotNull(feedId);
        }

        public void setFeedType(@NonNull String feedType)
        {
            mFeedType = Preconditions.checkNotNull(feedType);
        }

        public void setLikeId(@Nullable String likeId)
        {
            mLikeId = likeId;
        }

        public void setFavorId(@Nullable String favorId)
        {
            mFavorId = favorId;
        }
    }
}
