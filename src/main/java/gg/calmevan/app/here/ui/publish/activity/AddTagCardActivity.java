/*
 * Shows the image passed in the start intent and lets the user go on to tagging it. Tapping the
 * image or the add-card button opens the tag list screen with the file. The right title button
 * opens the publish screen with the file and no tag content. Every action that needs the image
 * checks it first and shows a toast when it is missing, instead of failing.
 */
package gg.calmevan.app.here.ui.publish.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.alrelio.app.base.base.BaseActivity;
import cn.alrelio.app.base.utils.ImageLoaderUtils;
import cn.alrelio.app.common.utils.ToastUtils;
import cn.alrelio.app.common.widget.SimpleTitleBar;

import gg.calmevan.app.here.R;

import java.io.File;
import java.io.Serializable;

public class AddTagCardActivity extends BaseActivity {
    /**
     * Same key string as `AddPointImageTagActivity` uses, so both screens read the file the same
     * way.
     */
    public static final String BUNDLE_KEY_IMAGE_VALUE_FILE = "BUNDLE_KEY_IMAGE_VALUE_FILE";

    @Bind(R.id.title_bar)
    SimpleTitleBar mTitleBar;
    @Bind(R.id.iv_image)
    ImageView mIvImage;
    /**
     * Null when the start intent carried no file. Every use below checks for this.
     */
    @Nullable
    private File mSelImageFile;

    @NonNull
    public static Bundle createBundle(File selImageFile) {
        Bundle startBundle = new Bundle();
        startBundle.putSerializable(BUNDLE_KEY_IMAGE_VALUE_FILE, selImageFile);
        return startBundle;
    }

    /**
     * @param dataIntent intent carrying the selected image
     * @return the selected image file, or null if none was passed.
     */
    @Nullable
    public static File getDataFromIntent(Intent dataIntent) {
        Serializable serImageFile = dataIntent.getSerializableExtra(BUNDLE_KEY_IMAGE_VALUE_FILE);
        File file = null;
        if (serImageFile != null) {
            file = (File) serImageFile;
        }
        return file;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_add_tag_card;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        mTitleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSelImageFile != null) {
                    // The second argument of the publish content is passed as null.
                    startActivity(PublishImageActivity.class, PublishImageActivity.createBundle(new PublishImageActivity.PublishImageActBundleContent(mSelImageFile, null)));
                }
            }
        });

        // Read in `initView`, before any click can happen, so the handlers above see the loaded
        // value.
        mSelImageFile = getDataFromIntent(getIntent());
        if (mSelImageFile != null) {
            // Loads the file into the image view through the `displayNoCache` variant of the
            // loader.
            ImageLoaderUtils.displayNoCache(AddTagCardActivity.this, mIvImage, mSelImageFile);
        } else {
            ToastUtils.showShort("没有图片");
        }
    }

    @Override
    public void initPresenter() {

    }

    @OnClick({R.id.iv_image, R.id.btn_click_add_tag_card})
    public void onViewClicked() {
        if (mSelImageFile != null) {
            startActivity(AddPointImageTagActivity.class, AddPointImageTagActivity.createBundle(mSelImageFile));
        } else {
            ToastUtils.showShort("没有图片");
        }

    }
}
