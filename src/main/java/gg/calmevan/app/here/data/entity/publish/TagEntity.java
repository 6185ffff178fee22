/*
 * Serializable tag record with a category, id, name and target type, read only through getters.
 * The target type is stored as a String; the nested TargetType enum names three kinds but is not
 * used in this class.
 */
package gg.calmevan.app.here.data.entity.publish;

import java.io.Serializable;

public class TagEntity implements Serializable {

    public enum TargetType{
        HOUSE_LAYOUT, HOUSE_PICTURE, HOUSE_TOPIC
    }


    private String category;

    public String getCategory() {
        return category;
    }

    public String getTagId() {
        return tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public String getTargetType() {
        return targetType;
    }

    private String tagId;
    private String tagName;

    private String targetType;
}
