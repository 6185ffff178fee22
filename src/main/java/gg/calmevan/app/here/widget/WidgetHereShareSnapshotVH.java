/*
 * Holds the views of a share snapshot layout. The constructor keeps the root as mContent, then has
 * ButterKnife fill the four @Bind fields from that root.
 */
package gg.calmevan.app.here.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import gg.calmevan.app.here.R;

public class WidgetHereShareSnapshotVH
{
	@Bind(R.id.tciv_image)
	public TagCardImageView mTcivImage;
	@Bind(R.id.tv_description)
	public TextView         mTvDescription;
	@Bind(R.id.middle)
	public View             mMiddle;
	@Bind(R.id.show_qrcode_right)
	public ImageView        mShowQrcodeRight;

	public View mContent;


	public WidgetHereShareSnapshotVH(View itemView) {
		mContent = itemView;
		ButterKnife.bind(this, itemView);
	}
}
