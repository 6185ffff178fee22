/*
 * Login screen with three ways in: phone and password, WeChat, or Weibo. Text watchers keep the
 * login button enabled only while both fields are non-empty. Clicks are validated and then handed
 * to the presenter. Third-party sign-in goes through UMShareAPI, which reports to authListener,
 * and that calls the presenter's third-party login. Any successful login then asks the presenter
 * for the user profile, and returnMyUserInfo decides between nickname setup and the main screen.
 */
package gg.calmevan.app.here.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.alrelio.app.base.app.ActivityCollector;
import cn.alrelio.app.base.base.BaseActivity;
import cn.alrelio.app.common.utils.ToastUtils;
import cn.alrelio.app.common.z.utils.Tools;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import gg.calmevan.app.here.R;
import gg.calmevan.app.here.data.entity.AccountInfo;
import gg.calmevan.app.here.data.entity.MyUserInfo;
import gg.calmevan.app.here.data.entity.ValidationPhone;
import gg.calmevan.app.here.login.contract.LoginContract;
import gg.calmevan.app.here.login.presenter.LoginPresenter;
import gg.calmevan.app.here.ui.MainActivity;
import gg.calmevan.app.here.ui.myself.activity.UpdateNickNameAct;

import java.util.Map;

public class LoginAct extends BaseActivity<LoginPresenter> implements LoginContract.View{

    /**
     * Left package-private because LoginAct$$ViewBinder assigns these fields directly.
     */
    @Bind(R.id.et_phone)
    EditText et_phone;

    @Bind(R.id.et_pass)
    EditText et_pass;

    @Bind(R.id.btn_login)
    Button btn_login;

    /**
     * Refilled with trimmed text on every click in onViewClick.
     */
    private String strPhone;
    private String strPass;

    /**
     * Each flag is written by its own field's afterTextChanged and read by the other field's
     * onTextChanged.
     */
    boolean isHasPhone = false ;
    boolean isHasPass = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {

        //设置登陆按钮不可以点击
        btn_login.setEnabled(false);

        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // onTextChanged runs before afterTextChanged, so this watcher uses the phone's
                // current length plus the password flag. Example: the password holds "a" and the
                // phone goes from empty to "1", so isHasPass is true and the length is 1, which
                // enables the button. Deleting that digit gives length 0 and disables it again.
                if (isHasPass == true && charSequence.length() > 0){
                    btn_login.setEnabled(true);
                    btn_login.setBackgroundResource(R.drawable.login_button_shape_select);
                } else {
                    btn_login.setEnabled(false);
                    btn_login.setBackgroundResource(R.drawable.login_button_shape_unselect);
                }

            }
            @Override
            public void afterTextChanged(Editable editable) {
                // Records whether the phone field is non-empty, for use when the password field
                // changes.
                if (editable.length()>0){
                    isHasPhone = true;
                } else {
                    isHasPhone = false;
                }
            }
        });

        et_pass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Mirror of the phone watcher: this field's current length is combined with the
                // phone flag.
                if (isHasPhone == true && charSequence.length() > 0){
                    btn_login.setEnabled(true);
                    btn_login.setBackgroundResource(R.drawable.login_button_shape_select);
                } else {
                    btn_login.setEnabled(false);
                    btn_login.setBackgroundResource(R.drawable.login_button_shape_unselect);
                }

            }
            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length()>0){
                    isHasPass = true;
                } else {
                    isHasPass = false;
                }
            }
        });


    }

    @Override
    public void initPresenter() {
        // Must run before any presenter call, because the presenter reports back through this
        // view.
        mPresenter.setView(this);
    }


    @OnClick({R.id.btn_login,R.id.tv_go_to_register,R.id.tv_forget_pass,R.id.iv_weibo_login,R.id.iv_wechat_login})
    public void onViewClick(View view){

        // Read on every click, including navigation and third-party buttons that never use them.
        strPhone = et_phone.getText().toString().trim();
        strPass = et_pass.getText().toString().trim();

        switch (view.getId()){
            case R.id.btn_login:

                // Checks run in order: first the phone format, then a password length outside the
                // AccountInfo range. The presenter is called only when both pass, and the result
                // arrives in loginFinish.
                if (!Tools.isPhoneNumber(strPhone)){
                    Toast.makeText(this,"请输入正确的手机号",Toast.LENGTH_SHORT).show();
                } else if (strPass.length() < AccountInfo.PASSWORD_MIN_LENGTH || strPass.length() > AccountInfo.PASSWORD_MAX_LENGTH) {
                    Toast.makeText(mContext,"密码长度必须为6-20位",Toast.LENGTH_SHORT).show();
                } else {
                    mPresenter.userLogin(strPhone,strPass);
                }

                break;
            case R.id.tv_forget_pass://忘记密码
                startActivity(ForgetPass.class);
                break;
            case R.id.tv_go_to_register://去注册页面
                startActivity(RegisterAct.class);
                break;
            case R.id.iv_wechat_login:
                // The result arrives asynchronously in authListener, and only if onActivityResult
                // forwards it to UMShareAPI.
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
                break;
            case R.id.iv_weibo_login:
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.SINA, authListener);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding, the WeChat and Weibo flows never reach authListener.
        UMShareAPI.get( this ).onActivityResult( requestCode, resultCode, data);
    }

    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            Log.d("accessToken", "accessToken received, openid" +  data.get("openid") + "uid" + data.get("uid"));
            // WeChat is identified by openid and Weibo by uid. Both pass the accessToken entry and
            // a platform tag to the presenter.
            if (platform.equals(SHARE_MEDIA.WEIXIN)){
                mPresenter.thridLogin(data.get("accessToken"), data.get("openid"), "WECHAT");
            } else if (platform.equals(SHARE_MEDIA.SINA)){
                mPresenter.thridLogin(data.get("accessToken"), data.get("uid"), "WEIBO");
            }

            // Shown after any completed authorization, even for a platform that matched neither
            // branch above.
            Toast.makeText(mContext, "授权成功了", Toast.LENGTH_LONG).show();

        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // A toast appears only when the error message contains the not-installed fragment and
            // the platform matches. Any other error is silent.
            if (t.getMessage().contains("没有安装应用")
                    && platform.equals(SHARE_MEDIA.SINA)){
                Toast.makeText(LoginAct.this, "没有安装微博", Toast.LENGTH_LONG).show();
            } else if (t.getMessage().contains("没有安装应用")
                    && platform.equals(SHARE_MEDIA.WEIXIN)){
                Toast.makeText(LoginAct.this, "没有安装微信", Toast.LENGTH_LONG).show();
            } else if (t.getMessage().contains("没有安装应用")
                    && platform.equals(SHARE_MEDIA.QQ)){
                Toast.makeText(LoginAct.this, "没有安装QQ", Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {

        }
    };




    @Override
    public void loginFinish(String result) {
        // Both login paths fetch the profile next, and the answer comes back in returnMyUserInfo
        // or returnMyUserInfoFail.
        ToastUtils.showShort("登录成功");
        mPresenter.getMyUserInfo();
    }

    @Override
    public void loginFail(String msg) {
    }

    @Override
    public void thridLoginFinish(String result) {

        ToastUtils.showShort("登录成功");
        mPresenter.getMyUserInfo();
    }

    @Override
    public void thridLoginFail(String msg) {

    }

    @Override
    public void validationPhone(ValidationPhone result) {

    }

    @Override
    public void validationPhoneFail(String msg) {

    }

    @Override
    public void returnMyUserInfo(MyUserInfo result) {
        // A null profile leaves the user on this screen with no message.
        if (result != null){

            // A sex value of "UNKNOW" sends the user to nickname setup, passing from=first and the
            // current nickname. The login screen stays open in that case.
            if (result.getUser().getSex().equals("UNKNOW")){

                Bundle bundle = new Bundle();
                bundle.putString("from","first");
                bundle.putString("nickName",result.getUser().getNikeName());
                startActivity(UpdateNickNameAct.class,bundle);

            } else {
                //登陆成功 关闭登陆页面  去首页面
                startActivity(MainActivity.class);
                // Starts the main screen first and then closes the activities tracked by
                // ActivityCollector.
                ActivityCollector.finishAllActivities();
            }
        }
    }

    @Override
    public void returnMyUserInfoFail(String msg) {
        // Login has already succeeded at this point, but the user stays on this screen and must
        // log in again.
        Toast.makeText(mContext , "获取用户信息失败,请重新登陆",Toast.LENGTH_LONG).show();
    }
}
