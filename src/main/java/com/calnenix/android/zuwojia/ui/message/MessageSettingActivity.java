/*
 * Shows the message settings screen with two switches, sound and one named bing, each backed by a
 * boolean preference that defaults to true. onCreateContent inflates the layout and restores or
 * creates the DataHandler; onCreate then sets the title and wires the switches. Every toggle
 * stores its new value and reapplies the push notification configuration.
 */
package com.calnenix.android.zuwojia.ui.message;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.ViewGroup;

import com.calnenix.android.zuwojia.BaseDataHandler;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.databinding.MessageSettingBinding;
import com.calnenix.android.zuwojia.service.jpush.PushNotificationConfig;
import com.calnenix.android.zuwojia.ui.BaseBindingActivity;
import com.calnenix.android.zuwojia.util.PrefsManager;
import com.calnenix.android.zuwojia.view.ShSwitchView;

import org.parceler.Parcel;
import org.parceler.Parcels;

/**
 * 类 <b>MessageSettingActivity</b> 消息管理<br>
 */
public class MessageSettingActivity extends BaseBindingActivity {

    private MessageSettingBinding binding;

    private DataHandler dataHandler;

    /**
     * 绑定控件事件
     */
    private void bindSwitches() {
        // The stored positions are applied before any listener is attached, so these initial setOn
        // calls cannot reach the save code; a missing key shows the switch on.
        binding.switchSound.setOn(PrefsManager.getInstance().getBoolean("MESSAGE_SETTING_SOUND", true));
        binding.switchBing.setOn(PrefsManager.getInstance().getBoolean("MESSAGE_SETTING_BING", true));
        binding.switchSound.setOnSwitchStateChangeListener(new ShSwitchView.OnSwitchStateChangeListener() {
            @Override
            public void onSwitchStateChange(boolean isOn) {
                // Saves the new state first, then reapplies the notification setup with this
                // activity as context.
                PrefsManager.getInstance().putBoolean("MESSAGE_SETTING_SOUND", isOn);
                // 修改声音设置
                PushNotificationConfig.configureNotification(MessageSettingActivity.this);
            }
        });
        binding.switchBing.setOnSwitchStateChangeListener(new ShSwitchView.OnSwitchStateChangeListener() {
            @Override
            public void onSwitchStateChange(boolean isOn) {
                PrefsManager.getInstance().putBoolean("MESSAGE_SETTING_BING", isOn);
                PushNotificationConfig.configureNotification(MessageSettingActivity.this);
            }
        });
    }

    @Override
    protected void onCreateContent(ViewGroup viewGroup, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_message_setting, viewGroup, true);
        dataHandler = DataHandler.create(savedInstanceState);
    }

    @Override
    protected BaseDataHandler.UIConfig getUiConfig() {
        // Precondition: dataHandler has been set by onCreateContent and its uiConfig field is not
        // null, otherwise this throws.
        return dataHandler.uiConfig.get();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // binding and dataHandler are assigned only in onCreateContent, so these calls depend on
        // it having run before this point.
        getUiConfig().setTitle("消息管理");
        bindSwitches();
    }

    @Parcel
    public static class DataHandler extends BaseDataHandler {
        /**
         * Restores the handler saved under SAVED_STATE_DATA_HANDLER when a bundle is given. With
         * no bundle, or when nothing is unwrapped, a new handler is returned, so the result is
         * never null.
         */
        public static DataHandler create(Bundle savedInstanceState) {
            DataHandler handler = null;
            if (savedInstanceState != null) {
                handler = (DataHandler) Parcels.unwrap(savedInstanceState.getParcelable("SAVED_STATE_DATA_HANDLER"));
            }
            return handler == null ? new DataHandler() : handler;
        }
    }
}
