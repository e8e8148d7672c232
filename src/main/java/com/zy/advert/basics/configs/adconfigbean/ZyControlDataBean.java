/*
 * Data part of the control answer: ad_ctrl groups four rule lists, each entry pairing a Condition
 * with its own setting. A list missing from the answer stays null, so a reader must check each
 * getter before iterating.
 */
package com.zy.advert.basics.configs.adconfigbean;

import java.util.ArrayList;
import java.util.List;

public class ZyControlDataBean {
    private ZyAdControlInfo ad_ctrl;

    public ZyAdControlInfo getAd_ctrl() {
        return ad_ctrl;
    }

    /**
     * The control rules for showing and loading ads.
     */
    public static class ZyAdControlInfo {
        /**
         * close_load entries name an ad type, ad_delay and ad_gap entries carry a time, and
         * frequency entries carry start and len strings.
         */
        private ArrayList<ZyControlCloseLoad> close_load;
        private ArrayList<ZyControlAdDelay> ad_delay;
        private List<ZyControlFrequency> frequency;
        private ArrayList<ZyControlAdGap> ad_gap;

        public ArrayList<ZyControlCloseLoad> getClose_load() {
            return close_load;
        }

        public ArrayList<ZyControlAdDelay> getAd_delay() {
            return ad_delay;
        }

        public List<ZyControlFrequency> getFrequency() {
            return frequency;
        }

        public ArrayList<ZyControlAdGap> getAd_gap() {
            return ad_gap;
        }
    }
}
