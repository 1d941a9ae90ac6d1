/*
 * Flat record of one listing: layout, stock, lease and sex limits, picture, meeting counters,
 * status, rent, landlord phone, and region names with their codes. Equality depends only on
 * house_id, so two instances whose other fields differ still compare equal when their ids match.
 */
package com.calnenix.android.zuwojia.model;

public class HouseInfoEntity extends BaseModel {

    public String house_id;               //房源id
    public String village;                  //小区
    public String model;                    //户型，如 3室2厅
    public int stock_quantity;            //存量
    public int lease_type;                 //租赁类型, 日还是年
    public int sex_limit;              //性别限制,1:男; 2:女
    public String pic;                      //房源图片
    public int meet_count;            //需要处理该房源中约看人数
    public String meet_id;              //由房源id和申请人id组合。
    public int status;                     //房源状态（1:“已发布”；2:“已签单”；3:“违规屏蔽”；4:"已下架"）
    public int meet_status;
    public String rent;                     //租金
    public int remainder_days;         //公寓剩余天数
    public String rent_phone;         //房东电话
    public boolean allow_meet;

    //区域代码
    public String district_code;
    public String district_name;
    public String street_code;
    public String street_name;
    public String city_code;
    public String city_name;
    public String province_name;

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;

        if (o == null || getClass() != o.getClass())
            return false;

        HouseInfoEntity that = (HouseInfoEntity) o;

        // If the other object's house_id is null this throws NullPointerException; a null house_id
        // only on this side gives false.
        return that.house_id.equals(this.house_id);
    }
}
