/*
 * Shows help topics as an expandable list of group titles with child entries, backed by two
 * parallel lists passed to UseHelpAdapter. The adapter also receives a callback that toggles a
 * group when given its position. The title bar's left button closes the screen and its right
 * button opens FeedBackAct.
 */
package gg.calmevan.app.here.ui.myself.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Bind;

import cn.alrelio.app.base.base.BaseActivity;
import cn.alrelio.app.common.widget.SimpleTitleBar;

import gg.calmevan.app.here.R;
import gg.calmevan.app.here.iface.ICallback;
import gg.calmevan.app.here.ui.myself.adapter.UseHelpAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 使用帮助
 */
public class UseHelpAct extends BaseActivity {
    @Bind(R.id.title_bar)
    SimpleTitleBar title_bar;
    @Bind(R.id.expand_list)
    ExpandableListView expand_list;
    /**
     * childArray.get(i) holds the entries under groupArray.get(i), so the two lists must grow
     * together.
     */
    private List<String> groupArray;
    private List<List<String>> childArray;
    UseHelpAdapter mUseHelpAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_use_help;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        groupArray = new ArrayList<>();
        childArray = new ArrayList<>();
        // Passing null removes the list's default expand arrow.
        expand_list.setGroupIndicator(null);
        mUseHelpAdapter = new UseHelpAdapter(this, groupArray, childArray, new ICallback() {
            @Override
            public void onCallback(Object... params) {
                // params[0] must be an Integer group position, or the cast fails. An expanded
                // group collapses and a collapsed one expands.
                if (expand_list.isGroupExpanded((int) params[0])) {
                    expand_list.collapseGroup((int) params[0]);
                } else {
                    expand_list.expandGroup((int) params[0]);
                }
            }
        });
        expand_list.setAdapter(mUseHelpAdapter);
        expand_list.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                        int childPosition, long id) {
                // Returning false marks child clicks as unhandled, so the list keeps its default
                // behaviour.
                return false;
            }
        });
        title_bar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish(); // 退出
            }
        });
        title_bar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(FeedBackAct.class);
            }
        });

    }

    /**
     * This screen uses no presenter, so there is nothing to set up here.
     */
    @Override
    public void initPresenter() {

    }
}
