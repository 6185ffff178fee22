package gg.calmevan.app.here.utils;

import android.graphics.BitmapFactory;

import java.io.File;

/**
 * Image file helpers.
 */
public class ImageUtils {

    private ImageUtils() {
    }

    /**
     * Reads the pixel size of an image file without decoding it. A missing or unreadable file
     * gives 0 x 0.
     */
    public static ImageInfo getImageInfo(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        ImageInfo info = new ImageInfo();
        info.width = Math.max(options.outWidth, 0);
        info.height = Math.max(options.outHeight, 0);
        return info;
    }

    public static class ImageInfo {
        public int width;
        public int height;
    }
}
