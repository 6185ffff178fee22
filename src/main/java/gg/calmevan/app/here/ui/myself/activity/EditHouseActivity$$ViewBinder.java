/*
 * Binds the edit-house screen's title bar, tab indicator and view pager into the activity's fields
 * by resource id. Each lookup uses findRequiredView, so a layout lacking one of these ids fails at
 * bind time with the quoted field name in the message.
 */
package gg.calmevan.app.here.ui.myself.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import cn.alrelio.app.common.widget.SimpleTitleBar;

import gg.calmevan.app.here.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class EditHouseActivity$$ViewBinder<T extends EditHouseActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.title_bar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.mit_indicator, "field 'mMitIndicator'");
    target.mMitIndicator = finder.castView(view, R.id.mit_indicator, "field 'mMitIndicator'");
    view = finder.findRequiredView(source, R.id.vp_view_pager, "field 'mVpViewPager'");
    target.mVpViewPager = finder.castView(view, R.id.vp_view_pager, "field 'mVpViewPager'");
  }

  /**
   * Clears exactly the three fields set in bind, so a newly bound view needs a matching line in
   * both methods.
   */
  @Override public void unbind(T target) {
    target.mTitleBar = null;
    target.mMitIndicator = null;
    target.mVpViewPager = null;
  }
}
