package gg.calmevan.app.here.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Renders a share card to a JPEG file. Subclasses fill the card's views (initView, on the calling
 * thread), then load what they need in runAsyncTask; the card is then drawn on the main thread and
 * written to a file in the app's cache on an io thread.
 */
public abstract class BaseShareSnapshot {

    protected BaseShareSnapshot() {
    }

    protected abstract int getLayoutId();

    protected abstract void initView(View view);

    protected abstract Observable<Object> runAsyncTask();

    /**
     * @param view the card to draw, usually a hidden include of getLayoutId() in the activity; null
     *             inflates a detached one
     * @return the JPEG file, emitted once
     */
    public Observable<File> snapshot(final Activity activity, @Nullable View view) {
        final View content = view != null ? view : LayoutInflater.from(activity).inflate(getLayoutId(), null, false);
        initView(content);
        return runAsyncTask()
                .takeLast(1)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Object, Bitmap>() {
                    @Override
                    public Bitmap apply(Object o) throws Exception {
                        return render(activity, content);
                    }
                })
                .observeOn(Schedulers.io())
                .map(new Function<Bitmap, File>() {
                    @Override
                    public File apply(Bitmap bitmap) throws Exception {
                        return write(activity, bitmap);
                    }
                });
    }

    /**
     * A card that is hidden or not laid out yet is measured at the screen's width and its own
     * height first.
     */
    private static Bitmap render(Activity activity, View content) {
        int width = content.getWidth();
        int height = content.getHeight();
        if (width <= 0 || height <= 0 || content.isLayoutRequested()) {
            int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
            content.measure(View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            content.layout(0, 0, content.getMeasuredWidth(), content.getMeasuredHeight());
            width = content.getMeasuredWidth();
            height = content.getMeasuredHeight();
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        content.draw(canvas);
        return bitmap;
    }

    private static File write(Activity activity, Bitmap bitmap) throws IOException {
        File dir = new File(activity.getCacheDir(), "snapshot");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, "snapshot_" + System.currentTimeMillis() + ".jpg");
        OutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
            bitmap.recycle();
        }
        return file;
    }
}
