/*
 * Reads and writes the current account as one JSON string in app preferences, using SPUtils for
 * storage and Gson for conversion under AccountPersistenceContract's key. Reads never return null:
 * on any failure they fall back to an unauthorized account with empty fields.
 */
package gg.calmevan.app.here.data.source.local.helper;

import android.content.Context;

import cn.alrelio.app.common.utils.SPUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import gg.calmevan.app.here.data.base.AccountState;
import gg.calmevan.app.here.data.entity.AccountInfo;

import timber.log.Timber;

/**
 * 描述: 帐号SP 辅助类
 */

public class AccountSPHelper {

    Context mContext;

    public AccountSPHelper(Context context) {
        mContext = context;
    }

    /**
     * 获取帐号信息
     *
     * @return AccountInfo
     */
    public AccountInfo getAccountInfo() {
        // The literal "error" is the default when nothing is stored, and the check below treats it
        // as meaning no saved account.
        String json = (String) SPUtils.get(mContext, AccountPersistenceContract.AccountKey.KEY, "error");
        AccountInfo accountInfo = null;
        Gson gson = new Gson();
        try {
            if ("error".equals(json)) {
                accountInfo = new AccountInfo(AccountState.UN_AUTHORIZED, "", "", null);
            } else {
                accountInfo = gson.fromJson(json, AccountInfo.class);
            }
        } catch (JsonSyntaxException je) {
            Timber.e(je, "json 解析错误");
        } catch (Exception e) {
            Timber.e(e, "异常");
        }

        // Still null here when parsing threw (logged above) or Gson returned null, so callers
        // always get an object, never null.
        if (accountInfo == null) {
            accountInfo = new AccountInfo(AccountState.UN_AUTHORIZED, "", "", null);
        }

        return accountInfo;
    }


    /**
     * 保存用户信息
     *
     * @param accountInfo AccountInfo
     */
    public void saveAccountInfo(AccountInfo accountInfo) {
        Gson gson = new Gson();
        // The whole object, state included, is serialized and replaces any earlier value under the
        // same key.
        String json = gson.toJson(accountInfo, AccountInfo.class);
        Timber.d(json);
        SPUtils.put(mContext, AccountPersistenceContract.AccountKey.KEY, json);
    }


}
