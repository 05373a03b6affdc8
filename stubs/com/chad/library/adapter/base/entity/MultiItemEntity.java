// Small replacement for the RecyclerView adapter library (com.chad...adapter.base): an item that names its row type.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
