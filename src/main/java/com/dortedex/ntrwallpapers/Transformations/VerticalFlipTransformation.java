/*
 * Pages flip in place around their horizontal axis (rotationX),
 * showing only the front half of the flip.
 */
package com.dortedex.ntrwallpapers.Transformations;

import android.support.v4.view.ViewPager;
import android.view.View;

public class VerticalFlipTransformation implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        page.setTranslationX(-position * page.getWidth());
        page.setCameraDistance(20000f);
        page.setRotationX(180f * position);
        boolean front = position > -0.5f && position < 0.5f;
        page.setAlpha(front ? 1f : 0f);
    }
}
