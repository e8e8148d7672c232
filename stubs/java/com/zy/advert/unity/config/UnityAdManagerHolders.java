/*
 * Stand-in for the Unity Ads adapter, which this build does not carry: it logs that it started.
 */
package com.zy.advert.unity.config;

import com.zy.advert.basics.listener.OnAdListener;
import com.zy.advert.basics.models.ADBaseModel;
import com.zy.advert.basics.utils.Constant;

import java.util.ArrayList;
import android.util.Log;

public class UnityAdManagerHolders {

    private static final UnityAdManagerHolders INSTANCE = new UnityAdManagerHolders();

    public static UnityAdManagerHolders getInstance() {
        return INSTANCE;
    }

    public void init(String appKey) {
        Log.i("AdPlatformStub", "unity started key=" + appKey);
    }

    private OnAdListener adListener;

    public void setAdListener(OnAdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Whether the placement id belongs to a unity model of that ad type.
     */
    public boolean checkAdType(String adType, String placementId) {
        ArrayList<ADBaseModel> models = Constant.unityPlacementIdList == null ? null : Constant.unityPlacementIdList.get(adType);
        if (models != null) {
            for (ADBaseModel model : models) {
                if (model.getSubKey() != null && model.getSubKey().equals(placementId)) {
                    return true;
                }
            }
        }
        return false;
    }
}
