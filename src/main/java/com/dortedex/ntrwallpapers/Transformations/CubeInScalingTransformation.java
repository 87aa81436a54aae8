/*
 * Inside-cube turn (45 degrees around the shared edge) while the page shrinks
 * towards 70% as it leaves the centre.
 */
package com.dortedex.ntrwallpapers.Transformations;

import android.support.v4.view.ViewPager;
import android.view.View;

public class CubeInScalingTransformation implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        float shrink = 1f - 0.3f * Math.min(1f, Math.abs(position));
        page.setPivotX(position >= 0 ? 0f : page.getWidth());
        page.setPivotY(page.getHeight() / 2f);
        page.setScaleX(shrink);
        page.setScaleY(shrink);
        page.setRotationY(-45f * position);
        page.setAlpha(Math.abs(position) <= 1 ? 1f : 0f);
    }
}
