/*
 * Lets the user write a topic, attach one cropped picture and tags, and publish it. Picture and
 * tag choices come back through onActivityResult and are held in mImageFile and mCheckedTags. The
 * title bar's right button reads both when it builds the publish request. With a picture, the
 * request first gets an upload key and uploads the file, then publishes with that key and the
 * image size; without one it publishes directly. Choosing a picture goes through the camera
 * permission flow started by runHasPermissionsOperation, whose onHasPermissionsGO hook opens the
 * picker.
 */
package gg.calmevan.app.here.ui.publish.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.alrelio.app.base.base.CompositeDisposableOperation;
import cn.alrelio.app.base.utils.ImageLoaderUtils;
import cn.alrelio.app.common.base.PermissionActivity;
import cn.alrelio.app.common.utils.ToastUtils;
import cn.alrelio.app.common.widget.SimpleTitleBar;

import com.google.common.base.Optional;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.config.ISListConfig;

import gg.calmevan.app.here.R;
import gg.calmevan.app.here.data.dto.FileKeyDTO;
import gg.calmevan.app.here.data.dto.publish.PublishTopicDTO;
import gg.calmevan.app.here.data.entity.base.FeedType;
import gg.calmevan.app.here.data.entity.helper.FileKeyEntity;
import gg.calmevan.app.here.data.event.EventFactory;
import gg.calmevan.app.here.data.source.basics.RepositoryInjection;
import gg.calmevan.app.here.data.source.handler.ComDisposableObserver;
import gg.calmevan.app.here.data.source.remote.retrofit.factory.BodyEmpty;
import gg.calmevan.app.here.ui.MainActivity;
import gg.calmevan.app.here.ui.publish.adapter.AddTagVO;
import gg.calmevan.app.here.utils.EditUtils;
import gg.calmevan.app.here.utils.ImageUtils;
import gg.calmevan.app.here.utils.PrintFormatUtils;
import gg.calmevan.app.here.widget.dialog.HereDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class PublishTopicActivity extends PermissionActivity implements CompositeDisposableOperation {
    @Bind(R.id.et_topic)
    EditText mEtTopic;
    @Bind(R.id.title_bar)
    SimpleTitleBar mTitleBar;
    @Bind(R.id.tv_tags)
    TextView mTvTags;
    @Bind(R.id.iv_image)
    ImageView mIvImage;
    @Bind(R.id.rl_content_image)
    RelativeLayout mRlContentImage;
    /**
     * These codes tell the two results apart in onActivityResult: the picker is launched with 124
     * and the tag screen with 133.
     */
    public static int REQUEST_CODE_IMAGE = 124;
    public static int REQUEST_CODE_TAG = 133;
    /**
     * Shared fallback list. mCheckedTags starts out wrapping it, and every read goes through
     * or(mEmptyCheckedTags), so tag ids come from an empty list rather than null when no tags were
     * returned.
     */
    private List<AddTagVO.AddTagItem> mEmptyCheckedTags = new ArrayList<>();
    /**
     * Present only while a picture preview is shown. showImage keeps this and the preview's
     * visibility in step, and publish decides from it whether to upload.
     */
    private Optional<File> mImageFile = Optional.absent();
    private Optional<List<AddTagVO.AddTagItem>> mCheckedTags = Optional.of(mEmptyCheckedTags);
    /**
     * Holds subscriptions handed to addToCompositeDisposable; onDestroy clears it.
     */
    CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    @Override
    public int getLayoutId() {
        return R.layout.act_publish_topic;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // The left button only closes the screen, without publishing.
        mTitleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PublishTopicActivity.this.finish();
            }
        });
        mTitleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The publish button stays disabled from here on. It is re-enabled only on the
                // empty-text path, on error and in onSuccess, so a second tap cannot send the
                // topic twice while a request runs.
                mTitleBar.setClickable(false);
                String topic = mEtTopic.getText().toString().trim();
                if (topic.isEmpty()) {
                    ToastUtils.showShort("请输入内容!");
                    mTitleBar.setClickable(true);
                    return;
                }
                PublishTopicActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(PublishTopicActivity.this, "发布中", Toast.LENGTH_LONG).show();
                    }
                });
                Observable<BodyEmpty> bodyEmptyObservable;
                if (mImageFile.isPresent()) {
                    final File imageFile = mImageFile.get();
                    // On the upload path, a JPEG upload key is requested, the file is uploaded
                    // under that key, and the topic is then published with the key as its main
                    // picture. subscribeOn puts every step, including reading the image size, on
                    // an IO thread, and observeOn brings results back to the main thread, where
                    // the title bar and toasts are touched.
                    bodyEmptyObservable = RepositoryInjection.provideHelperRepository()
                            .createUploadFileKey(new FileKeyDTO(FileKeyDTO.ContentType.IMAGE_JPEG))
                            .flatMap(new Function<FileKeyEntity, ObservableSource<String>>() {
                                @Override
                                public ObservableSource<String> apply(final FileKeyEntity entity) throws Exception {
                                    return RepositoryInjection.provideHelperRepository()
                                            .uploadFile(entity, imageFile)
                                            .map(new Function<String, String>() {
                                                @Override
                                                public String apply(String uploadResult) throws Exception {
                                                    // Any upload result other than exactly SUCCESSFUL
                                                    // throws and ends the chain with an error, so the
                                                    // topic is not published with a key whose upload
                                                    // failed.
                                                    if (uploadResult.compareTo("SUCCESSFUL") != 0) {
                                                        throw new IllegalStateException("uploadFile fail!");
                                                    }
                                                    return entity.getKey();
                                                }
                                            });
                                }
                            }).flatMap(new Function<String, ObservableSource<BodyEmpty>>() {
                                @Override
                                public ObservableSource<BodyEmpty> apply(String key) throws Exception {
                                    Timber.d("uploadFile %s", key);
                                    // Width and height are read from the local file, so the
                                    // picture's size is sent along with its key.
                                    ImageUtils.ImageInfo imageInfo = ImageUtils.getImageInfo(imageFile);
                                    PublishTopicDTO.MainPictureBean mainPictureBean = new PublishTopicDTO.MainPictureBean(key, imageInfo.width, imageInfo.height);
                                    // An absent tag result falls back to an empty id list.
                                    return RepositoryInjection.provideHouseRepository()
                                            .publishTopic(new PublishTopicDTO(topic, mainPictureBean, AddTagVO.getIdList(mCheckedTags.or(mEmptyCheckedTags))));
                                }
                            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                } else {
                    // This branch sends no picture.
                    bodyEmptyObservable = RepositoryInjection.provideHouseRepository()
                            .publishTopic(new PublishTopicDTO(topic, null, AddTagVO.getIdList(mCheckedTags.or(mEmptyCheckedTags))))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread());
                }
                // doOnError runs before the observer sees the error, so the publish button is
                // usable again whatever the observer then does with the error.
                bodyEmptyObservable.doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mTitleBar.setClickable(true);
                    }
                }).subscribeWith(new ComDisposableObserver<BodyEmpty>(PublishTopicActivity.this) {
                    @Override
                    public void onSuccess(BodyEmpty value) {
                        // On success, a feed-created event for house topics is posted and
                        // MainActivity is opened.
                        EventFactory.createFeedCreate(FeedType.HOUSE_TOPIC).post();
                        ToastUtils.showShort("发布成功");
                        MainActivity.startMainActivity(PublishTopicActivity.this);
                        mTitleBar.setClickable(true);
                    }
                });
            }
        });
    }

    @Override
    public void initPresenter() {

    }

    @OnClick({R.id.tv_click_add_image, R.id.tv_click_add_tag, R.id.root_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_click_add_image:
                // The preview container is visible only while a picture is held, so it acts as the
                // already-chosen check. The dialog's first button gets no listener; only the
                // second starts picking again.
                if (mRlContentImage.getVisibility() == View.VISIBLE) {
                    HereDialog.showTwoBtnDialog(PublishTopicActivity.this, "已添加话题封面，是否要重新选择？", "否", "重新选择", null,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    runHasPermissionsOperation(null);
                                }
                            });
                } else {
                    runHasPermissionsOperation(null);
                }
                break;
            case R.id.tv_click_add_tag:
                // Passes the ids of the tags already chosen, or an empty list, so the tag screen
                // opens with them; its answer returns under REQUEST_CODE_TAG.
                startActivityForResult(AddTagActivity.class, AddTagActivity.createBundle(AddTagActivity.START_MODE_VALUE_TOPIC, AddTagVO.getIdList(mCheckedTags.or(mEmptyCheckedTags))), REQUEST_CODE_TAG);
                break;
            case R.id.root_layout:
                // A tap anywhere on the root layout brings up the keyboard for the topic field.
                EditUtils.showSoftInputFromWindow(PublishTopicActivity.this, mEtTopic);
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.iv_click_image_close)
    public void onImageCloseClicked() {
        // Clearing hides the preview and empties mImageFile, so the next publish takes the
        // no-picture branch.
        showImage(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the first returned path is used, while all paths are logged. For example, a result
        // of one path /a.jpg shows that file and logs it followed by a newline. A null or empty
        // list leaves the current picture as it is and logs an empty string.
        if (requestCode == REQUEST_CODE_IMAGE && resultCode == RESULT_OK && data != null) {
            List<String> pathList = data.getStringArrayListExtra("result");
            StringBuilder resultStr = new StringBuilder();
            if (pathList != null && !pathList.isEmpty()) {
                for (String path : pathList) {
                    resultStr.append(path).append("\n");
                }
                showImage(pathList.get(0));
            }
            Timber.d(resultStr.toString());
        } else if (requestCode == REQUEST_CODE_TAG && resultCode == RESULT_OK && data != null) {
            // A null tag result becomes absent, and the or fallback then shows and logs an empty
            // list. showTags hides the label if the resulting text is null or empty.
            List<AddTagVO.AddTagItem> resultItem = AddTagActivity.getDataFromIntent(data);
            mCheckedTags = Optional.fromNullable(resultItem);
            showTags(AddTagVO.transformStrFromTags(mCheckedTags.or(mEmptyCheckedTags)));
            Timber.d(PrintFormatUtils.string(mCheckedTags.or(mEmptyCheckedTags)));
        }
    }

    private void startSelectImageActivity() {
        // Configured for a single image with cropping at a 1 by 1 setting and a camera option. The
        // chosen path returns to onActivityResult under REQUEST_CODE_IMAGE.
        ISListConfig config = new ISListConfig.Builder()
                // 是否多选
                .multiSelect(false)
                // 是否记住上次选中记录
                .rememberSelected(false)
                .btnBgColor(getResources().getColor(R.color.windowBackgroundWhite))
                .btnTextColor(getResources().getColor(R.color.textColor3rdEx1))
                .statusBarColor(getResources().getColor(R.color.colorPrimary))
                .backResId(R.drawable.icon_back)
                .title("图片")
                .titleColor(getResources().getColor(R.color.textColor3rdEx1))
                .titleBgColor(getResources().getColor(R.color.windowBackgroundWhite))
                .cropSize(1, 1, 0, 0)
                .needCrop(true)
                .needCamera(true)
                .maxNum(1)
                .build();
        ISNav.getInstance().toListActivity(PublishTopicActivity.this, config, REQUEST_CODE_IMAGE);
    }

    private void showTags(@Nullable String tags) {
        // Null or empty text hides the label with GONE, so it takes no room in the layout.
        if (tags != null && !tags.isEmpty()) {
            mTvTags.setVisibility(View.VISIBLE);
            mTvTags.setText(tags);
        } else {
            mTvTags.setVisibility(View.GONE);
        }
    }

    private void showImage(@Nullable String filePath) {
        // A non-empty path shows the preview, logs whether the file exists and stores the file. A
        // null or empty path hides the preview and drops the file.
        if (filePath != null && !filePath.isEmpty()) {
            mRlContentImage.setVisibility(View.VISIBLE);
            File file = new File(filePath);
            Timber.d("Image File is exists : %s", file.exists());
            mImageFile = Optional.of(file);
            ImageLoaderUtils.display(mContext, mIvImage, filePath);
        } else {
            mRlContentImage.setVisibility(View.GONE);
            mImageFile = Optional.absent();
        }
    }

    @Override
    public void addToCompositeDisposable(Disposable disposable) {
        mCompositeDisposable.add(disposable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing disposes every held subscription, so a pending publish result no longer reaches
        // the views of a destroyed screen.
        mCompositeDisposable.clear();
    }

    /**
     * Camera is the only permission requested, matching the picker's camera option.
     */
    private final String[] mPermissions = {
            Manifest.permission.CAMERA,
    };

    @NonNull
    @Override
    protected String[] getPermissionsArgument() {
        return mPermissions;
    }

    @Override
    protected void onHasPermissionsGO() {
        // This is the hook of the permission flow started by runHasPermissionsOperation; here it
        // opens the picker.
        startSelectImageActivity();
    }

}
