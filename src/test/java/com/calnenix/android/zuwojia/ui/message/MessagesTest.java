package com.calnenix.android.zuwojia.ui.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.calnenix.android.zuwojia.AppTest;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.model.UserEntity;
import com.calnenix.android.zuwojia.model.auth.UserDao;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import backend.Store;

public class MessagesTest extends AppTest {

    /** T37: the system message list shows the stand-in's articles; opening one marks it read. */
    @Test
    public void systemMessagesListAndDetailMarksRead() throws Exception {
        final Store st = backend.store;
        final Store.User u = new Store.User();
        UserEntity user = new UserEntity();
        synchronized (st) {
            u.id = st.nextId();
            u.phone = "139" + (10000000 + u.id);
            st.users.put(u.id, u);
            user.token = "msg" + u.id;
            st.tokens.put(user.token, u.id);
        }
        user.id = String.valueOf(u.id);
        UserDao.getInstance(RuntimeEnvironment.getApplication()).saveUser(user);

        TenantMessageActivity messages = Robolectric.buildActivity(TenantMessageActivity.class).setup().get();
        final ListView tenantList = (ListView) messages.findViewById(R.id.listView);
        tenantList.getChildAt(0).performClick();
        final MessageSystemListActivity list = next(messages, MessageSystemListActivity.class);
        final ListView listView = (ListView) list.findViewById(R.id.listView);
        waitUntil(() -> listView.getAdapter().getCount() > 0);
        listView.measure(0, 0);
        listView.layout(0, 0, 1080, 4000);
        String shown = texts(list);
        assertTrue(shown, shown.contains("平台上线通知") && shown.contains("春节服务安排"));

        final long first = listView.getAdapter().getItemId(0);
        synchronized (st) {
            st.articleViews.clear();
        }
        listView.getChildAt(0).performClick();
        MessageSystemDetailsActivity detail = next(list, MessageSystemDetailsActivity.class);
        waitUntil(() -> st.articleViews.contains(u.id + ":" + first));
        assertEquals(1, st.articleViews.size());
        assertTrue(texts(detail).contains("消息详情"));
    }
}
