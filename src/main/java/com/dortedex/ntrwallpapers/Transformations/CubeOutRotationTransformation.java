/*
 * Pages are the outside faces of a turning cube: each rotates up to 90 degrees
 * around the edge it shares with its neighbour, turning away from the viewer.
 */
package com.dortedex.ntrwallpapers.Transformations;

import android.support.v4.view.ViewPager;
import android.view.View;

public class CubeOutRotationTransformation implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        if (position < -1 || position > 1) {
            page.setAlpha(0f);
            return;
        }
        page.setAlpha(1f);
        page.setPivotX(position < 0 ? page.getWidth() : 0f);
        page.setPivotY(page.getHeight() * 0.5f);
        page.setRotationY(90f * position);
    }
}
