/*
 * Starts the Controller service after the device finishes booting, or when a broadcast with the
 * custom restart action arrives. Both paths read the app toggle from shared preferences, using
 * ShareConstant's key and default. They start the service only when the toggle is on, the device
 * runs API 23 or later, and both the draw-over-apps and system-settings-write permissions are
 * granted. On API 26 and later startForegroundService is used, and startService on older devices.
 */
package com.minobex.iphone12controlcenter.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;

import com.minobex.iphone12controlcenter.Controller;

public class PowerBroadReceiver extends BroadcastReceiver {

    /**
     * Below API 23 there is no runtime check, so this returns true; from 23 on,
     * Settings.System.canWrite decides.
     */
    private boolean checkSystemWritePermission(Context context) {
        boolean retVal = true;
        if (Build.VERSION.SDK_INT >= 23) retVal = Settings.System.canWrite(context);
        return retVal;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        SharedPreferences shareaPre = context.getSharedPreferences(ShareConstant.share_pref, Context.MODE_PRIVATE);
        boolean toggle = shareaPre.getBoolean(ShareConstant.share_appToggle, ShareConstant.default_appToggle);
        if (action.equalsIgnoreCase(Intent.ACTION_BOOT_COMPLETED)) {
            if(toggle){
                // On devices below API 23 nothing is started, even when the toggle is on.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                    if (Settings.canDrawOverlays(context) && checkSystemWritePermission(context)) {
                        // From API 26 a service started from the background must be started as a
                        // foreground service.
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                            context.startForegroundService(new Intent(context,Controller.class));
                        }else{
                            context.startService(new Intent(context,Controller.class));
                        }
                    }
                }
            }
        } else if (action.equalsIgnoreCase("com.ioscontrolcenter.restart")) {
            if(toggle){
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                    if (Settings.canDrawOverlays(context) && checkSystemWritePermission(context)) {
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                            context.startForegroundService(new Intent(context,Controller.class));
                        }else{
                            context.startService(new Intent(context,Controller.class));
                        }
                    }
                }
            }
        }
    }
}
