package com.zy.advert.basics.models;

import android.view.ViewGroup;

public abstract class ADBannerModels extends ADBaseModel {

    private ViewGroup container;

    public abstract void showAd(ViewGroup container);

    /**
     * The host's container that the banner shows in.
     */
    protected void cacheContainer(ViewGroup container) {
        this.container = container;
    }

    /**
     * Takes the banner out of the container.
     */
    public void closeAd() {
        if (container != null) {
            container.removeAllViews();
            container = null;
        }
    }
}
