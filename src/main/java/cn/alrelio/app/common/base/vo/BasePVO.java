/*
 * Serializable base that holds one original object, passed to the constructor and swappable by the
 * setter.
 */
package cn.alrelio.app.common.base.vo;

import java.io.Serializable;

public abstract class BasePVO<T> implements Serializable {
    private T mOriProxy;

    public BasePVO(T originalData) {
        this.mOriProxy = originalData;
    }

    public T getOriProxy() {
        return mOriProxy;
    }

    public void setOriProxy(T oriProxy) {
        mOriProxy = oriProxy;
    }
}
