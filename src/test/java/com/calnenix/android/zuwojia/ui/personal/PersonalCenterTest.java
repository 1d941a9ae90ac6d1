package com.calnenix.android.zuwojia.ui.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;

import com.calnenix.android.zuwojia.AppTest;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.model.UserEntity;
import com.calnenix.android.zuwojia.model.auth.UserDao;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

public class PersonalCenterTest extends AppTest {

    private Store.User login() {
        Store st = backend.store;
        Store.User u = new Store.User();
        UserEntity user = new UserEntity();
        synchronized (st) {
            u.id = st.nextId();
            st.users.put(u.id, u);
            user.token = "pc" + u.id;
            st.tokens.put(user.token, u.id);
        }
        user.id = String.valueOf(u.id);
        user.couponEnabled = 1;
        UserDao.getInstance(RuntimeEnvironment.getApplication()).saveUser(user);
        return u;
    }

    private int couponsOf(Store.User u) {
        synchronized (backend.store) {
            int n = 0;
            for (Store.Coupon c : backend.store.coupons.values()) {
                if (c.userId == u.id) n++;
            }
            return n;
        }
    }

    /** L16: from the old personal centre, the coupon screen adds a coupon by its code. */
    @Test
    public void personalCentreAddsCouponByCode() throws Exception {
        Store.User u = login();
        PersonalCenterActivity centre = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
        centre.findViewById(R.id.tvPreferential).performClick();
        final PreferentialActivity coupons = next(centre, PreferentialActivity.class);
        final ListView list = (ListView) coupons.findViewById(R.id.couponList);

        coupons.findViewById(R.id.applyButton).performClick();
        EditText code = (EditText) coupons.findViewById(R.id.couponCodeInput);
        code.setText("welcome50");
        assertTrue(coupons.findViewById(R.id.applyButton).isEnabled());
        coupons.findViewById(R.id.applyButton).performClick();
        waitUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals(1, couponsOf(u));
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        assertTrue(texts(coupons), texts(coupons).contains("新人优惠 | 交租时抵扣 | 50元"));

        // the same code a second time is refused, and nothing is added
        coupons.findViewById(R.id.applyButton).performClick();
        code.setText("WELCOME50");
        coupons.findViewById(R.id.applyButton).performClick();
        waitUntil(() -> "该优惠码已使用".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, couponsOf(u));
        assertEquals(1, list.getAdapter().getCount());

        centre.findViewById(R.id.tvInvite).performClick();
        assertTrue(texts(next(centre, InviteFriendActivity.class)).contains("邀请好友得优惠"));
        centre.findViewById(R.id.tvCollection).performClick();
        assertTrue(texts(next(centre, MyColletionActivity.class)).contains("我的收藏"));
    }
}
