/*
 * Connects OtherHomeAct2's four view fields to views in its inflated layout and clears them again.
 * bind finds each id with findRequiredView, which makes ButterKnife throw if the id is absent,
 * then casts the view to the field's type; the quoted field name appears only in those error
 * messages. Two fields use ids with other names: other_home_refreshLayout gets
 * mine_home_refreshLayout and home_list gets mine_home_list.
 */
package gg.calmevan.app.here.ui.myself.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import cn.alrelio.app.common.widget.SimpleTitleBar;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import gg.calmevan.app.here.R;

public class OtherHomeAct2$$ViewBinder<T extends OtherHomeAct2> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mine_home_refreshLayout, "field 'other_home_refreshLayout'");
    target.other_home_refreshLayout = finder.castView(view, R.id.mine_home_refreshLayout, "field 'other_home_refreshLayout'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'title_bar'");
    target.title_bar = finder.castView(view, R.id.title_bar, "field 'title_bar'");
    view = finder.findRequiredView(source, R.id.mine_home_list, "field 'home_list'");
    target.home_list = finder.castView(view, R.id.mine_home_list, "field 'home_list'");
    view = finder.findRequiredView(source, R.id.fl_empty_pic, "field 'fl_empty_pic'");
    target.fl_empty_pic = finder.castView(view, R.id.fl_empty_pic, "field 'fl_empty_pic'");
  }

  /**
   * Sets every field bound above back to null, so the activity no longer holds these views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.other_home_refreshLayout = null;
    target.title_bar = null;
    target.home_list = null;
    target.fl_empty_pic = null;
  }
}
