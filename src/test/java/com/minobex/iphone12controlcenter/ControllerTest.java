/*
 * Drives the Controller service under Robolectric and checks what a user would see: the handle
 * window, the panel that slides in and out, and the effect of each panel control on system
 * services and settings. Each test builds a fresh service through start(), which runs create and
 * one start command and then flushes the main looper so work the service has posted is done.
 * Gestures go through drag() and open() on the handle, taps go straight to panel views through
 * tap(), and icon() and status() read back the result. Preferences committed while the service
 * runs act on it at once, and several tests depend on that.
 */
package com.minobex.iphone12controlcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.minobex.iphone12controlcenter.activities.MainActivity;
import com.minobex.iphone12controlcenter.common.ShareConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;


@RunWith(RobolectricTestRunner.class)
public class ControllerTest {
    Application app = RuntimeEnvironment.getApplication();
    /**
     * The same preferences file MainActivity and ColorAlphaActivity write. Values committed before
     * start() shape the first build; values committed afterwards act as live changes on the
     * running service.
     */
    SharedPreferences prefs = app.getSharedPreferences(ShareConstant.share_pref, Context.MODE_PRIVATE);

    Controller start() {
        // startCommand(0, 1) passes no flags and start id 1. The service is built fresh for each
        // call, so a test can start a second one after changing the device's features.
        Controller controller = Robolectric.buildService(Controller.class).create().startCommand(0, 1).get();
        idle(0);
        return controller;
    }

    /**
     * Advances the main looper's clock by the given time and runs every task due by then.
     * Animations and delayed hides only finish once enough time has passed, which is why the waits
     * after gestures are 1000 and the status wait is 3000.
     */
    static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /**
     * Sends one touch sequence to the handle at height 200: the first x is the down, the last is
     * the up, and any in between are moves. For drag(c, 10, 200, 5, 5) that is a down at 10, moves
     * to 200 and 5, and an up at 5. The one-second wait lets the slide animation settle.
     */
    static void drag(Controller controller, float... xs) {
        for (int i = 0; i < xs.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            controller.parent_layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, xs[i], 200, 0));
        }
        idle(1000);
    }

    static void open(Controller controller) {
        // A rightward swipe from x 10 to 200, expected to leave the panel fully in place at
        // translation 0.
        drag(controller, 10, 200, 200);
        assertEquals(0f, controller.overlayView.getTranslationX(), 0);
    }

    static void tap(Controller controller, int id) {
        // performClick calls the click listener directly without a touch, so the panel does not
        // have to be open for these taps.
        controller.overlayView.findViewById(id).performClick();
    }

    static int icon(Controller controller, int id) {
        // Compares icons by the resource id the drawable was loaded from, not by its pixels.
        return shadowOf(((ImageView) controller.overlayView.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static String status(Controller controller) {
        return ((TextView) controller.overlayView.findViewById(R.id.status_updater)).getText().toString();
    }

    @Test
    public void serviceStartPostsNotificationAndShowsTintedHandleOnTheLeft() {
        // Background index 4 and alpha 0.5 are saved before the start, so the handle has to come
        // up with the matching purple tint and half opacity.
        prefs.edit().putInt(ShareConstant.share_appBackground, 4).putFloat(ShareConstant.share_alpha, 0.5f).commit();
        Controller controller = start();

        Notification notification = shadowOf(controller).getLastForegroundNotification();
        assertEquals(Controller.CHANNEL_ID, notification.getChannelId());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        // Inflating both notification layouts checks that each can actually be built, not only
        // that the notification exists.
        notification.contentView.apply(app, new FrameLayout(app));
        notification.bigContentView.apply(app, new FrameLayout(app));

        assertTrue(controller.parent_layout.isAttachedToWindow());
        assertEquals(Gravity.LEFT | Gravity.CENTER_VERTICAL, ((WindowManager.LayoutParams) controller.parent_layout.getLayoutParams()).gravity);
        assertEquals(R.drawable.left_initiater, shadowOf(controller.move_button.getDrawable()).getCreatedFromResId());
        assertEquals(new PorterDuffColorFilter(Color.parseColor("#9b59b6"), PorterDuff.Mode.SRC_IN), controller.move_button.getDrawable().getColorFilter());
        assertEquals(0.5f, controller.move_button.getAlpha(), 0);
        assertTrue(controller.overlayView.isAttachedToWindow());
        assertEquals(View.GONE, controller.overlayView.getVisibility());
        // The panel starts attached but hidden, one full screen width off to the left.
        assertEquals(-app.getResources().getDisplayMetrics().widthPixels, controller.overlayView.getX(), 0);
    }

    @Test
    public void dragOpensThePanelAndCloseButtonKeyOrDragBackCloseIt() {
        Controller controller = start();
        // The closed position every way of closing must return to.
        float hidden = -app.getResources().getDisplayMetrics().widthPixels;

        open(controller);
        assertTrue(controller.view_opened);
        assertEquals(View.VISIBLE, controller.overlayView.getVisibility());
        // While the panel is open the handle window is detached. The back key, the close button
        // and a drag back each have to attach it again.
        assertFalse(controller.parent_layout.isAttachedToWindow());
        controller.overlayView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle(1000);
        assertEquals(hidden, controller.overlayView.getTranslationX(), 0);
        assertEquals(View.GONE, controller.overlayView.getVisibility());
        assertTrue(controller.parent_layout.isAttachedToWindow());

        open(controller);
        tap(controller, R.id.ov_close);
        idle(1000);
        assertEquals(hidden, controller.overlayView.getTranslationX(), 0);
        assertTrue(controller.parent_layout.isAttachedToWindow());

        // A drag right to 200 and back to 5 before lifting. The final leftward position decides
        // the result, so the panel stays closed.
        drag(controller, 10, 200, 5, 5);
        assertFalse(controller.view_opened);
        assertEquals(View.GONE, controller.overlayView.getVisibility());
        assertEquals(hidden, controller.overlayView.getTranslationX(), 0);
        assertTrue(controller.parent_layout.isAttachedToWindow());
    }

    @Test
    public void bottomHandleOpensThePanelUpward() {
        // Position 0 puts the handle at the bottom centre. The drag then runs from y 400 up to
        // 100, and the panel must slide vertically to translation Y 0.
        prefs.edit().putInt(ShareConstant.share_appPosition, 0).commit();
        Controller controller = start();
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((WindowManager.LayoutParams) controller.parent_layout.getLayoutParams()).gravity);
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            float y = action == MotionEvent.ACTION_DOWN ? 400 : 100;
            controller.parent_layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 50, y, 0));
        }
        idle(1000);
        assertEquals(0f, controller.overlayView.getTranslationY(), 0);
        assertTrue(controller.view_opened);
        assertFalse(controller.parent_layout.isAttachedToWindow());
    }

    @Test
    public void wifiTogglesBothWaysWithIconAndStatus() {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi is turned off first, so the first tap has to enable it. Each tap must flip the
        // system state, the icon and the status text together.
        wifi.setWifiEnabled(false);
        Controller controller = start();
        assertEquals(R.drawable.img_wifi_off, icon(controller, R.id.im_wifi));

        tap(controller, R.id.im_wifi);
        assertTrue(wifi.isWifiEnabled());
        assertEquals(R.drawable.img_wifi_on, icon(controller, R.id.im_wifi));
        assertEquals("Wi-Fi is Enabled.", status(controller));

        tap(controller, R.id.im_wifi);
        assertFalse(wifi.isWifiEnabled());
        assertEquals(R.drawable.img_wifi_off, icon(controller, R.id.im_wifi));
        assertEquals("Wi-Fi is Disabled.", status(controller));
    }

    @Test
    public void bluetoothTogglesOrSaysNotSupported() {
        // Support is judged on each tap, not once at start. With the feature on, taps flip the
        // adapter. After the feature is turned off, the same tap leaves the adapter off and only
        // reports that it is not supported.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH, true);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        adapter.disable();
        Controller controller = start();

        tap(controller, R.id.im_bluetooth);
        assertTrue(adapter.isEnabled());
        assertEquals(R.drawable.img_bluetooth_on, icon(controller, R.id.im_bluetooth));
        assertEquals("Bluetooth is Enabled.", status(controller));
        tap(controller, R.id.im_bluetooth);
        assertFalse(adapter.isEnabled());
        assertEquals(R.drawable.img_bluetooth_off, icon(controller, R.id.im_bluetooth));
        assertEquals("Bluetooth is Disabled.", status(controller));

        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH, false);
        tap(controller, R.id.im_bluetooth);
        assertFalse(adapter.isEnabled());
        assertEquals("Bluetooth is Not Supported in Your Device.", status(controller));
    }

    @Test
    public void rotationLockFlipsTheSettingAndIcon() {
        // Auto-rotation starts on (1). A tap has to write 0, swap to the lock icon and show a
        // status line that hides itself.
        Settings.System.putInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
        Controller controller = start();
        open(controller);
        assertEquals(R.drawable.aa_orientationunlock, icon(controller, R.id.im_oretatlockicon));

        tap(controller, R.id.im_oretatlockicon);
        assertEquals(0, Settings.System.getInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, -1));
        assertEquals(R.drawable.aa_orientationlock, icon(controller, R.id.im_oretatlockicon));
        assertEquals("Screen Rotation is Locked.", status(controller));
        View statusLine = controller.overlayView.findViewById(R.id.status_updater);
        assertEquals(View.VISIBLE, statusLine.getVisibility());
        // Three seconds of looper time let the delayed hide of the status line run.
        idle(3000);
        assertEquals(View.INVISIBLE, statusLine.getVisibility());

        tap(controller, R.id.im_oretatlockicon);
        assertEquals(1, Settings.System.getInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, -1));
        assertEquals(R.drawable.aa_orientationunlock, icon(controller, R.id.im_oretatlockicon));
    }

    @Test
    public void doNotDisturbSilencesWithPolicyAccessElseOpensTheGrantScreen() {
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Controller controller = start();

        // Without policy access, the first tap only opens the grant screen and leaves the ringer
        // normal. Once access is granted, taps alternate between silent and normal and swap the
        // icon.
        tap(controller, R.id.bt_nightmode);
        assertEquals("android.settings.NOTIFICATION_POLICY_ACCESS_SETTINGS", shadowOf(app).getNextStartedActivity().getAction());
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());

        shadowOf(notifications).setNotificationPolicyAccessGranted(true);
        tap(controller, R.id.bt_nightmode);
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        assertEquals(R.drawable.ic_distrub_select, icon(controller, R.id.bt_nightmode));
        tap(controller, R.id.bt_nightmode);
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
        assertEquals(R.drawable.ic_distrub_unselect, icon(controller, R.id.bt_nightmode));
    }

    @Test
    public void beforeApi26TheSideHandleWrapsItsHeightAndBeforeApi23DoNotDisturbSilencesAtOnce() {
        int sdk = Build.VERSION.SDK_INT;
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        try {
            // SDK_INT is a static field shared by every later test in the same process. It is
            // forced to API 22 here through reflection and restored in finally even if an
            // assertion fails.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.LOLLIPOP_MR1);
            Controller controller = start();
            // Below API 26 the side handle's window height is WRAP_CONTENT.
            assertEquals(WindowManager.LayoutParams.WRAP_CONTENT, ((WindowManager.LayoutParams) controller.parent_layout.getLayoutParams()).height);
            tap(controller, R.id.bt_nightmode);
            // At API 22 there is no policy-access check, so the tap silences the ringer directly
            // and starts no activity.
            assertNull(shadowOf(app).getNextStartedActivity());
            assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void flashlightLightsAndDarkensTheTorchOrSaysNotFound() {
        // The first service runs with no flash feature and no camera, so the tap can only show a
        // toast. A second service is then started after adding both, and camera "0" must have its
        // torch turned on and off with the label and icon following.
        Controller noFlash = start();
        tap(noFlash, R.id.btn_flashlight);
        assertEquals("Flash Light Not Found", ShadowToast.getTextOfLatestToast());

        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        CameraManager cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        Controller controller = start();
        TextView label = (TextView) controller.overlayView.findViewById(R.id.txt_light);

        tap(controller, R.id.btn_flashlight);
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        assertEquals("FLASHLIGHT ON", label.getText().toString());
        assertEquals(R.drawable.img_flashlight_on, icon(controller, R.id.img_light));
        tap(controller, R.id.btn_flashlight);
        assertFalse(shadowOf(cameras).getTorchMode("0"));
        assertEquals("FLASHLIGHT OFF", label.getText().toString());
        assertEquals(R.drawable.img_flashlight_off, icon(controller, R.id.img_light));
    }

    @Test
    public void slidersSetBrightnessAndMusicVolume() {
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        Controller controller = start();
        open(controller);
        for (int id : new int[] {R.id.bt_screnbrightness, R.id.bt_volume}) {
            View box = controller.overlayView.findViewById(id);
            for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
                // Only the move sets a value. At y 0, the top, the brightness box reads its
                // maximum, expected as brightness 255 in manual mode. At half height the volume
                // box reads half, and the expected stream volume is half the stream maximum
                // rounded, e.g. 8 for a maximum of 15.
                box.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 5, id == R.id.bt_volume ? box.getHeight() / 2f : 0, 0));
            }
        }
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL, Settings.System.getInt(app.getContentResolver(), "screen_brightness_mode", -1));
        assertEquals(255, Settings.System.getInt(app.getContentResolver(), "screen_brightness", -1));
        assertEquals(Math.round(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2f), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void launchersStartTheirScreensAndCloseThePanel() {
        Controller controller = start();
        // Each launcher is tapped with the panel open. The started intent is identified by its
        // component class, otherwise by its first category, otherwise by its action. Each tap must
        // also close the panel and bring back the handle.
        int[] ids = {R.id.im_aeroplane, R.id.im_cellulardata, R.id.im_systemsetting, R.id.btn_panelsetting, R.id.btn_clock, R.id.btn_calculator, R.id.btn_camera};
        String[] started = {"android.settings.AIRPLANE_MODE_SETTINGS", "android.settings.DATA_ROAMING_SETTINGS", "android.settings.SETTINGS",
                MainActivity.class.getName(), "android.intent.action.SET_ALARM", "android.intent.category.APP_CALCULATOR", "android.media.action.IMAGE_CAPTURE"};
        for (int i = 0; i < ids.length; i++) {
            open(controller);
            tap(controller, ids[i]);
            Intent intent = shadowOf(app).getNextStartedActivity();
            String what = intent.getComponent() != null ? intent.getComponent().getClassName()
                    : intent.getCategories() != null ? intent.getCategories().iterator().next() : intent.getAction();
            assertEquals(started[i], what);
            idle(1000);
            assertFalse(controller.view_opened);
            assertEquals(View.GONE, controller.overlayView.getVisibility());
            assertTrue(controller.parent_layout.isAttachedToWindow());
        }

        // From here on, starting an intent that no activity resolves throws, and the calculator
        // button must turn that failure into a toast.
        shadowOf(app).checkActivities(true);
        tap(controller, R.id.btn_calculator);
        assertEquals("Not Support in This Device", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shortcutsShowInstalledAppsAndLaunchThemAndTheNoMarkerShowsNone() {
        PackageManager packageManager = app.getPackageManager();
        // Two fake packages are installed, each with a launcher activity and a distinct icon, so
        // the shortcut slots can be matched to packages by drawable identity.
        String[] packages = {"com.example.notes", "com.example.music"};
        Drawable[] icons = {new ColorDrawable(Color.RED), new ColorDrawable(Color.BLUE)};
        for (int i = 0; i < packages.length; i++) {
            PackageInfo info = new PackageInfo();
            info.packageName = packages[i];
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = packages[i];
            shadowOf(packageManager).installPackage(info);
            ComponentName main = new ComponentName(packages[i], packages[i] + ".Main");
            shadowOf(packageManager).addActivityIfNotPresent(main);
            IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
            launcher.addCategory(Intent.CATEGORY_LAUNCHER);
            shadowOf(packageManager).addIntentFilterForActivity(main, launcher);
            shadowOf(packageManager).setApplicationIcon(packages[i], icons[i]);
        }
        // The saved list names an uninstalled package between the two installed ones. It must be
        // skipped, so the installed apps fill slots 1 and 2 and slots 3 and 4 stay hidden.
        prefs.edit().putString(ShareConstant.share_controlName, "[\"com.example.notes\",\"not.installed\",\"com.example.music\"]").commit();
        Controller controller = start();
        int[] slots = {R.id.im_control_1, R.id.im_control_2, R.id.im_control_3, R.id.im_control_4};
        for (int i = 0; i < slots.length; i++) {
            ImageView slot = (ImageView) controller.overlayView.findViewById(slots[i]);
            assertEquals(i < 2 ? View.VISIBLE : View.GONE, slot.getVisibility());
            if (i < 2) {
                assertSame(icons[i], slot.getDrawable());
            }
        }
        tap(controller, R.id.im_control_1);
        assertEquals(packages[0], shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
        // Removing the package behind slot 2 after it is shown makes its tap start nothing.
        shadowOf(packageManager).deletePackage(packages[1]);
        tap(controller, R.id.im_control_2);
        assertNull(shadowOf(app).getNextStartedActivity());

        // A list that starts with the :abid: marker must hide every slot. It is applied here as a
        // live change, with no restart.
        prefs.edit().putString(ShareConstant.share_controlName, "[\":abid:\",\"com.example.notes\"]").commit();
        for (int slot : slots) {
            assertEquals(View.GONE, controller.overlayView.findViewById(slot).getVisibility());
        }
    }

    @Test
    public void airplaneBroadcastSetsTheIcon() {
        Controller controller = start();
        // The airplane icon follows the state extra of each broadcast, in both directions. idle(0)
        // lets the registered receiver run.
        app.sendBroadcast(new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED).putExtra("state", true));
        idle(0);
        assertEquals(R.drawable.img_airplane_mode_on, icon(controller, R.id.im_aeroplane));
        app.sendBroadcast(new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED).putExtra("state", false));
        idle(0);
        assertEquals(R.drawable.img_airplane_mode_off, icon(controller, R.id.im_aeroplane));
    }

    @Test
    public void liveSettingChangesRebuildTheWindowsOpenShowAndSetTheTimeout() {
        Controller controller = start();
        View overlay = controller.overlayView;
        View handle = controller.parent_layout;
        // Switching the toggle off detaches both windows at once. Switching it on adds new views,
        // so the fields are read again rather than reusing the old references.
        prefs.edit().putBoolean(ShareConstant.share_appToggle, false).commit();
        assertFalse(overlay.isAttachedToWindow());
        assertFalse(handle.isAttachedToWindow());
        prefs.edit().putBoolean(ShareConstant.share_appToggle, true).commit();
        idle(0);
        assertTrue(controller.overlayView.isAttachedToWindow());
        assertTrue(controller.parent_layout.isAttachedToWindow());

        handle = controller.parent_layout;
        // Position 2 must replace the handle with a new one on the right, with the right-side
        // drawable, while the old view stays detached.
        prefs.edit().putInt(ShareConstant.share_appPosition, 2).commit();
        idle(0);
        assertFalse(handle.isAttachedToWindow());
        assertTrue(controller.parent_layout.isAttachedToWindow());
        assertEquals(Gravity.RIGHT | Gravity.CENTER_VERTICAL, ((WindowManager.LayoutParams) controller.parent_layout.getLayoutParams()).gravity);
        assertEquals(R.drawable.right_initiater, shadowOf(controller.move_button.getDrawable()).getCreatedFromResId());

        // The open and show flags are one-shot requests: after acting on each, the service writes
        // it back to false.
        prefs.edit().putBoolean(ShareConstant.share_openWindow, true).commit();
        idle(1000);
        assertTrue(controller.view_opened);
        assertEquals(0f, controller.overlayView.getTranslationX(), 0);
        assertFalse(prefs.getBoolean(ShareConstant.share_openWindow, true));
        prefs.edit().putBoolean(ShareConstant.share_showWindow, true).commit();
        assertEquals(View.VISIBLE, controller.overlayView.getVisibility());
        assertFalse(prefs.getBoolean(ShareConstant.share_showWindow, true));

        // The timeout is saved in seconds and written to the system in milliseconds, so 30 becomes
        // 30000.
        prefs.edit().putInt(ShareConstant.share_screentimeout, 30).commit();
        assertEquals(30000, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, -1));

        // The stop-recording flag must close the panel without starting any activity.
        prefs.edit().putBoolean(ShareConstant.share_stopRecording, true).commit();
        idle(1000);
        assertFalse(controller.view_opened);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
