package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Google Mobile Ads' full-screen ad: an ad service is not rebuilt here. It shows no ad;
 * it keeps its ad unit id and counts the loads and shows that the app asks for. A load finishes when
 * the main thread is next idle; a new load drops the loaded ad, and show() counts only a loaded ad.
 */
public class InterstitialAd {

    public String adUnitId;
    public int loads;
    public int shows;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        loads++;
        loaded = false;
        new Handler(Looper.getMainLooper()).post(() -> loaded = true);
    }

    public void show() {
        if (loaded) {
            shows++;
            loaded = false;
        }
    }
}
