/*
 * Shows another user's home page as one RecyclerView: a header built from that user's info,
 * followed by topic, picture and whole-house sections. initPresenter reads the userId extra, asks
 * the presenter for the user's info and builds the adapter over four lists; returnUserInfo later
 * adds the header entry and sets the title. The three section lists are filled with fixed labels,
 * not with fetched data. Follow and unfollow requests go from an adapter callback to the presenter
 * for the same user id.
 */
package gg.calmevan.app.here.ui.myself.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import butterknife.Bind;

import cn.alrelio.app.base.base.BaseActivity;
import cn.alrelio.app.common.widget.SimpleTitleBar;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import gg.calmevan.app.here.R;
import gg.calmevan.app.here.data.entity.UserInfo;
import gg.calmevan.app.here.iface.ICallback;
import gg.calmevan.app.here.ui.myself.adapter.OtherHomeAdapter;
import gg.calmevan.app.here.ui.myself.contract.UserInfoContract;
import gg.calmevan.app.here.ui.myself.presenter.UserInfoPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 别人的主页
 */
public class OtherHomeAct extends BaseActivity<UserInfoPresenter> implements UserInfoContract.View{
    @Bind(R.id.mine_home_refreshLayout)
    SmartRefreshLayout mine_home_refreshLayout;
    @Bind(R.id.title_bar)
    SimpleTitleBar title_bar;
    @Bind(R.id.mine_home_list)
    RecyclerView home_list;
    private OtherHomeAdapter mOtherHomeAdapter;
    /**
     * Header data, filled only by returnUserInfo, so the adapter starts with this list empty.
     */
    private List<UserInfo> headList;//头部主体
    private List<String> topicList;//话题
    private List<String> lookMapList;//看图
    private List<String> theWholeHouseList;//整屋
    private String userId;
    @Override
    public int getLayoutId() {
        return R.layout.mine_home_list;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        headList = new ArrayList<>();
        topicList = new ArrayList<>();
        lookMapList = new ArrayList<>();
        theWholeHouseList = new ArrayList<>();
        home_list.setLayoutManager(new LinearLayoutManager(this));
        title_bar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initPresenter() {
        mPresenter.setView(this);
        // The launching intent must carry extras: getExtras() is used without a null check, so
        // opening this screen without them throws.
        userId = getIntent().getExtras().getString("userId");
        mPresenter.getUserInfo(userId);
        // Each section list gets fixed entries: six topics, five pictures and five whole-house
        // items.
        for (int i=0;i<6;i++){
            topicList.add("话题"+i);
        }
        for (int i=0;i<5;i++){
            lookMapList.add("图片"+i);
        }
        for (int i=0;i<5;i++){
            theWholeHouseList.add("整屋"+i);
        }
        mOtherHomeAdapter = new OtherHomeAdapter(this, headList,topicList, lookMapList, theWholeHouseList, new ICallback() {
            @Override
            public void onCallback(Object... args) {
                // args[0] is the follow button's current label. If it equals the add_follow string
                // the user is followed; any other label unfollows.
                String state= (String) args[0];
                if (state.equals(getString(R.string.add_follow))){
                    mPresenter.addFollow(userId);
                }else{
                    mPresenter.delFollow(userId);
                }
            }
        }, new ICallback() {
            @Override
            public void onCallback(Object... args) {
                // args[0] is an int code (0 views, 1 likes, 2 favourites, 3 comments) and args[1]
                // is that count as a string, shown in a short toast; other codes are ignored.
                if ((int)args[0]==0){//浏览
                    String scanNum= (String) args[1];
                    Toast.makeText(mContext, "浏览量为" + scanNum, Toast.LENGTH_SHORT).show();
                } else if((int)args[0]==1){//点赞
                    String likesNum= (String) args[1];
                    Toast.makeText(mContext, "点赞量为" + likesNum, Toast.LENGTH_SHORT).show();
                } else if((int)args[0]==2){//收藏
                    String favorNum= (String) args[1];
                    Toast.makeText(mContext, "收藏量为" + favorNum, Toast.LENGTH_SHORT).show();
                } else if((int)args[0]==3){//评论量
                    String comnumNum= (String) args[1];
                    Toast.makeText(mContext, "评论量为" + comnumNum, Toast.LENGTH_SHORT).show();
                }
            }
        });
        home_list.setAdapter(mOtherHomeAdapter);

    }

    @Override
    public void returnUserInfo(UserInfo result) {
        // A null result is ignored. Each non-null result appends another header entry, and the
        // title is built from the user's nickname.
        if (result!=null){
            headList.add(result);
            mOtherHomeAdapter.notifyDataSetChanged();
            title_bar.setTitle(result.getUser().getNickname()+"的主页");
        }
    }

    @Override
    public void returnUserInfoFail(String msg) {

    }

    @Override
    public void returnSucceed(String msg) {

    }

    @Override
    public void returnFail(String msg) {

    }
}
