/*
 * Shows a page-loaded list of the user's houses for one tab, fetched with a signed request and
 * refreshed in onResume. onCreateView inflates the layout, hides the visitor block and sets the
 * empty text. It then builds a PullListHelper around an anonymous PagedLoader, which builds each
 * request from nextPageIndex, hands the reply to pageCallback, and inflates and binds each row.
 * listHelper and listAdapter are fields because onResume and requestData use them after
 * onCreateView returns, so onCreateView must have run before onResume.
 */
package com.calnenix.android.zuwojia.ui.house;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calnenix.android.zuwojia.BaseFragment;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.api.ApiClient;
import com.calnenix.android.zuwojia.databinding.FragmentMyHouseListBinding;
import com.calnenix.android.zuwojia.databinding.HouseItemBinding;
import com.calnenix.android.zuwojia.model.House;
import com.calnenix.android.zuwojia.model.HouseInfoEntity;
import com.calnenix.android.zuwojia.model.auth.UserDao;
import com.calnenix.android.zuwojia.model.e.HouseListType;
import com.calnenix.android.zuwojia.ui.BaseBindingActivity;
import com.calnenix.android.zuwojia.util.PullListHelper;
import com.calnenix.android.zuwojia.util.SignUtil;

import retrofit.Callback;

/**
 * The meet tab of MeetAndCollectionActivity: the houses the user asked to view (tenant list,
 * tabs 1). A row opens the house in HouseDetailActivity.
 */
public class MeetFragment extends BaseFragment {

    private FragmentMyHouseListBinding binding;
    private PullListHelper listHelper;
    private PullListHelper.PagedLoader<HouseInfoEntity> listAdapter;

    public static MeetFragment newInstance() {
        return new MeetFragment();
    }

    /** The tabs value of the tenant house list: 1 meets, 2 collection. */
    protected int tabs() {
        return 1;
    }

    /**
     * Read once, in onCreateView, to fill the empty layout shown when the list has no rows.
     */
    protected String emptyText() {
        return "你还没有约看过的房源";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_my_house_list, container, false);
        // The visitor block of the shared layout stays hidden on this list.
        binding.layoutVisitor.setVisibility(View.GONE);
        binding.emptyLayout.emptyText.setText(emptyText());
        // listAdapter is assigned inside the create argument, before create runs, so requestData
        // and the other callbacks can use the field.
        listHelper = PullListHelper.forActivity((BaseBindingActivity) getActivity())
                .bindListView(binding.listView)
                .setEmptyView(binding.frameContainer)
                .create(listAdapter = new PullListHelper.PagedLoader<HouseInfoEntity>() {
                    @Override
                    protected void requestData() {
                        int page = listAdapter.nextPageIndex();
                        String token = UserDao.getInstance(getActivity()).getToken();
                        // Seconds since the epoch; the same value is both signed and sent, so it
                        // must be taken only once per request.
                        long time = System.currentTimeMillis() / 1000;
                        // The signature is computed over this map, and its values mirror the tabs,
                        // 0, page and 15 arguments of the call below, so changing one side without
                        // the other makes them disagree.
                        ArrayMap<String, String> pms = new ArrayMap<>();
                        pms.put("token", token);
                        pms.put("tabs", tabs() + "");
                        pms.put("similar", "0");
                        pms.put("page", page + "");
                        pms.put("page_size", "15");
                        Callback callback = listAdapter.pageCallback();
                        ApiClient.getRestService().listHouses(SignUtil.sign(pms, time), token, time, tabs(), 0,
                                null, null, null, null, null, null, null, page, 15, callback);
                    }

                    @Override
                    protected ViewDataBinding createViewHolder(int position, ViewGroup parent) {
                        // The row is inflated against parent for its layout params but not
                        // attached; the list adds it.
                        return DataBindingUtil.inflate(getActivity().getLayoutInflater(), R.layout.view_item_house, parent, false);
                    }

                    @Override
                    protected void bindViewHolder(final HouseInfoEntity item, ViewDataBinding holder, int position) {
                        // holder is a binding returned by createViewHolder.
                        HouseItemBinding itemBinding = (HouseItemBinding) holder;
                        itemBinding.setHouseInfo(item);
                        itemBinding.setListType(HouseListType.SEARCH);
                        // Name, district plus model, and rent are set directly; for example, rent
                        // 2500 shows as "¥ 2500/月".
                        itemBinding.name.setText(item.village);
                        itemBinding.houseType.setText(item.district_name + " " + item.model);
                        itemBinding.rent.setText("¥ " + item.rent + "/月");
                        itemBinding.getRoot().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Only the id and the estate name are copied into the House sent
                                // to the detail screen; parseLong throws NumberFormatException
                                // when house_id is not a decimal number.
                                House house = new House();
                                house.id = Long.parseLong(item.house_id);
                                house.village = item.village;
                                Intent intent = new Intent(getActivity(), HouseDetailActivity.class);
                                intent.putExtra("EXTRA_OBJECT_HOUSE", house);
                                startActivity(intent);
                            }
                        });
                    }
                }).init();
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on every return, so a collection cancelled in the detail drops out of the list.
        listHelper.refresh();
    }
}
