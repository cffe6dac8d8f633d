package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the ad SDK's banner, with no network: loading fills the banner's height with a
 * plain grey placeholder where an ad would show.
 */
public class AdView extends View {
    private final AdSize adSize;

    /**
     * The placementId is ignored here, whereas the real SDK requests its banner for that
     * placement.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.adSize = adSize;
    }

    public void loadAd() {
        setMinimumHeight(Math.round(adSize.heightDp * getResources().getDisplayMetrics().density));
        setBackgroundColor(Color.LTGRAY);
    }

    /** Releases the banner: it leaves its container, which no ad fills again. */
    public void destroy() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
