/*
 * Lets the user edit their bio. The current text arrives as the "intro" extra and fills et_intro.
 * The title bar's right button sends the trimmed text through UpdateUserInfoPresenter. On success
 * the screen hands the text back to its caller under "introContent" with RESULT_CODE and closes.
 */
package gg.calmevan.app.here.ui.myself.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.alrelio.app.base.base.BaseActivity;
import cn.alrelio.app.common.widget.SimpleTitleBar;

import gg.calmevan.app.here.R;
import gg.calmevan.app.here.data.dto.UpdateUserInfoDTO;
import gg.calmevan.app.here.ui.myself.contract.UpdateUserInfoContract;
import gg.calmevan.app.here.ui.myself.presenter.UpdateUserInfoPresenter;
import gg.calmevan.app.here.utils.EditUtils;

/**
 * @Description: 修改个性签名
 */
public class UpdateIntroAct extends BaseActivity<UpdateUserInfoPresenter> implements UpdateUserInfoContract.View {
    @Bind(R.id.title_bar)
    SimpleTitleBar title_bar;
    @Bind(R.id.et_intro)
    EditText et_intro;
    public static final int RESULT_CODE=0x680;

    @Override
    public int getLayoutId() {
        return R.layout.activity_update_intro;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        title_bar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();//返回
            }
        });
        title_bar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first means input of only spaces counts as empty: "   " becomes "" and
                // shows the toast, so no request is sent.
                if(et_intro.getText().toString().trim().equals("")){
                    Toast.makeText(mContext, "简介不能为空", Toast.LENGTH_SHORT).show();
                }else {
                   // Only the bio is set on the DTO, so the presenter receives a request carrying
                   // just that field.
                   UpdateUserInfoDTO updateUserInfoDTO=new UpdateUserInfoDTO();
                    updateUserInfoDTO.setBio(et_intro.getText().toString().trim());
                    mPresenter.updateUserInfo(updateUserInfoDTO);
                }

            }
        });
    }
    @Override
    public void initPresenter() {
        mPresenter.setView(this);
        if(getIntent().getExtras() != null){
            String intro=getIntent().getExtras().getString("intro");
            et_intro.setText(intro);
        }

    }

    @Override
    public void returnUpdateUserInfo(String result) {
        Bundle b=new Bundle();
        // The text is read again without trimming, so spaces the user typed around it come back to
        // the caller even though the request carried the trimmed text.
        b.putString("introContent",et_intro.getText().toString());
        // The new extras are merged into the launching intent, so the caller also gets back the
        // "intro" extra it sent.
        Intent intent = getIntent().putExtras(b);
        setResult(RESULT_CODE,intent);
        finish();
    }

    @Override
    public void returnUpdateUserInfoFail(String msg) {

    }

    /**
     * Tapping anywhere on the root layout opens the soft keyboard for et_intro again.
     */
    @OnClick(R.id.root_layout)
    public void onViewClicked() {
        EditUtils.showSoftInputFromWindow(this,et_intro);
    }
}
