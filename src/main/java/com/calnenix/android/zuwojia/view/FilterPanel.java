/*
 * Two-column filter picker: the left list shows the conditions given to setData, and the right
 * list shows the districtTowns of the left item that is currently selected. Both columns use the
 * inner adapter, which reads the panel's conditions, selectedCondition and selectedSecondIndex
 * fields directly, so the view updates by changing those fields and calling notifyDataSetChanged.
 * A left click on an item without towns reports it at once; otherwise its towns open on the right,
 * and a right click reports the pair. Each report also carries the tab position passed to setData.
 */
package com.calnenix.android.zuwojia.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.model.Condition;
import com.calnenix.android.zuwojia.ui.house.fragment.HouseListFragment;

import java.util.List;

public class FilterPanel extends LinearLayout {

    private LinearLayout container;
    private ListView leftList;
    private FilterColumnAdapter leftAdapter;
    private ListView rightList;
    private FilterColumnAdapter rightAdapter;

    private List<Condition> conditions;
    private Condition selectedCondition;
    private HouseListFragment.TabPosition tabPosition;
    /**
     * Row highlighted in the right column; a left click sets it back to 0.
     */
    private int selectedSecondIndex = 0;

    public FilterPanel(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_house_filter, this);

        container = (LinearLayout) findViewById(R.id.llContainer);
        leftList = (ListView) findViewById(R.id.lvLeft);
        rightList = (ListView) findViewById(R.id.lvRight);

        leftAdapter = new FilterColumnAdapter(false);
        leftList.setAdapter(leftAdapter);
        rightAdapter = new FilterColumnAdapter(true);
        rightList.setAdapter(rightAdapter);

        setListeners();
    }

    private void setListeners() {
        leftList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The first town of the new left choice is highlighted before the user taps the
                // right column.
                selectedSecondIndex = 0;
                selectedCondition = conditions.get(position);
                // A left item with a null or empty town list, or a null entry, is final and is
                // reported with a null town; items with towns wait for a right-column click.
                if ((selectedCondition == null || selectedCondition.districtTowns == null || selectedCondition.districtTowns.size() <= 0)
                        && filterListener != null) {
                    filterListener.onFilterClick(selectedCondition, null, tabPosition);
                }
                refreshLists();
            }
        });
        rightList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedSecondIndex = position;
                // selectedCondition is set here, because the right column has rows only when the
                // current left choice has towns.
                Condition condition = selectedCondition.districtTowns.get(position);
                if (filterListener != null) {
                    filterListener.onFilterClick(selectedCondition, condition, tabPosition);
                }
                rightAdapter.notifyDataSetChanged();
            }
        });
    }

    private void refreshLists() {
        // The right column is made visible even when it will have no rows.
        rightList.setVisibility(VISIBLE);

        leftAdapter.notifyDataSetChanged();
        rightAdapter.notifyDataSetChanged();
    }

    class FilterColumnAdapter extends BaseAdapter {

        private boolean isSecondColumn;

        public FilterColumnAdapter(boolean isSecondColumn) {
            this.isSecondColumn = isSecondColumn;
        }

        @Override
        public int getCount() {
            // The right column's size follows the current left choice; with no choice or no towns
            // it has no rows.
            if (isSecondColumn) {
                if (selectedCondition == null || selectedCondition.districtTowns == null) {
                    return 0;
                } else {
                    return selectedCondition.districtTowns.size();
                }
            } else {
                return conditions == null ? 0 : conditions.size();
            }
        }

        @Override
        public Object getItem(int position) {
            // The click listeners index the panel's lists directly and do not call getItem or
            // getItemId.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FilterItemView itemView;
            // Recycled rows are reused; setSelected or setSecondSelected below resets their
            // highlight each time.
            if (convertView == null) {
                itemView = new FilterItemView(getContext());
            } else {
                itemView = (FilterItemView) convertView;
            }
            List<Condition> list = isSecondColumn ?
                    selectedCondition.districtTowns : conditions;

            // 筛选项
            Condition condition = list.get(position);
            itemView.bind(condition, isSecondColumn);
            if (isSecondColumn) {
                if (position == selectedSecondIndex) {
                    itemView.setSecondSelected(true);
                } else {
                    itemView.setSecondSelected(false);
                }
            } else {
                // Left rows are matched by name rather than by identity, so every condition with
                // the chosen name is highlighted.
                itemView.setSelected(selectedCondition != null && selectedCondition.name.equals(condition.name));
            }
            return itemView;
        }
    }

    /**
     * Replaces the left data and picks the left item whose id matches districtId, otherwise the
     * first. For example, with ids 1, 5 and 9, a districtId of 5 selects index 1 and a districtId
     * of 7 selects index 0.
     */
    public void setData(List<Condition> conditions, HouseListFragment.TabPosition tabPosition, long districtId) {
        this.conditions = conditions;
        this.tabPosition = tabPosition;
        // Notified before the empty check, so a null or empty list still empties the left column;
        // selectedCondition keeps its previous value in that case.
        leftAdapter.notifyDataSetChanged();
        if (conditions == null || conditions.size() <= 0) {
            return;
        }
        int index = -1;
        for (int i = 0, length = conditions.size(); i < length; i++) {
            Condition condition = conditions.get(i);
            // condition.id is narrowed to int before it is compared with the long districtId.
            if ((int) condition.id == districtId) {
                index = i;
                break;
            }
        }
        // New data resets the town highlight to the first entry, as a left click does.
        selectedSecondIndex = 0;
        if (index != -1) {
            selectedCondition = conditions.get(index);
        } else {
            selectedCondition = conditions.get(0);
        }
        refreshLists();
    }

    private OnFilterClickListener filterListener;

    public void setOnClickFilterListener(OnFilterClickListener listener) {
        filterListener = listener;
    }

    /**
     * 点击了筛选项
     */
    public interface OnFilterClickListener {
        /**
         * district is the left choice; districtTown is the right choice, or null when the left
         * choice has no towns.
         */
        void onFilterClick(Condition district, Condition districtTown, HouseListFragment.TabPosition position);
    }

}
