/*
 * Submits a profile update through the user repository and tells the view whether it worked. The
 * request runs on the IO scheduler. On the main thread a success passes the empty body's string
 * form to the view. An HTTP failure first has its error body parsed as JSON and scanned for a
 * specific code, and only then does the view's failure callback run.
 */
package gg.calmevan.app.here.ui.myself.presenter;

import cn.alrelio.app.common.utils.ToastUtils;

import gg.calmevan.app.here.data.dto.UpdateUserInfoDTO;
import gg.calmevan.app.here.data.source.basics.RepositoryInjection;
import gg.calmevan.app.here.data.source.handler.ComDisposableObserver;
import gg.calmevan.app.here.data.source.remote.retrofit.factory.BodyEmpty;
import gg.calmevan.app.here.ui.myself.contract.UpdateUserInfoContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.HttpException;

import timber.log.Timber;

/**
 * Presenter that submits profile changes and turns one known server error code into a toast;
 * other failures show the default error message.
 */
public class UpdateUserInfoPresenter extends UpdateUserInfoContract.Presenter {



    /**
     * Empty; nothing is sent until updateUserInfo is called.
     */
    @Override
    protected void onStart() {

    }

    @Override
    public void updateUserInfo(UpdateUserInfoDTO updateUserInfoDTO) {
        RepositoryInjection.provideUserRepository()
                .updateUserInfo(updateUserInfoDTO)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ComDisposableObserver<BodyEmpty>(this) {
                    @Override
                    public void onSuccess(BodyEmpty bodyEmpty) {
                        Timber.d(bodyEmpty.toString());
                        mView.returnUpdateUserInfo(bodyEmpty.toString());
                    }
                    @Override
                    public void onHttpError(HttpException httpExceptionj) {
                        // Error code 3004 in the response details means the user name is taken
                        boolean told = false;
                        try {
                            // Reading the error body and parsing it with org.json can throw; any
                            // such exception, including a missing details array or code field,
                            // jumps to the catch and leaves told false.
                            String string = httpExceptionj.response().errorBody().string();
                            // An empty body skips parsing, so told stays false and the default
                            // handler runs.
                            if (!string.equals("")){
                                JSONObject jobj = new JSONObject(string);
                                JSONArray details = jobj.getJSONArray("details");
                                // Every entry is checked, so two matching entries show the toast
                                // twice. Example: with details [{"code":"1001"},{"code":"3004"}],
                                // the first pass does nothing and the second sets told to true.
                                for(int i=0;i<details.length();i++){
                                    JSONObject o = details.getJSONObject(i);
                                    String code = o.getString("code");
                                    if (code.equals("3004")){
                                        ToastUtils.showShort("用户名已存在");
                                        told = true;
                                    }
                                }
                        }
                        }catch (Exception e){
                            // Read and parse failures are printed; the default message below
                            // still tells the user.
                            e.printStackTrace();
                        }
                        // Any other failure shows the default error message.
                        if (!told) {
                            // Skipped when the toast was already shown, so the user sees one
                            // message rather than two.
                            super.onHttpError(httpExceptionj);
                        }
                        // Runs in every failure case, toast or not, so the view always learns that
                        // the update failed.
                        mView.returnUpdateUserInfoFail(httpExceptionj.getMessage());
                    }
                });
    }
}
