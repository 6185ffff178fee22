// Replaces BaseRecyclerViewAdapterHelper's MultiItemEntity (no registry serves that library):
// a list item that names its own row type.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
