package android.databinding;

import com.calnenix.android.zuwojia.R;

/**
 * The layout id to binding class table that the data binding compiler generates for a module;
 * DataBindingUtil reads it.
 */
class DataBinderMapper {
    final static int TARGET_MIN_SDK = 16;

    public DataBinderMapper() {
    }

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, android.view.View view, int layoutId) {
        switch (layoutId) {
            case R.layout.activity_base:
                return com.calnenix.android.zuwojia.databinding.ActivityBaseBinding.bind(view, bindingComponent);
            case R.layout.activity_concerning_main:
                return com.calnenix.android.zuwojia.databinding.ActivityConcerningMainBinding.bind(view, bindingComponent);
            case R.layout.activity_house_location:
                return com.calnenix.android.zuwojia.databinding.HouseLocationActivityBinding.bind(view, bindingComponent);
            case R.layout.activity_launch:
                return com.calnenix.android.zuwojia.databinding.LaunchActivityBinding.bind(view, bindingComponent);
            case R.layout.activity_message_setting:
                return com.calnenix.android.zuwojia.databinding.MessageSettingBinding.bind(view, bindingComponent);
            case R.layout.activity_picker:
                return com.calnenix.android.zuwojia.databinding.PickerBinding.bind(view, bindingComponent);
            case R.layout.activity_select_map:
                return com.calnenix.android.zuwojia.databinding.SelectMapBinding.bind(view, bindingComponent);
            case R.layout.activity_sign_to_renter:
                return com.calnenix.android.zuwojia.databinding.ActivitySignToRenterBinding.bind(view, bindingComponent);
            case R.layout.activity_splash:
                return com.calnenix.android.zuwojia.databinding.ActivitySplashBinding.bind(view, bindingComponent);
            case R.layout.activity_stage_detail:
                return com.calnenix.android.zuwojia.databinding.ActivityStageDetailBinding.bind(view, bindingComponent);
            case R.layout.fragment_location:
                return com.calnenix.android.zuwojia.databinding.LocationFragmentBinding.bind(view, bindingComponent);
            case R.layout.fragment_my_house_list:
                return com.calnenix.android.zuwojia.databinding.FragmentMyHouseListBinding.bind(view, bindingComponent);
            case R.layout.layout_empty:
                return com.calnenix.android.zuwojia.databinding.EmptyLayoutBinding.bind(view, bindingComponent);
            case R.layout.message_house_item:
                return new com.calnenix.android.zuwojia.databinding.MessageHouseItemBinding(bindingComponent, view);
            case R.layout.message_system_header:
                return new com.calnenix.android.zuwojia.databinding.MessageSystemHeaderBinding(bindingComponent, view);
            case R.layout.message_system_item:
                return new com.calnenix.android.zuwojia.databinding.MessageSystemItemBinding(bindingComponent, view);
            case R.layout.message_tenant_item:
                return new com.calnenix.android.zuwojia.databinding.MessageTenantItemBinding(bindingComponent, view);
            case R.layout.view_activity_header:
                return new com.calnenix.android.zuwojia.databinding.ViewActivityHeaderBinding(bindingComponent, view);
            case R.layout.view_base_mapview:
                return new com.calnenix.android.zuwojia.databinding.ViewBaseMapviewBinding(bindingComponent, view);
            case R.layout.view_bill_item:
                return new com.calnenix.android.zuwojia.databinding.ViewBillItemBinding(bindingComponent, view);
            case R.layout.view_coupon_item:
                return new com.calnenix.android.zuwojia.databinding.ViewCouponItemBinding(bindingComponent, view);
            case R.layout.view_detail_address_item:
                return new com.calnenix.android.zuwojia.databinding.ViewDetailAddressItemBinding(bindingComponent, view);
            case R.layout.view_item_contract_search:
                return com.calnenix.android.zuwojia.databinding.ContractSearchItemBinding.bind(view, bindingComponent);
            case R.layout.view_order_item:
                return com.calnenix.android.zuwojia.databinding.OrderItemBinding.bind(view, bindingComponent);
        }
        return null;
    }

    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, android.view.View[] views, int layoutId) {
        // No layout of this app has a merge root.
        return null;
    }

    int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        switch (tag) {
            case "layout/activity_base_0":
                return R.layout.activity_base;
            case "layout/activity_concerning_main_0":
                return R.layout.activity_concerning_main;
            case "layout/activity_house_location_0":
                return R.layout.activity_house_location;
            case "layout/activity_launch_0":
                return R.layout.activity_launch;
            case "layout/activity_message_setting_0":
                return R.layout.activity_message_setting;
            case "layout/activity_picker_0":
                return R.layout.activity_picker;
            case "layout/activity_select_map_0":
                return R.layout.activity_select_map;
            case "layout/activity_sign_to_renter_0":
                return R.layout.activity_sign_to_renter;
            case "layout/activity_splash_0":
                return R.layout.activity_splash;
            case "layout/activity_stage_detail_0":
                return R.layout.activity_stage_detail;
            case "layout/fragment_location_0":
                return R.layout.fragment_location;
            case "layout/fragment_my_house_list_0":
                return R.layout.fragment_my_house_list;
            case "layout/layout_empty_0":
                return R.layout.layout_empty;
            case "layout/message_house_item_0":
                return R.layout.message_house_item;
            case "layout/message_system_header_0":
                return R.layout.message_system_header;
            case "layout/message_system_item_0":
                return R.layout.message_system_item;
            case "layout/message_tenant_item_0":
                return R.layout.message_tenant_item;
            case "layout/view_activity_header_0":
                return R.layout.view_activity_header;
            case "layout/view_base_mapview_0":
                return R.layout.view_base_mapview;
            case "layout/view_bill_item_0":
                return R.layout.view_bill_item;
            case "layout/view_coupon_item_0":
                return R.layout.view_coupon_item;
            case "layout/view_detail_address_item_0":
                return R.layout.view_detail_address_item;
            case "layout/view_item_contract_search_0":
                return R.layout.view_item_contract_search;
            case "layout/view_order_item_0":
                return R.layout.view_order_item;
        }
        return 0;
    }

    String convertBrIdToString(int id) {
        // Only the "all fields" id is shared by every binding; the others differ per binding.
        return id == 0 ? "_all" : null;
    }
}
