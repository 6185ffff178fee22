/*
 * Takes an image file from the launching intent and lets the user type text for a custom tag. On
 * confirm it opens AddTagCardEditActivity with the file and the trimmed text. createBundle and
 * getDataFromIntent store and read the file under BUNDLE_KEY_IMAGE_VALUE_FILE, and initView
 * requires it to be present. Empty text and text failing PictureTagsBean's length check are
 * rejected with a toast.
 */
package gg.calmevan.app.here.ui.publish.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;

import cn.alrelio.app.base.base.BaseActivity;
import cn.alrelio.app.common.utils.ToastUtils;
import cn.alrelio.app.common.widget.SimpleTitleBar;

import com.google.common.base.Preconditions;

import gg.calmevan.app.here.R;
import gg.calmevan.app.here.data.dto.publish.PublishImageDTO;

import java.io.File;
import java.io.Serializable;

public class CustomTagActivity extends BaseActivity {
    public static final String BUNDLE_KEY_IMAGE_VALUE_FILE = "BUNDLE_KEY_IMAGE_VALUE_FILE";
    @NonNull
    private File mSelImageFile;

    @Bind(R.id.title_bar)
    SimpleTitleBar mTitleBar;

    @Bind(R.id.et_tag)
    EditText mEtTag;

    @NonNull
    public static Bundle createBundle(File file) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_KEY_IMAGE_VALUE_FILE, file);
        return bundle;
    }

    @Nullable
    public static File getDataFromIntent(Intent intent) {
        Serializable dataFromIntent = intent.getSerializableExtra(BUNDLE_KEY_IMAGE_VALUE_FILE);
        File file = null;
        if (dataFromIntent != null) {
            file = (File) dataFromIntent;
        }
        return file;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_custom_tag;
    }

    @Override
    public void initPresenter() {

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
                // Trimming first makes whitespace-only input count as empty. It also keeps
                // surrounding spaces out of both the length check and the tag.
                String content=mEtTag.getText().toString().trim();
                if (content.isEmpty()) {
                    ToastUtils.showShort("请输入内容");
                } else if (!PublishImageDTO.PictureTagsBean.isContentLengthOK(content)) {
                    ToastUtils.showShort(PublishImageDTO.PictureTagsBean.getContentLengthPrompt());
                } else {
                    startActivity(AddTagCardEditActivity.class, AddTagCardEditActivity.createBundle(new AddTagCardEditActivity.AddTagCardEditActBundleContent(mSelImageFile, content)));

                }
            }
        });

        // checkNotNull throws a NullPointerException when the intent carries no file.
        mSelImageFile = Preconditions.checkNotNull(getDataFromIntent(getIntent()));

    }
}
