/*
 * Binds UpdateSexAct's title bar, its two label TextViews and its two check-mark ImageViews, and
 * routes taps on both row layouts to the single onViewClick handler. unbind clears only the five
 * fields. The row layouts are not stored, so there is nothing to clear for them.
 */
package gg.calmevan.app.here.ui.myself.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.alrelio.app.common.widget.SimpleTitleBar;

import gg.calmevan.app.here.R;

public class UpdateSexAct$$ViewBinder<T extends UpdateSexAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'title_bar'");
    target.title_bar = finder.castView(view, R.id.title_bar, "field 'title_bar'");
    view = finder.findRequiredView(source, R.id.male_tv, "field 'male_tv'");
    target.male_tv = finder.castView(view, R.id.male_tv, "field 'male_tv'");
    view = finder.findRequiredView(source, R.id.female_tv, "field 'female_tv'");
    target.female_tv = finder.castView(view, R.id.female_tv, "field 'female_tv'");
    view = finder.findRequiredView(source, R.id.male_select_iv, "field 'male_select_iv'");
    target.male_select_iv = finder.castView(view, R.id.male_select_iv, "field 'male_select_iv'");
    view = finder.findRequiredView(source, R.id.female_select_iv, "field 'female_select_iv'");
    target.female_select_iv = finder.castView(view, R.id.female_select_iv, "field 'female_select_iv'");
    // Both rows share onViewClick and pass the tapped view, so the handler tells the rows apart by
    // id. The description names the method so that a missing id reports which binding failed.
    view = finder.findRequiredView(source, R.id.mine_sex_male_layout, "method 'onViewClick'");
    // DebouncingOnClickListener ignores a tap that arrives too soon after the previous one, so a
    // quick double tap runs onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The female row gets the same listener as the male row, reusing the local view variable.
    view = finder.findRequiredView(source, R.id.mine_sex_female_layout, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.title_bar = null;
    target.male_tv = null;
    target.female_tv = null;
    target.male_select_iv = null;
    target.female_select_iv = null;
  }
}
