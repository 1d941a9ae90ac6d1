package com.calnenix.android.zuwojia.api;

import com.calnenix.android.zuwojia.model.District;
import com.calnenix.android.zuwojia.model.e.LeaseType;
import com.calnenix.android.zuwojia.ui.house.HouseSearchActivity.SearchCondition;
import com.calnenix.android.zuwojia.ui.house.common.DistrictCache;

import java.util.ArrayList;

/**
 * The choices of the search screen's three filters. Each list starts with its "any" entry. The
 * districts are those of the region data the app already holds (DistrictCache), valued by their
 * code; without that data only the "any" entry is there.
 */
public class ConditionApi {

    public static ArrayList<SearchCondition> getDistrictConditions() {
        ArrayList<SearchCondition> conditions = new ArrayList<>();
        conditions.add(new SearchCondition(0, "不限区域"));
        ArrayList<District> cities = DistrictCache.getDistricts();
        if (cities != null) {
            for (District city : cities) {
                if (city.child == null) {
                    continue;
                }
                for (District district : city.child) {
                    conditions.add(new SearchCondition(Integer.parseInt(district.code), district.name));
                }
            }
        }
        return conditions;
    }

    public static ArrayList<SearchCondition> getRentConditions() {
        ArrayList<SearchCondition> conditions = new ArrayList<>();
        conditions.add(new SearchCondition(-1, -1));
        conditions.add(new SearchCondition(0, 1500));
        conditions.add(new SearchCondition(1500, 3000));
        conditions.add(new SearchCondition(3000, 0));
        return conditions;
    }

    /** The value is the lease type the search sends; the first entry (-1) sends no type. */
    public static ArrayList<SearchCondition> getTypeConditions() {
        ArrayList<SearchCondition> conditions = new ArrayList<>();
        conditions.add(new SearchCondition(-1, "不限类型"));
        conditions.add(new SearchCondition(LeaseType.WHOLE_RENT.getValue(), "整租"));
        conditions.add(new SearchCondition(LeaseType.TOGETHER_RENT.getValue(), "合租"));
        return conditions;
    }
}
