package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the Google Mobile Ads SDK's banner, which no registry here serves: a plain View
 * that the layouts name. There is no ad service, so it shows no ad and only keeps the state that
 * its screen's lifecycle drives.
 */
public class AdView extends View {

    private String state = "new";

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        state = "loading";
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

    /** What the screen last asked of the banner: new, loading, paused, resumed or destroyed. */
    public String getState() {
        return state;
    }
}
