/*
 * Models the house detail response: the outer class only holds the nested DataBean, which groups
 * the house info with picture strings and the fee, device and detail lists. Every nested type is
 * Serializable, so a DataBean can travel in an Intent or Bundle as long as the lists it holds are
 * Serializable too. Values arrive through reflective deserialization, since most fields have only
 * getters; the few setters allow the meet and collection fields to be changed in place.
 */
package com.calnenix.android.zuwojia.model;

import java.io.Serializable;
import java.util.List;

/**
 * 房源详情：data 里是房源信息 info、图片 pics、费用 fees、设备 devices 和详情 details。
 */
public class HouseDetailBean {

    public static class DataBean implements Serializable {
        /**
         * Null when the response lacks the key; the getters pass null lists and beans through
         * unchanged.
         */
        private InfoBean info;
        private List<String> pics;
        private List<FeesBean> fees;
        private List<DevicesBean> devices;
        private List<DetailsBean> details;

        public InfoBean getInfo() {
            return info;
        }

        public List<String> getPics() {
            return pics;
        }

        public List<FeesBean> getFees() {
            return fees;
        }

        public List<DevicesBean> getDevices() {
            return devices;
        }

        public List<DetailsBean> getDetails() {
            return details;
        }

        public static class InfoBean implements Serializable {
            private String house_id;
            private String room_id;
            private String village;
            private String district_name;
            private String street_name;
            private String address;
            /**
             * Coordinates kept as doubles; an absent value reads as 0.0, not null.
             */
            private double lat;
            private double lng;
            /**
             * Money values such as rent and reward_money are Strings, so the text is kept as sent
             * and any arithmetic needs parsing first.
             */
            private String rent;
            /**
             * Counts and codes are primitive ints, so a missing key gives 0 rather than null.
             */
            private int active_rooms;
            private int remainder_days;
            private int limit_sex;
            private String renter_name;
            private String renter_phone;
            private String reward_money;
            private String remark;
            /**
             * meet_status, meet_message, meet_deleted and is_collect are the info fields with
             * setters, so they can change after the response is read.
             */
            private int meet_status;
            private String meet_id;
            private int meet_count;
            private boolean allow_meet;
            private String meet_time;
            private String meet_message;
            private int meet_deleted;
            /**
             * Gson matches the key is_collect by this field name; the getter keeps that same name.
             */
            private boolean is_collect;
            /**
             * The contract status comes with two contract ids, which are Strings like the other
             * ids here.
             */
            private int contract_status;
            private String contract_id;
            private String contract_room_id;

            public String getHouse_id() {
                return house_id;
            }

            public String getRoom_id() {
                return room_id;
            }

            public String getVillage() {
                return village;
            }

            public String getDistrict_name() {
                return district_name;
            }

            public String getStreet_name() {
                return street_name;
            }

            public String getAddress() {
                return address;
            }

            public double getLat() {
                return lat;
            }

            public double getLng() {
                return lng;
            }

            public String getRent() {
                return rent;
            }

            public int getActive_rooms() {
                return active_rooms;
            }

            public int getRemainder_days() {
                return remainder_days;
            }

            public int getLimit_sex() {
                return limit_sex;
            }

            public String getRenter_name() {
                return renter_name;
            }

            public String getRenter_phone() {
                return renter_phone;
            }

            public String getReward_money() {
                return reward_money;
            }

            public String getRemark() {
                return remark;
            }

            public int getMeet_status() {
                return meet_status;
            }

            public void setMeet_status(int meet_status) {
                this.meet_status = meet_status;
            }

            public String getMeet_id() {
                return meet_id;
            }

            public int getMeet_count() {
                return meet_count;
            }

            public boolean isAllow_meet() {
                return allow_meet;
            }

            public String getMeet_time() {
                return meet_time;
            }

            public String getMeet_message() {
                return meet_message;
            }

            public void setMeet_message(String meet_message) {
                this.meet_message = meet_message;
            }

            public int getMeet_deleted() {
                return meet_deleted;
            }

            public void setMeet_deleted(int meet_deleted) {
                this.meet_deleted = meet_deleted;
            }

            public boolean is_collect() {
                return is_collect;
            }

            public void setIs_collect(boolean is_collect) {
                this.is_collect = is_collect;
            }

            public int getContract_status() {
                return contract_status;
            }

            public String getContract_id() {
                return contract_id;
            }

            public String getContract_room_id() {
                return contract_room_id;
            }
        }

        /**
         * FeesBean and DevicesBean share the name and pic shape but stay separate types, so a list
         * of one cannot be passed where the other is expected.
         */
        public static class FeesBean implements Serializable {
            private String name;
            private String pic;

            public String getName() {
                return name;
            }

            public String getPic() {
                return pic;
            }
        }

        public static class DevicesBean implements Serializable {
            private String name;
            private String pic;

            public String getName() {
                return name;
            }

            public String getPic() {
                return pic;
            }
        }

        /**
         * One name and value pair of the house details list.
         */
        public static class DetailsBean implements Serializable {
            private String name;
            private String value;

            public String getName() {
                return name;
            }

            public String getValue() {
                return value;
            }
        }
    }
}
