/*
 * Bundles the payment terms and payment channels on offer, each list kept private behind a getter
 * and setter. PayPlanBean pairs a term code with a rate string, and PayWayBean describes one
 * channel. Both lists stay null until their setters are called.
 */
package com.calnenix.android.zuwojia.model;

import java.util.List;

public class PayTypeBean extends BaseModel {

    private List<PayPlanBean> pay_plan; // 期限
    private List<PayWayBean> pay_way; // 支付方式

    /**
     * Returns the stored list itself, so a caller that changes it changes this bean too.
     */
    public List<PayPlanBean> getPay_plan() {
        return pay_plan;
    }

    public List<PayWayBean> getPay_way() {
        return pay_way;
    }

    public void setPay_plan(List<PayPlanBean> pay_plan) {
        this.pay_plan = pay_plan;
    }

    public void setPay_way(List<PayWayBean> pay_way) {
        this.pay_way = pay_way;
    }


    /**
     * The rate is a string, so a caller doing arithmetic with it has to parse it first.
     */
    public static class PayPlanBean extends BaseModel {
        private int stage;//  期限(0按月 1按年)
        private String rate;//  费率

        public String getRate() {
            return rate;
        }

        public int getStage() {
            return stage;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }

        public void setStage(int stage) {
            this.stage = stage;
        }
    }

    /**
     * show_name is the label to display, while name is kept separately as the payment name.
     */
    public static class PayWayBean extends BaseModel {
        private int is_priority;//  是否优先推荐该渠道(0否 1是)
        private String show_name; // 展示名称
        private String image;// 渠道图标
        private String name; // 支付名称

        /**
         * Not one of the channel's data fields; it changes only through setSelect and records
         * which channel the user picked.
         */
        private boolean isSelect;// 本地选择使用

        public String getImage() {
            return image;
        }

        public int getIs_priority() {
            return is_priority;
        }

        public String getName() {
            return name;
        }

        public String getShow_name() {
            return show_name;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setIs_priority(int is_priority) {
            this.is_priority = is_priority;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public void setShow_name(String show_name) {
            this.show_name = show_name;
        }
    }
}
