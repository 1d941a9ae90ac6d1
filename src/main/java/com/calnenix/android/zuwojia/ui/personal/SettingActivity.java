/*
 * Builds the settings screen: it inflates a data-bound layout, binds a click handler whose public
 * methods the layout calls with the clicked View, and binds a data handler that is either restored
 * from saved state or newly created. After setup, onCreate sets the title, shows the logout button
 * only for a logged-in user and reads the installed version name into the data handler. The click
 * handler opens other screens and triggers an update check. It asks for confirmation before
 * clearing the cache or logging out.
 */
package com.calnenix.android.zuwojia.ui.personal;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.calnenix.android.zuwojia.ActivityHolder;
import com.calnenix.android.zuwojia.BaseDataHandler;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.databinding.ActivitySettingBinding;
import com.calnenix.android.zuwojia.manager.UpdateChecker;
import com.calnenix.android.zuwojia.model.auth.UserDao;
import com.calnenix.android.zuwojia.ui.BaseBindingActivity;
import com.calnenix.android.zuwojia.ui.message.MessageSettingActivity;
import com.calnenix.android.zuwojia.util.ActivityStack;
import com.calnenix.android.zuwojia.util.FileUtils2;
import com.calnenix.android.zuwojia.util.ToastUtils2;

import org.parceler.Parcels;

public class SettingActivity extends BaseBindingActivity {


    /**
     * Holds the version name and the UI config the base activity reads; it is assigned in
     * onCreateContent, and getUiConfig depends on that.
     */
    private SettingDataHandler dataHandler;
    private ActivitySettingBinding binding;

    @Override
    protected void onCreateContent(ViewGroup parent, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_setting, parent, true);
        // The layout calls the handler's public methods by name, so renaming one requires the same
        // change in the layout.
        binding.setSettingListener(new SettingClickHandler(this));

        // create returns the handler unwrapped from the saved bundle when there is one, and
        // otherwise a new instance, so the binding never receives null.
        dataHandler = SettingDataHandler.create(savedInstanceState);
        binding.setSettingItem(dataHandler);
    }

    @Override
    protected BaseDataHandler.UIConfig getUiConfig() {
        // Dereferences dataHandler, so calling this before onCreateContent has assigned it throws
        // a NullPointerException.
        return dataHandler.uiConfig.get();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getUiConfig().setTitle("设置");

        // Visibility is decided once here; the logout confirmation below hides the button itself,
        // so the screen stays consistent without being rebuilt.
        if (UserDao.getInstance(this).isLoggedIn()) {
            binding.logoutButton.setVisibility(View.VISIBLE);
        } else {
            binding.logoutButton.setVisibility(View.GONE);
        }

        loadVersionName();
    }

    // Reads the installed version name into the data handler
    private void loadVersionName() {
        // Any failure, including a lookup error, is only logged; versionName then keeps its prior
        // value, which is null on a new handler.
        try {
            PackageManager manager = getPackageManager();
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0x4000);
            dataHandler.versionName = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each method takes the clicked View so the data-bound layout can use it as an onClick
     * handler; navigation goes through the outer activity.
     */
    public class SettingClickHandler extends ActivityHolder {
        public SettingClickHandler(AppCompatActivity activity) {
            super(activity);
        }

        public void openMessageSettings(View view) {
            Intent intent = new Intent(SettingActivity.this, MessageSettingActivity.class);
            SettingActivity.this.startActivity(intent);
        }

        public void openFeedback(View view) {
            // Feedback needs a logged-in user; a logged-out user is sent to the login screen
            // instead.
            if (UserDao.getInstance(SettingActivity.this).isLoggedIn()) {
                Intent intent = new Intent(SettingActivity.this, FeedbackActivity.class);
                SettingActivity.this.startActivity(intent);
            } else {
                Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
                SettingActivity.this.startActivity(intent);
            }

        }

        public void openConcerning(View view) {
            Intent intent = new Intent(SettingActivity.this, ConcerningMainActivity.class);
            SettingActivity.this.startActivity(intent);
        }

        public void contactHelp(View view) {
            Intent intent = new Intent(activity, ContactHelpActivity.class);
            SettingActivity.this.startActivity(intent);
        }

        public void clearCache(View view) {
            showClearCacheDialog();
        }

        public void checkUpdate(View view) {
            // Only the up-to-date outcome is handled here, with a toast; any other outcome is left
            // to UpdateChecker.
            UpdateChecker.getInstance().checkUpdateWithCallback(SettingActivity.this, new UpdateChecker.UpdateCallback() {
                @Override
                public void onUpToDate() {
                    ToastUtils2.showToast("已经是最新版本，无需更新");
                }
            });
        }

        public void showLogoutDialog(View view) {
            View view2 = SettingActivity.this.getLayoutInflater().inflate(R.layout.view_dialog_loginout, null);
            TextView cancelTextView = (TextView) view2.findViewById(R.id.tvCancel);
            TextView loginoutTextView = (TextView) view2.findViewById(R.id.tvLoginout);

            // The dialog is not cancelable, so it closes only through its two buttons, and it has
            // no title bar.
            final Dialog dialog = new Dialog(activity, R.style.Dialog_Theme_Transparent);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(view2);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            Drawable layoutUpBgDrawable = SettingActivity.this.getResources().getDrawable(R.drawable.shape_corner10_white);
            window.setBackgroundDrawable(layoutUpBgDrawable);
            // The width is 70% of the display width, truncated to int: for example, a 1080 px wide
            // display gives (int) 756.0 = 756 px. The height wraps the content.
            params.width = (int) (SettingActivity.this.getWindowManager().getDefaultDisplay().getWidth() * 0.7);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
            dialog.setCancelable(false);
            dialog.show();

            cancelTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            loginoutTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Order after the user confirms: close the dialog, end the session, show a
                    // toast, hide the logout button, start the login screen, then ask
                    // ActivityStack to finish the open activities.
                    dialog.dismiss();
                    UserDao.getInstance(SettingActivity.this).logout();
                    ToastUtils2.showToast(activity, "退出成功");
                    binding.logoutButton.setVisibility(View.GONE);
                    Intent intent = new Intent();
                    intent.setClass(SettingActivity.this, LoginActivity.class);
                    SettingActivity.this.startActivity(intent);
                    ActivityStack.getInstance((Context) SettingActivity.this).finishOpenActivities();
                }
            });
        }

        private void showClearCacheDialog() {
            // The cache is cleared only from the positive button, and the success toast follows
            // the call without checking any outcome.
            new AlertDialog.Builder(SettingActivity.this).setTitle("是否清理缓存？")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            FileUtils2.clearCache(SettingActivity.this);
                            ToastUtils2.showToast(SettingActivity.this, "缓存清理成功");
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();
        }
    }

    public static class SettingDataHandler extends BaseDataHandler {

        /**
         * Read by the layout through setSettingItem; filled by loadVersionName after the binding
         * is made.
         */
        public String versionName;

        /**
         * Looks for a handler stored under "SAVED_STATE_DATA_HANDLER"; if the bundle is null,
         * lacks that key or unwraps to null, a fresh handler is returned.
         */
        public static SettingDataHandler create(Bundle savedInstanceState) {
            SettingDataHandler dataHandler = null;
            if (savedInstanceState != null) {
                Parcelable parcelable = savedInstanceState.getParcelable("SAVED_STATE_DATA_HANDLER");
                dataHandler = Parcels.unwrap(parcelable);
            }
            return dataHandler != null ? dataHandler : new SettingDataHandler();
        }

    }
}
