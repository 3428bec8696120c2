/*
 * Base for indicators that size themselves from the target view, while subclasses supply the
 * animators and the drawing.
 */
package unnamed;

import android.animation.Animator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import java.util.List;

/**
 * A loading animation drawn on its target view.
 */
public abstract class LoadingIndicator {
    /**
     * Null until a caller assigns it, and both size getters dereference it, so set it first.
     */
    public View target;

    public View getTarget() {
        return target;
    }

    public int getWidth() {
        return target.getWidth();
    }

    public int getHeight() {
        return target.getHeight();
    }

    public abstract List<Animator> createAnimators();

    public abstract void draw(Canvas canvas, Paint paint);
}
