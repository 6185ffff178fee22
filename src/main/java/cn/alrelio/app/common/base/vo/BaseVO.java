/*
 * Base holding one original object whose type must extend EntityProxy, given at construction and
 * swappable by the setter.
 */
package cn.alrelio.app.common.base.vo;

import cn.alrelio.app.common.base.entity.EntityProxy;

public abstract class BaseVO<T extends EntityProxy> {

    private T mOriProxy;

    public BaseVO(T originalData) {
        this.mOriProxy = originalData;
    }


    public T getOriProxy() {
        return mOriProxy;
    }

    public void setOriProxy(T oriProxy) {
        mOriProxy = oriProxy;
    }
}
