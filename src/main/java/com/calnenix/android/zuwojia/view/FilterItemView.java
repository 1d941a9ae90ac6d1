/*
 * Row view for one option in a two-column filter list: it inflates its layout into itself, shows a
 * Condition's name and draws its selected state. bind records whether the row belongs to the
 * second column. setSelected uses that to keep the indicator and highlight colour off
 * second-column rows, which are highlighted through setSecondSelected instead, by text colour
 * only.
 */
package com.calnenix.android.zuwojia.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.model.Condition;

/**
 * 筛选中的某筛选项
 */
public class FilterItemView extends LinearLayout {

    private RelativeLayout container;
    private View selectedIndicator;
    private TextView titleView;

    private boolean secondLevel;
    private Condition condition;
    private boolean selected;


    public FilterItemView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_house_filter_item, this);
        container = (RelativeLayout) findViewById(R.id.rlContainer);
        selectedIndicator = findViewById(R.id.vSelected);
        titleView = (TextView) findViewById(R.id.tvTitle);
    }

    /**
     * A null condition leaves the previous title in place, including the title of a recycled row.
     */
    public void bind(Condition condition, boolean isSecondList) {
        this.secondLevel = isSecondList;
        this.condition = condition;
        if (condition != null) {
            titleView.setText(condition.name);
        }
    }

    /**
     * Resets to the default colour, then recolours if selected; the indicator is always hidden.
     * The selected field is not changed.
     */
    public void setSecondSelected(boolean selected) {
        selectedIndicator.setVisibility(INVISIBLE);
        titleView.setTextColor(Color.parseColor("#424242"));
        if (selected) {
            titleView.setTextColor(Color.parseColor("#e63c37"));
        }
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
        selectedIndicator.setVisibility(INVISIBLE);
        titleView.setTextColor(Color.parseColor("#424242"));
        if (secondLevel) {
            titleView.setTextColor(Color.parseColor("#424242"));
        }
        // The indicator and highlight colour apply only to first-column rows.
        if (selected && !secondLevel) {
            selectedIndicator.setVisibility(VISIBLE);
            titleView.setTextColor(Color.parseColor("#e63c37"));
        }
    }
}
