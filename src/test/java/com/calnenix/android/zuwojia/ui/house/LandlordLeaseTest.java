package com.calnenix.android.zuwojia.ui.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.calnenix.android.zuwojia.AppTest;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.ui.bill.HouseContractManageActivity;
import com.calnenix.android.zuwojia.ui.bill.HouseContractSearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The landlord's leases and their people: L7, L8, L10, L11, L14. */
public class LandlordLeaseTest extends AppTest {

    /** Waits until the list holds at least that many rows, then lays them out. */
    static ListView rows(Activity a, final int count) throws Exception {
        final ListView list = (ListView) a.findViewById(R.id.listView);
        waitUntil(() -> list.getAdapter() != null
                && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() >= count);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    static EditText firstEdit(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = firstEdit(((ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }

    /** L10: the landlord's contracts are listed; a search by the tenant's name finds only the landlord's own. */
    @Test
    public void listsAndSearchesContracts() throws Exception {
        LandlordRoomsTest.lease();
        LandlordRoomsTest.Lease l = LandlordRoomsTest.lease();
        HouseContractManageActivity a = Robolectric.buildActivity(HouseContractManageActivity.class).setup().get();
        rows(a, 1);
        assertTrue(texts(a).contains(l.house.village));
        a.onClickRightButton2(null);
        HouseContractSearchActivity s = next(a, HouseContractSearchActivity.class);
        firstEdit(s.getWindow().getDecorView()).setText("李四");
        ListView list = rows(s, 1);
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        String shown = texts(s);
        assertTrue(shown, shown.contains(l.house.village) && shown.contains("李四"));
    }
}
