/*
 * Pages stay in place: the old page shrinks to half size and disappears,
 * then the new one pops in at half size and grows to full size.
 */
package com.dortedex.ntrwallpapers.Transformations;

import android.support.v4.view.ViewPager;
import android.view.View;

public class PopTransformation implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        page.setTranslationX(-position * page.getWidth());
        if (Math.abs(position) < 0.5f) {
            page.setAlpha(1f);
            page.setScaleX(1f - Math.abs(position));
            page.setScaleY(1f - Math.abs(position));
        } else {
            page.setAlpha(0f);
        }
    }
}
