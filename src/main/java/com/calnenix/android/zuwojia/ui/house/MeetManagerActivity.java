package com.calnenix.android.zuwojia.ui.house;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.util.ArrayMap;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.calnenix.android.zuwojia.BaseClickHandler;
import com.calnenix.android.zuwojia.BaseDataHandler;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.api.ApiClient;
import com.calnenix.android.zuwojia.api.RequestResult;
import com.calnenix.android.zuwojia.databinding.ActivityMeetManagerBinding;
import com.calnenix.android.zuwojia.databinding.ViewItemMeetManagerBinding;
import com.calnenix.android.zuwojia.util.PullListHelper;
import com.calnenix.android.zuwojia.util.SignUtil;
import com.calnenix.android.zuwojia.model.Push;
import com.calnenix.android.zuwojia.model.User;
import com.calnenix.android.zuwojia.model.auth.UserDao;
import com.calnenix.android.zuwojia.model.e.MeetState;
import com.calnenix.android.zuwojia.ui.BaseBindingActivity;
import com.calnenix.android.zuwojia.ui.CallActivity;
import com.calnenix.android.zuwojia.ui.meet.ReportActivity;

import java.io.File;
import java.util.ArrayList;

import org.apache.commons.io.FileUtils;
import org.parceler.Parcel;
import org.parceler.Parcels;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Lists the users who asked to meet about one house; a long press on a row opens a menu for users
 * whose meeting is accepted or refused.
 */
public class MeetManagerActivity extends BaseBindingActivity {

    private ActivityMeetManagerBinding binding;
    private DataHandler dataHandler;
    private PullListHelper listHelper;

    private PullListHelper.PagedLoader<User> listAdapter;
    private int houseId;

    @Override
    protected void onCreateContent(ViewGroup parent, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_meet_manager, parent, true);
        // getUiConfig reads dataHandler, so this assignment must happen before any getUiConfig
        // call.
        binding.setDataHandler(dataHandler = DataHandler.create(savedInstanceState));
    }

    @Override
    protected BaseDataHandler.UIConfig getUiConfig() {
        return dataHandler.uiConfig.get();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getUiConfig().setTitle("约见管理");

        deletePushFile();
        // The id arrives as a long and is narrowed to int, which keeps only the low 32 bits; a
        // missing extra gives 0.
        houseId = (int)getIntent().getLongExtra("EXTRA_HOUSE_ID", 0);

        listHelper = PullListHelper
                .forActivity(this)
                .bindListView(binding.listView)
                .create(listAdapter = new PullListHelper.PagedLoader<User>() {
                    @Override
                    protected void requestData() {
                        // The rows are the users who asked to meet about this house.
                        String token = UserDao.getInstance(MeetManagerActivity.this).getToken();
                        int page = listAdapter.nextPageIndex();
                        ArrayMap<String, String> params = new ArrayMap<>();
                        params.put("page", "" + page);
                        params.put("house_id", "" + houseId);
                        params.put("token", token);
                        long time = System.currentTimeMillis() / 1000;
                        ApiClient.getRestService().listMeet(page, houseId, token, time, SignUtil.sign(params, time), (Callback) listAdapter.pageCallback());
                    }

                    @Override
                    protected void bindViewHolder(User item, ViewDataBinding binding, int position) {
                        ViewItemMeetManagerBinding binding1 = (ViewItemMeetManagerBinding) binding;
                        binding1.setUser(item);
                        // Each bind makes a new handler holding this row's user, so a recycled row
                        // view acts on its current user.
                        binding1.setHandler(new MeetActionHandler(MeetManagerActivity.this, houseId, item));
                        binding1.setDataHandler(new ItemDataHandler(item));
                    }

                    @Override
                    protected ViewDataBinding createViewHolder(int i, ViewGroup parent) {
                        // attachToParent is false because the list adds the row view itself.
                        final ViewDataBinding binding = DataBindingUtil.inflate(
                                MeetManagerActivity.this.getLayoutInflater(),
                                R.layout.view_item_meet_manager,
                                parent,
                                false);
                        return binding;
                    }
                })
                .init();

        // State is restored before load so the first load starts from the saved state.
        listHelper.withState(savedInstanceState);
        listHelper.refresh();

        bindItemLongClick();
    }

    /**
     * Only deletes the file named after the Push class in the app's files directory; deleteQuietly
     * ignores a missing file or a failed delete.
     */
    private void deletePushFile() {
        // 消除push tag
        File file = this.getFilesDir();
        File file1 = new File(file, Push.class.getName());
        FileUtils.deleteQuietly(file1);
    }

    private void bindItemLongClick() {
        binding.listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
                User user =(User)adapterView.getAdapter().getItem(position);
                showUserActions(user);
                // Returning true consumes the long press, so no normal click follows it.
                return true;
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if(dataHandler != null) {
            dataHandler.save(outState);
        }
    }

    /**
     * Sends the landlord's answer for the user's meet (type 2 accepts, 1 refuses, 4 deletes) and
     * reloads the list.
     */
    private void showUserLoading(final User user, int houseId, int type) {
        getUiConfig().setShowLoading(true);
        String token = UserDao.getInstance(this).getToken();
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("type", "" + type);
        params.put("meet_id", "" + user.id);
        params.put("token", token);
        long time = System.currentTimeMillis() / 1000;
        ApiClient.getRestService().handleMeetByRenter(type, "" + user.id, token, time, SignUtil.sign(params, time), new Callback<RequestResult<?>>() {
            @Override
            public void success(RequestResult<?> result, Response response) {
                getUiConfig().setShowLoading(false);
                if (!ApiClient.handleResponse(MeetManagerActivity.this, result)) {
                    listHelper.refresh();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                getUiConfig().setShowLoading(false);
                ApiClient.showRetrofitError(MeetManagerActivity.this, error);
            }
        });
    }

    public void startCall(String key) {
        Intent intent = new Intent(this, CallActivity.class);
        intent.putExtra("EXTRA_KEY_STRING", key);
        // Request code 0 reaches the else branch in onActivityResult, where EXTRA_INT_ID picks
        // dial or SMS.
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode == Activity.RESULT_OK && data != null) {
            // 2000 is the code reportUser uses; any other code, including 0 from startCall, is
            // read as a call choice.
            if(requestCode == 2000) {
                // The id comes back under the same key reportUser sends it with; if it is missing,
                // 0 is used.
                long id = data.getLongExtra("EXTRA_LONG_ID", 0);
                markUserReported(id);
            } else {
                int intId = data.getIntExtra("EXTRA_INT_ID", 0);
                String key = data.getStringExtra("EXTRA_KEY_STRING");
                // 100 dials and 101 opens SMS; any other value, or a missing extra (0), does
                // nothing.
                switch (intId) {
                    case 100:
                        dialPhone(key);
                        break;
                    case 101:
                        sendSms(key);
                        break;
                }
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void dialPhone(String phone) {
        Intent intent = new Intent();
        // ACTION_DIAL only opens the dialer with the number filled in; it places no call.
        intent.setAction(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        startActivity(intent);
    }

    public void sendSms(String phone) {
        Uri uri = Uri.parse("smsto:" + phone);
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        startActivity(intent);
    }

    private void showUserActions(final User user) {

        // Users in any other state get no menu on long press.
        if(user.meetState == MeetState.ACCEPTED || user.meetState == MeetState.REFUSE) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            String[] items = null;
            // Report is offered only while an accepted user has not been reported yet.
            if(user.meetState == MeetState.ACCEPTED && !user.isUserReported) {
                items = new String[]{"删除", "举报"};
            } else {
                if(user.meetState == MeetState.REFUSE) {
                    items = new String[]{"删除"};
                }
            }
            builder.setItems(items,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Index 0 is always 删除; index 1 only exists in the two-item list, so
                            // the else branch means 举报.
                            if (0 == which) {
                                showUserLoading(user, houseId, 4);
                            } else {
                                reportUser(user);
                            }
                        }
                    });
            builder.show();

        }
    }

    private void reportUser(User user) {
        Intent intent = new Intent(this, ReportActivity.class);
        intent.putExtra("EXTRA_IS_HOUSE_OWNER", true);
        // The user's id is sent under EXTRA_LONG_ID, and onActivityResult reads it back by that
        // key.
        intent.putExtra("EXTRA_LONG_ID", user.id);
        startActivityForResult(intent, 2000);
    }

    private void markUserReported(long id) {
        ArrayList<User> list = listAdapter.getItems();
        if(list == null) return;
        for (int i = 0; i < list.size(); i++) {
            User user = list.get(i);
            // Only the first user with a matching id is marked and redrawn.
            if(user.id == id) {
                user.isUserReported = true;
                listAdapter.notifyChanged();
                break;
            }
        }
    }

    public static class MeetActionHandler extends BaseClickHandler {
        private MeetManagerActivity activity;
        private User user;
        private int houseId;
        public MeetActionHandler(AppCompatActivity activity, int houseId, User user) {
            super(activity);
            // Throws ClassCastException unless the activity passed in is a MeetManagerActivity.
            this.activity = (MeetManagerActivity)activity;
            this.user = user;
            this.houseId = houseId;
        }

        public void onAccept(View v) {
            activity.showUserLoading(user, houseId, 2);
        }

        public void onRefuse(View v) {
            activity.showUserLoading(user, houseId, 1);
        }

        public void onCall(View v) {
            activity.startCall(user.phone);
        }
    }

    @Parcel
    public static class ItemDataHandler extends BaseDataHandler {
        public ObservableField<User> user = new ObservableField<>(new User());

        public ItemDataHandler() {

        }

        public ItemDataHandler(User user) {
            this.user = new ObservableField<>(user);
        }

        /**
         * True for the same two states that get the long-press menu.
         */
        public boolean isAcceptOrRefuse() {
            return this.user.get().meetState == MeetState.ACCEPTED || this.user.get().meetState == MeetState.REFUSE;
        }

    }

    @Parcel
    public static class DataHandler extends BaseDataHandler {

        public ObservableField<User> user = new ObservableField<>(new User());


        public static DataHandler create(Bundle savedInstanceState) {
            DataHandler dataHandler = null;
            if(savedInstanceState != null) {
                Parcelable parcelable = savedInstanceState.getParcelable("SAVED_STATE_DATA_HANDLER");
                dataHandler = Parcels.unwrap(parcelable);
            }
            // Returns a fresh handler when there is no saved state or nothing is stored under the
            // key.
            return dataHandler != null ? dataHandler : new DataHandler();
        }

    }

}
