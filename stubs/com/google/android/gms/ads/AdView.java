package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for Google Mobile Ads' banner view: an ad service is not rebuilt here. It shows no ad;
 * it keeps what the app hands it.
 */
public class AdView extends View {

    /** The request of the last loadAd, or null before any. */
    public AdRequest request;

    /** "paused", "resumed" or "destroyed" after the call of that name, or null before any. */
    public String state;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        this.request = request;
    }

    public void pause() {
        state = "paused";
    }

    public void resume() {
        state = "resumed";
    }

    public void destroy() {
        state = "destroyed";
    }
}
