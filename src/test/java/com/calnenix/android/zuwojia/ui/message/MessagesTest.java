/*
 * Follows the tenant from the message screen into the system message list and one article, and
 * checks that opening the article records exactly one view for the user in the backend store.
 * Views are kept as "userId:articleId" strings, so user 7 reading article 3 gives "7:3".
 */
package com.calnenix.android.zuwojia.ui.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.ListView;

import com.calnenix.android.zuwojia.AppTest;
import com.calnenix.android.zuwojia.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import backend.Store;

public class MessagesTest extends AppTest {

    /** The system message list shows the stand-in's articles; opening one marks it read. */
    @Test
    public void systemMessagesListAndDetailMarksRead() throws Exception {
        final Store st = backend.store;
        final Store.User u = login();

        TenantMessageActivity messages = Robolectric.buildActivity(TenantMessageActivity.class).setup().get();
        final ListView tenantList = (ListView) messages.findViewById(R.id.listView);
        // row 0 is the pull-to-refresh header, row 1 the system message entry
        tenantList.getChildAt(1).performClick();
        final MessageSystemListActivity list = next(messages, MessageSystemListActivity.class);
        final ListView listView = (ListView) list.findViewById(R.id.listView);
        // Waits for a data row beyond headers and footers, then lays the list out at 1080 by 4000
        // so getChildAt returns real rows.
        waitUntil(() -> listView.getCount() > listView.getHeaderViewsCount() + listView.getFooterViewsCount());
        listView.measure(0, 0);
        listView.layout(0, 0, 1080, 4000);
        String shown = texts(list);
        assertTrue(shown, shown.contains("平台上线通知") && shown.contains("春节服务安排"));

        final int row = listView.getHeaderViewsCount();
        // The detail page must show "春节服务安排", so that article has to be the top data row whose id
        // is taken here.
        final long first = listView.getItemIdAtPosition(row);
        synchronized (st) {
            // Earlier views by this user are removed so the count of 1 below can only come from
            // this click.
            st.articleViews.removeIf(k -> k.startsWith(u.id + ":"));
        }
        listView.getChildAt(row).performClick();
        MessageSystemDetailsActivity detail = next(list, MessageSystemDetailsActivity.class);
        final WebView page = (WebView) detail.findViewById(R.id.wbvMessage);
        // The article reaches the web view later through loadDataWithBaseURL, so the test waits
        // for the first such call.
        waitUntil(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("春节服务安排"));
        assertTrue(st.articleViews.contains(u.id + ":" + first));
        assertEquals(1, st.articleViews.stream().filter(k -> k.startsWith(u.id + ":")).count());
    }
}
