/*
 * Pages stay in place and spin one full turn around their centre while cross-fading,
 * clockwise when swiping forward.
 */
package com.dortedex.ntrwallpapers.Transformations;

import android.support.v4.view.ViewPager;
import android.view.View;

public class Clock_SpinTransformation implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        float distance = Math.abs(position);
        page.setTranslationX(-position * page.getWidth());
        page.setPivotX(page.getWidth() / 2f);
        page.setPivotY(page.getHeight() / 2f);
        page.setRotation(-360f * position);
        page.setAlpha(distance > 1 ? 0f : 1f - distance);
    }
}
