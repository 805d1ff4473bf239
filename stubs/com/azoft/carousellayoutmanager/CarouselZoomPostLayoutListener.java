/*
 * Stand-in for the carousel library's zoom listener (not served): items further from the centre
 * are drawn smaller.
 */
package com.azoft.carousellayoutmanager;

import android.view.View;

public class CarouselZoomPostLayoutListener implements CarouselLayoutManager.PostLayoutListener {
    @Override
    public void transformChild(View child, float itemPositionToCenterDiff) {
        float scale = 1f / (1f + Math.abs(itemPositionToCenterDiff) * 0.2f);
        child.setScaleX(scale);
        child.setScaleY(scale);
    }
}
