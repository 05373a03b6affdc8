/*
 * Holds a settlement summary: two string counters and a nested template. The template's six string
 * fields describe an ad type, a reward and its display text, a count time and a download button
 * value. Every value is kept as a string, so callers must parse any number and handle null
 * themselves.
 */
package com.tencent.mtt.main.data;

public class Settlement {
    /**
     * A string rather than a number; a missing field leaves it null, not zero.
     */
    public String today_video_num;
    public String total_coin;
    /**
     * Null until set; callers reading template fields must check for that first.
     */
    public SettlementTemplate settlement_template;

    public SettlementTemplate getSettlement_template() {
        return settlement_template;
    }

    public String getToday_video_num() {
        return today_video_num;
    }

    public String getTotal_coin() {
        return total_coin;
    }

    public void setSettlement_template(SettlementTemplate settlement_template) {
        this.settlement_template = settlement_template;
    }

    public void setToday_video_num(String today_video_num) {
        this.today_video_num = today_video_num;
    }

    public void setTotal_coin(String total_coin) {
        this.total_coin = total_coin;
    }

    /**
     * Static nested class, so a template can be created and filled without a Settlement instance.
     */
    public static class SettlementTemplate {
        public String getTemplate_id() {
            return template_id;
        }

        public String getAd_type() {
            return ad_type;
        }

        public String getReward_coin() {
            return reward_coin;
        }

        public String getCount_time() {
            return count_time;
        }

        public String getReward_coin_txt() {
            return reward_coin_txt;
        }

        public String getAd_video_download_button() {
            return ad_video_download_button;
        }

        public void setAd_video_download_button(String ad_video_download_button) {
            this.ad_video_download_button = ad_video_download_button;
        }

        public void setReward_coin_txt(String reward_coin_txt) {
            this.reward_coin_txt = reward_coin_txt;
        }

        public void setCount_time(String count_time) {
            this.count_time = count_time;
        }

        public void setReward_coin(String reward_coin) {
            this.reward_coin = reward_coin;
        }

        public void setAd_type(String ad_type) {
            this.ad_type = ad_type;
        }

        public void setTemplate_id(String template_id) {
            this.template_id = template_id;
        }

        /**
         * Fields come after their accessors but behave like any other public field; nothing checks
         * or converts them.
         */
        public String template_id;
        public String ad_type;
        public String reward_coin;
        public String count_time;
        public String reward_coin_txt;
        public String ad_video_download_button;
    }
}
