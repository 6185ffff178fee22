/*
 * Connects the four view fields of WidgetHereShareSnapshotVH to views found by id, and nulls them
 * on unbind. Each lookup must succeed or ButterKnife throws. Three of the views are cast to their
 * field types.
 */
package gg.calmevan.app.here.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import gg.calmevan.app.here.R;

public class WidgetHereShareSnapshotVH$$ViewBinder<T extends WidgetHereShareSnapshotVH>
		implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = (View) finder.findRequiredView(source, R.id.tciv_image, "field 'mTcivImage'");
		target.mTcivImage = (TagCardImageView) finder.castView(view, R.id.tciv_image, "field 'mTcivImage'");
		view = (View) finder.findRequiredView(source, R.id.tv_description, "field 'mTvDescription'");
		target.mTvDescription = (TextView) finder.castView(view, R.id.tv_description, "field 'mTvDescription'");
		view = (View) finder.findRequiredView(source, R.id.middle, "field 'mMiddle'");
		// The field type is plain View, so the found view is stored without castView.
		target.mMiddle = view;
		view = (View) finder.findRequiredView(source, R.id.show_qrcode_right, "field 'mShowQrcodeRight'");
		target.mShowQrcodeRight = (ImageView) finder.castView(view, R.id.show_qrcode_right, "field 'mShowQrcodeRight'");
	}

	@Override public void unbind(T target) {
		target.mTcivImage = null;
		target.mTvDescription = null;
		target.mMiddle = null;
		target.mShowQrcodeRight = null;
	}
}
