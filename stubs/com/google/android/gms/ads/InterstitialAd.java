package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for Google Mobile Ads' full-screen ad: an ad service is not rebuilt here. It shows no ad;
 * it keeps its ad unit id and counts the loads and shows that the app asks for.
 */
public class InterstitialAd {

    public String adUnitId;
    public int loads;
    public int shows;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        loads++;
    }

    public void show() {
        shows++;
    }
}
