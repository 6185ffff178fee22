/*
 * Shows the current user's messages in a list with pull-to-refresh and load-more, through
 * MyMessagesPresenter. initPresenter asks for page 0 and then creates the list and adapter. A
 * refresh resets page to 0, and a load-more increments it. Each result stores the total count in
 * ShareConfig. The callback then reads the shared page field to decide what to do: page 0 replaces
 * the list, and any later page is appended.
 */
package gg.calmevan.app.here.ui.myself.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import cn.alrelio.app.base.base.BaseFragment;
import cn.alrelio.app.base.utils.CollectionUtils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import gg.calmevan.app.here.R;
import gg.calmevan.app.here.app.ShareConfig;
import gg.calmevan.app.here.data.entity.MyMessages;
import gg.calmevan.app.here.ui.myself.adapter.AboutMeAdapter;
import gg.calmevan.app.here.ui.myself.contract.MyMessagesContract;
import gg.calmevan.app.here.ui.myself.presenter.MyMessagesPresenter;

import java.util.ArrayList;
import java.util.List;

public class AboutMeFragment extends BaseFragment<MyMessagesPresenter> implements MyMessagesContract.View {

    @Bind(R.id.about_me_refreshLayout)
    SmartRefreshLayout about_me_refreshLayout;
    @Bind(R.id.about_me_list)
    RecyclerView about_me_list;

    private AboutMeAdapter mAboutMeAdapter;
    private List<MyMessages.ContentBean> mData;
    /**
     * page is the zero-based page number and is sent to the presenter as the offset argument; size
     * is the page length. For example, the third load asks for offset 2, limit 15.
     */
    private int page = 0, size = 15;

    @Override
    protected int getLayoutId() {
        return R.layout.mine_message_about_me;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        about_me_list.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    public void initPresenter() {
        // The view must be attached before the first request so the presenter has a target to call
        // back.
        mPresenter.setView(this);

        // This request goes out before mData and the adapter are created just below. The callback
        // therefore relies on them being set by the time it runs.
        mPresenter.getMyMessagesList(page, size, null);

        mData = new ArrayList<>();
        mAboutMeAdapter = new AboutMeAdapter(getActivity(), mData);
        about_me_list.setAdapter(mAboutMeAdapter);

        about_me_refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Ends the refresh indicator after 2000 ms whether or not the reload has returned.
                about_me_refreshLayout.finishRefresh(2000);
                // Resetting page makes the callback clear the list instead of appending.
                page = 0;
                mPresenter.getMyMessagesList(page, size, null);
            }
        });

        about_me_refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Like the refresh, the load-more indicator is closed after a fixed 2000 ms and
                // not when data arrives.
                about_me_refreshLayout.finishLoadmore(2000);
                // page moves forward before the request, so the callback sees a non-zero value and
                // appends. For example, page 0 becomes 1.
                page = page + 1;
                mPresenter.getMyMessagesList(page, size, null);
            }
        });
    }

    @Override
    public void returnMyMessagesList(MyMessages result) {
        if (result != null) {
            // The total is saved on every page, not only the first.
            ShareConfig.saveMyMessages(getActivity(), result.getTotalElements());
            if (page == 0) {
                mData.clear();
            }
            // Later pages are appended to the list, each without its duplicates.
            mData.addAll(CollectionUtils.removeDuplicateList(result.getContent()));
            // Redraws the whole list, since items may have been both cleared and added.
            mAboutMeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Failures leave the list unchanged, and page keeps the value the listener set.
     */
    @Override
    public void returnMyMessagesListFail(String msg) {

    }
}
