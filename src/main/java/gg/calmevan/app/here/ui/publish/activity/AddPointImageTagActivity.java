/*
 * First step of tagging a chosen image. The screen receives the image file in its start intent and
 * shows a fixed list of tag suggestions. Tapping a row opens the card editor with the file and
 * that row's text. The right title button opens the custom tag screen with the same file, and the
 * left button closes the screen. The file is read once in `initView`, and every forward navigation
 * passes it on.
 */
package gg.calmevan.app.here.ui.publish.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import cn.alrelio.app.base.base.BaseActivity;
import cn.alrelio.app.common.widget.SimpleTitleBar;

import com.google.common.base.Preconditions;

import gg.calmevan.app.here.R;
import gg.calmevan.app.here.ui.publish.adapter.AddPointImageTagRVAdapter;
import gg.calmevan.app.here.widget.helper.CustomDividerItemDecoration;

import java.io.File;
import java.io.Serializable;
import java.util.Arrays;

public class AddPointImageTagActivity extends BaseActivity {
    public static final String BUNDLE_KEY_IMAGE_VALUE_FILE = "BUNDLE_KEY_IMAGE_VALUE_FILE";
    /**
     * Assigned once in `initView`. The click handlers registered before that assignment only read
     * it later, when clicked, so it is already set by then.
     */
    @NonNull
    private File mSelImageFile;

    @Bind(R.id.title_bar)
    SimpleTitleBar mTitleBar;
    @Bind(R.id.rv_list)
    RecyclerView mRvList;

    /**
     * Stores the file under `BUNDLE_KEY_IMAGE_VALUE_FILE`, the same key `getDataFromIntent` reads,
     * so callers must build the start extras through this method.
     */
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
        // Returns null both when the extra is absent and when it is stored as null.
        Serializable serImageFile = dataIntent.getSerializableExtra(BUNDLE_KEY_IMAGE_VALUE_FILE);
        File file = null;
        if (serImageFile != null) {
            file = (File) serImageFile;
        }
        return file;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_add_point_image_tag;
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
                // Hands the same image file to the custom tag screen. This screen stays open
                // underneath, so pressing back returns here.
                startActivity(CustomTagActivity.class, CustomTagActivity.createBundle(mSelImageFile));

            }
        });

        // `checkNotNull` throws `NullPointerException` when the intent carries no file, so the
        // screen cannot run without an image.
        mSelImageFile = Preconditions.checkNotNull(getDataFromIntent(getIntent()));
        mRvList.setLayoutManager(new LinearLayoutManager(this));
        // Vertical dividers drawn with the inset drawable, matching the vertical
        // `LinearLayoutManager` set just above.
        mRvList.addItemDecoration(new CustomDividerItemDecoration(AddPointImageTagActivity.this,
                LinearLayoutManager.VERTICAL, R.drawable.inset_list_divider_1));
        // Each tapped row yields its tag text. That text, together with the image file, becomes
        // the card editor's start content.
        mRvList.setAdapter(new AddPointImageTagRVAdapter(AddPointImageTagActivity.this, new AddPointImageTagRVAdapter.OnItemClick() {
            @Override
            public void onClicked(String selectedTagValue) {
                // 跳转 添加卡片 传递图片标签信息
                startActivity(AddTagCardEditActivity.class, AddTagCardEditActivity.createBundle(new AddTagCardEditActivity.AddTagCardEditActBundleContent(mSelImageFile, selectedTagValue)));
            }
        }));

        ((AddPointImageTagRVAdapter) mRvList.getAdapter()).clear();
        ((AddPointImageTagRVAdapter) mRvList.getAdapter()).addAll(Arrays.asList(
                "每天一张身边物",
                "晒晒你装修中的家",
                "插花儿",
                "寻找美式风格",
                "晒晒你家的喵老板",
                "晒晒你家的汪老板",
                "晒晒你家的餐具",
                "晒晒你住过的airbnb或酒店",
                "寻找绿色",
                "晒晒你家的玄关",
                "晒晒你家的原木元素",
                "晒晒宜家元素"
        ));
    }

    @Override
    public void initPresenter() {

    }
}
