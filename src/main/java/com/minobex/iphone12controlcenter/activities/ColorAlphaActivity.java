/*
 * Lets the user pick one of eight swatches and an alpha level, saving both to the app's shared
 * preferences under keys from ShareConstant. On creation it reads the stored swatch index and
 * alpha and shows them in the views. It then attaches listeners that write each change back at
 * once through one shared editor. A swatch is highlighted by painting all eight image views black
 * and then tinting the chosen one with the accent color, so the reset must come first. Nothing is
 * saved on pause or destroy; every write happens inside a listener.
 */
package com.minobex.iphone12controlcenter.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.minobex.iphone12controlcenter.R;
import com.minobex.iphone12controlcenter.common.ShareConstant;

public class ColorAlphaActivity extends AppCompatActivity {
    ImageView img_back;
    /**
     * Preferences file named by ShareConstant.share_pref, opened in mode 0 (Context.MODE_PRIVATE).
     */
    public SharedPreferences settings_checker;
    /**
     * Single editor shared by the seek bar and all eight swatch listeners; each listener puts one
     * value and commits it before returning.
     */
    SharedPreferences.Editor settings_editor;
    /**
     * Swatch views in index order: 1 maps to background_a and 8 to background_h. Only their
     * background color is changed.
     */
    ImageView background_a,background_b,background_c,background_d,background_e,background_f,background_g,background_h;
    /**
     * In-memory copy of the selected swatch index; every swatch click sets it to the same value it
     * commits.
     */
    int share_bg;
    /**
     * These lifecycle overrides only forward to the superclass, since each listener has already
     * committed its own change.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onResume() {

        super.onResume();
    }

    /**
     * Clears the highlight from every swatch by painting all eight black, so callers can tint just
     * the selected one and leave one lit. It uses the views looked up in onCreate, so calling it
     * before those lookups would throw a NullPointerException.
     */
    public void setbackgroundUnselected(){
        background_a.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBlack));
        background_b.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBlack));
        background_c.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBlack));
        background_d.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBlack));
        background_e.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBlack));
        background_f.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBlack));
        background_g.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBlack));
        background_h.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBlack));
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coloralpha_activity);

        img_back = (ImageView)findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens MainActivity with an Intent built from the application context.
                startActivity(new Intent(getApplicationContext(), MainActivity.class));

            }
        });

        settings_checker = getSharedPreferences(ShareConstant.share_pref, 0);
        // The editor is created once here and captured by every listener below.
        settings_editor = settings_checker.edit();
        // The stored index runs from 1 to 8, one per swatch. When nothing has been saved yet it is
        // the same default that Controller tints the handle with.
        share_bg = settings_checker.getInt(ShareConstant.share_appBackground,ShareConstant.default_appBackground);
        SeekBar alpha_seek = (SeekBar)findViewById(R.id.seek_alpha);
        // The seek bar works in tenths of the stored alpha value
        float apha_holder = settings_checker.getFloat(ShareConstant.share_alpha,ShareConstant.default_alpha) * 10;
        // The cast truncates, so a stored alpha of 0.35 gives 3.5 and a progress of 3. The
        // progress is set before the listener is attached, so this initial value is not written
        // straight back.
        alpha_seek.setProgress((int) apha_holder);
        alpha_seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

                // Maps progress back to alpha by dividing in float, so progress 7 is saved as 0.7;
                // integer division would give 0.
                float sinkAlphaFloat = (float)i/10;
                settings_editor.putFloat(ShareConstant.share_alpha,sinkAlphaFloat);
                // This fires for every step of a drag, and commit() writes each step synchronously
                // on the calling thread.
                settings_editor.commit();

            }

            // Touch start and stop need no handling because onProgressChanged already saves each
            // value.
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        background_a = (ImageView)findViewById(R.id.the_dia_img_a);
        background_b = (ImageView)findViewById(R.id.the_dia_img_b);
        background_c = (ImageView)findViewById(R.id.the_dia_img_c);
        background_d = (ImageView)findViewById(R.id.the_dia_img_d);
        background_e = (ImageView)findViewById(R.id.the_dia_img_e);
        background_f = (ImageView)findViewById(R.id.the_dia_img_f);
        background_g = (ImageView)findViewById(R.id.the_dia_img_g);
        background_h = (ImageView)findViewById(R.id.the_dia_img_h);
        // Reset first so that only the stored swatch ends up highlighted; an index outside 1 to 8
        // leaves all eight black.
        setbackgroundUnselected();
        if(share_bg == 1){
            background_a.setBackgroundColor(ContextCompat.getColor(this, R.color.colorAccent));

        }
        else if(share_bg == 2){
            background_b.setBackgroundColor(ContextCompat.getColor(this, R.color.colorAccent));
        }
        else if(share_bg == 3){
            background_c.setBackgroundColor(ContextCompat.getColor(this, R.color.colorAccent));
        }
        else if(share_bg == 4){
            background_d.setBackgroundColor(ContextCompat.getColor(this, R.color.colorAccent));
        }
        else if(share_bg == 5){
            background_e.setBackgroundColor(ContextCompat.getColor(this, R.color.colorAccent));
        }
        else if(share_bg == 6){
            background_f.setBackgroundColor(ContextCompat.getColor(this, R.color.colorAccent));
        }
        else if(share_bg == 7){
            background_g.setBackgroundColor(ContextCompat.getColor(this, R.color.colorAccent));
        }
        else if(share_bg == 8){
            background_h.setBackgroundColor(ContextCompat.getColor(this, R.color.colorAccent));
        }

        // Each swatch listener records its index, commits it, then resets all highlights and tints
        // its own swatch, so the screen and the stored value agree after each click. For example,
        // tapping background_c while background_a is lit saves 3, paints a black and lights c.
        background_a.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share_bg = 1;
                settings_editor.putInt(ShareConstant.share_appBackground,share_bg);
                settings_editor.commit();

                setbackgroundUnselected();
                background_a.setBackgroundColor(ContextCompat.getColor(ColorAlphaActivity.this, R.color.colorAccent));

            }
        });
        background_b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share_bg = 2;
                settings_editor.putInt(ShareConstant.share_appBackground,share_bg);
                settings_editor.commit();
                setbackgroundUnselected();
                background_b.setBackgroundColor(ContextCompat.getColor(ColorAlphaActivity.this, R.color.colorAccent));
            }
        });
        background_c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share_bg = 3;
                settings_editor.putInt(ShareConstant.share_appBackground,share_bg);
                settings_editor.commit();
                setbackgroundUnselected();
                background_c.setBackgroundColor(ContextCompat.getColor(ColorAlphaActivity.this, R.color.colorAccent));
            }
        });
        background_d.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share_bg = 4;
                settings_editor.putInt(ShareConstant.share_appBackground,share_bg);
                settings_editor.commit();
                setbackgroundUnselected();
                background_d.setBackgroundColor(ContextCompat.getColor(ColorAlphaActivity.this, R.color.colorAccent));
            }
        });
        background_e.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share_bg = 5;
                settings_editor.putInt(ShareConstant.share_appBackground,share_bg);
                settings_editor.commit();
                setbackgroundUnselected();
                background_e.setBackgroundColor(ContextCompat.getColor(ColorAlphaActivity.this, R.color.colorAccent));
            }
        });
        background_f.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share_bg = 6;
                settings_editor.putInt(ShareConstant.share_appBackground,share_bg);
                settings_editor.commit();
                setbackgroundUnselected();
                background_f.setBackgroundColor(ContextCompat.getColor(ColorAlphaActivity.this, R.color.colorAccent));
            }
        });
        background_g.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share_bg = 7;
                settings_editor.putInt(ShareConstant.share_appBackground,share_bg);
                settings_editor.commit();
                setbackgroundUnselected();
                background_g.setBackgroundColor(ContextCompat.getColor(ColorAlphaActivity.this, R.color.colorAccent));
            }
        });
        // Last swatch, index 8, the highest value the restore chain above recognizes.
        background_h.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share_bg = 8;
                settings_editor.putInt(ShareConstant.share_appBackground,share_bg);
                settings_editor.commit();
                setbackgroundUnselected();
                background_h.setBackgroundColor(ContextCompat.getColor(ColorAlphaActivity.this, R.color.colorAccent));
            }
        });
    }
}
