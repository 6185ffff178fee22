/*
 * Shows and edits the signed-in user's profile. On start it loads the profile off the main thread
 * and fills the nickname, sex, avatar, location and bio rows. Tapping a row opens an editor: the
 * avatar and location are edited in place and saved straight to the server, while nickname, sex
 * and bio go to separate screens whose results come back through onActivityResult. Subscriptions
 * receive this activity as a CompositeDisposableOperation, and the shared CompositeDisposable is
 * cleared in onDestroy.
 */
package gg.calmevan.app.here.ui.myself.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.alrelio.app.base.base.BaseActivity;
import cn.alrelio.app.base.base.CompositeDisposableOperation;
import cn.alrelio.app.base.utils.ImageLoaderUtils;
import cn.alrelio.app.common.utils.ToastUtils;
import cn.alrelio.app.common.widget.SimpleTitleBar;

import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.config.ISListConfig;

import gg.calmevan.app.here.R;
import gg.calmevan.app.here.data.dto.FileKeyDTO;
import gg.calmevan.app.here.data.dto.UpdateUserInfoDTO;
import gg.calmevan.app.here.data.entity.MyUserInfo;
import gg.calmevan.app.here.data.entity.helper.FileKeyEntity;
import gg.calmevan.app.here.data.source.basics.RepositoryInjection;
import gg.calmevan.app.here.data.source.handler.ComDisposableObserver;
import gg.calmevan.app.here.data.source.remote.retrofit.factory.BodyEmpty;
import gg.calmevan.app.here.utils.PCDJson;
import gg.calmevan.app.here.utils.PCDUtils;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

import retrofit2.HttpException;

import timber.log.Timber;

/**
 * 个人资料
 */
public class UserInfoAct extends BaseActivity implements CompositeDisposableOperation {

    /**
     * One request code is shared by the nickname, sex and intro editors, so onActivityResult tells
     * them apart by the result code each editor returns.
     */
    private static int REQUEST_CODE = 1758;

    /**
     * Request code for the image picker. Its result is read from the "result" string list extra.
     */
    public static int REQUEST_CODE_IMAGE = 104;

    @Bind(R.id.title_bar)
    SimpleTitleBar title_bar;

    @Bind(R.id.mine_user_info_head_iv)
    ImageView userHead;

    @Bind(R.id.mine_user_info_nick_name_tv)
    TextView nickName;

    @Bind(R.id.mine_user_info_sex_tv)
    TextView userSex;

    @Bind(R.id.mine_user_info_city_tv)
    TextView userCity;

    @Bind(R.id.mine_user_info_area_tv)
    TextView userArea;

    @Bind(R.id.tv_intro_content)
    TextView tv_intro_content;

    /**
     * Codes from the location picker. A level that was not picked is stored as an empty string.
     */
    String stateProvinceId, cityId, districtId;
    /**
     * Names from the location picker. A level that was not picked is left null.
     */
    String stateProvince, city, district;
    /**
     * Bio as loaded from the server. It is assigned even when null, and the text view is only set
     * when it is non-null.
     */
    String intro;

    @Override
    public int getLayoutId() {
        return R.layout.activity_update_user_info;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // The title bar's left area closes the screen without returning a result.
        title_bar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initPresenter() {
        // The profile is fetched on the io scheduler and delivered on the main thread, so the view
        // updates in onSuccess run on the UI thread.
        RepositoryInjection.provideUserRepository()
                .getMyUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ComDisposableObserver<MyUserInfo>(this) {
                    @Override
                    public void onSuccess(MyUserInfo value) {
                        Timber.d(value.toString());
                        if (value != null) {
                            nickName.setText(value.getUser().getNikeName());
                            // Only the exact string "FEMALE" shows the female label; any other sex
                            // value shows the male label.
                            if (value.getUser().getSex().equals("FEMALE")) {
                                userSex.setText("女");
                            } else {
                                userSex.setText("男");
                            }
                            // The avatar is loaded only when a URL is present; otherwise the image
                            // view keeps what the layout gives it.
                            if(value.getUser().getAvatarUrl()!=null){
                                String url= value.getUser().getAvatarUrl();
                                ImageLoaderUtils.displayRound(UserInfoAct.this, userHead, url);
                            }
                            // With all three levels present, the rows show city and district, e.g.
                            // province A, city B, district C shows B and C. With no district they
                            // shift up and show A and B. Any other combination leaves both rows
                            // untouched.
                            if(value.getUser().getAddress().getStateProvince()!=null&&value.getUser().getAddress().getCity()!=null&&value.getUser().getAddress().getDistrict()!=null){
                                userCity.setText(value.getUser().getAddress().getCity());
                                userArea.setText(value.getUser().getAddress().getDistrict());
                            }else if (
                                    value.getUser().getAddress().getStateProvince()!=null&&value.getUser().getAddress().getCity()!=null&&value.getUser().getAddress().getDistrict()==null){
                                userCity.setText(value.getUser().getAddress().getStateProvince());
                                userArea.setText(value.getUser().getAddress().getCity());
                            }
                            intro=value.getUser().getBio();
                            if(value.getUser().getBio()!=null){
                                tv_intro_content.setText(intro);
                            }
                        }
                    }

                    @Override
                    public void onHttpError(HttpException httpException) {
                        // Only HTTP failures get a message here, as the raw exception text.
                        ToastUtils.showShort(httpException.getMessage());
                    }
                });
    }

    @OnClick({R.id.mine_user_info_head_layout, R.id.mine_user_info_nick_name_layout, R.id.mine_user_info_sex_layout, R.id.mine_user_info_location_layout, R.id.mine_user_info_intro_layout})
    public void onViewClick(View view) {
        // One handler serves all five rows, so it dispatches on the tapped view's id.
        switch (view.getId()) {
            case R.id.mine_user_info_head_layout:
                // The picker is set up for a single image that must be cropped, with a camera
                // entry first. That is why onActivityResult reads only the first path.
                ISListConfig config = new ISListConfig.Builder()
                        // 是否多选
                        .multiSelect(false)
                        // 是否记住上次选中记录
                        .rememberSelected(false)
                        // “确定”按钮背景色
                        .btnBgColor(getResources().getColor(R.color.windowBackgroundWhite))
                        // “确定”按钮文字颜色
                        .btnTextColor(getResources().getColor(R.color.textColor3rdEx1))
                        // 状态栏颜色
                        .statusBarColor(getResources().getColor(R.color.colorPrimary))
                        // 返回图标ResId
                        .backResId(R.drawable.icon_back)
                        .title("图片")
                        .titleColor(getResources().getColor(R.color.textColor3rdEx1))
                        .titleBgColor(getResources().getColor(R.color.windowBackgroundWhite))
                        // 是否裁剪
                        .needCrop(true)
                        // 第一个是否显示相机
                        .needCamera(true)
                        // 最大选择图片数量
                        .maxNum(1)
                        .build();

                // 跳转到图片选择器
                ISNav.getInstance().toListActivity(this, config, REQUEST_CODE_IMAGE);
                break;
            case R.id.mine_user_info_nick_name_layout:
                Bundle bundle = new Bundle();
                // The editor receives the currently shown nickname, trimmed, under the key
                // "nickName".
                bundle.putString("nickName", nickName.getText().toString().trim());
                startActivityForResult(UpdateNickNameAct.class, bundle, REQUEST_CODE);
                break;
            case R.id.mine_user_info_sex_layout:
                // The sex editor gets no extras and reports its choice back under "userSex".
                startActivityForResult(UpdateSexAct.class, REQUEST_CODE);
                break;
            case R.id.mine_user_info_location_layout:
                // The picker callback updates both the screen rows and the server.
                PCDUtils.getInstance().createOptionPicker(mContext, new PCDUtils.OnSelectItemCallback() {
                    @Override
                    public void onItemSelected(@Nullable PCDJson pSelect, @Nullable PCDJson cSelect, @Nullable PCDJson dSelect, String selectString) {
                        // Codes fall back to an empty string when a level is not chosen, while
                        // names fall back to null.
                        stateProvinceId=pSelect != null ? pSelect.getCode() : "";
                        cityId=cSelect != null ? cSelect.getCode() : "";
                        districtId=dSelect != null ? dSelect.getCode() : "";
                        stateProvince=pSelect.getName();
                         // Names are reset first because these fields persist between picks.
                         // Otherwise a district from an earlier pick would survive a pick that has
                         // none.
                         city=null;
                         district=null;
                         if(cSelect != null){
                             city=cSelect.getName();
                         }
                         if(dSelect != null){
                             district=dSelect.getName();
                         }
                        // The same display rule as the initial load applies: picking X, Y, Z shows
                        // Y and Z, while picking X and Y with no district shows X and Y.
                        if(district!=null){
                            userCity.setText(city);
                            userArea.setText(district);
                        }else{
                            userCity.setText(stateProvince);
                            userArea.setText(city);
                        }

                        UpdateUserInfoDTO addressBean=new UpdateUserInfoDTO();
                        UpdateUserInfoDTO.AddressBean bean=new UpdateUserInfoDTO.AddressBean();
                        // The district id is sent only when a district was chosen. Province and
                        // city ids are sent in both cases, possibly as empty strings.
                        if(district!=null){
                            bean.setStateProvinceId(stateProvinceId);
                            bean.setCityId(cityId);
                            bean.setDistrictId(districtId);
                        }else{
                            bean.setStateProvinceId(stateProvinceId);
                            bean.setCityId(cityId);
                        }
                        addressBean.setAddress(bean);
                        // The rows are already updated before this request, and onHttpError only
                        // shows a toast, so the new place stays on screen even if the save fails.
                        RepositoryInjection.provideUserRepository()
                                .updateUserInfo(addressBean)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new ComDisposableObserver<BodyEmpty>(UserInfoAct.this) {
                                    @Override
                                    public void onSuccess(BodyEmpty value) {
                                        ToastUtils.showShort("地址修改成功");
                                        Timber.d(value.toString());
                                    }

                                    @Override
                                    public void onHttpError(HttpException httpException) {
                                        ToastUtils.showShort(httpException.getMessage());
                                    }
                                });

                    }
                }).show();
                break;
            case R.id.mine_user_info_intro_layout:
                Bundle bundle1 = new Bundle();
                // The current intro text is passed trimmed under "intro", and the editor returns
                // the new text under "introContent".
                bundle1.putString("intro", tv_intro_content.getText().toString().trim());
                startActivityForResult(UpdateIntroAct.class, bundle1, REQUEST_CODE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For the shared request code, the editor is identified by its result code. A matching
        // code with null data leaves the row unchanged.
        if (requestCode == REQUEST_CODE) {
            // 修改昵称
            if (resultCode == UpdateNickNameAct.RESULT_CODE && data != null)
                nickName.setText(data.getExtras().getString("userNickName"));

            // 修改性别
            if (resultCode == UpdateSexAct.RESULT_CODE && data != null)
                userSex.setText(data.getExtras().getString("userSex"));

            if(resultCode == UpdateIntroAct.RESULT_CODE && data != null)
                tv_intro_content.setText(data.getExtras().getString("introContent"));

        } else if (requestCode == REQUEST_CODE_IMAGE && resultCode == RESULT_OK && data != null) {
            // Because the picker allows at most one image, only the first path is used.
            List<String> pathList = data.getStringArrayListExtra("result");
            StringBuilder resultStr = new StringBuilder();
            if (pathList != null && !pathList.isEmpty()) {
                File imageFile =
                        new File(pathList.get(0));
                // The chosen file is shown right away as a rounded preview, before any upload
                // starts.
                ImageLoaderUtils.displayRound(mContext,userHead,imageFile);
                // This chain runs three steps in order: request an upload key for a JPEG, upload
                // the file under that key, then save the key to the profile. A failure in any step
                // skips the steps after it.
                RepositoryInjection.provideHelperRepository()
                        .createUploadFileKey(new FileKeyDTO(FileKeyDTO.ContentType.IMAGE_JPEG))
                        .flatMap(new Function<FileKeyEntity, ObservableSource<String>>() {
                            @Override
                            public ObservableSource<String> apply(final FileKeyEntity entity) throws Exception {
                                return RepositoryInjection.provideHelperRepository()
                                        .uploadFile(entity, imageFile)
                                        .map(new Function<String, String>() {
                                            @Override
                                            public String apply(String s) throws Exception {
                                                // Any upload reply other than exactly "SUCCESSFUL"
                                                // throws, which ends the chain before the profile is
                                                // updated.
                                                if (s.compareTo("SUCCESSFUL") != 0) {
                                                    throw new IllegalStateException("uploadFile fail!");
                                                }
                                                // The key from the first step, not the upload reply,
                                                // is passed on so the next step can store it on the
                                                // profile.
                                                return entity.getKey();
                                            }
                                        });
                            }
                        })
                        .flatMap(new Function<String, ObservableSource<BodyEmpty>>() {
                            @Override
                            public ObservableSource<BodyEmpty> apply(String s) throws Exception {
                                // The profile update carries only the uploaded file's key, built
                                // from the single-argument constructor.
                                return RepositoryInjection.provideUserRepository().updateUserInfo(new UpdateUserInfoDTO(s));
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ComDisposableObserver<BodyEmpty>(this) {
                            @Override
                            public void onSuccess(BodyEmpty value) {
                                Timber.d(value.toString());
                                ToastUtils.showShort("头像上传成功");
                            }

                            // An avatar save error is shown as a message. The local preview
                            // stays on screen.
                            @Override
                            public void onHttpError(HttpException httpException) {
                                ToastUtils.showShort(httpException.getMessage());
                            }
                        });
            }
            Timber.d(resultStr.toString());
        }
    }

    /**
     * Holds the subscriptions registered through addToCompositeDisposable so they can be ended
     * together.
     */
    CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    public void addToCompositeDisposable(Disposable disposable) {
        compositeDisposable.add(disposable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clear disposes every held subscription, so callbacks that touch this activity's views
        // stop once it is destroyed.
        compositeDisposable.clear();
    }
}
