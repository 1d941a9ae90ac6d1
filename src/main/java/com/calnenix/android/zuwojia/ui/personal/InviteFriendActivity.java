/*
 * Shows the invite-friends screen. The layout is bound to a data handler, restored from saved
 * state or created new, and to a click handler, and the title is set once creation finishes.
 */
package com.calnenix.android.zuwojia.ui.personal;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import com.calnenix.android.zuwojia.BaseClickHandler;
import com.calnenix.android.zuwojia.BaseDataHandler;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.databinding.InviteFriendBinding;
import com.calnenix.android.zuwojia.ui.BaseBindingActivity;

import org.parceler.Parcels;

/**
 * 邀请好友
 */
public class InviteFriendActivity extends BaseBindingActivity {
    private InviteFriendBinding binding;
    private InviteDataHandler dataHandler;

    @Override
    protected void onCreateContent(ViewGroup viewGroup, Bundle bundle) {
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_invite_friend, viewGroup, true);
        // Restores from the SAVED_STATE_DATA_HANDLER entry when the bundle holds one; otherwise
        // starts a new handler.
        dataHandler = InviteDataHandler.fromBundle(bundle);
        binding.setDataHandler(dataHandler);
        binding.setClickHandler(new InviteClickHandler(this));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getUiConfig reads dataHandler, so the title can be set only after onCreateContent has
        // assigned it.
        getUiConfig().setTitle("邀请好友得优惠");
    }

    @Override
    protected BaseDataHandler.UIConfig getUiConfig() {
        return dataHandler.uiConfig.get();
    }

    public static class InviteDataHandler extends BaseDataHandler {

        /**
         * A null bundle and a null unwrap result both produce a new InviteDataHandler.
         */
        public static InviteDataHandler fromBundle(Bundle bundle) {
            InviteDataHandler dataHandler = null;
            if (bundle != null) {
                dataHandler = Parcels.unwrap(bundle.getParcelable("SAVED_STATE_DATA_HANDLER"));
            }
            return dataHandler == null ? new InviteDataHandler() : dataHandler;
        }
    }

    public class InviteClickHandler extends BaseClickHandler {

        public InviteClickHandler(AppCompatActivity activity) {
            super(activity);
        }

        public void onInviteClick(View view) {

        }
    }
}
