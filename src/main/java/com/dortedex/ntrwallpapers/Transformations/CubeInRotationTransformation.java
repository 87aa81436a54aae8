/*
 * Pages are the inside walls of a turning cube: each rotates up to 90 degrees
 * around the shared edge, turning towards the viewer.
 */
package com.dortedex.ntrwallpapers.Transformations;

import android.support.v4.view.ViewPager;
import android.view.View;

public class CubeInRotationTransformation implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        boolean visible = position >= -1 && position <= 1;
        page.setAlpha(visible ? 1f : 0f);
        page.setPivotX(position > 0 ? 0f : page.getWidth());
        page.setPivotY(page.getHeight() / 2f);
        page.setRotationY(-90f * position);
    }
}
