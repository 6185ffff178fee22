/*
 * Binds BasicInfoFragment's views by resource id: the list, the two text views and the radio group
 * go into its fields, and the house-area and decoration-cost rows get click listeners that call
 * onViewClicked. findRequiredView fails when an id is absent from the layout, and the quoted field
 * or method text names the failing binding. unbind nulls the four view fields.
 */
package gg.calmevan.app.here.ui.publish.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import gg.calmevan.app.here.R;

public class BasicInfoFragment$$ViewBinder<T extends BasicInfoFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_list, "field 'mRvList'");
    target.mRvList = finder.castView(view, R.id.rv_list, "field 'mRvList'");
    view = finder.findRequiredView(source, R.id.tv_house_area, "field 'mTvHouseArea'");
    target.mTvHouseArea = finder.castView(view, R.id.tv_house_area, "field 'mTvHouseArea'");
    view = finder.findRequiredView(source, R.id.tv_decoration_costs, "field 'mTvDecorationCosts'");
    target.mTvDecorationCosts = finder.castView(view, R.id.tv_decoration_costs, "field 'mTvDecorationCosts'");
    view = finder.findRequiredView(source, R.id.rg_hire_designer, "field 'mRgHireDesigner'");
    target.mRgHireDesigner = finder.castView(view, R.id.rg_hire_designer, "field 'mRgHireDesigner'");
    view = finder.findRequiredView(source, R.id.ll_click_house_area, "method 'onViewClicked'");
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so a double
    // tap opens one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_click_decoration_costs, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the view fields are released; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.mRvList = null;
    target.mTvHouseArea = null;
    target.mTvDecorationCosts = null;
    target.mRgHireDesigner = null;
  }
}
