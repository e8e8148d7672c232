/*
 * Rewarded-video model type: the base model plus a showAd that takes no container.
 */
package com.zy.advert.basics.models;

public abstract class AdRewardVideoModels extends ADBaseModel {

    public abstract void showAd();
}
