/*
 * Stand-in for the HTextView library's RainbowTextView (not served). It draws its text with a
 * rainbow-coloured gradient, without the library's animation.
 */
package com.hanks.htextview.rainbow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class RainbowTextView extends AppCompatTextView {
    private static final int[] COLORS = {Color.RED, Color.rgb(255, 140, 0), Color.rgb(0, 160, 0), Color.BLUE, Color.MAGENTA};

    public RainbowTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        getPaint().setShader(new LinearGradient(0, 0, w, 0, COLORS, null, Shader.TileMode.CLAMP));
    }
}
