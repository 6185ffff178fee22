/*
 * Activity base for running an action that needs runtime permissions through EasyPermissions.
 * runHasPermissionsOperation calls onHasPermissionsGO at once when every permission from
 * getPermissionsArgument is held; otherwise it asks for them with a rationale. Results are
 * forwarded to EasyPermissions, which calls back onPermissionsGranted or onPermissionsDenied.
 */
package cn.alrelio.app.common.base;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.alrelio.app.base.base.BaseActivity;
import cn.alrelio.app.base.base.BasePresenter;
import cn.alrelio.app.common.utils.ToastUtils;

import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * <p>
 * 请求权限
 * </p>
 *
 */
public abstract class PermissionActivity<P extends BasePresenter> extends BaseActivity<P> implements EasyPermissions.PermissionCallbacks {
    protected int getRequestCodePermissions() {
        return REQUEST_CODE_PERMISSIONS_DEFAULT;
    }

    /**
     * Default request code; subclasses override getRequestCodePermissions to use another.
     */
    protected final int REQUEST_CODE_PERMISSIONS_DEFAULT = 3025;


    protected abstract @NonNull
    String[] getPermissionsArgument();

    protected abstract void onHasPermissionsGO();

    protected void runHasPermissionsOperation(@Nullable String permissionNoteWords) {
        if (EasyPermissions.hasPermissions( this, getPermissionsArgument() )) {
            onHasPermissionsGO();
        } else {
            // A null note falls back to the built-in rationale string.
            EasyPermissions.requestPermissions( this,
                    permissionNoteWords == null ? "该操作需要一些权限" : permissionNoteWords,
                    getRequestCodePermissions(), getPermissionsArgument() );
        }
    }

    //######################权限申请回调#############################
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult( requestCode, permissions, grantResults );
        EasyPermissions.onRequestPermissionsResult( requestCode, permissions, grantResults, this );
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Re-checks the full set, since this callback may report only part of the request as
        // granted; if any permission is still missing, a toast asks for it.
        if (EasyPermissions.hasPermissions( this, getPermissionsArgument() )) {
            onHasPermissionsGO();
        } else {
            ToastUtils.showShort( "请授予权限" );
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only permanently denied permissions open the app settings dialog; an ordinary denial
        // does nothing further.
        if (EasyPermissions.somePermissionPermanentlyDenied( this, perms )) {
            new AppSettingsDialog.Builder( this )
                    .setRationale( "没有该权限，此应用程序可能无法正常工作。打开应用设置屏幕以修改应用权限" )
                    .setTitle( "必需权限" )
                    .build().show();
        }
    }

}
