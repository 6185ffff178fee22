/*
 * Connects the experience screen's tab indicator, view pager and title bar to their fields. bind
 * looks each one up by id through the finder, which fails when a view is absent, and casts it into
 * the target field. unbind clears all three fields.
 */
package gg.calmevan.app.here.ui.home.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import cn.alrelio.app.common.widget.SimpleTitleBar;

import gg.calmevan.app.here.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HomeExperienceAct$$ViewBinder<T extends HomeExperienceAct> implements ButterKnife.ViewBinder<T> {

  /**
   * Each lookup comes before its cast, so a missing id fails with the field name given in its
   * description.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mit_indicator, "field 'mMitIndicator'");
    target.mMitIndicator = finder.castView(view, R.id.mit_indicator, "field 'mMitIndicator'");
    view = finder.findRequiredView(source, R.id.vp_view_pager, "field 'mVpViewPager'");
    target.mVpViewPager = finder.castView(view, R.id.vp_view_pager, "field 'mVpViewPager'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.title_bar, "field 'mTitleBar'");
  }

  /**
   * Nulls every bound field so the activity keeps no references to its views.
   */
  @Override public void unbind(T target) {
    target.mMitIndicator = null;
    target.mVpViewPager = null;
    target.mTitleBar = null;
  }
}
