package gg.calmevan.app.here.data.source.remote.retrofit.factory;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Goes before the Gson converter factory. An empty body becomes a new BodyEmpty when BodyEmpty is
 * expected, and a ResponseBodyNullException otherwise; any other body goes to the next converter.
 */
public class BodyEmptyConverterFactory extends Converter.Factory {

    public static BodyEmptyConverterFactory create() {
        return new BodyEmptyConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations,
                                                            Retrofit retrofit) {
        final Converter<ResponseBody, ?> next = retrofit.nextResponseBodyConverter(this, type, annotations);
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody body) throws IOException {
                // A chunked body has no length, so look at the data itself (peeking consumes
                // nothing).
                if (body.contentLength() == 0 || body.source().exhausted()) {
                    body.close();
                    if (type == BodyEmpty.class) {
                        return new BodyEmpty();
                    }
                    throw new ResponseBodyNullException("Empty response body for " + type);
                }
                return next.convert(body);
            }
        };
    }
}
