package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for the ad SDK's start-up call, which this build does not ship: there is no ad
 * network here, so there is nothing to initialise.
 */
public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
