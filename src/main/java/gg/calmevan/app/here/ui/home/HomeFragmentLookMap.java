/*
 * Shows house-picture feeds in a list with a drop-down filter popup, and turns the list's counter
 * taps into toasts. initView creates the lists and the popup, and initPresenter uses both: it
 * registers with the presenter, sends the first request, builds the adapter and wires
 * pull-to-refresh. Data comes back through returnTopicList, which appends to the list shared with
 * the adapter. Refresh and load-more only end their animations and fetch nothing.
 */
package gg.calmevan.app.here.ui.home;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import cn.alrelio.app.base.base.BaseFragment;
import cn.alrelio.app.common.utils.ToastUtils;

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
import gg.calmevan.app.here.ui.home.adapter.HomeFraLookMapAdapter;
import gg.calmevan.app.here.ui.myself.contract.MyFavorContract;
import gg.calmevan.app.here.ui.myself.presenter.MyFavorPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Of the MyFavorContract.View callbacks, only returnTopicList and returnLikesSucceed act; the rest
 * are empty, so failures pass silently.
 */
public class HomeFragmentLookMap extends BaseFragment<MyFavorPresenter> implements MyFavorContract.View {


    @Bind(R.id.home_fra_all_refreshLayout)
    SmartRefreshLayout lookMap_fra_refreshLayout;
    @Bind(R.id.fragment_all_list)
    RecyclerView fragment_all_list;
    private HomeFraLookMapAdapter mHomeFraLookMapAdapter;
    /**
     * The adapter reads this same instance, so appending to it and notifying is enough to show new
     * rows.
     */
    private List<AllEntity> lookMapList;
    private List<MyFavor.ContentBeanX> mFavorList;
    private int type;
    /**
     * Both start empty and are handed to the adapter; this class never adds to them itself.
     */
    private List<String> headList;
    private List<String> tagList;
    /**
     * One popup, built once by pulldownPop and shown or hidden by the adapter's first callback.
     */
    PopupWindow pop;
    /**
     * page is never changed here, so every favorite request asks for page 0 with 15 items.
     */
    private int page = 0;
    private int size = 15;

    @Override
    protected int getLayoutId() {
        return R.layout.home_fragment_all;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        headList = new ArrayList<>();
        tagList = new ArrayList<>();

        lookMapList = new ArrayList<>();
        fragment_all_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        pop = new PopupWindow();
        // pop must exist before pulldownPop configures it, so these two lines keep this order.
        pulldownPop();
    }

    @Override
    public void initPresenter() {
        // Registered before any request so that answers reach this fragment's return callbacks.
        mPresenter.setView(this);

        // The fragment needs arguments; a missing 'type' key reads as 0 and takes the favorite
        // branch, and only type 1 asks for topics.
        if (getArguments().getInt("type") != 1) {
            type = getArguments().getInt("type");
            mPresenter.getFavorList(FeedType.HOUSE_PICTURE, page, size, null);
        } else {
            mPresenter.getTopic("", "", 15l, FeedType.HOUSE_PICTURE, "", 0l);

        }


        // Built after the first request is sent; the first callback toggles the popup, and the
        // second reports a counter.
        mHomeFraLookMapAdapter = new HomeFraLookMapAdapter(getActivity(), headList, tagList, lookMapList, new ICallback() {
            @Override
            public void onCallback(Object... objects) {
                if (pop.isShowing()) {
                    pop.dismiss();
                } else {
                    // The anchor is looked up in the activity, and the 10000 x-offset pushes the
                    // popup toward the right edge; the 0.9 dim is undone by the dismiss listener.
                    pop.showAsDropDown(getActivity().findViewById(R.id.pull_down_img), 10000, 0);
                    setBackgroundAlpha(0.9f);
                }
            }
        }, new ICallback() {
            @Override
            public void onCallback(Object... objects) {

                // objects[0] must be an Integer code and objects[1] a String: 0, 2 and 3 toast the
                // view, favorite and comment counts, 1 reads its value and does nothing, and other
                // codes are ignored.
                if ((Integer) objects[0] == 0) {
                    String scan_num = (String) objects[1];
                    Toast.makeText(getActivity(), "浏览量为" + scan_num, Toast.LENGTH_SHORT).show();

                } else if ((Integer) objects[0] == 1) {
                    String s = (String) objects[1];

                } else if ((Integer) objects[0] == 2) {

                    String favor_num = (String) objects[1];
                    Toast.makeText(getActivity(), "收藏量为" + favor_num, Toast.LENGTH_SHORT).show();
                } else if ((Integer) objects[0] == 3) {

                    String comments_num = (String) objects[1];
                    Toast.makeText(getActivity(), "评论量为" + comments_num, Toast.LENGTH_SHORT).show();
                }
            }
        });
        fragment_all_list.setAdapter(mHomeFraLookMapAdapter);

        lookMap_fra_refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Only ends the refresh animation 2000 ms later; nothing is requested, so the list
                // is unchanged.
                lookMap_fra_refreshLayout.finishRefresh(2000);
            }
        });

        lookMap_fra_refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Same for load-more: page is not advanced and no further data is fetched.
                lookMap_fra_refreshLayout.finishLoadmore(2000);


            }
        });
    }

    /**
     * Does nothing until initPresenter has built the adapter; after that it forwards the tag and
     * redraws every row.
     */
    public void addTagVie(String tag) {
        if (mHomeFraLookMapAdapter != null) {
            mHomeFraLookMapAdapter.addTagView(tag);
            mHomeFraLookMapAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Each of the three options toasts its trimmed text, colors itself textColor_3d and the other
     * two textColor_a1, then closes the popup, so the last choice stays highlighted; the choice is
     * not passed on to any request.
     */
    private void pulldownPop() {
        View inflater = View.inflate(getActivity(), R.layout.pulldown_pop, null);
        pop.setContentView(inflater);
        pop.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setTouchable(true);
        pop.setOutsideTouchable(true);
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
        // Runs on every dismissal, by option click or outside tap, restoring full alpha after the
        // 0.9 dim.
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
    }


    /**
     * Ignores the favorite result, so this fragment shows nothing from it.
     */
    @Override
    public void returnFavorList(MyFavor result) {

    }

    @Override
    public void returnTopicList(List<AllEntity> result) {
        if (result.size() != 0) {
            lookMapList.addAll(result);
            mHomeFraLookMapAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void returnTopicListFail(String msg) {

    }

    @Override
    public void returnLikesSucceed(AddLike result) {
        // The only success shown here; the toast says a like succeeded.
        ToastUtils.showShort("点赞成功");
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
