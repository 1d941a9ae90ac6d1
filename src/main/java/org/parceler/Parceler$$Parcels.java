/*
 * Maps each state class used across the app to a factory that wraps an instance of that class in
 * its matching $$Parcelable type, and hands the whole table out through Parceler's Repository
 * interface. The constructor fills one HashMap with a class key and a stateless converter for each
 * entry. get() returns that same map, so it is complete as soon as the object is constructed. Each
 * converter has a single method that passes its input straight to the wrapper's constructor and
 * returns a fresh wrapper. No call order is needed beyond constructing the object before calling
 * get().
 */
package org.parceler;

import com.calnenix.android.zuwojia.BaseDataHandler;
import com.calnenix.android.zuwojia.BaseDataHandler$UIConfig$HeaderButton$$Parcelable;
import com.calnenix.android.zuwojia.ui.CaptureActivity;
import com.calnenix.android.zuwojia.ui.CaptureActivity$DataHandler$$Parcelable;
import com.calnenix.android.zuwojia.ui.HouseMainActivity;
import com.calnenix.android.zuwojia.ui.HouseMainActivity$DataHandler$$Parcelable;
import com.calnenix.android.zuwojia.ui.LaunchActivity;
import com.calnenix.android.zuwojia.ui.LaunchActivity$DataHandler$$Parcelable;
import com.calnenix.android.zuwojia.ui.SplashActivity;
import com.calnenix.android.zuwojia.ui.SplashActivity$DataHandler$$Parcelable;
import com.calnenix.android.zuwojia.ui.bill.BillDetailActivity;
import com.calnenix.android.zuwojia.ui.bill.BillDetailActivity$DataHandler$$Parcelable;
import com.calnenix.android.zuwojia.ui.bill.BillListActivity;
import com.calnenix.android.zuwojia.ui.bill.BillListActivity$DataHandler$$Parcelable;
import com.calnenix.android.zuwojia.ui.bill.BillPayActivity;
import com.calnenix.android.zuwojia.ui.bill.BillPayActivity$DataHandler$$Parcelable;
import com.calnenix.android.zuwojia.ui.bill.HouseContractListActivity;
import com.calnenix.android.zuwojia.ui.bill.HouseContractListActivity$DataHandler$$Parcelable;
import com.calnenix.android.zuwojia.ui.bill.HouseContractManageActivity;
import com.calnenix.android.zuwojia.ui.bill.HouseContractManageActivity$DataHandler$$Parcelable;
import com.calnenix.android.zuwojia.ui.bill.HouseContractSearchActivity;
import com.calnenix.android.zuwojia.ui.bill.HouseContractSearchActivity$DataHandler$$Parcelable;
import com.calnenix.android.zuwojia.ui.bill.LandlordBillDetailActivity;
import com.calnenix.android.zuwojia.ui.bill.LandlordBillDetailActivity$DataHandler$$Parcelable;
import com.calnenix.android.zuwojia.ui.bill.MakeBillActivity;
import com.calnenix.android.zuwojia.ui.bill.MakeBillActivity$DataHandler$$Parcelable;
import com.calnenix.android.zuwojia.ui.bill.RenterBillListActivity;
import com.calnenix.android.zuwojia.ui.bill.RenterBillListActivity$DataHandler$$Parcelable;
import com.calnenix.android.zuwojia.ui.house.EvictionTenantActivity;
import com.calnenix.android.zuwojia.ui.house.EvictionTenantActivity$DataHandler$$Parcelable;
import com.calnenix.android.zuwojia.ui.house.HouseDetailTenantActivity;
import com.calnenix.android.zuwojia.ui.house.HouseDetailTenantActivity$ItemDataHandler$$Parcelable;
import com.calnenix.android.zuwojia.ui.house.HouseManageActivity;
import com.calnenix.android.zuwojia.ui.house.HouseManageActivity$DataHandler$$Parcelable;
import com.calnenix.android.zuwojia.ui.house.HouseMapInfoActivity;
import com.calnenix.android.zuwojia.ui.house.HouseMapInfoActivity$DataHandler$$Parcelable;
import com.calnenix.android.zuwojia.ui.house.MeetManagerActivity;
import com.calnenix.android.zuwojia.ui.house.MeetManagerActivity$DataHandler$$Parcelable;
import com.calnenix.android.zuwojia.ui.house.MeetManagerActivity$ItemDataHandler$$Parcelable;
import com.calnenix.android.zuwojia.ui.house.PublishTypeActivity;
import com.calnenix.android.zuwojia.ui.house.PublishTypeActivity$DataHandler$$Parcelable;
import com.calnenix.android.zuwojia.ui.house.ReleaseHouseActivity;
import com.calnenix.android.zuwojia.ui.house.ReleaseHouseActivity$DataHandler$$Parcelable;
import com.calnenix.android.zuwojia.ui.house.ReportActivity;
import com.calnenix.android.zuwojia.ui.house.ReportActivity$DataHandler$$Parcelable;
import com.calnenix.android.zuwojia.ui.house.SelectAreaActivity;
import com.calnenix.android.zuwojia.ui.house.SelectAreaActivity$DataHandler$$Parcelable;
import com.calnenix.android.zuwojia.ui.house.SelectHouseNumberActivity;
import com.calnenix.android.zuwojia.ui.house.SelectHouseNumberActivity$DataHandler$$Parcelable;
import com.calnenix.android.zuwojia.ui.house.SelectMapActivity;
import com.calnenix.android.zuwojia.ui.house.SelectMapActivity$DataHandler$$Parcelable;
import com.calnenix.android.zuwojia.ui.house.WebLoginActivity;
import com.calnenix.android.zuwojia.ui.house.WebLoginActivity$DataHandler$$Parcelable;
import com.calnenix.android.zuwojia.ui.house.fragment.FinancialFragment;
import com.calnenix.android.zuwojia.ui.house.fragment.FinancialFragment$DataHandler$$Parcelable;
import com.calnenix.android.zuwojia.ui.house.fragment.HouseListFragment;
import com.calnenix.android.zuwojia.ui.house.fragment.HouseListFragment$DataHandler$$Parcelable;
import com.calnenix.android.zuwojia.ui.house.fragment.MyHouseListSigningFragment;
import com.calnenix.android.zuwojia.ui.house.fragment.MyHouseListSigningFragment$DataHandler$$Parcelable;
import com.calnenix.android.zuwojia.ui.house.fragment.MyHouseMainFragment;
import com.calnenix.android.zuwojia.ui.house.fragment.MyHouseMainFragment$DataHandler$$Parcelable;
import com.calnenix.android.zuwojia.ui.message.LandlordMessageActivity;
import com.calnenix.android.zuwojia.ui.message.LandlordMessageActivity$DataHandler$$Parcelable;
import com.calnenix.android.zuwojia.ui.message.LandlordMessageHouseActivity;
import com.calnenix.android.zuwojia.ui.message.LandlordMessageHouseActivity$DataHandler$$Parcelable;
import com.calnenix.android.zuwojia.ui.message.MessageSettingActivity;
import com.calnenix.android.zuwojia.ui.message.MessageSettingActivity$DataHandler$$Parcelable;
import com.calnenix.android.zuwojia.ui.message.MessageSystemListActivity;
import com.calnenix.android.zuwojia.ui.message.MessageSystemListActivity$DataHandler$$Parcelable;
import com.calnenix.android.zuwojia.ui.message.TenantMessageActivity;
import com.calnenix.android.zuwojia.ui.message.TenantMessageActivity$DataHandler$$Parcelable;
import com.calnenix.android.zuwojia.ui.order.CouponListActivity;
import com.calnenix.android.zuwojia.ui.order.CouponListActivity$DataHandler$$Parcelable;
import com.calnenix.android.zuwojia.ui.order.OrderListActivity;
import com.calnenix.android.zuwojia.ui.order.OrderListActivity$DataHandler$$Parcelable;
import com.calnenix.android.zuwojia.ui.personal.AuthenticActivity;
import com.calnenix.android.zuwojia.ui.personal.AuthenticActivity$DataHandler$$Parcelable;
import com.calnenix.android.zuwojia.ui.personal.CertificationLandlordActivity;
import com.calnenix.android.zuwojia.ui.personal.CertificationLandlordActivity$DataHandler$$Parcelable;
import com.calnenix.android.zuwojia.ui.personal.CertificationLandlordAuditActivity;
import com.calnenix.android.zuwojia.ui.personal.CertificationLandlordAuditActivity$DataHandler$$Parcelable;
import com.calnenix.android.zuwojia.ui.personal.CertificationLandlordPrivilegeActivity;
import com.calnenix.android.zuwojia.ui.personal.CertificationLandlordPrivilegeActivity$DataHandler$$Parcelable;
import com.calnenix.android.zuwojia.ui.personal.ConcerningMainActivity;
import com.calnenix.android.zuwojia.ui.personal.ConcerningMainActivity$DataHandler$$Parcelable;
import com.calnenix.android.zuwojia.ui.personal.CreditSesameActivity;
import com.calnenix.android.zuwojia.ui.personal.CreditSesameActivity$DataHandler$$Parcelable;
import com.calnenix.android.zuwojia.ui.personal.CreditSesameGuideActivity;
import com.calnenix.android.zuwojia.ui.personal.CreditSesameGuideActivity$DataHandler$$Parcelable;
import com.calnenix.android.zuwojia.ui.personal.CreditSesameMainActivity;
import com.calnenix.android.zuwojia.ui.personal.CreditSesameMainActivity$DataHandler$$Parcelable;
import com.calnenix.android.zuwojia.ui.personal.FeedbackActivity;
import com.calnenix.android.zuwojia.ui.personal.FeedbackActivity$DataHandler$$Parcelable;
import com.calnenix.android.zuwojia.ui.personal.LandlordFinanceActivity;
import com.calnenix.android.zuwojia.ui.personal.LandlordFinanceActivity$DataHandler$$Parcelable;
import com.calnenix.android.zuwojia.ui.personal.LoginActivity;
import com.calnenix.android.zuwojia.ui.personal.LoginActivity$DataHandler$$Parcelable;
import com.calnenix.android.zuwojia.ui.personal.RegisterActivity;
import com.calnenix.android.zuwojia.ui.personal.RegisterActivity$DataHandler$$Parcelable;
import com.calnenix.android.zuwojia.ui.personal.WebViewActivity;
import com.calnenix.android.zuwojia.ui.personal.WebViewActivity$DataHandler$$Parcelable;
import com.calnenix.android.zuwojia.ui.signed.EditOtherConditionActivity;
import com.calnenix.android.zuwojia.ui.signed.EditOtherConditionActivity$DataHandler$$Parcelable;
import com.calnenix.android.zuwojia.ui.signed.OtherContionActivity;
import com.calnenix.android.zuwojia.ui.signed.OtherContionActivity$DataHandler$$Parcelable;
import com.calnenix.android.zuwojia.ui.signed.SignedActivity;
import com.calnenix.android.zuwojia.ui.signed.SignedActivity$DataHandler$$Parcelable;
import com.calnenix.android.zuwojia.view.CountDownTimerView;
import com.calnenix.android.zuwojia.view.CountDownTimerView$DataHandler$$Parcelable;
import com.calnenix.android.zuwojia.view.PicturesGrid;
import com.calnenix.android.zuwojia.view.PicturesGrid$DataHandler$$Parcelable;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements Parceler's Repository with the factory type as its parameter, so the object it
 * returns is a Map from a Class to the factory that can wrap instances of that class. Keys and
 * factories are paired by hand in the constructor. The map's factory type is raw, so the compiler
 * does not check that a key's class matches the type its factory accepts.
 */
public class Parceler$$Parcels implements Repository<Parcels.ParcelableFactory> {
    /**
     * Filled only in the constructor and never reassigned, since the field is final. Lookups go by
     * exact Class object: HashMap.get with the Class of a subclass of a registered type returns
     * null, because Class equality is identity. Iteration order follows hashing, not the order of
     * the put calls.
     */
    private final Map<Class, Parcels.ParcelableFactory> handlers = new HashMap<>();

    /**
     * Registers one converter for each state class. Every key here is a distinct Class, so no put
     * overwrites an earlier one; if the same class were put twice, HashMap would keep only the
     * later converter. The order of the calls has no effect on later lookups. Converters carry no
     * fields, so the single instance stored under each key serves every call.
     */
    public Parceler$$Parcels() {
        // MeetManagerActivity registers two keys, ItemDataHandler here and DataHandler further
        // down. They are separate Class objects, so each gets its own converter and wrapper type
        // rather than one replacing the other.
        handlers.put(MeetManagerActivity.ItemDataHandler.class, new MeetManagerItemConverter());
        handlers.put(CouponListActivity.DataHandler.class, new CouponListConverter());
        handlers.put(EvictionTenantActivity.DataHandler.class, new EvictionTenantConverter());
        handlers.put(CreditSesameGuideActivity.DataHandler.class, new CreditSesameGuideConverter());
        handlers.put(MyHouseMainFragment.DataHandler.class, new MyHouseMainFragmentConverter());
        handlers.put(CountDownTimerView.DataHandler.class, new CountDownTimerViewConverter());
        handlers.put(CaptureActivity.DataHandler.class, new CaptureConverter());
        handlers.put(PublishTypeActivity.DataHandler.class, new PublishTypeConverter());
        handlers.put(RegisterActivity.DataHandler.class, new RegisterConverter());
        handlers.put(CreditSesameActivity.DataHandler.class, new CreditSesameConverter());
        handlers.put(MyHouseListSigningFragment.DataHandler.class, new MyHouseListSigningConverter());
        // HouseDetailTenantActivity is keyed only by its nested ItemDataHandler class; no other
        // key in this map belongs to that activity.
        handlers.put(HouseDetailTenantActivity.ItemDataHandler.class, new HouseDetailTenantItemConverter());
        handlers.put(ReleaseHouseActivity.DataHandler.class, new ReleaseHouseConverter());
        handlers.put(BillListActivity.DataHandler.class, new BillListConverter());
        handlers.put(HouseContractListActivity.DataHandler.class, new HouseContractListConverter());
        handlers.put(HouseContractSearchActivity.DataHandler.class, new HouseContractSearchConverter());
        handlers.put(WebLoginActivity.DataHandler.class, new WebLoginConverter());
        handlers.put(EditOtherConditionActivity.DataHandler.class, new EditOtherConditionConverter());
        handlers.put(SelectHouseNumberActivity.DataHandler.class, new SelectHouseNumberConverter());
        handlers.put(HouseContractManageActivity.DataHandler.class, new HouseContractManageConverter());
        // Fragment and view state classes (FinancialFragment here, PicturesGrid and
        // CountDownTimerView elsewhere) share this map with the activity ones. The map treats them
        // alike, since only the Class key decides which converter is picked.
        handlers.put(FinancialFragment.DataHandler.class, new FinancialFragmentConverter());
        handlers.put(HouseManageActivity.DataHandler.class, new HouseManageConverter());
        handlers.put(OtherContionActivity.DataHandler.class, new OtherContionConverter());
        handlers.put(ConcerningMainActivity.DataHandler.class, new ConcerningMainConverter());
        handlers.put(PicturesGrid.DataHandler.class, new PicturesGridConverter());
        handlers.put(SplashActivity.DataHandler.class, new SplashConverter());
        handlers.put(BillDetailActivity.DataHandler.class, new BillDetailConverter());
        handlers.put(LandlordBillDetailActivity.DataHandler.class, new LandlordBillDetailConverter());
        handlers.put(BillPayActivity.DataHandler.class, new BillPayConverter());
        handlers.put(CreditSesameMainActivity.DataHandler.class, new CreditSesameMainConverter());
        handlers.put(FeedbackActivity.DataHandler.class, new FeedbackConverter());
        handlers.put(LandlordFinanceActivity.DataHandler.class, new LandlordFinanceConverter());
        handlers.put(MeetManagerActivity.DataHandler.class, new MeetManagerConverter());
        handlers.put(LoginActivity.DataHandler.class, new LoginConverter());
        handlers.put(MessageSystemListActivity.DataHandler.class, new MessageSystemListConverter());
        handlers.put(TenantMessageActivity.DataHandler.class, new TenantMessageConverter());
        handlers.put(OrderListActivity.DataHandler.class, new OrderListConverter());
        handlers.put(MessageSettingActivity.DataHandler.class, new MessageSettingConverter());
        handlers.put(HouseListFragment.DataHandler.class, new HouseListFragmentConverter());
        handlers.put(WebViewActivity.DataHandler.class, new WebViewConverter());
        handlers.put(SelectMapActivity.DataHandler.class, new SelectMapConverter());
        handlers.put(CertificationLandlordActivity.DataHandler.class, new CertificationLandlordConverter());
        handlers.put(RenterBillListActivity.DataHandler.class, new RenterBillListConverter());
        handlers.put(LandlordMessageHouseActivity.DataHandler.class, new LandlordMessageHouseConverter());
        handlers.put(SignedActivity.DataHandler.class, new SignedConverter());
        handlers.put(ReportActivity.DataHandler.class, new ReportConverter());
        handlers.put(HouseMapInfoActivity.DataHandler.class, new HouseMapInfoConverter());
        handlers.put(LaunchActivity.DataHandler.class, new LaunchConverter());
        handlers.put(SelectAreaActivity.DataHandler.class, new SelectAreaConverter());
        handlers.put(MakeBillActivity.DataHandler.class, new MakeBillConverter());
        handlers.put(AuthenticActivity.DataHandler.class, new AuthenticConverter());
        handlers.put(LandlordMessageActivity.DataHandler.class, new LandlordMessageConverter());
        // The only key whose simple name does not end in DataHandler. It is the HeaderButton type
        // nested two levels deep inside BaseDataHandler.UIConfig, and its wrapper's name joins
        // each nesting level with a dollar sign.
        handlers.put(BaseDataHandler.UIConfig.HeaderButton.class, new HeaderButtonConverter());
        handlers.put(HouseMainActivity.DataHandler.class, new HouseMainConverter());
        handlers.put(CertificationLandlordPrivilegeActivity.DataHandler.class, new CertificationLandlordPrivilegeConverter());
        handlers.put(CertificationLandlordAuditActivity.DataHandler.class, new CertificationLandlordAuditConverter());
    }

    /**
     * Returns the live map rather than a copy, so a caller that adds or removes entries changes
     * what every later get() on this instance returns.
     */
    @Override
    public Map<Class, Parcels.ParcelableFactory> get() {
        return handlers;
    }

    /**
     * Registered in the constructor under EvictionTenantActivity.DataHandler. Because the map
     * holds the factory under a raw type, a call made through it reaches a compiler-generated
     * bridge method that takes Object and first casts to EvictionTenantActivity.DataHandler.
     * Passing any other object throws ClassCastException before the wrapper is built, while a
     * subclass instance passes the cast.
     */
    private static final class EvictionTenantConverter implements Parcels.ParcelableFactory<EvictionTenantActivity.DataHandler> {
        /**
         * The declared return type narrows the interface's return type to the concrete wrapper (a
         * covariant override), so code holding this converter directly needs no cast. Each call
         * builds a new wrapper and nothing is cached, so wrapping the same input twice yields two
         * distinct objects.
         */
        @Override public EvictionTenantActivity$DataHandler$$Parcelable buildParcelable(EvictionTenantActivity.DataHandler input) { return new EvictionTenantActivity$DataHandler$$Parcelable(input); }
    }  
  
    /**
     * Keyed by the nested ItemDataHandler of HouseDetailTenantActivity, it produces
     * HouseDetailTenantActivity$ItemDataHandler$$Parcelable, whose name mirrors the key's nesting
     * with dollar signs.
     */
    private static final class HouseDetailTenantItemConverter implements Parcels.ParcelableFactory<HouseDetailTenantActivity.ItemDataHandler> {
        @Override public HouseDetailTenantActivity$ItemDataHandler$$Parcelable buildParcelable(HouseDetailTenantActivity.ItemDataHandler input) { return new HouseDetailTenantActivity$ItemDataHandler$$Parcelable(input); }
    }  
  
    /**
     * One of two MeetManagerActivity converters. This one accepts only the ItemDataHandler type,
     * while MeetManagerConverter below takes the activity's DataHandler. Registering either under
     * the other's key would compile, because the map is raw, but the bridge cast would then fail
     * at runtime.
     */
    private static final class MeetManagerItemConverter implements Parcels.ParcelableFactory<MeetManagerActivity.ItemDataHandler> {
        @Override public MeetManagerActivity$ItemDataHandler$$Parcelable buildParcelable(MeetManagerActivity.ItemDataHandler input) { return new MeetManagerActivity$ItemDataHandler$$Parcelable(input); }
    }  
  
    /**
     * Wraps the HeaderButton type nested in BaseDataHandler.UIConfig. Unlike the other converters,
     * its input is not a DataHandler, and its wrapper is imported from the app's top-level package
     * rather than from a ui or view subpackage.
     */
    private static final class HeaderButtonConverter implements Parcels.ParcelableFactory<BaseDataHandler.UIConfig.HeaderButton> {
        @Override public BaseDataHandler$UIConfig$HeaderButton$$Parcelable buildParcelable(BaseDataHandler.UIConfig.HeaderButton input) { return new BaseDataHandler$UIConfig$HeaderButton$$Parcelable(input); }
    }  
  
    /**
     * Serves the DataHandler of MyHouseListSigningFragment, a fragment from the house.fragment
     * package. The conversion is the same one-line constructor call used for the activities.
     */
    private static final class MyHouseListSigningConverter implements Parcels.ParcelableFactory<MyHouseListSigningFragment.DataHandler> {
        @Override public MyHouseListSigningFragment$DataHandler$$Parcelable buildParcelable(MyHouseListSigningFragment.DataHandler input) { return new MyHouseListSigningFragment$DataHandler$$Parcelable(input); }
    }  
  
    /**
     * Wraps CreditSesameActivity.DataHandler. CreditSesameMainConverter and
     * CreditSesameGuideConverter take the DataHandler types of other activities, so they sit under
     * distinct map keys and never stand in for this one.
     */
    private static final class CreditSesameConverter implements Parcels.ParcelableFactory<CreditSesameActivity.DataHandler> {
        @Override public CreditSesameActivity$DataHandler$$Parcelable buildParcelable(CreditSesameActivity.DataHandler input) { return new CreditSesameActivity$DataHandler$$Parcelable(input); }
    }  
  
    /**
     * Registered for RegisterActivity.DataHandler. It holds no state, so the single instance
     * placed in the map can be reused for every call without any reset.
     */
    private static final class RegisterConverter implements Parcels.ParcelableFactory<RegisterActivity.DataHandler> {
        @Override public RegisterActivity$DataHandler$$Parcelable buildParcelable(RegisterActivity.DataHandler input) { return new RegisterActivity$DataHandler$$Parcelable(input); }
    }  
  
    /**
     * Turns a PublishTypeActivity.DataHandler into its wrapper by direct construction. The input
     * reference is handed to the wrapper constructor unchanged, with no check or copy made here.
     */
    private static final class PublishTypeConverter implements Parcels.ParcelableFactory<PublishTypeActivity.DataHandler> {
        @Override public PublishTypeActivity$DataHandler$$Parcelable buildParcelable(PublishTypeActivity.DataHandler input) { return new PublishTypeActivity$DataHandler$$Parcelable(input); }
    }  
  
    /**
     * Handles CertificationLandlordAuditActivity.DataHandler, one of three converters for the
     * certification activities. Each is keyed by a different activity's DataHandler class, so a
     * lookup cannot pick the wrong one.
     */
    private static final class CertificationLandlordAuditConverter implements Parcels.ParcelableFactory<CertificationLandlordAuditActivity.DataHandler> {
        @Override public CertificationLandlordAuditActivity$DataHandler$$Parcelable buildParcelable(CertificationLandlordAuditActivity.DataHandler input) { return new CertificationLandlordAuditActivity$DataHandler$$Parcelable(input); }
    }  
  
    /**
     * Pairs CertificationLandlordPrivilegeActivity.DataHandler with its wrapper. The class is
     * private to this repository, so code outside can reach it only through the map returned by
     * get().
     */
    private static final class CertificationLandlordPrivilegeConverter implements Parcels.ParcelableFactory<CertificationLandlordPrivilegeActivity.DataHandler> {
        @Override public CertificationLandlordPrivilegeActivity$DataHandler$$Parcelable buildParcelable(CertificationLandlordPrivilegeActivity.DataHandler input) { return new CertificationLandlordPrivilegeActivity$DataHandler$$Parcelable(input); }
    }  
  
    /**
     * Converter for HouseMainActivity.DataHandler. Like every converter here it is static, so it
     * holds no reference to an enclosing Parceler$$Parcels instance, and holding on to it does not
     * keep the map reachable.
     */
    private static final class HouseMainConverter implements Parcels.ParcelableFactory<HouseMainActivity.DataHandler> {
        @Override public HouseMainActivity$DataHandler$$Parcelable buildParcelable(HouseMainActivity.DataHandler input) { return new HouseMainActivity$DataHandler$$Parcelable(input); }
    }  
  
    /**
     * Handles CaptureActivity.DataHandler, whose activity sits directly in the ui package rather
     * than in a feature subpackage; the lookup still depends only on the Class object.
     */
    private static final class CaptureConverter implements Parcels.ParcelableFactory<CaptureActivity.DataHandler> {
        @Override public CaptureActivity$DataHandler$$Parcelable buildParcelable(CaptureActivity.DataHandler input) { return new CaptureActivity$DataHandler$$Parcelable(input); }
    }  
  
    /**
     * Wraps LandlordMessageActivity.DataHandler. LandlordMessageHouseConverter serves a different
     * activity's DataHandler; despite the similar names, the two never share a key.
     */
    private static final class LandlordMessageConverter implements Parcels.ParcelableFactory<LandlordMessageActivity.DataHandler> {
        @Override public LandlordMessageActivity$DataHandler$$Parcelable buildParcelable(LandlordMessageActivity.DataHandler input) { return new LandlordMessageActivity$DataHandler$$Parcelable(input); }
    }  
  
    /**
     * Registered for AuthenticActivity.DataHandler; it returns a fresh
     * AuthenticActivity$DataHandler$$Parcelable around the given input on every call.
     */
    private static final class AuthenticConverter implements Parcels.ParcelableFactory<AuthenticActivity.DataHandler> {
        @Override public AuthenticActivity$DataHandler$$Parcelable buildParcelable(AuthenticActivity.DataHandler input) { return new AuthenticActivity$DataHandler$$Parcelable(input); }
    }  
  
    private static final class MakeBillConverter implements Parcels.ParcelableFactory<MakeBillActivity.DataHandler> {
        @Override public MakeBillActivity$DataHandler$$Parcelable buildParcelable(MakeBillActivity.DataHandler input) { return new MakeBillActivity$DataHandler$$Parcelable(input); }
    }  
  
    /**
     * Converts SelectAreaActivity.DataHandler. SelectMapConverter and SelectHouseNumberConverter
     * handle other activities' DataHandler types and are registered under their own keys.
     */
    private static final class SelectAreaConverter implements Parcels.ParcelableFactory<SelectAreaActivity.DataHandler> {
        @Override public SelectAreaActivity$DataHandler$$Parcelable buildParcelable(SelectAreaActivity.DataHandler input) { return new SelectAreaActivity$DataHandler$$Parcelable(input); }
    }  
  
    /**
     * Pairs LaunchActivity.DataHandler with its wrapper. A new state class needs both a converter
     * like this one and a matching put in the constructor; a converter without a put is never
     * reached through get().
     */
    private static final class LaunchConverter implements Parcels.ParcelableFactory<LaunchActivity.DataHandler> {
        @Override public LaunchActivity$DataHandler$$Parcelable buildParcelable(LaunchActivity.DataHandler input) { return new LaunchActivity$DataHandler$$Parcelable(input); }
    }  
  
    /**
     * Handles HouseMapInfoActivity.DataHandler. The type argument in the implements clause must be
     * the same class used as this converter's key in the constructor, or the bridge cast rejects
     * the inputs that the map lookup sends here.
     */
    private static final class HouseMapInfoConverter implements Parcels.ParcelableFactory<HouseMapInfoActivity.DataHandler> {
        @Override public HouseMapInfoActivity$DataHandler$$Parcelable buildParcelable(HouseMapInfoActivity.DataHandler input) { return new HouseMapInfoActivity$DataHandler$$Parcelable(input); }
    }  
  
    /**
     * Converter for ReportActivity.DataHandler. It does no validation of its own, so a null input
     * is passed on and the wrapper's constructor alone decides the outcome.
     */
    private static final class ReportConverter implements Parcels.ParcelableFactory<ReportActivity.DataHandler> {
        @Override public ReportActivity$DataHandler$$Parcelable buildParcelable(ReportActivity.DataHandler input) { return new ReportActivity$DataHandler$$Parcelable(input); }
    }  
  
    /**
     * Wraps SignedActivity.DataHandler from the signed package. The converters for
     * OtherContionActivity and EditOtherConditionActivity in the same package use separate keys.
     */
    private static final class SignedConverter implements Parcels.ParcelableFactory<SignedActivity.DataHandler> {
        @Override public SignedActivity$DataHandler$$Parcelable buildParcelable(SignedActivity.DataHandler input) { return new SignedActivity$DataHandler$$Parcelable(input); }
    }  
  
    /**
     * Handles LandlordMessageHouseActivity.DataHandler from the message package, under its own key
     * apart from LandlordMessageActivity's.
     */
    private static final class LandlordMessageHouseConverter implements Parcels.ParcelableFactory<LandlordMessageHouseActivity.DataHandler> {
        @Override public LandlordMessageHouseActivity$DataHandler$$Parcelable buildParcelable(LandlordMessageHouseActivity.DataHandler input) { return new LandlordMessageHouseActivity$DataHandler$$Parcelable(input); }
    }  
  
    /**
     * Registered for RenterBillListActivity.DataHandler, which is a different key from
     * BillListActivity.DataHandler, handled by BillListConverter.
     */
    private static final class RenterBillListConverter implements Parcels.ParcelableFactory<RenterBillListActivity.DataHandler> {
        @Override public RenterBillListActivity$DataHandler$$Parcelable buildParcelable(RenterBillListActivity.DataHandler input) { return new RenterBillListActivity$DataHandler$$Parcelable(input); }
    }  
  
    /**
     * Serves the DataHandler nested in CountDownTimerView, a view class rather than an activity or
     * fragment; the conversion does not depend on what kind of class encloses the key.
     */
    private static final class CountDownTimerViewConverter implements Parcels.ParcelableFactory<CountDownTimerView.DataHandler> {
        @Override public CountDownTimerView$DataHandler$$Parcelable buildParcelable(CountDownTimerView.DataHandler input) { return new CountDownTimerView$DataHandler$$Parcelable(input); }
    }  
  
    /**
     * Pairs CertificationLandlordActivity.DataHandler with its wrapper, separately from the audit
     * and privilege converters above.
     */
    private static final class CertificationLandlordConverter implements Parcels.ParcelableFactory<CertificationLandlordActivity.DataHandler> {
        @Override public CertificationLandlordActivity$DataHandler$$Parcelable buildParcelable(CertificationLandlordActivity.DataHandler input) { return new CertificationLandlordActivity$DataHandler$$Parcelable(input); }
    }  
  
    /**
     * Registered under SelectMapActivity.DataHandler; the object it returns is always a new
     * SelectMapActivity$DataHandler$$Parcelable.
     */
    private static final class SelectMapConverter implements Parcels.ParcelableFactory<SelectMapActivity.DataHandler> {
        @Override public SelectMapActivity$DataHandler$$Parcelable buildParcelable(SelectMapActivity.DataHandler input) { return new SelectMapActivity$DataHandler$$Parcelable(input); }
    }  
  
    /**
     * Handles WebViewActivity.DataHandler from the personal package. WebLoginConverter, which
     * serves the house package's WebLoginActivity, has a separate key.
     */
    private static final class WebViewConverter implements Parcels.ParcelableFactory<WebViewActivity.DataHandler> {
        @Override public WebViewActivity$DataHandler$$Parcelable buildParcelable(WebViewActivity.DataHandler input) { return new WebViewActivity$DataHandler$$Parcelable(input); }
    }  
  
    /**
     * Wraps HouseListFragment.DataHandler, one of the fragment state types kept in the same map as
     * the activity state types.
     */
    private static final class HouseListFragmentConverter implements Parcels.ParcelableFactory<HouseListFragment.DataHandler> {
        @Override public HouseListFragment$DataHandler$$Parcelable buildParcelable(HouseListFragment.DataHandler input) { return new HouseListFragment$DataHandler$$Parcelable(input); }
    }  
  
    /**
     * Registered for MessageSettingActivity.DataHandler; nothing here depends on any other
     * converter.
     */
    private static final class MessageSettingConverter implements Parcels.ParcelableFactory<MessageSettingActivity.DataHandler> {
        @Override public MessageSettingActivity$DataHandler$$Parcelable buildParcelable(MessageSettingActivity.DataHandler input) { return new MessageSettingActivity$DataHandler$$Parcelable(input); }
    }  
  
    /**
     * Handles OrderListActivity.DataHandler from the order package, alongside CouponListConverter
     * for the CouponListActivity in that package.
     */
    private static final class OrderListConverter implements Parcels.ParcelableFactory<OrderListActivity.DataHandler> {
        @Override public OrderListActivity$DataHandler$$Parcelable buildParcelable(OrderListActivity.DataHandler input) { return new OrderListActivity$DataHandler$$Parcelable(input); }
    }  
  
    /**
     * Converter for TenantMessageActivity.DataHandler; its key is separate from the landlord
     * message keys.
     */
    private static final class TenantMessageConverter implements Parcels.ParcelableFactory<TenantMessageActivity.DataHandler> {
        @Override public TenantMessageActivity$DataHandler$$Parcelable buildParcelable(TenantMessageActivity.DataHandler input) { return new TenantMessageActivity$DataHandler$$Parcelable(input); }
    }  
  
    /**
     * Wraps a MessageSystemListActivity.DataHandler without inspecting it.
     */
    private static final class MessageSystemListConverter implements Parcels.ParcelableFactory<MessageSystemListActivity.DataHandler> {
        @Override public MessageSystemListActivity$DataHandler$$Parcelable buildParcelable(MessageSystemListActivity.DataHandler input) { return new MessageSystemListActivity$DataHandler$$Parcelable(input); }
    }  
  
    /**
     * Pairs LoginActivity.DataHandler with its wrapper; as with the others, the returned object is
     * new on each call.
     */
    private static final class LoginConverter implements Parcels.ParcelableFactory<LoginActivity.DataHandler> {
        @Override public LoginActivity$DataHandler$$Parcelable buildParcelable(LoginActivity.DataHandler input) { return new LoginActivity$DataHandler$$Parcelable(input); }
    }  
  
    /**
     * Accepts MeetManagerActivity.DataHandler only; that activity's ItemDataHandler goes through
     * MeetManagerItemConverter instead.
     */
    private static final class MeetManagerConverter implements Parcels.ParcelableFactory<MeetManagerActivity.DataHandler> {
        @Override public MeetManagerActivity$DataHandler$$Parcelable buildParcelable(MeetManagerActivity.DataHandler input) { return new MeetManagerActivity$DataHandler$$Parcelable(input); }
    }  
  
    /**
     * Wraps MyHouseMainFragment.DataHandler from the house.fragment package.
     */
    private static final class MyHouseMainFragmentConverter implements Parcels.ParcelableFactory<MyHouseMainFragment.DataHandler> {
        @Override public MyHouseMainFragment$DataHandler$$Parcelable buildParcelable(MyHouseMainFragment.DataHandler input) { return new MyHouseMainFragment$DataHandler$$Parcelable(input); }
    }  
  
    /**
     * Handles LandlordFinanceActivity.DataHandler; FinancialFragmentConverter serves a fragment's
     * type, not this activity's.
     */
    private static final class LandlordFinanceConverter implements Parcels.ParcelableFactory<LandlordFinanceActivity.DataHandler> {
        @Override public LandlordFinanceActivity$DataHandler$$Parcelable buildParcelable(LandlordFinanceActivity.DataHandler input) { return new LandlordFinanceActivity$DataHandler$$Parcelable(input); }
    }  
  
    /**
     * Registered for FeedbackActivity.DataHandler; the input is passed to the wrapper as is.
     */
    private static final class FeedbackConverter implements Parcels.ParcelableFactory<FeedbackActivity.DataHandler> {
        @Override public FeedbackActivity$DataHandler$$Parcelable buildParcelable(FeedbackActivity.DataHandler input) { return new FeedbackActivity$DataHandler$$Parcelable(input); }
    }  
  
    /**
     * Converter for CreditSesameMainActivity.DataHandler, kept apart from the guide and plain
     * credit converters by its key.
     */
    private static final class CreditSesameMainConverter implements Parcels.ParcelableFactory<CreditSesameMainActivity.DataHandler> {
        @Override public CreditSesameMainActivity$DataHandler$$Parcelable buildParcelable(CreditSesameMainActivity.DataHandler input) { return new CreditSesameMainActivity$DataHandler$$Parcelable(input); }
    }  
  
    /**
     * Wraps a BillPayActivity.DataHandler for the bill package's payment screen state.
     */
    private static final class BillPayConverter implements Parcels.ParcelableFactory<BillPayActivity.DataHandler> {
        @Override public BillPayActivity$DataHandler$$Parcelable buildParcelable(BillPayActivity.DataHandler input) { return new BillPayActivity$DataHandler$$Parcelable(input); }
    }  
  
    /**
     * Handles LandlordBillDetailActivity.DataHandler, a different key from
     * BillDetailActivity.DataHandler, which is handled below.
     */
    private static final class LandlordBillDetailConverter implements Parcels.ParcelableFactory<LandlordBillDetailActivity.DataHandler> {
        @Override public LandlordBillDetailActivity$DataHandler$$Parcelable buildParcelable(LandlordBillDetailActivity.DataHandler input) { return new LandlordBillDetailActivity$DataHandler$$Parcelable(input); }
    }  
  
    /**
     * Wraps BillDetailActivity.DataHandler; it is not used for the landlord variant above.
     */
    private static final class BillDetailConverter implements Parcels.ParcelableFactory<BillDetailActivity.DataHandler> {
        @Override public BillDetailActivity$DataHandler$$Parcelable buildParcelable(BillDetailActivity.DataHandler input) { return new BillDetailActivity$DataHandler$$Parcelable(input); }
    }  
  
    /**
     * Pairs SplashActivity.DataHandler with its wrapper; its place in the class has no bearing on
     * lookup.
     */
    private static final class SplashConverter implements Parcels.ParcelableFactory<SplashActivity.DataHandler> {
        @Override public SplashActivity$DataHandler$$Parcelable buildParcelable(SplashActivity.DataHandler input) { return new SplashActivity$DataHandler$$Parcelable(input); }
    }  
  
    /**
     * Serves PicturesGrid.DataHandler, a type nested in a view class, with the same direct
     * construction as the activity converters.
     */
    private static final class PicturesGridConverter implements Parcels.ParcelableFactory<PicturesGrid.DataHandler> {
        @Override public PicturesGrid$DataHandler$$Parcelable buildParcelable(PicturesGrid.DataHandler input) { return new PicturesGrid$DataHandler$$Parcelable(input); }
    }  
  
    /**
     * Registered under ConcerningMainActivity.DataHandler and returns a fresh wrapper for each
     * input.
     */
    private static final class ConcerningMainConverter implements Parcels.ParcelableFactory<ConcerningMainActivity.DataHandler> {
        @Override public ConcerningMainActivity$DataHandler$$Parcelable buildParcelable(ConcerningMainActivity.DataHandler input) { return new ConcerningMainActivity$DataHandler$$Parcelable(input); }
    }  
  
    /**
     * Handles OtherContionActivity.DataHandler from the signed package.
     */
    private static final class OtherContionConverter implements Parcels.ParcelableFactory<OtherContionActivity.DataHandler> {
        @Override public OtherContionActivity$DataHandler$$Parcelable buildParcelable(OtherContionActivity.DataHandler input) { return new OtherContionActivity$DataHandler$$Parcelable(input); }
    }  
  
    /**
     * Converter for CreditSesameGuideActivity.DataHandler.
     */
    private static final class CreditSesameGuideConverter implements Parcels.ParcelableFactory<CreditSesameGuideActivity.DataHandler> {
        @Override public CreditSesameGuideActivity$DataHandler$$Parcelable buildParcelable(CreditSesameGuideActivity.DataHandler input) { return new CreditSesameGuideActivity$DataHandler$$Parcelable(input); }
    }  
  
    /**
     * Wraps HouseManageActivity.DataHandler from the house package.
     */
    private static final class HouseManageConverter implements Parcels.ParcelableFactory<HouseManageActivity.DataHandler> {
        @Override public HouseManageActivity$DataHandler$$Parcelable buildParcelable(HouseManageActivity.DataHandler input) { return new HouseManageActivity$DataHandler$$Parcelable(input); }
    }  
  
    /**
     * Handles FinancialFragment.DataHandler, a fragment state type.
     */
    private static final class FinancialFragmentConverter implements Parcels.ParcelableFactory<FinancialFragment.DataHandler> {
        @Override public FinancialFragment$DataHandler$$Parcelable buildParcelable(FinancialFragment.DataHandler input) { return new FinancialFragment$DataHandler$$Parcelable(input); }
    }  
  
    /**
     * Registered for HouseContractManageActivity.DataHandler, one of three contract converters,
     * each under its own key.
     */
    private static final class HouseContractManageConverter implements Parcels.ParcelableFactory<HouseContractManageActivity.DataHandler> {
        @Override public HouseContractManageActivity$DataHandler$$Parcelable buildParcelable(HouseContractManageActivity.DataHandler input) { return new HouseContractManageActivity$DataHandler$$Parcelable(input); }
    }  
  
    /**
     * Registered for SelectHouseNumberActivity.DataHandler.
     */
    private static final class SelectHouseNumberConverter implements Parcels.ParcelableFactory<SelectHouseNumberActivity.DataHandler> {
        @Override public SelectHouseNumberActivity$DataHandler$$Parcelable buildParcelable(SelectHouseNumberActivity.DataHandler input) { return new SelectHouseNumberActivity$DataHandler$$Parcelable(input); }
    }  
  
    /**
     * Pairs EditOtherConditionActivity.DataHandler with its wrapper.
     */
    private static final class EditOtherConditionConverter implements Parcels.ParcelableFactory<EditOtherConditionActivity.DataHandler> {
        @Override public EditOtherConditionActivity$DataHandler$$Parcelable buildParcelable(EditOtherConditionActivity.DataHandler input) { return new EditOtherConditionActivity$DataHandler$$Parcelable(input); }
    }  
  
    /**
     * Handles WebLoginActivity.DataHandler from the house package.
     */
    private static final class WebLoginConverter implements Parcels.ParcelableFactory<WebLoginActivity.DataHandler> {
        @Override public WebLoginActivity$DataHandler$$Parcelable buildParcelable(WebLoginActivity.DataHandler input) { return new WebLoginActivity$DataHandler$$Parcelable(input); }
    }  
  
    /**
     * Serves HouseContractSearchActivity.DataHandler, distinct from the list and manage contract
     * keys.
     */
    private static final class HouseContractSearchConverter implements Parcels.ParcelableFactory<HouseContractSearchActivity.DataHandler> {
        @Override public HouseContractSearchActivity$DataHandler$$Parcelable buildParcelable(HouseContractSearchActivity.DataHandler input) { return new HouseContractSearchActivity$DataHandler$$Parcelable(input); }
    }  
  
    /**
     * Wraps HouseContractListActivity.DataHandler.
     */
    private static final class HouseContractListConverter implements Parcels.ParcelableFactory<HouseContractListActivity.DataHandler> {
        @Override public HouseContractListActivity$DataHandler$$Parcelable buildParcelable(HouseContractListActivity.DataHandler input) { return new HouseContractListActivity$DataHandler$$Parcelable(input); }
    }  
  
    /**
     * Handles BillListActivity.DataHandler, separate from the renter bill list key.
     */
    private static final class BillListConverter implements Parcels.ParcelableFactory<BillListActivity.DataHandler> {
        @Override public BillListActivity$DataHandler$$Parcelable buildParcelable(BillListActivity.DataHandler input) { return new BillListActivity$DataHandler$$Parcelable(input); }
    }  
  
    /**
     * Converter for ReleaseHouseActivity.DataHandler from the house package.
     */
    private static final class ReleaseHouseConverter implements Parcels.ParcelableFactory<ReleaseHouseActivity.DataHandler> {
        @Override public ReleaseHouseActivity$DataHandler$$Parcelable buildParcelable(ReleaseHouseActivity.DataHandler input) { return new ReleaseHouseActivity$DataHandler$$Parcelable(input); }
    }  
  
    /**
     * Serves CouponListActivity.DataHandler. As with every converter here, the put that registers
     * it is in the constructor, not beside the class, so the two must be kept in step by hand.
     */
    private static final class CouponListConverter implements Parcels.ParcelableFactory<CouponListActivity.DataHandler> {
        @Override public CouponListActivity$DataHandler$$Parcelable buildParcelable(CouponListActivity.DataHandler input) { return new CouponListActivity$DataHandler$$Parcelable(input); }
    }  
  
}
