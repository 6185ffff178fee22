/*
 * Loads a user avatar into an ImageView through Glide. An empty or missing URL falls back to the
 * default picture.
 */
package gg.calmevan.app.here.utils;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import cn.alrelio.app.base.app.GlideApp;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import gg.calmevan.app.here.R;

public class HereImageLoader {

    public static void displayAvatar(Context context, ImageView imageView, @Nullable String url) {

        // A null view fails fast here, before any Glide request is built.
        if (imageView == null) {
            throw new IllegalArgumentException("argument error");
        }

        if (url != null && !url.isEmpty()) {

            // Caches both source and transformed images on disk. It shows defaultpic while loading
            // and ic_empty_picture if loading fails.
            GlideApp.with(context)
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.defaultpic)
                    .error(R.drawable.ic_empty_picture)
                    .into(imageView);
        } else {
            imageView.setImageResource(R.drawable.defaultpic);
        }
    }
}
