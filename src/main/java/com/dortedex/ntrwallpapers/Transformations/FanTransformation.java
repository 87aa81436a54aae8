/*
 * Pages stay in place and swing around their bottom-left corner like the blades of a fan,
 * up to 90 degrees away.
 */
package com.dortedex.ntrwallpapers.Transformations;

import android.support.v4.view.ViewPager;
import android.view.View;

public class FanTransformation implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        if (Math.abs(position) > 1) {
            page.setAlpha(0f);
        } else {
            page.setAlpha(1f);
        }
        page.setTranslationX(-position * page.getWidth());
        page.setPivotX(0f);
        page.setPivotY(page.getHeight());
        page.setRotation(90f * position);
    }
}
