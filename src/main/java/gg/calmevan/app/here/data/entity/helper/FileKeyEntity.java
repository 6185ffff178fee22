/*
 * Read-only holder of a file key and URL with content type, expiry and HTTP method. It has no
 * setters and a private constructor, so ordinary outside calls can neither build nor fill it.
 */
package gg.calmevan.app.here.data.entity.helper;

public class FileKeyEntity {

    private FileKeyEntity() {

    }

    private String contentType;
    private String expires;
    private String httpMethod;
    private String key;
    private String url;

    public String getContentType() {
        return contentType;
    }

    public String getExpires() {
        return expires;
    }

    public String getHttpMethod() {
        return httpMethod;
    }

    public String getKey() {
        return key;
    }

    public String getUrl() {
        return url;
    }

}
