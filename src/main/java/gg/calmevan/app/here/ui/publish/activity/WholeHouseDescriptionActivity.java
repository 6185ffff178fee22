/*
 * Runs the last step of publishing a whole-house post. It hosts WholeHouseDescriptionFragment,
 * which holds the PublishHouseDTO.Builder. The title bar's right action checks the cover, title
 * and preface. When the cover is a local File, it uploads the cover, then uploads the house-show
 * main pictures that are still local Files, writes the returned ids back into the builder and
 * publishes it. Success posts a feed-created event and opens MainActivity. Activity results go to
 * the fragment found by tag, and the disposables are cleared when the activity is destroyed.
 */
package gg.calmevan.app.here.ui.publish.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Toast;

import butterknife.Bind;

import cn.alrelio.app.base.base.BaseActivity;
import cn.alrelio.app.base.base.CompositeDisposableOperation;
import cn.alrelio.app.common.utils.Logs;
import cn.alrelio.app.common.utils.ToastUtils;
import cn.alrelio.app.common.widget.SimpleTitleBar;
import cn.alrelio.app.common.z.utils.Tools;

import gg.calmevan.app.here.R;
import gg.calmevan.app.here.data.dto.FileKeyDTO;
import gg.calmevan.app.here.data.dto.FileKeyMoreDTO;
import gg.calmevan.app.here.data.dto.publish.PublishHouseDTO;
import gg.calmevan.app.here.data.entity.base.FeedType;
import gg.calmevan.app.here.data.event.EventFactory;
import gg.calmevan.app.here.data.source.basics.RepositoryInjection;
import gg.calmevan.app.here.data.source.handler.ComDisposableObserver;
import gg.calmevan.app.here.data.source.remote.retrofit.factory.BodyEmpty;
import gg.calmevan.app.here.ui.MainActivity;
import gg.calmevan.app.here.ui.publish.fragment.WholeHouseDescriptionFragment;
import gg.calmevan.app.here.utils.AntiShakeUtils;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

public class WholeHouseDescriptionActivity extends BaseActivity implements CompositeDisposableOperation {
    /**
     * Guards the publish action against repeated taps: the handler goes on only while check()
     * returns false.
     */
    public AntiShakeUtils util = new AntiShakeUtils();

    @Bind(R.id.title_bar)
    SimpleTitleBar mTitleBar;

    /**
     * Set by initFragment, which initView calls after installing the listeners; the publish
     * handler reads the builder from it on each tap.
     */
    private WholeHouseDescriptionFragment mWholeHouseDescriptionFragment;

    /**
     * Holds disposables handed in through addToCompositeDisposable until onDestroy clears them.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    @Override
    public int getLayoutId() {
        return R.layout.act_whole_house_description;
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
                if (!util.check()) {
                    // A null builder ends the tap with no message.
                    final PublishHouseDTO.Builder builder = mWholeHouseDescriptionFragment.getPublishHouseBuilder();
                    if (builder != null) {
                        Logs.json(builder.build());
                        // Checks run in the order cover, desc (asked for as the article title),
                        // then preface; the first missing one shows its toast and nothing is
                        // uploaded.
                        if (builder.getCover() != null) {
                            if (Tools.isEmpty(builder.getDesc())) {
                                ToastUtils.showShort("请添加文章标题");
                            } else if (Tools.isEmpty(builder.getPreface())) {
                                ToastUtils.showShort("请添加写在前面的话");
                            } else {
                                // Shows a long toast before any request starts; the click already
                                // runs on the UI thread, so runOnUiThread runs it at once.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(WholeHouseDescriptionActivity.this, "发布中", Toast.LENGTH_LONG).show();
                                    }
                                });

                                // Only a cover whose image is still a local File starts the upload
                                // chain.
                                if (builder.getCover().getTypeImage() instanceof File) {
                                    // Three requests run in sequence: the cover upload yields its
                                    // file id, the list upload yields ids for the picked main
                                    // pictures, then publishHouse sends the completed builder; the
                                    // chain is subscribed on the io scheduler and its result is
                                    // observed on the main thread.
                                    RepositoryInjection.provideHelperRepository()
                                            .uploadFile(new FileKeyDTO(FileKeyDTO.ContentType.IMAGE_JPEG)
                                                    , (File) builder.getCover().getTypeImage())
                                            .flatMap(new Function<String, ObservableSource<List<String>>>() {
                                                @Override
                                                public ObservableSource<List<String>> apply(String s) throws Exception {
                                                    builder.getCover().setFileId(s);
                                                    // Collects, in house-show order, only the main
                                                    // pictures that are still Files; entries holding
                                                    // anything else are left out of the upload.
                                                    FileKeyMoreDTO.Builder moreFileBuilder = FileKeyMoreDTO.create();
                                                    for (PublishHouseDTO.HouseShowBean.Builder houseShowBuilder : builder.getHouseShow()) {
                                                        if (houseShowBuilder.getMainPicture().getTypeImage() instanceof File) {
                                                            moreFileBuilder.addFile((File) houseShowBuilder.getMainPicture().getTypeImage(),
                                                                    FileKeyDTO.ContentType.IMAGE_JPEG);
                                                        }
                                                    }
                                                    return RepositoryInjection.provideHelperRepository()
                                                            .uploadFileList(moreFileBuilder.build());
                                                }
                                            })
                                            .flatMap(new Function<List<String>, ObservableSource<BodyEmpty>>() {
                                                @Override
                                                public ObservableSource<BodyEmpty> apply(List<String> strings) throws Exception {
                                                    // Pairs ids with pictures by position, using the
                                                    // same File test and the same order as the
                                                    // collecting step. Example: shows [File A, String,
                                                    // File B] upload [A, B] and get [idA, idB]; index 0
                                                    // sets A, the String entry is skipped, index 1 sets
                                                    // B. A shorter id list makes get throw, which ends
                                                    // the chain with an error.
                                                    int index = 0;
                                                    for (PublishHouseDTO.HouseShowBean.Builder houseShowBuilder : builder.getHouseShow()) {
                                                        if (houseShowBuilder.getMainPicture().getTypeImage() instanceof File) {
                                                            houseShowBuilder.getMainPicture().setFileId(strings.get(index));
                                                            index++;
                                                        }
                                                    }
                                                    Logs.json(builder.build());
                                                    return RepositoryInjection.provideHouseRepository()
                                                            .publishHouse(builder.build());
                                                }
                                            })
                                            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                            .subscribeWith(new ComDisposableObserver<BodyEmpty>(WholeHouseDescriptionActivity.this) {
                                                // Runs on the main thread because of observeOn;
                                                // posts a HOUSE_LAYOUT feed-created event before
                                                // leaving for MainActivity.
                                                @Override
                                                public void onSuccess(BodyEmpty value) {
                                                    EventFactory.createFeedCreate(FeedType.HOUSE_LAYOUT).post();
                                                    ToastUtils.showShort("发布成功");
                                                    MainActivity.startMainActivity(WholeHouseDescriptionActivity.this);
                                                }
                                            });
                                }
                            }
                        } else {
                            ToastUtils.showShort("请添加封面图");
                        }
                    }

                }
            }
        });
        initFragment();
    }

    @Override
    public void initPresenter() {

    }

    private void initFragment() {
        // Reusing a fragment already registered under the tag, as after recreation, keeps a second
        // copy from being added to fl_body; instanceof also covers the null case.
        Fragment existing = getSupportFragmentManager().findFragmentByTag("WholeHouseDescriptionFragment");
        if (existing instanceof WholeHouseDescriptionFragment) {
            mWholeHouseDescriptionFragment = (WholeHouseDescriptionFragment) existing;
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        mWholeHouseDescriptionFragment = new WholeHouseDescriptionFragment();
        ft.add(R.id.fl_body, mWholeHouseDescriptionFragment, "WholeHouseDescriptionFragment");
        // commit is asynchronous, so the field is set at once but the fragment's views exist only
        // after the transaction runs.
        ft.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on whatever its request code; the fragment decides what to
        // handle.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("WholeHouseDescriptionFragment");
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clear disposes every held disposable and leaves the composite usable.
        mCompositeDisposable.clear();
    }

    @Override
    public void addToCompositeDisposable(Disposable disposable) {
        mCompositeDisposable.add(disposable);
    }
}
