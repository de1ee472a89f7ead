package com.minobex.iphone12controlcenter.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatActivity;

import com.minobex.iphone12controlcenter.Controller;
import com.minobex.iphone12controlcenter.R;
import com.minobex.iphone12controlcenter.common.ShareConstant;

/**
 * Main screen: the on/off switch of the control center and the row that opens the background
 * and alpha screen. While the switch is on it asks for the access the service needs and starts
 * Controller once both are granted, on the same conditions as PowerBroadReceiver.
 */
public class MainActivity extends AppCompatActivity {
    Switch sw_appToggle;
    public SharedPreferences settings_checker;
    SharedPreferences.Editor settings_editor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        settings_checker = getSharedPreferences(ShareConstant.share_pref, 0);
        settings_editor = settings_checker.edit();
        sw_appToggle = (Switch) findViewById(R.id.sw_appToggle);
        // Restored before the listener is attached, so opening the screen writes nothing.
        sw_appToggle.setChecked(settings_checker.getBoolean(ShareConstant.share_appToggle, ShareConstant.default_appToggle));
        sw_appToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // A running Controller removes or rebuilds its windows on this change.
                settings_editor.putBoolean(ShareConstant.share_appToggle, b);
                settings_editor.commit();
                startController();
            }
        });
        findViewById(R.id.lay_background).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), ColorAlphaActivity.class));
            }
        });
    }

    /**
     * Runs again each time the screen returns, so coming back from a grant screen moves on to the
     * next missing access, or to the start.
     */
    @Override
    public void onResume() {
        super.onResume();
        startController();
    }

    public void startController() {
        if (!sw_appToggle.isChecked() || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        Uri uri = Uri.parse("package:" + getPackageName());
        if (!Settings.canDrawOverlays(this)) {
            startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, uri));
        } else if (!Settings.System.canWrite(this)) {
            startActivity(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, uri));
        } else if (!new ShareConstant().isMyServiceRunning(Controller.class, this)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(new Intent(this, Controller.class));
            } else {
                startService(new Intent(this, Controller.class));
            }
        }
    }
}
