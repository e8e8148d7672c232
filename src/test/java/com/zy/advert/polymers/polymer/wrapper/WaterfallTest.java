/*
 * Exercises ZyAdManager.loadAd with lists of test models that count their load calls, so each test
 * can check which models a START or FAIL step asks to load. Model sets its readiness and keys
 * directly, and its loadAd only counts. The activity and the third argument are passed as null.
 */
package com.zy.advert.polymers.polymer.wrapper;

import android.app.Activity;

import com.zy.advert.basics.models.ADBaseModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/**
 * ZyAdManager's waterfall rules.
 */
@RunWith(RobolectricTestRunner.class)
public class WaterfallTest {

    /**
     * isReady is set once in the constructor and never changes, because loadAd here only counts
     * the call.
     */
    static class Model extends ADBaseModel {
        int loads;

        Model(boolean ready, String subKey) {
            isReady = ready;
            setAppKey("app");
            setSubKey(subKey);
        }

        @Override
        public void loadAd(Activity activity) {
            loads++;
        }
    }

    private static ArrayList<ADBaseModel> list(Model... models) {
        return new ArrayList<>(Arrays.asList(models));
    }

    @Test
    public void twoReadyAdsStopLoading() {
        Model a = new Model(true, "a");
        Model b = new Model(true, "b");
        Model c = new Model(false, "c");

        // With a and b already ready, the START step must load nothing further, so c keeps 0
        // loads.
        ZyAdManager.loadAd(null, list(a, b, c), null, AdManager.START, "banner");

        assertEquals(0, c.loads);
    }

    @Test
    public void failedLoadsContinueAfterTheLastIndexAndStopAtTheEnd() {
        Model a = new Model(false, "a");
        Model b = new Model(false, "b");
        Model c = new Model(false, "c");
        ArrayList<ADBaseModel> models = list(a, b, c);

        // One START and three FAIL steps share one list: START loads a, the first FAIL loads b,
        // the second loads c, and the third finds none left, so each model loads exactly once.
        ZyAdManager.loadAd(null, models, null, AdManager.START, "interstitial");
        ZyAdManager.loadAd(null, models, null, AdManager.FAIL, "interstitial");
        ZyAdManager.loadAd(null, models, null, AdManager.FAIL, "interstitial");
        ZyAdManager.loadAd(null, models, null, AdManager.FAIL, "interstitial");

        assertEquals(Arrays.asList(1, 1, 1), Arrays.asList(a.loads, b.loads, c.loads));
    }

    @Test
    public void failedLoadCountsAReadyAdOnce() {
        Model a = new Model(false, "a");
        Model b = new Model(true, "b");
        Model c = new Model(false, "c");
        ArrayList<ADBaseModel> models = list(a, b, c);

        ZyAdManager.loadAd(null, models, null, AdManager.START, "fullscreen_video");
        // FAIL continues past a; b counts as one ready ad, one short of the two that stop loading,
        // so c is loaded once.
        ZyAdManager.loadAd(null, models, null, AdManager.FAIL, "fullscreen_video");

        assertEquals(1, c.loads);
    }

    @Test
    public void modelWithoutPlacementIdIsNotLoaded() {
        Model a = new Model(false, "");

        ZyAdManager.loadAd(null, list(a), null, AdManager.START, "rewarded_video");

        assertEquals(0, a.loads);
    }
}
