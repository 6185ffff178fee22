package gg.calmevan.app.here.app;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * A screen that needs some data before it can show its content (e.g. the id of the logged-in
 * user): it loads it in initStartData and reports the outcome to one of the two callbacks.
 *
 * @param <T> type of the data
 */
public interface IStartData<T> {

    T getStartData();

    boolean isSuccessInitStart();

    void initStartData();

    void onSuccessStartData(@Nullable Object exData);

    void onFailureStartData(@NonNull String msg, @Nullable Throwable throwable);
}
