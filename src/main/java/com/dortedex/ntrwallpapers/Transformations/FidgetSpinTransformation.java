/*
 * Pages stay in place, whirl two turns in the swipe direction and shrink;
 * the old page vanishes halfway and the new one whirls in.
 */
package com.dortedex.ntrwallpapers.Transformations;

import android.support.v4.view.ViewPager;
import android.view.View;

public class FidgetSpinTransformation implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        page.setTranslationX(-position * page.getWidth());
        page.setAlpha(Math.abs(position) < 0.5f ? 1f : 0f);
        page.setRotation(720f * position);
        float size = Math.max(0f, 1f - Math.abs(position));
        page.setScaleX(size);
        page.setScaleY(size);
    }
}
