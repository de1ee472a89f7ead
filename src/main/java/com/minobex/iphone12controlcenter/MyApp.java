/*
 * Initializes the Audience Network ads SDK when the application object is created.
 */
package com.minobex.iphone12controlcenter;

import android.app.Application;

import com.facebook.ads.AudienceNetworkAds;

public class MyApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AudienceNetworkAds.initialize(this);
    }
}
