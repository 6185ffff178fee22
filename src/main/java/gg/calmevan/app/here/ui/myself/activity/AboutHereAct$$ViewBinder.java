/*
 * Connects AboutHereAct's title bar and RecyclerView fields to its layout by id, failing with the
 * given description if either view is missing. unbind sets both fields back to null.
 */
package gg.calmevan.app.here.ui.myself.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import cn.alrelio.app.common.widget.SimpleTitleBar;

import gg.calmevan.app.here.R;

public class AboutHereAct$$ViewBinder<T extends AboutHereAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'title_bar'");
    target.title_bar = finder.<SimpleTitleBar>castView(view, R.id.title_bar, "field 'title_bar'");
    view = finder.findRequiredView(source, R.id.id_list, "field 'id_list'");
    target.id_list = finder.<RecyclerView>castView(view, R.id.id_list, "field 'id_list'");
  }

  @Override
  public void unbind(T target) {
    target.title_bar = null;
    target.id_list = null;
  }
}
