/*
 * Screen that edits the text description of one house-show builder passed in through its intent,
 * then hands the edited builder back as the activity result. initView reads the builder with
 * getDataFromIntent. It shows the builder's category as the title, its description in the input
 * and its main picture. The right title-bar action copies non-empty input into the builder with
 * setDesc and returns it through createBundle under the same key, so the caller reads the result
 * back with getDataFromIntent.
 */
package gg.calmevan.app.here.ui.publish.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;

import cn.alrelio.app.base.base.BaseActivity;
import cn.alrelio.app.base.utils.ImageLoaderUtils;
import cn.alrelio.app.common.utils.ToastUtils;
import cn.alrelio.app.common.widget.SimpleTitleBar;

import gg.calmevan.app.here.R;
import gg.calmevan.app.here.data.dto.publish.PublishHouseDTO;

import java.io.File;
import java.io.Serializable;

public class WholeHouseSpaceImageTextActivity extends BaseActivity {
    /**
     * Intent extra key that carries the builder both into this screen and back out in the result.
     */
    public static final String BUNDLE_KEY_BUILDER_VALUE_BUILDER = "BUNDLE_KEY_BUILDER_VALUE_BUILDER";
    @Bind(R.id.title_bar)
    SimpleTitleBar mTitleBar;
    @Bind(R.id.et_input)
    EditText       mEtInput;
    @Bind(R.id.iv_image)
    ImageView      mIvImage;

    /**
     * Null when the intent carried no builder; both the title-bar action and initView check for
     * this before using it.
     */
    @Nullable
    PublishHouseDTO.HouseShowBean.Builder mBuilder;

    @Override
    public int getLayoutId() {
        return R.layout.act_whole_house_space_image_text;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        mTitleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Empty input only shows a toast. With text and a builder, the same builder object is
        // updated and returned as RESULT_OK. Without a builder, nothing is returned and the screen
        // stays open.
        mTitleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = mEtInput.getText().toString();
                if (content.isEmpty()) {
                    ToastUtils.showShort("请输入内容");
                } else {
                    if (mBuilder != null) {
                        mBuilder.setDesc(content);
                        setResult(RESULT_OK, new Intent().putExtras(createBundle(mBuilder)));
                        finish();
                    } else {
                        Toast.makeText(mContext, "builder is null!", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // The listeners above are set before this read, which is why the click handler checks
        // mBuilder for null itself.
        mBuilder = getDataFromIntent(getIntent());

        if (mBuilder != null) {
            // A null category is shown as the literal text "null".
            mTitleBar.setTitle(mBuilder.getCategory() == null ? "null" : mBuilder.getCategory());
            mEtInput.setText(mBuilder.getDesc());
            if (mBuilder.getMainPicture() != null) {
                // The main picture may hold a File or a String, and each has its own display
                // overload; any other type leaves the image view empty.
                if (mBuilder.getMainPicture().getTypeImage() instanceof File) {
                    ImageLoaderUtils.display(this, mIvImage, ((File) mBuilder.getMainPicture()
                            .getTypeImage()));
                } else if (mBuilder.getMainPicture().getTypeImage() instanceof String) {
                    ImageLoaderUtils.display(this, mIvImage, ((String) mBuilder.getMainPicture()
                            .getTypeImage()));
                }
            }
        } else {
            Toast.makeText(mContext, "builder is null!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void initPresenter() {

    }

    /**
     * Stores the builder under BUNDLE_KEY_BUILDER_VALUE_BUILDER, the key that getDataFromIntent
     * reads back.
     */
    @NonNull
    public static Bundle createBundle(PublishHouseDTO.HouseShowBean.Builder builder) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_KEY_BUILDER_VALUE_BUILDER, builder);
        return bundle;
    }

    @Nullable
    public static PublishHouseDTO.HouseShowBean.Builder getDataFromIntent(Intent data) {
        Serializable builder = data.getSerializableExtra(BUNDLE_KEY_BUILDER_VALUE_BUILDER);
        // Returns null when the extra is absent; a Serializable of any other type under this key
        // throws ClassCastException at the cast.
        return builder == null ? null : (PublishHouseDTO.HouseShowBean.Builder) builder;
    }

}
