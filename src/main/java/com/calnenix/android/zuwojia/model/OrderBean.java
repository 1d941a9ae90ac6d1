package com.calnenix.android.zuwojia.model;

public class OrderBean extends BaseModel{

    public String order_no;
    public String title;
    public int state;// 订单状态  0待支付  1已支付
    public long pending_time;  //创建时间
    public long pay_time;  // 支付时间
    public String amount;
    public String order_id;   //  type 0支付后返回前后台交互id    type 1续约交互id
    public String year; // year% 返回本次续约的月数
    public long first_time; // 首次约看申请时间
    /**
     * type decides how order_id and out_order_no are read: 0 for a payment order, 1 for a renewal.
     */
    public int type; // 0支付订单 1续约订单
    public int channel;// 付款方式(支付渠道 0线下 1支付宝,2微信)
    public String out_order_no;// type 0支付后返回第三方外部订单号    type 1续约后返回第三方外部订单号
}
