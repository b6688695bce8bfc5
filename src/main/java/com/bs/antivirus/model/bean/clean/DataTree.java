/*
 * Pairs one group item with its list of child items and an open flag, the shape an expandable list
 * needs.
 */
package com.bs.antivirus.model.bean.clean;

import java.util.List;

/**
 * 数据树
 */
public class DataTree<K, V> {


    //组标签
    private K groupItem;
    //此组下面的子单位
    private List<V> subItems;
    /**
     * The only mutable state here; the constructor stores the given sub-item list itself, so
     * changes made through getSubItems reach every holder of that list.
     */
    private boolean isOpen;

    public DataTree(K groupItem, List<V> subItems, boolean isOpen) {
        this.groupItem = groupItem;
        this.subItems = subItems;
        this.isOpen = isOpen;
    }


    public K getGroupItem() {
        return groupItem;
    }


    public List<V> getSubItems() {
        return subItems;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean isOpen) {
        this.isOpen = isOpen;
    }

}
