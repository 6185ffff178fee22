package gg.calmevan.app.here.ui.home.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A row of the detail adapters (LookMapDetailAdapter, TopicDetailAdapter,
 * TheWholeHouseDetailAdapter) that carries only its row type; those adapters bind no data from it.
 */
public class MultipleItem implements MultiItemEntity {
    private int itemType;

    public MultipleItem(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
