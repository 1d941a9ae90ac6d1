/*
 * Shows a reward dialog with a money label and two buttons: cancel only dismisses, while share
 * dismisses and then notifies an optional ShareClickListener. Views are looked up in onCreate, so
 * they exist only once the dialog has been shown.
 */
package com.calnenix.android.zuwojia.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calnenix.android.zuwojia.R;

public class RewardDialog extends AlertDialog{
    public RewardDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    private TextView moneyText;
    private TextView cancelText;
    private TextView shareText;
    private Context context;
    /**
     * Stays null unless setShareListener is called; in that case the share button only dismisses.
     */
    private ShareClickListener listener;

    private void setClickListeners() {
        cancelText.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        shareText.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onShare();
                }
            }
        });

    }

    public void setShareListener(ShareClickListener listener) {
        this.listener = listener;
    }

    /**
     * Call only after show(), because moneyText is assigned in onCreate and is null before that.
     */
    public void setMoney(String money) {
        moneyText.setText(money);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_dialog_reward);
        moneyText = (TextView)findViewById(R.id.tvMoney);
        cancelText = (TextView)findViewById(R.id.tvCancel);
        shareText = (TextView)findViewById(R.id.tvShare);
        // Listeners are attached after the lookups above, since they use those views.
        setClickListeners();
    }

    /**
     * 分享点击事件接口
     */
    public interface ShareClickListener {
        public void onShare();
    }
}
