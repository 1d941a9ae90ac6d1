/*
 * Flat bill detail record combining the bill period and state, the amount, the house address and
 * layout, the renter's and tenant's names, ID numbers and phones, and a list of charge lines.
 * Every field is private and reached through a getter and setter pair; money is held as text and
 * times as long values. Each long time field has two setters, one taking int and one taking long,
 * and both store into the same long field, so callers may pass either width. The nested
 * DetailsJsonBean holds one entry of details_json.
 */
package com.calnenix.android.zuwojia.model;

import java.io.Serializable;
import java.util.List;

public class BillDetailBean implements Serializable {


    /**
     * Whole-number area; a fractional value cannot be held here.
     */
    private int area;
    /**
     * Amount kept as text, so this class does no rounding or parsing; callers convert it
     * themselves.
     */
    private String bill_amount;
    /**
     * Period end as a long; the int and long setters below both write here.
     */
    private long bill_end_time;
    private String bill_id;
    private long bill_start_time;
    /**
     * Bill state as an int code; its setter applies no range check.
     */
    private int bill_state;
    /**
     * Cover image reference as text.
     */
    private String cover_img;
    private long create_time;
    /**
     * Charge lines of the bill; null until set, and the getter hands out this same list, so
     * changes made through it show up in this bean.
     */
    private List<DetailsJsonBean> details_json;
    private String district;
    /**
     * The district code is an int while the district name is text.
     */
    private int district_code;
    private int floor_number;
    private String full_address;
    /**
     * First-bill marker kept as an int rather than a boolean.
     */
    private int is_first_bill;
    /**
     * Layout counts for halls, kitchens, rooms and toilets, each a plain int.
     */
    private int model_hall_num;
    private int model_kitchen_num;
    private int model_room_num;
    private int model_toilet_num;
    /**
     * Bill month and year are separate ints, and nothing here checks their range.
     */
    private int month;
    private String order_no;
    private int pay_model;
    private long pay_rent_time;
    /**
     * Payday is a long here, unlike the String payday in ContractBean and the int payday in
     * ContractRentInfo.
     */
    private long payday;
    private int publish_type;
    private String remark;
    /**
     * Rent as text, like bill_amount.
     */
    private String rent;
    private int rent_pay_type;
    /**
     * The renter's payout account and its holder name, both text.
     */
    private String renter_account;
    private String renter_account_name;
    private String renter_id;
    /**
     * ID numbers for renter and tenant are stored as given; nothing here checks their format.
     */
    private String renter_id_number;
    private String renter_name;
    private String renter_phone;
    /**
     * Room number is text, so values with letters or leading zeros keep their form.
     */
    private String room_number;
    private String tenant_id;
    private String tenant_id_number;
    private String tenant_name;
    private String tenant_phone;
    private long update_time;
    private String village;
    private int year;

    public int getArea() {
        return area;
    }

    public void setArea(int area) {
        this.area = area;
    }

    public String getBill_amount() {
        return bill_amount;
    }

    public void setBill_amount(String bill_amount) {
        this.bill_amount = bill_amount;
    }

    public long getBill_end_time() {
        return bill_end_time;
    }

    /**
     * Overloads the long setter below; Java picks this one for int arguments and widens the value
     * without loss, so both overloads store the same number.
     */
    public void setBill_end_time(int bill_end_time) {
        this.bill_end_time = bill_end_time;
    }

    /**
     * Taken by long arguments, with no range check.
     */
    public void setBill_end_time(long bill_end_time) {
        this.bill_end_time = bill_end_time;
    }

    public String getBill_id() {
        return bill_id;
    }

    public void setBill_id(String bill_id) {
        this.bill_id = bill_id;
    }

    public long getBill_start_time() {
        return bill_start_time;
    }

    /**
     * Same int-to-long overload as for the end time.
     */
    public void setBill_start_time(int bill_start_time) {
        this.bill_start_time = bill_start_time;
    }

    public void setBill_start_time(long bill_start_time) {
        this.bill_start_time = bill_start_time;
    }

    public int getBill_state() {
        return bill_state;
    }

    public void setBill_state(int bill_state) {
        this.bill_state = bill_state;
    }

    public String getCover_img() {
        return cover_img;
    }

    public void setCover_img(String cover_img) {
        this.cover_img = cover_img;
    }

    public long getCreate_time() {
        return create_time;
    }

    /**
     * int overload for create_time, widened to long.
     */
    public void setCreate_time(int create_time) {
        this.create_time = create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<DetailsJsonBean> getDetails_json() {
        return details_json;
    }

    public void setDetails_json(List<DetailsJsonBean> details_json) {
        this.details_json = details_json;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public int getDistrict_code() {
        return district_code;
    }

    public void setDistrict_code(int district_code) {
        this.district_code = district_code;
    }

    public int getFloor_number() {
        return floor_number;
    }

    public void setFloor_number(int floor_number) {
        this.floor_number = floor_number;
    }

    public String getFull_address() {
        return full_address;
    }

    public void setFull_address(String full_address) {
        this.full_address = full_address;
    }

    public int getIs_first_bill() {
        return is_first_bill;
    }

    /**
     * Any int is accepted; nothing limits it to 0 or 1.
     */
    public void setIs_first_bill(int is_first_bill) {
        this.is_first_bill = is_first_bill;
    }

    public int getModel_hall_num() {
        return model_hall_num;
    }

    public void setModel_hall_num(int model_hall_num) {
        this.model_hall_num = model_hall_num;
    }

    public int getModel_kitchen_num() {
        return model_kitchen_num;
    }

    public void setModel_kitchen_num(int model_kitchen_num) {
        this.model_kitchen_num = model_kitchen_num;
    }

    public int getModel_room_num() {
        return model_room_num;
    }

    public void setModel_room_num(int model_room_num) {
        this.model_room_num = model_room_num;
    }

    public int getModel_toilet_num() {
        return model_toilet_num;
    }

    public void setModel_toilet_num(int model_toilet_num) {
        this.model_toilet_num = model_toilet_num;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public int getPay_model() {
        return pay_model;
    }

    public void setPay_model(int pay_model) {
        this.pay_model = pay_model;
    }

    public long getPay_rent_time() {
        return pay_rent_time;
    }

    /**
     * int overload, widened into the long field.
     */
    public void setPay_rent_time(int pay_rent_time) {
        this.pay_rent_time = pay_rent_time;
    }

    public void setPay_rent_time(long pay_rent_time) {
        this.pay_rent_time = pay_rent_time;
    }

    public long getPayday() {
        return payday;
    }

    /**
     * int overload; an int payday is widened to long.
     */
    public void setPayday(int payday) {
        this.payday = payday;
    }

    public void setPayday(long payday) {
        this.payday = payday;
    }

    public int getPublish_type() {
        return publish_type;
    }

    public void setPublish_type(int publish_type) {
        this.publish_type = publish_type;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRent() {
        return rent;
    }

    public void setRent(String rent) {
        this.rent = rent;
    }

    public int getRent_pay_type() {
        return rent_pay_type;
    }

    public void setRent_pay_type(int rent_pay_type) {
        this.rent_pay_type = rent_pay_type;
    }

    public String getRenter_account() {
        return renter_account;
    }

    public void setRenter_account(String renter_account) {
        this.renter_account = renter_account;
    }

    public String getRenter_account_name() {
        return renter_account_name;
    }

    public void setRenter_account_name(String renter_account_name) {
        this.renter_account_name = renter_account_name;
    }

    public String getRenter_id() {
        return renter_id;
    }

    public void setRenter_id(String renter_id) {
        this.renter_id = renter_id;
    }

    public String getRenter_id_number() {
        return renter_id_number;
    }

    public void setRenter_id_number(String renter_id_number) {
        this.renter_id_number = renter_id_number;
    }

    public String getRenter_name() {
        return renter_name;
    }

    public void setRenter_name(String renter_name) {
        this.renter_name = renter_name;
    }

    public String getRenter_phone() {
        return renter_phone;
    }

    public void setRenter_phone(String renter_phone) {
        this.renter_phone = renter_phone;
    }

    public String getRoom_number() {
        return room_number;
    }

    public void setRoom_number(String room_number) {
        this.room_number = room_number;
    }

    public String getTenant_id() {
        return tenant_id;
    }

    public void setTenant_id(String tenant_id) {
        this.tenant_id = tenant_id;
    }

    public String getTenant_id_number() {
        return tenant_id_number;
    }

    public void setTenant_id_number(String tenant_id_number) {
        this.tenant_id_number = tenant_id_number;
    }

    public String getTenant_name() {
        return tenant_name;
    }

    public void setTenant_name(String tenant_name) {
        this.tenant_name = tenant_name;
    }

    public String getTenant_phone() {
        return tenant_phone;
    }

    public void setTenant_phone(String tenant_phone) {
        this.tenant_phone = tenant_phone;
    }

    public long getUpdate_time() {
        return update_time;
    }

    /**
     * int overload for update_time, widened to long.
     */
    public void setUpdate_time(int update_time) {
        this.update_time = update_time;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }

    public String getVillage() {
        return village;
    }

    public void setVillage(String village) {
        this.village = village;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    /**
     * One charge line: a named amount as text and the period it covers as two long times.
     */
    public static class DetailsJsonBean implements Serializable {

        /**
         * Money as text, matching the outer bill_amount.
         */
        private String money;
        private String name;
        /**
         * Period end and start as longs; unlike the outer class, each has only a long setter.
         */
        private long rent_end_time;
        private long rent_start_time;


        public String getMoney() {
            return money;
        }

        public String getName() {
            return name;
        }

        public long getRent_end_time() {
            return rent_end_time;
        }

        public long getRent_start_time() {
            return rent_start_time;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * int arguments still reach this setter through widening.
         */
        public void setRent_end_time(long rent_end_time) {
            this.rent_end_time = rent_end_time;
        }

        public void setRent_start_time(long rent_start_time) {
            this.rent_start_time = rent_start_time;
        }
    }
}
