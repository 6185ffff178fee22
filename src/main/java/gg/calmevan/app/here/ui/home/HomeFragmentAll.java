/*
 * Shows a feed list whose header holds a banner, a feed-mode dropdown and two article shortcuts,
 * driven by AllPresenter through the AllContract.View callbacks. initView creates mData and the
 * popup that initPresenter then hands to the adapter and to the header click handler, so
 * initView's work must come first. The header label tv_all_dynamic holds the chosen mode;
 * pull-to-refresh, load-more and the dropdown read or set it to pick getAll with last argument 0,
 * getAll with 1, or getFolloweFeed. Pages come back in returnAll or returnFollowFeed, which tag
 * items with a view type and add them to mData, the list handed to the adapter. Like, favorite,
 * flush and RxBus results patch mData entries in place and then notify the adapter.
 */
package gg.calmevan.app.here.ui.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;

import cn.alrelio.app.base.utils.CollectionUtils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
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
import gg.calmevan.app.here.ui.home.activity.ArticleDetailAct;
import gg.calmevan.app.here.ui.home.activity.HomeExperienceAct;
import gg.calmevan.app.here.ui.home.activity.LookMapDetailAct;
import gg.calmevan.app.here.ui.home.activity.TheWholeHouseDetailAct;
import gg.calmevan.app.here.ui.home.activity.TopicDetailAct;
import gg.calmevan.app.here.ui.home.adapter.HomeFraAllAdapter;
import gg.calmevan.app.here.ui.home.contract.AllContract;
import gg.calmevan.app.here.ui.home.presenter.AllPresenter;
import gg.calmevan.app.here.utils.NetImageHolderView2;

import java.util.ArrayList;
import java.util.List;

public class HomeFragmentAll extends BaseEventFragment<AllPresenter, BaseEvent> implements AllContract.View {

    @Bind(R.id.home_fra_all_refreshLayout)
    SmartRefreshLayout home_fra_all_refreshLayout;
    @Bind(R.id.fragment_all_list)
    RecyclerView fragment_all_list;

    /**
     * Created in initView and passed to the adapter in initPresenter; later updates mutate this
     * same instance with clear, addAll or remove instead of replacing it, then notify the adapter.
     */
    private List<AllEntity> mData;//列表数据

    /**
     * Header label whose trimmed text names the current mode; refresh and load-more compare it
     * with the all_dynamic, mine_follow and recommend strings, and a text matching none of them
     * sends no request.
     */
    TextView tv_all_dynamic;


    /**
     * Mode dropdown, built by pulldownPop and toggled by the header's pull-down image.
     */
    PopupWindow pop;
    private HomeFraAllAdapter mHomeFraAllAdapter;
    ConvenientBanner banner;
    /**
     * Banner image URLs appended in returnBanner, in the same order as the banner list.
     */
    private ArrayList<String> imgs;
    private View headView;

    @Override

    protected int getLayoutId() {
        return R.layout.home_fragment_all;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Both lists must exist before initPresenter builds the adapter around mData.
        mData = new ArrayList<>();
        imgs = new ArrayList<>();

        fragment_all_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        pop = new PopupWindow();
        pulldownPop();
    }

    @Override
    public void initPresenter() {
        mPresenter.setView(this);
        // Banner and first page are requested together and each reply comes back through its own
        // return method; page size is 15 and the final 0L matches the all_dynamic mode, while
        // recommend passes 1L.
        mPresenter.banner();
        mPresenter.getAll("", "", 15L, "", "", 0L);

        // Adapter actions arrive with objects[0] as the action key and objects[1] as the feed id,
        // or as an Intent for DETAIL; ADD_FAVOR also carries the feed type in objects[2].
        mHomeFraAllAdapter = new HomeFraAllAdapter(getActivity(), mData, new ICallback() {
            @Override
            public void onCallback(Object... objects) {
                if ((String) objects[0] == HomeFraAllAdapter.SCAN) {//浏览
                    String feedId = (String) objects[1];

                } else if (objects[0].equals(HomeFraAllAdapter.ADD_LIKES)) {//添加点赞
                    AddLikesDTO addLikesDTO = new AddLikesDTO();
                    addLikesDTO.setTargetType(LikeType.LIKE_FEED);
                    addLikesDTO.setTargetId((String) objects[1]);
                    mPresenter.addLikes(addLikesDTO);

                } else if (objects[0].equals(HomeFraAllAdapter.DEL_LIKES)) {//取消点赞
                    // The row is updated later in returndelLikesSucceed, which matches by likeId
                    // rather than by feed id.
                    mPresenter.delLikes((String) objects[1]);

                } else if (objects[0].equals(HomeFraAllAdapter.ADD_FAVOR)) {//添加收藏
                    AddFavorDTO addLikesDTO = new AddFavorDTO();
                    addLikesDTO.setTargetFeedType((String) objects[2]);
                    addLikesDTO.setTargetId((String) objects[1]);
                    mPresenter.addFavor(addLikesDTO);
                } else if (objects[0].equals(HomeFraAllAdapter.DEL_FAVOR)) {//取消收藏
                    mPresenter.delFavor((String) objects[1]);

                } else if (objects[0].equals(HomeFraAllAdapter.DETAIL)) {//详情
                    // Detail screens start for a result using HomeFragmentTopic's request code.
                    HomeFragmentAll.this.startActivityForResult((Intent) objects[1], HomeFragmentTopic.requestCodeForBack);
                }

            }
        });
        // The header is inflated without a parent and added to the adapter; every header view
        // below is looked up inside it, not in the fragment layout.
        headView = View.inflate(getActivity(), R.layout.home_all_head_item, null);
        mHomeFraAllAdapter.addHeaderView(headView);
        tv_all_dynamic = (TextView) headView.findViewById(R.id.tv_all_dynamic);

        ImageView pull_down_img = (ImageView) headView.findViewById(R.id.pull_down_img);
        ImageView decorate_strategy_img = (ImageView) headView.findViewById(R.id.decorate_strategy_img);
        ImageView experience_img = (ImageView) headView.findViewById(R.id.experience_img);

        banner = (ConvenientBanner) headView.findViewById(R.id.banner);

        pull_down_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the pull-down image toggles the dropdown; showing it dims the window to
                // 0.9 alpha, and the dismiss listener set in pulldownPop restores 1.
                if (pop.isShowing()) {
                    pop.dismiss();
                } else {
                    pop.showAsDropDown(getActivity().findViewById(R.id.pull_down_img), 10000, 0);
                    setBackgroundAlpha(0.9f);
                }
            }
        });
        decorate_strategy_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both shortcuts open HomeExperienceAct and differ only in the articleType extra.
                startActivity(new Intent(getActivity(), HomeExperienceAct.class).putExtra("articleType", "DECORATIVE_GUIDE"));
            }
        });
        experience_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), HomeExperienceAct.class).putExtra("articleType", "EXPERIENCE"));
            }
        });


        fragment_all_list.setAdapter(mHomeFraAllAdapter);
        home_fra_all_refreshLayout.setOnRefreshListener(new OnRefreshListener() {//下拉刷新
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                onRefreshs();
            }
        });
        home_fra_all_refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {//上拉加载
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The load-more indicator closes after 2000 ms whatever the request does.
                home_fra_all_refreshLayout.finishLoadmore(2000);
                // Paging needs a last item as cursor, so an empty list requests nothing. With 15
                // rows loaded, the feedId of mData.get(14) is sent with ConstantPage.PREVIOUS;
                // flag stays false, so the page is appended.
                if (mData.size() != 0) {
                    if (tv_all_dynamic.getText().toString().trim().equals(getActivity().getString(R.string.all_dynamic))) {
                        mPresenter.getAll(mData.get(mData.size() - 1).getContent().getFeedId(), ConstantPage.PREVIOUS, 15L, "", "", 0L);
                    } else if (tv_all_dynamic.getText().toString().trim().equals(getActivity().getString(R.string.mine_follow))) {
                        mPresenter.getFolloweFeed(mData.get(mData.size() - 1).getContent().getFeedId(), ConstantPage.PREVIOUS, 15L, "", "", 0L);
                    } else if (tv_all_dynamic.getText().toString().trim().equals(getActivity().getString(R.string.recommend))) {
                        mPresenter.getAll(mData.get(mData.size() - 1).getContent().getFeedId(), ConstantPage.PREVIOUS, 15L, "", "", 1L);
                    }
                }

            }
        });
    }

    /**
     * Set just before asking for a first page of getAll or of the follow feed, so that returnAll
     * or returnFollowFeed clears the old list before appending. Load-more leaves it false, so
     * pages append.
     */
    boolean flag = false;

    /**
     * Scrolls to the top, shows the refresh animation and re-requests the first page of the
     * current mode with flag set, so the reply replaces the list.
     */
    public void onRefreshs() {
        fragment_all_list.scrollToPosition(0);
        home_fra_all_refreshLayout.finishRefresh(2000);
        home_fra_all_refreshLayout.autoRefresh();
        // flag is set along with each request so that returnAll or returnFollowFeed sees it when
        // the page arrives.
        if (tv_all_dynamic.getText().toString().trim().equals(getActivity().getString(R.string.all_dynamic))) {
            flag = true;
            mPresenter.getAll("", "", 15L, "", "", 0L);
        } else if (tv_all_dynamic.getText().toString().trim().equals(getActivity().getString(R.string.mine_follow))) {
            flag = true;
            mPresenter.getFolloweFeed("", "", 15L, "", "", 0L);
        } else if (tv_all_dynamic.getText().toString().trim().equals(getActivity().getString(R.string.recommend))) {
            flag = true;
            mPresenter.getAll("", "", 15L, "", "", 1L);
        }
    }

    //下拉列表
    private void pulldownPop() {

        // The popup sizes to its content, and the BitmapDrawable over a null bitmap gives it an
        // empty background, used together with outside touch so a tap outside the popup can
        // dismiss it.
        View inflater = View.inflate(getActivity(), R.layout.pulldown_pop, null);
        pop.setContentView(inflater);
        pop.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setTouchable(true);
        pop.setOutsideTouchable(true);
        pop.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        pop.setContentView(inflater);

        // The three options share one pattern: highlight the chosen text with textColor_3d, dim
        // the others with textColor_a1, copy its text into the header label so later refresh and
        // load-more follow the new mode, fetch a first page with flag set, and close the popup.
        final TextView all_dynamic = (TextView) inflater.findViewById(R.id.pull_down_all_dynamic);
        final TextView mineFollow = (TextView) inflater.findViewById(R.id.pull_down_mineFollow);
        final TextView recommend = (TextView) inflater.findViewById(R.id.pull_down_recommend);
        all_dynamic.setOnClickListener(new View.OnClickListener() {//全部动态

            @Override
            public void onClick(View v) {
                all_dynamic.setTextColor(getResources().getColor(R.color.textColor_3d));
                mineFollow.setTextColor(getResources().getColor(R.color.textColor_a1));
                recommend.setTextColor(getResources().getColor(R.color.textColor_a1));
                tv_all_dynamic.setText(all_dynamic.getText().toString().trim());
                mPresenter.getAll("", "", 15L, "", "", 0L);
                flag = true;
                pop.dismiss();
            }
        });
        mineFollow.setOnClickListener(new View.OnClickListener() {//我的关注

            @Override
            public void onClick(View v) {
                mineFollow.setTextColor(getResources().getColor(R.color.textColor_3d));
                all_dynamic.setTextColor(getResources().getColor(R.color.textColor_a1));
                recommend.setTextColor(getResources().getColor(R.color.textColor_a1));
                tv_all_dynamic.setText(mineFollow.getText().toString().trim());
                flag = true;
                mPresenter.getFolloweFeed("", "", 15L, "", "", 0L);
                pop.dismiss();
            }

        });
        recommend.setOnClickListener(new View.OnClickListener() {//系统推荐

            @Override
            public void onClick(View v) {
                recommend.setTextColor(getResources().getColor(R.color.textColor_3d));
                mineFollow.setTextColor(getResources().getColor(R.color.textColor_a1));
                all_dynamic.setTextColor(getResources().getColor(R.color.textColor_a1));
                tv_all_dynamic.setText(recommend.getText().toString().trim());
                mPresenter.getAll("", "", 15L, "", "", 1L);
                flag = true;
                pop.dismiss();
            }

        });

        // Every dismissal, whether by option click, toggle or outside tap, restores full window
        // alpha.
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });

    }


    @Override
    public void returnAll(List<AllEntity> result) {
        // A first page clears the old rows and notifies at once, so stale rows disappear even when
        // the new page is empty.
        if (flag) {
            mData.clear();
            flag = false;
            mHomeFraAllAdapter.notifyDataSetChanged();
        }

        // An empty page adds nothing.
        if (result.size() != 0) {
            for (int i = 0; i < result.size(); i++) {
                // View types follow the feed type: HOUSE_TOPIC gives 1, HOUSE_PICTURE gives 2,
                // HOUSE_LAYOUT gives 3, and any other type keeps the item's existing type; a page
                // of a topic and a layout becomes types 1 and 3.
                if (result.get(i).getContent().getFeedType().equals(FeedType.HOUSE_TOPIC)) {
                    result.get(i).setItemType(1);
                } else if (result.get(i).getContent().getFeedType().equals(FeedType.HOUSE_PICTURE)) {
                    result.get(i).setItemType(2);
                } else if (result.get(i).getContent().getFeedType().equals(FeedType.HOUSE_LAYOUT)) {
                    result.get(i).setItemType(3);
                }
            }
            mData.addAll(result);
            mHomeFraAllAdapter.notifyDataSetChanged();
        }


    }

    @Override
    public void returnAllFail(String msg) {
        // Clearing flag on failure keeps a later load-more page from being taken for a first page
        // and wiping the list.
        flag = false;
    }

    /**
     * A first page of the follow feed (flag set) replaces the list; a load-more page is appended
     * without duplicates.
     */
    @Override
    public void returnFollowFeed(List<AllEntity> result) {
        if (flag) {
            mData.clear();
            flag = false;
        }
        // Unlike returnAll, this notifies whether or not the list was cleared.
        mHomeFraAllAdapter.notifyDataSetChanged();
        if (result.size() != 0) {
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
            // The merged rows are copied, then mData is cleared and refilled with the result of
            // removeDuplicateList, so the adapter keeps the same list instance.
            List<AllEntity> list = new ArrayList<>(mData);
            mData.clear();
            mData.addAll(CollectionUtils.removeDuplicateList(list));
            mHomeFraAllAdapter.notifyDataSetChanged();
        }


    }

    @Override
    public void returnFollowFeedFail(String msg) {
        flag = false;
    }

    @Override
    public void returnBanner(final List<BannerList> list) {
        if (list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                // Each banner's cover file URL becomes one page image.
                imgs.add(list.get(i).getCover().getFileUrl());
            }
            // A single image stops looping; two or more turn automatically every 3000 ms.
            if (imgs.size() == 1) {
                banner.setCanLoop(false);
            } else {
                banner.startTurning(3000);
            }

            // Each page is a NetImageHolderView2 over one URL from imgs.
            banner.setPages(new CBViewHolderCreator<NetImageHolderView2>() {
                @Override
                public NetImageHolderView2 createHolder() {
                    return new NetImageHolderView2();
                }
            }, imgs)
                    //设置指示器的样式
                    .setPageIndicator(new int[]{R.drawable.banner_point1, R.drawable.banner_point2})
                            //设置指示器的方向
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);

            banner.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // An article id opens ArticleDetailAct; otherwise a feed id opens the detail
                    // screen for its feed type (picture, topic or whole-house layout), and a
                    // banner with neither, or with another feed type, does nothing. position
                    // indexes list, in whose order imgs was built.
                    if (list.get(position).getArticleId() != null) {
                        startActivity(new Intent().setClass(getActivity(), ArticleDetailAct.class)
                                .putExtra("articleId", list.get(position).getArticleId())
                                .putExtra("articleTitle", list.get(position).getArticleTitle()));
                    } else if (list.get(position).getFeedId() != null) {
                        if(list.get(position).getFeedType().equals(FeedType.HOUSE_PICTURE)){
                            startActivity(new Intent().setClass(getActivity(), LookMapDetailAct.class)
                                    .putExtras(LookMapDetailAct.createBundle(new LookMapDetailAct.StartParams(list.get(position).getFeedId(),list.get(position).getFeedType(), null, null)))
                            );
                        }else if(list.get(position).getFeedType().equals(FeedType.HOUSE_TOPIC)){
                            startActivity(new Intent().setClass(getActivity(), TopicDetailAct.class)
                                    .putExtras(TopicDetailAct.createBundle(new TopicDetailAct.StartParams(list.get(position).getFeedId(),list.get(position).getFeedType(), null, null)))
                            );
                        }else if(list.get(position).getFeedType().equals(FeedType.HOUSE_LAYOUT)){
                            startActivity(new Intent().setClass(getActivity(), TheWholeHouseDetailAct.class)
                                    .putExtras(TheWholeHouseDetailAct.createBundle(new TheWholeHouseDetailAct.StartParams(list.get(position).getFeedId(),list.get(position).getFeedType(), null, null)))
                            );
                        }
                    }


                }
            });

        }

        mHomeFraAllAdapter.notifyDataSetChanged();
    }

    @Override
    public void returnBannerFail(String msg) {

    }

    @Override
    public void returnflushSucceed(AllEntity result) {
        // A re-fetched feed gets its view type by the same mapping as a page, then replaces every
        // adapter row with the same feedId through setData.
        if (result.getContent().getFeedType().equals(FeedType.HOUSE_TOPIC)) {
            result.setItemType(1);

        } else if (result.getContent().getFeedType().equals(FeedType.HOUSE_PICTURE)) {
            result.setItemType(2);

        } else if (result.getContent().getFeedType().equals(FeedType.HOUSE_LAYOUT)) {
            result.setItemType(3);

        }
        for (int i = 0; i < mHomeFraAllAdapter.getData().size(); i++) {
            if (mHomeFraAllAdapter.getData().get(i).getContent().getFeedId().equals( result.getContent().getFeedId())) {
                mHomeFraAllAdapter.setData(i,result);
            }
        }


    }

    @Override
    public void returnflushFail(String msg) {

    }

    @Override
    public void returnLikesSucceed(AddLike result) {
        // Only the first row whose feedId equals the like's target is updated: count plus one,
        // status on, and the new likeId stored so a later unlike result can find the row.
        for (int i = 0; i < mHomeFraAllAdapter.getData().size(); i++) {
            if (mData.get(i).getContent().getFeedId().equals(result.getTargetId())) {
                mData.get(i).getStatistics().setLikeCount(mData.get(i).getStatistics().getLikeCount() + 1);
                mData.get(i).getStatistics().setLikeId(result.getLikeId());
                mData.get(i).getStatistics().setLikeStatus(true);
                break;
            }
        }
        mHomeFraAllAdapter.notifyDataSetChanged();
    }

    @Override
    public void returndelLikesSucceed(String likeId) {
       // Unlike results are matched by likeId, skipping rows that have none; the first match loses
       // one like and its status is cleared.
       for (int i=0;i<mHomeFraAllAdapter.getData().size();i++){
           if (mData.get(i).getStatistics().getLikeId()!=null&&mData.get(i).getStatistics().getLikeId().equals(likeId)){
               mData.get(i).getStatistics().setLikeCount(mData.get(i).getStatistics().getLikeCount()-1);
               mData.get(i).getStatistics().setLikeStatus(false);
               break;
           }
       }
        mHomeFraAllAdapter.notifyDataSetChanged();

    }

    @Override
    public void returnAddFavorSucceed(AddFavor result) {
        // Same first-match update as a like: favorite count plus one, status on, favoriteId kept
        // for the later removal.
        for (int i = 0; i < mHomeFraAllAdapter.getData().size(); i++) {
            if (mData.get(i).getContent().getFeedId().equals(result.getTargetId())) {//喜欢加一
                mData.get(i).getStatistics().setFavoriteCount(mData.get(i).getStatistics().getFavoriteCount() + 1);
                mData.get(i).getStatistics().setFavoriteStatus(true);
                mData.get(i).getStatistics().setFavoriteId(result.getFavoriteId());
                break;
            }
        }
        mHomeFraAllAdapter.notifyDataSetChanged();
    }

    @Override
    public void returnDelFavorSucceed(String favId) {
        // Favorite removal is matched by favoriteId; the first match loses one favorite and its
        // status is cleared.
        for (int i=0;i<mHomeFraAllAdapter.getData().size();i++){
            if (mData.get(i).getStatistics().getFavoriteId()!=null&&mData.get(i).getStatistics().getFavoriteId().equals(favId)){
                mData.get(i).getStatistics().setFavoriteCount(mData.get(i).getStatistics().getFavoriteCount()-1);
                mData.get(i).getStatistics().setFavoriteStatus(false);
                mData.get(i).getStatistics().setFavoriteId(favId);
                break;
            }
        }
        mHomeFraAllAdapter.notifyDataSetChanged();
    }

    @Override
    public void returnFavorList(MyFavor result) {

    }

    /**
     * The parent fragment must be a HomeFragment, whose ifRead is called; any other parent type
     * makes the cast throw ClassCastException.
     */
    @Override
    public void returnPushMessagesList() {
        ((HomeFragment) getParentFragment()).ifRead();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onRxBusEventReceive(BaseEvent event) throws Exception {
        // A new comment on a listed feed re-fetches that one feed, with the reply arriving in
        // returnflushSucceed; only the first match sends a request, and feeds not in the list are
        // ignored.
        if (event instanceof BaseEventComment) {
            if (event instanceof EventCommentCreate) {
                EventCommentCreate eventCommentCreate = (EventCommentCreate) event;

                for (int i = 0; i < mData.size(); i++) {
                    if (eventCommentCreate.getFeedId().equals(mData.get(i).getContent().getFeedId())) {
                        mPresenter.flushFeed(eventCommentCreate.getFeedId());
                        return;
                    }
                }
            }
        } else if (event instanceof EventFeedModify) {
            EventFeedModify eventFeedModify = (EventFeedModify) event;
            for (int i = 0; i < mData.size(); i++) {
                // For a listed feed, UPDATE reloads the list through the layout's refresh, while
                // DELETE removes that row and notifies the adapter.
                if (eventFeedModify.getFeedId().equals(mData.get(i).getContent().getFeedId())) {
                    //在这里对集合里的数据进行更改
                    if (eventFeedModify.getOperationType().equals(OperationType.UPDATE)) {//动态修改 刷新全部
                        home_fra_all_refreshLayout.autoRefresh();

                    } else if (eventFeedModify.getOperationType().equals(OperationType.DELETE)) {//动态删除 移除数据 刷新
                        mData.remove(i);
                        mHomeFraAllAdapter.notifyDataSetChanged();
                    }
                }
            }

        } else if (event instanceof EventFeedCreate) {
            // A newly created feed reloads the list through the layout's refresh, whatever its
            // feed id.
            home_fra_all_refreshLayout.autoRefresh();

        }
    }
}
