/*
 * Pages shrink (down to 85%) and dim (down to half) as they slide away from the centre.
 */
package com.dortedex.ntrwallpapers.Transformations;

import android.support.v4.view.ViewPager;
import android.view.View;

public class ZoomOutTransformation implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        if (Math.abs(position) > 1) {
            page.setAlpha(0f);
            return;
        }
        float scale = 1f - 0.15f * Math.abs(position);
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(1f - 0.5f * Math.abs(position));
    }
}
