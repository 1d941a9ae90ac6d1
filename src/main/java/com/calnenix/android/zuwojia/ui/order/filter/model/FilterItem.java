/*
 * Holds one filter choice: an integer id, a display name and a selected flag, which the popup sets
 * and the adapter reads to style its row.
 */
package com.calnenix.android.zuwojia.ui.order.filter.model;

public class FilterItem {

    private int id;
    private String name;
    private boolean selected;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * 名称
     */
    public String getName() {
        return name;
    }

    /**
     * 是否选中
     */
    public boolean isSelected() {
        return selected;
    }
}
