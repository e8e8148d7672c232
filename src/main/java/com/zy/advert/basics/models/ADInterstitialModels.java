/*
 * Interstitial model type: the base model plus a showAd that takes no container.
 */
package com.zy.advert.basics.models;

public abstract class ADInterstitialModels extends ADBaseModel {

    public abstract void showAd();
}
