/*
 * Outside-cube turn (90 degrees around the shared edge) that also recedes:
 * the page shrinks to 75% and dims to half as it turns away.
 */
package com.dortedex.ntrwallpapers.Transformations;

import android.support.v4.view.ViewPager;
import android.view.View;

public class CubeOutDepthTransformation implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        float away = Math.abs(position);
        if (away > 1) {
            page.setAlpha(0f);
            return;
        }
        page.setPivotX(position < 0 ? page.getWidth() : 0f);
        page.setPivotY(page.getHeight() / 2f);
        page.setRotationY(90f * position);
        page.setScaleX(1f - 0.25f * away);
        page.setScaleY(1f - 0.25f * away);
        page.setAlpha(1f - 0.5f * away);
    }
}
