/*
 * Binds UseHelpAct's title bar and expandable list by id and clears both on unbind.
 * findRequiredView fails with the quoted field name when the layout lacks an id.
 */
package gg.calmevan.app.here.ui.myself.activity;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.ButterKnife;

import cn.alrelio.app.common.widget.SimpleTitleBar;

import gg.calmevan.app.here.R;

public class UseHelpAct$$ViewBinder<T extends UseHelpAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'title_bar'");
    target.title_bar = finder.castView(view, R.id.title_bar, "field 'title_bar'");
    view = finder.findRequiredView(source, R.id.expand_list, "field 'expand_list'");
    target.expand_list = finder.castView(view, R.id.expand_list, "field 'expand_list'");
  }

  @Override
  public void unbind(T target) {
    target.title_bar = null;
    target.expand_list = null;
  }
}
