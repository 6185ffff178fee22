/*
 * Connects a MainActivity to its inflated views through ButterKnife. bind looks up each required
 * view by id in the source and casts it into the matching field of the target. It also attaches
 * click listeners that send the publish button and both tab areas to onSelectItemClicked. unbind
 * clears the five view fields so the activity drops those references, and it leaves the click
 * listeners on the views.
 */
package gg.calmevan.app.here.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import gg.calmevan.app.here.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception naming the field when the id is absent, so the
    // layout must contain every one of these ids.
    view = finder.findRequiredView(source, R.id.fl_body, "field 'mFlBody'");
    target.mFlBody = finder.castView(view, R.id.fl_body, "field 'mFlBody'");
    view = finder.findRequiredView(source, R.id.iv_tab_1, "field 'mIvTab1'");
    target.mIvTab1 = finder.castView(view, R.id.iv_tab_1, "field 'mIvTab1'");
    view = finder.findRequiredView(source, R.id.tv_tab_1, "field 'mTvTab1'");
    target.mTvTab1 = finder.castView(view, R.id.tv_tab_1, "field 'mTvTab1'");
    view = finder.findRequiredView(source, R.id.iv_tab_2, "field 'mIvTab2'");
    target.mIvTab2 = finder.castView(view, R.id.iv_tab_2, "field 'mIvTab2'");
    view = finder.findRequiredView(source, R.id.tv_tab_2, "field 'mTvTab2'");
    target.mTvTab2 = finder.castView(view, R.id.tv_tab_2, "field 'mTvTab2'");
    // All three clicks share one handler, which tells them apart by the clicked view's id. The
    // debouncing listener drops repeat clicks that arrive in quick succession, so a double tap
    // does not open the dialog or switch tabs twice.
    view = finder.findRequiredView(source, R.id.iv_click_publish, "method 'onSelectItemClicked'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectItemClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_click_1, "method 'onSelectItemClicked'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectItemClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_click_2, "method 'onSelectItemClicked'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectItemClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mFlBody = null;
    target.mIvTab1 = null;
    target.mTvTab1 = null;
    target.mIvTab2 = null;
    target.mTvTab2 = null;
  }
}
