/*
 * Builds a share snapshot from a cover image, a description and an optional tag label. setData
 * stores the inputs. initView binds the inflated layout and shows the description. runAsyncTask
 * then loads the cover off the UI thread and pushes it into the image view. Fields set by setData
 * are read later by initView and the async task, so setData has to come first.
 */
package gg.calmevan.app.here.utils;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.alrelio.app.base.app.BaseApplication;
import cn.alrelio.app.base.app.GlideApp;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.FutureTarget;

import gg.calmevan.app.here.R;
import gg.calmevan.app.here.data.entity.publish.ImageEntity;
import gg.calmevan.app.here.widget.TagCardImageView;
import gg.calmevan.app.here.widget.TagCardView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class HereShareSnapshot extends BaseShareSnapshot {
    /**
     * Default to empty strings so initView and the cover load have a non-null value even without
     * setData.
     */
    private String mCoverUrl = "";
    private String mDescription = "";
    @Nullable
    private TagInfo mTagInfo;

    private TextView mTvDescription;
    private TagCardImageView mTagCardImageView;
    private ImageView mQrCodeImage;

    private View mView;

    /**
     * Private so instances come only from newInstance, which resets the fields.
     */
    private HereShareSnapshot() {
    }

    public static HereShareSnapshot newInstance() {
        HereShareSnapshot result = new HereShareSnapshot();
        initHereShareSnapshot(result);
        return result;
    }

    private static void initHereShareSnapshot(HereShareSnapshot shareSnapshot) {
        shareSnapshot.mCoverUrl = "";
        shareSnapshot.mDescription = "";
        shareSnapshot.mTagInfo = null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.widget_here_share_snapshot_view;
    }

    @Override
    protected void initView(View view) {
        mView = view;

        mTvDescription = (TextView) view.findViewById(R.id.tv_description);
        mTagCardImageView = (TagCardImageView) view.findViewById(R.id.tciv_image);
        mQrCodeImage = (ImageView) view.findViewById(R.id.show_qrcode_right);

        mTvDescription.setText(mDescription);

    }

    public HereShareSnapshot setData(String coverUrl, String description) {
        mCoverUrl = coverUrl;
        mDescription = description;

        return this;
    }

    /**
     * A null tagInfo draws the image with no tag card.
     */
    public HereShareSnapshot setData(String coverUrl, String description, @Nullable TagInfo tagInfo) {
        mCoverUrl = coverUrl;
        mDescription = description;
        mTagInfo = tagInfo;

        return this;
    }

    @Override
    protected Observable<Object> runAsyncTask() {
        return Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                // Memory and disk caches are both skipped, so each snapshot fetches the cover
                // fresh.
                FutureTarget<Drawable> future =
                        GlideApp.with(BaseApplication.getAppContext())
                                .asDrawable()
                                .load(mCoverUrl)
                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .error(R.drawable.ic_empty_picture)
                                .submit();

                // Blocks the subscribing thread until Glide returns the drawable, so this must not
                // run on the UI thread.
                final Drawable drawable = future.get();

                ((Activity) mView.getContext()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mTagCardImageView.setImage(drawable);
                        if (mTagInfo != null) {
                            mTagCardImageView.makeTagCard(0, mTagInfo.mTagName, mTagInfo.mX, mTagInfo.mY, mTagInfo.mIsLeft ? TagCardView.SHOW_LEFT : TagCardView.SHOW_RIGHT);
                            mTagCardImageView.makeTagCard(0, true);
                        }
                    }
                });

                // Cancels the Glide request once the drawable has been taken.
                future.cancel(false);
                // Sleeps one second after posting the UI update, before onNext reports completion.
                SystemClock.sleep(1 * 1000);

                e.onNext(new Object());
                e.onComplete();
            }
        });
    }

    public static class TagInfo {
        String mTagName;
        float mX;
        float mY;
        boolean mIsLeft;

        public TagInfo(String tagName, float x, float y, boolean isLeft) {
            mTagName = tagName;
            mX = x;
            mY = y;
            mIsLeft = isLeft;
        }

        /**
         * Only the exact string "LEFT" maps to the left side. Any other direction, including null,
         * becomes right, since equals is called on the literal.
         */
        public static TagInfo conver(ImageEntity.PictureTagsBean bean) {
            return new TagInfo(bean.getTagName(), (float) bean.getX(), (float) bean.getY(),
                    "LEFT".equals(bean.getDirection()));
        }
    }
}
