/*
 * Wires UpdateIntroAct's title bar and intro field to its fields, routes root layout taps to
 * onViewClicked, and clears both fields on unbind. findRequiredView fails with the quoted
 * description when an id is missing from the layout, so ids and field names must stay in step.
 */
package gg.calmevan.app.here.ui.myself.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.alrelio.app.common.widget.SimpleTitleBar;

import gg.calmevan.app.here.R;

public class UpdateIntroAct$$ViewBinder<T extends UpdateIntroAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'title_bar'");
    target.title_bar = finder.castView(view, R.id.title_bar, "field 'title_bar'");
    view = finder.findRequiredView(source, R.id.et_intro, "field 'et_intro'");
    target.et_intro = finder.castView(view, R.id.et_intro, "field 'et_intro'");
    // The root layout is looked up only to attach a listener; no field keeps it, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.root_layout, "method 'onViewClicked'");
    // DebouncingOnClickListener drops taps that arrive too soon after the previous one, before
    // doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.title_bar = null;
    target.et_intro = null;
  }
}
