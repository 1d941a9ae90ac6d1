/*
 * Wraps a ListView of FilterItem entries in a full-width PopupWindow that drops down under an
 * anchor view. Data comes in through setData, setDataWithNoSelected or setList. Selection state
 * lives in the items themselves; setSelectItem writes it and FilterAdapter reads it when it
 * redraws. A row tap marks that item, closes the popup and passes the item to the registered
 * OnFilterItemSelectedListener. The popup is toggled from onClick for a view with the id
 * btnRight1, and it is placed below parentView when one has been set.
 */
package com.calnenix.android.zuwojia.ui.order.filter.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.zxing.DisplayUtil;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.ui.order.filter.adapter.FilterAdapter;
import com.calnenix.android.zuwojia.ui.order.filter.listener.OnFilterItemSelectedListener;
import com.calnenix.android.zuwojia.ui.order.filter.model.FilterItem;

import java.util.ArrayList;
import java.util.List;

public class FilterPopupView extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener {

    protected ListView listView;
    protected List<FilterItem> list;
    protected FilterAdapter adapter;
    protected PopupWindow popupWindow;
    protected OnFilterItemSelectedListener itemClickListener;
    protected Context context;

    private LayoutInflater inflater;
    private View parentView;

    public FilterPopupView(Context context) {
        super(context);
        this.context = context;
        init(context);
    }

    private void init(Context context) {
        inflater = LayoutInflater.from(context);
        // The adapter is built on this same list object, so setData and setDataWithNoSelected
        // change what it shows by filling this list in place.
        list = new ArrayList<>();

        initView(context, 1);
    }

    protected void initView(Context context, int numberofRows) {
        View contentView = inflater.inflate(R.layout.pop_filter, null);

        adapter = new FilterAdapter(list, context);

        contentView.findViewById(R.id.pop_filter_ll).setOnClickListener(this);
        listView = (ListView) contentView.findViewById(R.id.listView);
        listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        // A value of 1, which init passes, sets the popup height to DisplayUtil.contentHeight. Any
        // other value makes the popup fill the parent height.
        if (numberofRows == 1) {
            popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, DisplayUtil.contentHeight, true);
        } else {
            popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        }

        // A background drawable is set so the outside-touchable and focusable settings can close
        // the popup on a touch outside it or on back.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
    }

    public List<FilterItem> getList() {
        return list;
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public void onClick(View view) {
        int id = view.getId();
        // Tapping the popup's own backdrop layout closes it.
        if (id == R.id.pop_filter_ll) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        } else if (id == R.id.btnRight1) {
            if (popupWindow != null) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    // Ten dp converted to pixels, used as a gap below the anchor when no
                    // parentView is set.
                    int dip2px = DisplayUtil.dip2px(context, 10);
                    if (Build.VERSION.SDK_INT < 24) {
                        if (parentView != null) {
                            popupWindow.showAsDropDown(parentView);
                        } else {
                            popupWindow.showAsDropDown(view, 0, dip2px);
                        }
                    } else {
                        // On API 24+ the popup is placed explicitly below the anchor's screen position
                        int[] location = new int[2];
                        if (parentView != null) {
                            parentView.getLocationOnScreen(location);
                            // For example, an anchor at screen y 200 px with a height of 96 px
                            // puts the popup top at 296. The view branch also adds the 10 dp gap,
                            // which is 30 px at density 3, giving 326.
                            popupWindow.showAtLocation(parentView, Gravity.NO_GRAVITY, 0, location[1] + parentView.getHeight());
                        } else {
                            view.getLocationOnScreen(location);
                            popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, location[1] + view.getHeight() + dip2px);
                        }
                    }

                }
            }
        }
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The item is read before setSelectItem so the listener gets the tapped entry.
        // setSelectItem then marks only that row and refreshes the adapter.
        FilterItem item = list.get(i);
        setSelectItem(i);
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        if (itemClickListener != null) {
            itemClickListener.onItemSelected(item);
        }
    }

    public void setData(List<FilterItem> list) {
        // A null list is ignored and the current entries stay. Otherwise the entries are copied in
        // and the first one is selected.
        if (list != null) {
            this.list.clear();
            this.list.addAll(list);
            setSelectItem(0);
        }
    }

    public void setDataWithNoSelected(List<FilterItem> list) {
        this.list.clear();
        this.list.addAll(list);
    }

    public void setList(List<FilterItem> list) {
        // The popup switches to the caller's list object, so a new adapter is built; the old
        // adapter still points at the previous list.
        this.list = list;
        adapter = new FilterAdapter(list, context);
        listView.setAdapter(adapter);
    }

    public void setParentView(View parentView) {
        this.parentView = parentView;
    }

    public void setSelectItem(int row) {
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                FilterItem item = list.get(i);
                // Exactly one item ends up selected when row is in range. A row outside 0..size-1
                // clears every selection.
                if (i == row) {
                    item.setSelected(true);
                } else {
                    item.setSelected(false);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    public void setSelectItem(String itemId) {
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                FilterItem item = list.get(i);
                // Matches on the id's decimal text, so "3" selects the item with id 3 and clears
                // all the others.
                if (itemId.equals(String.valueOf(item.getId()))) {
                    item.setSelected(true);
                } else {
                    item.setSelected(false);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    public void setonItemClickListener(OnFilterItemSelectedListener listener) {
        itemClickListener = listener;
    }
}
