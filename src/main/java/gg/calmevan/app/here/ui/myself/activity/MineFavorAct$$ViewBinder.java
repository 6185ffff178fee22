/*
 * Connects MineFavorAct's title bar, tab indicator and pager fields to the views of its layout,
 * using required lookups that cast each view to the field's type. unbind nulls all three so the
 * activity stops holding them.
 */
package gg.calmevan.app.here.ui.myself.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import cn.alrelio.app.common.widget.SimpleTitleBar;

import gg.calmevan.app.here.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MineFavorAct$$ViewBinder<T extends MineFavorAct> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'title_bar'");
    target.title_bar = (SimpleTitleBar) finder.castView(view, R.id.title_bar, "field 'title_bar'");
    // The description names the field mMitIndicator, which differs from the id name, so a failed
    // lookup reports the Java field.
    view = finder.findRequiredView(source, R.id.mit_indicator, "field 'mMitIndicator'");
    target.mMitIndicator = (MagicIndicator) finder.castView(view, R.id.mit_indicator, "field 'mMitIndicator'");
    view = finder.findRequiredView(source, R.id.vp_view_pager, "field 'mVpViewPager'");
    target.mVpViewPager = (ViewPager) finder.castView(view, R.id.vp_view_pager, "field 'mVpViewPager'");
  }

  @Override public void unbind(T target) {
    target.title_bar = null;
    target.mMitIndicator = null;
    target.mVpViewPager = null;
  }
}
