/*
 * Pages slide normally while spinning half a turn around their centre
 * and shrinking to half size at the edges.
 */
package com.dortedex.ntrwallpapers.Transformations;

import android.support.v4.view.ViewPager;
import android.view.View;

public class SpinnerTransformation implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        float off = Math.min(1f, Math.abs(position));
        page.setPivotX(0.5f * page.getWidth());
        page.setPivotY(0.5f * page.getHeight());
        page.setRotation(180f * position);
        page.setScaleX(1f - off / 2f);
        page.setScaleY(1f - off / 2f);
        page.setAlpha(off < 1f ? 1f : 0f);
    }
}
