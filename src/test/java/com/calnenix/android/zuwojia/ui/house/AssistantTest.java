/*
 * Checks the assistant screen end to end against the backend store. Two pushes are seeded: one for
 * the logged-in user and one for another user id. The list must show the user's push and a welcome
 * push but not the other one. Clicking the user's row must start WebViewActivity with a URL whose
 * page holds the push content, and the same URL with a different token must get 404.
 */
package com.calnenix.android.zuwojia.ui.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.calnenix.android.zuwojia.AppTest;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.ui.personal.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import backend.OldApi;
import backend.Store;

public class AssistantTest extends AppTest {

    /** The assistant lists the user's pushes from the stand-in and opens one as a web page. */
    @Test
    public void assistantListsPushesAndOpensOne() throws Exception {
        Store st = backend.store;
        Store.User u = login();
        OldApi.Push mine = new OldApi.Push(), other = new OldApi.Push();
        // The pushes are added while holding the store's monitor, which is how every store access
        // in these tests is done.
        synchronized (st) {
            mine.id = st.nextId();
            mine.userId = u.id;
            mine.title = "账单已生成";
            mine.summary = "请在5日前交租";
            mine.content = "<p>三月房租 2500 元</p>";
            other.id = st.nextId();
            // The id is offset by 1000 so this push belongs to some other user, and the list must
            // leave it out.
            other.userId = u.id + 1000;
            other.title = "别人的消息";
            st.old.pushes.add(mine);
            st.old.pushes.add(other);
        }

        AssistantActivity assistant = Robolectric.buildActivity(AssistantActivity.class).setup().get();
        final ListView list = (ListView) assistant.findViewById(R.id.listView);
        final HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
        // The rows are counted only after waitUntil sees at least one, because the wrapped adapter
        // may still be empty right after setup.
        waitUntil(() -> adapter.getWrappedAdapter().getCount() > 0);
        assertEquals(2, adapter.getWrappedAdapter().getCount()); // its own and the welcome push
        // A tall 4000 px layout turns every row into a child view, so texts can read what is
        // shown.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        String shown = texts(assistant);
        assertTrue(shown, shown.contains("账单已生成") && shown.contains("欢迎使用") && !shown.contains("别人的消息"));

        // Position 1 counts the HeaderViewListAdapter's headers; the assertions below expect it to
        // be the seeded push with the rent content.
        adapter.getView(1, null, list).performClick();
        Intent open = shadowOf(assistant).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), open.getComponent().getClassName());
        String url = open.getStringExtra("webViewUrl");
        assertTrue(read(url).contains("三月房租 2500 元"));
        // a page asked for with a wrong token is refused
        HttpURLConnection c = (HttpURLConnection) new URL(url.replaceAll("token=.*", "token=x")).openConnection();
        assertEquals(404, c.getResponseCode());
    }

    /**
     * Reads the whole response as one UTF-8 string: the \A delimiter matches only at the start of
     * input, so next() returns the entire body, and an empty body makes next() throw
     * NoSuchElementException.
     */
    private static String read(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }
}
