package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the ad SDK's full-screen ad, with no network: a load completes on the main
 * thread's next turn, and an ad once shown is used up (invalidated), so it can't show again.
 */
public class InterstitialAd {
    private boolean loaded;
    private boolean shown;
    private boolean destroyed;

    public InterstitialAd(Context context, String placementId) {
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = !destroyed;
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /**
     * Only a shown ad counts as invalidated here, whereas the real SDK also invalidates a loaded
     * ad that expires.
     */
    public boolean isAdInvalidated() {
        return shown;
    }

    public boolean show() {
        if (!loaded || shown) {
            return false;
        }
        shown = true;
        return true;
    }

    /** Releases the ad: it no longer counts as loaded, and a pending load won't complete. */
    public void destroy() {
        destroyed = true;
        loaded = false;
    }
}
