/*
 * Pages stay in place and swing like gate doors: the left page hinges on its left edge,
 * the right page on its right edge, each opening away from the viewer.
 */
package com.dortedex.ntrwallpapers.Transformations;

import android.support.v4.view.ViewPager;
import android.view.View;

public class GateTransformation implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        int width = page.getWidth();
        page.setTranslationX(-position * width);
        page.setPivotX(position < 0 ? 0f : width);
        page.setPivotY(page.getHeight() / 2f);
        page.setRotationY(-90f * position);
        page.setAlpha(position < -1 || position > 1 ? 0f : 1f);
    }
}
