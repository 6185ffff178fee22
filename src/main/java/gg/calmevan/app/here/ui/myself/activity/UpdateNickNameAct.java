/*
 * Edits the nickname and also serves as a required step of first-time profile setup. A non-null
 * from, read from the "from" extra in initPresenter, switches to that mode. In that mode back and
 * the left button only show a toast, the save request also sets sex to MALE, and success opens
 * UpdateSexAct with from="1". In every case a successful save returns the nickname under
 * "userNickName" with RESULT_CODE.
 */
package gg.calmevan.app.here.ui.myself.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;

import cn.alrelio.app.base.base.BaseActivity;
import cn.alrelio.app.common.utils.ToastUtils;
import cn.alrelio.app.common.widget.SimpleTitleBar;

import gg.calmevan.app.here.R;
import gg.calmevan.app.here.data.dto.UpdateUserInfoDTO;
import gg.calmevan.app.here.ui.myself.contract.UpdateUserInfoContract;
import gg.calmevan.app.here.ui.myself.presenter.UpdateUserInfoPresenter;

/**
 *
 * @Description: 修改昵称
 */
public class UpdateNickNameAct extends BaseActivity<UpdateUserInfoPresenter> implements UpdateUserInfoContract.View{
    @Bind(R.id.title_bar)
    SimpleTitleBar title_bar;
    @Bind(R.id.et_nick_name)
    EditText et_nickName;
    public static final int RESULT_CODE=0x4f0;
    /**
     * from stays null unless the extra is present; strNickName holds the last trimmed text the
     * user tried to save.
     */
    private String from,strNickName;

    @Override
    public int getLayoutId() {
        return R.layout.activity_update_nick_name;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        //左上角返回监听
        title_bar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(from != null){
                    ToastUtils.showShort("请修改昵称并保存");
                } else {
                    finish();//返回
                }
            }
        });
        // This limits displayed lines, not characters; the 20-character limit is checked in the
        // save listener below.
        et_nickName.setMaxLines(20);
        //保存监听
        title_bar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断字符串长度是否超过20个
                strNickName=et_nickName.getText().toString().trim();
                // Checks run on the trimmed string: "  ab  " becomes "ab" and passes, a
                // 21-character name is rejected, and exactly 20 characters is accepted.
                if(strNickName.isEmpty()){
                    Toast.makeText(mContext, "昵称不能为空,请重新输入", Toast.LENGTH_SHORT).show();
                }else if(strNickName.length()>20){
                    Toast.makeText(mContext, "昵称最长为20个字符,请重新输入", Toast.LENGTH_SHORT).show();
                }else{
                    UpdateUserInfoDTO userInfoDTO=new UpdateUserInfoDTO();
                    //如果不为空 则说明为第一次设置个人信息 默认为男
                    if(from !=null){
                        userInfoDTO.setSex("MALE");
                    }
                    userInfoDTO.setNickname(strNickName);
                    mPresenter.updateUserInfo(userInfoDTO);
                }

            }
        });

    }

    @Override
    public void onBackPressed() {
        // Matches the left button so the system back key cannot skip the setup step either;
        // super.onBackPressed is not called in either branch.
        if(from != null){
            ToastUtils.showShort("请修改昵称并保存");
        } else {
            finish();
        }
    }

    @Override
    public void initPresenter() {
        mPresenter.setView(this);
        //接收 当第一次设置个人信息时传递过来的常量
        if(getIntent().getExtras() != null && getIntent().getExtras().getString("from") != null){
            from = getIntent().getExtras().getString("from");
        }
    }

    @Override
    public void returnUpdateUserInfo(String result) {
        Toast.makeText(mContext, "昵称修改成功", Toast.LENGTH_SHORT).show();
        if(from !=null){
            Bundle bundle = new Bundle();
            bundle.putString("from","1");
            // In setup mode the next step is the sex screen, marked with from="1" so that it also
            // blocks leaving without saving.
            startActivity(UpdateSexAct.class,bundle);
            finish();
        }
        final Bundle b=new Bundle();
        // The untrimmed field text is returned, while the request carried the trimmed text.
        b.putString("userNickName",et_nickName.getText().toString());
        Intent intent = getIntent().putExtras(b);
        setResult(RESULT_CODE,intent);
        finish();
    }


    @Override
    public void returnUpdateUserInfoFail(String msg) {

    }

}
