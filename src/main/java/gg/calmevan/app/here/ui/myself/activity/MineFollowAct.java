/*
 * Shows a paged follow list: the "userId" extra selects getUserFollowList, and a missing extras
 * bundle selects getFollowList. initView prepares mData and a vertical LinearLayoutManager;
 * initPresenter issues the page-0 request, wraps the same mData in MineFollowAdapter and attaches
 * refresh and load-more listeners. Those listeners reset or advance page before requesting again.
 * Follow responses rebuild or extend mData by page, and follow failures step page back.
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
import gg.calmevan.app.here.ui.myself.adapter.MineFollowAdapter;
import gg.calmevan.app.here.ui.myself.contract.FansListContract;
import gg.calmevan.app.here.ui.myself.presenter.FansListPresenter;

import java.util.ArrayList;
import java.util.List;

public class MineFollowAct extends BaseActivity<FansListPresenter> implements FansListContract.View {
    /**
     * Not private, because MineFollowAct$$ViewBinder writes these fields directly.
     */
    @Bind(R.id.title_bar)
    SimpleTitleBar title_bar;
    @Bind(R.id.mine_follow_list)
    RecyclerView mine_follow_list;
    @Bind(R.id.follow_refreshLayout)
    SmartRefreshLayout follow_refreshLayout;
    @Bind(R.id.empty_pic)
    FrameLayout empty_pic;
    private MineFollowAdapter mMineFollowAdapter;
    /**
     * Filled in place by the callbacks and read by mMineFollowAdapter, so it is cleared and
     * appended to rather than reassigned.
     */
    List<FansList.ContentBean> mData;
    /**
     * Zero-based page of the latest request; the callbacks treat 0 as a fresh first page.
     */
    private int page=0;
    private int size=15;
    /**
     * When non-null, refresh and load-more request this user's follow list.
     */
    private String userId;
    private String userName;
    @Override
    public void returnFansList(FansList list) {

    }

    @Override
    public void returnFansListFail(String msg) {

    }

    @Override
    public void returnFollowList(FansList list) {
        // The first page replaces the contents of mData; later pages are added to it.
        if (page==0){
            mData.clear();
        }
        if (list!=null){
            mData.addAll(list.getContent());
            mMineFollowAdapter.notifyDataSetChanged();
        }
        // A null first page leaves mData empty after the clear, so it also shows the empty view.
        if(mData.size()==0){
            follow_refreshLayout.setVisibility(View.GONE);
            empty_pic.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void returnFollowListFail(String msg) {
        // Takes back onLoadmore's increment: if page 4 fails, page returns to 3 and the next
        // load-more requests 4 again. A failed page 0 leaves page at 0.
        if (page>0){
            page--;
        }
    }

    @Override
    public void returnUserFansList(FansList list) {

    }

    @Override
    public void returnUserFansListFail(String msg) {

    }

    @Override
    public void returnUserFollowList(FansList list) {
        // Same clear-or-append rule as returnFollowList, used for requests made with a userId.
        if (page==0){
            mData.clear();
        }
        if (list!=null){
            mData.addAll(list.getContent());
            mMineFollowAdapter.notifyDataSetChanged();
        }
        if(mData.size()==0){
            follow_refreshLayout.setVisibility(View.GONE);
            empty_pic.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void returnUserFollowListFail(String msg) {
        if (page>0){
            page--;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_follow_list;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        title_bar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MineFollowAct.this.finish();
            }
        });
        // Must exist before initPresenter hands it to MineFollowAdapter.
        mData=new ArrayList<>();

        mine_follow_list.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initPresenter() {
        // Registers the view before the first request. The adapter the callbacks notify is only
        // assigned after that request is sent, so a response must not arrive before this method
        // ends.
        mPresenter.setView(this);
        if (getIntent().getExtras()!=null){
            userId = getIntent().getExtras().getString("userId");
            userName = getIntent().getExtras().getString("userName");
            mPresenter.getUserFollowList(userId, page, size, null);
        }else{
            mPresenter.getFollowList(page, size, null);
        }
        if (!Tools.isEmpty(userName)) {
            // The title changes only for a non-empty userName, which requires intent extras.
            title_bar.setTitle(userName+"的关注");
        }

        mMineFollowAdapter = new MineFollowAdapter(mContext,mData);
        mine_follow_list.setAdapter(mMineFollowAdapter);
        follow_refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The 2000 ms close delay is fixed when refreshing starts and does not depend on
                // the response.
                follow_refreshLayout.finishRefresh(2000);
                page=0;
                if(userId!=null){
                    mPresenter.getUserFollowList(userId, page, size, null);
                }else{
                    mPresenter.getFollowList(page, size, null);
                }

            }
        });
        follow_refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                follow_refreshLayout.finishLoadmore(2000);
                // Advanced first so the response is appended after the existing items.
                page++;
                if(userId!=null){
                    mPresenter.getUserFollowList(userId, page, size, null);
                }else{
                    mPresenter.getFollowList(page, size, null);
                }
            }
        });

    }


}
