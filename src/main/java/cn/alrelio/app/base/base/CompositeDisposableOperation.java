/*
 * Single-method contract for handing an RxJava Disposable to an owner that tracks it.
 */
package cn.alrelio.app.base.base;

import io.reactivex.disposables.Disposable;

/**
 * <p>
 * CompositeDisposable Operation
 * </p>
 */

public interface CompositeDisposableOperation {
    void addToCompositeDisposable(Disposable disposable);
}
