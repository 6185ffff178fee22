/*
 * Abstract wrapper holding one entity, read and replaced through accessors that subclasses
 * implement.
 */
package cn.alrelio.app.common.base.entity;

public abstract class EntityProxy<T> {

    protected T mEntity;

    public EntityProxy(T entity) {
        this.mEntity = entity;
    }

    protected abstract T getEntity();

    protected abstract void setEntity(T entity);
}
