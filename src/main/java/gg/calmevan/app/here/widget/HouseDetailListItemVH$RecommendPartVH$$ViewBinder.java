/*
 * Binds and clears the single RecyclerView field of a recommend-part holder; bind fails through
 * findRequiredView if rv_list_you_like is missing from the source, and unbind sets the field back
 * to null.
 */
package gg.calmevan.app.here.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import gg.calmevan.app.here.R;

// Generated code from Butter Knife. Do not modify!
public class HouseDetailListItemVH$RecommendPartVH$$ViewBinder<T extends HouseDetailListItemVH.RecommendPartVH> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_list_you_like, "field 'mRvListYouLike'");
    target.mRvListYouLike = finder.castView(view, R.id.rv_list_you_like, "field 'mRvListYouLike'");
  }

  @Override public void unbind(T target) {
    target.mRvListYouLike = null;
  }
}
