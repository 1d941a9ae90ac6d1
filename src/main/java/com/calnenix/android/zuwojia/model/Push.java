/*
 * Carries the fields of one push notification: shared fields such as type, summary, title and
 * content; apply and reply flags; house, floor, room, bill and contract ids; state and creation
 * time; and the push audience. The two string constants name a bill push and a contract push.
 * toString builds a one-line text of every field except input_type.
 */
package com.calnenix.android.zuwojia.model;

public class Push extends BaseModel {
    public static final String PUSH_BILL = "bill";
    public static final String PUSH_CONTRACT = "contract";

    /*******   >>>>>>消息公共标识<<<<<<   *******/
    public int push_type;
    public String summary;

    public String content;
    public String type_name;
    public String title;
    public String subtitle;

    /*******   >>>>>>帐单消息标识<<<<<<   *******/

    /**
     * 约看消息标识
     */
    public boolean isUserApply; //  租客处 约看房源是否在这套房源里，消息关系
    public boolean isHouseReply;
    public String house_id;  //  房源id

    /**
     * Also decides whether contract_id is sent, as the comment on that field states.
     */
    public int input_type;//  录入类型  1后台录入  2房东录入

    public String billId;    // 帐单id

    public String contract_id;  // 当input_type为1时上传

    public long state;

    /**
     * 约看消息标识
     */
    public long createTime; //  租客处 约看创建时间，消息关系

    public String floor_id;  // 楼层

    public String room_id;

    public int type;


    @Override
    public String toString() {
        // Most strings are quoted, but subtitle and billId are not; audience is printed even
        // though it is declared after this method.
        return "Push{" +
                "push_type=" + push_type +
                ", summary='" + summary + '\'' +
                ", content='" + content + '\'' +
                ", type_name='" + type_name + '\'' +
                ", title='" + title + '\'' +
                ", subtitle=" + subtitle +
                ", isUserApply=" + isUserApply +
                ", isHouseReply=" + isHouseReply +
                ", house_id='" + house_id + '\'' +
                ", billId=" + billId +
                ", contract_id='" + contract_id + '\'' +
                ", state=" + state +
                ", createTime=" + createTime +
                ", audience='" + audience + '\'' +
                ", floor_id='" + floor_id + '\'' +
                ", room_id='" + room_id + '\'' +
                ", type=" + type +
                '}';
    }

    /*******   >>>>>>极光推送标识<<<<<<   *******/

    public String audience;


}
