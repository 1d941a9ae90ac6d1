/*
 * A single-column filter list that shows Condition rows in a ListView, with one row marked as
 * selected. setConditions supplies the data and picks the starting selection. A tap stores the
 * tapped condition, redraws the rows and reports it to the listener, if one is set. The inner
 * adapter reads the outer view's conditions and selectedCondition fields directly, so redraws
 * always reflect the latest values. Selection is matched by name, so rows that share a name are
 * marked together.
 */
package com.calnenix.android.zuwojia.ui.house.filter;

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
import com.calnenix.android.zuwojia.view.FilterItemView;

import java.util.List;

public class SingleFilterView extends LinearLayout {
    private ConditionAdapter adapter;
    private List<Condition> conditions;
    private ListView listView;
    private OnFilterClickListener listener;
    /**
     * Compared by name, not by identity, when rows are drawn.
     */
    private Condition selectedCondition;

    public interface OnFilterClickListener {
        void onFilterClick(Condition condition);
    }

    private void refreshAdapter() {
        this.adapter.notifyDataSetChanged();
    }

    public SingleFilterView(Context context) {
        super(context);
        initView();
    }

    /**
     * Inflates into this view itself, so the layout must contain a ListView with id lvLeft.
     */
    private void initView() {
        ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_house_single_filter, this);
        this.listView = (ListView) findViewById(R.id.lvLeft);
        this.adapter = new ConditionAdapter();
        this.listView.setAdapter(this.adapter);
        bindItemClickListener();
    }

    private void bindItemClickListener() {
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes conditions directly, because each adapter row maps one-to-one
                // to a list entry.
                SingleFilterView.this.selectedCondition = SingleFilterView.this.conditions.get(position);
                SingleFilterView.this.refreshAdapter();
                if (SingleFilterView.this.listener != null) {
                    SingleFilterView.this.listener.onFilterClick(SingleFilterView.this.selectedCondition);
                }
            }
        });
    }

    class ConditionAdapter extends BaseAdapter {
        public ConditionAdapter() {
        }

        @Override
        public int getCount() {
            // Zero rows until setConditions supplies a non-null list.
            return SingleFilterView.this.conditions != null ? SingleFilterView.this.conditions.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Rows read conditions directly, so nothing in this view calls getItem.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FilterItemView view;
            // Recycled rows are cast back to FilterItemView, the only row type this adapter
            // creates.
            if (convertView == null) {
                view = new FilterItemView(SingleFilterView.this.getContext());
            } else {
                view = (FilterItemView) convertView;
            }
            Condition condition = SingleFilterView.this.conditions.get(position);
            view.bind(condition, false);
            // With no selection, every row is shown unselected.
            view.setSelected(SingleFilterView.this.selectedCondition != null && SingleFilterView.this.selectedCondition.name.equals(condition.name));
            return view;
        }
    }

    /**
     * checkedPosition is matched against each condition's id, not its list index, after an int
     * cast on the id. With ids [3, 7, 9], a checkedPosition of 7 selects the second entry, while 4
     * matches nothing and selects the first. A null or empty list leaves the previous selection as
     * it was.
     */
    public void setConditions(List<Condition> conditions, long checkedPosition) {
        this.conditions = conditions;
        // Redraws with the old selection first. refreshAdapter below redraws again once the new
        // selection is set.
        this.adapter.notifyDataSetChanged();
        if (conditions != null && conditions.size() > 0) {
            // Select the condition whose id matches, otherwise the first one
            int positionOfChecked = -1;
            int size = conditions.size();
            int i = 0;
            while (true) {
                if (i >= size) {
                    break;
                } else if ((int) conditions.get(i).id == checkedPosition) {
                    positionOfChecked = i;
                    break;
                } else {
                    i++;
                }
            }
            if (positionOfChecked != -1) {
                this.selectedCondition = conditions.get(positionOfChecked);
            } else {
                this.selectedCondition = conditions.get(0);
            }
            refreshAdapter();
        }
    }

    public void setOnClickFilterListener(OnFilterClickListener listener) {
        this.listener = listener;
    }
}
