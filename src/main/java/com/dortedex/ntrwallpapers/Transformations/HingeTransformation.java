/*
 * The leaving page hangs from its top-left corner and swings down while fading;
 * the incoming page fades in underneath it. Both stay in place.
 */
package com.dortedex.ntrwallpapers.Transformations;

import android.support.v4.view.ViewPager;
import android.view.View;

public class HingeTransformation implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        page.setTranslationX(-position * page.getWidth());
        page.setPivotX(0f);
        page.setPivotY(0f);
        if (position <= 0) {
            page.setRotation(-90f * position);
        } else {
            page.setRotation(0f);
        }
        page.setAlpha(Math.max(0f, 1f - Math.abs(position)));
    }
}
