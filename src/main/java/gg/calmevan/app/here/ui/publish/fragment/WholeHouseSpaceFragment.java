/*
 * Lets the user group house-show image entries into named spaces, one WholeHouseSpaceVO per list
 * row. With an injecting activity, initView builds the rows by grouping the builder's house-show
 * entries by category; otherwise it starts from seven preset spaces. Tapping a row opens the image
 * selection screen with the row position as request code, and onActivityResult replaces that row's
 * entries. The add button prompts for a new unique space name. getPublishHouseBuilder flattens all
 * rows back into the builder's house-show list.
 */
package gg.calmevan.app.here.ui.publish.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.alrelio.app.base.base.BaseFragment;
import cn.alrelio.app.common.utils.ToastUtils;

import gg.calmevan.app.here.R;
import gg.calmevan.app.here.data.dto.publish.PublishHouseDTO;
import gg.calmevan.app.here.ui.publish.activity.WholeHouseSpaceImageSelectActivity;
import gg.calmevan.app.here.ui.publish.adapter.WholeHouseSpaceRVAdapter;
import gg.calmevan.app.here.ui.publish.adapter.WholeHouseSpaceVO;
import gg.calmevan.app.here.widget.dialog.CommonInputDialog;
import gg.calmevan.app.here.widget.dialog.HereDialog;
import gg.calmevan.app.here.widget.helper.FullyLinearLayoutManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 产品空间选择
 */

public class WholeHouseSpaceFragment extends BaseFragment implements PublishHouseBuilderGetter {

    @Bind(R.id.rv_list)
    RecyclerView mRvList;
    @Bind(R.id.btn_add_space)
    Button mBtnAddSpace;
    @Bind(R.id.sv_scroll_view)
    ScrollView mSvScrollView;
    @Bind(R.id.ll_content)
    LinearLayout mLlContent;
    public final static String TAG = "WholeHouseSpaceFragment";


    public final static String BUNDLE_KEY_BUILDER_VALUE_BUILDER = "BUNDLE_KEY_BUILDER_VALUE_BUILDER";

    /**
     * The adapter holds the working data; this builder only receives the house-show list when
     * getPublishHouseBuilder runs.
     */
    @Nullable
    PublishHouseDTO.Builder mPublishHouseDTOBuilder;

    @NonNull
    public static Bundle createBundle(PublishHouseDTO.Builder builder) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_KEY_BUILDER_VALUE_BUILDER, builder);
        return bundle;
    }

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
     * Concatenates each space's entries in adapter order. For example, space A with 2 entries and
     * space B with 1 give a list of 3, with A's entries first. Spaces with no entries add nothing.
     * The list is built even when the builder is null; then only a toast is shown.
     */
    @Nullable
    @Override
    public PublishHouseDTO.Builder getPublishHouseBuilder() {
        List<PublishHouseDTO.HouseShowBean.Builder> tmp = new ArrayList<>();
        List<WholeHouseSpaceVO> tmpVOs = ((WholeHouseSpaceRVAdapter) mRvList.getAdapter()).getData();
        for (int i = 0; i < tmpVOs.size(); i += 1) {
            WholeHouseSpaceVO vo = tmpVOs.get(i);
            tmp.addAll(vo.getOriProxy());
        }

        if (mPublishHouseDTOBuilder != null) {
            mPublishHouseDTOBuilder.setHouseShow(tmp);
        } else {
            ToastUtils.showShort("builder is null!");
        }

        return mPublishHouseDTOBuilder;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.include_whole_house_space;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Nested scrolling is turned off, so the list does not take part in nested scrolling with
        // its parents.
        mRvList.setNestedScrollingEnabled(false);
        mRvList.setLayoutManager(new FullyLinearLayoutManager(getActivity()));
        mRvList.setAdapter(new WholeHouseSpaceRVAdapter(getActivity(), new WholeHouseSpaceRVAdapter.OnItemClick() {
            @Override
            public void onClicked(WholeHouseSpaceVO vo, int pos) {
                // The row position doubles as the request code so onActivityResult knows which
                // space to update. No screen opens while the builder is null.
                if (mPublishHouseDTOBuilder != null) {
                    startActivityForResult(WholeHouseSpaceImageSelectActivity.class,
                            WholeHouseSpaceImageSelectActivity.createBundle(vo.getName(), vo.getOriProxy()), pos);
                }
            }
        }));

        if (getActivity() instanceof PublishHouseBuilderInjection) {
            mPublishHouseDTOBuilder = ((PublishHouseBuilderInjection) getActivity()).providePublishHouseBuilder();

            ((WholeHouseSpaceRVAdapter) mRvList.getAdapter()).clear();

            // Groups entries by category: the first entry of a category creates a space and later
            // ones join it. For example, categories X, Y, X yield two spaces, with X holding two
            // entries.
            for (PublishHouseDTO.HouseShowBean.Builder houseBuilder : mPublishHouseDTOBuilder.getHouseShow()) {
                WholeHouseSpaceVO vo = ((WholeHouseSpaceRVAdapter) mRvList.getAdapter()).getItem(houseBuilder.getCategory());
                if (vo != null) {
                    vo.getOriProxy().add(houseBuilder);
                } else {
                    WholeHouseSpaceVO newVO = new WholeHouseSpaceVO(houseBuilder.getCategory());
                    newVO.getOriProxy().add(houseBuilder);
                    ((WholeHouseSpaceRVAdapter) mRvList.getAdapter()).add(newVO);
                }
            }
        } else {
            // Without an injecting activity, the list starts from seven fixed, empty space names.
            mPublishHouseDTOBuilder = getDataFromIntent(getActivity().getIntent());

            ((WholeHouseSpaceRVAdapter) mRvList.getAdapter()).clear();
            ((WholeHouseSpaceRVAdapter) mRvList.getAdapter()).addAll(Arrays.asList(
                    new WholeHouseSpaceVO("玄关"),
                    new WholeHouseSpaceVO("客厅"),
                    new WholeHouseSpaceVO("餐厅"),
                    new WholeHouseSpaceVO("阳台"),
                    new WholeHouseSpaceVO("厨房"),
                    new WholeHouseSpaceVO("卧室"),
                    new WholeHouseSpaceVO("卫生间")));
        }

        if (mPublishHouseDTOBuilder == null) {
            ToastUtils.showShort("错误无法使用: bundle is null!");
        }
    }

    @Override
    public void initPresenter() {

    }

    /**
     * Any OK result with data is treated as coming from the image screen. requestCode is the
     * tapped row position and serves as an index into the adapter data. A null entry list leaves
     * that space unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            List<PublishHouseDTO.HouseShowBean.Builder> tmp = WholeHouseSpaceImageSelectActivity.getDataFromIntent(data);
            WholeHouseSpaceImageSelectActivity.getDataFromIntentCategory(data);
            if (tmp != null) {
                List<WholeHouseSpaceVO> vos = ((WholeHouseSpaceRVAdapter) mRvList.getAdapter()).getData();
                vos.get(requestCode).setOriProxy(tmp);
                ((WholeHouseSpaceRVAdapter) mRvList.getAdapter()).notifyDataSetChanged();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.btn_add_space)
    public void onViewClicked() {
        // The limit counts every row, preset spaces included.
        if (mRvList.getAdapter().getItemCount() >= PublishHouseDTO.getMaxHouseShowCount()) {
            ToastUtils.showShort("最多" + PublishHouseDTO.getMaxHouseShowCount() + "空间");
        } else {
            HereDialog.showInputDialog(getActivity(), "请输入名称", "", false
                    , new CommonInputDialog.OnOkClickListener() {
                        @Override
                        public void onOk(DialogInterface dialogInterface, String result) {
                            // The name is trimmed before the empty and duplicate checks, so " A "
                            // counts as "A". dismiss is only called for an accepted name.
                            String s = result.trim();
                            if (s.isEmpty()) {
                                ToastUtils.showShort("请输入内容！");
                            } else if (((WholeHouseSpaceRVAdapter) (mRvList.getAdapter())).isContainSpace(s)) {
                                ToastUtils.showShort("空间重复");
                            } else {
                                ((WholeHouseSpaceRVAdapter) (mRvList.getAdapter())).add(new WholeHouseSpaceVO(s));
                                mRvList.getAdapter().notifyDataSetChanged();
                                // Runs after the new row is added, and scrollToBottom posts its
                                // work so the new height is measured first.
                                scrollToBottom(mSvScrollView, mLlContent);
                                dialogInterface.dismiss();
                            }

                        }
                    });
        }
    }

    /**
     * Posting delays the scroll until after layout. The offset is the inner content height minus
     * the visible height, clamped at 0: content of 1800 px in a 1200 px view scrolls to 600, and
     * shorter content stays at 0.
     */
    public static void scrollToBottom(final View scroll, final View inner) {
        scroll.post(new Runnable() {
            @Override
            public void run() {
                if (scroll == null || inner == null) {
                    return;
                }

                int offset = inner.getMeasuredHeight() - scroll.getHeight();
                if (offset < 0) {
                    offset = 0;
                }

                scroll.scrollTo(0, offset);
            }
        });
    }

}
