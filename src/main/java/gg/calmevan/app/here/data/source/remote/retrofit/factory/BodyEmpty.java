package gg.calmevan.app.here.data.source.remote.retrofit.factory;

/**
 * Result of the calls whose answer has no content. BodyEmptyConverterFactory makes one for an
 * empty body; a JSON body such as {} or {"msg": "..."} is parsed into it as usual.
 */
public class BodyEmpty {

    /**
     * Message of the server, if it sent one; null for an empty body.
     */
    private String msg;

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "BodyEmpty{msg=" + msg + "}";
    }
}
