/*
 * Binds and releases the five views that MineTheWholeHouseAct declares with @Bind. bind looks up
 * each view by resource id in source, casts it to the field's type and assigns it on target.
 * unbind sets the same five fields back to null.
 */
package gg.calmevan.app.here.ui.myself.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.alrelio.app.common.widget.SimpleTitleBar;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import gg.calmevan.app.here.R;

public class MineTheWholeHouseAct$$ViewBinder<T extends gg.calmevan.app.here.ui.myself.activity.MineTheWholeHouseAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The one view local is reused for each lookup. findRequiredView throws when an id is missing
    // and castView throws when the view has another type, so binding stops at the first absent or
    // mistyped view.
    View view;
    view = finder.findRequiredView(source, R.id.mine_the_whole_house_refreshLayout, "field 'mine_the_whole_house_refreshLayout'");
    target.mine_the_whole_house_refreshLayout = (SmartRefreshLayout) finder.castView(view, R.id.mine_the_whole_house_refreshLayout, "field 'mine_the_whole_house_refreshLayout'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'title_bar'");
    target.title_bar = (SimpleTitleBar) finder.castView(view, R.id.title_bar, "field 'title_bar'");
    view = finder.findRequiredView(source, R.id.mine_the_whole_house_list, "field 'mine_the_whole_house_list'");
    target.mine_the_whole_house_list = (RecyclerView) finder.castView(view, R.id.mine_the_whole_house_list, "field 'mine_the_whole_house_list'");
    view = finder.findRequiredView(source, R.id.layout_empty_pic, "field 'layout_empty_pic'");
    target.layout_empty_pic = (LinearLayout) finder.castView(view, R.id.layout_empty_pic, "field 'layout_empty_pic'");
    view = finder.findRequiredView(source, R.id.go_to_publish, "field 'go_to_publish'");
    target.go_to_publish = (TextView) finder.castView(view, R.id.go_to_publish, "field 'go_to_publish'");
  }

  @Override
  public void unbind(T target) {
    // From here on, every bound field on the target reads null until bind runs again.
    target.mine_the_whole_house_refreshLayout = null;
    target.title_bar = null;
    target.mine_the_whole_house_list = null;
    target.layout_empty_pic = null;
    target.go_to_publish = null;
  }
}
