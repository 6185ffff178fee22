/*
 * Edits the pictures of one space category. The intent brings a category and a list of
 * HouseShowBean builders; each main picture that is a File or a String is shown with its
 * description in a four-column grid. The grid footer opens the ISNav picker to add a picture,
 * tapping a picture opens WholeHouseSpaceImageTextActivity to edit its text, and the right action
 * rebuilds the builder list from the grid and returns it with RESULT_OK. Request code 5667 marks
 * picker results; any other OK result with data is read as a text edit whose request code is the
 * grid position.
 */
package gg.calmevan.app.here.ui.publish.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import cn.alrelio.app.base.base.BaseActivity;
import cn.alrelio.app.common.utils.DensityUtils;
import cn.alrelio.app.common.utils.ToastUtils;
import cn.alrelio.app.common.widget.SimpleTitleBar;

import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.config.ISListConfig;

import gg.calmevan.app.here.R;
import gg.calmevan.app.here.data.dto.publish.PublishHouseDTO;
import gg.calmevan.app.here.ui.publish.adapter.ImgListAdapter;
import gg.calmevan.app.here.ui.publish.adapter.vo.ImageInfo;
import gg.calmevan.app.here.utils.ImageUtils;
import gg.calmevan.app.here.widget.helper.SpacesItemDecoration;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class WholeHouseSpaceImageSelectActivity extends BaseActivity implements ImgListAdapter.OnFooterViewClickListener {
    @Bind(R.id.title_bar)
    SimpleTitleBar mTitleBar;

    @Bind(R.id.rv_img_list)
    RecyclerView mRvImgList;

    /**
     * The list object read from the intent, which the confirm action clears and refills. It is
     * null when the intent carried no list, and then both confirming and text editing are blocked.
     */
    @Nullable
    List<PublishHouseDTO.HouseShowBean.Builder> mBuilderList;

    /**
     * Picker results arrive under this code; text-edit requests use grid positions instead.
     */
    private static final int REQUEST_CODE_SELECT_IMAGE = 5667;

    public static final String BUNDLE_KEY_BUILDER_VALUE_CATEGORY = "BUNDLE_KEY_BUILDER_VALUE_CATEGORY";
    public static final String BUNDLE_KEY_BUILDER_VALUE_BUILDER = "BUNDLE_KEY_BUILDER_VALUE_BUILDER";

    @NonNull
    public static Bundle createBundle(String category, List<PublishHouseDTO.HouseShowBean.Builder> builder) {
        Bundle data = new Bundle();
        data.putString(BUNDLE_KEY_BUILDER_VALUE_CATEGORY, category);
        data.putSerializable(BUNDLE_KEY_BUILDER_VALUE_BUILDER, (Serializable) builder);
        return data;
    }

    @Nullable
    public static List<PublishHouseDTO.HouseShowBean.Builder> getDataFromIntent(Intent intent) {
        // Returns null when the extra is absent; the cast is unchecked, so a wrong element type
        // shows up only when elements are used.
        Serializable ser = intent.getSerializableExtra(BUNDLE_KEY_BUILDER_VALUE_BUILDER);
        //noinspection unchecked
        return ser != null ? (List<PublishHouseDTO.HouseShowBean.Builder>) ser : null;
    }

    @Nullable
    public static String getDataFromIntentCategory(Intent intent) {
        return intent.getStringExtra(BUNDLE_KEY_BUILDER_VALUE_CATEGORY);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_whole_house_space_image_select;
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
                // The list is cleared and rebuilt in grid order from the adapter's data; each
                // entry takes the current title as its category, and its typeImage holds the
                // ImageInfo itself.
                if (mBuilderList != null) {
                    mBuilderList.clear();
                    List<ImageInfo> selectImgList = ((ImgListAdapter)mRvImgList.getAdapter()).getData();
                    for (ImageInfo info : selectImgList) {
                        mBuilderList.add(PublishHouseDTO.HouseShowBean.create()
                                .setCategory(mTitleBar.getTitle())
                                .setDesc(info.getDescription())
                                .setMainPicture(PublishHouseDTO.HouseShowBean.MainPictureBean.create()
                                        .setTypeImage(info)
                                        .setWidth(info.getWidth())
                                        .setHeight(info.getHeight())));
                    }
                    // The result carries the category and list from createBundle; the category is
                    // also put once more under the same key.
                    setResult(Activity.RESULT_OK, new Intent().putExtras(
                            createBundle(mTitleBar.getTitle(), mBuilderList))
                            .putExtra(BUNDLE_KEY_BUILDER_VALUE_CATEGORY, mTitleBar.getTitle()));
                } else {
                    ToastUtils.showShort("build is null!");
                }
                // Runs in both branches; with no list the screen closes without setResult, so the
                // caller receives RESULT_CANCELED.
                finish();
            }
        });


        // Four columns with 20dp gaps, converted to pixels for SpacesItemDecoration.
        int columnCount = 4;
        int space = DensityUtils.dp2px(this, 20f);
        mRvImgList.setLayoutManager(new GridLayoutManager(this, columnCount));
        mRvImgList.addItemDecoration(new SpacesItemDecoration(space));
        // The adapter must exist before the intent data is loaded below, since that code casts
        // getAdapter() to ImgListAdapter.
        initImgList();

        mBuilderList = getDataFromIntent(getIntent());
        if (mBuilderList != null) {
            // The title shows the category, and the confirm action later stores that title as each
            // entry's category. Entries with no main picture, a null image, or an image that is
            // neither a File nor a String are skipped.
            mTitleBar.setTitle(getDataFromIntentCategory(getIntent()));
            ((ImgListAdapter) mRvImgList.getAdapter()).clear();
            for (PublishHouseDTO.HouseShowBean.Builder bItem : mBuilderList) {
                if (bItem.getMainPicture() != null) {
                    Object object = bItem.getMainPicture().getTypeImage();
                    if (object != null) {
                        if (object instanceof File) {
                            ((ImgListAdapter) mRvImgList.getAdapter()).addItem(
                                    ImageInfo.build((File) object).setDescription(bItem.getDesc()));
                        } else if (object instanceof String) {
                            ((ImgListAdapter) mRvImgList.getAdapter()).addItem(
                                    ImageInfo.build((String) object,
                                            bItem.getMainPicture().getWidth(), bItem.getMainPicture().getHeight())
                                            .setDescription(bItem.getDesc()));
                        }

                    }
                }
            }
            // One full refresh after all items are added.
            mRvImgList.getAdapter().notifyDataSetChanged();
        }
    }


    @Override
    public void initPresenter() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_SELECT_IMAGE && resultCode == Activity.RESULT_OK && data != null) {
            List<String> pathList = data.getStringArrayListExtra("result");
            // A missing or empty result keeps the grid as it is, as the other pickers do.
            if (pathList == null || pathList.isEmpty()) {
                super.onActivityResult(requestCode, resultCode, data);
                return;
            }
            // Each path becomes a File, but only the first is added to the grid; the picker is set
            // to single select in OnFooterViewClick.
            List<File> tmpFileList = new ArrayList<>();
            for (String path : pathList) {
                tmpFileList.add(new File(path));
            }

            ((ImgListAdapter) mRvImgList.getAdapter()).addItem(ImageInfo.build(tmpFileList.get(0)));
            mRvImgList.getAdapter().notifyDataSetChanged();

            // Logs each chosen file's path with the width and height that ImageUtils reads; the
            // grid is not affected.
            StringBuilder resultStr = new StringBuilder();
            for (File file : tmpFileList) {
                ImageUtils.ImageInfo iifo = ImageUtils.getImageInfo(file);
                resultStr.append(file.getAbsolutePath()).append(" w:").append(iifo.width).append(" h:").append(iifo.height).append("\n");
            }

            Timber.d(resultStr.toString());
        } else if (resultCode == Activity.RESULT_OK && data != null) {
            // Any other OK result with data is taken as a return from the text screen, and its
            // request code is the grid position passed in onImageClick. Example: tapping the third
            // picture sends pos 2, and the returned desc is set on getData().get(2).
            PublishHouseDTO.HouseShowBean.Builder build = WholeHouseSpaceImageTextActivity.getDataFromIntent(data);
            if (build != null) {
                ((ImgListAdapter) mRvImgList.getAdapter()).getData().get(requestCode).setDescription(build.getDesc());
            }
        }

        // Reached by every branch except the early return, which calls super itself.
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void initImgList() {
        mRvImgList.setVisibility(View.VISIBLE);
        // The adapter starts empty; initView fills it from the intent afterwards.
        ImgListAdapter imgListAdapter = new ImgListAdapter(new ArrayList<ImageInfo>(), mContext, new ImgListAdapter.OnImageClickListener() {
            @Override
            public void onImageClick(ImageInfo info, int pos) {
                Timber.d("Pos : %s, ImageInfo : %s", pos, info.toString());
                if (mBuilderList == null) {
                    ToastUtils.showShort("错误 builder list is null!");
                } else {
                    // The text screen gets a fresh builder holding this picture's category,
                    // description and ImageInfo; pos doubles as the request code so the result can
                    // find the picture again.
                    startActivityForResult(WholeHouseSpaceImageTextActivity.class,
                            WholeHouseSpaceImageTextActivity.createBundle(
                                    PublishHouseDTO.HouseShowBean.create()
                                            .setCategory(mTitleBar.getTitle())
                                            .setDesc(info.getDescription())
                                            .setMainPicture(PublishHouseDTO.HouseShowBean.MainPictureBean
                                                    .create().setTypeImage(info))),
                            pos);
                }
            }
        });
        // Footer taps go to OnFooterViewClick, which opens the picker.
        imgListAdapter.setOnFooterViewClickListener(this);
        mRvImgList.setAdapter(imgListAdapter);
    }

    @Override
    public void OnFooterViewClick() {
        List<ImageInfo> list = ((ImgListAdapter) mRvImgList.getAdapter()).getData();
        ArrayList<String> selected = new ArrayList<>();
        for (ImageInfo info : list) {
            if (info.getTypeImage() instanceof File) {
                selected.add(((File) info.getTypeImage()).getAbsolutePath());
            }
        }

        // The picker limit subtracts every image already in the grid. If the maximum were 9 and
        // the grid held 5 images, the limit would be 9 - 5 = 4.
        int maxSelect = PublishHouseDTO.getMaxImageCountWithPerCategory()
                - list.size();
        // Once the grid is full, a toast names the maximum and the picker is not opened.
        if (maxSelect <= 0) {
            ToastUtils.showShort("最多选择" + PublishHouseDTO.getMaxImageCountWithPerCategory() + "张图片");
            return;
        }

        // The picker's result comes back to onActivityResult under REQUEST_CODE_SELECT_IMAGE, with
        // maxNum limited to the remaining slots.
        ISListConfig config = new ISListConfig.Builder()
                // 是否多选
                .multiSelect(false)
                // 是否记住上次选中记录
                .rememberSelected(true)
                // “确定”按钮背景色
                .btnBgColor(mContext.getResources().getColor(R.color.windowBackgroundWhite))
                // “确定”按钮文字颜色
                .btnTextColor(mContext.getResources().getColor(R.color.textColor3rdEx1))
                // 状态栏颜色
                .statusBarColor(mContext.getResources().getColor(R.color.colorPrimary))
                // 返回图标ResId
                .backResId(R.drawable.icon_back)
                // 标题
                .title("图片")
                // 标题文字颜色
                .titleColor(mContext.getResources().getColor(R.color.textColor3rdEx1))
                // TitleBar背景色
                .titleBgColor(mContext.getResources().getColor(R.color.windowBackgroundWhite))
                // 裁剪大小
                .cropSize(10, 10, 0, 0)
                // 是否裁剪
                .needCrop(true)
                // 是否显示相机
                .needCamera(true)
                // 最大选择图片数量
                .maxNum(maxSelect)
                .build();

        // 跳转到图片选择器
        ISNav.getInstance().toListActivity(mContext, config, REQUEST_CODE_SELECT_IMAGE);
    }
}
