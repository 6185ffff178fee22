package cn.alrelio.app.base.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * 图片加载 (Glide)
 */
public class ImageLoaderUtils {

    private ImageLoaderUtils() {
    }

    public static void display(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void display(Context context, ImageView imageView, File file) {
        Glide.with(context).load(file).into(imageView);
    }

    /**
     * Cropped to a circle.
     */
    public static void displayRound(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    public static void displayRound(Context context, ImageView imageView, File file) {
        Glide.with(context).load(file).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    /**
     * An avatar: cropped to a circle.
     */
    public static void displayHead(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    /**
     * Read afresh from the file each time: neither cache is used (the file may have been edited
     * under the same path).
     */
    public static void displayNoCache(Context context, ImageView imageView, File file) {
        Glide.with(context).load(file)
                .apply(RequestOptions.skipMemoryCacheOf(true).diskCacheStrategy(DiskCacheStrategy.NONE))
                .into(imageView);
    }
}
