/*
 * Pages flip in place around their vertical axis (rotationY) like a turned card;
 * a page is visible only while its front faces the viewer.
 */
package com.dortedex.ntrwallpapers.Transformations;

import android.support.v4.view.ViewPager;
import android.view.View;

public class HorizontalFlipTransformation implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        page.setCameraDistance(20000f);
        page.setTranslationX(-position * page.getWidth());
        page.setRotationY(-180f * position);
        if (Math.abs(position) >= 0.5f) {
            page.setAlpha(0f);
        } else {
            page.setAlpha(1f);
        }
    }
}
