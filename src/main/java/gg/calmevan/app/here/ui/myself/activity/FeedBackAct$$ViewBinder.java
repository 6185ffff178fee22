/*
 * Binds the feedback screen's title bar and text field into the activity by resource id, and wires
 * a debounced click on the root layout to the activity's onViewClicked. Every lookup uses
 * findRequiredView, so a missing id fails at bind time.
 */
package gg.calmevan.app.here.ui.myself.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.alrelio.app.common.widget.SimpleTitleBar;

import gg.calmevan.app.here.R;

public class FeedBackAct$$ViewBinder<T extends FeedBackAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'title_bar'");
    target.title_bar = finder.castView(view, R.id.title_bar, "field 'title_bar'");
    view = finder.findRequiredView(source, R.id.et_feedback_hint, "field 'feedback'");
    target.feedback = finder.<EditText>castView(view, R.id.et_feedback_hint, "field 'feedback'");
    view = finder.findRequiredView(source, R.id.root_layout, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Only the two fields are cleared; the root layout's click listener stays on that view, which no
   * field holds.
   */
  @Override public void unbind(T target) {
    target.title_bar = null;
    target.feedback = null;
  }
}
