/*
 * Registers each new observer with the given holder through addToCompositeDisposable inside the
 * constructor, before subclass constructors run; onStart is an empty hook.
 */
package gg.calmevan.app.here.data.source.handler;

import cn.alrelio.app.base.base.CompositeDisposableOperation;

import io.reactivex.observers.DisposableObserver;

abstract class BaseComDisposableObserver<T> extends DisposableObserver<T> {

    BaseComDisposableObserver(CompositeDisposableOperation injection) {
        injection.addToCompositeDisposable(this);
    }

    @Override
    protected void onStart() {

    }
}
