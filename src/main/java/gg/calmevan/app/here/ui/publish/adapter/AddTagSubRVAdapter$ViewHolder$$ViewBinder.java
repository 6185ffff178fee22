/*
 * Binds the tag row's check box into the holder by id, failing with the field name if it is
 * missing, and clears it on unbind.
 */
package gg.calmevan.app.here.ui.publish.adapter;

import android.view.View;
import android.widget.CheckBox;

import butterknife.ButterKnife;

import gg.calmevan.app.here.R;

public class AddTagSubRVAdapter$ViewHolder$$ViewBinder<T extends AddTagSubRVAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.cb_tag_view, "field 'mCbTagView'");
    target.mCbTagView = (CheckBox) finder.castView(view, R.id.cb_tag_view, "field 'mCbTagView'");
  }

  @Override public void unbind(T target) {
    target.mCbTagView = null;
  }
}
