package com.calnenix.android.zuwojia.ui.message;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.ViewGroup;

import com.calnenix.android.zuwojia.BaseDataHandler;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.databinding.ActivityMessageMainBinding;
import com.calnenix.android.zuwojia.model.e.UserType;
import com.calnenix.android.zuwojia.model.auth.UserDao;
import com.calnenix.android.zuwojia.ui.BaseBindingActivity;
import com.calnenix.android.zuwojia.ui.message.fragment.MessageListFragment;

import org.parceler.Parcel;
import org.parceler.Parcels;

public class LandlordMessageActivity extends BaseBindingActivity {

    public int publishType;

    private ActivityMessageMainBinding binding;

    @Override
    protected void onCreateContent(ViewGroup root, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_message_main, root, true);
        dataHandler = DataHandler.create(savedInstanceState);
    }

    @Override
    protected BaseDataHandler.UIConfig getUiConfig() {
        return dataHandler.uiConfig.get();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getUiConfig().setTitle("消息小助手");

        Intent intent = getIntent();
        if (UserDao.getInstance(this).getCurrentUser().user_type == UserType.LANDLORD_PROFESSION.getValue()) {
            publishType = intent.getIntExtra("EXTRA_PUBLISH_TYPE", 0);
        } else {
            publishType = 1;
        }

        getSupportFragmentManager().beginTransaction()
                .replace(binding.fragmentContainer.getId(), MessageListFragment.newInstance(publishType))
                .commit();
    }

    private DataHandler dataHandler;

    @Parcel
    public static class DataHandler extends BaseDataHandler {
        public static DataHandler create(Bundle b) {
            DataHandler dataHandler = null;
            if (b != null) {
                dataHandler = Parcels.unwrap(b.getParcelable("SAVED_STATE_DATA_HANDLER"));
            }
            if (dataHandler == null) {
                dataHandler = new DataHandler();
            }
            return dataHandler;
        }
    }
}
