/*
 * The banner library calls createView first to build the page's ImageView, which this holder
 * keeps, then UpdateUI hands a position and a URL string to load into that same view.
 */
package gg.calmevan.app.here.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cn.alrelio.app.base.utils.ImageLoaderUtils;

import com.bigkoo.convenientbanner.holder.Holder;

/**
 * One banner page: an image filling the page, loaded from its URL.
 */
public class NetImageHolderView2 implements Holder<String> {
    private ImageView mImageView;

    @Override
    public View createView(Context context) {
        mImageView = new ImageView(context);
        // CENTER_CROP keeps the image's aspect ratio and crops whatever overflows the page.
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return mImageView;
    }

    @Override
    public void UpdateUI(Context context, int position, String data) {
        ImageLoaderUtils.display(context, mImageView, data);
    }
}
