/*
 * Screen for publishing one image with a description and optional tags. A caller builds the start
 * bundle with createBundle, and initView reads it back through getDataFromIntent and shows the
 * image. The title bar's right action checks the description and uploads the file. It then
 * publishes a record with the returned key, the image size, the bundle's picture tags and the
 * chosen tag ids. Tags come back from AddTagActivity through onActivityResult and replace
 * mCheckedTags.
 */
package gg.calmevan.app.here.ui.publish.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.alrelio.app.base.base.BaseActivity;
import cn.alrelio.app.base.base.CompositeDisposableOperation;
import cn.alrelio.app.base.utils.ImageLoaderUtils;
import cn.alrelio.app.common.utils.ToastUtils;
import cn.alrelio.app.common.widget.SimpleTitleBar;

import com.google.common.base.Preconditions;

import gg.calmevan.app.here.R;
import gg.calmevan.app.here.data.dto.FileKeyDTO;
import gg.calmevan.app.here.data.dto.publish.PublishImageDTO;
import gg.calmevan.app.here.data.entity.base.FeedType;
import gg.calmevan.app.here.data.event.EventFactory;
import gg.calmevan.app.here.data.source.basics.RepositoryInjection;
import gg.calmevan.app.here.data.source.handler.ComDisposableObserver;
import gg.calmevan.app.here.data.source.remote.retrofit.factory.BodyEmpty;
import gg.calmevan.app.here.ui.MainActivity;
import gg.calmevan.app.here.ui.publish.adapter.AddTagVO;
import gg.calmevan.app.here.utils.EditUtils;
import gg.calmevan.app.here.utils.ImageUtils;
import gg.calmevan.app.here.utils.PrintFormatUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class PublishImageActivity extends BaseActivity implements CompositeDisposableOperation {

    /**
     * Matched in onActivityResult so that only results of the add-tag screen are read as tags.
     */
    private static final int REQUEST_CODE_TAG = 1125;
    /**
     * Extra key under which createBundle stores the content and getDataFromIntent reads it back.
     */
    public static final String BUNDLE_KEY_CONTENT_VALUE_THIS = "BUNDLE_KEY_CONTENT_VALUE_THIS";

    @Bind(R.id.title_bar)
    SimpleTitleBar mTitleBar;
    @Bind(R.id.iv_image)
    ImageView mIvImage;
    @Bind(R.id.tv_tags)
    TextView mTvTags;
    @Bind(R.id.et_description)
    EditText mEtDescription;

    /**
     * Collects disposables handed to addToCompositeDisposable; cleared in onDestroy.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * Assigned in initView from the launch intent; the publish handler reads the image file and
     * picture tags from it.
     */
    private @NonNull PublishImageActBundleContent mPublishImageActBundleContent;
    /**
     * Starts empty. Each OK result from the tag screen replaces it whole, and its ids go both to
     * AddTagActivity and into the publish request.
     */
    private List<AddTagVO.AddTagItem> mCheckedTags = new ArrayList<>();

    @Override
    public void addToCompositeDisposable(Disposable disposable) {
        mCompositeDisposable.add(disposable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clear disposes what was added but, unlike dispose, leaves the container usable.
        mCompositeDisposable.clear();
    }

    /**
     * A null content is stored as a null extra; getDataFromIntent then returns null, and
     * initView's checkNotNull throws.
     */
    public static @NonNull Bundle createBundle(@Nullable PublishImageActBundleContent bundleContent) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_KEY_CONTENT_VALUE_THIS, bundleContent);
        return bundle;
    }

    /**
     * Yields null when the extra is missing; a value of another type under this key fails the cast
     * with ClassCastException.
     */
    public static @NonNull PublishImageActBundleContent getDataFromIntent(Intent intent) {
        Serializable serializable = intent.getSerializableExtra(BUNDLE_KEY_CONTENT_VALUE_THIS);
        PublishImageActBundleContent data = null;
        if (serializable != null) {
            data = (PublishImageActBundleContent) serializable;
        }
        return data;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_publish_image;
    }

    @Override
    public void initView(@Nullable Bundle bundle) {
        mTitleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The button is disabled at once so a second tap cannot start a second publish;
                // each exit path (empty text, bad length, success, error) enables it again.
                v.setClickable(false);
                // Trimmed, so text of only whitespace counts as empty.
                final String description = mEtDescription.getText().toString().trim();
                if (description.isEmpty()) {
                    ToastUtils.showShort("请输入内容");
                    v.setClickable(true);
                } else if (!PublishImageDTO.isDescriptionLengthOk(description)) {
                    ToastUtils.showShort(PublishImageDTO.getDescriptionLengthPrompt());
                    v.setClickable(true);
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(PublishImageActivity.this, "发布中", Toast.LENGTH_LONG).show();
                        }
                    });
                    // Because of subscribeOn(io), the upload and the flatMap step, including
                    // reading the image size from the file, run off the main thread. observeOn
                    // hands the callbacks back to the main thread, where the view can be touched.
                    RepositoryInjection.provideHelperRepository().uploadFile(new FileKeyDTO(FileKeyDTO.ContentType.IMAGE_JPEG), mPublishImageActBundleContent.mImageFile)
                            .flatMap(new Function<String, ObservableSource<BodyEmpty>>() {
                                @Override
                                public ObservableSource<BodyEmpty> apply(String s) throws Exception {
                                    Observable<BodyEmpty> observable;
                                    // An empty key from the upload counts as failure and is turned
                                    // into an error that reaches onError, which makes the button
                                    // clickable again on the main thread.
                                    if (s.isEmpty()) {
                                        observable = Observable.error(new Exception("上传图片失败"));
                                    } else {
                                        // The width and height read from the local file travel
                                        // with the uploaded key in the main picture bean.
                                        ImageUtils.ImageInfo imageInfo = ImageUtils.getImageInfo(mPublishImageActBundleContent.getImageFile());
                                        PublishImageDTO publishImageDTO = new PublishImageDTO(description, new PublishImageDTO.MainPictureBean(s, imageInfo.width, imageInfo.height), mPublishImageActBundleContent.getPictureTagsBean(), AddTagVO.getIdList(mCheckedTags));
                                        observable = RepositoryInjection.provideHouseRepository().publishImage(publishImageDTO);
                                    }
                                    return observable;
                                }
                            }).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeWith(new ComDisposableObserver<BodyEmpty>(PublishImageActivity.this) {
                                @Override
                                public void onSuccess(BodyEmpty value) {
                                    // A feed-created event for house pictures is posted before
                                    // moving on to MainActivity, so listeners learn of the new
                                    // post.
                                    EventFactory.createFeedCreate(FeedType.HOUSE_PICTURE).post();
                                    ToastUtils.showShort("发布成功");
                                    v.setClickable(true);
                                    MainActivity.startMainActivity(PublishImageActivity.this);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // The base observer's error handling runs first, then the
                                    // button is enabled again.
                                    super.onError(e);
                                    v.setClickable(true);
                                }
                            });
                }
            }
        });

        // checkNotNull throws NullPointerException when the intent carries no content, so the
        // screen cannot open without an image file. The listeners above read this field only when
        // clicked, after initView has set it.
        mPublishImageActBundleContent = Preconditions.checkNotNull(getDataFromIntent(getIntent()));
        ImageLoaderUtils.display(this, mIvImage, mPublishImageActBundleContent.getImageFile());
    }

    @Override
    public void initPresenter() {

    }

    /**
     * One handler serves three views and picks the action by view id; the binder routes all three
     * clicks here.
     */
    @OnClick({R.id.iv_image, R.id.root_layout, R.id.tv_click_add_tag})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_image:
                MainActivity.startPublishImage(this);
                break;
            case R.id.root_layout:
                // A tap anywhere on the root layout brings up the keyboard for the description
                // field.
                EditUtils.showSoftInputFromWindow(this, mEtDescription);
                break;
            case R.id.tv_click_add_tag:
                // The current tag ids go along with the image start mode, and REQUEST_CODE_TAG
                // lets onActivityResult pick out the reply.
                startActivityForResult(AddTagActivity.class, AddTagActivity.createBundle(AddTagActivity.START_MODE_VALUE_IMAGE, AddTagVO.getIdList(mCheckedTags)), REQUEST_CODE_TAG);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result, another request code or a null intent leaves the previous selection
        // untouched.
        if (requestCode == REQUEST_CODE_TAG && resultCode == RESULT_OK && data != null) {
            List<AddTagVO.AddTagItem> dataFromIntent = AddTagActivity.getDataFromIntent(data);
            // The new list replaces the old one; nothing is merged.
            mCheckedTags = dataFromIntent;
            showTags(AddTagVO.transformStrFromTags(dataFromIntent));
            Timber.d(PrintFormatUtils.string(dataFromIntent));
        }
    }

    private void showTags(@Nullable String tagStr) {
        // A null or empty tag string hides the tag line; anything else shows it with that text.
        if (tagStr == null || tagStr.isEmpty()) {
            mTvTags.setVisibility(View.GONE);
        } else {
            mTvTags.setVisibility(View.VISIBLE);
            mTvTags.setText(tagStr);
        }
    }

    /**
     * Serializable so it can travel as an intent extra. The image file is required and checked
     * when the object is built, while the picture tags may be null.
     */
    public static class PublishImageActBundleContent implements Serializable {
        private @NonNull File mImageFile;
        private @Nullable PublishImageDTO.PictureTagsBean mPictureTagsBean;

        public PublishImageActBundleContent(@NonNull File imageFile, @Nullable PublishImageDTO.PictureTagsBean pictureTagsBean) {
            // A null file fails here with NullPointerException rather than later, when the upload
            // or display reads it.
            mImageFile = Preconditions.checkNotNull(imageFile);
            mPictureTagsBean = pictureTagsBean;
        }

        public @NonNull File getImageFile() {
            return mImageFile;
        }

        public @Nullable PublishImageDTO.PictureTagsBean getPictureTagsBean() {
            return mPictureTagsBean;
        }
    }
}
