/*
 * Plain holder of one skin tab's id and display name.
 */
package com.tencent.mtt.main.data;

/**
 * One skin category tab.
 */
public class SkinTab {

    public String id;
    public String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
