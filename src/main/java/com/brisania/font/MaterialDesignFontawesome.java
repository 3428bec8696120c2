/*
 * Shows text in an icon font read from the app assets. The constructors set it, and the loaded
 * typeface is kept in a static field so later instances reuse it.
 */
package com.brisania.font;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Same as TextView but loads a specific custom typeface from the assets folder.
 */
public class MaterialDesignFontawesome extends AppCompatTextView {

    public static Typeface typeface;

    public MaterialDesignFontawesome(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public final void loadTypeface() {
        if (typeface == null) {
            // The asset is read only while the shared field is null.
            typeface = Typeface.createFromAsset(getContext().getAssets(), "iconify/android-awesome.ttf");
        }
        setTypeface(typeface);
    }

    public MaterialDesignFontawesome(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // In the layout editor the font is not loaded, and the default typeface shows.
        if (isInEditMode()) {
            return;
        }
        loadTypeface();
    }
}
