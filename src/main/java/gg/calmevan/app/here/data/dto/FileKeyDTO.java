/*
 * Describes a file key request by storing the content type's MIME name and the HTTP method's name
 * as plain strings.
 */
package gg.calmevan.app.here.data.dto;

public class FileKeyDTO {
    private String contentType;
    private String httpMethod;

    /**
     * Defaults the method to PUT, so a key built from IMAGE_JPEG carries "image/jpeg" and "PUT".
     */
    public FileKeyDTO(ContentType contentType) {
        this.contentType = contentType.getName();
        this.httpMethod = HttpMethod.PUT.name();
    }

    public FileKeyDTO(ContentType contentType, HttpMethod httpMethod) {
        this.contentType = contentType.getName();
        this.httpMethod = httpMethod.name();
    }

    public String getContentType() {
        return contentType;
    }

    public String getHttpMethod() {
        return httpMethod;
    }

    public enum HttpMethod {
        GET, POST, PUT, DELETE
    }

    public enum ContentType {
        /**
         * Each constant carries the MIME string exposed by getName.
         */
        IMAGE_JPEG("image/jpeg"), IMAGE_ALL("image/*");

        String mName;

        ContentType(String name) {
            mName = name;
        }

        public String getName() {
            return mName;
        }
    }
}
