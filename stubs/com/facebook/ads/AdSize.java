package com.facebook.ads;

/**
 * Stand-in for the ad SDK's banner sizes: only the 50 dp high banner that the app asks for.
 */
public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);

    final int heightDp;

    private AdSize(int heightDp) {
        this.heightDp = heightDp;
    }
}
