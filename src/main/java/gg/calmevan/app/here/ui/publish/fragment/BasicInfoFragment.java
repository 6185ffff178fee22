/*
 * Form fragment for a house's basic details: the room layout is picked from an eight-item grid,
 * the floor area and decoration cost are typed into input dialogs, and a radio group records
 * whether a designer was hired. Each input writes straight into a PublishHouseDTO.Builder, which
 * getPublishHouseBuilder exposes. initView builds the grid, attaches the listeners and sets
 * defaults. If the host activity implements PublishHouseBuilderInjection, initView then swaps in
 * the activity's builder and restores the views from it.
 */
package gg.calmevan.app.here.ui.publish.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.alrelio.app.base.base.BaseFragment;

import com.bigkoo.pickerview.OptionsPickerView;

import gg.calmevan.app.here.R;
import gg.calmevan.app.here.data.dto.publish.PublishHouseDTO;
import gg.calmevan.app.here.ui.publish.adapter.BasicInfoGridRVAdapter;
import gg.calmevan.app.here.ui.publish.adapter.BasicInfoGridVO;
import gg.calmevan.app.here.widget.dialog.CommonInputDialog;
import gg.calmevan.app.here.widget.dialog.HereDialog;
import gg.calmevan.app.here.widget.helper.PaddingDividerItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;

import timber.log.Timber;

public class BasicInfoFragment extends BaseFragment implements PublishHouseBuilderGetter{

    public static final String TAG = "BasicInfoFragment";

    @Bind(R.id.rv_list)
    RecyclerView mRvList;
    @Bind(R.id.tv_house_area)
    TextView mTvHouseArea;
    @Bind(R.id.tv_decoration_costs)
    TextView mTvDecorationCosts;
    @Bind(R.id.rg_hire_designer)
    RadioGroup mRgHireDesigner;

    private OptionsPickerView mPickerView;


    /**
     * Local builder used when the host activity does not inject one; initView may replace it.
     */
    private PublishHouseDTO.Builder mBuilder = PublishHouseDTO.create();

    @Nullable
    @Override
    public PublishHouseDTO.Builder getPublishHouseBuilder() {
        return mBuilder;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.include_house_space_basic_info;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // build mRvList
        mRvList.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        // The grid has four columns with 10 and 10 passed as divider padding.
        mRvList.addItemDecoration(new PaddingDividerItemDecoration(getActivity(), 10, 10));
        mRvList.setAdapter(new BasicInfoGridRVAdapter(getActivity(), new BasicInfoGridRVAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BasicInfoGridVO vo, int position) {
                Timber.d(vo.toString());
                // Stores the tapped item's name as the house type, then marks only that position
                // checked and redraws the grid.
                mBuilder.setHouseType(vo.getName());
                ((BasicInfoGridRVAdapter) mRvList.getAdapter()).checkSingle(position);
                mRvList.getAdapter().notifyDataSetChanged();
            }
        }));
        // fill dataset
        ((BasicInfoGridRVAdapter) mRvList.getAdapter()).clear();
        ((BasicInfoGridRVAdapter) mRvList.getAdapter()).addAll(new ArrayList<BasicInfoGridVO>(Arrays.asList(new BasicInfoGridVO[]{
                new BasicInfoGridVO("一室"),
                new BasicInfoGridVO("二室"),
                new BasicInfoGridVO("三室"),
                new BasicInfoGridVO("四室"),
                new BasicInfoGridVO("五室"),
                new BasicInfoGridVO("五室以上"),
                new BasicInfoGridVO("复式"),
                new BasicInfoGridVO("别墅"),
        })));
        mRvList.getAdapter().notifyDataSetChanged();
        /*
         * 是否雇佣过设计师
         */
        mRgHireDesigner.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Ids other than the two buttons leave the builder untouched.
                switch (checkedId) {
                    case R.id.rb_yes:
                        mBuilder.setDesignerType(true);
                        flag = true;
                        break;
                    case R.id.rb_no:
                        mBuilder.setDesignerType(false);
                        flag = true;
                        break;
                }
            }
        });


        // "0" stands for "not yet entered", and the dialogs below turn it back into an empty
        // field.
        mTvHouseArea.setText("0");
        mTvDecorationCosts.setText("0");

        if (getActivity() instanceof PublishHouseBuilderInjection) {
            // The listeners read mBuilder when they fire, not when they were attached, so once it
            // is swapped here every later edit goes to the activity's builder.
            mBuilder = ((PublishHouseBuilderInjection) getActivity()).providePublishHouseBuilder();

            ((BasicInfoGridRVAdapter) mRvList.getAdapter()).checkSingle(mBuilder.getHouseType());

            mTvHouseArea.setText(mBuilder.getSquareFormat());
            mTvDecorationCosts.setText(mBuilder.getCostFormat());
            // Any designer type other than the HIRE name, null included, selects the "no" button.
            if (PublishHouseDTO.Builder.DesignerType.HIRE.name().equals(mBuilder.getDesignerType())) {
                mRgHireDesigner.check(R.id.rb_yes);
            } else {
                mRgHireDesigner.check(R.id.rb_no);
            }
        }
    }

    /**
     * Set true by the radio listener once either option is checked.
     */
    boolean flag = false;

    @OnClick({R.id.ll_click_decoration_costs, R.id.ll_click_house_area})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_click_house_area:
                // Prefills the dialog with the current area, showing "0" as an empty field.
                HereDialog.showInputDialog(getActivity(), getResources().getString(R.string.house_area), mTvHouseArea.getText().toString().equals("0") ? "" : mTvHouseArea.getText().toString(), true, new CommonInputDialog.OnOkClickListener() {
                    @Override
                    public void onOk(DialogInterface dialogInterface, String result) {
                        mTvHouseArea.setText(result.equals("") ? "0" : result);
                        // Empty input is stored as 0; text that is not a number makes parseDouble
                        // throw before the dialog is dismissed.
                        mBuilder.setSquare(Double.parseDouble(result.equals("") ? "0" : result));
                        dialogInterface.dismiss();
                    }
                });
                break;
            case R.id.ll_click_decoration_costs:
                HereDialog.showInputDialog(getActivity(), getResources().getString(R.string.decoration_costs), mTvDecorationCosts.getText().toString().equals("0") ? "" : mTvDecorationCosts.getText().toString(), true, new CommonInputDialog.OnOkClickListener() {
                    @Override
                    public void onOk(DialogInterface dialogInterface, String result) {
                        mTvDecorationCosts.setText(result.equals("") ? "0" : result);
                        // The cost is entered in units of ten thousand, so typing "1.5" shows 1.5
                        // but stores 15000.0 in the builder.
                        mBuilder.setCost(Double.parseDouble(result.equals("") ? "0" : result) * 10000);
                        dialogInterface.dismiss();
                    }
                });
                break;
        }
    }
}
