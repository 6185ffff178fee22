/*
 * Shows one feed of house posts (topic, picture or layout, chosen by the index argument 1, 2 or 3)
 * in a pull-to-refresh list. The list's header holds the selected tag chips and a mode title that
 * a popup switches between all, follow and recommend. Every load goes through mPresenter, whose
 * callbacks (feed pages, like, favor and single-feed reloads) edit the shared mData list and then
 * notify HomeFraAllAdapter. Refresh, the popup, tag changes and load-more all build their request
 * from three pieces of state: index, tagId and the text of tv_all_dynamic. The ifClear flag ties a
 * request to its response: it is set around each first-page request so the next feed callback
 * replaces mData instead of appending to it. RxBus events and the detail screen's result reload
 * single feeds or the whole list.
 */
package gg.calmevan.app.here.ui.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;

import cn.alrelio.app.base.utils.CollectionUtils;

import com.library.flowlayout.MeasureFlowLayoutManager;
import com.library.flowlayout.SpaceItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import gg.calmevan.app.here.R;
import gg.calmevan.app.here.app.base.event.BaseEventFragment;
import gg.calmevan.app.here.data.dto.AddFavorDTO;
import gg.calmevan.app.here.data.dto.AddLikesDTO;
import gg.calmevan.app.here.data.entity.AddFavor;
import gg.calmevan.app.here.data.entity.AddLike;
import gg.calmevan.app.here.data.entity.AllEntity;
import gg.calmevan.app.here.data.entity.BannerList;
import gg.calmevan.app.here.data.entity.MyFavor;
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
import gg.calmevan.app.here.ui.home.contract.AllContract;
import gg.calmevan.app.here.ui.home.presenter.AllPresenter;
import gg.calmevan.app.here.ui.publish.adapter.AddTagVO;
import gg.calmevan.app.here.widget.FastScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class HomeFragmentTopic extends BaseEventFragment<AllPresenter, BaseEvent> implements AllContract.View {
    LinearLayout all_head_layout;
    @Bind(R.id.home_fra_all_refreshLayout)
    SmartRefreshLayout topic_fra_refreshLayout;
    @Bind(R.id.fragment_all_list)
    RecyclerView fragment_all_list;
    @Bind(R.id.layout_empty_pic)
    LinearLayout layout_empty_pic;
    /**
     * Feed items on screen. The same list object is handed to HomeFraAllAdapter, so callbacks edit
     * it in place and then call notifyDataSetChanged rather than assigning a new list.
     */
    private List<AllEntity> mData;
    private HomeFraAllAdapter mHomeFraTopicAdapter;
    /**
     * Reset to 0 by onRefreshs and incremented on each load-more, even when mData is empty; the
     * requests themselves carry the last feed id as their cursor.
     */
    private int page = 0;
    private int size = 15;
    /**
     * Feed kind from the fragment arguments: 1 topic, 2 picture, 3 layout. Any other value makes
     * every request branch in this class send nothing.
     */
    int index;
    /**
     * Request code for the detail screen started from the adapter's DETAIL callback;
     * onActivityResult matches on it.
     */
    public static int requestCodeForBack = 10550;
    private List<MyFavor.ContentBeanX> mFavorList;
    /**
     * Mode title in the list header. Its trimmed text, compared with the all_dynamic, mine_follow
     * and recommend strings, is the only record of which mode is active.
     */
    TextView tv_all_dynamic;
    PopupWindow pop;
    RecyclerView tag_recyclerView;
    private FlowAdapter flowAdapter;
    /**
     * Selected tags. flowAdapter holds this same list object, so it is cleared and refilled in
     * place and never reassigned.
     */
    private List<AddTagVO.AddTagItem> mlist;
    /**
     * Concatenated ids of the selected tags, sent with every request; empty until tags are chosen.
     */
    String tagId="";
    /**
     * True while the next feed response should replace mData. Set for first-page requests and
     * reset by the response or failure callbacks.
     */
    boolean ifClear = false;
    int visibleItemCount,totalItemCount,pastVisiblesItems;
    /**
     * Arms the scroll-to-top auto refresh. It is cleared when the refresh fires and re-armed only
     * by setFlowData.
     */
    boolean flag = true;
    /**
     * Replaces the selected tags and reloads the first page for them in the title's mode. ifClear
     * is set before the request so the result replaces the current items.
     */
    public void setFlowData(List<AddTagVO.AddTagItem> data) {
        tagId="";
        mlist.clear();
        mlist.addAll(data);
        // Ids are joined with no separator; for example, tags with ids 12 and 7 give "127". An
        // empty list leaves tagId empty.
        for (int i = 0; i < data.size(); i++) {
            tagId =tagId+data.get(i).getOriProxy().getTagId();
        }
        ifClear = true;
        flag = true;
        flowAdapter.notifyDataSetChanged();
        // Both adapters are notified before the request is sent, so mData still shows the old
        // items until the response arrives.
        mHomeFraTopicAdapter.notifyDataSetChanged();
        fragment_all_list.smoothScrollToPosition(0);
        // An empty cursor and empty direction request the newest page. As in onRefreshs, the
        // title's mode picks the request: the follow feed, or hot level 1 for recommend.
        String mode = tv_all_dynamic.getText().toString().trim();
        boolean follow = mode.equals(getActivity().getString(R.string.mine_follow));
        int hotLevel = mode.equals(getActivity().getString(R.string.recommend)) ? 1 : 0;
        if (index==1){
            if (follow) mPresenter.getFolloweFeed("","",15,FeedType.HOUSE_TOPIC,tagId,0);
            else mPresenter.getAll("", "", 15, FeedType.HOUSE_TOPIC,tagId,hotLevel);
        }else if (index==2){
            if (follow) mPresenter.getFolloweFeed("","",15,FeedType.HOUSE_PICTURE,tagId,0);
            else mPresenter.getAll("","", 15, FeedType.HOUSE_PICTURE,tagId,hotLevel);
        }else if (index==3){
            if (follow) mPresenter.getFolloweFeed("","",15,FeedType.HOUSE_LAYOUT,tagId,0);
            else mPresenter.getAll("","", 15, FeedType.HOUSE_LAYOUT,tagId,hotLevel);
        }
    }

    /**
     * Installs the same refresh handling that initPresenter sets on topic_fra_refreshLayout:
     * reload the first page for the current mode, then mark the response to replace the list.
     */
    public void onRefresh() {
        topic_fra_refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                onRefreshs();
                ifClear = true;
            }
        });
    }
    @Override
    protected int getLayoutId() {
        return R.layout.home_fragment_all;
    }
    @Override
    protected void initView(Bundle savedInstanceState) {
        // Both lists are created once here. The adapters keep these same objects, so later code
        // only clears and refills them.
        mData = new ArrayList<AllEntity>();
        mlist = new ArrayList<AddTagVO.AddTagItem>();
        final FastScrollLinearLayoutManager mFastScrollLinearLayoutManager = new FastScrollLinearLayoutManager(getActivity());
        fragment_all_list.setLayoutManager(mFastScrollLinearLayoutManager);
        // Auto-refreshes once when the list scrolls back so that its first visible child is
        // adapter position 0. flag stops it from firing on every later scroll event until
        // setFlowData re-arms it.
        fragment_all_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                pastVisiblesItems = recyclerView.getChildAdapterPosition(recyclerView.getChildAt(0));
                if (pastVisiblesItems==0&&flag){
                    flag = false;
                    topic_fra_refreshLayout.autoRefresh();
                }
                Log.d("onScrolled", "onScrolled: "+pastVisiblesItems+" "+"mFastScroll"+mFastScrollLinearLayoutManager.getChildAt(0).getHeight());

            }
        });
        // The popup is created before pulldownPop fills it with the mode choices; the header's
        // dropdown image later shows or hides it.
        pop = new PopupWindow();
        pulldownPop();
    }

    @Override
    public void initPresenter() {
        mPresenter.setView(this);
        // getInt returns 0 when ComFra.INTENT_INT_INDEX is absent. That value matches no feed
        // kind, so no request is sent.
        Bundle bundle = this.getArguments();
        index = bundle.getInt(ComFra.INTENT_INT_INDEX);
        // The first load uses all mode (hot level 0) with an empty cursor and direction, and with
        // no tag filter because tagId is still empty.
        if (index==1){
            mPresenter.getAll("","", 15, FeedType.HOUSE_TOPIC,tagId,0);

        }else if (index==2){
            mPresenter.getAll("","", 15, FeedType.HOUSE_PICTURE,tagId,0);

        }else if (index==3){
            mPresenter.getAll("","", 15, FeedType.HOUSE_LAYOUT,tagId,0);

        }
        // The adapter reports a user action as args[0], a key compared with HomeFraAllAdapter's
        // constants. args[1] is the feed or record id, or the detail Intent, and for ADD_FAVOR
        // args[2] is the feed type. Each branch forwards to the presenter, whose success callbacks
        // below update mData.
        mHomeFraTopicAdapter = new HomeFraAllAdapter(getActivity(), mData, new ICallback() {
            @Override
            public void onCallback(Object... args) {
             if ((String)args[0]==HomeFraAllAdapter.SCAN){
                 String str = (String)args[1];
             }else if ((String)args[0]==HomeFraAllAdapter.ADD_LIKES){
                 AddLikesDTO addLikesDTO = new AddLikesDTO();
                 addLikesDTO.setTargetType(LikeType.LIKE_FEED);
                 addLikesDTO.setTargetId((String)args[1]);
                 mPresenter.addLikes(addLikesDTO);
             }else if ((String)args[0]==HomeFraAllAdapter.DEL_LIKES){
                 mPresenter.delLikes((String)args[1]);
             }else if ((String)args[0]==HomeFraAllAdapter.ADD_FAVOR){
                 AddFavorDTO addFavorDTO = new AddFavorDTO();
                 addFavorDTO.setTargetFeedType((String)args[2]);
                 addFavorDTO.setTargetId((String)args[1]);
                 mPresenter.addFavor(addFavorDTO);
             }else if ((String)args[0]==HomeFraAllAdapter.DEL_FAVOR){
                 mPresenter.delFavor((String)args[1]);
             }else if ((String)args[0]==HomeFraAllAdapter.DETAIL){
                 // Opens the detail screen for a result, so onActivityResult can reload that one
                 // feed when the screen returns.
                 startActivityForResult((Intent)args[1],requestCodeForBack);
             }
            }
        });
        // The header layout carries the tag list, the dropdown image and the mode title. It is
        // added as the adapter's header, above the feed rows.
        View view = View.inflate(getActivity(), R.layout.home_all_head_item2, null);
        all_head_layout = view.findViewById(R.id.all_head_layout);
        mHomeFraTopicAdapter.addHeaderView(view);
        tag_recyclerView = view.findViewById(R.id.tag_recyclerView);
        MeasureFlowLayoutManager flowLayoutManager = new MeasureFlowLayoutManager(getActivity());
        // dp2px(2) gives the spacing between tag chips in pixels for this screen's density.
        tag_recyclerView.addItemDecoration(new SpaceItemDecoration(dp2px(2)));
        tag_recyclerView.setLayoutManager(flowLayoutManager);

        flowAdapter = new FlowAdapter(mlist);
        tag_recyclerView.setAdapter(flowAdapter);

        ImageView pull_down_img = view.findViewById(R.id.pull_down_img);
        tv_all_dynamic = view.findViewById(R.id.tv_all_dynamic);
        // Toggles the mode popup. While it is open the window is dimmed to 0.9 alpha, and the
        // popup's dismiss listener restores 1.
        pull_down_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (pop.isShowing()){
                    pop.dismiss();
                }else{
                    pop.showAsDropDown(getActivity().findViewById(R.id.pull_down_img),10000,0);
                    setBackgroundAlpha(0.9f);
                }
            }
        });
        fragment_all_list.setAdapter(mHomeFraTopicAdapter);
        // Pull-to-refresh reloads the first page for the current mode and tags. ifClear is set so
        // that the response replaces mData.
        topic_fra_refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                onRefreshs();
                ifClear = true;
            }
        });
        topic_fra_refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // finishLoadmore(2000) closes the load-more indicator after 2000 ms. It is
                // scheduled before the request is sent, not when its response arrives.
                topic_fra_refreshLayout.finishLoadmore(2000);
                page++;
                // With no items there is no cursor, so nothing is requested. Otherwise the last
                // item's feed id and ConstantPage.PREVIOUS ask for the next 15 items beyond it;
                // for example, with 30 items loaded the cursor is mData.get(29)'s feed id. ifClear
                // stays false, so the response is appended.
                if (mData.size() != 0) {
                    // Each kind picks its request from the title: all and recommend use getAll
                    // with hot level 0 or 1, and follow uses getFolloweFeed. A title matching none
                    // of the three strings requests nothing.
                    if (index==1){
                        if (tv_all_dynamic.getText().toString().trim().equals(getActivity().getString(R.string.all_dynamic))){
                            mPresenter.getAll(mData.get(mData.size() - 1).getContent().getFeedId(), ConstantPage.PREVIOUS, 15, FeedType.HOUSE_TOPIC,tagId,0);
                        }else if (tv_all_dynamic.getText().toString().trim().equals(getActivity().getString(R.string.mine_follow))){
                            mPresenter.getFolloweFeed(mData.get(mData.size()-1).getContent().getFeedId(),ConstantPage.PREVIOUS,15,FeedType.HOUSE_TOPIC,tagId,0);
                        }else if (tv_all_dynamic.getText().toString().trim().equals(getActivity().getString(R.string.recommend))){
                            mPresenter.getAll(mData.get(mData.size() - 1).getContent().getFeedId(), ConstantPage.PREVIOUS, 15, FeedType.HOUSE_TOPIC,tagId,1);
                        }
                    }else if (index==2){
                        if (tv_all_dynamic.getText().toString().trim().equals(getActivity().getString(R.string.all_dynamic))) {
                            mPresenter.getAll(mData.get(mData.size() - 1).getContent().getFeedId(), ConstantPage.PREVIOUS, 15, FeedType.HOUSE_PICTURE,tagId,0);
                        }else if (tv_all_dynamic.getText().toString().trim().equals(getActivity().getString(R.string.mine_follow))){
                            mPresenter.getFolloweFeed(mData.get(mData.size()-1).getContent().getFeedId(),ConstantPage.PREVIOUS,15,FeedType.HOUSE_PICTURE,tagId,0);
                        }else if (tv_all_dynamic.getText().toString().trim().equals(getActivity().getString(R.string.recommend))){
                            mPresenter.getAll(mData.get(mData.size() - 1).getContent().getFeedId(), ConstantPage.PREVIOUS, 15, FeedType.HOUSE_PICTURE,tagId,1);
                        }
                    }else if (index==3){
                        if (tv_all_dynamic.getText().toString().trim().equals(getActivity().getString(R.string.all_dynamic))) {
                            mPresenter.getAll(mData.get(mData.size() - 1).getContent().getFeedId(), ConstantPage.PREVIOUS, 15, FeedType.HOUSE_LAYOUT,tagId,0);
                        }else if (tv_all_dynamic.getText().toString().trim().equals(getActivity().getString(R.string.mine_follow))){
                            mPresenter.getFolloweFeed(mData.get(mData.size()-1).getContent().getFeedId(),ConstantPage.PREVIOUS,15,FeedType.HOUSE_LAYOUT,tagId,0);
                        }else if (tv_all_dynamic.getText().toString().trim().equals(getActivity().getString(R.string.recommend))){
                            mPresenter.getAll(mData.get(mData.size() - 1).getContent().getFeedId(), ConstantPage.PREVIOUS, 15, FeedType.HOUSE_LAYOUT,tagId,1);
                        }
                    }
                }
            }
        });
    }

    /**
     * Scrolls to the top, resets page and requests the newest 15 items for the current kind, mode
     * and tags. It uses the same title-to-request mapping as load-more, but with an empty cursor.
     * It does not set ifClear itself; the refresh listeners set it after this returns.
     */
    public void onRefreshs() {
        fragment_all_list.scrollToPosition(0);
        topic_fra_refreshLayout.finishRefresh(2000);
        topic_fra_refreshLayout.autoRefresh();
        page = 0;
        if (index==1){
             if (tv_all_dynamic.getText().toString().trim().equals(getActivity().getString(R.string.all_dynamic))){
                 mPresenter.getAll("", "", 15, FeedType.HOUSE_TOPIC,tagId,0);
             }else if (tv_all_dynamic.getText().toString().trim().equals(getActivity().getString(R.string.mine_follow))){
                 mPresenter.getFolloweFeed("","",15,FeedType.HOUSE_TOPIC,tagId,0);
             }else if (tv_all_dynamic.getText().toString().trim().equals(getActivity().getString(R.string.recommend))){
                 mPresenter.getAll("","", 15, FeedType.HOUSE_TOPIC,tagId,1);
             }
        } else if (index==2){
            if (tv_all_dynamic.getText().toString().trim().equals(getActivity().getString(R.string.all_dynamic))) {
                mPresenter.getAll("", "", 15, FeedType.HOUSE_PICTURE,tagId,0);
            }else if (tv_all_dynamic.getText().toString().trim().equals(getActivity().getString(R.string.mine_follow))){
                mPresenter.getFolloweFeed("","",15,FeedType.HOUSE_PICTURE,tagId,0);
            }else if (tv_all_dynamic.getText().toString().trim().equals(getActivity().getString(R.string.recommend))){
                mPresenter.getAll("","", 15, FeedType.HOUSE_PICTURE,tagId,1);
            }
        }else if (index==3){
            if (tv_all_dynamic.getText().toString().trim().equals(getActivity().getString(R.string.all_dynamic))) {
                mPresenter.getAll("", "", 15, FeedType.HOUSE_LAYOUT,tagId,0);
            }else if (tv_all_dynamic.getText().toString().trim().equals(getActivity().getString(R.string.mine_follow))){
                mPresenter.getFolloweFeed("","",15,FeedType.HOUSE_LAYOUT,tagId,0);
            }else if (tv_all_dynamic.getText().toString().trim().equals(getActivity().getString(R.string.recommend))){
                mPresenter.getAll("","", 15, FeedType.HOUSE_LAYOUT,tagId,1);
            }
        }
    }
    /**
     * Converts dp to pixels using the display density, then truncates. For example, 2 dp at
     * density 2.625 is 5.25 px, returned as 5.
     */
    private int dp2px(float dpValue) {
        final float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, getResources().getDisplayMetrics());
         return (int) px;
    }
    @Override
    public void returnFavorList(MyFavor result) {
    }
    /**
     * Casts the parent fragment to HomeFragment, so this fragment must be a child of HomeFragment
     * or the cast throws.
     */
    @Override
    public void returnPushMessagesList() {
        ((HomeFragment)getParentFragment()).ifRead();
    }
    /**
     * Finds the first item whose feed id is the liked target, adds one to its like count and
     * stores the returned like id for returndelLikesSucceed to match. For example, a count of 4
     * becomes 5.
     */
    @Override
    public void returnLikesSucceed(AddLike result) {
        for (int i=0;i<mHomeFraTopicAdapter.getData().size();i++){
            if (mData.get(i).getContent().getFeedId().equals(result.getTargetId())){
                mData.get(i).getStatistics().setLikeCount(mData.get(i).getStatistics().getLikeCount()+1);
                mData.get(i).getStatistics().setLikeId(result.getLikeId());
                mData.get(i).getStatistics().setLikeStatus(true);
                break;
            }
        }
        mHomeFraTopicAdapter.notifyDataSetChanged();
    }
    /**
     * Matches by the stored like id rather than by feed id, skipping items with no like id, and
     * undoes the like on the first match. For example, a count of 5 becomes 4.
     */
    @Override
    public void returndelLikesSucceed(String likeId) {
        mHomeFraTopicAdapter.notifyDataSetChanged();
        for (int i=0;i<mHomeFraTopicAdapter.getData().size();i++){
            if (mData.get(i).getStatistics().getLikeId() != null){
                if (mData.get(i).getStatistics().getLikeId().equals(likeId)){
                    mData.get(i).getStatistics().setLikeCount(mData.get(i).getStatistics().getLikeCount()-1);
                    mData.get(i).getStatistics().setLikeStatus(false);
                    break;
                }
            }
        }
        mHomeFraTopicAdapter.notifyDataSetChanged();
    }
    /**
     * Receives getAll pages for first loads, refreshes, popup and tag changes, and load-more;
     * ifClear tells a replacing page from an appended one.
     */
    @Override
    public void returnAll(List<AllEntity> result) {
        if (result.size() != 0) {
            layout_empty_pic.setVisibility(View.GONE);
            // itemType is the adapter's row type: 1 topic, 2 picture, 3 layout. Items of any other
            // feed type keep whatever itemType they had.
            for (int i = 0; i < result.size(); i++){
                if (result.get(i).getContent().getFeedType().equals(FeedType.HOUSE_TOPIC)){
                    result.get(i).setItemType(1);
                }else if (result.get(i).getContent().getFeedType().equals(FeedType.HOUSE_PICTURE)){
                    result.get(i).setItemType(2);
                }else if (result.get(i).getContent().getFeedType().equals(FeedType.HOUSE_LAYOUT)){
                    result.get(i).setItemType(3);
                }
            }
            if (ifClear){
                mData.clear();
                mData.addAll(result);
                ifClear = false;
            }else {
                mData.addAll(result);
                // mData is copied before it is cleared because the duplicate-removal result is
                // built from the copy. That result is then refilled into the list the adapter
                // holds.
                ArrayList<AllEntity> list = new ArrayList<>();
                list.addAll(mData);
                mData.clear();
                mData.addAll(CollectionUtils.removeDuplicateList(list));
            }
        }else if (ifClear || mData.isEmpty()) {
            // An empty first page clears the list and shows the empty placeholder. An empty
            // load-more page (the end of the feed) leaves the list as it is.
            mData.clear();
            ifClear = false;
            layout_empty_pic.setVisibility(View.VISIBLE);
        }
        // flowAdapter is notified as well, so the tag chips in the header redraw along with the
        // list.
        flowAdapter.notifyDataSetChanged();
        mHomeFraTopicAdapter.notifyDataSetChanged();
    }
    /**
     * Resets ifClear so that a later load-more response is appended rather than replacing the
     * list; mData is left as it was.
     */
    @Override
    public void returnAllFail(String msg) {
        ifClear = false;
    }
    /**
     * A follow-mode first page (refresh or the popup, which set ifClear) replaces the list; a
     * load-more page is appended without duplicates.
     */
    @Override
    public void returnFollowFeed(List<AllEntity> result) {
        // Clearing happens before the empty check. An empty first page therefore leaves mData
        // empty and falls into the placeholder branch below.
        if (ifClear) {
            mData.clear();
            ifClear = false;
        }
        mHomeFraTopicAdapter.notifyDataSetChanged();
         if (result.size() != 0) {
             layout_empty_pic.setVisibility(View.GONE);
             for (int i = 0; i < result.size(); i++) {
                 if (result.get(i).getContent().getFeedType().equals(FeedType.HOUSE_TOPIC)) {
                     result.get(i).setItemType(1);
                 } else if (result.get(i).getContent().getFeedType().equals(FeedType.HOUSE_PICTURE)) {
                     result.get(i).setItemType(2);
                 } else if (result.get(i).getContent().getFeedType().equals(FeedType.HOUSE_LAYOUT)) {
                     result.get(i).setItemType(3);
                 }
             }
             mData.addAll(result);
             ArrayList<AllEntity> list = new ArrayList<>(mData);
             mData.clear();
             mData.addAll(CollectionUtils.removeDuplicateList(list));
             mHomeFraTopicAdapter.notifyDataSetChanged();
         } else if (mData.isEmpty()) {
             layout_empty_pic.setVisibility(View.VISIBLE);
         }
    }
    @Override
    public void returnFollowFeedFail(String msg) {
        ifClear = false;
    }
    @Override
    public void returnBanner(List<BannerList> list) {
        if (list.size() != 0) {
        }
    }
    @Override
    public void returnBannerFail(String msg) {
    }
    @Override
    public void returnflushSucceed(AllEntity result) {
      for (int i=0;i<mHomeFraTopicAdapter.getData().size();i++){
          if (mHomeFraTopicAdapter.getData().get(i).getContent().getFeedId().equals(result.getContent().getFeedId())){
              if (result.getContent().getFeedType().equals(FeedType.HOUSE_TOPIC)){
                  result.setItemType(1);
              }else if (result.getContent().getFeedType().equals(FeedType.HOUSE_PICTURE)){
                  result.setItemType(2);
              }else if (result.getContent().getFeedType().equals(FeedType.HOUSE_LAYOUT)){
                  result.setItemType(3);
              }
              mData.set(i,result);
              break;
          }
      }
      mHomeFraTopicAdapter.notifyDataSetChanged();
    }
    @Override
    public void returnflushFail(String msg) {
    }

    @Override
    public void returnAddFavorSucceed(AddFavor result) {
        for (int i = 0; i < mHomeFraTopicAdapter.getData().size(); i++) {
            if (mData.get(i).getContent().getFeedId().equals(result.getTargetId())) {
                mData.get(i).getStatistics().setFavoriteCount(mData.get(i).getStatistics().getFavoriteCount() + 1);
                mData.get(i).getStatistics().setFavoriteStatus(true);
                mData.get(i).getStatistics().setFavoriteId(result.getFavoriteId());
                break;
            }
        }
        mHomeFraTopicAdapter.notifyDataSetChanged();
    }
    @Override
    public void returnDelFavorSucceed(String favId) {
        for (int i = 0; i < mHomeFraTopicAdapter.getData().size(); i++) {
            if (mData.get(i).getStatistics().getFavoriteId() != null) {
                if (mData.get(i).getStatistics().getFavoriteId().equals(favId)) {
                    mData.get(i).getStatistics().setFavoriteCount(mData.get(i).getStatistics().getFavoriteCount() - 1);
                    mData.get(i).getStatistics().setFavoriteStatus(false);
                    mData.get(i).getStatistics().setFavoriteId(favId);
                    break;
                }
            }
        }
        mHomeFraTopicAdapter.notifyDataSetChanged();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==requestCodeForBack&&data!=null&&data.getExtras()!=null){
            mPresenter.flushFeed(data.getStringExtra("feedId"));
        }
    }

    @Override
    protected void onRxBusEventReceive(BaseEvent event) throws Exception {
        if (event instanceof BaseEventComment) {
            if (event instanceof EventCommentCreate) {
                EventCommentCreate eventCommentCreate = (EventCommentCreate) event;
                // The loop only checks that the feed is in the list, then stops after one
                // flushFeed call.
                for (int i = 0; i < mData.size(); i++) {
                    if (eventCommentCreate.getFeedId().equals(mData.get(i).getContent().getFeedId())) {
                        mPresenter.flushFeed(eventCommentCreate.getFeedId());
                        break;
                    }
                }
            }
        } else if (event instanceof EventFeedModify) {
            EventFeedModify eventFeedModify = (EventFeedModify) event;
            for (int i = 0; i < mData.size(); i++) {
                if (eventFeedModify.getFeedId().equals(mData.get(i).getContent().getFeedId())) {
                    if (eventFeedModify.getOperationType().equals(OperationType.UPDATE)) {
                        topic_fra_refreshLayout.autoRefresh();
                    } else if (eventFeedModify.getOperationType().equals(OperationType.DELETE)) {
                        mData.remove(i);
                        mHomeFraTopicAdapter.notifyDataSetChanged();
                    }

                }
            }
        } else if (event instanceof EventFeedCreate) {
            topic_fra_refreshLayout.autoRefresh();
        }
    }
//  标签适配器
    class FlowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Holds the same list object as mlist. Changes made by setFlowData, or by the removal
         * below, show up here after a notify.
         */
        private List<AddTagVO.AddTagItem> list;
        public FlowAdapter(List<AddTagVO.AddTagItem> list) {
            this.list = list;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new MyHolder(View.inflate(getActivity(), R.layout.item_tag, null));
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder myHolder, final int i) {
            if (myHolder instanceof MyHolder) {
                ((MyHolder) myHolder).del.setText(list.get(i).getName());
                ((MyHolder) myHolder).del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes the tapped tag and rebuilds tagId from the tags that remain. It
                        // then reloads the first page in the title's mode, as setFlowData does.
                        list.remove(i);
                        ifClear = true;
                        tagId="";
                        // notifyDataSetChanged rebinds every chip, so the positions captured by
                        // the remaining click listeners are renewed after a removal.
                        notifyDataSetChanged();
                        // Removing the last tag leaves tagId empty, the same value used before any
                        // tags were chosen.
                        for (int j = 0; j < list.size(); j++) {
                            tagId =tagId+list.get(j).getOriProxy().getTagId();
                        }
                        String mode = tv_all_dynamic.getText().toString().trim();
                        boolean follow = mode.equals(getActivity().getString(R.string.mine_follow));
                        int hotLevel = mode.equals(getActivity().getString(R.string.recommend)) ? 1 : 0;
                        if (index==1){
                            if (follow) mPresenter.getFolloweFeed("","",15,FeedType.HOUSE_TOPIC,tagId,0);
                            else mPresenter.getAll("", "", 15, FeedType.HOUSE_TOPIC,tagId,hotLevel);
                        }else if (index==2){
                            if (follow) mPresenter.getFolloweFeed("","",15,FeedType.HOUSE_PICTURE,tagId,0);
                            else mPresenter.getAll("","", 15, FeedType.HOUSE_PICTURE,tagId,hotLevel);
                        }else if (index==3){
                            if (follow) mPresenter.getFolloweFeed("","",15,FeedType.HOUSE_LAYOUT,tagId,0);
                            else mPresenter.getAll("","", 15, FeedType.HOUSE_LAYOUT,tagId,hotLevel);
                        }
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
        class MyHolder extends RecyclerView.ViewHolder {
            /**
             * The chip's text view is also the tap target that removes the tag.
             */
            private TextView del;
            public MyHolder(View itemView) {
                super(itemView);
                del = itemView.findViewById(R.id.tv_tags);
            }
        }
    }
    //    弹出的popwindow
    private void pulldownPop() {
        // Fills the popup with three mode choices. Each choice shows itself in textColor_3d, dims
        // the other two to textColor_a1, copies its label into tv_all_dynamic and requests the
        // first page with ifClear set. Later refreshes and load-more compare that copied label, so
        // the labels must match the all_dynamic, mine_follow and recommend strings.
        final View contentView = View.inflate(getActivity(), R.layout.pulldown_pop, null);
        pop.setContentView(contentView);
        pop.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        pop.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        pop.setTouchable(true);
        pop.setOutsideTouchable(true);
        // A background drawable is set so that, together with setOutsideTouchable, a touch outside
        // the popup dismisses it.
        pop.setBackgroundDrawable(new BitmapDrawable(getResources(),(Bitmap)null));
        pop.setContentView(contentView);
        TextView all_dynamic = contentView.findViewById(R.id.pull_down_all_dynamic);
        TextView mineFollow = contentView.findViewById(R.id.pull_down_mineFollow);
        TextView recommend = contentView.findViewById(R.id.pull_down_recommend);
        all_dynamic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                all_dynamic.setTextColor(getResources().getColor(R.color.textColor_3d));
                mineFollow.setTextColor(getResources().getColor(R.color.textColor_a1));
                recommend.setTextColor(getResources().getColor(R.color.textColor_a1));
                tv_all_dynamic.setText(all_dynamic.getText().toString().trim());
                // The current tags are kept, so the new mode is filtered by the same tagId.
                ifClear = true;
                if (index==1){
                    mPresenter.getAll("", "", 15, FeedType.HOUSE_TOPIC,tagId,0);
                }else if (index==2){
                    mPresenter.getAll("","", 15, FeedType.HOUSE_PICTURE,tagId,0);
                }else if (index==3){
                    mPresenter.getAll("","", 15, FeedType.HOUSE_LAYOUT,tagId,0);
                }
                pop.dismiss();
            }
        });
        mineFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               mineFollow.setTextColor(getResources().getColor(R.color.textColor_3d));
               all_dynamic.setTextColor(getResources().getColor(R.color.textColor_a1));
                recommend.setTextColor(getResources().getColor(R.color.textColor_a1));
                tv_all_dynamic.setText(mineFollow.getText().toString().trim());
                ifClear = true;
                // Follow mode always sends hot level 0 to getFolloweFeed, and its response goes to
                // returnFollowFeed instead of returnAll.
                if (index==1){
                    mPresenter.getFolloweFeed("","",15,FeedType.HOUSE_TOPIC,tagId,0);
                }else if (index==2){
                    mPresenter.getFolloweFeed("","",15,FeedType.HOUSE_PICTURE,tagId,0);
                }else if (index==3){
                    mPresenter.getFolloweFeed("","",15,FeedType.HOUSE_LAYOUT,tagId,0);
                }
                pop.dismiss();
            }
        });
        recommend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                  recommend.setTextColor(getResources().getColor(R.color.textColor_3d));
                  mineFollow.setTextColor(getResources().getColor(R.color.textColor_a1));
                  all_dynamic.setTextColor(getResources().getColor(R.color.textColor_a1));
                  tv_all_dynamic.setText(recommend.getText().toString().trim());
                ifClear = true;
                // Recommend differs from all only in hot level 1.
                if (index==1){
                    mPresenter.getAll("","", 15, FeedType.HOUSE_TOPIC,tagId,1);
                }else if (index==2){
                    mPresenter.getAll("","", 15, FeedType.HOUSE_PICTURE,tagId,1);
                }else if (index==3){
                    mPresenter.getAll("","", 15, FeedType.HOUSE_LAYOUT,tagId,1);
                }
                pop.dismiss();
            }
        });
        // Restores full window alpha however the popup closes: by a choice, by the dropdown image
        // or by an outside touch.
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
    }
}
