package gg.calmevan.app.here.data.source.remote.retrofit.factory;

import java.io.IOException;

/**
 * A successful answer had an empty body where content was expected. RxJava 2 cannot emit null, so
 * the call fails with this instead.
 */
public class ResponseBodyNullException extends IOException {

    public ResponseBodyNullException(String message) {
        super(message);
    }
}
