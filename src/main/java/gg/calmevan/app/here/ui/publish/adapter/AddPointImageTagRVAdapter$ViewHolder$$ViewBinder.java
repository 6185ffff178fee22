/*
 * Binds the row's name text view into the holder by id, failing with the field name if the layout
 * lacks it, and sets the field back to null on unbind.
 */
package gg.calmevan.app.here.ui.publish.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import gg.calmevan.app.here.R;

public class AddPointImageTagRVAdapter$ViewHolder$$ViewBinder<T extends AddPointImageTagRVAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = (TextView) finder.castView(view, R.id.tv_name, "field 'mTvName'");
  }

  @Override public void unbind(T target) {
    target.mTvName = null;
  }
}
