/*
 * Serializable base holding one original object that may be null, as the Nullable annotations on
 * the constructor, field and accessors mark.
 */
package cn.alrelio.app.common.base.vo;

import android.support.annotation.Nullable;

import java.io.Serializable;

public abstract class BasePAVO<T> implements Serializable {
    @Nullable
    private T mOriProxy;

    public BasePAVO(@Nullable T originalData) {
        this.mOriProxy = originalData;
    }

    @Nullable
    public T getOriProxy() {
        return mOriProxy;
    }

    public void setOriProxy(@Nullable T oriProxy) {
        mOriProxy = oriProxy;
    }
}
