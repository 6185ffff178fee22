/*
 * Binds the group row's placeholder view, title text and nested list into the holder by id,
 * failing with the field name if one is missing, and sets all three back to null on unbind. The
 * placeholder is a plain View, so it is assigned without a cast.
 */
package gg.calmevan.app.here.ui.publish.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import gg.calmevan.app.here.R;

public class AddTagRVAdapter$ViewHolder$$ViewBinder<T extends AddTagRVAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.v_placeholder, "field 'mVPlaceholder'");
    target.mVPlaceholder = view;
    view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = (View) finder.findRequiredView(source, R.id.rv_list, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.rv_list, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mVPlaceholder = null;
    target.mTvTitle = null;
    target.mRecyclerView = null;
  }
}
