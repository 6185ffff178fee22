/*
 * Shows house-layout feeds in a list, either the user's favorites or a topic feed, with
 * pull-to-refresh, paging and a drop-down filter popup. initView creates the lists and popup that
 * initPresenter then uses: it picks the mode from the 'type' argument, sends the first request,
 * installs the matching adapter and wires refresh and load-more. The presenter answers through
 * returnFavorList or returnTopicList, which read the shared page counter to replace or append.
 * Each of those two notifies only the adapter built for its own mode.
 */
package gg.calmevan.app.here.ui.home;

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
import android.widget.Toast;

import butterknife.Bind;

import cn.alrelio.app.base.base.BaseFragment;
import cn.alrelio.app.base.utils.CollectionUtils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import gg.calmevan.app.here.R;
import gg.calmevan.app.here.data.entity.AddFavor;
import gg.calmevan.app.here.data.entity.AddLike;
import gg.calmevan.app.here.data.entity.AllEntity;
import gg.calmevan.app.here.data.entity.MyFavor;
import gg.calmevan.app.here.data.entity.base.FeedType;
import gg.calmevan.app.here.iface.ICallback;
import gg.calmevan.app.here.ui.contact.ConstantPage;
import gg.calmevan.app.here.ui.home.adapter.FavorFraTheWholeHouseAdapter;
import gg.calmevan.app.here.ui.home.adapter.HomeFraAllAdapter;
import gg.calmevan.app.here.ui.home.adapter.HomeFraTheWholeHouseAdapter;
import gg.calmevan.app.here.ui.myself.contract.MyFavorContract;
import gg.calmevan.app.here.ui.myself.presenter.MyFavorPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Callbacks other than returnFavorList and returnTopicList are empty, so failures and like or
 * favor results change nothing here.
 */
public class HomeFragmentTheWholeHouse extends BaseFragment<MyFavorPresenter> implements MyFavorContract.View {


    @Bind(R.id.home_fra_all_refreshLayout)
    SmartRefreshLayout theWholeHouse_fra_refreshLayout;
    @Bind(R.id.fragment_all_list)
    RecyclerView fragment_all_list;
    /**
     * Exactly one of these two adapters is built: the topic adapter when type is not 1, and the
     * favorite adapter when type is 1; the other stays null.
     */
    private HomeFraTheWholeHouseAdapter mHomeFraTheWholeHouseAdapter;
    private FavorFraTheWholeHouseAdapter mFavorFraTheWholeHouseAdapter;
    /**
     * Shared with the topic adapter, as mFavorList is with the favorite adapter; the return
     * callbacks change them in place and notify.
     */
    private List<AllEntity> mData;
    private List<MyFavor.ContentBeanX> mFavorList;
    /**
     * Stays 0 unless the argument is nonzero; adapter choice, refresh and load-more each compare
     * it with 1.
     */
    private int type;
    PopupWindow pop;
    /**
     * 0 means the next result replaces the list; refresh resets it and load-more raises it. Only
     * favorite requests send it.
     */
    private int page = 0;
    private int size = 15;

    @Override
    protected int getLayoutId() {
        return R.layout.home_fragment_all;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        mData = new ArrayList<>();
        mFavorList = new ArrayList<>();
        fragment_all_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        pop = new PopupWindow();
        // pulldownPop configures pop, so pop is created first.
        pulldownPop();
    }

    @Override
    public void initPresenter() {
        mPresenter.setView(HomeFragmentTheWholeHouse.this);

        // A missing 'type' key reads as 0, which is the topic branch; any other value requests
        // favorites.
        if (getArguments().getInt("type") != 0) {
            type = getArguments().getInt("type");
            mPresenter.getFavorList(FeedType.HOUSE_LAYOUT, page, size, null);
        } else {
            mPresenter.getTopic("", "", 15l, FeedType.HOUSE_LAYOUT, "", 0l);
        }

        // Example: type 1 loads favorites into the favorite adapter; type 0 loads topics into the
        // topic adapter with its header; type 2 requests favorites but installs the topic adapter.
        if (type == 1) {
            mFavorFraTheWholeHouseAdapter = new FavorFraTheWholeHouseAdapter(getActivity(), mFavorList);
            fragment_all_list.setAdapter(mFavorFraTheWholeHouseAdapter);
        } else {


            mHomeFraTheWholeHouseAdapter = new HomeFraTheWholeHouseAdapter(getActivity(), mData, new ICallback() {
                @Override
                public void onCallback(Object... objects) {

                    // == compares references, so a branch matches only when the adapter passes
                    // these same constant objects; each branch reads objects[1] and does nothing
                    // else.
                    if ((String) objects[0] == HomeFraAllAdapter.SCAN) {
                        String s = (String) objects[1];
                    } else if ((String) objects[0] == HomeFraAllAdapter.LIKES) {
                        String s = (String) objects[1];
                    } else if ((String) objects[0] == HomeFraAllAdapter.FAVOR) {
                        String s = (String) objects[1];
                    } else if ((String) objects[0] == HomeFraAllAdapter.COMMENT) {
                        String s = (String) objects[1];
                    }
                }
            });
            // The header holds pull_down_img, whose click opens or closes the popup; it is added
            // before the adapter goes on the list.
            View view = View.inflate(getActivity(), R.layout.home_all_head_item2, null);
            mHomeFraTheWholeHouseAdapter.addHeaderView(view);
            ImageView pull_down_img = (ImageView) view.findViewById(R.id.pull_down_img);
            pull_down_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (pop.isShowing()) {
                        pop.dismiss();
                    } else {
                        // The anchor is looked up in the activity rather than taken from this
                        // header; showing dims the window to 0.9, which the dismiss listener
                        // undoes.
                        pop.showAsDropDown(getActivity().findViewById(R.id.pull_down_img), 10000, 0);
                        setBackgroundAlpha(0.9f);
                    }
                }
            });

            fragment_all_list.setAdapter(mHomeFraTheWholeHouseAdapter);

        }
        theWholeHouse_fra_refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The delay only postpones the end of the animation; the reload below is sent at
                // once, and page 0 makes its result replace the list.
                theWholeHouse_fra_refreshLayout.finishRefresh(2000);
                page = 0;

                if (type == 1) {
                    mPresenter.getFavorList(FeedType.HOUSE_LAYOUT, page, size, null);
                } else {
                    // Topic refresh repeats the first request, with no feedId cursor.
                    mPresenter.getTopic("", "", 15l, FeedType.HOUSE_LAYOUT, "", 0l);
                }
            }
        });

        // page increments before the request, so the first load-more asks for page 1. In topic
        // mode the last item's feedId goes as the cursor with "PREVIOUS". That request is skipped
        // while mData is empty, but page still increments.
        theWholeHouse_fra_refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                theWholeHouse_fra_refreshLayout.finishLoadmore(2000);
                page++;

                if (type == 1) {
                    mPresenter.getFavorList(FeedType.HOUSE_LAYOUT, page, size, null);
                } else if (mData.size() != 0) {
                    mPresenter.getTopic(mData.get(mData.size() - 1).getContent().getFeedId(), ConstantPage.PREVIOUS, 15l, FeedType.HOUSE_LAYOUT, "", 0l);
                }


            }
        });
    }


    /**
     * Same popup as the look-map fragment: each of three options toasts its text, highlights
     * itself in textColor_3d and the other two in textColor_a1, and closes the popup; the choice
     * is not sent to any request.
     */
    private void pulldownPop() {
        View inflater = View.inflate(getActivity(), R.layout.pulldown_pop, null);
        pop.setContentView(inflater);
        pop.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setTouchable(true);
        pop.setOutsideTouchable(true);
        // Together with outside-touchable, this background lets a tap outside the popup dismiss
        // it.
        pop.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        pop.setContentView(inflater);
        final TextView all_dynamic = (TextView) inflater.findViewById(R.id.pull_down_all_dynamic);
        final TextView mineFollow = (TextView) inflater.findViewById(R.id.pull_down_mineFollow);
        final TextView recommend = (TextView) inflater.findViewById(R.id.pull_down_recommend);
        all_dynamic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getActivity(), "选择了" + all_dynamic.getText().toString().trim(), Toast.LENGTH_SHORT).show();
                all_dynamic.setTextColor(getResources().getColor(R.color.textColor_3d));
                mineFollow.setTextColor(getResources().getColor(R.color.textColor_a1));
                recommend.setTextColor(getResources().getColor(R.color.textColor_a1));
                pop.dismiss();
            }
        });
        mineFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getActivity(), "选择了" + mineFollow.getText().toString().trim(), Toast.LENGTH_SHORT).show();
                mineFollow.setTextColor(getResources().getColor(R.color.textColor_3d));
                all_dynamic.setTextColor(getResources().getColor(R.color.textColor_a1));
                recommend.setTextColor(getResources().getColor(R.color.textColor_a1));
                pop.dismiss();
            }
        });
        recommend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getActivity(), "选择了" + recommend.getText().toString().trim(), Toast.LENGTH_SHORT).show();
                recommend.setTextColor(getResources().getColor(R.color.textColor_3d));
                mineFollow.setTextColor(getResources().getColor(R.color.textColor_a1));
                all_dynamic.setTextColor(getResources().getColor(R.color.textColor_a1));
                pop.dismiss();
            }
        });
        // Every dismissal, by option or outside tap, restores full alpha.
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
    }

    @Override
    public void returnFavorList(MyFavor result) {
        // Each item is marked item type 1 first. A refresh replaces the list and each later page
        // is appended without its duplicates. mFavorFraTheWholeHouseAdapter exists only when type
        // is 1, and an empty content list changes nothing.
        if (result.getContent().size() != 0) {
            for (int i = 0; i < result.getContent().size(); i++) {
                result.getContent().get(i).setItemType(1);
            }
            // Example: refresh sets page 0, so the result clears and refills the list; one
            // load-more makes page 1, and its result is appended after those rows.
            if (page == 0) {
                mFavorList.clear();
            }
            mFavorList.addAll(CollectionUtils.removeDuplicateList(result.getContent()));
            mFavorFraTheWholeHouseAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Same steps as returnFavorList, for mData. mHomeFraTheWholeHouseAdapter exists only when
     * type is not 1.
     */
    @Override
    public void returnTopicList(List<AllEntity> result) {
        if (result.size() != 0) {
            for (int i = 0; i < result.size(); i++) {
                result.get(i).setItemType(1);
            }
            // page is shared with favorite mode, and in topic mode it only picks clear or append,
            // since getTopic pages by feedId.
            if (page == 0) {
                mData.clear();
            }
            mData.addAll(CollectionUtils.removeDuplicateList(result));
            mHomeFraTheWholeHouseAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Failure is ignored and page is not rolled back, so after a failed load-more page stays
     * raised.
     */
    @Override
    public void returnTopicListFail(String msg) {

    }

    /**
     * Unlike the look-map fragment, a successful like shows no toast here.
     */
    @Override
    public void returnLikesSucceed(AddLike result) {

    }

    @Override
    public void returnLikesFail(String msg) {

    }

    @Override
    public void returndelLikesSucceed(String result) {

    }

    @Override
    public void returndelLikesFail(String msg) {

    }

    @Override
    public void returnflushSucceed(AllEntity result) {

    }

    @Override
    public void returnflushFail(String msg) {

    }

    @Override
    public void returnAddFavorSucceed(AddFavor result) {

    }

    @Override
    public void returnDelFavorSucceed(String likeId) {

    }
}
