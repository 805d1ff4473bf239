/*
 * Draws no children until show() is called. show() then animates a circular clip from 0 up to the
 * radius that reaches the farthest corner. Each animation frame sets radius and invalidates, and
 * dispatchDraw clips the children to that circle.
 */
package reveal;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A layout whose content stays hidden until show() uncovers it in a growing circle.
 */
public class RevealLayout extends FrameLayout {

    private float centerX;
    private float centerY;
    /**
     * The current clip radius, updated by the animator on every frame.
     */
    private float radius = 0;
    /**
     * While false, dispatchDraw skips the children entirely; the layout's own background still
     * draws.
     */
    private boolean revealed = false;
    private Path clip = new Path();

    public RevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Uncovers the content from (x, y) over durationMs milliseconds.
     */
    public void show(int x, int y, int durationMs) {
        centerX = x;
        centerY = y;
        // This is the distance from (x, y) to the farthest corner, so the circle ends up covering
        // the whole view. Example: on a 1000×600 view from (200, 100), hypot(800, 500) ≈ 943.4.
        float full = (float) Math.hypot(Math.max(x, getWidth() - x), Math.max(y, getHeight() - y));
        ValueAnimator animator = ValueAnimator.ofFloat(0, full);
        animator.setDuration(durationMs);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                radius = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        // Set before start, so the next draw already clips, starting at radius 0.
        revealed = true;
        animator.start();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (!revealed) {
            return;
        }
        clip.reset();
        clip.addCircle(centerX, centerY, radius, Path.Direction.CW);
        // Save and restore keep the clip from affecting anything drawn after the children.
        canvas.save();
        canvas.clipPath(clip);
        super.dispatchDraw(canvas);
        canvas.restore();
    }
}
