/*
 * Binds the space fragment's list, add button, scroll view and inner content layout into its
 * fields by id. Clicks on the add button go to onViewClicked, which takes no view argument. unbind
 * sets the four fields back to null.
 */
package gg.calmevan.app.here.ui.publish.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import gg.calmevan.app.here.R;

public class WholeHouseSpaceFragment$$ViewBinder<T extends WholeHouseSpaceFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_list, "field 'mRvList'");
    target.mRvList = finder.castView(view, R.id.rv_list, "field 'mRvList'");
    // The add button is both a field and the click target, so one lookup serves both.
    view = finder.findRequiredView(source, R.id.btn_add_space, "field 'mBtnAddSpace' and method 'onViewClicked'");
    target.mBtnAddSpace = finder.castView(view, R.id.btn_add_space, "field 'mBtnAddSpace'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.sv_scroll_view, "field 'mSvScrollView'");
    target.mSvScrollView = finder.castView(view, R.id.sv_scroll_view, "field 'mSvScrollView'");
    view = finder.findRequiredView(source, R.id.ll_content, "field 'mLlContent'");
    target.mLlContent = finder.castView(view, R.id.ll_content, "field 'mLlContent'");
  }

  @Override public void unbind(T target) {
    target.mRvList = null;
    target.mBtnAddSpace = null;
    target.mSvScrollView = null;
    target.mLlContent = null;
  }
}
