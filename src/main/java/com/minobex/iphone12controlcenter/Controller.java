/*
 * Runs as a background service that draws a slide-out control panel over other apps using two
 * windows: a small handle window on the bottom, left or right edge, and an overlay window that
 * holds the panel. onStartCommand copies settings from shared preferences into fields. When the
 * panel is switched on, update_on_UI builds both windows and populateUI wires the panel's sliders,
 * toggles and up to four configurable shortcut slots. Dragging the handle pulls the panel in and
 * releasing opens it; closetheView and closeontouch slide it back out and re-add the handle.
 * onSharedPreferenceChanged is the control channel from the settings screens: most keys tear the
 * windows down with update_off_UI and rebuild them, and a few act as one-shot triggers.
 */
package com.minobex.iphone12controlcenter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.minobex.iphone12controlcenter.activities.MainActivity;
import com.minobex.iphone12controlcenter.common.BoxedVertical;
import com.minobex.iphone12controlcenter.common.CustomTextView;
import com.minobex.iphone12controlcenter.common.SelectorObject;
import com.minobex.iphone12controlcenter.common.ShareConstant;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The class is the service, its own preference listener and the click listener for most panel
 * controls, so onClick dispatches on the view id of whichever control was tapped.
 */
public class Controller extends Service implements SharedPreferences.OnSharedPreferenceChangeListener, View.OnClickListener {
    /**
     * The same id names the channel created in createNotificationChannel and the channel the
     * foreground notification is posted to, so the two must stay equal.
     */
    public static final String CHANNEL_ID = "ControlCenterChannel";
    /**
     * The mute flag lives in its own preference file, apart from the settings file named by
     * ShareConstant.share_pref, and only setSystemSound writes it.
     */
    private static final String PREF_SOUND_MUTE_UNMUTE = "SOUND_MUTE_UNMUTE";
    private static final String PREFERENCE_NAME = "Launcher Preference";
    ObjectAnimator animation_bottom;
    ObjectAnimator animation_leftright;
    String app_music;
    BoxedVertical boxedVertical;
    BoxedVertical boxedVertical2;
    int bright_level;
    ImageView bt_nightmode;
    /**
     * Application context set in onStartCommand; the airplane receiver is registered and
     * unregistered through it, and activities started through it need the new-task flag.
     */
    Context ctx;
    SharedPreferences.Editor edts;
    ImageView im_aeroplane;
    ImageView im_cellulardata;
    ImageView im_orientation_icon;
    ImageView im_record;
    WindowManager.LayoutParams params_bottom;
    WindowManager.LayoutParams params_left_right;
    WindowManager.LayoutParams params_overlay;
    SharedPreferences prefs;
    /**
     * Resolved shortcut entries in slot order, rebuilt by populateUI; entry i backs slot i+1, and
     * onClick indexes it by the clicked slot.
     */
    ArrayList<SelectorObject> sb_controls;
    ShareConstant share_cons;
    /**
     * Static and assigned in onStartCommand, so setSystemSound and isSystemSoundMute only work
     * once onStartCommand has run.
     */
    private static SharedPreferences preferences;
    private static SharedPreferences.Editor editor;
    RelativeLayout btn_calculator;
    RelativeLayout btn_camera;
    RelativeLayout btn_clock;
    LinearLayout btn_panelsetting;
    RelativeLayout btn_flashlight;
    private AudioManager audioManager = null;
    /**
     * Set while closeontouch's slide-out runs, so a second close request starts no second
     * animation, for example the key-up that follows a key-down. Every closing routine clears it
     * when its slide ends.
     */
    boolean anim_running = false;
    /**
     * Mirrors the on/off setting. While it is false no windows exist, so onDestroy and the
     * rebuilding preference keys check it before removing anything.
     */
    boolean app_Toggle = true;
    CustomTextView status_update;
    public View overlayView;
    LinearLayout ly_rclose;
    public RelativeLayout parent_layout;
    ImageView img_light,close_button;
    /**
     * Besides being shown, the flashlight label is the only record of the torch state: onClick
     * reads whether it contains ON to decide which way to switch.
     */
    CustomTextView txt_light;

    int app_height = 0;
    int app_iconBackground = 1;
    boolean app_iconOrientation = true;
    /**
     * 0 selects the bottom edge, 1 the left and 2 the right; it picks the window params, the
     * handle image, the drag axis and the slide direction in every method that moves the panel.
     */
    int app_iconPosition = 0;
    int app_iconSet = 1;
    RelativeLayout over_linear;
    boolean hasCameraFlash = false;
    ImageView move_button;
    String app_musicActivity = "";
    int app_width = 0;
    /**
     * Installed only after the open animation ends. Every key event that reaches the focused
     * overlay, down and up alike, calls closeontouch and is consumed; the anim_running guard makes
     * the second call of one press do nothing.
     */
    View.OnKeyListener back_catcher = new View.OnKeyListener() {
        public boolean onKey(View view, int i, KeyEvent keyEvent) {
            Controller.this.closeontouch();
            return true;
        }
    };
    Animator.AnimatorListener openedListener = new Animator.AnimatorListener() {
        public void onAnimationCancel(Animator animator) {
        }

        public void onAnimationRepeat(Animator animator) {
        }

        public void onAnimationStart(Animator animator) {
        }

        // The overlay must take focus for key events to reach it at all; the closing routines
        // clear the key listener again when the panel slides out.
        @SuppressLint("WrongConstant")
        public void onAnimationEnd(Animator animator) {
            Controller.this.overlayView.setFocusableInTouchMode(true);
            Controller.this.overlayView.requestFocus();
            Controller.this.overlayView.setOnKeyListener(Controller.this.back_catcher);
        }
    };
    String control_apps;
    int move_height = 0;
    /**
     * Handle opacity from settings; it multiplies with the fixed image alpha set in update_on_UI.
     */
    float move_alpha;
    int move_width = 0;
    public WindowManager windowManager;
    /**
     * Follows airplane-mode broadcasts and swaps the icon by the boolean state extra, which counts
     * as false when absent. populateUI registers it on each build and update_off_UI unregisters
     * it, so builds and teardowns must stay paired.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if (intent.getBooleanExtra("state", false)) {
                Controller.this.im_aeroplane.setImageResource(R.drawable.img_airplane_mode_on);
            } else {
                Controller.this.im_aeroplane.setImageResource(R.drawable.img_airplane_mode_off);
            }
        }
    };
    boolean record_audio = false;

    /**
     * True from an open until a close; the drag release and opentheWindow set it, closeontouch
     * clears it at once and closetheView clears it when its slide ends.
     */
    public boolean view_opened = false;

    /**
     * Keeps the service in the foreground with a custom-layout notification whose tap opens
     * MainActivity. The channel is created first because from API 26 a notification must name an
     * existing channel. Both RemoteViews are inflated from the same layout, so the collapsed and
     * expanded views look alike.
     */
    public void postNotification() {
        RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.notification);
        RemoteViews views = new RemoteViews(getPackageName(), R.layout.notification);
        createNotificationChannel();
        startForeground(1, new NotificationCompat.Builder(this, Controller.CHANNEL_ID).setSmallIcon(R.drawable.appicon).setStyle(new NotificationCompat.DecoratedCustomViewStyle()).setCustomContentView(contentView).setCustomBigContentView(views).setContentIntent(PendingIntent.getActivity(Controller.this, 0, new Intent(Controller.this, MainActivity.class), 0)).build());
    }

    @SuppressLint({"WrongConstant"})
    private void createNotificationChannel() {
        // NotificationChannel only exists from API 26; creating a channel whose id already exists
        // adds no second channel, so calling this on every start is harmless.
        if (Build.VERSION.SDK_INT >= 26) {
            getSystemService(NotificationManager.class).createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Conrtol Center", 3));
        }
    }

    /**
     * Runs on each start request. It reads every setting into fields before building, because
     * update_on_UI, initializeParams and populateUI read those fields rather than the preferences,
     * and ctx, share_cons and windowManager must also be set before update_on_UI runs.
     */
    @SuppressLint({"WrongConstant"})
    public int onStartCommand(Intent intent, int i, int i2) {
        // Below API 26 no foreground notification is posted.
        if (Build.VERSION.SDK_INT >= 26) {
            postNotification();
        }
        this.prefs = getSharedPreferences(ShareConstant.share_pref, 0);
        this.edts = this.prefs.edit();
        preferences = getSharedPreferences(PREFERENCE_NAME,Context.MODE_PRIVATE);
        editor = preferences.edit();
        hasCameraFlash = getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
        // The listener is registered before the windows are built so later setting changes reach
        // onSharedPreferenceChanged; onDestroy unregisters it.
        this.prefs.registerOnSharedPreferenceChangeListener(this);
        this.app_Toggle = this.prefs.getBoolean(ShareConstant.share_appToggle, ShareConstant.default_appToggle);
        this.app_iconSet = this.prefs.getInt(ShareConstant.share_appStyle, ShareConstant.default_appStyle);
        this.app_iconBackground = this.prefs.getInt(ShareConstant.share_appBackground, ShareConstant.default_appBackground);
        this.app_iconPosition = this.prefs.getInt(ShareConstant.share_appPosition, ShareConstant.default_appPosition);
        this.app_iconOrientation = this.prefs.getBoolean(ShareConstant.share_appOrientation, ShareConstant.default_appOrientation);
        this.app_width = this.prefs.getInt(ShareConstant.share_width, 0);
        this.app_height = this.prefs.getInt(ShareConstant.share_height, 0);
        this.move_alpha = this.prefs.getFloat(ShareConstant.share_alpha, ShareConstant.default_alpha);
        // An empty string means no saved shortcut list, which populateUI turns into four default
        // shortcuts.
        this.control_apps = this.prefs.getString(ShareConstant.share_controlName, "");
        this.app_music = this.prefs.getString(ShareConstant.share_musicPlayer, "");
        this.app_musicActivity = this.prefs.getString(ShareConstant.share_musicActivity, "");
        this.record_audio = this.prefs.getBoolean(ShareConstant.share_recorAudio, ShareConstant.default_recordAudio);
        this.ctx = getApplication();
        this.share_cons = new ShareConstant();
        this.windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // With the panel switched off nothing is built, and nothing is built until the toggle key
        // later turns it on.
        if (this.app_Toggle) {
            update_on_UI();
        }
        return super.onStartCommand(intent, i, i2);
    }

    /**
     * Unregistering the preference listener first keeps later setting writes from rebuilding
     * windows on a service that is being destroyed.
     */
    public void onDestroy() {
        this.prefs.unregisterOnSharedPreferenceChangeListener(this);
        if (this.app_Toggle) {
            sendBroadcast(new Intent("com.ioscontrolcenter.restart"));
        }
        // The handle window is detached while the overlay is open, and removeView throws for a
        // view that is not attached. The catch covers that case. While the toggle is on, the
        // overlay window and the airplane receiver of the last build are still there too.
        try {
            if (this.app_Toggle) {
                this.ctx.unregisterReceiver(this.receiver);
                this.windowManager.removeView(this.overlayView);
            }
            if (this.parent_layout != null) {
                this.windowManager.removeView(this.parent_layout);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Builds three fresh param objects on each call, so any x or y offset left by a handle drag is
     * discarded. The closing routines call it for that reason before re-adding the handle. The
     * overlay params are used for the panel window, the bottom params for a bottom handle and the
     * side params for a left or right handle.
     */
    public void initializeParams() {
        DisplayMetrics displayMatrix = getResources().getDisplayMetrics();
        // The window type value passed on API 26 and up differs from the one used below it.
        if (Build.VERSION.SDK_INT >= 26) {
            this.params_bottom = new WindowManager.LayoutParams(-1, -2, 2038, 8, -3);
            this.params_left_right = new WindowManager.LayoutParams(-2, -2, 2038, 8, -3);
            this.params_overlay = new WindowManager.LayoutParams(-1, -1, 2038, 8, -3);
        } else {
            this.params_bottom = new WindowManager.LayoutParams(-1, -2, 2002, 8, -3);
            this.params_left_right = new WindowManager.LayoutParams(-2, -2, 2002, 8, -3);
            this.params_overlay = new WindowManager.LayoutParams(-1, -1, 2002, 8, -3);
        }
        this.params_overlay.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        this.params_overlay.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
        this.params_bottom.gravity = 81;
        // Positions 0, 1 and 2 match the bottom, left and right handle images in update_on_UI. On
        // a 1080-pixel-wide screen the bottom case gives move_width 270 and move_height 40, and
        // the side cases give move_height 270 and move_width 40. Positions outside 0 to 2 set
        // neither a gravity nor these sizes.
        if (this.app_iconPosition == 0) {
            this.move_width = displayMatrix.widthPixels / 4;
            this.move_height = 40;
        } else if (this.app_iconPosition == 1) {
            this.params_left_right.gravity = 19;
            this.move_height = displayMatrix.widthPixels / 4;
            this.move_width = 40;
        } else if (this.app_iconPosition == 2) {
            this.params_left_right.gravity = 21;
            this.move_height = displayMatrix.widthPixels / 4;
            this.move_width = 40;
        }
    }

    /**
     * Creates both windows from scratch, with a new overlayView and a new parent_layout each time.
     * It must follow an update_off_UI when windows already exist, otherwise the earlier overlay
     * and handle stay attached beside the new ones.
     */
    @SuppressLint({"WrongConstant"})
    public void update_on_UI() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // The params have to exist first because both addView calls below use them.
        initializeParams();
        this.overlayView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.controlpanel, null);
        // parent_layout is the root of the handle window, and move_button is its only child.
        this.parent_layout = new RelativeLayout(this);
        RelativeLayout.LayoutParams bottomContainerParams = new RelativeLayout.LayoutParams(-1, -2);
        RelativeLayout.LayoutParams sideContainerParams = new RelativeLayout.LayoutParams(-2, -2);
        if (this.app_iconPosition == 0) {
            this.parent_layout.setLayoutParams(bottomContainerParams);
        } else {
            this.parent_layout.setLayoutParams(sideContainerParams);
        }
        this.move_button = new ImageView(this);
        // A bottom handle is half the screen width by 50 pixels, for example 540 by 50 on a
        // 1080-pixel screen. A side handle is 50 pixels wide and a third of the screen width tall,
        // 360 on the same screen.
        if (this.app_iconPosition == 0) {
            this.app_height = 50;
            RelativeLayout.LayoutParams bottomHandleParams = new RelativeLayout.LayoutParams(displayMetrics.widthPixels / 2, 50);
            bottomHandleParams.setMargins(0, 0, 0, 0);
            bottomHandleParams.addRule(14, -1);
            this.move_button.setLayoutParams(bottomHandleParams);
            this.move_button.setImageResource(R.drawable.bottom_initiater);
        } else if (this.app_iconPosition == 1 || this.app_iconPosition == 2) {
            RelativeLayout.LayoutParams sideHandleParams = new RelativeLayout.LayoutParams(50, displayMetrics.widthPixels / 3);
            sideHandleParams.setMargins(0, 0, 0, 0);
            sideHandleParams.addRule(15, -1);
            this.move_button.setLayoutParams(sideHandleParams);
            if (this.app_iconPosition == 1) {
                this.move_button.setImageResource(R.drawable.left_initiater);
            } else {
                this.move_button.setImageResource(R.drawable.right_initiater);
            }
        }
        // The image alpha of 150 out of 255 multiplies with the view alpha from settings, so a
        // stored alpha of 0.5 draws the handle at about 0.29 of full opacity.
        this.move_button.setImageAlpha(150);
        this.parent_layout.addView(this.move_button);
        // Background values 1 to 8 each tint the handle image with a fixed color; any other value
        // leaves it untinted. The filter is applied to the drawable, so the image has to be set
        // before this point.
        if (this.app_iconBackground == 1) {
            this.move_button.getDrawable().setColorFilter(Color.parseColor("#1abc9c"), PorterDuff.Mode.SRC_IN);
        } else if (this.app_iconBackground == 2) {
            this.move_button.getDrawable().setColorFilter(Color.parseColor("#2ecc71"), PorterDuff.Mode.SRC_IN);
        } else if (this.app_iconBackground == 3) {
            this.move_button.getDrawable().setColorFilter(Color.parseColor("#3498db"), PorterDuff.Mode.SRC_IN);
        } else if (this.app_iconBackground == 4) {
            this.move_button.getDrawable().setColorFilter(Color.parseColor("#9b59b6"), PorterDuff.Mode.SRC_IN);
        } else if (this.app_iconBackground == 5) {
            this.move_button.getDrawable().setColorFilter(Color.parseColor("#34495e"), PorterDuff.Mode.SRC_IN);
        } else if (this.app_iconBackground == 6) {
            this.move_button.getDrawable().setColorFilter(Color.parseColor("#f39c12"), PorterDuff.Mode.SRC_IN);
        } else if (this.app_iconBackground == 7) {
            this.move_button.getDrawable().setColorFilter(Color.parseColor("#e74c3c"), PorterDuff.Mode.SRC_IN);
        } else if (this.app_iconBackground == 8) {
            this.move_button.getDrawable().setColorFilter(Color.parseColor("#bdc3c7"), PorterDuff.Mode.SRC_IN);
        }
        this.move_button.setAlpha(this.move_alpha);
        this.params_overlay.screenOrientation = 1;
        // The overlay window stays attached while the panel is closed; opening and closing only
        // change its visibility and translation, and only update_off_UI and onDestroy remove it.
        this.windowManager.addView(this.overlayView, this.params_overlay);
        this.over_linear = (RelativeLayout) this.overlayView.findViewById(R.id.overlay_rlayout);
        // The handle window takes the bottom params for position 0 and the side params otherwise,
        // matching the sizing above.
        if (this.app_iconPosition == 0) {
            this.params_bottom.screenOrientation = 1;
            this.windowManager.addView(this.parent_layout, this.params_bottom);
        } else {
            this.params_left_right.screenOrientation = 1;
            this.windowManager.addView(this.parent_layout, this.params_left_right);
        }
        this.close_button = (ImageView) this.overlayView.findViewById(R.id.ov_close);
        this.close_button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Controller.this.closeontouch();
            }
        });

        // The overlay is hidden and parked one screen away in the slide direction: below the
        // bottom edge, left of the left edge or right of the right edge. A drag or open animation
        // therefore always starts with the panel off-screen.
        this.overlayView.setVisibility(View.GONE);
        if (this.app_iconPosition == 0) {
            this.overlayView.animate().y((float) displayMetrics.heightPixels);
        } else if (this.app_iconPosition == 1) {
            this.overlayView.animate().x((float) (-displayMetrics.widthPixels));
        } else if (this.app_iconPosition == 2) {
            this.overlayView.animate().x((float) displayMetrics.widthPixels);
        }
        // populateUI must follow the inflate, because it looks up every control inside
        // overlayView.
        populateUI();
        // The handle's touch listener runs the open gesture. It keeps the start point and a
        // viewmoving flag across one touch, and only the last move event decides whether the
        // release opens or closes the panel.
        this.parent_layout.setOnTouchListener(new View.OnTouchListener() {
            private float initialTouchX;
            private float initialTouchY;
            public boolean viewmoving = false;

            public boolean onTouch(View view, MotionEvent motionEvent) {
                int action = motionEvent.getAction();
                // Action 0 is handled by the code after this block, which shows the overlay and
                // records the start point. Action 2 drags, action 1 finishes the gesture, and any
                // other action is left unconsumed.
                if (action != 0) {
                    if (action != 1) {
                        if (action != 2) {
                            return false;
                        }
                        // Dragging up from y 1950 to 1450 on a 2000-pixel-tall screen gives a
                        // distance of 500. The handle window's y becomes 500 and the overlay's
                        // translation becomes 1500, so the panel edge follows the finger. Moving
                        // back past the start clears viewmoving instead.
                        if (Controller.this.app_iconPosition == 0) {
                            if (this.initialTouchY > motionEvent.getRawY()) {
                                Controller.this.params_bottom.y = ((int) this.initialTouchY) - ((int) motionEvent.getRawY());
                                float rawY = this.initialTouchY - motionEvent.getRawY();
                                Controller.this.windowManager.updateViewLayout(Controller.this.parent_layout, Controller.this.params_bottom);
                                ObjectAnimator follow = ObjectAnimator.ofFloat(Controller.this.overlayView, "translationY", displayMetrics.heightPixels - rawY);
                                // A zero-length animator sets the translation at once on each move
                                // event.
                                follow.setDuration(0L);
                                follow.start();
                                this.viewmoving = true;
                            } else {
                                this.viewmoving = false;
                            }
                        } else if (Controller.this.app_iconPosition == 1) {
                            // For the left edge, params.x works out to about the current x,
                            // because the two casts add the moved distance back onto the start.
                            // Starting at 10 and moving to 310 on a 1080-pixel screen gives x 310
                            // and an overlay translation of 10 + 310 - 40 - 1080 = -800.
                            if (this.initialTouchX < motionEvent.getRawX()) {
                                Controller.this.params_left_right.x = ((int) this.initialTouchX) + ((int) (motionEvent.getRawX() - this.initialTouchX));
                                float rawX2 = (this.initialTouchX + motionEvent.getRawX()) - 40.0f;
                                Controller.this.windowManager.updateViewLayout(Controller.this.parent_layout, Controller.this.params_left_right);
                                ObjectAnimator follow = ObjectAnimator.ofFloat(Controller.this.overlayView, "translationX", rawX2 - displayMetrics.widthPixels);
                                follow.setDuration(0L);
                                follow.start();
                                this.viewmoving = true;
                            } else {
                                this.viewmoving = false;
                            }
                        } else if (Controller.this.app_iconPosition == 2) {
                            // For the right edge, the distance moved left becomes params.x.
                            // Starting at 1070 and moving to 770 on a 1080-pixel screen gives x
                            // 300 and a translation of 1080 - 300 = 780.
                            if (this.initialTouchX > motionEvent.getRawX()) {
                                Controller.this.params_left_right.x = ((int) this.initialTouchX) - ((int) motionEvent.getRawX());
                                float rawX3 = this.initialTouchX - motionEvent.getRawX();
                                Controller.this.windowManager.updateViewLayout(Controller.this.parent_layout, Controller.this.params_left_right);
                                ObjectAnimator follow = ObjectAnimator.ofFloat(Controller.this.overlayView, "translationX", displayMetrics.widthPixels - rawX3);
                                follow.setDuration(0L);
                                follow.start();
                                this.viewmoving = true;
                            } else {
                                this.viewmoving = false;
                            }
                        }
                        return true;
                    } else if (this.viewmoving) {
                        ((WindowManager) Controller.this.ctx.getSystemService(Context.WINDOW_SERVICE)).removeView(Controller.this.parent_layout);
                        // A release after an inward drag removes the handle window while the panel
                        // is open. It then animates the overlay to translation 0, in 600 ms from
                        // the bottom or 400 ms from a side, and openedListener grabs focus when
                        // the animation ends. The listener is added right after start, which still
                        // precedes the end callback.
                        if (Controller.this.app_iconPosition == 0) {
                            Controller.this.animation_bottom = ObjectAnimator.ofFloat(Controller.this.overlayView, "translationY", 0.0f);
                            Controller.this.animation_bottom.setDuration(600);
                            Controller.this.animation_bottom.setInterpolator(new DecelerateInterpolator());
                            Controller.this.animation_bottom.start();
                            Controller.this.animation_bottom.addListener(Controller.this.openedListener);
                            Controller.this.view_opened = true;
                        } else if (Controller.this.app_iconPosition == 1 || Controller.this.app_iconPosition == 2) {
                            Controller.this.animation_leftright = ObjectAnimator.ofFloat(Controller.this.overlayView, "translationX", 0.0f);
                            Controller.this.animation_leftright.setDuration(400);
                            Controller.this.animation_leftright.setInterpolator(new DecelerateInterpolator());
                            Controller.this.animation_leftright.start();
                            Controller.this.animation_leftright.addListener(Controller.this.openedListener);
                            Controller.this.view_opened = true;
                        }
                    } else {
                        // A release without inward movement, a plain tap included, slides the
                        // panel back out. It passes false because the handle window was never
                        // removed.
                        Controller.this.closetheView(false);
                    }
                    return true;
                }
                // The press shows the overlay while it is still parked off-screen, so nothing
                // appears until the drag moves it.
                Controller.this.overlayView.setVisibility(View.VISIBLE);
                this.initialTouchX = motionEvent.getRawX();
                this.initialTouchY = motionEvent.getRawY();
                return true;
            }
        });
    }

    /**
     * Slides the overlay out toward the handle's edge in 400 ms, then hides it and rebuilds the
     * window params. readdHandle requests re-adding the handle window that an open removed.
     */
    @SuppressLint({"WrongConstant"})
    public void closetheView(final boolean readdHandle) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        if (this.app_iconPosition == 0) {
            // The three branches differ only in the axis and the off-screen target, which are the
            // same parking positions update_on_UI uses.
            ObjectAnimator slideOut = ObjectAnimator.ofFloat(this.overlayView, "translationY", displayMetrics.heightPixels);
            slideOut.setDuration(400);
            slideOut.start();
            slideOut.addListener(new Animator.AnimatorListener() {
                public void onAnimationCancel(Animator animator) {
                }

                public void onAnimationRepeat(Animator animator) {
                }

                public void onAnimationStart(Animator animator) {
                }

                @SuppressLint({"WrongConstant"})
                public void onAnimationEnd(Animator animator) {
                    // When the slide ends, the overlay is hidden and the params are rebuilt so the
                    // handle returns to its edge without drag offsets. addView throws if the
                    // handle is still attached, and the catch absorbs that.
                    Controller.this.overlayView.setVisibility(View.GONE);
                    Controller.this.initializeParams();
                    if (readdHandle) {
                        try {
                            if (Controller.this.app_iconPosition == 0) {
                                Controller.this.windowManager.addView(Controller.this.parent_layout, Controller.this.params_bottom);
                            } else {
                                Controller.this.windowManager.addView(Controller.this.parent_layout, Controller.this.params_left_right);
                            }
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                    }
                    // The flags are cleared only when the slide finishes, so view_opened stays
                    // true during the 400 ms.
                    Controller.this.view_opened = false;
                    Controller.this.anim_running = false;
                    // Removing the key listener stops a key press on the hidden overlay from
                    // starting another close.
                    Controller.this.overlayView.setOnKeyListener(null);
                }
            });
        } else if (this.app_iconPosition == 1) {
            ObjectAnimator slideOut = ObjectAnimator.ofFloat(this.overlayView, "translationX", -displayMetrics.widthPixels);
            slideOut.setDuration(400);
            slideOut.start();
            slideOut.addListener(new Animator.AnimatorListener() {
                public void onAnimationCancel(Animator animator) {
                }

                public void onAnimationRepeat(Animator animator) {
                }

                public void onAnimationStart(Animator animator) {
                }

                public void onAnimationEnd(Animator animator) {
                    Controller.this.overlayView.setVisibility(View.GONE);
                    Controller.this.initializeParams();
                    if (readdHandle) {
                        try {
                            if (Controller.this.app_iconPosition == 0) {
                                Controller.this.windowManager.addView(Controller.this.parent_layout, Controller.this.params_bottom);
                            } else {
                                Controller.this.windowManager.addView(Controller.this.parent_layout, Controller.this.params_left_right);
                            }
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                    }
                    Controller.this.overlayView.setOnKeyListener(null);
                    Controller.this.view_opened = false;
                    Controller.this.anim_running = false;
                }
            });
        } else if (this.app_iconPosition == 2) {
            ObjectAnimator slideOut = ObjectAnimator.ofFloat(this.overlayView, "translationX", displayMetrics.widthPixels);
            slideOut.setDuration(400);
            slideOut.start();
            slideOut.addListener(new Animator.AnimatorListener() {
                public void onAnimationCancel(Animator animator) {
                }

                public void onAnimationRepeat(Animator animator) {
                }

                public void onAnimationStart(Animator animator) {
                }

                public void onAnimationEnd(Animator animator) {
                    Controller.this.overlayView.setVisibility(View.GONE);
                    Controller.this.initializeParams();
                    try {
                        if (Controller.this.app_iconPosition == 0) {
                            Controller.this.windowManager.addView(Controller.this.parent_layout, Controller.this.params_bottom);
                        } else {
                            Controller.this.windowManager.addView(Controller.this.parent_layout, Controller.this.params_left_right);
                        }
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                    Controller.this.overlayView.setOnKeyListener(null);
                    Controller.this.view_opened = false;
                    Controller.this.anim_running = false;
                }
            });
        }
    }

    /**
     * Shows a short message on the panel. The fade-in runs, the text stays for 1000 ms, then the
     * fade-out runs and the view is hidden. new Handler() binds to the calling thread's looper, so
     * this has to be called on the main thread, as the click handlers do.
     */
    @SuppressLint({"WrongConstant"})
    public void statusUpdater(String str) {
        // status_update is looked up in populateUI, so a build has to have run before any message
        // is shown.
        this.status_update.setVisibility(View.VISIBLE);
        this.status_update.setText(str);
        final Animation inAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.text_inanim);
        final Animation outAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.text_ouanim);
        inAnimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        outAnimation.setAnimationListener(new Animation.AnimationListener() {
                            public void onAnimationStart(Animation animation) {
                            }

                            public void onAnimationRepeat(Animation animation) {
                            }

                            @SuppressLint({"WrongConstant"})
                            public void onAnimationEnd(Animation animation) {
                                Controller.this.status_update.setVisibility(View.GONE);
                                Controller.this.status_update.setVisibility(View.INVISIBLE);
                            }
                        });
                        Controller.this.status_update.startAnimation(outAnimation);
                    }
                }, 1000);
            }
        });
        this.status_update.startAnimation(inAnimation);
    }

    /**
     * Looks up and wires every panel control inside the freshly inflated overlayView. It runs once
     * per build from update_on_UI, so its listeners and receiver belong to that build. Shortcut
     * names pass through two filters before up to four of them fill the slots.
     */
    @SuppressLint({"WrongConstant"})
    public void populateUI() {
        ArrayList<String> controlNames = new ArrayList<>();
        ImageView controlSlot1 = (ImageView) this.overlayView.findViewById(R.id.im_control_1);
        ImageView controlSlot2 = (ImageView) this.overlayView.findViewById(R.id.im_control_2);
        ImageView controlSlot3 = (ImageView) this.overlayView.findViewById(R.id.im_control_3);
        ImageView controlSlot4 = (ImageView) this.overlayView.findViewById(R.id.im_control_4);
        LinearLayout controlRow = (LinearLayout) this.overlayView.findViewById(R.id.lay_ctr1_4);
        this.ly_rclose = (LinearLayout) this.overlayView.findViewById(R.id.lay_close);
        this.status_update = (CustomTextView) this.overlayView.findViewById(R.id.status_updater);
        this.im_orientation_icon = (ImageView) this.overlayView.findViewById(R.id.im_oretatlockicon);
        this.im_orientation_icon.setOnClickListener(this);
        // The orientation icon reflects the rotation setting as it is when the panel is built;
        // onClick updates it after each toggle.
        if (this.share_cons.getRotationScreenFromSettingsIsEnabled(this.ctx)) {
            this.im_orientation_icon.setImageResource(R.drawable.aa_orientationunlock);
        } else {
            this.im_orientation_icon.setImageResource(R.drawable.aa_orientationlock);
        }
        this.bt_nightmode = (ImageView) this.overlayView.findViewById(R.id.bt_nightmode);
        this.boxedVertical = (BoxedVertical) this.overlayView.findViewById(R.id.bt_screnbrightness);
        this.boxedVertical2 = (BoxedVertical) this.overlayView.findViewById(R.id.bt_volume);
        this.audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // The volume slider drives audio stream 3 directly, taking its range from that stream's
        // maximum and its start from the current level. Each change is written at once with flags
        // 0.
        this.boxedVertical2.setMax(this.audioManager.getStreamMaxVolume(3));
        this.boxedVertical2.setValue(this.audioManager.getStreamVolume(3));
        this.boxedVertical2.setOnBoxedPointsChangeListener(new BoxedVertical.OnValuesChangeListener() {
            public void onPointsChanged(BoxedVertical boxedPoints, int i) {
                Controller.this.audioManager.setStreamVolume(3, i, 0);
            }

            public void onStartTrackingTouch(BoxedVertical boxedPoints) {
            }

            public void onStopTrackingTouch(BoxedVertical boxedPoints) {
            }
        });
        // getScrenBrightnes has to run before setValue because it fills bright_level. The slider's
        // maximum is 255.
        getScrenBrightnes();
        this.boxedVertical.setMax(255);
        this.boxedVertical.setValue(this.bright_level);
        this.boxedVertical.setOnBoxedPointsChangeListener(new BoxedVertical.OnValuesChangeListener() {
            public void onPointsChanged(BoxedVertical boxedPoints, int i) {
                // Each slider step stores the level and passes it to ShareConstant, which applies
                // it.
                Controller.this.bright_level = i;
                Controller.this.share_cons.setScrenBrightnes(Controller.this.bright_level, Controller.this.ctx);
            }

            public void onStartTrackingTouch(BoxedVertical boxedPoints) {
            }

            public void onStopTrackingTouch(BoxedVertical boxedPoints) {
            }
        });
        this.btn_panelsetting = (LinearLayout) this.overlayView.findViewById(R.id.btn_panelsetting);
        this.btn_panelsetting.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Closes the panel with the handle re-added before MainActivity is started.
                Controller.this.closetheView(true);
                Intent intent = new Intent(Controller.this.getApplicationContext(), MainActivity.class);
                intent.setFlags(268435456);
                Controller.this.startActivity(intent);
            }
        });
        this.im_aeroplane = (ImageView) this.overlayView.findViewById(R.id.im_aeroplane);
        this.im_cellulardata = (ImageView) this.overlayView.findViewById(R.id.im_cellulardata);
        // Registered through ctx on each build; update_off_UI and onDestroy unregister it. The
        // icon changes only when a broadcast arrives, not at build time.
        this.ctx.registerReceiver(this.receiver, new IntentFilter("android.intent.action.AIRPLANE_MODE"));
        ImageView wifiIcon = (ImageView) this.overlayView.findViewById(R.id.im_wifi);
        // Called with false at build time; onClick calls the same method with true and reads the
        // state it returns. setBluetoothState is used the same way below.
        this.share_cons.setWifiState(wifiIcon, false, this.ctx);
        ImageView bluetoothIcon = (ImageView) this.overlayView.findViewById(R.id.im_bluetooth);
        LinearLayout systemSetting = (LinearLayout) this.overlayView.findViewById(R.id.im_systemsetting);
        this.btn_flashlight = (RelativeLayout) this.overlayView.findViewById(R.id.btn_flashlight);
        this.btn_clock = (RelativeLayout) this.overlayView.findViewById(R.id.btn_clock);
        this.btn_calculator = (RelativeLayout) this.overlayView.findViewById(R.id.btn_calculator);
        this.btn_camera = (RelativeLayout) this.overlayView.findViewById(R.id.btn_camera);
        this.txt_light = (CustomTextView) this.overlayView.findViewById(R.id.txt_light);
        this.img_light = (ImageView) this.overlayView.findViewById(R.id.img_light);
        this.share_cons.setBluetoothState(bluetoothIcon, false, this.ctx);
        // All four slots start hidden; only slots that get a resolved shortcut are shown again.
        controlSlot1.setVisibility(View.GONE);
        controlSlot2.setVisibility(View.GONE);
        controlSlot3.setVisibility(View.GONE);
        controlSlot4.setVisibility(View.GONE);
        controlRow.setVisibility(View.VISIBLE);
        // With no saved list, the four defaults are used. They still pass through
        // ShareConstant.addtoselected below, so each appears only if it resolves to a title that
        // is not a marker.
        if (this.control_apps.equals("")) {
            controlNames.add("Flashlight");
            controlNames.add("Calculator");
            controlNames.add("Clock");
            controlNames.add("Camera");
        } else {
            // The saved value is a JSON array of strings. An entry survives only if the first
            // entry is not the No marker and its resolved title is neither the No nor the Removed
            // marker. A list whose first entry is the No marker therefore yields no shortcuts, and
            // ["A", "B"] where B resolves to Removed keeps only A.
            List<String> savedNames = new Gson().fromJson(this.control_apps, new TypeToken<List<String>>() {
            }.getType());
            for (int i = 0; i < savedNames.size(); i++) {
                if (!savedNames.get(0).equals(ShareConstant.defaul_controlNames_No)) {
                    SelectorObject s = new ShareConstant().addtoselected(this.ctx, savedNames.get(i));
                    if (!(s.get_title().equalsIgnoreCase(ShareConstant.defaul_controlNames_No) || s.get_title().equalsIgnoreCase(ShareConstant.defaul_controlNames_Removed))) {
                        controlNames.add(savedNames.get(i));
                    }
                }
            }
        }
        // The surviving names are resolved again into SelectorObjects with the same marker filter,
        // and their order becomes the slot order.
        this.sb_controls = new ArrayList<>();
        for (int i = 0; i < controlNames.size(); i++) {
            SelectorObject s = new ShareConstant().addtoselected(this.ctx, controlNames.get(i));

            if (!(s.get_title().equalsIgnoreCase(ShareConstant.defaul_controlNames_Removed) || s.get_title().equalsIgnoreCase(ShareConstant.defaul_controlNames_No))) {
                this.sb_controls.add(s);
            }
        }
        // Each slot is shown only if its index exists, so with three shortcuts slot 4 stays
        // hidden. The tag carries the entry's saver value.
        if (this.sb_controls.size() > 0) {
            controlSlot1.setVisibility(View.VISIBLE);
            this.share_cons.setimage(controlSlot1, this.sb_controls.get(0), this.ctx);
            controlSlot1.setTag(this.sb_controls.get(0).get_saver());
        }
        if (this.sb_controls.size() > 1) {
            controlSlot2.setVisibility(View.VISIBLE);
            this.share_cons.setimage(controlSlot2, this.sb_controls.get(1), this.ctx);
            controlSlot2.setTag(this.sb_controls.get(1).get_saver());
        }
        if (this.sb_controls.size() > 2) {
            controlSlot3.setVisibility(View.VISIBLE);
            this.share_cons.setimage(controlSlot3, this.sb_controls.get(2), this.ctx);
            controlSlot3.setTag(this.sb_controls.get(2).get_saver());
        }
        if (this.sb_controls.size() > 3) {
            controlSlot4.setVisibility(View.VISIBLE);
            this.share_cons.setimage(controlSlot4, this.sb_controls.get(3), this.ctx);
            controlSlot4.setTag(this.sb_controls.get(3).get_saver());
        }
        // Listeners go on all four slots, hidden or not; onClick checks the size of sb_controls
        // before using an index.
        controlSlot1.setOnClickListener(this);
        controlSlot2.setOnClickListener(this);
        controlSlot3.setOnClickListener(this);
        controlSlot4.setOnClickListener(this);
        this.bt_nightmode.setOnClickListener(this);
        this.im_aeroplane.setOnClickListener(this);
        this.im_cellulardata.setOnClickListener(this);
        wifiIcon.setOnClickListener(this);
        bluetoothIcon.setOnClickListener(this);
        systemSetting.setOnClickListener(this);
        btn_flashlight.setOnClickListener(this);
        btn_clock.setOnClickListener(this);
        btn_calculator.setOnClickListener(this);
        btn_camera.setOnClickListener(this);



    }

    /**
     * Slides the panel out toward its edge in 400 ms for the back key and the close button, always
     * trying to re-add the handle at the end. Unlike closetheView, it clears view_opened at once
     * and ignores calls while an earlier close is still running.
     */
    @SuppressLint({"WrongConstant"})
    public void closeontouch() {
        final DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        if (!this.anim_running) {
            this.view_opened = false;
            this.anim_running = true;
            if (this.app_iconPosition == 0) {
                ObjectAnimator slideOut = ObjectAnimator.ofFloat(this.overlayView, "translationY", displayMetrics.heightPixels);
                slideOut.setDuration(400);
                slideOut.start();
                slideOut.addListener(new Animator.AnimatorListener() {
                    public void onAnimationStart(Animator animator) {
                    }

                    public void onAnimationCancel(Animator animator) {
                    }

                    public void onAnimationRepeat(Animator animator) {
                    }

                    // addView throws if the handle is still attached, for example after the
                    // showWindow key made the overlay visible without removing the handle; the
                    // catch absorbs that.
                    public void onAnimationEnd(Animator animator) {
                        Controller.this.overlayView.setVisibility(View.GONE);
                        Controller.this.initializeParams();
                        try {
                            if (Controller.this.app_iconPosition == 0) {
                                Controller.this.windowManager.addView(Controller.this.parent_layout, Controller.this.params_bottom);
                            } else {
                                Controller.this.windowManager.addView(Controller.this.parent_layout, Controller.this.params_left_right);
                            }
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                        Controller.this.overlayView.setOnKeyListener(null);
                        Controller.this.anim_running = false;
                    }
                });
            } else if (this.app_iconPosition == 1) {
                // Same steps for the left edge, sliding out to minus one screen width.
                ObjectAnimator slideOut = ObjectAnimator.ofFloat(this.overlayView, "translationX", -displayMetrics.widthPixels);
                slideOut.setDuration(400);
                slideOut.start();
                slideOut.addListener(new Animator.AnimatorListener() {
                    public void onAnimationStart(Animator animator) {
                    }

                    public void onAnimationCancel(Animator animator) {
                    }

                    public void onAnimationRepeat(Animator animator) {
                    }

                    @SuppressLint({"WrongConstant"})
                    public void onAnimationEnd(Animator animator) {
                        Controller.this.overlayView.setVisibility(View.GONE);
                        Controller.this.initializeParams();
                        try {
                            if (Controller.this.app_iconPosition == 0) {
                                Controller.this.windowManager.addView(Controller.this.parent_layout, Controller.this.params_bottom);
                            } else {
                                Controller.this.windowManager.addView(Controller.this.parent_layout, Controller.this.params_left_right);
                            }
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                        Controller.this.overlayView.setOnKeyListener(null);
                        Controller.this.anim_running = false;
                    }
                });
            } else if (this.app_iconPosition == 2) {
                // Same steps for the right edge, sliding out to plus one screen width.
                ObjectAnimator slideOut = ObjectAnimator.ofFloat(this.overlayView, "translationX", displayMetrics.widthPixels);
                slideOut.setDuration(400);
                slideOut.start();
                slideOut.addListener(new Animator.AnimatorListener() {
                    public void onAnimationStart(Animator animator) {
                    }

                    public void onAnimationCancel(Animator animator) {
                    }

                    public void onAnimationRepeat(Animator animator) {
                    }

                    public void onAnimationEnd(Animator animator) {
                        Controller.this.overlayView.setVisibility(View.GONE);
                        Controller.this.initializeParams();
                        try {
                            if (Controller.this.app_iconPosition == 0) {
                                Controller.this.windowManager.addView(Controller.this.parent_layout, Controller.this.params_bottom);
                            } else {
                                Controller.this.windowManager.addView(Controller.this.parent_layout, Controller.this.params_left_right);
                            }
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                        Controller.this.overlayView.setOnKeyListener(null);
                        Controller.this.anim_running = false;
                    }
                });
            }
        }
    }


    /**
     * Tears down one build: the receiver and both windows. removeViewImmediate removes the views
     * synchronously, so update_on_UI can add new windows right after it returns.
     */
    public void update_off_UI() {
        // populateUI registered it on the build that made these windows.
        this.ctx.unregisterReceiver(this.receiver);
        this.windowManager.removeViewImmediate(this.overlayView);
        this.windowManager.removeViewImmediate(this.parent_layout);
    }

    /**
     * Opens the panel without a drag, for the one-shot open-window key. It animates the overlay to
     * translation 0, in 800 ms from the bottom or 600 ms from a side, marks it open and attaches
     * no end listener.
     */
    public void opentheWindow() {
        if (this.app_iconPosition == 0) {
            this.animation_bottom = ObjectAnimator.ofFloat(this.overlayView, "translationY", 0.0f);
            this.animation_bottom.setDuration(800);
            this.animation_bottom.setInterpolator(new DecelerateInterpolator());
            this.animation_bottom.start();
            this.view_opened = true;
        } else if (this.app_iconPosition == 1 || this.app_iconPosition == 2) {
            this.animation_leftright = ObjectAnimator.ofFloat(this.overlayView, "translationX", 0.0f);
            this.animation_leftright.setDuration(600);
            this.animation_leftright.setInterpolator(new DecelerateInterpolator());
            this.animation_leftright.start();
            this.view_opened = true;
        }
    }

    /**
     * Routes one changed key. Keys that shape the windows rebuild them with update_off_UI then
     * update_on_UI, and only while the panel is on, because off means no windows exist to remove.
     * The toggle key itself builds or tears down.
     */
    @SuppressLint({"WrongConstant"})
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
        if (str.equals(ShareConstant.share_appToggle)) {
            this.app_Toggle = sharedPreferences.getBoolean(ShareConstant.share_appToggle, ShareConstant.default_appToggle);
            if (this.app_Toggle) {
                update_on_UI();
            } else {
                update_off_UI();
            }
        } else if (str.equals(ShareConstant.share_appStyle)) {
            if (this.app_Toggle) {
                this.app_iconSet = sharedPreferences.getInt(ShareConstant.share_appStyle, ShareConstant.default_appStyle);
                update_off_UI();
                update_on_UI();
            }
        } else if (str.equals(ShareConstant.share_appBackground)) {
            this.app_iconBackground = sharedPreferences.getInt(ShareConstant.share_appBackground, ShareConstant.default_appBackground);
            if (this.app_Toggle) {
                update_off_UI();
                update_on_UI();
            }
        } else if (str.equals(ShareConstant.share_appPosition)) {
            this.app_iconPosition = sharedPreferences.getInt(ShareConstant.share_appPosition, ShareConstant.default_appPosition);
            if (this.app_Toggle) {
                update_off_UI();
                update_on_UI();
            }
        } else if (str.equals(ShareConstant.share_appOrientation)) {
            this.app_iconOrientation = sharedPreferences.getBoolean(ShareConstant.share_appOrientation, ShareConstant.default_appOrientation);
            if (this.app_Toggle) {
                update_off_UI();
                update_on_UI();
            }
        } else if (str.equals(ShareConstant.share_controlName)) {
            this.control_apps = sharedPreferences.getString(ShareConstant.share_controlName, "");
            if (this.app_Toggle) {
                update_off_UI();
                update_on_UI();
            }
        } else if (str.equals(ShareConstant.share_openWindow)) {
            if (sharedPreferences.getBoolean(ShareConstant.share_openWindow, false)) {
                opentheWindow();
                this.edts.putBoolean(ShareConstant.share_openWindow, false);
                this.edts.commit();
            }
        } else if (str.equals(ShareConstant.share_musicPlayer) || str.equalsIgnoreCase(ShareConstant.share_musicActivity)) {
            this.app_music = sharedPreferences.getString(ShareConstant.share_musicPlayer, "");
            this.app_musicActivity = sharedPreferences.getString(ShareConstant.share_musicActivity, "");
        } else if (str.equalsIgnoreCase(ShareConstant.share_stopRecording)) {
            SelectorObject selectorObject = new SelectorObject();
            selectorObject.set_boolean_drawable(true);
            selectorObject.set_saver("Record Setup");
            appClick_Controls(selectorObject);
        } else if (str.equalsIgnoreCase(ShareConstant.share_screentimeout)) {
            Settings.System.putInt(this.ctx.getContentResolver(), "screen_off_timeout", sharedPreferences.getInt(str, 30) * 1000);
        } else if (str.equalsIgnoreCase(ShareConstant.share_alpha)) {
            this.move_alpha = sharedPreferences.getFloat(ShareConstant.share_alpha, ShareConstant.default_alpha);
            if (this.app_Toggle) {
                update_off_UI();
                update_on_UI();
            }
        } else if (str.equalsIgnoreCase(ShareConstant.share_showWindow)) {
            if (sharedPreferences.getBoolean(ShareConstant.share_showWindow, ShareConstant.default_showWindow)) {
                this.overlayView.setVisibility(View.VISIBLE);
                this.edts.putBoolean(ShareConstant.share_showWindow, false);
                this.edts.commit();
            }
        } else if (str.equalsIgnoreCase(ShareConstant.share_recorAudio)) {
            this.record_audio = sharedPreferences.getBoolean(ShareConstant.share_recorAudio, ShareConstant.default_recordAudio);
        }
    }

    /**
     * The service is only started, never bound, so binding returns null.
     */
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Reads the system brightness into bright_level for the brightness slider. When the mode
     * setting reads 1, it writes 0 to that setting before reading the level, so building the panel
     * changes it. 19202 is only the fallback when the mode is absent, and a missing brightness
     * reads as 50.
     */
    public void getScrenBrightnes() {
        int i;
        if (Settings.System.getInt(this.ctx.getContentResolver(), "screen_brightness_mode", 19202) == 1) {
            Settings.System.putInt(this.ctx.getContentResolver(), "screen_brightness_mode", 0);
            i = Settings.System.getInt(this.ctx.getContentResolver(), "screen_brightness", 50);
            Settings.System.putInt(this.ctx.getContentResolver(), "screen_brightness_mode", 0);
        } else {
            i = Settings.System.getInt(this.ctx.getContentResolver(), "screen_brightness", 50);
        }
        this.bright_level = i;
    }

    /**
     * Closes the overlay, re-adding the handle, then launches the package named by the entry's
     * saver value in a new task. A saver that is no installed package, such as Record Setup, has
     * no launch intent and launches nothing.
     */
    @SuppressLint({"WrongConstant"})
    public void appClick_Controls(SelectorObject selectorObject) {
        Intent launch = this.ctx.getPackageManager().getLaunchIntentForPackage(selectorObject.get_saver());
        if (!selectorObject.get_boolean_drawable()) {
            closetheView(true);
            if (launch != null) {
                // The new-task flag is needed because the start goes through an application
                // context, not an activity.
                this.ctx.startActivity(launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        } else {
            closetheView(true);
            if (launch != null) {
                this.ctx.startActivity(launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }
    }

    /**
     * Dispatches by view id to the controls populateUI registered. Controls that go to another
     * screen first close the panel with the handle re-added, while in-place toggles leave it open
     * and report through statusUpdater.
     */
    @SuppressLint({"WrongConstant", "NewApi"})
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.bt_nightmode:
                try {
                    // From API 23, without notification-policy access, the panel closes and the
                    // access settings open; otherwise the mute toggle runs. Any exception, such as
                    // a missing settings screen, shows a toast.
                    if (Build.VERSION.SDK_INT >= 23 && !((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).isNotificationPolicyAccessGranted()) {
                        closetheView(true);
                        Intent intent = new Intent("android.settings.NOTIFICATION_POLICY_ACCESS_SETTINGS");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else {
                        checkAndSetDontDistrubMode();
                    }
                    return;
                } catch (Exception unused) {
                    Toast.makeText(this.ctx, "Not Support in Your Device", Toast.LENGTH_SHORT).show();
                    return;
                }
            case R.id.im_aeroplane:
                try {
                    // The status message starts on the overlay while the overlay slides out.
                    closetheView(true);
                    Intent intent2 = new Intent("android.settings.AIRPLANE_MODE_SETTINGS");
                    intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    statusUpdater("Enable/disable Airplane Mode.");
                    startActivity(intent2);
                    return;
                } catch (ActivityNotFoundException e) {
                    Log.e("exception", "" + e);
                    statusUpdater("Unable to Enable/disable Airplane Mode.");
                    return;
                }
            case R.id.im_bluetooth:
                int bluetoothState = this.share_cons.setBluetoothState((ImageView) view
, true, this.ctx);
                // A return of 0 reports disabled, 1 reports enabled and any other value reports
                // unsupported.
                if (bluetoothState == 0) {
                    statusUpdater("Bluetooth is Disabled.");
                    return;
                } else if (bluetoothState == 1) {
                    statusUpdater("Bluetooth is Enabled.");
                    return;
                } else {
                    statusUpdater("Bluetooth is Not Supported in Your Device.");
                    return;
                }
            case R.id.im_cellulardata:
                closetheView(true);
                Intent roamingIntent = new Intent("android.settings.DATA_ROAMING_SETTINGS");
                roamingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(roamingIntent);
                return;
            // The size check covers a click on a slot with no entry. A drawable-type entry whose
            // saver is Record Setup also stores the clicked view in im_record before the shared
            // launch handling runs.
            case R.id.im_control_1:
                if (this.sb_controls.size() > 0) {
                    if (this.sb_controls.get(0).get_boolean_drawable() && this.sb_controls.get(0).get_saver().equalsIgnoreCase("Record Setup")) {
                        this.im_record = (ImageView) view
;
                    }
                    appClick_Controls(this.sb_controls.get(0));
                    return;
                }
                return;
            case R.id.im_control_2:
                if (this.sb_controls.size() > 1) {
                    if (this.sb_controls.get(1).get_boolean_drawable() && this.sb_controls.get(1).get_saver().equalsIgnoreCase("Record Setup")) {
                        this.im_record = (ImageView) view
;
                    }
                    appClick_Controls(this.sb_controls.get(1));
                    return;
                }
                return;
            case R.id.im_control_3:
                if (this.sb_controls.size() > 2) {
                    if (this.sb_controls.get(2).get_boolean_drawable() && this.sb_controls.get(2).get_saver().equalsIgnoreCase("Record Setup")) {
                        this.im_record = (ImageView) view
;
                    }
                    appClick_Controls(this.sb_controls.get(2));
                    return;
                }
                return;
            case R.id.im_control_4:
                if (this.sb_controls.size() > 3) {
                    if (this.sb_controls.get(3).get_boolean_drawable() && this.sb_controls.get(3).get_saver().equalsIgnoreCase("Record Setup")) {
                        this.im_record = (ImageView) view
;
                    }
                    appClick_Controls(this.sb_controls.get(3));
                    return;
                }
                return;
            case R.id.im_oretatlockicon:
                // Flips the rotation setting based on its current value, read fresh instead of
                // taken from the icon, and then sets the icon to match.
                if (this.share_cons.getRotationScreenFromSettingsIsEnabled(this.ctx)) {
                    statusUpdater("Screen Rotation is Locked.");
                    this.share_cons.setRotationScreenFromSettings(false, this.ctx);
                    this.im_orientation_icon.setImageResource(R.drawable.aa_orientationlock);
                    return;
                }
                statusUpdater("Screen Rotation is Unlocked.");
                this.share_cons.setRotationScreenFromSettings(true, this.ctx);
                this.im_orientation_icon.setImageResource(R.drawable.aa_orientationunlock);
                return;
            case R.id.im_systemsetting:
                closetheView(true);
                Intent intent3 = new Intent("android.settings.SETTINGS");
                intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent3);
                return;
            case R.id.im_wifi:
                // A return of 1 reports enabled; any other value reports disabled.
                if (this.share_cons.setWifiState((ImageView) view
, true, this.ctx) == 1) {
                    statusUpdater("Wi-Fi is Enabled.");
                    return;
                } else {
                    statusUpdater("Wi-Fi is Disabled.");
                    return;
                }
            default:
                // A second switch handles the four large buttons; ids matched by neither switch
                // are ignored.
                switch (id) {
                    case R.id.btn_calculator:
                        closetheView(true);
                        // Starts whichever app handles the calculator category. If none is
                        // installed, the start throws ActivityNotFoundException and a toast
                        // appears after the panel has already closed.
                        try {
                            Intent intent4 = new Intent();
                            intent4.setAction("android.intent.action.MAIN");
                            intent4.addCategory("android.intent.category.APP_CALCULATOR");
                            intent4.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent4);
                            return;
                        } catch (ActivityNotFoundException unused2) {
                            Toast.makeText(this.ctx, "Not Support in This Device", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    case R.id.btn_camera:
                        closetheView(true);
                        Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                        cameraIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(cameraIntent);
                        return;
                    case R.id.btn_clock:
                        closetheView(true);
                        Intent intent5 = new Intent("android.intent.action.SET_ALARM");
                        intent5.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent5);
                        return;
                    case R.id.btn_flashlight:
                        try {
                            // A label containing ON means the torch was last switched on, so this
                            // click switches it off, and otherwise on. A device that reports no
                            // camera flash gets only a toast.
                            if (hasCameraFlash) {
                                if (txt_light.getText().toString().contains("ON")) {
                                    txt_light.setText("FLASHLIGHT OFF");
                                    try {
                                        flashLightOff();
                                    } catch (Exception e) {
                                        Toast.makeText(this.ctx, "Not Support in This Device", Toast.LENGTH_SHORT).show();
                                    }
                                    img_light.setImageResource(R.drawable.img_flashlight_off);
                                } else {
                                    txt_light.setText("FLASHLIGHT ON");
                                    try {
                                        flashLightOn();

                                    } catch (Exception e) {
                                        Toast.makeText(this.ctx, "Not Support in This Device", Toast.LENGTH_SHORT).show();
                                    }
                                    img_light.setImageResource(R.drawable.img_flashlight_on);
                                }
                            } else {
                                Toast.makeText(ctx, "Flash Light Not Found", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e2) {
                            Toast.makeText(this.ctx, "Not Support in This Device", Toast.LENGTH_SHORT).show();
                        }
                        return;
                    default:
                        return;
                }
        }
    }

    /**
     * Toggles a silent mode, using the stored mute flag rather than the current ringer mode as the
     * state. When the flag is set, it clears the flag, restores the normal ringer and shows the
     * unselected icon. Otherwise it silences the ringer, directly below API 23 or through the
     * policy-access check from 23, then sets the flag and shows the selected icon. onClick reaches
     * this method on API 23 and up only once policy access has been granted.
     */
    public void checkAndSetDontDistrubMode() {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (isSystemSoundMute()) {
            setSystemSound(false);
            audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
            bt_nightmode.setImageResource(R.drawable.ic_distrub_unselect);
        } else {
            try {
                if (Build.VERSION.SDK_INT < 23) {
                    audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                } else if (Build.VERSION.SDK_INT >= 23) {
                    requestForDoNotDisturbPermissionOrSetDoNotDisturbForApi23AndUp();
                }
            } catch (SecurityException e) {
                e.printStackTrace();
            }
            setSystemSound(true);
            bt_nightmode.setImageResource(R.drawable.ic_distrub_select);
        }
    }

    /**
     * Sets the ringer to silent only when this app holds notification-policy access; without it,
     * nothing happens.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @SuppressLint({"WrongConstant"})
    private void requestForDoNotDisturbPermissionOrSetDoNotDisturbForApi23AndUp() {
        if (((NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE)).isNotificationPolicyAccessGranted()) {
            ((AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        }
    }

    /**
     * commit writes synchronously, so isSystemSoundMute sees the new value at once.
     */
    public void setSystemSound(boolean mute) {
        editor.putBoolean(PREF_SOUND_MUTE_UNMUTE, mute);
        editor.commit();
    }

    /**
     * Reads false when the flag was never written, so the first toggle always mutes.
     */
    public boolean isSystemSoundMute() {
        return preferences.getBoolean(PREF_SOUND_MUTE_UNMUTE, false);
    }

    /**
     * Turns on the torch of the first camera id the system lists. An empty list throws on the
     * index, and the outer catch shows a toast; a CameraAccessException is only logged.
     */
    @SuppressLint({"NewApi"})
    private void flashLightOn(){
        try{
            CameraManager cameraManager = (CameraManager)getSystemService(Context.CAMERA_SERVICE);
            try{
                String cameraId = cameraManager.getCameraIdList()[0];
                cameraManager.setTorchMode(cameraId, true);
            }catch (CameraAccessException e){
                e.printStackTrace();
            }
        }catch (Exception e){
            Toast.makeText(ctx, "Not Support in This Device", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The counterpart of flashLightOn: it switches the torch off on the same first camera id, with
     * the same exception handling.
     */
    @SuppressLint({"NewApi"})
    private void flashLightOff(){
        try{
            CameraManager cameraManager = (CameraManager)getSystemService(Context.CAMERA_SERVICE);
            try{
                String cameraId = cameraManager.getCameraIdList()[0];
                cameraManager.setTorchMode(cameraId, false);
            }catch (CameraAccessException e){
                e.printStackTrace();
            }
        }catch (Exception e){
            Toast.makeText(ctx, "Not Support in This Device", Toast.LENGTH_SHORT).show();
        }
    }
}
