package com.calnenix.android.zuwojia.ui.message;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.calnenix.android.zuwojia.BaseDataHandler;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.api.ApiClient;
import com.calnenix.android.zuwojia.app.AppState;
import com.calnenix.android.zuwojia.binding.ActivityAssistantBinding;
import com.calnenix.android.zuwojia.binding.ViewItemAssistantBinding;
import com.calnenix.android.zuwojia.model.Push;
import com.calnenix.android.zuwojia.ui.BaseActivity;
import com.calnenix.android.zuwojia.ui.personal.WebViewActivity;
import com.calnenix.android.zuwojia.util.EncryptUtil;
import com.calnenix.android.zuwojia.util.ListLoader;

import org.parceler.Parcels;

import retrofit.Callback;

public class AssistantActivity extends BaseActivity {

    private ActivityAssistantBinding binding;

    private ListLoader listLoader;

    @Override
    protected void initContentView(ViewGroup root, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_assistant, root, true);
        binding.setDataHandler(dataHandler = AssistantDataHandler.fromBundle(savedInstanceState));
    }

    @Override
    protected BaseDataHandler.UIConfig getUiConfig() {
        return dataHandler.uiConfig.get();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getUiConfig().setTitle("安栖小助手");
        AppState.setFlag(false);

        loadList(savedInstanceState);
    }

    private void loadList(Bundle savedInstanceState) {
        listLoader = ListLoader.from(this)
                .setRecyclerView(binding.recyclerView)
                .setAdapterBuilder(pagedAdapter = new ListLoader.ListAdapterBuilder<Push>() {
                    @Override
                    protected void requestData() {
                        int page = pagedAdapter.getPage();
                        Callback callback = pagedAdapter.getCallback();
                        ApiClient.getInstance(AssistantActivity.this).listPushes(page, callback);
                    }

                    @Override
                    protected void bindItem(final Push push, ViewDataBinding viewBinding, int position) {
                        ViewItemAssistantBinding binding = (ViewItemAssistantBinding) viewBinding;
                        binding.setPush(push);
                        binding.getRoot().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openPush(push);
                            }
                        });
                    }

                    @Override
                    protected ViewDataBinding createItemView(int viewType, ViewGroup parent) {
                        return DataBindingUtil.inflate(getLayoutInflater(), R.layout.view_item_assistant, parent, false);
                    }
                })
                .build();
        listLoader.restoreState(savedInstanceState);
        listLoader.load();
    }

    private ListLoader.ListAdapterBuilder pagedAdapter;

    private void openPush(Push push) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("title", "安栖小助手");
        intent.putExtra("webViewUrl", buildPushUrl(push));
        startActivity(intent);
    }

    private AssistantDataHandler dataHandler;

    // The token is derived from a salted push id
    private String buildPushUrl(Push push) {
        return ApiClient.buildUrl("PushApi/push") + "?id=" + push.id + "&token=" + EncryptUtil.encrypt("YOUR_PUSH_TOKEN_SALT" + push.id);
    }

    public static class AssistantDataHandler extends BaseDataHandler {
        public static AssistantActivity.AssistantDataHandler fromBundle(Bundle b) {
            AssistantActivity.AssistantDataHandler dataHandler = null;
            if (b != null) {
                dataHandler = Parcels.unwrap(b.getParcelable("SAVED_STATE_DATA_HANDLER"));
            }
            if (dataHandler == null) {
                dataHandler = new AssistantActivity.AssistantDataHandler();
            }
            return dataHandler;
        }

    }
}
