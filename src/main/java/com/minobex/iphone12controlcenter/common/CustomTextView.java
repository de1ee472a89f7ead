/*
 * A TextView that, from each of its three constructors, loads a font file from the app's assets
 * and applies it, so the view gets that face whether it is inflated from layout XML or created in
 * code.
 */
package com.minobex.iphone12controlcenter.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomTextView extends TextView {
    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    public CustomTextView(Context context) {
        super(context);
        init();
    }
    @SuppressLint("WrongConstant")
    public void init() {
        //set typeFace
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "font/HELVETICANEUECE-ROMAN.OTF");
        // Style 1 is Typeface.BOLD, so bold is requested on the loaded face. The asset is loaded
        // again for every new view.
        setTypeface(tf ,1);
    }
}
