package com.brisania.font;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.brisania.R;

/**
 * Compatibility for Roboto fonts
 * <p>
 *     The fonts can be set either via XML or programatically with {@link #setRobotoTypeface(int)}
 * </p>
 * <p>
 *     The fonts used are the default: Regular and Black, depending on the font weight is used you may get a performance 
 *     hit (IO operation) when loading the font the first time. After that it should reuse the last font used
 * </p>
 */
public class RobotoTextView extends AppCompatTextView {

    public RobotoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout editor gets the default typeface, because applyStyleAttributes would read
        // from assets.
        if (isInEditMode()) return;

        applyStyleAttributes(attrs);
    }

    // 0 selects Black, any other value Regular
    public static Typeface obtainCachedTypeface(Context context, int value) {
        // The null checks are not synchronized, so two threads arriving together may each load the
        // file; whichever sets last is kept.
        if (value == 0) {
            if (FontHolder.getBlackTypeface() == null) {
                FontHolder.setBlackTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Black.ttf"));
            }
            return FontHolder.getBlackTypeface();
        } else {
            if (FontHolder.getRegularTypeface() == null) {
                FontHolder.setRegularTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf"));
            }

            return FontHolder.getRegularTypeface();
        }
    }

    public final void applyStyleAttributes(AttributeSet attrs) {
        if(attrs != null) {

            TypedArray styledAttributes = getContext().obtainStyledAttributes(attrs, R.styleable.RobotoTextView);
            // 13 is the fallback when the attribute is unset, and since it is not 0 it gives Regular.
            int typefaceValue = styledAttributes.getInt(R.styleable.RobotoTextView_typeface, 13);

            // Recycled before setTypeface because only the int is still needed.
            styledAttributes.recycle();

            setTypeface(typefaceForWeight(typefaceValue));
        }
        else {
            // Without attributes the fallback 13 is used, which gives Regular the same as an unset
            // attribute.
            setTypeface(typefaceForWeight(13));
        }
    }

    public void setRobotoTypeface(int typefaceValue) {
        setTypeface(typefaceForWeight(typefaceValue));
    }

    public final Typeface typefaceForWeight(int weight) {
        return obtainCachedTypeface(getContext(), weight);
    }

    public void setText(RobotoTextView bubbleTextView) {
    }

    /**
     * Holds the two process-wide Roboto typefaces; a null field means that font has not been
     * loaded yet.
     */
    public static class FontHolder {

        public static Typeface blackTypeface;
        public static Typeface regularTypeface;

        public static Typeface getBlackTypeface() {
            return blackTypeface;
        }

        public static Typeface setBlackTypeface(Typeface data) {
            blackTypeface = data;
            return blackTypeface;
        }

        public static Typeface getRegularTypeface() {
            return regularTypeface;
        }

        public static Typeface setRegularTypeface(Typeface data) {
            regularTypeface = data;
            return regularTypeface;
        }
    }
}
