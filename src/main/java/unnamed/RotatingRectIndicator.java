package unnamed;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;

public class RotatingRectIndicator extends LoadingIndicator {

    @Override
    public List<Animator> createAnimators() {
        List<Animator> animators = new ArrayList<>();

        // The two keyframe sets take turns: X flips to 180, then Y, then X back, then Y back, so
        // one of the two axes moves in each quarter of the cycle.
        PropertyValuesHolder rotationXHolder = PropertyValuesHolder.ofFloat("rotationX", 0,  180,180, 0, 0);
        PropertyValuesHolder rotationYHolder = PropertyValuesHolder.ofFloat("rotationY", 0,0, 180,180, 0);

        ObjectAnimator rotatingRectAnim = ObjectAnimator.ofPropertyValuesHolder(getTarget(), rotationYHolder, rotationXHolder);
        rotatingRectAnim.setInterpolator(new LinearInterpolator());
        rotatingRectAnim.setRepeatCount(ValueAnimator.INFINITE);
        // One full cycle of both flips takes 2500 ms.
        rotatingRectAnim.setDuration(2500);
        rotatingRectAnim.start();
        animators.add(rotatingRectAnim);
        return animators;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        // Draws the middle three fifths of the bounds; for a 100 by 100 view that is 20 to 80 on
        // each axis.
        canvas.drawRect(new RectF(getWidth() / 5, getHeight() / 5, getWidth() * 4 / 5, getHeight() * 4 / 5), paint);
    }
}
