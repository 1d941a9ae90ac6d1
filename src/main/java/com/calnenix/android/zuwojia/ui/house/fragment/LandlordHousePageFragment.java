package com.calnenix.android.zuwojia.ui.house.fragment;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.calnenix.android.zuwojia.BaseFragment;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.api.ApiClient;
import com.calnenix.android.zuwojia.api.RequestListResult;
import com.calnenix.android.zuwojia.api.RequestResult;
import com.calnenix.android.zuwojia.model.House;
import com.calnenix.android.zuwojia.model.UserEntity;
import com.calnenix.android.zuwojia.model.auth.UserDao;
import com.calnenix.android.zuwojia.util.SignUtil;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * A page of LandlordHouseMainFragment: the landlord's houses in one signing state (the value the
 * subclass passes, equal to its TabPosition), shown by village. houseList is never null.
 */
public abstract class LandlordHousePageFragment extends BaseFragment {

    public ArrayList<House> houseList = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private View emptyView;

    /** 0 unsigned, 1 signed, 2 waiting to sign. */
    protected abstract int signState();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_landlord_house_page, parent, false);
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        ((ListView) view.findViewById(R.id.lvHouses)).setAdapter(adapter);
        emptyView = view.findViewById(R.id.tvEmpty);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refresh();
    }

    /** Reloads the list; the host may call it before the page is attached, when there is nothing to load into. */
    @Override
    public void refresh() {
        if (getActivity() == null || adapter == null) {
            return;
        }
        UserEntity user = UserDao.getInstance(getActivity()).getCurrentUser();
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("token", user.token);
        long timestamp = System.currentTimeMillis() / 1000;
        ApiClient.getRestService().listHousesBySignState(signState(), 1, user.token, timestamp,
                SignUtil.sign(params, timestamp), new Callback<RequestResult<RequestListResult<House>>>() {
                    @Override
                    public void success(RequestResult<RequestListResult<House>> result, Response response) {
                        if (getActivity() == null || ApiClient.handleResponse(getActivity(), result)) {
                            return;
                        }
                        houseList = result.data.list == null ? new ArrayList<House>() : result.data.list;
                        adapter.clear();
                        for (House house : houseList) {
                            adapter.add(house.village);
                        }
                        emptyView.setVisibility(houseList.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        ApiClient.showRetrofitError(getActivity(), error);
                    }
                });
    }
}
