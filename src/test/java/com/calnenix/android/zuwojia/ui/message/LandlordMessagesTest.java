/*
 * Seeds the shared backend store with two houses owned by the logged-in user and three messages,
 * then drives the landlord message screens in order: the house list, one house's messages,
 * selecting and deleting one, and the list's update after that house screen is destroyed. The
 * store is locked whenever the test reads or writes it, because the app's requests also use it.
 */
package com.calnenix.android.zuwojia.ui.message;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.widget.ListView;

import com.calnenix.android.zuwojia.AppTest;
import com.calnenix.android.zuwojia.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import backend.Store;

/** The landlord's message assistant lists the houses, each with its own messages, which opening reads and which can be deleted. */
public class LandlordMessagesTest extends AppTest {

    /**
     * Waits for a data row beyond the header and footer views, then measures and lays the list out
     * at 1080 by 4000 pixels so its rows exist as child views for getChildAt to click or inspect.
     */
    static ListView shownList(android.app.Activity a) throws Exception {
        final ListView list = (ListView) a.findViewById(R.id.listView);
        waitUntil(() -> list.getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    @Test
    public void listsHouseMessagesAndDeletesThem() throws Exception {
        final Store st = backend.store;
        Store.User u = login();
        Store.House h = new Store.House(), other = new Store.House();
        synchronized (st) {
            for (Store.House each : new Store.House[] {h, other}) {
                each.id = st.nextId();
                each.landlordId = u.id;
                each.village = "锦园" + each.id;
                st.houses.put(each.id, each);
            }
            // The first house gets two messages of types 0 and 1 and the other one message, so the
            // list is expected to read "2条未读" and "1条未读", with neighbouring texts joined by " | ".
            st.addMessage(u.id, h.id, 0, "有租客申请看房");
            st.addMessage(u.id, h.id, 1, "五月账单已支付");
            st.addMessage(u.id, other.id, 1, "六月账单已支付");
        }

        final LandlordMessageActivity main = Robolectric.buildActivity(LandlordMessageActivity.class).setup().get();
        ListView houses = shownList(main);
        assertTrue(texts(main), texts(main).contains(h.village + " | 2条未读") && texts(main).contains(other.village + " | 1条未读"));
        // The first data row must be h, because the next screen is expected to show its May bill
        // and not the other house's June bill.
        houses.getChildAt(houses.getHeaderViewsCount()).performClick();

        ActivityController<LandlordMessageHouseActivity> opened = Robolectric.buildActivity(
                LandlordMessageHouseActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        final LandlordMessageHouseActivity house = opened.get();
        ListView messages = shownList(house);
        assertTrue(texts(house), texts(house).contains("账单消息 | 五月账单已支付") && !texts(house).contains("六月"));
        assertTrue(messages.getChildAt(messages.getHeaderViewsCount()).findViewById(R.id.vUnreadPoint).getWidth() > 0); // the unread dot shows
        // the newest (the bill message) is the first row: select it and delete it; the delete bar comes in with the selection
        Rect seen = new Rect();
        assertFalse(house.findViewById(R.id.tvDel).getGlobalVisibleRect(seen));
        messages.getChildAt(messages.getHeaderViewsCount()).performLongClick();
        // Advancing the main looper by a second lets the delete bar finish appearing before its
        // visible area is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(texts(house), house.findViewById(R.id.tvDel).getGlobalVisibleRect(seen) && texts(house).contains("已选中 1 项"));
        house.findViewById(R.id.tvDel).performClick();
        // The looper is advanced on each poll so the delete request's result can reach the list on
        // the main thread.
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return !texts(house).contains("五月账单已支付");
        });
        assertTrue(texts(house), texts(house).contains("有租客申请看房"));
        synchronized (st) {
            assertFalse(st.messages.values().stream().anyMatch(m -> m.content.equals("五月账单已支付")));
        }

        // opening the house's messages read them: closing it updates the counts of the list
        opened.pause().stop().destroy();
        // One of h's messages was read and the other deleted, so its row shows neither 2 nor 1
        // unread while the other house keeps its 1.
        waitUntil(() -> !texts(main).contains(h.village + " | 2条未读"));
        assertTrue(texts(main), !texts(main).contains(h.village + " | 1条未读") && texts(main).contains(other.village + " | 1条未读"));
    }
}
