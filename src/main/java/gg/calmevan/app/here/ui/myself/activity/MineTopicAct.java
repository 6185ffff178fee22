/*
 * Shows a paged list of house-topic feeds: the signed-in user's own, or, when the launching intent
 * carries extras, another user's, chosen by the userId extra. initPresenter sends the first
 * request and wires the adapter, pull-to-refresh and load-more. The presenter answers through
 * returnMyFeed or returnOtherFeed, which share currentPage, ifClean and topicList. Like, favourite
 * and comment-count results come back through their own callbacks and patch the matching row in
 * place. Bus events and the result from the topic detail screen keep the list in step with edits
 * made elsewhere, by refreshing, re-fetching one feed or removing a row.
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
import cn.alrelio.app.common.utils.ToastUtils;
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
import gg.calmevan.app.here.ui.home.activity.TopicDetailAct;
import gg.calmevan.app.here.ui.home.adapter.HomeFraAllAdapter;
import gg.calmevan.app.here.ui.home.contract.MyFeedContract;
import gg.calmevan.app.here.ui.home.presenter.MyFeedPresenter;
import gg.calmevan.app.here.ui.myself.adapter.MineTopicAdapter;
import gg.calmevan.app.here.ui.publish.activity.PublishTopicActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的/别人的帖子展示页
 */
public class MineTopicAct extends BaseEventActivity<MyFeedPresenter, BaseEvent> implements MyFeedContract.View{
    /**
     * Filled by MineTopicAct$$ViewBinder; these fields are null until bind runs and again after
     * unbind.
     */
    @Bind(R.id.mine_topic_refreshLayout)
    SmartRefreshLayout mine_topic_refreshLayout;
    @Bind(R.id.title_bar)
    SimpleTitleBar title_bar;
    @Bind(R.id.mine_topic_list)
    RecyclerView mine_topic_list;
    @Bind(R.id.layout_empty_pic)
    LinearLayout layout_empty_pic;
    @Bind(R.id.go_to_publish)
    TextView go_to_publish;
    private MineTopicAdapter mMineTopicAdapter;
    /**
     * Rows behind the adapter, created in initView, so initView must run before initPresenter
     * hands this list to the adapter; load-more reads its last row's feed id as the paging cursor.
     */
    private List<MyFeed.ContentBeanX> topicList;
    /**
     * Set only when the intent has extras; the refresh and load-more handlers reuse it for
     * getOtherFeed.
     */
    private String userId;
    PopupWindow pop;
    /**
     * onActivityResult acts only on results that carry this request code together with
     * TopicDetailAct.RESULTCODE_DELETE.
     */
    public static int REQUESTCODE=1425;
    @Override
    public int getLayoutId() {
        return R.layout.mine_topic_list;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        topicList = new ArrayList<>();
        mine_topic_list.setLayoutManager(new LinearLayoutManager(this));
        title_bar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
    /**
     * Counts feed responses applied since the last reset and is sent with load-more requests. The
     * first load makes it 1, so the first load-more sends 1 and its response makes it 2; a refresh
     * response resets it to 0 and then raises it to 1.
     */
    int currentPage=0;
    /**
     * Set by pull-to-refresh. The next feed response resets currentPage and the list and clears
     * the flag.
     */
    boolean ifClean=false;
    /**
     * Both branches ask for the first page: an empty cursor and direction, 15 items, HOUSE_TOPIC
     * only. The refresh and load-more handlers repeat the same extras test, so the screen stays in
     * one mode for its whole life.
     */
    @Override
    public void initPresenter() {
        mPresenter.setView(this);
        if (getIntent().getExtras()!=null){
            title_bar.setTitle(getIntent().getExtras().getString("userName")+"的话题");
            userId = getIntent().getExtras().getString("userId");
            mPresenter.getOtherFeed(userId,"","",15,FeedType.HOUSE_TOPIC,"",0,0,0,"");
        }else{
            mPresenter.getMyFeed("","",15,FeedType.HOUSE_TOPIC,"",0,0,0,"");
        }
        // The adapter reports a row action as an action constant in args[0] and the feed id in
        // args[1]; ADD_FAVOR also passes the feed type in args[2]. Like and favourite actions go
        // to the presenter, whose success callbacks below update the row. The SCAN and COMMENT
        // branches only read their value and do nothing with it.
        mMineTopicAdapter = new MineTopicAdapter(this, topicList, new ICallback() {
            @Override
            public void onCallback(Object... args) {
                if ((String)args[0]== HomeFraAllAdapter.SCAN){//浏览
                    String scanNum= (String) args[1];
                } else if ((String)args[0]==HomeFraAllAdapter.ADD_LIKES){//点赞
                    AddLikesDTO addLikesDTO = new AddLikesDTO();
                    addLikesDTO.setTargetType(LikeType.LIKE_FEED);
                    addLikesDTO.setTargetId((String)args[1]);
                    mPresenter.addLikes(addLikesDTO);
                } else if ((String)args[0]==HomeFraAllAdapter.DEL_LIKES){
                    mPresenter.delLikes((String)args[1]);
                } else if ((String)args[0]==HomeFraAllAdapter.ADD_FAVOR){
                    AddFavorDTO addLikesDTO = new AddFavorDTO();
                    addLikesDTO.setTargetFeedType((String)args[2]);
                    addLikesDTO.setTargetId((String)args[1]);
                    mPresenter.addFavor(addLikesDTO);
                } else if ((String)args[0]==HomeFraAllAdapter.DEL_FAVOR){//取消收藏
                    mPresenter.delFavor((String) args[1]);
                }   else if ((String)args[0]==HomeFraAllAdapter.COMMENT){//评论量
                    String commentNum= (String) args[1];
                }
            }
        });
        mine_topic_list.setAdapter(mMineTopicAdapter);
        mine_topic_refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // finishRefresh(2000) closes the header after a 2000 ms delay, whatever the
                // request returns. ifClean makes the answering feed callback replace the list
                // instead of appending to it.
                mine_topic_refreshLayout.finishRefresh(2000);
                ifClean=true;
                if (getIntent().getExtras()!=null){
                    mPresenter.getOtherFeed(userId,"","",15,FeedType.HOUSE_TOPIC,"",0,0,0,"");
                }else{
                    mPresenter.getMyFeed("","",15,FeedType.HOUSE_TOPIC,"",0,0,0,"");
                }
            }
        });
        mine_topic_refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                mine_topic_refreshLayout.finishLoadmore(2000);
                // Paging is by cursor: the last row's feed id with ConstantPage.PREVIOUS asks for
                // the next 15 items, and currentPage is sent along. An empty list has no cursor,
                // so no request is made and only the footer closes.
                if (topicList.size()!=0){
                    if (getIntent().getExtras()!=null) {
                        mPresenter.getOtherFeed(userId, topicList.get(topicList.size() - 1).getContent().getFeedId(), ConstantPage.PREVIOUS, 15, FeedType.HOUSE_TOPIC, "",0, currentPage, 0, "");
                    }else{
                        mPresenter.getMyFeed(topicList.get(topicList.size() - 1).getContent().getFeedId(), ConstantPage.PREVIOUS, 15, FeedType.HOUSE_TOPIC, "",0, currentPage, 0, "");
                    }
                }
            }
        });


    }

    /**
     * Every row is tagged itemType 1, the topic layout (the same value returnflushSucceed gives
     * HOUSE_TOPIC). Each response's items are appended to the list without their duplicates.
     */
    @Override
    public void returnMyFeed(MyFeed returnMyFeed) {
        // The reset happens before the count rises, so a refresh response becomes page 1 rather
        // than adding to the old count.
        if (ifClean){
            ifClean=false;
            currentPage = 0;
            topicList.clear();
        }
        currentPage++;
        for (int i=0;i<returnMyFeed.getContent().size();i++){
            returnMyFeed.getContent().get(i).setItemType(1);
        }
        topicList.addAll(CollectionUtils.removeDuplicateList(returnMyFeed.getContent()));
        mMineTopicAdapter.notifyDataSetChanged();
        // Emptiness is judged on the whole list, not on this response, so an empty load-more page
        // keeps the list shown. When the list is empty, the refresh layout is hidden and the empty
        // view's button opens PublishTopicActivity.
        if (topicList.size() == 0){
            mine_topic_refreshLayout.setVisibility(View.GONE);
            layout_empty_pic.setVisibility(View.VISIBLE);
            go_to_publish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(PublishTopicActivity.class);
                }
            });
        }else{
            mine_topic_refreshLayout.setVisibility(View.VISIBLE);
            layout_empty_pic.setVisibility(View.GONE);
        }
    }

    @Override
    public void returnMyFeedFail(String msg) {

    }



    /**
     * Handles getOtherFeed responses with the same steps as returnMyFeed: reset on a pending
     * refresh, count the page, tag rows as type 1 and append without duplicates.
     */
    @Override
    public void returnOtherFeed(MyFeed myFeed) {
        if (ifClean){
            ifClean=false;
            currentPage = 0;
            topicList.clear();
        }
        currentPage++;
        for (int i=0;i<myFeed.getContent().size();i++){
            myFeed.getContent().get(i).setItemType(1);
        }
        topicList.addAll(CollectionUtils.removeDuplicateList(myFeed.getContent()));
        mMineTopicAdapter.notifyDataSetChanged();
        // As in returnMyFeed, emptiness here is judged by topicList.
        if (topicList.size()==0){
            mine_topic_refreshLayout.setVisibility(View.GONE);
            layout_empty_pic.setVisibility(View.VISIBLE);
            go_to_publish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(PublishTopicActivity.class);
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
        // Maps the re-fetched feed's type to the adapter row type: topic 1, picture 2, layout 3;
        // any other type leaves the item type as it was.
        if (result.getContent().getFeedType().equals(FeedType.HOUSE_TOPIC)){
            result.setItemType(1);
        }else if (result.getContent().getFeedType().equals(FeedType.HOUSE_PICTURE)){
            result.setItemType(2);
        }else if (result.getContent().getFeedType().equals(FeedType.HOUSE_LAYOUT)){
            result.setItemType(3);
        }
        // Only the comment count is copied from the re-fetched feed, into each row with the same
        // feed id; rows with a null feed id are skipped. This answers the flushFeed call made when
        // a comment is created on a listed feed.
        for (int i=0;i<mMineTopicAdapter.getData().size();i++){
            if (mMineTopicAdapter.getData().get(i).getContent().getFeedId()!=null){
                if (mMineTopicAdapter.getData().get(i).getContent().getFeedId().equals(result.getContent().getFeedId())){
                    mMineTopicAdapter.getData().get(i).getStatistics().setCommentCount(result.getStatistics().getCommentCount());
                }
            }
        }
        mMineTopicAdapter.notifyDataSetChanged();
    }

    @Override
    public void returnflushFail(String msg) {

    }

    @Override
    public void returnLikesSucceed(AddLike addLike) {
        // Finds the first row whose feed id matches the liked target, adds one to its like count
        // and stores the returned like id, which returndelLikesSucceed later uses to find the row
        // again.
        for (int i=0;i<mMineTopicAdapter.getData().size();i++){
            if (topicList.get(i).getContent().getFeedId().equals(addLike.getTargetId())){
                topicList.get(i).getStatistics().setLikeCount(topicList.get(i).getStatistics().getLikeCount()+1);
                topicList.get(i).getStatistics().setLikeId(addLike.getLikeId());
                topicList.get(i).getStatistics().setLikeStatus(true);
                break;
            }
        }
        mMineTopicAdapter.notifyDataSetChanged();
        ToastUtils.showShort("点赞成功");
    }

    @Override
    public void returndelLikesSucceed(String likeId) {
        // The row is matched by like id, not feed id, because this callback only receives the like
        // id; rows without a like id are skipped. The first match loses one like and is marked not
        // liked.
        for (int i=0;i<mMineTopicAdapter.getData().size();i++){
            if (topicList.get(i).getStatistics().getLikeId()!=null){
                if (topicList.get(i).getStatistics().getLikeId().equals(likeId)){
                    topicList.get(i).getStatistics().setLikeCount(topicList.get(i).getStatistics().getLikeCount()-1);
                    topicList.get(i).getStatistics().setLikeStatus(false);
                    break;
                }
            }
        }
        mMineTopicAdapter.notifyDataSetChanged();
    }

    @Override
    public void returnAddFavorSucceed(AddFavor addFavor) {
        // Works like returnLikesSucceed for favourites: the first row with the target feed id
        // gains one favourite and keeps the returned favourite id for a later removal.
        for (int i=0;i<mMineTopicAdapter.getData().size();i++){
            if (topicList.get(i).getContent().getFeedId().equals(addFavor.getTargetId())){
                topicList.get(i).getStatistics().setFavoriteCount(topicList.get(i).getStatistics().getFavoriteCount()+1);
                topicList.get(i).getStatistics().setFavoriteStatus(true);
                topicList.get(i).getStatistics().setFavoriteId(addFavor.getFavoriteId());
                break;
            }
        }
        mMineTopicAdapter.notifyDataSetChanged();
    }

    @Override
    public void returnDelFavorSucceed(String favorId) {
        // Matched by favourite id; the first such row loses one favourite and is marked not
        // favourited.
        for (int i=0;i<mMineTopicAdapter.getData().size();i++){
            if (topicList.get(i).getStatistics().getFavoriteId()!=null){
                if (topicList.get(i).getStatistics().getFavoriteId().equals(favorId)){
                    topicList.get(i).getStatistics().setFavoriteCount(topicList.get(i).getStatistics().getFavoriteCount()-1);
                    topicList.get(i).getStatistics().setFavoriteStatus(false);
                    topicList.get(i).getStatistics().setFavoriteId(favorId);
                    break;
                }
            }
        }
        mMineTopicAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Acts only when the detail screen reports a deletion for this screen's request code and
        // returns data; the deleted feed id is read from the StartParams extra.
        if (resultCode == TopicDetailAct.RESULTCODE_DELETE&&requestCode==REQUESTCODE&&data!=null) {
            for (int i=0;i<mMineTopicAdapter.getData().size();i++){
                if (mMineTopicAdapter.getData().get(i).getContent().getFeedId().equals(((TopicDetailAct.StartParams)data.getSerializableExtra(TopicDetailAct.BUNDLE_KEY_START_PARAMS_VALUE_START_PARAMS)).getFeedId())){
                    // Removes the first matching row, and the loop stops right after so no index
                    // is used once the list has shifted.
                    mMineTopicAdapter.getData().remove(i);
                    mMineTopicAdapter.notifyDataSetChanged();
                    break;
                }
            }
            // If the removal left no rows, the empty view takes the place of the list.
            if (mMineTopicAdapter.getData().size()==0){
                mine_topic_refreshLayout.setVisibility(View.GONE);
                layout_empty_pic.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onRxBusEventReceive(BaseEvent baseEvent) throws Exception {
        // Of the comment events, only creation is handled: one flushFeed per event, sent only when
        // that feed is in the list, with the result arriving in returnflushSucceed.
        if (baseEvent instanceof BaseEventComment){//评论的增删改时
            if (baseEvent instanceof EventCommentCreate){
                EventCommentCreate eventCommentCreate= (EventCommentCreate) baseEvent;
                for (int i=0;i<topicList.size();i++){
                    if (eventCommentCreate.getFeedId().equals(topicList.get(i).getContent().getFeedId())){
                        mPresenter.flushFeed(eventCommentCreate.getFeedId());
                        break;
                    }
                }
            }
        }
        else if (baseEvent instanceof EventFeedModify){//帖子的修改删除
            EventFeedModify eventFeedModify= (EventFeedModify) baseEvent;
            for (int i=0;i<topicList.size();i++){
                if (eventFeedModify.getFeedId().equals(topicList.get(i).getContent().getFeedId())){
                    // An update reloads the whole list through autoRefresh, which runs the refresh
                    // listener set in initPresenter; a delete drops the row locally without a
                    // request.
                    if (eventFeedModify.getOperationType().equals(OperationType.UPDATE)){
                        mine_topic_refreshLayout.autoRefresh();
                    }else if (eventFeedModify.getOperationType().equals(OperationType.DELETE)){
                        topicList.remove(i);
                        mMineTopicAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
        else if (baseEvent instanceof EventFeedCreate){
            // A newly created feed triggers a full refresh, so it can show up without the user
            // pulling down.
            mine_topic_refreshLayout.autoRefresh();
        }



    }
}
