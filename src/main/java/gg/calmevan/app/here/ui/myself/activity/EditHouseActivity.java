/*
 * Edits an existing house listing whose id arrives in the launching intent. The house is fetched
 * and copied into one shared PublishHouseDTO builder, and only then are the three editing pages
 * created in a view pager with a tab indicator. The pages reach that same builder through
 * providePublishHouseBuilder. Submitting asks every page for its builder, then runs one RxJava
 * chain: upload a local cover, batch-upload local show pictures, write the returned keys back in
 * order, and send the edit request. Subscriptions collected in the CompositeDisposable are cleared
 * on destroy.
 */
package gg.calmevan.app.here.ui.myself.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;

import cn.alrelio.app.base.base.BaseActivity;
import cn.alrelio.app.base.base.CompositeDisposableOperation;
import cn.alrelio.app.common.utils.DensityUtils;
import cn.alrelio.app.common.utils.Logs;
import cn.alrelio.app.common.utils.ToastUtils;
import cn.alrelio.app.common.widget.SimpleTitleBar;

import gg.calmevan.app.here.R;
import gg.calmevan.app.here.data.dto.FileKeyDTO;
import gg.calmevan.app.here.data.dto.FileKeyMoreDTO;
import gg.calmevan.app.here.data.dto.publish.PublishHouseDTO;
import gg.calmevan.app.here.data.entity.base.FeedType;
import gg.calmevan.app.here.data.entity.publish.HouseEntity;
import gg.calmevan.app.here.data.event.EventFactory;
import gg.calmevan.app.here.data.event.base.OperationType;
import gg.calmevan.app.here.data.source.basics.RepositoryInjection;
import gg.calmevan.app.here.data.source.handler.ComDisposableObserver;
import gg.calmevan.app.here.data.source.remote.retrofit.factory.BodyEmpty;
import gg.calmevan.app.here.ui.publish.fragment.BasicInfoFragment;
import gg.calmevan.app.here.ui.publish.fragment.PublishHouseBuilderGetter;
import gg.calmevan.app.here.ui.publish.fragment.PublishHouseBuilderInjection;
import gg.calmevan.app.here.ui.publish.fragment.WholeHouseDescriptionFragment;
import gg.calmevan.app.here.ui.publish.fragment.WholeHouseSpaceFragment;
import gg.calmevan.app.here.widget.adapter.ComFragmentPagerAdapter;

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
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import timber.log.Timber;

/**
 * <p>description：编辑作品<p>
 */
public class EditHouseActivity extends BaseActivity implements CompositeDisposableOperation, PublishHouseBuilderInjection {

    /**
     * Intent extra key for the house id; createBundle writes it and getDataFromIntent reads it, so
     * both must keep using this constant.
     */
    public final static String BUNDLE_KEY_HOUSE_ID_VALUE_STRING = "BUNDLE_KEY_HOUSE_ID_VALUE_STRING";

    /**
     * The one builder the whole screen edits: filled from the fetched house, handed to every page,
     * mutated by the upload steps, and built for the edit request.
     */
    private PublishHouseDTO.Builder mBuilder = PublishHouseDTO.create();
    /**
     * Holds subscriptions passed in through addToCompositeDisposable until onDestroy clears them.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    @NonNull
    public static Bundle createBundle(String houseId) {
        Bundle mBundle = new Bundle();
        mBundle.putString(BUNDLE_KEY_HOUSE_ID_VALUE_STRING, houseId);
        return mBundle;
    }

    @Nullable
    public static String getDataFromIntent(Intent intent) {
        return intent.getStringExtra(BUNDLE_KEY_HOUSE_ID_VALUE_STRING);
    }

    @Bind(R.id.title_bar)
    SimpleTitleBar mTitleBar;
    @Bind(R.id.mit_indicator)
    MagicIndicator mMitIndicator;
    @Bind(R.id.vp_view_pager)
    ViewPager mVpViewPager;

    /**
     * Tab titles, index-matched to mFragmentList; both stay null until the house has loaded.
     */
    private String[] mTitle;
    private List<Fragment> mFragmentList;

    @Override
    public int getLayoutId() {
        return R.layout.act_edit_house;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        mTitleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back
                finish();
            }
        });
        mTitleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // House data not loaded yet, nothing to submit
                if (mFragmentList == null) {
                    return;
                }
                // Submit edit data
                for (Fragment fragment : mFragmentList) {
                    ((PublishHouseBuilderGetter) fragment).getPublishHouseBuilder();
                }
                // The loop above keeps only the side effect of getPublishHouseBuilder on each page
                // and discards its result; every page must implement PublishHouseBuilderGetter or
                // the cast throws ClassCastException.
                Logs.json(mBuilder.build());

                /**
                 * Logic：
                 * 1.upload cover(house detail cover);
                 * 2.upload a list of file;
                 * 3.edit house detail info by interface.
                 */
                Observable.just("").flatMap(new Function<String, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(String s) throws Exception {
                        // Add cover Call
                        Observable<String> uploadCoverCall;
                        // The single empty item from Observable.just only starts the chain. A
                        // cover whose image is a local File is uploaded as JPEG; any other cover
                        // skips the upload and passes the sentinel key "OK2711" on instead.
                        if (mBuilder.getCover().getTypeImage() instanceof File) {
                            uploadCoverCall =
                                    RepositoryInjection.provideHelperRepository().uploadFile(new FileKeyDTO(FileKeyDTO.ContentType.IMAGE_JPEG),
                                            (File) mBuilder.getCover().getTypeImage())
                                            .doOnNext(new Consumer<String>() {
                                                @Override
                                                public void accept(String fileKey) throws Exception {
                                                    // A real upload returning the sentinel key is turned
                                                    // into an error, so the next step can read the
                                                    // sentinel as meaning no upload happened.
                                                    if (fileKey.equals("OK2711")) {
                                                        throw new Exception("OK2711");
                                                    }
                                                }
                                            });
                        } else {
                            uploadCoverCall = Observable.just("OK2711");
                        }
                        return uploadCoverCall;
                    }
                }).flatMap(new Function<String, ObservableSource<List<String>>>() {
                    @Override
                    public ObservableSource<List<String>> apply(String s) throws Exception {
                        // Only a freshly uploaded key replaces the cover's file id; on the
                        // sentinel the file id loaded from the server is kept.
                        if (!s.equals("OK2711")) {
                            mBuilder.getCover().setFileId(s);
                        }
                        // Add multi file Call
                        FileKeyMoreDTO.Builder moreFileBuilder = FileKeyMoreDTO.create();
                        // Local File main pictures are added in show-list order, which the next
                        // step depends on to match keys back; pictures that are not Files are not
                        // uploaded.
                        for (PublishHouseDTO.HouseShowBean.Builder houseShowBuilder : mBuilder.getHouseShow()) {
                            if (houseShowBuilder.getMainPicture().getTypeImage() instanceof File) {
                                moreFileBuilder.addFile((File) houseShowBuilder.getMainPicture().getTypeImage(), FileKeyDTO.ContentType.IMAGE_JPEG);
                            }
                        }
                        return RepositoryInjection.provideHelperRepository().uploadFileList(moreFileBuilder.build());
                    }
                }).flatMap(new Function<List<String>, ObservableSource<BodyEmpty>>() {
                    @Override
                    public ObservableSource<BodyEmpty> apply(List<String> fileKeyMore) throws Exception {
                        /*One by one to add file id*/
                        int index = 0;
                        // Walks the show list in the same order and with the same File test as the
                        // step before, handing out returned keys in sequence. For example, shows
                        // [File, loaded, File] with keys [k0, k1] give the first show k0 and the
                        // third k1. Fewer keys than File pictures would throw
                        // IndexOutOfBoundsException from get.
                        for (PublishHouseDTO.HouseShowBean.Builder houseShowBuilder : mBuilder.getHouseShow()) {
                            if (houseShowBuilder.getMainPicture().getTypeImage() instanceof File) {
                                houseShowBuilder.getMainPicture().setFileId(fileKeyMore.get(index));
                                index++;
                            }
                        }
                        //Edit House Call
                        Logs.json(mBuilder.build());
                        // The house id is read again from the intent; initView has already closed
                        // the screen if it was null.
                        return RepositoryInjection.provideHouseRepository()
                                .editHouse(getDataFromIntent(getIntent()), mBuilder.build());
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new ComDisposableObserver<BodyEmpty>(EditHouseActivity.this) {
                            // subscribeOn(io) applies to the whole chain, so the builder mutations
                            // in the flatMap steps run on an io thread and only this callback runs
                            // on the main thread. On success an UPDATE feed-modify event for this
                            // house id with type HOUSE_LAYOUT is posted, then the screen closes.
                            @Override
                            public void onSuccess(BodyEmpty value) {

                                EventFactory
                                        .createFeedModify(OperationType.UPDATE, getDataFromIntent(getIntent()), FeedType.HOUSE_LAYOUT)
                                        .post();

                                finish();
                            }
                        });
            }
        });


        //check house id is null
        String houseId = getDataFromIntent(getIntent());

        // Without an id nothing is fetched and no pages are built, so mFragmentList stays null and
        // the submit button returns early.
        if (houseId == null) {
            ToastUtils.showLong("Error, house id is null!");
            finish();
        } else {
            // The fetch result is copied into mBuilder on the main thread. Pages are built only in
            // onSuccess, so a failed fetch leaves the screen with no pages.
            RepositoryInjection.provideHouseRepository().searchHouse(houseId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new ComDisposableObserver<HouseEntity>(this) {
                        @Override
                        public void onSuccess(HouseEntity value) {
                            Logs.json(value);

                            mBuilder.setHouseType(value.getHouseMessage().getHouseType());
                            mBuilder.setSquare(value.getHouseMessage().getSquare());
                            mBuilder.setCost(value.getHouseMessage().getCost());
                            mBuilder.setDesignerType(value.getHouseMessage().getDesignerType());

                            // House space page
                            mBuilder.setHouseShow(new ArrayList<PublishHouseDTO.HouseShowBean.Builder>());
                            // The show list was just replaced with a fresh one, so a reload does
                            // not duplicate items. The server's list is sorted in place by
                            // ascending order score, then the copied items are re-numbered 0, 1, 2
                            // in that order. For example, scores 5, 1, 3 become items 0 (was 1), 1
                            // (was 3), 2 (was 5).
                            Collections.sort(value.getHouseShows(), new Comparator<HouseEntity.HouseShowsBean>() {
                                @Override
                                public int compare(HouseEntity.HouseShowsBean o1, HouseEntity.HouseShowsBean o2) {
                                    return o1.getOrderScore() - o2.getOrderScore();
                                }
                            });
                            int index = 0;
                            for (HouseEntity.HouseShowsBean houseBean : value.getHouseShows()) {
                                Timber.e("HouseEntity.HouseShowsBean Score : %s", houseBean.getOrderScore());
                                // Each loaded picture's file URL is stored in the file-id slot
                                // along with its width and height. On submit, only items whose
                                // main picture image is a File get a new uploaded key; the others
                                // keep this value.
                                mBuilder.getHouseShow().add(PublishHouseDTO.HouseShowBean.create()
                                        .setDesc(houseBean.getDesc())
                                        .setCategory(houseBean.getCategory())
                                        .setMainPicture(PublishHouseDTO.HouseShowBean.MainPictureBean.create()
                                                .setFileId(houseBean.getPicture().getFileUrl())
                                                .setWidth(houseBean.getPicture().getWidth())
                                                .setHeight(houseBean.getPicture().getHeight()))
                                        .setOrderScore(index++));
                            }

                            // Whole house description page
                            mBuilder.setCover(PublishHouseDTO.CoverBean.create()
                                    .setFileId(value.getMainPicture().getFileUrl())
                                    .setWidth(value.getMainPicture().getWidth())
                                    .setHeight(value.getMainPicture().getHeight()));
                            mBuilder.setDesc(value.getDesc());
                            mBuilder.setPreface(value.getPreface());
                            mBuilder.setTagNames(value.getTags());

                            // Pages are created only now, after the builder is filled.
                            // mFragmentList becoming non-null is what enables submit and result
                            // forwarding.
                            initFragments();
                        }
                    });

        }
    }

    @Override
    public void initPresenter() {

    }

    private void initFragments() {

        // Titles must stay in the same order as the pages added below, since a tab's index is also
        // the pager index it selects.
        mTitle = new String[]{getResources().getString(R.string.basic_info),
                getResources().getString(R.string.whole_house_space),
                getResources().getString(R.string.whole_house_description)
        };

        // Fragment
        mFragmentList = new ArrayList<>();
        mFragmentList.add(new BasicInfoFragment());
        mFragmentList.add(new WholeHouseSpaceFragment());
        mFragmentList.add(new WholeHouseDescriptionFragment());
        mVpViewPager.setAdapter(new ComFragmentPagerAdapter(getSupportFragmentManager(), mFragmentList));
        // A limit equal to the page count keeps all three pages alive while off screen, and the
        // submit loop calls into every page.
        mVpViewPager.setOffscreenPageLimit(mTitle.length);

        // Magic Indicator
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the three tabs across the indicator's width.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mTitle == null ? 0 : mTitle.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // ColorTransitionPagerTitleView blends between the normal and selected colors as
                // the pager scrolls; tapping a title jumps the pager to that index.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(mTitle[index]);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.textColor3rdEx1));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.colorPrimary));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mVpViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The wrap-content line follows the title text width, adjusted by a negative 2dp x
                // offset converted to pixels.
                indicator.setXOffset(-DensityUtils.dp2px(mContext, 2.0F));
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(getResources().getColor(R.color.colorPrimary));
                return indicator;
            }
        });
        mMitIndicator.setNavigator(commonNavigator);
        // ViewPagerHelper forwards the pager's scroll and selection callbacks to the indicator, so
        // the tab line follows swipes.
        ViewPagerHelper.bind(mMitIndicator, mVpViewPager);
        mVpViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go only to the first description page. Other pages never get them; before the
        // house has loaded there are no pages.
        if (mFragmentList == null) return;
        for (Fragment fragment : mFragmentList) {
            if (fragment instanceof WholeHouseDescriptionFragment) {
                fragment.onActivityResult(requestCode, resultCode, data);
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes every subscription added through addToCompositeDisposable, so those results are
        // no longer delivered to this finished activity.
        mCompositeDisposable.clear();
    }

    @Override
    public void addToCompositeDisposable(Disposable disposable) {
        mCompositeDisposable.add(disposable);
    }

    @Override
    public PublishHouseDTO.Builder providePublishHouseBuilder() {
        // Returns the shared builder itself, so pages edit the same object the submit chain
        // builds.
        return mBuilder;
    }
}
