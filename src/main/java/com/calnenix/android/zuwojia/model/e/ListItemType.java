/*
 * Three row kinds for a list: header, regular item and footer.
 */
package com.calnenix.android.zuwojia.model.e;

public enum ListItemType {
    TYPE_HEADER,
    TYPE_ITEM,
    TYPE_FOOTER
}
