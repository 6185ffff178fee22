package gg.calmevan.app.here.data.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One support contact of GET system/support.
 */
public class ContactUs implements MultiItemEntity {
    private String email;
    private String qq;

    /** Row type of the list; set by the screen. */
    private int itemType;

    public String getEmail() {
        return email;
    }

    public String getQq() {
        return qq;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
