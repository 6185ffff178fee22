/*
 * Deprecated serializable base that keeps one original object of any type, given to the
 * constructor and replaceable later.
 */
package cn.alrelio.app.common.base.vo;

import java.io.Serializable;

@Deprecated
public abstract class BaseNVO<T> implements Serializable {
    private T mOriProxy;

    public BaseNVO(T originalData) {
        this.mOriProxy = originalData;
    }

    public T getOriProxy() {
        return mOriProxy;
    }

    public void setOriProxy(T oriProxy) {
        mOriProxy = oriProxy;
    }
}
