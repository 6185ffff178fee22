/*
 * Model for the tag picker: each AddTagVO is one titled group of AddTagItem wrappers around
 * TagEntity, and each item carries its own checked flag. createList builds the groups from a map.
 * getCheckedItems, setCheckedSingle and unChecked read and set flags within one group. The static
 * helpers turn items into tag-id lists or display strings.
 */
package gg.calmevan.app.here.ui.publish.adapter;

import android.support.annotation.NonNull;
import android.widget.Checkable;

import cn.alrelio.app.common.base.vo.BaseNVO;

import gg.calmevan.app.here.data.entity.publish.TagEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AddTagVO {
    private String                  mTitle;
    private List<AddTagItem>        mTag;

    public AddTagVO(String title, List<AddTagItem> tag) {
        mTitle = title;
        mTag = tag;
    }

    /**
     * Builds one group per key, in the order map.keySet() iterates, and every item starts
     * unchecked.
     */
    public static List<AddTagVO> createList(Map<String, List<TagEntity>> map){
        List<AddTagVO> addTagVOList = new ArrayList<>();

        for(String title : map.keySet()){
            List<AddTagItem> addTagItems = new ArrayList<>();
            for(TagEntity subItem : map.get(title)){
                AddTagItem tagItem = new AddTagItem(subItem);
                addTagItems.add(tagItem);
            }
            AddTagVO vo = new AddTagVO(title, addTagItems);
            addTagVOList.add(vo);
        }
        return addTagVOList;
    }

    /**
     * Returns the tag ids in the same order as the given items.
     */
    public static List<String> getIdList(List<AddTagItem> list){
        List<String> result = new ArrayList<>();
        for(AddTagItem subItem : list){
            result.add(subItem.getOriProxy().getTagId());
        }
        return result;
    }

    public String getTitle() {
        return mTitle;
    }

    public List<AddTagItem> getTag() {
        return mTag;
    }

    public List<AddTagItem> getCheckedItems() {
        List<AddTagItem> result = new ArrayList<>();
        for (AddTagItem item : mTag) {
            if (item.isChecked()) {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * Clears every item, then checks checkedItem. If checkedItem is not in this group, the group
     * is left with no checked item.
     */
    public void setCheckedSingle(AddTagItem checkedItem) {
        for (AddTagItem item : mTag) {
            item.setChecked(false);
        }
        checkedItem.setChecked(true);
    }

    public void unChecked() {
        for (AddTagItem item : mTag) {
            item.setChecked(false);
        }
    }

    @NonNull
    public static String transformStrFromTags(List<AddTagItem> list) {
        // Example: items named "#a" and "#b" give "#a  #b  ", with two spaces after each name,
        // including the last.
        StringBuilder result = new StringBuilder();
        for (AddTagItem item : list) {
            result.append(item.getName()).append("  ");
        }
        return result.toString();
    }

    /**
     * Adds a "#" before each string; for example, ["a", "b"] gives "#a  #b  ".
     */
    public static String transformStrFromTagsSharp(List<String> list) {
        StringBuilder result = new StringBuilder();
        for (String item : list) {
            result.append("#").append(item).append("  ");
        }
        return result.toString();
    }

    public static class AddTagItem extends BaseNVO<TagEntity> implements Checkable, Serializable {
        private String  mName;
        private boolean mIsChecked;

        public AddTagItem(TagEntity entity) {
            super(entity);
            // The display name is the tag name with a leading "#"; getOriName returns the name
            // without it.
            mName = "#" + entity.getTagName();
            mIsChecked = false;
        }

        public String getName() {
            return mName;
        }

        public String getOriName() {
            return getOriProxy().getTagName();
        }

        @Override
        public void setChecked(boolean checked) {
            mIsChecked = checked;
        }

        @Override
        public boolean isChecked() {
            return mIsChecked;
        }

        @Override
        public void toggle() {
            mIsChecked = !mIsChecked;
        }

        /**
         * This overloads equals instead of overriding it, so collection methods such as
         * List.indexOf, which call equals(Object), never use it. It compares only tag ids.
         */
        public boolean equals(AddTagItem obj) {
            return getOriProxy().getTagId().compareTo(obj.getOriProxy().getTagId()) == 0;
        }

        @Override
        public String toString() {
            return "AddTagItem{" +
                    "mName='" + mName + '\'' +
                    ", mIsChecked=" + mIsChecked +
                    '}';
        }
    }
}
