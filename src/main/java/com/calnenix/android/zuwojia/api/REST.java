/*
 * Describes the app's HTTP API for Retrofit: each method binds one path, with @Query values going
 * into the URL, @Field values into a form-encoded POST body and @Part values into a multipart
 * body. Methods that take a Callback return void and hand the parsed response to it
 * asynchronously, while methods that return an Observable send their request only when subscribed.
 * Most calls carry a session token, a timestamp and a sign value, and most responses are a
 * RequestResult, with a RequestListResult inside for paged lists. Several names are overloaded,
 * and Java picks the overload by argument count and types at compile time.
 */
package com.calnenix.android.zuwojia.api;

import com.calnenix.android.zuwojia.model.BatchHouseEntity;
import com.calnenix.android.zuwojia.model.Bill;
import com.calnenix.android.zuwojia.model.BillDetailBean;
import com.calnenix.android.zuwojia.model.CABean;
import com.calnenix.android.zuwojia.model.ContractBean;
import com.calnenix.android.zuwojia.model.ContractListBean;
import com.calnenix.android.zuwojia.model.CouponModel;
import com.calnenix.android.zuwojia.model.CreditRateBean;
import com.calnenix.android.zuwojia.model.District;
import com.calnenix.android.zuwojia.model.HouseDetailBean;
import com.calnenix.android.zuwojia.model.HouseDetailShareBean;
import com.calnenix.android.zuwojia.model.HouseFloorRoom;
import com.calnenix.android.zuwojia.model.HouseInfoEntity;
import com.calnenix.android.zuwojia.model.Image;
import com.calnenix.android.zuwojia.model.LifeServiceBean;
import com.calnenix.android.zuwojia.model.MessageHouseBean;
import com.calnenix.android.zuwojia.model.MessageNumberBean;
import com.calnenix.android.zuwojia.model.MessageSystemItemBean;
import com.calnenix.android.zuwojia.model.OrderBean;
import com.calnenix.android.zuwojia.model.OrderModel;
import com.calnenix.android.zuwojia.model.PayTypeBean;
import com.calnenix.android.zuwojia.model.RentBillBean;
import com.calnenix.android.zuwojia.model.RentState;
import com.calnenix.android.zuwojia.model.RenterMeetBean;
import com.calnenix.android.zuwojia.model.SigningHouseInfoBean;
import com.calnenix.android.zuwojia.model.TenantMeetBean;
import com.calnenix.android.zuwojia.model.UserEntity;
import com.calnenix.android.zuwojia.model.ZhimaVerifyBean;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.http.PartMap;
import retrofit.http.Query;
import retrofit.mime.TypedFile;
import rx.Observable;

/**
 * Api REST
 */
public interface REST {

    /**
     * 租客登入
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/user/300/tenant/login")
    void userLogin(
            @Field("phone") String phone,
            @Field("password") String password,
            @Field("app_type") int app_type,
            @Field("client_type") int client_type,
            @Field("timestamp") long timestamp,
            @Field("sign") String sign,
            Callback<RequestResult<UserEntity>> cb
    );
    /**
     * 租客注册
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/user/300/tenant/register")
    void userRegister(
            @Field("phone") String phone,
            @Field("password") String password,
            @Field("sms_verify") String sms_verify,
            @Field("app_type") int app_type,
            @Field("client_type") int client_type,
            @Field("timestamp") long timestamp,
            @Field("sign") String sign,
            Callback<RequestResult<UserEntity>> cb


    );
    /**
     * 获取登录后用户信息
     *
     * @return
     */
    @GET("/user/300/tenant/refresh")
    void refreshUser(
            @Query("app_type") int app_type,
            @Query("client_type") int client_type,
            @Query("token") String token,
            @Query("timestamp") long timestamp,
            @Query("sign") String sign,
            Callback<RequestResult<UserEntity>> cb

    );

    /**
     * 第一次登录
     * @param idcard
     * @param realname
     * @return
     */
    @FormUrlEncoded
    @POST("/user/300/profile")
    void authentication(
            @Field("id_number") String idcard,
            @Field("name") String realname,
            @Field("sex") int sex,
            @Field("apply_ca") int applyCa,
            @Field("token") String token,
            @Field("timestamp") long timestamp,
            @Field("sign") String sign,
            Callback<RequestResult<?>> cb);

    /**
     * 用户忘记密码
     * @param phone
     * @param password
     * @param sms_verify
     * @return
     */
    @FormUrlEncoded
    @POST("/user/300/resetPassword")
    void userResetPassword(
            @Field("phone") String phone,
            @Field("password") String password,
            @Field("sms_verify") String sms_verify,
            @Field("timestamp") long timestamp,
            @Field("sign") String sign,
            Callback<RequestResult<UserEntity>> cb
    );

    /**
     * 忘记密码短信验证
     *
     * @param phone
     * @param token
     * @param timestamp
     * @param sign
     * @param cb
     * @return
     */
    @GET("/message/300/sms/reset-pw-sms")
    void userResetPasswordSms(
            @Query("phone") String phone,
            @Query("token") String token,
            @Query("timestamp") long timestamp,
            @Query("sign") String sign,
            Callback<RequestResult<?>> cb
    );


    /**
     * 注册短信验证
     *
     * @param phone
     * @param timestamp
     * @param sign
     * @param cb
     * @return
     */
    @GET("/message/300/sms/register-sms")
    void userRegisterSms(
            @Query("phone") String phone,
            @Query("timestamp") long timestamp,
            @Query("sign") String sign,
            Callback<RequestResult<?>> cb
    );


    /**
     * Posts to the same handleMeetByTenant path as handleMeetByTenant further down, but declares
     * type before meet_id where that method has meet_id first. Form fields are sent by name, so
     * both bodies carry the same keys whichever method a caller uses. The callback receives a
     * RequestResult with a wildcard payload type, so no typed data comes back, only the wrapper.
     */
    @FormUrlEncoded
    @POST("/main/300/meet/handleMeetByTenant")
    void houseHandleMeet(
            @Field("type") int type,
            @Field("meet_id") String meet_id,
            @Field("token") String token,
            @Field("timestamp") long timestamp,
            @Field("sign") String sign,
            Callback<RequestResult<?>> cb
    );

    /**
     * 退出
     *
     * @param token
     * @param timestamp
     * @param sign
     * @return
     */
    @GET("/user/300/logout")
    Observable<RequestResult<?>> logout(
            @Query("token") String token,
            @Query("timestamp") long timestamp,
            @Query("sign") String sign
    );


    /**
     * 个人账单列表
     *
     * @param page
     * @param page_size
     * @param contract_id
     * @param token
     * @param timestamp
     * @param sign
     * @return
     */
    @GET("/main/300/bill/list-for-tenant")
    void billList(
            @Query("page") int page,
            @Query("page_size") int page_size,
            @Query("contract_id") String contract_id,
            @Query("token") String token,
            @Query("timestamp") long timestamp,
            @Query("sign") String sign,
            Callback<RequestResult<RequestListResult<Bill>>> cb
    );

    /**
     * 获取账单详情
     *
     * @return
     */
    @GET("/main/300/bill/info-for-tenant")
    void getBillInfo(
            @Query("id") String id,
            @Query("token") String token,
            @Query("timestamp") long timestamp,
            @Query("sign") String sign,
            Callback<RequestResult<BillDetailBean>> cb
    );


    /**
     * 获取服务协议
     *
     * @return
     */
    @GET("/main/300/common/getProtocol")
    void getProtocol(
            @Query("type") int type,
            @Query("timestamp") long timestamp,
            @Query("sign") String sign,
            Callback<RequestResult<?>> cb
    );

    /**
     * 获取城市列表
     *
     * @return
     */
    @GET("/main/300/common/all-region")
    Observable<RequestListResult<District>> getAllregion(
            @Query("sign") String sign,
            @Query("timestamp") long timestamp
    );
    /**
     * 获取房源列表（租客）：tabs 0 找房，1 我的约看，2 我的收藏
     *
     * @param sign
     * @param token
     * @param timestamp
     * @return
     */
    @GET("/main/300/house/list-for-tenant")
    void listHouses(
            @Query("sign") String sign,
            @Query("token") String token,
            @Query("timestamp") long timestamp,
            @Query("tabs") int tabs,
            @Query("similar") int similar,
            @Query("city_code") String city_code,
            @Query("district_code") String district_code,
            @Query("street_code") String street_code,
            @Query("min_rent") String min_rent,
            @Query("max_rent") String max_rent,
            @Query("lease_type") String lease_type,
            @Query("sex_limit") String sex_limit,
            @Query("page")int page,
            @Query("page_size")int page_size,
            Callback<RequestResult<RequestListResult<HouseInfoEntity>>> cb
    );
    /**
     * 获取房源列表（游客）
     *
     * @param timestamp
     * @param sign
     * @return
     */
    @GET("/main/300/house/list-for-visitor")
    void listHousesforvisitor(
            @Query("sign") String sign,
            @Query("timestamp") long timestamp,
            @Query("city_code") String city_code,
            @Query("district_code") String district_code,
            @Query("street_code") String street_code,
            @Query("min_rent") String min_rent,
            @Query("max_rent") String max_rent,
            @Query("lease_type") String lease_type,
            @Query("sex_limit") String sex_limit,
            @Query("similar") int similar,
            @Query("page")int page,
            @Query("page_size")int page_size,
            Callback<RequestResult<RequestListResult<HouseInfoEntity>>> cb
    );
    /**
     * 查看房源详情（租客）
     *
     * @param house_id
     * @param room_id
     * @param token
     * @param timestamp
     * @param sign
     * @return
     */
    @GET("/main/300/house/detail-for-tenant")
    void houseDetailForTenant(
            @Query("house_id") String house_id,
            @Query("room_id") String room_id,
            @Query("token") String token,
            @Query("has_info") int has_info,
            @Query("has_details") int has_details,
            @Query("has_pics") int has_pics,
            @Query("has_fees") int has_fees,
            @Query("has_devices") int has_devices,
            @Query("timestamp") long timestamp,
            @Query("sign") String sign,
            Callback<RequestResult<HouseDetailBean.DataBean>> cb
    );

    /**
     * 查看房源详情（游客）
     *
     * @param house_id
     * @param has_info
     * @param has_details
     * @param has_pics
     * @param has_fees
     * @param has_devices
     * @param timestamp
     * @param sign
     * @return
     */
    @GET("/main/300/house/detail-for-visitor")
    void houseDetailForVisitor(
            @Query("house_id") String house_id,
            @Query("has_info") int has_info,
            @Query("has_details") int has_details,
            @Query("has_pics") int has_pics,
            @Query("has_fees") int has_fees,
            @Query("has_devices") int has_devices,
            @Query("timestamp") long timestamp,
            @Query("sign") String sign,
            Callback<RequestResult<HouseDetailBean.DataBean>> cb
    );


    /**
     * 批量获取房源位置
     *
     * @param sign
     * @param timestamp
     * @return
     */
    @GET("/main/300/house/count")
    Observable<RequestResult<RequestListResult<BatchHouseEntity>>> getHouseCount(
            @Query("sign") String sign,
            @Query("token") String token,
            @Query("timestamp") long timestamp
    );

    /**
     * 获取楼宇下房间列表
     *
     * @param sign
     * @param token
     * @param timestamp
     * @param house_id
     * @param contract_state
     * @return
     */
    @GET("/main/300/house/list-house-floor-room")
    Observable<RequestListResult<HouseFloorRoom>> getFloorRooms(
            @Query("sign") String sign,
            @Query("token") String token,
            @Query("timestamp") long timestamp,
            @Query("house_id") String house_id,
            @Query("contract_state") int contract_state
    );

    /**
     * 租客见面申请列表
     *
     * @param page
     * @param house_id
     * @param token
     * @param timestamp
     * @param sign
     * @return
     */
    @GET("/main/300/meet/getMeetListByRenter")
    void listMeet(
            @Query("page") int page,
            @Query("house_id") int house_id,
            @Query("token") String token,
            @Query("timestamp") long timestamp,
            @Query("sign") String sign,
            Callback<RequestResult<RequestListResult<RenterMeetBean>>> cb
    );

    /**
     * 租客发起的见面申请
     *
     * @param house_id
     * @param meet_id
     * @param begin_time
     * @param end_time
     * @param message
     * @param token
     * @param timestamp
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("/main/300/meet/applyMeet")
    void houseApplyMeet(
            @Field("house_id") String house_id,
            @Field("meet_id") String meet_id,
            @Field("begin_time") long begin_time,
            @Field("end_time") long end_time,
            @Field("message") String message,
            @Field("token") String token,
            @Field("timestamp") long timestamp,
            @Field("sign") String sign,
            Callback<RequestResult<TenantMeetBean>> cb
    );

    /**
     * 房源上传图片
     *
     * @param files
     * @return
     */
    @Multipart
    @POST("/main/300/file/uploadImages")
    Observable<RequestResult<Image>> uploadImages(
            @Part("sign") String sign,
            @Part("timestamp") long timestamp,
            @Part("token") String token,
            @PartMap Map<String, TypedFile> files
    );

    /**
     * 房源举报
     *
     * @param target_house_id
     * @param options
     * @param reason
     * @param token
     * @param timestamp
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("/main/300/meet/tipoff")
    void tipOff(
            @Field("target_house_id") String target_house_id,
            @Field("options") String options,
            @Field("reason") String reason,
            @Field("token") String token,
            @Field("timestamp") long timestamp,
            @Field("sign") String sign,
            Callback<RequestResult<?>> cb
    );

    /**
     * 房源约见
     *
     * @param meet_id
     * @param token
     * @param timestamp
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("/main/300/meet/handleMeetByTenant")
    void handleMeetByTenant(
            @Field("meet_id") String meet_id,
            @Field("type") int type,
            @Field("token") String token,
            @Field("timestamp") long timestamp,
            @Field("sign") String sign,
            Callback<RequestResult<?>> cb
    );

    /**
     * 处理房东见面申请
     *
     * @param type
     * @param meet_id
     * @param token
     * @param timestamp
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("/main/300/meet/handleMeetByRenter")
    void handleMeetByRenter(
            @Field("type") int type,
            @Field("meet_id") String meet_id,
            @Field("token") String token,
            @Field("timestamp") long timestamp,
            @Field("sign") String sign,
            Callback<RequestResult<?>> cb
    );


    /**
     * 生活服务列表
     *
     * @param page
     * @param page_size
     * @param token
     * @param timestamp
     * @param sign
     * @return
     */
    @GET("/oto/oto-service/service-list")
    void lifeService(
            @Query("page") String page,
            @Query("page_size") String page_size,
            @Query("token") String token,
            @Query("timestamp") long timestamp,
            @Query("sign") String sign,
            Callback<RequestResult<LifeServiceBean>> cb
    );

    /**
     * 服务订单列表
     *
     * @param page
     * @param status
     * @param token
     * @param sign
     * @return
     */
    @GET("/oto/oto-service/order-list")
    void orderList(
            @Query("page") int page,
            @Query("status") int status,
            @Query("token") String token,
            @Query("timestamp") long timestamp,
            @Query("sign") String sign,
            Callback<RequestResult<RequestListResult<OrderModel>>> cb
    );

    /**
     * Deletes a service order by form POST, sending the order id as a long in order_id together
     * with the signing fields. It sits under the same /oto/oto-service prefix as lifeService and
     * orderList, and those paths have no /300 segment, unlike most paths in this interface. The
     * result is a RequestResult with a wildcard payload.
     */
    @FormUrlEncoded
    @POST("/oto/oto-service/delete-orders")
    void deleteOrders(
            @Field("order_id") long orderId,
            @Field("token") String token,
            @Field("timestamp") long timestamp,
            @Field("sign") String sign,
            Callback<RequestResult<?>> cb
    );


    /**
     * 客户端意见反馈
     */
    @FormUrlEncoded
    @POST("/main/300/common/feedback")
    void feedback(
            @Field("content") String content,
            @Field("sign") String sign,
            @Field("token") String token,
            @Field("timestamp") long timestamp,
            Callback<RequestResult<?>> cb
    );


    /**
     * 房源操作收藏
     */
    @FormUrlEncoded
    @POST("/main/300/house/operate-collect")
    void houseOperateCollect(
            @Field("house_id") String house_id,
            @Field("op_type") int op_type,
            @Field("token") String token,
            @Field("timestamp") long timestamp,
            @Field("sign") String sign,
            Callback<RequestResult<?>> cb
    );


    /**
     * 房源分享详情
     */
    @GET("/main/300/house/house-detail-share")
    void houseDetailShare(
            @Query("house_id") String house_id,
            @Query("renter_name") String renter_name,
            @Query("token") String token,
            @Query("timestamp") long timestamp,
            @Query("sign") String sign,
            Callback<RequestResult<HouseDetailShareBean>> cb
    );

    /**
     * 获取消息数量
     *
     * @param client_type
     * @param token
     * @param timestamp
     * @param sign
     * @return
     */
    @GET("/message/300/getMessageNumber")
    void getMessageNumber(
            @Query("client_type") int client_type,
            @Query("token") String token,
            @Query("timestamp") long timestamp,
            @Query("sign") String sign,
            Callback<RequestResult<MessageNumberBean>> cb
    );

    /**
     * 获取 获得消息列表
     *
     * @param token
     * @param timestamp
     * @param sign
     * @param page
     * @param cb
     * @return
     */
    @GET("/message/300/getMessageListByUser")
    void getMessageListByUser(
            @Query("token") String token,
            @Query("timestamp") long timestamp,
            @Query("sign") String sign,
            @Query("page") int page,
            @Query("message_type") int message_type,
            Callback<RequestResult<RequestListResult<MessageHouseBean>>> cb
    );

    /**
     * 获取公告系统消息
     *
     * @param page
     * @param client_type
     * @param token
     * @param timestamp
     * @param sign
     * @return
     */
    @GET("/message/300/getArticleList")
    void getArticleList(
            @Query("client_type") int client_type,
            @Query("page") int page,
            @Query("page_size") int page_size,
            @Query("token") String token,
            @Query("timestamp") long timestamp,
            @Query("sign") String sign,
            Callback<RequestResult<RequestListResult<MessageSystemItemBean>>> cb
    );

    /**
     * 获取服务平台消息
     *
     * @param token
     * @param timestamp
     * @param sign
     * @param ids
     * @param cb
     * @return
     */
    @GET("/message/300/getArticleInfo")
    void getArticleInfo(
            @Query("id") String ids,
            @Query("token") String token,
            @Query("timestamp") long timestamp,
            @Query("sign") String sign,
            Callback<RequestResult<?>> cb
    );


    /**
     * 申请CA
     **/
    @GET("/user/300/ca/apply")
    void applyCA(
            @Query("token") String token,
            @Query("timestamp") long timestamp,
            @Query("sign") String sign,
            Callback<RequestResult<?>> cb
    );


    /**
     * 获取账单详情
     *
     * @return
     */
    @GET("/main/300/bill/trade-info-for-tenant")
    void rentBillInfo(
            @Query("order_no") String order_no,
            @Query("token") String token,
            @Query("timestamp") long timestamp,
            @Query("sign") String sign,
            Callback<RequestResult<RentBillBean>> cb
    );

    /**
     * 获取信用额度
     *
     * @param token
     * @param timestamp
     * @param sign
     * @return
     */
    @GET("/user/300/CreditRate")
    void userCreditRate(
            @Query("token") String token,
            @Query("timestamp") long timestamp,
            @Query("sign") String sign,
            Callback<RequestResult<CreditRateBean>> cb
    );

    /**
     * 获取完信用额度后调用
     *
     * @param client_type
     * @param ZhiMaSign
     * @param ZhiMaParams
     * @param token
     * @param timestamp
     * @param sign
     * @param cb
     */
    @FormUrlEncoded
    @POST("/user/300/ZhimaNotify")
    void userZhimaNotify(
            @Field("client_type") int client_type,
            @Field("ZhiMaSign") String ZhiMaSign,
            @Field("ZhiMaParams") String ZhiMaParams,
            @Field("token") String token,
            @Field("timestamp") long timestamp,
            @Field("sign") String sign,
            Callback<RequestResult<Object>> cb
    );

    /**
     * 获取重申码
     *
     * @param real_name
     * @param id_number
     * @param token
     * @param timestamp
     * @param sign
     * @param cb
     */
    @FormUrlEncoded
    @POST("/user/300/ZhimaSign")
    void userZhimaVerify(
            @Field("real_name") String real_name,
            @Field("id_number") String id_number,
            @Field("token") String token,
            @Field("timestamp") long timestamp,
            @Field("sign") String sign,
            Callback<RequestResult<ZhimaVerifyBean>> cb
    );

    /**
     * CA信息
     *
     * @param token
     * @param timestamp
     * @param sign
     * @return
     */
    @GET("/user/300/ca/info")
    void getCAInfo(
            @Query("token") String token,
            @Query("timestamp") long timestamp,
            @Query("sign") String sign,
            Callback<RequestResult<CABean>> cb
    );

    /**
     * 导入账单
     **/
    @FormUrlEncoded
    @POST("/main/300/bill/make")
    void landlordMakeBill(
            @Field("bill_json") String bill_json,
            @Field("token") String token,
            @Field("timestamp") long timestamp,
            @Field("sign") String sign,
            Callback<RequestResult<?>> cb
    );

    /**
     * 账单支付
     * @param app_type
     * @param client_type
     * @param business_type
     * @param object_id
     * @param payway_id
     * @param coupon_id
     * @param stage
     * @param token
     * @param timestamp
     * @param sign
     * @param cb
     */
    @FormUrlEncoded
    @POST("/pay/ping/payment/apply-pay")
    void payBill(
            @Field("app_type") int app_type,
            @Field("client_type") int client_type,
            @Field("business_type") String business_type,
            @Field("object_id") String object_id,
            @Field("payway_id") int payway_id,
            @Field("coupon_id") String coupon_id,
            @Field("stage") int stage,
            @Field("token") String token,
            @Field("timestamp") long timestamp,
            @Field("sign") String sign,
            Callback<RequestResult<?>> cb
    );

    /**
     * 同步支付结果
     **/
    @FormUrlEncoded
    @POST("/pay/ping/payment/sync-pay-result")
    void paySyncResult(
            @Field("transaction_no") String id,
            @Field("status") int status,
            @Field("token") String token,
            @Field("timestamp") long timestamp,
            @Field("sign") String sign,
            Callback<RequestResult<?>> cb
    );

    /**
     * 获取支付类型
     * @param app_type
     * @param clientType
     * @param token
     * @param timestamp
     * @param sign
     * @param cb
     */
    @GET("/pay/ping/payment/pay-way")
    void payWay(
            @Query("app_type") int app_type,
            @Query("client_type") int clientType,
            @Query("token") String token,
            @Query("timestamp") long timestamp,
            @Query("sign") String sign,
            Callback<RequestResult<PayTypeBean>> cb
    );


    /**
     * 账单列表
     *
     * @param page
     * @param page_size
     * @param token
     * @param timestamp
     * @param sign
     * @return
     */
    @GET("/main/300/total-bill/list")
    void totalBill(
            @Query("page") int page,
            @Query("page_size") int page_size,
            @Query("token") String token,
            @Query("timestamp") long timestamp,
            @Query("sign") String sign,
            Callback<RequestResult<RequestListResult<OrderBean>>> cb
    );

    /**
     * 账单信息
     **/

    @GET("/main/300/total-bill/info")
    void totalBillInfo(
            @Query("id") long id,
            @Query("token") String token,
            @Query("timestamp") long timestamp,
            @Query("sign") String sign,
            Callback<RequestResult<OrderBean>> cb
    );

    /**
     * @param token
     * @param timestamp
     * @param sign
     * @return
     */
    @GET("/contract/300/status-for-tenant")
    void signingHouseInfo(
            @Query("token") String token,
            @Query("timestamp") long timestamp,
            @Query("sign") String sign,
            Callback<RequestResult<SigningHouseInfoBean>> cb
    );

    /**
     * 获取合同详情
     *
     * @param id
     * @param app_type
     * @param client_type
     * @param token
     * @param timestamp
     * @param sign
     * @param cb
     */
    @GET("/contract/300/info-for-tenant")
    void getContactInfo(
            @Query("id") String id,
            @Query("app_type") int app_type,
            @Query("client_type") int client_type,
            @Query("token") String token,
            @Query("timestamp") long timestamp,
            @Query("sign") String sign,
            Callback<RequestResult<ContractBean>> cb
    );

    /**
     * 获取合同列表
     *
     * @param current_contract_id
     * @param room_id
     * @param page
     * @param page_size
     * @param token
     * @param timestamp
     * @param sign
     * @param cb
     */
    @GET("/contract/300/list-for-tenant")
    void listContract(
            @Query("current_contract_id") String current_contract_id,
            @Query("room_id") String room_id,
            @Query("page") int page,
            @Query("page_size") int page_size,
            @Query("token") String token,
            @Query("timestamp") long timestamp,
            @Query("sign") String sign,
            Callback<RequestResult<RequestListResult<ContractListBean>>> cb
    );

    /**
     * 确认合同
     *
     * @param token
     * @param timestamp
     * @param sign
     * @return
     */
    @FormUrlEncoded
    @POST("/contract/300/confirm")
    Observable<RequestResult<?>> confirmContract(
            @Field("sign") String sign,
            @Field("token") String token,
            @Field("timestamp") long timestamp,
            @Field("contract_id") String id,
            @Field("agree") int agree
    );

    /**
     * 取消签约 和取消合同
     *
     * @param roomId
     * @param token
     * @param timestamp
     * @param sign
     * @param cb
     */
    @FormUrlEncoded
    @POST("/contract/300/cancel")
    void cancelSigningHouse(
            @Field("room_id") String roomId,
            @Field("contract_id") String contractId,
            @Field("token") String token,
            @Field("timestamp") long timestamp,
            @Field("sign") String sign,
            Callback<RequestResult<?>> cb
    );

    /**
     * 签约短信获取
     * @param sign
     * @param token
     * @param timestamp
     * @param phone
     * @return
     */
    @GET("/message/300/sms/sign-to-tenant-sms")
    Observable<RequestResult<RentState>> sendSignToTenantSms(
            @Query("sign") String sign,
            @Query("token") String token,
            @Query("timestamp") long timestamp,
            @Query("phone") String phone

    );
    /**
     * 房源验证短信获取
     * @param sign
     * @param token
     * @param timestamp
     * @param phone
     * @return
     */
    @GET("/message/300/sms/sign-verify-sms")
    Observable<RequestResult<UserEntity>> verifySms(
            @Query("sign") String sign,
            @Query("token") String token,
            @Query("timestamp") long timestamp,
            @Query("phone") String phone,
            @Query("sms_verify") String smsVerify


    );
    /**
     * 获取优惠券
     * @param list_type
     * @param bill_id
     * @param page
     * @param pag_size
     * @param token
     * @param timestamp
     * @param sign
     * @param cb
     */
    @GET("/marketing/coupon/list")
    void couponList(
            @Query("list_type") int list_type,
            @Query("bill_id") String bill_id,
            @Query("page") int page,
            @Query("page_size") int pag_size,
            @Query("token") String token,
            @Query("timestamp") long timestamp,
            @Query("sign") String sign,
            Callback<RequestResult<RequestListResult<CouponModel>>> cb
    );

    /**
     *  修改消息读取状态
     * @param token
     * @param timestamp
     * @param sign
     * @param type 2->系统
     * @param ids
     * @return
     */
    @FormUrlEncoded
    @POST("/message/300/changeMessageStatus")
    Observable<RequestResult<?>> changeMessageStatus(
            @Field("token") String token,
            @Field("timestamp") long timestamp,
            @Field("sign") String sign,
            @Field("type") int type,
            @Field("message_id") String ids
    );

    // ---- older screens: assistant feed, old personal centre, old search and detail ----

    @GET("/main/300/push/list")
    void listPushes(
            @Query("page") int page,
            @Query("token") String token,
            @Query("timestamp") long timestamp,
            @Query("sign") String sign,
            Callback<RequestResult<RequestListResult<com.calnenix.android.zuwojia.model.Push>>> cb
    );

    /**
     * Lists the user's coupons with only token, timestamp and sign, so no page or page size is
     * sent. Its callback type is RequestListResult of the older Coupon model directly, not a
     * RequestResult wrapping it, so the response body is parsed as the list object itself.
     * couponList above, which takes list_type, bill_id and paging, instead wraps a list of
     * CouponModel in RequestResult.
     */
    @GET("/marketing/coupon/my-coupons")
    void myCoupons(
            @Query("token") String token,
            @Query("timestamp") long timestamp,
            @Query("sign") String sign,
            Callback<RequestListResult<com.calnenix.android.zuwojia.model.Coupon>> cb
    );

    /**
     * Redeems a coupon code by form POST of coupon_code. The callback receives the single added
     * coupon inside RequestResult, typed as the older Coupon model used by myCoupons rather than
     * the CouponModel that couponList returns.
     */
    @FormUrlEncoded
    @POST("/marketing/coupon/add-by-code")
    void addCoupon(
            @Field("coupon_code") String coupon_code,
            @Field("token") String token,
            @Field("timestamp") long timestamp,
            @Field("sign") String sign,
            Callback<RequestResult<com.calnenix.android.zuwojia.model.Coupon>> cb
    );

    /**
     * Reports a user rather than a house: where tipOff sends target_house_id, options and reason,
     * this sends numeric tenant_id and owner_id plus types and desc strings. Both ids are ints
     * here, while most other id parameters in this interface are Strings or longs, so a caller
     * holding String ids must parse them first.
     */
    @FormUrlEncoded
    @POST("/main/300/meet/tipoff-user")
    void tipOffUser(
            @Field("tenant_id") int tenant_id,
            @Field("owner_id") int owner_id,
            @Field("types") String types,
            @Field("desc") String desc,
            @Field("token") String token,
            @Field("timestamp") long timestamp,
            @Field("sign") String sign,
            Callback<RequestResult<?>> cb
    );

    /**
     * Takes only token, timestamp and sign, so no house or user id is passed; the token is the
     * only value that identifies whose houses are meant. The payload type is a wildcard, so any
     * answer arrives inside the RequestResult wrapper without a typed body.
     */
    @GET("/main/300/house/has-published")
    void houseHasPublished(
            @Query("token") String token,
            @Query("timestamp") long timestamp,
            @Query("sign") String sign,
            Callback<RequestResult<?>> cb
    );

    /**
     * Shares the name listHouses with the tenant search above but targets /house/search and
     * returns the older House model. Here district and type are ints and rent is one string, where
     * the tenant version takes city, district and street codes and separate min_rent and max_rent
     * strings. The two parameter lists differ in count and types, so each call resolves to one of
     * them at compile time.
     */
    @GET("/main/300/house/search")
    void listHouses(
            @Query("district") int district,
            @Query("rent") String rent,
            @Query("type") int type,
            @Query("page") int page,
            @Query("page_size") int page_size,
            @Query("token") String token,
            @Query("timestamp") long timestamp,
            @Query("sign") String sign,
            Callback<RequestResult<RequestListResult<com.calnenix.android.zuwojia.model.House>>> cb
    );

    /**
     * 我的收藏（旧版）：收藏的房源，按旧版房源字段
     */
    @GET("/main/300/house/collect-list")
    void listCollectedHouses(
            @Query("page") int page,
            @Query("page_size") int page_size,
            @Query("token") String token,
            @Query("timestamp") long timestamp,
            @Query("sign") String sign,
            Callback<RequestResult<RequestListResult<com.calnenix.android.zuwojia.model.House>>> cb
    );

    /**
     * Fetches one house in the older House model by a numeric house_id. houseDetailForTenant and
     * houseDetailForVisitor instead take the id as a String, use has_info, has_details, has_pics,
     * has_fees and has_devices flags to choose sections, and return HouseDetailBean.DataBean. This
     * call has no such flags.
     */
    @GET("/main/300/house/detail")
    void houseDetail(
            @Query("house_id") long house_id,
            @Query("token") String token,
            @Query("timestamp") long timestamp,
            @Query("sign") String sign,
            Callback<RequestResult<com.calnenix.android.zuwojia.model.House>> cb
    );

    /**
     * Sends only the signing fields and declares a single House inside RequestResult, not a
     * RequestListResult. The callback therefore receives one object rather than a page of houses.
     */
    @GET("/main/300/house/user-publish")
    void userPublish(
            @Query("token") String token,
            @Query("timestamp") long timestamp,
            @Query("sign") String sign,
            Callback<RequestResult<com.calnenix.android.zuwojia.model.House>> cb
    );

    /**
     * Removes a house by form POST of its numeric house_id, the same long id type that houseDetail
     * takes. The result is a RequestResult with a wildcard payload, so no typed data comes back.
     */
    @FormUrlEncoded
    @POST("/main/300/house/delete")
    void deleteHouse(
            @Field("house_id") long house_id,
            @Field("token") String token,
            @Field("timestamp") long timestamp,
            @Field("sign") String sign,
            Callback<RequestResult<?>> cb
    );

    /**
     * Second houseApplyMeet: it posts to /meet/apply with only a long house_id, while the tenant
     * version posts to /meet/applyMeet with a String house_id, meet_id, begin_time, end_time and
     * message and returns a TenantMeetBean. A call with a long first argument and five parameters
     * in all binds to this one.
     */
    @FormUrlEncoded
    @POST("/main/300/meet/apply")
    void houseApplyMeet(
            @Field("house_id") long house_id,
            @Field("token") String token,
            @Field("timestamp") long timestamp,
            @Field("sign") String sign,
            Callback<RequestResult<?>> cb
    );

    // ---- landlord publishing: publish a house, fee and device lists, certification, web login ----

    @FormUrlEncoded
    @POST("/main/300/house/publish")
    Observable<RequestResult<?>> publish(
            @Field("sign") String sign,
            @Field("timestamp") long timestamp,
            @Field("token") String token,
            @Field("village") String village,
            @Field("city_code") String city_code,
            @Field("district_code") String district_code,
            @Field("street_code") String street_code,
            @Field("address") String address,
            @Field("lat") double lat,
            @Field("lng") double lng,
            @Field("publish_type") int publish_type,
            @Field("total_floor") int total_floor,
            @Field("floor") int floor,
            @Field("min_area") String min_area,
            @Field("model_room_num") String model_room_num,
            @Field("model_hall_num") String model_hall_num,
            @Field("model_toilet_num") String model_toilet_num,
            @Field("min_rent") String min_rent,
            @Field("rent_pay_type") int rent_pay_type,
            @Field("deposit_month") int deposit_month,
            @Field("deposit_money") String deposit_money,
            @Field("has_lift") int has_lift,
            @Field("sex_limit") int sex_limit,
            @Field("lease_type") int lease_type,
            @Field("pics") String pics,
            @Field("fees") String fees,
            @Field("devices") String devices,
            @Field("reward_money") String reward_money,
            @Field("conact_phone") String conact_phone,
            @Field("show_phone") int show_phone,
            @Field("is_publish") int is_publish,
            @Field("remark") String remark
    );

    /**
     * Fetches the full fee list with only timestamp and sign, so no token is required. The
     * Observable emits a RequestListResult of FeeDeviceInfo directly, without the RequestResult
     * wrapper, the same shape getAllregion uses.
     */
    @GET("/main/300/common/all-fee")
    Observable<RequestListResult<com.calnenix.android.zuwojia.model.FeeDeviceInfo>> queryAllFee(
            @Query("timestamp") long timestamp,
            @Query("sign") String sign
    );

    /**
     * Takes the same parameters and emits the same FeeDeviceInfo list type as queryAllFee,
     * differing only in the path. One model therefore describes both fee and device entries.
     */
    @GET("/main/300/common/all-device")
    Observable<RequestListResult<com.calnenix.android.zuwojia.model.FeeDeviceInfo>> queryAllDevice(
            @Query("timestamp") long timestamp,
            @Query("sign") String sign
    );

    /**
     * Marked form-encoded, and its only form fields are token, timestamp and sign, so the body
     * carries no certification data beyond the session identity. The callback receives a
     * RequestResult with a wildcard payload.
     */
    @FormUrlEncoded
    @POST("/user/300/landlord/certification")
    void certificationLandlord(
            @Field("token") String token,
            @Field("timestamp") long timestamp,
            @Field("sign") String sign,
            Callback<RequestResult<?>> cb
    );

    /**
     * Form POST carrying an int step together with QRcode_token and Client_Session and the signing
     * fields. The Observable emits a raw RequestResult with no type argument, so the payload has
     * no compile-time type and the caller must treat it as untyped data.
     */
    @FormUrlEncoded
    @POST("/user/300/landlord/loginQRcode")
    Observable<RequestResult> loginQRcode(
            @Field("sign") String sign,
            @Field("token") String token,
            @Field("timestamp") long timestamp,
            @Field("step") int step,
            @Field("QRcode_token") String QRcode_token,
            @Field("Client_Session") String Client_Session
    );

    // ---- landlord rooms, leases, bills, payout accounts and messages ----

    @GET("/contract/300/status-for-landlord")
    Observable<RequestResult<SigningHouseInfoBean>> signingHouseInfo(
            @Query("house_id") String house_id,
            @Query("floor_id") String floor_id,
            @Query("room_id") String room_id,
            @Query("token") String token,
            @Query("timestamp") long timestamp,
            @Query("sign") String sign
    );

    /**
     * Form POST to the eviction path carrying stopID, an int step and an id, followed by the
     * signing fields. The step value is sent as given, so the caller chooses it. The callback
     * receives an EvictionTenantBean inside RequestResult.
     */
    @FormUrlEncoded
    @POST("/contract/300/eviction-tenant")
    void evictionTenant(
            @Field("stopID") String stopID,
            @Field("step") int step,
            @Field("id") String id,
            @Field("token") String token,
            @Field("timestamp") long timestamp,
            @Field("sign") String sign,
            Callback<RequestResult<com.calnenix.android.zuwojia.model.EvictionTenantBean>> cb
    );

    /**
     * Sends only token, timestamp and sign, so the statistics are not narrowed to a house; the
     * callback receives a HouseStatsBean inside RequestResult.
     */
    @GET("/main/300/house/house-stats")
    void houseStats(
            @Query("token") String token,
            @Query("timestamp") long timestamp,
            @Query("sign") String sign,
            Callback<RequestResult<com.calnenix.android.zuwojia.model.HouseStatsBean>> cb
    );

    /**
     * Landlord counterpart of the tenant listContract, targeting list-for-landlord. It keeps the
     * same first two parameters and adds tab_type and keyword before page and page_size. Both
     * versions are void and take a callback of the same type, so the compiler separates them only
     * by their parameters: nine values plus the callback here against seven plus the callback in
     * the tenant version.
     */
    @GET("/contract/300/list-for-landlord")
    void listContract(
            @Query("current_contract_id") String current_contract_id,
            @Query("room_id") String room_id,
            @Query("tab_type") int tab_type,
            @Query("keyword") String keyword,
            @Query("page") int page,
            @Query("page_size") int page_size,
            @Query("token") String token,
            @Query("timestamp") long timestamp,
            @Query("sign") String sign,
            Callback<RequestResult<RequestListResult<ContractListBean>>> cb
    );

    /**
     * Landlord counterpart of getContactInfo that reads info-for-landlord and returns an
     * Observable instead of taking a Callback. Its parameters start with sign and end with id,
     * whereas the tenant version starts with id, and it sends no app_type or client_type. Query
     * values are sent by name, so the order affects only the Java call.
     */
    @GET("/contract/300/info-for-landlord")
    Observable<RequestResult<ContractBean>> getContactInfo(
            @Query("sign") String sign,
            @Query("token") String token,
            @Query("timestamp") long timestamp,
            @Query("id") String id
    );

    /**
     * Reads signing info for a house by its String house_id and, once subscribed, emits a SignInfo
     * inside RequestResult.
     */
    @GET("/main/300/house/sign-info")
    Observable<RequestResult<com.calnenix.android.zuwojia.model.SignInfo>> getSignInfoByHouseID(
            @Query("sign") String sign,
            @Query("token") String token,
            @Query("timestamp") long timestamp,
            @Query("house_id") String house_id
    );

    /**
     * Looks up bank details for the card number passed as card_id and emits a Bank inside
     * RequestResult. The parameter order here is card_id, timestamp, sign, token, unlike its
     * neighbours, but every value is a named query parameter, so only the Java call order differs.
     */
    @GET("/user/300/bank/info-by-card")
    Observable<RequestResult<com.calnenix.android.zuwojia.model.Bank>> getBankInfoByCardId(
            @Query("card_id") String card_id,
            @Query("timestamp") long timestamp,
            @Query("sign") String sign,
            @Query("token") String token
    );

    /**
     * Binds a payout bank account by form POST of the holder's name, id_number and phone together
     * with account and bank_code, all strings, followed by the signing fields. The callback
     * receives a RequestResult with a wildcard payload.
     */
    @FormUrlEncoded
    @POST("/user/300/bank/bind")
    void submitBindBank(
            @Field("name") String name,
            @Field("id_number") String id_number,
            @Field("phone") String phone,
            @Field("account") String account,
            @Field("bank_code") String bank_code,
            @Field("token") String token,
            @Field("timestamp") long timestamp,
            @Field("sign") String sign,
            Callback<RequestResult<?>> cb
    );

    /**
     * Requests an SMS for binding the account passed as account; account and sign are the only
     * query parameters.
     */
    @GET("/message/300/sms/bind-alipay-sms")
    void bindAlipaySms(
            @Query("account") String account,
            @Query("sign") String sign,
            Callback<RequestResult<?>> cb
    );

    /**
     * Form POST of account and sms_verify, the SMS verification code field name that userRegister
     * also uses. The callback receives a RequestResult with a wildcard payload.
     */
    @FormUrlEncoded
    @POST("/user/300/alipay/bind")
    void submitBindAlipay(
            @Field("account") String account,
            @Field("sms_verify") String sms_verify,
            Callback<RequestResult<?>> cb
    );

    /**
     * Pages messages for one house: page, page_size and a String house_id follow the signing
     * fields, and each item is a MessageHouseBean. getMessageListByUser returns the same item type
     * but filters by message_type and takes no page_size.
     */
    @GET("/message/300/getMessageListByHouse")
    void getMessageListByHouse(
            @Query("token") String token,
            @Query("timestamp") long timestamp,
            @Query("sign") String sign,
            @Query("page") int page,
            @Query("page_size") int page_size,
            @Query("house_id") String house_id,
            Callback<RequestResult<RequestListResult<MessageHouseBean>>> cb
    );

    /**
     * Observable form of lifeService, with the same path, the same query names and the same String
     * page and page_size values. It differs from the Callback version only in how the result is
     * delivered, so both parse the response into a RequestResult of LifeServiceBean.
     */
    @GET("/oto/oto-service/service-list")
    Observable<RequestResult<LifeServiceBean>> lifeService(
            @Query("page") String page,
            @Query("page_size") String page_size,
            @Query("token") String token,
            @Query("timestamp") long timestamp,
            @Query("sign") String sign
    );

    /**
     *  房东消息：各房源的未读消息数
     */
    @GET("/message/300/getMessageHouseList")
    void getMessageHouseList(
            @Query("token") String token,
            @Query("timestamp") long timestamp,
            @Query("sign") String sign,
            @Query("page") int page,
            @Query("publish_type") int publish_type,
            Callback<RequestResult<RequestListResult<com.calnenix.android.zuwojia.model.MessageLandlordItemBean>>> cb
    );

    /**
     * Creates a contract from the landlord side by posting the whole contract as one string in the
     * contract field, the same single-string form that landlordMakeBill uses for bill_json. The
     * created ContractBean comes back inside RequestResult.
     */
    @FormUrlEncoded
    @POST("/contract/300/create-by-landlord")
    void submitContract(
            @Field("contract") String contract,
            @Field("token") String token,
            @Field("timestamp") long timestamp,
            @Field("sign") String sign,
            Callback<RequestResult<ContractBean>> cb
    );

}
