/*
 * Shows system notifications in a list with pull-to-refresh and load-more, through
 * SystemMessagesPresenter. mData is created in initView. initPresenter sends the page 0 request
 * and then attaches the adapter, which wraps that same list. A refresh resets page to 0, and a
 * load-more increments it. Each result saves the total count to ShareConfig and then either
 * replaces or extends mData, depending on the shared page field.
 */
package gg.calmevan.app.here.ui.myself.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import cn.alrelio.app.base.base.BaseFragment;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import gg.calmevan.app.here.R;
import gg.calmevan.app.here.app.ShareConfig;
import gg.calmevan.app.here.data.entity.SystemMessages;
import gg.calmevan.app.here.ui.myself.adapter.SystemNotificationAdapter;
import gg.calmevan.app.here.ui.myself.contract.SystemMessagesContract;
import gg.calmevan.app.here.ui.myself.presenter.SystemMessagesPresenter;

import java.util.ArrayList;
import java.util.List;

public class SystemNotificationFragment extends BaseFragment<SystemMessagesPresenter> implements SystemMessagesContract.View {

    @Bind(R.id.system_notification_refreshLayout)
    SmartRefreshLayout system_notification_refreshLayout;
    @Bind(R.id.system_notification_list)
    RecyclerView system_notification_list;

    private List<SystemMessages.ContentBean> mData;
    private SystemNotificationAdapter mSystemNotificationAdapter;
    /**
     * page is the zero-based page number sent to the presenter; size is fixed at 15. For example,
     * the second load-more requests page 2.
     */
    private int page = 0, size = 15;

    @Override
    protected int getLayoutId() {
        return R.layout.mine_message_system_notification;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The list exists before initPresenter runs, so the adapter and the first callback share
        // one instance.
        mData = new ArrayList<>();
        system_notification_list.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    public void initPresenter() {
        // Attaching the view first gives the presenter a target for its callbacks.
        mPresenter.setView(this);

        // The first page is requested before the adapter is attached. The callback still needs the
        // adapter set by the time it arrives.
        mPresenter.getSystemMessagesList(page, size, null);

        mSystemNotificationAdapter = new SystemNotificationAdapter(getActivity(), mData);
        system_notification_list.setAdapter(mSystemNotificationAdapter);

        system_notification_refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The refresh indicator closes after 2000 ms regardless of when the data returns.
                system_notification_refreshLayout.finishRefresh(2000);
                // Setting page to 0 makes the next callback clear the list.
                page = 0;
                mPresenter.getSystemMessagesList(page, size, null);
            }
        });

        system_notification_refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Closes the load-more indicator on the same fixed 2000 ms delay.
                system_notification_refreshLayout.finishLoadmore(2000);
                // The increment happens before the request, so the result is appended. For
                // example, page 1 becomes 2.
                page = page + 1;
                mPresenter.getSystemMessagesList(page, size, null);
            }
        });
    }

    @Override
    public void returnSystemMessagesList(SystemMessages result) {
        if (result != null) {
            // Stores the total element count on every page.
            ShareConfig.saveSystemMessages(getActivity(), result.getTotalElements());
            // The first page replaces the list and later pages are appended; a null result
            // changes nothing.
            if (page == 0) {
                mData.clear();
            }
            // Unlike AboutMeFragment, the page content is appended as received, with no duplicate
            // removal.
            mData.addAll(result.getContent());
            mSystemNotificationAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Errors are ignored; the list stays as it was, and page keeps the value the listener set.
     */
    @Override
    public void returnSystemMessagesListFail(String msg) {

    }
}
