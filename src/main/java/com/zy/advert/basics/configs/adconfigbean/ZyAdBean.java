/*
 * Describes one ad unit: its platform name, keys, placement, media, priority order and original
 * type. Every field but adType comes from the parsed answer, and setAdType fills adType afterward.
 */
package com.zy.advert.basics.configs.adconfigbean;

public class ZyAdBean {
    private String name;
    private String app_key;
    private String placement_id;
    private String ad_media;
    /**
     * AppUtils.sortAdMaxToMin ranks beans by this value, highest first.
     */
    private int order;
    private String original_type;
    // set by the SDK from the list the bean came in, not read from JSON
    private transient String adType;

    public String getName() {
        return name;
    }

    public String getApp_key() {
        return app_key;
    }

    public String getPlacement_id() {
        return placement_id;
    }

    public String getAd_media() {
        return ad_media;
    }

    public int getOrder() {
        return order;
    }

    public String getOriginal_type() {
        return original_type;
    }

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }
}
