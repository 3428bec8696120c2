/*
 * Shows text in an icon font read from the app assets. The constructors call loadTypeface, which
 * reads the file only while the static field is null and then applies the shared typeface.
 */
package com.brisania.font;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Same as TextView but loads a specific custom typeface from the assets folder.
 */
public class MaterialDesignSimplelineicons extends AppCompatTextView {

    public static Typeface typeface;

    public MaterialDesignSimplelineicons(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public final void loadTypeface() {
        if (typeface == null) {
            typeface = Typeface.createFromAsset(getContext().getAssets(), "iconify/android-simple.ttf");
        }
        setTypeface(typeface);
    }

    public MaterialDesignSimplelineicons(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // In the layout editor the view keeps the default font.
        if (isInEditMode()) {
            return;
        }
        loadTypeface();
    }
}
