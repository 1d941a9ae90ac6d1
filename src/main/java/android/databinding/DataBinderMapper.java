/*
 * Resolves layout tag strings to layout resource ids, and turns a layout id plus its inflated root
 * view into the matching binding object. A caller holding a root view's tag first gets the id from
 * getLayoutId, which yields 0 for a null or unrecognised tag. It then passes that id with the view
 * to the single-view getDataBinder, which yields null for any id it has no case for, so a 0 id
 * ends as a null binding. The two switches list the same layouts in the same order and must stay
 * paired. No member keeps state between calls.
 */
package android.databinding;

import com.calnenix.android.zuwojia.R;

/**
 * The layout id to binding class table that the data binding compiler generates for a module;
 * DataBindingUtil reads it.
 */
class DataBinderMapper {
    /**
     * Minimum platform API level, kept as a package-private compile-time constant; level 16 is
     * Android 4.1.
     */
    final static int TARGET_MIN_SDK = 16;

    /**
     * Takes no arguments and sets no fields, so every instance behaves the same and one shared
     * instance can serve all lookups.
     */
    public DataBinderMapper() {
    }

    /**
     * Returns the binding for a view inflated from the layout with the given id, choosing the
     * binding class by an exact match on the id. Most cases call the class's static bind(view,
     * component). The four message_* cases and five of the view_* cases instead call a constructor
     * that takes (component, view), the reverse order. An id with no case, including 0, falls out
     * of the switch and gets null, so callers must check the result. Example:
     * R.layout.activity_login returns LoginActivityBinding.bind(view, bindingComponent).
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, android.view.View view, int layoutId) {
        // Every case label is an R.layout constant, and Java requires switch labels to be
        // compile-time constants. The bindingComponent argument is handed unchanged to whichever
        // binding gets built.
        switch (layoutId) {
            case R.layout.activity_account_management:
                // Binding class names do not always mirror layout names:
                // activity_account_management maps to AccountManagementBinding, with no Activity
                // prefix. Each pairing therefore has to be read from its case and cannot be
                // derived from the layout name.
                return com.calnenix.android.zuwojia.databinding.AccountManagementBinding.bind(view, bindingComponent);
            case R.layout.activity_alipay_add:
                return com.calnenix.android.zuwojia.databinding.ActivityAlipayAddBinding.bind(view, bindingComponent);
            case R.layout.activity_assistant:
                return com.calnenix.android.zuwojia.databinding.AssistantActivityBinding.bind(view, bindingComponent);
            case R.layout.activity_authentic:
                return com.calnenix.android.zuwojia.databinding.ActivityAuthenticBinding.bind(view, bindingComponent);
            case R.layout.activity_authentic_complete:
                return com.calnenix.android.zuwojia.databinding.AuthenticCompleteBinding.bind(view, bindingComponent);
            case R.layout.activity_base:
                return com.calnenix.android.zuwojia.databinding.ActivityBaseBinding.bind(view, bindingComponent);
            case R.layout.activity_bill_detail:
                return com.calnenix.android.zuwojia.databinding.ActivityBillDetailBinding.bind(view, bindingComponent);
            case R.layout.activity_bill_list:
                return com.calnenix.android.zuwojia.databinding.ActivityBillListBinding.bind(view, bindingComponent);
            case R.layout.activity_bill_pay:
                return com.calnenix.android.zuwojia.databinding.ActivityBillPayBinding.bind(view, bindingComponent);
            case R.layout.activity_bill_rent_pay:
                return com.calnenix.android.zuwojia.databinding.ActivityBillRentPayBinding.bind(view, bindingComponent);
            case R.layout.activity_camera_zxing:
                return com.calnenix.android.zuwojia.databinding.ActivityCameraZxingBinding.bind(view, bindingComponent);
            case R.layout.activity_certification_landlord:
                return com.calnenix.android.zuwojia.databinding.ActivityCertificationLandlordBinding.bind(view, bindingComponent);
            case R.layout.activity_certification_landlord_audit:
                return com.calnenix.android.zuwojia.databinding.ActivityCertificationLandlordAuditBinding.bind(view, bindingComponent);
            case R.layout.activity_certification_landlord_privilege:
                return com.calnenix.android.zuwojia.databinding.CertificationLandlordPrivilegeBinding.bind(view, bindingComponent);
            case R.layout.activity_concerning_main:
                return com.calnenix.android.zuwojia.databinding.ActivityConcerningMainBinding.bind(view, bindingComponent);
            case R.layout.activity_confirm_message:
                return com.calnenix.android.zuwojia.databinding.ActivityConfirmMessageBinding.bind(view, bindingComponent);
            case R.layout.activity_contact_help:
                return com.calnenix.android.zuwojia.databinding.ActivityContactHelpBinding.bind(view, bindingComponent);
            case R.layout.activity_coupon_list:
                return com.calnenix.android.zuwojia.databinding.ActivityCouponListBinding.bind(view, bindingComponent);
            case R.layout.activity_credit_sesame:
                return com.calnenix.android.zuwojia.databinding.ActivityCreditSesameBinding.bind(view, bindingComponent);
            case R.layout.activity_credit_sesame_guide:
                return com.calnenix.android.zuwojia.databinding.ActivityCreditSesameGuideBinding.bind(view, bindingComponent);
            case R.layout.activity_credit_sesame_main:
                return com.calnenix.android.zuwojia.databinding.ActivityCreditSesameMainBinding.bind(view, bindingComponent);
            case R.layout.activity_district_picker:
                return com.calnenix.android.zuwojia.databinding.ActivityDistrictPickerBinding.bind(view, bindingComponent);
            case R.layout.activity_edit_other_condition:
                // Here too the binding class drops the activity_ part of the layout name. A
                // renamed layout must be changed both in this case and in the matching tag case of
                // getLayoutId, or lookups for it stop reaching a binding.
                return com.calnenix.android.zuwojia.databinding.EditOtherConditionBinding.bind(view, bindingComponent);
            case R.layout.activity_eviction_tenant:
                return com.calnenix.android.zuwojia.databinding.EvictionTenantBinding.bind(view, bindingComponent);
            case R.layout.activity_fee_device_select:
                return com.calnenix.android.zuwojia.databinding.FeeDeviceSelectBinding.bind(view, bindingComponent);
            case R.layout.activity_feedback:
                return com.calnenix.android.zuwojia.databinding.ActivityFeedbackBinding.bind(view, bindingComponent);
            case R.layout.activity_grant_webview:
                // The binding name reorders the layout's words: grant_webview becomes
                // GrantWebViewActivity. This is another case where the class cannot be predicted
                // from the id.
                return com.calnenix.android.zuwojia.databinding.GrantWebViewActivityBinding.bind(view, bindingComponent);
            case R.layout.activity_host_information:
                return com.calnenix.android.zuwojia.databinding.HostInformationBinding.bind(view, bindingComponent);
            case R.layout.activity_house_contract_list:
                return com.calnenix.android.zuwojia.databinding.HouseContractListActivityBinding.bind(view, bindingComponent);
            case R.layout.activity_house_contract_manage:
                return com.calnenix.android.zuwojia.databinding.ActivityHouseContractManageBinding.bind(view, bindingComponent);
            case R.layout.activity_house_contract_search:
                return com.calnenix.android.zuwojia.databinding.ActivityHouseContractSearchBinding.bind(view, bindingComponent);
            case R.layout.activity_house_detail:
                return com.calnenix.android.zuwojia.databinding.ActivityHouseDetailBinding.bind(view, bindingComponent);
            case R.layout.activity_house_detail_tenant:
                return com.calnenix.android.zuwojia.databinding.HouseDetailTenantActivityBinding.bind(view, bindingComponent);
            case R.layout.activity_house_equipment_include:
                return com.calnenix.android.zuwojia.databinding.HouseEquipmentIncludeBinding.bind(view, bindingComponent);
            case R.layout.activity_house_location:
                return com.calnenix.android.zuwojia.databinding.HouseLocationActivityBinding.bind(view, bindingComponent);
            case R.layout.activity_house_main:
                return com.calnenix.android.zuwojia.databinding.HouseMainActivityBinding.bind(view, bindingComponent);
            case R.layout.activity_house_manage:
                return com.calnenix.android.zuwojia.databinding.ActivityHouseManageBinding.bind(view, bindingComponent);
            case R.layout.activity_house_resource:
                return com.calnenix.android.zuwojia.databinding.ActivityHouseResourceBinding.bind(view, bindingComponent);
            case R.layout.activity_house_search:
                return com.calnenix.android.zuwojia.databinding.HouseSearchBinding.bind(view, bindingComponent);
            case R.layout.activity_invite_friend:
                return com.calnenix.android.zuwojia.databinding.InviteFriendBinding.bind(view, bindingComponent);
            case R.layout.activity_landlord_bill_detail:
                return com.calnenix.android.zuwojia.databinding.LandlordBillDetailBinding.bind(view, bindingComponent);
            case R.layout.activity_landlord_finance:
                return com.calnenix.android.zuwojia.databinding.LandlordFinanceBinding.bind(view, bindingComponent);
            case R.layout.activity_launch:
                return com.calnenix.android.zuwojia.databinding.LaunchActivityBinding.bind(view, bindingComponent);
            case R.layout.activity_list:
                return com.calnenix.android.zuwojia.databinding.ListActivityBinding.bind(view, bindingComponent);
            case R.layout.activity_login:
                return com.calnenix.android.zuwojia.databinding.LoginActivityBinding.bind(view, bindingComponent);
            case R.layout.activity_login_guide:
                return com.calnenix.android.zuwojia.databinding.LoginGuideActivityBinding.bind(view, bindingComponent);
            case R.layout.activity_look_rent_promise:
                return com.calnenix.android.zuwojia.databinding.LookRentPromiseBinding.bind(view, bindingComponent);
            case R.layout.activity_main:
                return com.calnenix.android.zuwojia.databinding.ActivityMainBinding.bind(view, bindingComponent);
            case R.layout.activity_make_bill:
                return com.calnenix.android.zuwojia.databinding.MakeBillBinding.bind(view, bindingComponent);
            case R.layout.activity_meet_and_collection:
                return com.calnenix.android.zuwojia.databinding.MeetAndCollectionBinding.bind(view, bindingComponent);
            case R.layout.activity_meet_manager:
                return com.calnenix.android.zuwojia.databinding.ActivityMeetManagerBinding.bind(view, bindingComponent);
            case R.layout.activity_meet_message:
                return com.calnenix.android.zuwojia.databinding.MeetMessageActivityBinding.bind(view, bindingComponent);
            case R.layout.activity_message_main:
                return com.calnenix.android.zuwojia.databinding.ActivityMessageMainBinding.bind(view, bindingComponent);
            case R.layout.activity_message_setting:
                return com.calnenix.android.zuwojia.databinding.MessageSettingBinding.bind(view, bindingComponent);
            case R.layout.activity_message_system_details:
                return com.calnenix.android.zuwojia.databinding.MessageSystemDetailsBinding.bind(view, bindingComponent);
            case R.layout.activity_my_colletion:
                return com.calnenix.android.zuwojia.databinding.MyCollectionBinding.bind(view, bindingComponent);
            case R.layout.activity_order_list:
                return com.calnenix.android.zuwojia.databinding.OrderListBinding.bind(view, bindingComponent);
            case R.layout.activity_other_contion:
                return com.calnenix.android.zuwojia.databinding.OtherContionBinding.bind(view, bindingComponent);
            case R.layout.activity_pay_rent_list:
                return com.calnenix.android.zuwojia.databinding.PayRentListBinding.bind(view, bindingComponent);
            case R.layout.activity_payrent_info:
                return com.calnenix.android.zuwojia.databinding.PayRentInfoBinding.bind(view, bindingComponent);
            case R.layout.activity_personal_center:
                return com.calnenix.android.zuwojia.databinding.ActivityPersonalCenterBinding.bind(view, bindingComponent);
            case R.layout.activity_picker:
                return com.calnenix.android.zuwojia.databinding.PickerBinding.bind(view, bindingComponent);
            case R.layout.activity_preferential:
                return com.calnenix.android.zuwojia.databinding.ActivityPreferentialBinding.bind(view, bindingComponent);
            case R.layout.activity_pulish_type:
                return com.calnenix.android.zuwojia.databinding.ActivityPublishTypeBinding.bind(view, bindingComponent);
            case R.layout.activity_register:
                return com.calnenix.android.zuwojia.databinding.RegisterBinding.bind(view, bindingComponent);
            case R.layout.activity_release_house:
                return com.calnenix.android.zuwojia.databinding.ActivityReleaseHouseBinding.bind(view, bindingComponent);
            case R.layout.activity_renew_contract:
                return com.calnenix.android.zuwojia.databinding.RenewContractBinding.bind(view, bindingComponent);
            case R.layout.activity_rent_account:
                return com.calnenix.android.zuwojia.databinding.RentAccountBinding.bind(view, bindingComponent);
            case R.layout.activity_rent_account_add:
                return com.calnenix.android.zuwojia.databinding.RentAccountAddBinding.bind(view, bindingComponent);
            case R.layout.activity_rent_promise:
                return com.calnenix.android.zuwojia.databinding.RentPromiseBinding.bind(view, bindingComponent);
            case R.layout.activity_renter_bill_list:
                return com.calnenix.android.zuwojia.databinding.RenterBillListBinding.bind(view, bindingComponent);
            // Names cross between this case and the next. activity_report uses ReportBinding,
            // while activity_report_user uses ActivityReportBinding. Swapping the two cases would
            // hand each view the binding written for the other layout.
            case R.layout.activity_report:
                return com.calnenix.android.zuwojia.databinding.ReportBinding.bind(view, bindingComponent);
            case R.layout.activity_report_user:
                return com.calnenix.android.zuwojia.databinding.ActivityReportBinding.bind(view, bindingComponent);
            case R.layout.activity_select_area:
                return com.calnenix.android.zuwojia.databinding.SelectAreaBinding.bind(view, bindingComponent);
            case R.layout.activity_select_house_number:
                return com.calnenix.android.zuwojia.databinding.SelectHouseNumberBinding.bind(view, bindingComponent);
            case R.layout.activity_select_map:
                return com.calnenix.android.zuwojia.databinding.SelectMapBinding.bind(view, bindingComponent);
            case R.layout.activity_service_provision:
                return com.calnenix.android.zuwojia.databinding.ServiceProvisionBinding.bind(view, bindingComponent);
            case R.layout.activity_setting:
                return com.calnenix.android.zuwojia.databinding.ActivitySettingBinding.bind(view, bindingComponent);
            case R.layout.activity_sign_to_renter:
                return com.calnenix.android.zuwojia.databinding.ActivitySignToRenterBinding.bind(view, bindingComponent);
            case R.layout.activity_signed:
                return com.calnenix.android.zuwojia.databinding.ActivitySignedBinding.bind(view, bindingComponent);
            case R.layout.activity_signed_contract:
                return com.calnenix.android.zuwojia.databinding.ActivitySignedContractBinding.bind(view, bindingComponent);
            case R.layout.activity_splash:
                return com.calnenix.android.zuwojia.databinding.ActivitySplashBinding.bind(view, bindingComponent);
            case R.layout.activity_stage_detail:
                return com.calnenix.android.zuwojia.databinding.ActivityStageDetailBinding.bind(view, bindingComponent);
            case R.layout.activity_system_help:
                return com.calnenix.android.zuwojia.databinding.SystemHelpBinding.bind(view, bindingComponent);
            case R.layout.activity_tenant_information:
                return com.calnenix.android.zuwojia.databinding.ActivityTenantInformationBinding.bind(view, bindingComponent);
            case R.layout.activity_transfer_account:
                return com.calnenix.android.zuwojia.databinding.TransferAccountActivityBinding.bind(view, bindingComponent);
            case R.layout.activity_union_card_vertify:
                return com.calnenix.android.zuwojia.databinding.UnionCardVertifyBinding.bind(view, bindingComponent);
            case R.layout.activity_unionpay_add:
                return com.calnenix.android.zuwojia.databinding.UnionpayAddBinding.bind(view, bindingComponent);
            case R.layout.activity_verification_alipay_code:
                return com.calnenix.android.zuwojia.databinding.ActivityVerificationAlipayCodeBinding.bind(view, bindingComponent);
            case R.layout.activity_web_login:
                return com.calnenix.android.zuwojia.databinding.ActivityWebLoginBinding.bind(view, bindingComponent);
            case R.layout.activity_webview:
                return com.calnenix.android.zuwojia.databinding.WebViewActivityBinding.bind(view, bindingComponent);
            // Fragment layouts go through the same lookup as activity layouts. The switch makes no
            // distinction by kind of layout, only by id.
            case R.layout.fragment_financial:
                return com.calnenix.android.zuwojia.databinding.FragmentFinancialBinding.bind(view, bindingComponent);
            case R.layout.fragment_house_list:
                return com.calnenix.android.zuwojia.databinding.HouseListFragmentBinding.bind(view, bindingComponent);
            // As with the report pair, the names cross. fragment_house_signing maps to
            // FragmentMyHouseListSigningBinding, while fragment_my_house_list_signing, below, maps
            // to SigningHouseListBinding. Each class name echoes the other layout's name, so these
            // two cases must not be matched up by name.
            case R.layout.fragment_house_signing:
                return com.calnenix.android.zuwojia.databinding.FragmentMyHouseListSigningBinding.bind(view, bindingComponent);
            case R.layout.fragment_location:
                return com.calnenix.android.zuwojia.databinding.LocationFragmentBinding.bind(view, bindingComponent);
            case R.layout.fragment_mine:
                return com.calnenix.android.zuwojia.databinding.MineFragmentBinding.bind(view, bindingComponent);
            case R.layout.fragment_my_house:
                return com.calnenix.android.zuwojia.databinding.FragmentMyHouseBinding.bind(view, bindingComponent);
            case R.layout.fragment_my_house_list:
                return com.calnenix.android.zuwojia.databinding.FragmentMyHouseListBinding.bind(view, bindingComponent);
            case R.layout.fragment_my_house_list_signing:
                return com.calnenix.android.zuwojia.databinding.SigningHouseListBinding.bind(view, bindingComponent);
            case R.layout.fragment_rent_house_list:
                return com.calnenix.android.zuwojia.databinding.RentHouseListBinding.bind(view, bindingComponent);
            case R.layout.layout_empty:
                return com.calnenix.android.zuwojia.databinding.EmptyLayoutBinding.bind(view, bindingComponent);
            // From here the style changes: the binding is built with its constructor, which takes
            // (bindingComponent, view), the reverse of bind's (view, bindingComponent). View and
            // DataBindingComponent are unrelated types, so swapping the arguments fails to compile
            // instead of binding the wrong object.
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
            // view_count_down_timer breaks the run of constructor cases and goes back to bind. The
            // creation style cannot be assumed from the layout's name prefix.
            case R.layout.view_count_down_timer:
                return com.calnenix.android.zuwojia.databinding.ViewCountDownTimerBinding.bind(view, bindingComponent);
            // Constructor style again, for the coupon item and detail address item layouts. Each
            // one takes the component first and the view second, like the message_* cases above.
            case R.layout.view_coupon_item:
                return new com.calnenix.android.zuwojia.databinding.ViewCouponItemBinding(bindingComponent, view);
            case R.layout.view_detail_address_item:
                return new com.calnenix.android.zuwojia.databinding.ViewDetailAddressItemBinding(bindingComponent, view);
            // The header layout maps to SearchConditionHeaderBinding, reversing the word order of
            // view_header_search_condition. view_item_search_condition, below, follows the same
            // pattern with SearchConditionItemBinding.
            case R.layout.view_header_search_condition:
                return com.calnenix.android.zuwojia.databinding.SearchConditionHeaderBinding.bind(view, bindingComponent);
            case R.layout.view_image:
                return com.calnenix.android.zuwojia.databinding.ViewImageBinding.bind(view, bindingComponent);
            case R.layout.view_item_assistant:
                return com.calnenix.android.zuwojia.databinding.AssistantItemBinding.bind(view, bindingComponent);
            case R.layout.view_item_contract_search:
                return com.calnenix.android.zuwojia.databinding.ContractSearchItemBinding.bind(view, bindingComponent);
            case R.layout.view_item_house:
                return com.calnenix.android.zuwojia.databinding.HouseItemBinding.bind(view, bindingComponent);
            case R.layout.view_item_meet_collectioin:
                return com.calnenix.android.zuwojia.databinding.ViewItemMeetCollectionBinding.bind(view, bindingComponent);
            case R.layout.view_item_meet_manager:
                return com.calnenix.android.zuwojia.databinding.ViewItemMeetManagerBinding.bind(view, bindingComponent);
            case R.layout.view_item_search_condition:
                return com.calnenix.android.zuwojia.databinding.SearchConditionItemBinding.bind(view, bindingComponent);
            case R.layout.view_item_zk_house:
                return com.calnenix.android.zuwojia.databinding.ZkHouseItemBinding.bind(view, bindingComponent);
            case R.layout.view_order_item:
                return com.calnenix.android.zuwojia.databinding.OrderItemBinding.bind(view, bindingComponent);
            // This is the last case. Adding a layout needs a case here and a tag case in
            // getLayoutId. With only the tag case, the id resolves but this method returns null.
            // With only this case, getLayoutId returns 0 for the tag and the layout is never
            // reached.
            case R.layout.view_pictures_grid:
                return com.calnenix.android.zuwojia.databinding.PicturesGridBinding.bind(view, bindingComponent);
        }
        // Reached for any id not listed above, including the 0 that getLayoutId returns for
        // unknown tags. Null is the only signal this method gives that no binding exists for the
        // view.
        return null;
    }

    /**
     * Overload for a layout that inflates into several root views. It returns null whatever views
     * and layoutId hold, so no multi-root binding is ever produced through this class, even for
     * ids the single-view overload recognises.
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, android.view.View[] views, int layoutId) {
        // No layout of this app has a merge root.
        return null;
    }

    /**
     * Turns a root view's tag into its layout resource id by exact string match. Tags have the
     * form "layout/<layout name>_0", and the result is the R.layout constant that getDataBinder
     * switches on. A null or unmatched tag yields 0. Example: "layout/view_image_0" returns
     * R.layout.view_image, which getDataBinder turns into ViewImageBinding.bind(view, component).
     */
    int getLayoutId(String tag) {
        // A switch on a null String throws NullPointerException, so null has to be filtered out
        // before the switch. It gets the same 0 as an unknown tag, and callers cannot tell the two
        // apart.
        if (tag == null) {
            return 0;
        }
        // A String switch compares by hashCode and then equals, so matching is exact and
        // case-sensitive. "layout/view_image_1", "Layout/view_image_0", or a tag with trailing
        // spaces all fall through to 0.
        switch (tag) {
            // Each key is "layout/", then the layout name, then the "_0" suffix. The suffix is
            // part of the key, so a tag without it matches nothing.
            case "layout/activity_account_management_0":
                return R.layout.activity_account_management;
            case "layout/activity_alipay_add_0":
                return R.layout.activity_alipay_add;
            case "layout/activity_assistant_0":
                return R.layout.activity_assistant;
            case "layout/activity_authentic_0":
                return R.layout.activity_authentic;
            case "layout/activity_authentic_complete_0":
                return R.layout.activity_authentic_complete;
            case "layout/activity_base_0":
                return R.layout.activity_base;
            case "layout/activity_bill_detail_0":
                return R.layout.activity_bill_detail;
            case "layout/activity_bill_list_0":
                return R.layout.activity_bill_list;
            case "layout/activity_bill_pay_0":
                return R.layout.activity_bill_pay;
            case "layout/activity_bill_rent_pay_0":
                return R.layout.activity_bill_rent_pay;
            case "layout/activity_camera_zxing_0":
                return R.layout.activity_camera_zxing;
            case "layout/activity_certification_landlord_0":
                return R.layout.activity_certification_landlord;
            case "layout/activity_certification_landlord_audit_0":
                return R.layout.activity_certification_landlord_audit;
            case "layout/activity_certification_landlord_privilege_0":
                return R.layout.activity_certification_landlord_privilege;
            case "layout/activity_concerning_main_0":
                return R.layout.activity_concerning_main;
            case "layout/activity_confirm_message_0":
                return R.layout.activity_confirm_message;
            case "layout/activity_contact_help_0":
                return R.layout.activity_contact_help;
            case "layout/activity_coupon_list_0":
                return R.layout.activity_coupon_list;
            case "layout/activity_credit_sesame_0":
                return R.layout.activity_credit_sesame;
            case "layout/activity_credit_sesame_guide_0":
                return R.layout.activity_credit_sesame_guide;
            case "layout/activity_credit_sesame_main_0":
                return R.layout.activity_credit_sesame_main;
            case "layout/activity_district_picker_0":
                return R.layout.activity_district_picker;
            case "layout/activity_edit_other_condition_0":
                return R.layout.activity_edit_other_condition;
            case "layout/activity_eviction_tenant_0":
                return R.layout.activity_eviction_tenant;
            case "layout/activity_fee_device_select_0":
                return R.layout.activity_fee_device_select;
            case "layout/activity_feedback_0":
                return R.layout.activity_feedback;
            case "layout/activity_grant_webview_0":
                return R.layout.activity_grant_webview;
            case "layout/activity_host_information_0":
                return R.layout.activity_host_information;
            case "layout/activity_house_contract_list_0":
                return R.layout.activity_house_contract_list;
            case "layout/activity_house_contract_manage_0":
                return R.layout.activity_house_contract_manage;
            case "layout/activity_house_contract_search_0":
                return R.layout.activity_house_contract_search;
            case "layout/activity_house_detail_0":
                return R.layout.activity_house_detail;
            case "layout/activity_house_detail_tenant_0":
                return R.layout.activity_house_detail_tenant;
            case "layout/activity_house_equipment_include_0":
                return R.layout.activity_house_equipment_include;
            case "layout/activity_house_location_0":
                return R.layout.activity_house_location;
            case "layout/activity_house_main_0":
                return R.layout.activity_house_main;
            case "layout/activity_house_manage_0":
                return R.layout.activity_house_manage;
            case "layout/activity_house_resource_0":
                return R.layout.activity_house_resource;
            case "layout/activity_house_search_0":
                return R.layout.activity_house_search;
            case "layout/activity_invite_friend_0":
                return R.layout.activity_invite_friend;
            case "layout/activity_landlord_bill_detail_0":
                return R.layout.activity_landlord_bill_detail;
            case "layout/activity_landlord_finance_0":
                return R.layout.activity_landlord_finance;
            case "layout/activity_launch_0":
                return R.layout.activity_launch;
            case "layout/activity_list_0":
                return R.layout.activity_list;
            case "layout/activity_login_0":
                return R.layout.activity_login;
            case "layout/activity_login_guide_0":
                return R.layout.activity_login_guide;
            case "layout/activity_look_rent_promise_0":
                return R.layout.activity_look_rent_promise;
            case "layout/activity_main_0":
                return R.layout.activity_main;
            case "layout/activity_make_bill_0":
                return R.layout.activity_make_bill;
            case "layout/activity_meet_and_collection_0":
                return R.layout.activity_meet_and_collection;
            case "layout/activity_meet_manager_0":
                return R.layout.activity_meet_manager;
            case "layout/activity_meet_message_0":
                return R.layout.activity_meet_message;
            case "layout/activity_message_main_0":
                return R.layout.activity_message_main;
            case "layout/activity_message_setting_0":
                return R.layout.activity_message_setting;
            case "layout/activity_message_system_details_0":
                return R.layout.activity_message_system_details;
            case "layout/activity_my_colletion_0":
                return R.layout.activity_my_colletion;
            case "layout/activity_order_list_0":
                return R.layout.activity_order_list;
            case "layout/activity_other_contion_0":
                return R.layout.activity_other_contion;
            case "layout/activity_pay_rent_list_0":
                return R.layout.activity_pay_rent_list;
            case "layout/activity_payrent_info_0":
                return R.layout.activity_payrent_info;
            case "layout/activity_personal_center_0":
                return R.layout.activity_personal_center;
            case "layout/activity_picker_0":
                return R.layout.activity_picker;
            case "layout/activity_preferential_0":
                return R.layout.activity_preferential;
            case "layout/activity_pulish_type_0":
                return R.layout.activity_pulish_type;
            case "layout/activity_register_0":
                return R.layout.activity_register;
            case "layout/activity_release_house_0":
                return R.layout.activity_release_house;
            case "layout/activity_renew_contract_0":
                return R.layout.activity_renew_contract;
            case "layout/activity_rent_account_0":
                return R.layout.activity_rent_account;
            case "layout/activity_rent_account_add_0":
                return R.layout.activity_rent_account_add;
            case "layout/activity_rent_promise_0":
                return R.layout.activity_rent_promise;
            case "layout/activity_renter_bill_list_0":
                return R.layout.activity_renter_bill_list;
            case "layout/activity_report_0":
                return R.layout.activity_report;
            // The tag carries the layout name, not the binding class name. This key resolves to
            // activity_report_user, whose binding class in getDataBinder is ActivityReportBinding.
            case "layout/activity_report_user_0":
                return R.layout.activity_report_user;
            case "layout/activity_select_area_0":
                return R.layout.activity_select_area;
            case "layout/activity_select_house_number_0":
                return R.layout.activity_select_house_number;
            case "layout/activity_select_map_0":
                return R.layout.activity_select_map;
            case "layout/activity_service_provision_0":
                return R.layout.activity_service_provision;
            case "layout/activity_setting_0":
                return R.layout.activity_setting;
            case "layout/activity_sign_to_renter_0":
                return R.layout.activity_sign_to_renter;
            case "layout/activity_signed_0":
                return R.layout.activity_signed;
            case "layout/activity_signed_contract_0":
                return R.layout.activity_signed_contract;
            case "layout/activity_splash_0":
                return R.layout.activity_splash;
            case "layout/activity_stage_detail_0":
                return R.layout.activity_stage_detail;
            case "layout/activity_system_help_0":
                return R.layout.activity_system_help;
            case "layout/activity_tenant_information_0":
                return R.layout.activity_tenant_information;
            case "layout/activity_transfer_account_0":
                return R.layout.activity_transfer_account;
            case "layout/activity_union_card_vertify_0":
                return R.layout.activity_union_card_vertify;
            case "layout/activity_unionpay_add_0":
                return R.layout.activity_unionpay_add;
            case "layout/activity_verification_alipay_code_0":
                return R.layout.activity_verification_alipay_code;
            case "layout/activity_web_login_0":
                return R.layout.activity_web_login;
            case "layout/activity_webview_0":
                return R.layout.activity_webview;
            // Fragment tags follow the same "layout/<name>_0" pattern, so fragments resolve
            // through this switch exactly like activities.
            case "layout/fragment_financial_0":
                return R.layout.fragment_financial;
            case "layout/fragment_house_list_0":
                return R.layout.fragment_house_list;
            case "layout/fragment_house_signing_0":
                return R.layout.fragment_house_signing;
            case "layout/fragment_location_0":
                return R.layout.fragment_location;
            case "layout/fragment_mine_0":
                return R.layout.fragment_mine;
            case "layout/fragment_my_house_0":
                return R.layout.fragment_my_house;
            case "layout/fragment_my_house_list_0":
                return R.layout.fragment_my_house_list;
            case "layout/fragment_my_house_list_signing_0":
                return R.layout.fragment_my_house_list_signing;
            case "layout/fragment_rent_house_list_0":
                return R.layout.fragment_rent_house_list;
            case "layout/layout_empty_0":
                return R.layout.layout_empty;
            // Layouts that getDataBinder builds with a constructor resolve here like all the
            // others. The creation style makes no difference to the tag lookup.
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
            case "layout/view_count_down_timer_0":
                return R.layout.view_count_down_timer;
            case "layout/view_coupon_item_0":
                return R.layout.view_coupon_item;
            case "layout/view_detail_address_item_0":
                return R.layout.view_detail_address_item;
            case "layout/view_header_search_condition_0":
                return R.layout.view_header_search_condition;
            case "layout/view_image_0":
                return R.layout.view_image;
            case "layout/view_item_assistant_0":
                return R.layout.view_item_assistant;
            case "layout/view_item_contract_search_0":
                return R.layout.view_item_contract_search;
            case "layout/view_item_house_0":
                return R.layout.view_item_house;
            case "layout/view_item_meet_collectioin_0":
                return R.layout.view_item_meet_collectioin;
            case "layout/view_item_meet_manager_0":
                return R.layout.view_item_meet_manager;
            case "layout/view_item_search_condition_0":
                return R.layout.view_item_search_condition;
            case "layout/view_item_zk_house_0":
                return R.layout.view_item_zk_house;
            case "layout/view_order_item_0":
                return R.layout.view_order_item;
            // Last tag case. It must stay paired with the view_pictures_grid case in
            // getDataBinder, which turns this id into PicturesGridBinding.
            case "layout/view_pictures_grid_0":
                return R.layout.view_pictures_grid;
        }
        // Fallback for any tag not listed. 0 is never a valid resource id, and passing it on to
        // getDataBinder yields null.
        return 0;
    }

    /**
     * Maps a binding field id to a name. 0 gives "_all", and every other id, positive or negative,
     * gives null, so callers cannot use this to name a specific field.
     */
    String convertBrIdToString(int id) {
        // Only the "all fields" id is shared by every binding; the others differ per binding.
        return id == 0 ? "_all" : null;
    }
}
