/*
 * Connects MineFansAct's four view fields to the views of its layout and clears them again. bind
 * looks up each id in source with findRequiredView, casts the result to the field's type with
 * castView and writes it straight into the target's package-private field. unbind sets the same
 * four fields to null so the activity no longer holds those views.
 */
package gg.calmevan.app.here.ui.myself.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import cn.alrelio.app.common.widget.SimpleTitleBar;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import gg.calmevan.app.here.R;

public class MineFansAct$$ViewBinder<T extends MineFansAct> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This is a required lookup: if the id is missing, the finder fails using this description
    // instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.fans_refreshLayout, "field 'fans_refreshLayout'");
    target.fans_refreshLayout = (SmartRefreshLayout) finder.castView(view, R.id.fans_refreshLayout, "field 'fans_refreshLayout'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'title_bar'");
    target.title_bar = (SimpleTitleBar) finder.castView(view, R.id.title_bar, "field 'title_bar'");
    view = finder.findRequiredView(source, R.id.mine_fans_list, "field 'mine_fans_list'");
    target.mine_fans_list = (RecyclerView) finder.castView(view, R.id.mine_fans_list, "field 'mine_fans_list'");
    view = finder.findRequiredView(source, R.id.empty_pic, "field 'empty_pic'");
    target.empty_pic = (FrameLayout) finder.castView(view, R.id.empty_pic, "field 'empty_pic'");
  }

  @Override public void unbind(T target) {
    target.fans_refreshLayout = null;
    target.title_bar = null;
    target.mine_fans_list = null;
    target.empty_pic = null;
  }
}
