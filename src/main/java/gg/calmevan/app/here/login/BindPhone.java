/*
 * Phone-binding screen with phone, verification code and password fields. Three text watchers
 * share flags that record which fields hold text, so the get-code link is enabled only while the
 * phone field is non-empty and the finish button only while all three are. One click handler
 * serves the get-code link, the finish button and the skip link. It checks the phone number and
 * password and answers with a toast, or opens MainActivity on skip.
 */
package gg.calmevan.app.here.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.alrelio.app.base.base.BaseActivity;
import cn.alrelio.app.common.z.utils.Tools;

import gg.calmevan.app.here.R;
import gg.calmevan.app.here.data.entity.AccountInfo;
import gg.calmevan.app.here.ui.MainActivity;

public class BindPhone extends BaseActivity{
    @Bind(R.id.bind_phone_et_phone)
    EditText bind_phone_et_phone;
    @Bind(R.id.bind_phone_tv_get_code)
    TextView bind_phone_tv_get_code;
    @Bind(R.id.bind_phone_et_code)
    EditText bind_phone_et_code;
    @Bind(R.id.bind_phone_et_pass)
    EditText bind_phone_et_pass;
    @Bind(R.id.bind_phone_btn_finish)
    Button bind_phone_btn_finish;

    /**
     * Each flag is true while its field holds text; it is written in that field's afterTextChanged
     * and read by the other two fields' watchers.
     */
    boolean isHasPhone=false;
    boolean isHasCode=false;
    boolean isHasPass=false;

    /**
     * Filled from the inputs, trimmed, at the start of every click.
     */
    private String strPhone,strPass;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // Both controls start disabled, and only a text change in one of the fields can enable
        // them.
        bind_phone_tv_get_code.setEnabled(false);
        bind_phone_btn_finish.setEnabled(false);

        bind_phone_et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The phone field alone decides the get-code link; for example, typing '1' into an
                // empty field enables it and deleting it disables it again.
                if(charSequence.length()>0){
                    bind_phone_tv_get_code.setEnabled(true);
                    bind_phone_tv_get_code.setBackgroundResource(R.drawable.get_code_shape_select);
                }else{
                    bind_phone_tv_get_code.setEnabled(false);
                    bind_phone_tv_get_code.setBackgroundResource(R.drawable.get_code_shape_unselect);
                }

                // The watcher uses the current text length for its own field because its flag is
                // only updated in afterTextChanged, which runs after this callback; reading
                // isHasPhone here would still see the state before the edit.
                if(isHasCode&&isHasPass&&charSequence.length()>0){
                    bind_phone_btn_finish.setEnabled(true);
                    bind_phone_btn_finish.setBackgroundResource(R.drawable.login_button_shape_select);
                }else{
                    bind_phone_btn_finish.setEnabled(false);
                    bind_phone_btn_finish.setBackgroundResource(R.drawable.login_button_shape_unselect);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(editable.length()>0){
                    isHasPhone=true;
                }else{
                    isHasPhone=false;
                }
            }
        });

        bind_phone_et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Same rule as for the phone field: with phone and password filled and code empty,
                // typing one digit enables finish, and clearing it disables it again.
                if(isHasPhone&&isHasPass&&charSequence.length()>0){
                    bind_phone_btn_finish.setEnabled(true);
                    bind_phone_btn_finish.setBackgroundResource(R.drawable.login_button_shape_select);
                }else{
                    bind_phone_btn_finish.setEnabled(false);
                    bind_phone_btn_finish.setBackgroundResource(R.drawable.login_button_shape_unselect);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(editable.length()>0){
                    isHasCode=true;
                }else{
                    isHasCode=false;
                }
            }
        });

        bind_phone_et_pass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Only this field's own length and the other two flags count, so clearing any one
                // field disables finish until that field is filled again.
                if(isHasCode&&isHasPhone&&charSequence.length()>0){
                    bind_phone_btn_finish.setEnabled(true);
                    bind_phone_btn_finish.setBackgroundResource(R.drawable.login_button_shape_select);
                }else{
                    bind_phone_btn_finish.setEnabled(false);
                    bind_phone_btn_finish.setBackgroundResource(R.drawable.login_button_shape_unselect);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(editable.length()>0){
                    isHasPass=true;
                }else{
                    isHasPass=false;
                }
            }
        });
    }

    @Override
    public void initPresenter() {

    }

    @OnClick({R.id.bind_phone_tv_get_code,R.id.bind_phone_btn_finish,R.id.bind_phone_tv_skip})
    public void onViewClick(View v){
        // Both values are read on every click, even skip, which uses neither.
        strPhone=bind_phone_et_phone.getText().toString().trim();
        strPass=bind_phone_et_pass.getText().toString().trim();
        switch (v.getId()){
            case R.id.bind_phone_tv_get_code://获取验证码
                // Tools.isPhoneNumber decides validity; on success only a toast is shown, and no
                // request is made here.
                if(!Tools.isPhoneNumber(strPhone)){
                    Toast.makeText(this,"请输入正确的手机号",Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(this,"获取验证码",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.bind_phone_btn_finish://完成
                if(!Tools.isPhoneNumber(strPhone)){
                    Toast.makeText(this,"请输入正确的手机号",Toast.LENGTH_SHORT).show();
                }else{
                    // The password is checked only after the phone passes, against
                    // AccountInfo.PASSWORD_MIN_LENGTH on the trimmed text, so leading or trailing
                    // spaces do not count; the code field's content is not read.
                    if(strPass.length()<AccountInfo.PASSWORD_MIN_LENGTH){
                        Toast.makeText(this,"请输入6位数以上密码",Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(this,"完成",Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.bind_phone_tv_skip://跳过
                // Skip needs no valid input and goes straight to MainActivity.
                startActivity(MainActivity.class);
                break;
        }
    }
}
