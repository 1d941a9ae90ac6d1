/*
 * Shows a paged list of push messages and opens a tapped message in a web view. onCreateContent
 * inflates the layout and restores or creates the data handler, and getUiConfig reads that
 * handler, so it can only be called after onCreateContent has run. onCreate sets the title and
 * then builds the list: PullListHelper calls requestData to fetch each page through the REST
 * service, createViewHolder to inflate each row, and bindViewHolder to fill a row and attach its
 * click. A row click builds a signed detail URL from the push id and starts WebViewActivity with
 * it.
 */
package com.calnenix.android.zuwojia.ui.house;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import com.calnenix.android.zuwojia.BaseClickHandler;
import com.calnenix.android.zuwojia.BaseDataHandler;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.api.ApiClient;
import com.calnenix.android.zuwojia.databinding.AssistantActivityBinding;
import com.calnenix.android.zuwojia.databinding.AssistantItemBinding;
import com.calnenix.android.zuwojia.manager.AppSettings;
import com.calnenix.android.zuwojia.model.Push;
import com.calnenix.android.zuwojia.model.auth.UserDao;
import com.calnenix.android.zuwojia.ui.BaseBindingActivity;
import com.calnenix.android.zuwojia.ui.personal.WebViewActivity;
import com.calnenix.android.zuwojia.util.PullListHelper;
import com.calnenix.android.zuwojia.util.SignUtil;

import org.parceler.Parcels;

import retrofit.Callback;

public class AssistantActivity extends BaseBindingActivity {

    private AssistantActivityBinding binding;
    private AssistantDataHandler dataHandler;

    private PullListHelper listHelper;
    /**
     * Kept as a field so requestData can ask the same loader for its page index and page callback.
     */
    private PullListHelper.PagedLoader<Push> listCallback;

    @Override
    protected void onCreateContent(ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_assistant, container, true);
        dataHandler = AssistantDataHandler.fromBundle(savedInstanceState);
        binding.setDataHandler(dataHandler);
    }

    @Override
    protected BaseDataHandler.UIConfig getUiConfig() {
        return dataHandler.uiConfig.get();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getUiConfig().setTitle("安居小助手");

        AppSettings.setFlag(false);

        setupList(savedInstanceState);
    }

    private void setupList(Bundle savedInstanceState) {
        final Context activity = this;
        listHelper = PullListHelper.forActivity(this)
                .bindListView(binding.listView)
                .create(listCallback = new PullListHelper.PagedLoader<Push>() {
                    @Override
                    protected void requestData() {
                        // The loader supplies the page number and the callback for that page, so
                        // results go back to the loader without further work here.
                        int page = listCallback.nextPageIndex();
                        Callback callback = listCallback.pageCallback();
                        String token = UserDao.getInstance(activity).getToken();
                        // Seconds rather than milliseconds: 12345678 ms becomes 12345.
                        long timestamp = System.currentTimeMillis() / 1000L;
                        // Only page and token go into the signed map, with the page as text (2
                        // becomes "2"); the timestamp is passed to the signer separately and sent
                        // as its own argument.
                        ArrayMap<String, String> pms = new ArrayMap<>();
                        pms.put("page", page + "");
                        pms.put("token", token);
                        ApiClient.getRestService().listPushes(page, token, timestamp, SignUtil.sign(pms, timestamp), callback);
                    }

                    @Override
                    protected void bindViewHolder(@NonNull final Push push, @NonNull ViewDataBinding viewBinding, int position) {
                        // This local binding is the row's binding and hides the activity's layout
                        // binding of the same name.
                        final AssistantItemBinding binding = (AssistantItemBinding) viewBinding;
                        binding.setPush(push);
                        // A new listener is set on every bind, so a reused row view opens the push
                        // it now shows, not the one it showed before.
                        binding.getRoot().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openPushDetail(push);
                            }
                        });
                    }

                    @Override
                    protected ViewDataBinding createViewHolder(int viewType, ViewGroup parent) {
                        // attachToRoot is false because the list attaches the returned row view to
                        // its parent itself.
                        return DataBindingUtil.inflate(getLayoutInflater(), R.layout.view_item_assistant, parent, false);
                    }
                })
                .init();

        // The saved state goes to the helper before refresh starts the first load.
        listHelper.withState(savedInstanceState);
        listHelper.refresh();
    }

    private void openPushDetail(final Push push) {

        Intent intent = new Intent(this, WebViewActivity.class);
        // The same fixed title as this screen, passed to WebViewActivity under the "title" key.
        intent.putExtra("title", "安居小助手");
        intent.putExtra("webViewUrl", buildPushUrl(push));
        startActivity(intent);
    }

    /**
     * For push id 42 the result is the resolved "PushApi/push" URL followed by "?id=42&token=" and
     * the MD5 of "TOKEN_SALT42".
     */
    private String buildPushUrl(Push push) {
        String s = ApiClient.resolveUrl("PushApi/push");
        // The token is a hash of the salt and the push id
        s = s + "?id=" + push.id + "&token=" + SignUtil.md5("TOKEN_SALT" + push.id);
        return s;
    }

    public static class AssistantDataHandler extends BaseDataHandler {

        /**
         * Reads the handler stored under "SAVED_STATE_DATA_HANDLER" and falls back to a new
         * handler when there is no bundle or nothing is unwrapped, so the caller always gets a
         * handler.
         */
        public static AssistantDataHandler fromBundle(Bundle savedInstanceState) {
            AssistantDataHandler dataHandler = null;
            if (savedInstanceState != null) {
                dataHandler = Parcels.unwrap(savedInstanceState.getParcelable("SAVED_STATE_DATA_HANDLER"));
            }

            return dataHandler == null ? new AssistantDataHandler() : dataHandler;
        }
    }

    public class AssistantActivityHelper extends BaseClickHandler {

        public AssistantActivityHelper(AppCompatActivity activity) {
            super(activity);
        }
    }
}
