/*
 * Shows a paged fans list, fetched with getUserFansList for the "userId" extra when the intent has
 * extras, otherwise with getFansList. initView creates mData and the layout manager; initPresenter
 * then sends the page-0 request, builds the adapter over that same mData and wires pull-to-refresh
 * and load-more. Responses clear or extend mData according to page, and failures roll page back,
 * so page, mData and userId are state shared by the listeners and callbacks.
 */
package gg.calmevan.app.here.ui.myself.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;

import cn.alrelio.app.base.base.BaseActivity;
import cn.alrelio.app.common.widget.SimpleTitleBar;
import cn.alrelio.app.common.z.utils.Tools;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import gg.calmevan.app.here.R;
import gg.calmevan.app.here.data.entity.FansList;
import gg.calmevan.app.here.ui.myself.adapter.MineFansAdapter;
import gg.calmevan.app.here.ui.myself.contract.FansListContract;
import gg.calmevan.app.here.ui.myself.presenter.FansListPresenter;

import java.util.ArrayList;
import java.util.List;

public class MineFansAct extends BaseActivity<FansListPresenter> implements FansListContract.View {
    @Bind(R.id.title_bar)
    SimpleTitleBar title_bar;
    @Bind(R.id.mine_fans_list)
    RecyclerView mine_fans_list;
    @Bind(R.id.fans_refreshLayout)
    SmartRefreshLayout fans_refreshLayout;
    @Bind(R.id.empty_pic)
    FrameLayout empty_pic;
    private MineFansAdapter mMineFansAdapter;
    /**
     * Owned by the activity and shared with mMineFansAdapter, which is only notified after
     * in-place changes, so the list object must not be replaced.
     */
    List<FansList.ContentBean> mData;
    /**
     * Zero-based page sent with each request; 0 means the response replaces mData. Starting from
     * the first page, two load-mores ask for page 2.
     */
    private int page=0;
    private int size=15;
    private String userId;
    private String userName;
    int fansCount;

    @Override
    public void returnFansList(FansList list) {
        // A first-page response replaces the whole contents of mData; later pages add to it.
        if (page==0) mData.clear();
        if (list!=null){
            mData.addAll(list.getContent());
            mMineFansAdapter.notifyDataSetChanged();
        }
        // A null first-page response leaves mData empty after the clear, so it also switches to
        // the empty view.
        if(mData.size()==0){
            fans_refreshLayout.setVisibility(View.GONE);
            empty_pic.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void returnFansListFail(String msg) {
        // Undoes onLoadmore's increment so the next load-more retries that page; for example, a
        // failed page 3 leaves page at 2, while page 0 stays 0.
        if (page>0) page--;
    }

    @Override
    public void returnFollowList(FansList list) {

    }

    @Override
    public void returnFollowListFail(String msg) {

    }

    @Override
    public void returnUserFollowList(FansList list) {

    }

    @Override
    public void returnUserFollowListFail(String msg) {

    }

    @Override
    public void returnUserFansList(FansList list) {
        // Same handling as returnFansList, for requests made with a userId.
        if (page==0) mData.clear();
        if (list!=null){
            mData.addAll(list.getContent());
            mMineFansAdapter.notifyDataSetChanged();
        }
        if(mData.size()==0){
            fans_refreshLayout.setVisibility(View.GONE);
            empty_pic.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void returnUserFansListFail(String msg) {
        if (page>0) page--;
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_fans_list;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        title_bar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MineFansAct.this.finish();
            }
        });
        // Created here and passed to the adapter in initPresenter, so initView must run first.
        mData=new ArrayList<>();
        mine_fans_list.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initPresenter() {
        // The callbacks use mMineFansAdapter, which is assigned only further down, so the first
        // response must arrive after this method returns.
        mPresenter.setView(this);
        if (getIntent().getExtras() != null) {
            userId = getIntent().getExtras().getString("userId");
            userName = getIntent().getExtras().getString("userName");
            mPresenter.getUserFansList(userId, page, size, null);
        } else {
            mPresenter.getFansList(page, size, null);
        }
        // Without extras userName stays null, so the layout's own title is kept.
        if (!Tools.isEmpty(userName)) {
            title_bar.setTitle(userName + "的粉丝");
        }
        mMineFansAdapter = new MineFansAdapter(mContext,mData);
        mine_fans_list.setAdapter(mMineFansAdapter);
        fans_refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The header closes on a fixed 2000 ms delay set before the request, not when the
                // response comes in.
                fans_refreshLayout.finishRefresh(2000);
                page=0;
                if(userId!=null){
                    mPresenter.getUserFansList(userId, page, size, null);
                }else{
                    mPresenter.getFansList(page, size, null);
                }

            }
        });
        fans_refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                fans_refreshLayout.finishLoadmore(2000);
                // Raised before the request so the response appends; a failure callback lowers it
                // again.
                page++;
                if(userId!=null){
                    mPresenter.getUserFansList(userId, page, size, null);
                }else{
                    mPresenter.getFansList(page, size, null);
                }

            }
        });

    }
}
