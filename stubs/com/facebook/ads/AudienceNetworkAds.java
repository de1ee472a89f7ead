package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for the ad SDK's entry point, which no registry reachable here serves. It shows no
 * ads: initialize only lets MyApp start as it would with the real SDK.
 */
public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
