/*
 * Screen for picking a floor and room of one house. It reads the house id and intent action, sets
 * up a floor list and a room list, and loads floors with rooms from the server through a signed
 * RxJava request. The loaded floors fill the floor adapter, and the rooms of its selected floor
 * fill the room adapter. A room click returns a SelectFloorRoom under "EXTRA_BEAN" with RESULT_OK.
 * The "ACTION_SEARCH_SIGN_HOUSE" action changes the request's contract state and adds an extra
 * first row to both lists.
 */
package com.calnenix.android.zuwojia.ui.house;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.calnenix.android.zuwojia.BaseDataHandler;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.api.ApiClient;
import com.calnenix.android.zuwojia.api.RequestListResult;
import com.calnenix.android.zuwojia.databinding.SelectHouseNumberBinding;
import com.calnenix.android.zuwojia.model.auth.UserDao;
import com.calnenix.android.zuwojia.ui.BaseBindingActivity;
import com.calnenix.android.zuwojia.ui.house.adapter.FloorRoomAdapter;
import com.calnenix.android.zuwojia.util.CommonUtils;
import com.calnenix.android.zuwojia.util.SignUtil;
import com.calnenix.android.zuwojia.util.ToastUtils2;
import com.calnenix.android.zuwojia.model.Floor;
import com.calnenix.android.zuwojia.model.HouseFloorRoom;
import com.calnenix.android.zuwojia.model.SelectFloorRoom;
import com.calnenix.android.zuwojia.model.UserEntity;

import java.util.ArrayList;

import org.parceler.Parcel;
import org.parceler.Parcels;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;

public class SelectHouseNumberActivity extends BaseBindingActivity {

    private SelectHouseNumberBinding binding;
    private DataHandler dataHandler;

    private String houseId;
    private String action;
    private Subscription subscription;
    /**
     * searchSignHouse and roomSignSearch come from the same comparison, so they always hold the
     * same value.
     */
    private boolean searchSignHouse;
    private boolean roomSignSearch;

    private ArrayList<Floor> floors;
    /**
     * Starts at 0, so clicking the first floor before any other choice changes nothing.
     */
    private int selectedFloorIndex;

    private FloorRoomAdapter floorAdapter;
    private FloorRoomAdapter roomAdapter;

    @Override
    protected void onCreateContent(ViewGroup parentView, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_select_house_number, parentView, true);
        dataHandler = DataHandler.create(savedInstanceState);
        binding.setHandler(dataHandler);
    }

    @Override
    protected BaseDataHandler.UIConfig getUiConfig() {
        return dataHandler.uiConfig.get();
    }

    private void setupAdapters() {
        searchSignHouse = "ACTION_SEARCH_SIGN_HOUSE".equals(action);
        roomSignSearch = "ACTION_SEARCH_SIGN_HOUSE".equals(action);
        // The third argument is 1 in sign-house mode, which matches the extra row at position 0
        // that the click handlers expect.
        floorAdapter = new FloorRoomAdapter(this, 1, searchSignHouse ? 1 : 0);
        roomAdapter = new FloorRoomAdapter(this, 2, roomSignSearch ? 1 : 0);
        binding.listView1.setAdapter(floorAdapter);
        binding.listView2.setAdapter(roomAdapter);

        binding.listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In sign-house mode, floor row 0 closes the screen with RESULT_OK and no
                // "EXTRA_BEAN", i.e. no floor chosen.
                if (position == 0 && searchSignHouse) {
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    finish();
                } else if (selectedFloorIndex != position) {
                    floorAdapter.setSelectedIndex(position);
                    selectedFloorIndex = position;
                    showRoomsOfSelectedFloor();
                }
            }
        });
        binding.listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // When no floor is selected, result stays null and the screen still finishes with
                // RESULT_OK and a null extra.
                SelectFloorRoom result = null;
                Floor selectedFloor = floorAdapter.getSelectedFloor();
                if (selectedFloor != null) {
                    result = new SelectFloorRoom();
                    result.floor_id = selectedFloor.floor_id;
                    result.floor_number = selectedFloor.floor_number;
                    if (roomSignSearch) {
                        // row 0 is an extra entry that selects no particular room
                        if (position != 0) {
                            // Offsets the extra row, e.g. position 3 maps to rooms index 2.
                            result.room = selectedFloor.rooms.get(position - 1);
                        }
                    } else {
                        result.room = selectedFloor.rooms.get(position);
                    }
                }
                Intent intent = new Intent();
                intent.putExtra("EXTRA_BEAN", result);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void loadFloorRooms() {
        getUiConfig().setShowLoading(true);
        ArrayMap<String, String> paramMap = new ArrayMap<>();
        paramMap.put("house_id", houseId);
        // contract_state is 2 for sign-house search and 1 otherwise. The same value is passed as
        // the last argument of getFloorRooms, so the signed map matches what is sent.
        paramMap.put("contract_state", "" + ("ACTION_SEARCH_SIGN_HOUSE".equals(action) ? 2 : 1));
        UserEntity current = UserDao.getInstance(this).getCurrentUser();
        String token = current == null ? null : current.token;
        // The token may be null when no user is logged in. The same value goes into the signed map
        // and the request.
        paramMap.put("token", token);
        // Seconds since the epoch. One value is used both for signing and as a request argument,
        // so the signature is computed over the timestamp actually sent.
        long timestamp = System.currentTimeMillis() / 1000;
        subscription = ApiClient.getRestService().getFloorRooms(
                SignUtil.sign(paramMap, timestamp), token, timestamp, houseId,
                "ACTION_SEARCH_SIGN_HOUSE".equals(action) ? 2 : 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<RequestListResult<HouseFloorRoom>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both onError and onNext turn the loading indicator off. onCompleted does
                        // nothing.
                        getUiConfig().setShowLoading(false);
                        ToastUtils2.showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(RequestListResult<HouseFloorRoom> result) {
                        getUiConfig().setShowLoading(false);
                        // true from handleResponse means ApiClient has already dealt with the
                        // result, so nothing is shown.
                        if (ApiClient.handleResponse(SelectHouseNumberActivity.this, result)) {
                            return;
                        }
                        if (result.data == null) {
                            return;
                        }
                        ArrayList<HouseFloorRoom> data = result.data;
                        if (CommonUtils.isEmpty(data)) {
                            return;
                        }
                        // Only the first HouseFloorRoom entry is used. Any further entries are
                        // ignored.
                        floors = data.get(0).floors;
                        floorAdapter.setFloors(floors);
                        // The room list follows whatever floor the adapter reports as selected
                        // once the floors are set.
                        showRoomsOfSelectedFloor();
                    }
                });
        // Registered here and removed in onDestroy, using the subscription field.
        addSubscription(subscription);
    }

    void showRoomsOfSelectedFloor() {
        Floor selectedFloor = floorAdapter.getSelectedFloor();
        if (selectedFloor != null) {
            roomAdapter.setRooms(selectedFloor.rooms);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getUiConfig().setTitle("选择房间");

        Intent intent = getIntent();
        houseId = intent.getStringExtra("EXTRA_HOUSE_ID");
        // action must be read before setupAdapters, which derives both mode flags from it.
        // Adapters must exist before loadFloorRooms, whose onNext fills them.
        action = intent.getAction();

        setupAdapters();
        loadFloorRooms();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        removeSubscription(subscription);
    }

    /**
     * Carries uiConfig across recreation. create unwraps the value under
     * "SAVED_STATE_DATA_HANDLER" and falls back to a new handler when there is none.
     */
    @Parcel
    public static class DataHandler extends BaseDataHandler {

        public static DataHandler create(Bundle savedInstanceState) {
            DataHandler dataHandler = null;
            if (savedInstanceState != null) {
                dataHandler = Parcels.unwrap(savedInstanceState.getParcelable("SAVED_STATE_DATA_HANDLER"));
            }
            if (dataHandler == null) {
                dataHandler = new DataHandler();
            }

            return dataHandler;
        }
    }
}
