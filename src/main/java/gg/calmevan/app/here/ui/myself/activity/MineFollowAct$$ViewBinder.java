/*
 * Connects MineFollowAct's refresh layout, title bar, follow list and empty placeholder to the
 * views of its layout and releases them. bind finds each id in source, casts it to the field's
 * declared type and assigns the target's package-private field; unbind resets all four fields to
 * null.
 */
package gg.calmevan.app.here.ui.myself.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import cn.alrelio.app.common.widget.SimpleTitleBar;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import gg.calmevan.app.here.R;

public class MineFollowAct$$ViewBinder<T extends MineFollowAct> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.follow_refreshLayout, "field 'follow_refreshLayout'");
    target.follow_refreshLayout = (SmartRefreshLayout) finder.castView(view, R.id.follow_refreshLayout, "field 'follow_refreshLayout'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'title_bar'");
    target.title_bar = (SimpleTitleBar) finder.castView(view, R.id.title_bar, "field 'title_bar'");
    view = finder.findRequiredView(source, R.id.mine_follow_list, "field 'mine_follow_list'");
    target.mine_follow_list = (RecyclerView) finder.castView(view, R.id.mine_follow_list, "field 'mine_follow_list'");
    // The empty_pic and title_bar ids are also looked up by the fans screen's binder, so each
    // layout must contain views with these ids of matching types.
    view = finder.findRequiredView(source, R.id.empty_pic, "field 'empty_pic'");
    target.empty_pic = (FrameLayout) finder.castView(view, R.id.empty_pic, "field 'empty_pic'");
  }

  @Override public void unbind(T target) {
    target.follow_refreshLayout = null;
    target.title_bar = null;
    target.mine_follow_list = null;
    target.empty_pic = null;
  }
}
