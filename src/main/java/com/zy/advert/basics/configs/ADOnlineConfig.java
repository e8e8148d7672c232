/*
 * A mutable holder that the host fills with a page, a level and a wanted image width and height.
 * ADBaseModel attaches its page to every event it reports.
 */
package com.zy.advert.basics.configs;

/**
 * Where the host shows an ad: page, level and the size it wants.
 */
public class ADOnlineConfig {
    private String page;
    private int level;
    /**
     * Width and height stay 0 until they are set.
     */
    private int imageW;
    private int imageH;

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getImageW() {
        return imageW;
    }

    public void setImageW(int imageW) {
        this.imageW = imageW;
    }

    public int getImageH() {
        return imageH;
    }

    public void setImageH(int imageH) {
        this.imageH = imageH;
    }
}
