/*
 * Connects MineLookMapAct's five view fields to the views in its layout. bind looks each view up
 * by id in source and casts it into the matching field, and unbind sets the fields back to null.
 * bind must run after the layout is in place, because findRequiredView fails when an id is absent.
 * The quoted field name is the text used in that failure message.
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

/**
 * The generic bound lets one binder serve MineLookMapAct and any subclass of it, writing the
 * package-private fields directly.
 */
public class MineLookMapAct$$ViewBinder<T extends MineLookMapAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mine_look_map_refreshLayout, "field 'mine_look_map_refreshLayout'");
    target.mine_look_map_refreshLayout = finder.castView(view, R.id.mine_look_map_refreshLayout, "field 'mine_look_map_refreshLayout'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'title_bar'");
    target.title_bar = finder.castView(view, R.id.title_bar, "field 'title_bar'");
    view = finder.findRequiredView(source, R.id.mine_look_map_list, "field 'mine_look_map_list'");
    target.mine_look_map_list = finder.castView(view, R.id.mine_look_map_list, "field 'mine_look_map_list'");
    view = finder.findRequiredView(source, R.id.layout_empty_pic, "field 'layout_empty_pic'");
    target.layout_empty_pic = finder.castView(view, R.id.layout_empty_pic, "field 'layout_empty_pic'");
    view = finder.findRequiredView(source, R.id.go_to_publish, "field 'go_to_publish'");
    target.go_to_publish = finder.castView(view, R.id.go_to_publish, "field 'go_to_publish'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the activity's references to its views, so any use of them after
    // unbind sees null.
    target.mine_look_map_refreshLayout = null;
    target.title_bar = null;
    target.mine_look_map_list = null;
    target.layout_empty_pic = null;
    target.go_to_publish = null;
  }
}
