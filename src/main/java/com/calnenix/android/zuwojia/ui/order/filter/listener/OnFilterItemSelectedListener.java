/*
 * Callback that receives the FilterItem a user picked from the filter popup.
 */
package com.calnenix.android.zuwojia.ui.order.filter.listener;

import com.calnenix.android.zuwojia.ui.order.filter.model.FilterItem;

public interface OnFilterItemSelectedListener {

    void onItemSelected(FilterItem filterItem);
}
