/*
 * Pages stay in place: the old page squeezes vertically to a line at mid-height,
 * then the new page opens from that line.
 */
package com.dortedex.ntrwallpapers.Transformations;

import android.support.v4.view.ViewPager;
import android.view.View;

public class VerticalShutTransformation implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        float open = 1f - 2f * Math.abs(position);
        page.setTranslationX(-position * page.getWidth());
        page.setPivotY(page.getHeight() / 2f);
        page.setScaleY(Math.max(0f, open));
        page.setAlpha(open > 0 ? 1f : 0f);
    }
}
