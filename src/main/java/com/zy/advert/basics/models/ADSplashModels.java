package com.zy.advert.basics.models;

import android.view.ViewGroup;

public abstract class ADSplashModels extends ADBaseModel {

    /**
     * Shows the splash in a container over the activity.
     */
    public abstract void showAd(ViewGroup container);
}
