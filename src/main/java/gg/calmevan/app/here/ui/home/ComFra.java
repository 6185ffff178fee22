/*
 * Shows a paged, pull-to-refresh list of strategy articles for one tag and type taken from the
 * fragment arguments. initView requests page 0 through the presenter, then sets up the adapter and
 * the refresh and load-more listeners, which request further pages. The presenter answers through
 * returnTagContent or returnTagContentFail. The ifClear flag and the currentPage counter are
 * shared between the requesting side and these callbacks, so a refresh replaces the rows and a
 * failed load-more gives its page number back.
 */
package gg.calmevan.app.here.ui.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import cn.alrelio.app.base.base.BaseFragment;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import gg.calmevan.app.here.R;
import gg.calmevan.app.here.ui.home.adapter.DecorateStrategyAdapter;
import gg.calmevan.app.here.ui.home.bean.DecorateStrategyTagContent;
import gg.calmevan.app.here.ui.home.contract.DecorateStrategyContract;
import gg.calmevan.app.here.ui.home.presenter.DecorateStrategyPresenter;

import java.util.ArrayList;

public class ComFra extends BaseFragment<DecorateStrategyPresenter> implements DecorateStrategyContract.View {
    @Bind(R.id.home_fra_all_refreshLayout)
    SmartRefreshLayout comFraRefreshLayout;
    @Bind(R.id.frag_home_exp)
    RecyclerView homeExpRV;
    private DecorateStrategyAdapter mAdapter;
    public static String INTENT_INT_INDEX = "INTENT_INT_INDEX";
    /**
     * 如果是true需要清空已经有的数据，刷新
     */
    boolean ifClear = false;
    String articleTagId;
    String articleType;
    /**
     * Zero-based page of the latest request; it is sent to the presenter as a string.
     */
    int currentPage = 0;
    int index;
    @Override
    public int getLayoutId() {
        return R.layout.fra_decorate_strategy;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // The fragment must be created with an arguments Bundle; articleType must be present
        // because returnTagContent calls equals on it.
        index = getArguments().getInt(INTENT_INT_INDEX);
        articleTagId = getArguments().getString("ARTICLE_TAG_ID");
        articleType = getArguments().getString("ARTICLE_TYPE");
        // The first page is requested without setting ifClear, so its rows are appended to the
        // empty list.
        mPresenter.getTagContent(articleType,articleTagId,"0");
        ArrayList<DecorateStrategyTagContent.ContentBean> mData = new ArrayList<>();
        mAdapter = new DecorateStrategyAdapter(getActivity(),mData);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        homeExpRV.setLayoutManager(layoutManager);
        homeExpRV.setAdapter(mAdapter);
        comFraRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                onRefreshs();
            }
        });
        comFraRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The footer is closed after a 2000 ms delay, whatever the request returns.
                comFraRefreshLayout.finishLoadmore(2000);
                // Incremented before the request, e.g. from page 0 the first load-more asks for
                // "1".
                currentPage++;
                mPresenter.getTagContent(articleType,articleTagId,currentPage + "");
            }
        });
    }

    /**下拉刷新*/
    private void onRefreshs() {
        comFraRefreshLayout.finishRefresh(2000);
        // Marks the next successful response as a replacement: returnTagContent will clear the
        // rows and reset currentPage.
        ifClear = true;
        mPresenter.getTagContent(articleType,articleTagId,"0");
    }

    @Override
    public void initPresenter() {
        mPresenter.setView(this);
    }

    @Override
    public void returnTagContent(DecorateStrategyTagContent result) {
        // Each row gets item type 1 when articleType is DECORATION_PROCESS and 2 otherwise, before
        // the rows reach the adapter.
        for (int i = 0; i < result.getContent().size(); i++) {
            if (articleType.equals("DECORATION_PROCESS")){
                result.getContent().get(i).setItemType(1);
            }else {
                result.getContent().get(i).setItemType(2);
            }

        }
        // Clearing comes after tagging and before addData, so a refresh result replaces the old
        // rows; resetting currentPage makes the next load-more ask for page 1.
        if (ifClear){
            mAdapter.getData().clear();
            currentPage = 0;
            ifClear = false;
        }
        mAdapter.addData(result.getContent());
    }

    @Override
    public void returnTagContentFail(String msg) {
        // A failed refresh only drops the flag and keeps the old rows; a failed load-more steps
        // back, e.g. from 3 to 2, so the next load-more asks for page 3 again.
        if (ifClear) {
            ifClear = false;
        } else if (currentPage > 0) {
            currentPage--;
        }
    }
}
