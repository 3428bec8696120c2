/*
 * Shows text in an icon font read from the app assets. After the first instance reads the file
 * into the static field, each later instance sets the same typeface without reading it again.
 */
package com.brisania.font;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Same as TextView but loads a specific custom typeface from the assets folder.
 */
public class MaterialDesignMaterialCommunityIcons extends AppCompatTextView {

    public static Typeface typeface;

    public MaterialDesignMaterialCommunityIcons(Context context, AttributeSet attrs) {
        // Passes defStyle 0 to the three-argument constructor.
        this(context, attrs, 0);
    }

    public final void loadTypeface() {
        if (typeface == null) {
            typeface = Typeface.createFromAsset(getContext().getAssets(), "iconify/android-comm.ttf");
        }
        setTypeface(typeface);
    }

    public MaterialDesignMaterialCommunityIcons(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // In the layout editor the asset read is skipped.
        if (isInEditMode()) {
            return;
        }
        loadTypeface();
    }
}
