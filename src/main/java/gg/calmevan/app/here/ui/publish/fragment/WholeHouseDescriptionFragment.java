/*
 * Collects the cover image, title, body text and tags of a whole-house post into a shared
 * PublishHouseDTO.Builder. initView reads the builder from the activity's intent, then replaces it
 * with the activity's own builder when the activity implements PublishHouseBuilderInjection. It
 * fills the views from that builder and, when the builder holds tag names, fetches the
 * house-layout tags to turn those names into ids. Clicks open the soft keyboard, an image picker
 * or the tag screen, and onActivityResult writes the picked image or tags back into fragment
 * state. getPublishHouseBuilder copies that state into the builder on demand, and onDestroyView
 * disposes pending requests.
 */
package gg.calmevan.app.here.ui.publish.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.alrelio.app.base.app.GlideApp;
import cn.alrelio.app.base.base.BaseFragment;
import cn.alrelio.app.base.base.CompositeDisposableOperation;
import cn.alrelio.app.common.utils.ToastUtils;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.config.ISListConfig;

import gg.calmevan.app.here.R;
import gg.calmevan.app.here.data.dto.publish.PublishHouseDTO;
import gg.calmevan.app.here.data.entity.publish.TagEntity;
import gg.calmevan.app.here.data.source.basics.RepositoryInjection;
import gg.calmevan.app.here.data.source.handler.ComDisposableObserver;
import gg.calmevan.app.here.ui.publish.activity.AddTagActivity;
import gg.calmevan.app.here.ui.publish.adapter.AddTagVO;
import gg.calmevan.app.here.utils.EditUtils;
import gg.calmevan.app.here.utils.ImageUtils;
import gg.calmevan.app.here.utils.PrintFormatUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * 描述
 */

public class WholeHouseDescriptionFragment extends BaseFragment implements CompositeDisposableOperation, PublishHouseBuilderGetter {

    /**
     * Request code for the tag screen; it must differ from REQUEST_CODE_SELECT_IMAGE so
     * onActivityResult can tell the two results apart.
     */
    private final static int REQUEST_CODE_TAG = 1129;

    public final static String TAG = "WholeHouseDescriptionFragment";
    private static final int REQUEST_CODE_SELECT_IMAGE = 1131;
    @Bind(R.id.iv_image)
    ImageView mIvImage;
    @Bind(R.id.et_add_article_title)
    EditText mEtAddArticleTitle;
    @Bind(R.id.tv_tags)
    TextView mTvTags;
    @Bind(R.id.et_add_article_content)
    EditText mEtAddArticleContent;
    /**
     * Set by showImage, which leaves it null when the path has no file on disk. In that case
     * getPublishHouseBuilder leaves the builder's cover unchanged.
     */
    @Nullable
    private File mSelectImage;

    /**
     * Holds tag names right after initView, and tag ids once the lookup succeeds or the tag screen
     * returns. getPublishHouseBuilder passes whatever it holds as tag ids.
     */
    private List<String> mCheckedTags = new ArrayList<>();
    /**
     * Filled through addToCompositeDisposable and cleared in onDestroyView.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    @Nullable
    private PublishHouseDTO.Builder mBuilder;
    public static final String BUNDLE_KEY_BUILDER_VALUE_BUILDER = "BUNDLE_KEY_BUILDER_VALUE_BUILDER";

    /**
     * getDataFromIntent reads the builder back from intent extras under this same key.
     */
    @NonNull
    public static Bundle createBundle(PublishHouseDTO.Builder builder) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_KEY_BUILDER_VALUE_BUILDER, builder);
        return bundle;
    }

    /**
     * Returns null when the extra is absent. data itself must not be null, and an extra of another
     * type under this key throws ClassCastException.
     */
    @Nullable
    public static PublishHouseDTO.Builder getDataFromIntent(Intent data) {
        Serializable dd = data.getSerializableExtra(BUNDLE_KEY_BUILDER_VALUE_BUILDER);
        PublishHouseDTO.Builder ret = null;
        if (dd != null) {
            ret = (PublishHouseDTO.Builder) dd;
        }
        return ret;
    }

    /**
     * Returns null without changes when no builder was found. Otherwise every call overwrites the
     * description, preface and tag ids with the current view contents, so the views must still be
     * bound. The cover is replaced only when a local image file is known, with its width and
     * height measured through ImageUtils.
     */
    @Nullable
    @Override
    public PublishHouseDTO.Builder getPublishHouseBuilder() {
        if (mBuilder != null) {

            if (mSelectImage != null) {
                ImageUtils.ImageInfo imgInfo = ImageUtils.getImageInfo(mSelectImage);
                mBuilder.setCover(PublishHouseDTO.CoverBean.create().setCoverImageFile(mSelectImage)
                        .setHeight(imgInfo.height)
                        .setWidth(imgInfo.width));
            }

            mBuilder.setDesc(mEtAddArticleTitle.getText().toString());
            mBuilder.setPreface(mEtAddArticleContent.getText().toString());
            mBuilder.setTagIds(mCheckedTags);
        }
        return mBuilder;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.include_whole_house_description;
    }

    /**
     * Order matters: the intent builder is read first, then replaced whenever the activity
     * implements PublishHouseBuilderInjection, even if that provider returns null.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        mBuilder = getDataFromIntent(getActivity().getIntent());
        if (getActivity() instanceof PublishHouseBuilderInjection) {
            mBuilder = ((PublishHouseBuilderInjection) getActivity()).providePublishHouseBuilder();
        }
        if (mBuilder != null) {
            // A cover holds either a File or a String path. Both go through showImage, which also
            // decides whether mSelectImage is kept.
            if (mBuilder.getCover() != null) {
                if (mBuilder.getCover().getTypeImage() instanceof File) {
                    showImage(((File) mBuilder.getCover().getTypeImage()).getAbsolutePath());
                } else {
                    showImage((String) mBuilder.getCover().getTypeImage());
                }
            }

            mEtAddArticleTitle.setText(mBuilder.getDesc());
            mEtAddArticleContent.setText(mBuilder.getPreface());

            // The builder stores tag names; the lookup below swaps them for ids. If onSuccess
            // never runs, mCheckedTags stays a list of names.
            mCheckedTags = mBuilder.getTagNames();
            if (!mCheckedTags.isEmpty()) {
                // The request runs on the io scheduler and delivers its result on the main thread,
                // where the views can be touched. The observer is handed this fragment.
                RepositoryInjection.provideHouseRepository()
                        .getTags(TagEntity.TargetType.HOUSE_LAYOUT.name())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new ComDisposableObserver<List<TagEntity>>(this) {
                            @Override
                            public void onSuccess(List<TagEntity> value) {
                                // The nested loop keeps every fetched tag whose name matches a
                                // checked name, in the fetched list's order. For example, names
                                // [B, A] against fetched tags A (id 1) and B (id 2) give ids [1,
                                // 2] and the text "#A  #B  ". Names with no fetched match are
                                // dropped.
                                List<String> newCheckedTags = new ArrayList<>();
                                String showResult = "";
                                for (TagEntity entity : value) {
                                    for (String s : mCheckedTags) {
                                        if (entity.getTagName().equals(s)) {
                                            newCheckedTags.add(entity.getTagId());
                                            showResult += "#" + entity.getTagName() + "  ";
                                        }
                                    }
                                }
                                mCheckedTags = newCheckedTags;
                                // An empty result hides the tag line.
                                showTags(showResult);
                            }
                        });
            }
        } else {
            ToastUtils.showShort("builder is null!");
        }
    }

    @Override
    public void initPresenter() {
    }

    /**
     * All three views land here, and the switch picks the action by id.
     */
    @OnClick({R.id.et_add_article_content_layout, R.id.iv_click_add_image, R.id.tv_click_add_tag})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.et_add_article_content_layout:
                EditUtils.showSoftInputFromWindow(getActivity(), mEtAddArticleContent);
                break;
            case R.id.iv_click_add_image:
                selectImage();
                break;
            case R.id.tv_click_add_tag:
                // Passes the current tag list so the tag screen can show what is already checked;
                // its answer returns under REQUEST_CODE_TAG.
                startActivityForResult(AddTagActivity.class, AddTagActivity.createBundle(AddTagActivity.START_MODE_VALUE_WHOLE_HOUSE, mCheckedTags), REQUEST_CODE_TAG);
                break;
        }
    }

    private void selectImage() {
        // Single image, with cropping and camera enabled; the picker answers in onActivityResult
        // under REQUEST_CODE_SELECT_IMAGE.
        ISListConfig config = new ISListConfig.Builder()
                // 是否多选
                .multiSelect(false)
                // 是否记住上次选中记录
                .rememberSelected(true)
                // “确定”按钮背景色
                .btnBgColor(getActivity().getResources().getColor(R.color.windowBackgroundWhite))
                // “确定”按钮文字颜色
                .btnTextColor(getActivity().getResources().getColor(R.color.textColor3rdEx1))
                // 状态栏颜色
                .statusBarColor(getActivity().getResources().getColor(R.color.colorPrimary))
                // 返回图标ResId
                .backResId(R.drawable.icon_back)
                .title("图片")
                .titleColor(getActivity().getResources().getColor(R.color.textColor3rdEx1))
                // 标题背景色
                .titleBgColor(getActivity().getResources().getColor(R.color.windowBackgroundWhite))
                // 裁剪大小
                .cropSize(10, 10, 0, 0)
                .needCrop(true)
                // 是否显示相机
                .needCamera(true)
                // 最大选择图片数量
                .maxNum(1)
                .build();

        // 跳转到图片选择器
        ISNav.getInstance().toListActivity(getActivity(), config, REQUEST_CODE_SELECT_IMAGE);
    }

    /**
     * A cancelled result or null data leaves all state unchanged. Picked images arrive as a string
     * list under the "result" key. Only the first path is shown and kept as the cover; every path
     * is logged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_SELECT_IMAGE && resultCode == Activity.RESULT_OK && data != null) {

            List<String> pathList = data.getStringArrayListExtra("result");

            if (pathList != null && !pathList.isEmpty()) {
                showImage(pathList.get(0));
            }

            StringBuilder resultStr = new StringBuilder();
            if (pathList != null && !pathList.isEmpty()) {
                for (String path : pathList) {
                    resultStr.append(path).append("\n");
                }
            }
            Timber.d(resultStr.toString());
        } else if (requestCode == REQUEST_CODE_TAG && resultCode == Activity.RESULT_OK && data != null) {

            // A tag result replaces both the checked id list and the shown tag text.
            List<AddTagVO.AddTagItem> resultItem = AddTagActivity.getDataFromIntent(data);
            mCheckedTags = AddTagVO.getIdList(resultItem);
            showTags(AddTagVO.transformStrFromTags(resultItem));
            Timber.d(PrintFormatUtils.string(resultItem));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Null or empty text sets GONE, so the tag line takes no layout space.
     */
    private void showTags(@Nullable String tags) {
        if (tags == null || tags.isEmpty()) {
            mTvTags.setVisibility(View.GONE);
        } else {
            mTvTags.setVisibility(View.VISIBLE);
            mTvTags.setText(tags);
        }
    }

    /**
     * mSelectImage is replaced on every call, so an earlier file never outlives a new path. Glide
     * still loads the path when no local file exists, and shows the error drawable if loading
     * fails.
     */
    private void showImage(String filePath) {
        mSelectImage = new File(filePath);
        if (!mSelectImage.exists()) {
            mSelectImage = null;
        }

        GlideApp.with(this)
                .load(filePath)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ic_image_loading)
                .error(R.drawable.ic_empty_picture)
                .into(mIvImage);
    }

    /**
     * Collects disposables handed in through CompositeDisposableOperation; onDestroyView clears
     * them all.
     */
    @Override
    public void addToCompositeDisposable(Disposable disposable) {
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposes the tag lookup so its callback never reaches the views that are going away.
        mCompositeDisposable.clear();
        mCheckedTags.clear();
    }
}
