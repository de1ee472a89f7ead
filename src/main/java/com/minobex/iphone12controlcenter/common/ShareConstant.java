/*
 * Holds shared-preference key names and default values, plus instance helpers that read or change
 * device state. The Wi-Fi and Bluetooth helpers set an ImageView's on or off image from the
 * current state. When asked, they also flip that state, swap the image and return a code. Other
 * helpers read and set auto-rotation and manual brightness through Settings.System, check whether
 * a service class is running, and build or draw a SelectorObject from an installed package's label
 * and icon.
 */
package com.minobex.iphone12controlcenter.common;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.minobex.iphone12controlcenter.R;

public class ShareConstant {
    public static String share_pref           = "ccenter_sharePref";
    public static String share_alpha          = "ccenter_alpha";
    public static String share_appOrientation = "ccenter_appOrientation";
    public static String share_screentimeout  = "ccenter_timeout";
    public static String share_appBackground  = "ccenter_appBackground";
    public static String share_appPosition    = "ccenter_appPosition";
    public static String share_width          = "ccenter_width";
    public static String share_height         = "ccenter_height";
    public static String share_stopRecording  = "ccenter_Recording";
    public static String share_openWindow     = "ccenter_openwindow";
    public static String share_showWindow     = "ccenter_show";
    public static String share_appToggle      = "ccenter_appToggle";
    public static String share_num_numb       = "ccenter_shareNumOpen";
    public static String share_appStyle       = "ccenter_appStyle";
    public static String share_controlName    = "ccenter_controlName";
    public static String share_recorAudio     = "ccenter_audio";
    public static String share_musicActivity        = "shr_musicActivity";
    public static String share_musicPlayer          = "shr_musicPlayer";

    public static String ctr_calculator             = "ctr_calculator";
    public static String ctr_camera                 = "ctr_camera";
    public static String ctr_clock                  = "ctr_clock";

    // when the selected list is empty , we save abid:
    public static String defaul_controlNames_No      = ":abid:";
    // title given to a control whose app can no longer be found
    public static String defaul_controlNames_Removed = ":ayan:";
    /**
     * Builds an item for an installed package. The title is the app label, the drawable flag is
     * false so setimage loads the package icon, and saver holds the package name. If the package
     * is not found, the title becomes the removed marker and saver stays empty.
     */
    @SuppressLint("WrongConstant")
    public SelectorObject addtoselected(Context context, String packageName){
        SelectorObject item = new SelectorObject();
        try {
            String appName = (String) context.getPackageManager().getApplicationLabel(context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA));
            item.set_title(appName);
            item.set_boolean_drawable(false);
            item.set_saver(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            // in the case the app cannot
            // find name of other app .
            // because app does not exist
            item.set_title(defaul_controlNames_Removed);
            e.printStackTrace();
        }
        return item;
    }
    // default value is false
    public static boolean default_showWindow = false;
    public static boolean default_appToggle = true;
    public static float   default_alpha = 0.8f;
    public static int     default_appBackground = 3;
    public static int     default_appPosition = 1;
    public static boolean default_appOrientation = true;
    public static int     default_appStyle = 1;
    public static boolean default_recordAudio = true;
    public static int     default_num_opened = 1;
    /**
     * Sets imgWifi from the current Wi-Fi state and, when changeState is true, requests the
     * opposite state and shows its image. It returns 1 only when an enable was requested,
     * otherwise 0. Example: state DISABLED with changeState true calls setWifiEnabled(true), shows
     * the on image and returns 1.
     */
    public int setWifiState(ImageView imgWifi , boolean changeState , Context context ){
        WifiManager wifiManager_ = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
        switch (wifiManager_.getWifiState()){
            case WifiManager.WIFI_STATE_DISABLING:
            case WifiManager.WIFI_STATE_DISABLED:
                imgWifi.setImageResource(R.drawable.img_wifi_off);
                if(changeState){
                    wifiManager_.setWifiEnabled(true);
                    imgWifi.setImageResource(R.drawable.img_wifi_on);
                    return 1;

                }
                break;
            case WifiManager.WIFI_STATE_ENABLED:
                imgWifi.setImageResource(R.drawable.img_wifi_on);
                if(changeState) {
                    wifiManager_.setWifiEnabled(false);
                    imgWifi.setImageResource(R.drawable.img_wifi_off);
                }
                break;
            // Any other state, such as enabling or unknown, is treated as on, so a change request
            // turns Wi-Fi off.
            default:
                imgWifi.setImageResource(R.drawable.img_wifi_on);
                if(changeState){
                    wifiManager_.setWifiEnabled(false);
                    imgWifi.setImageResource(R.drawable.img_wifi_off);
                }
                break;
        }
        return 0;
    }
    // read rotation state
    public boolean getRotationScreenFromSettingsIsEnabled(Context context){
        // Auto-rotation counts as on only when ACCELEROMETER_ROTATION reads 1. If the setting is
        // missing, the exception is printed, 0 remains and the result is false.
        int rotationScreenStatus_ = 0;
        try {
            rotationScreenStatus_ = Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        if(rotationScreenStatus_ == 1){
            return true;
        }
        return false;
    }
    /**
     * First flips auto-rotation. If it is on, the current display rotation is saved as
     * USER_ROTATION, which keeps the screen in that orientation, and auto-rotation is turned off;
     * if it is off, it is turned on. The last write then sets ACCELEROMETER_ROTATION from state,
     * so on success the final value matches state. Any exception is printed and swallowed.
     */
    @SuppressLint("WrongConstant")
    public void setRotationScreenFromSettings(boolean state , Context context){
                try {
                    int current_status_ = Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
                    if (current_status_ == 1){
                        Settings.System.putInt(context.getContentResolver(), Settings.System.USER_ROTATION, ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation());
                        Settings.System.putInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
                    }else Settings.System.putInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
                    Settings.System.putInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, state ? 1 : 0);

                } catch (Exception Ex) {
                    Ex.printStackTrace();
                }
    }
    // set bluetooth state
    public int setBluetoothState(ImageView imgBluetooth,boolean changeState ,  Context context){

        // Without the Bluetooth feature, a toast is shown and 2 is returned before the adapter is
        // used. Otherwise it returns 1 only when an enable was requested, else 0, the same codes
        // as setWifiState.
        if(!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH)){
            Toast.makeText(context , "Bluetooth is not supported" , Toast.LENGTH_LONG).show();
            return 2;
        }
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if(mBluetoothAdapter.isEnabled()){
            imgBluetooth.setImageResource(R.drawable.img_bluetooth_on);
            if(changeState){
                mBluetoothAdapter.disable();
                imgBluetooth.setImageResource(R.drawable.img_bluetooth_off);
            }
        }else{
            imgBluetooth.setImageResource(R.drawable.img_bluetooth_off);
            if(changeState){
                // enable() and disable() only start the change, so the image shows the requested
                // state, not a confirmed one.
                mBluetoothAdapter.enable();
                imgBluetooth.setImageResource(R.drawable.img_bluetooth_on);
                return 1;
            }
        }
        return 0;
    }
    // implement method isMyserviceRunning
    @SuppressLint("WrongConstant")
    public boolean isMyServiceRunning(Class<?> serviceClass,Context context) {
        // Walks the running-service list with no size limit, comparing full class names, and
        // returns true on the first match. On API 26 and later this list holds only the app's own
        // services.
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
    public void setimage(ImageView image_ , SelectorObject item, Context context  ){
        // Items flagged as drawable show their icon resource id. Others load the installed app's
        // icon by the package name in saver; if that lookup fails, the image is left as it was.
        if(item.get_boolean_drawable()){
            image_.setImageResource(item.get_icon());
        }else{
            try {
                image_.setImageDrawable(context.getPackageManager().getApplicationIcon(item.get_saver()));
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
    /**
     * Manual mode is set first so automatic brightness does not replace the value. percent_ is
     * written as the raw brightness value, which the platform reads on a 0 to 255 scale, so 50
     * gives about a fifth of full brightness.
     */
    public void setScrenBrightnes(int percent_ , Context context){
        Settings.System.putInt(context.getContentResolver(), "screen_brightness_mode" , Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        Settings.System.putInt(context.getContentResolver(), "screen_brightness", percent_);
    }
}
