/*
 * Checks the properties each ViewPager page transformation sets at a few positions.
 */
package com.dortedex.ntrwallpapers.Transformations;

import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TransformationsTest {
    /**
     * Tolerance for comparing float view properties.
     */
    private static final float EPS = 0.001f;

    // a fresh 100x200 page transformed at the given position
    private View at(ViewPager.PageTransformer t, float position) {
        // A new view on each call keeps properties set by one transform from carrying into the
        // next check; layout gives it width 100 and height 200.
        View page = new View(RuntimeEnvironment.getApplication());
        page.layout(0, 0, 100, 200);
        t.transformPage(page, position);
        return page;
    }

    @Test
    public void fadeAndZoomDependOnDistance() {
        FadeOutTransformation fade = new FadeOutTransformation();
        assertEquals(1f, at(fade, 0f).getAlpha(), EPS);
        assertEquals(0.5f, at(fade, -0.5f).getAlpha(), EPS);
        // At 0.5 the page is moved by -50, minus half its 100-pixel width; at 2 it is fully
        // transparent.
        assertEquals(-50f, at(fade, 0.5f).getTranslationX(), EPS);
        assertEquals(0f, at(fade, 2f).getAlpha(), EPS);

        ZoomOutTransformation zoom = new ZoomOutTransformation();
        assertEquals(1f, at(zoom, 0f).getScaleX(), EPS);
        View half = at(zoom, -0.5f);
        // Halfway out, the page is both smaller and partly transparent, and by -2 its alpha is 0.
        assertTrue(half.getScaleX() < 1f && half.getScaleY() < 1f);
        assertTrue(half.getAlpha() < 1f && half.getAlpha() > 0f);
        assertEquals(0f, at(zoom, -2f).getAlpha(), EPS);
    }

    @Test
    public void spinsRotateAroundTheCentre() {
        Clock_SpinTransformation clock = new Clock_SpinTransformation();
        View leaving = at(clock, -0.25f);
        // A quarter page left gives 90 degrees about the page centre (50, 100 on the 100x200
        // page); at 2 pages away the page is hidden.
        assertEquals(90f, leaving.getRotation(), EPS);
        assertEquals(50f, leaving.getPivotX(), EPS);
        assertEquals(100f, leaving.getPivotY(), EPS);
        assertEquals(0f, at(clock, 2f).getAlpha(), EPS);

        FidgetSpinTransformation fidget = new FidgetSpinTransformation();
        View spun = at(fidget, 0.25f);
        // At 0.25 the fidget spin is at 180 degrees and scale 0.75, and by 0.6 the page is hidden.
        assertEquals(180f, spun.getRotation(), EPS);
        assertEquals(0.75f, spun.getScaleX(), EPS);
        assertEquals(0f, at(fidget, 0.6f).getAlpha(), EPS);

        SpinnerTransformation spinner = new SpinnerTransformation();
        View sliding = at(spinner, 0.5f);
        assertEquals(90f, sliding.getRotation(), EPS);
        assertEquals(0.75f, sliding.getScaleY(), EPS);
        // At 0.5 the spinner is at 90 degrees with scaleY 0.75, and its translationX is 0.
        assertEquals(0f, sliding.getTranslationX(), EPS);
    }

    @Test
    public void flipsPopAndShutWorkInPlace() {
        View vertical = at(new VerticalFlipTransformation(), 0.25f);
        assertEquals(45f, vertical.getRotationX(), EPS);
        // At 0.25 the vertical flip tilts 45 degrees on the X axis and moves by -25, a quarter of
        // the width; at -0.5 the page is hidden.
        assertEquals(-25f, vertical.getTranslationX(), EPS);
        assertEquals(0f, at(new VerticalFlipTransformation(), -0.5f).getAlpha(), EPS);

        HorizontalFlipTransformation horizontal = new HorizontalFlipTransformation();
        // The horizontal flip tilts -45 degrees on the Y axis at 0.25 and is hidden by 0.75.
        assertEquals(-45f, at(horizontal, 0.25f).getRotationY(), EPS);
        assertEquals(0f, at(horizontal, 0.75f).getAlpha(), EPS);

        PopTransformation pop = new PopTransformation();
        // Pop scales to 0.75 at -0.25 and is hidden by 0.75.
        assertEquals(0.75f, at(pop, -0.25f).getScaleX(), EPS);
        assertEquals(0f, at(pop, 0.75f).getAlpha(), EPS);

        VerticalShutTransformation shut = new VerticalShutTransformation();
        View closing = at(shut, 0.25f);
        // At 0.25 the shut halves scaleY about pivotY 100, the middle of the 200-pixel height; at
        // -0.5 the page is hidden.
        assertEquals(0.5f, closing.getScaleY(), EPS);
        assertEquals(100f, closing.getPivotY(), EPS);
        assertEquals(0f, at(shut, -0.5f).getAlpha(), EPS);
    }

    @Test
    public void cubesTurnAroundTheSharedEdge() {
        CubeOutRotationTransformation out = new CubeOutRotationTransformation();
        View left = at(out, -0.5f);
        // Left of centre the cube out pivots on its right edge (x 100) at -45 degrees, and right
        // of centre on its left edge (x 0).
        assertEquals(100f, left.getPivotX(), EPS);
        assertEquals(-45f, left.getRotationY(), EPS);
        assertEquals(0f, at(out, 0.5f).getPivotX(), EPS);
        assertEquals(0f, at(out, 2f).getAlpha(), EPS);

        View in = at(new CubeInRotationTransformation(), -0.5f);
        assertEquals(100f, in.getPivotX(), EPS);
        // Cube in uses the same right-edge pivot at -0.5, but with the opposite turn of 45
        // degrees.
        assertEquals(45f, in.getRotationY(), EPS);

        View scaled = at(new CubeInScalingTransformation(), 0.5f);
        assertEquals(0.85f, scaled.getScaleX(), EPS);
        // At 0.5, cube in scaling gives scale 0.85 and rotationY -22.5.
        assertEquals(-22.5f, scaled.getRotationY(), EPS);

        View deep = at(new CubeOutDepthTransformation(), -0.5f);
        assertEquals(0.875f, deep.getScaleY(), EPS);
        // At -0.5, the depth cube has scaleY 0.875 and alpha 0.75.
        assertEquals(0.75f, deep.getAlpha(), EPS);
    }

    @Test
    public void hingeGateAndFanSwingAroundCorners() {
        HingeTransformation hinge = new HingeTransformation();
        View falling = at(hinge, -0.5f);
        // The page leaving left turns 45 degrees about its top edge (pivotY 0), while the page at
        // 0.5 is not turned.
        assertEquals(45f, falling.getRotation(), EPS);
        assertEquals(0f, falling.getPivotY(), EPS);
        assertEquals(0f, at(hinge, 0.5f).getRotation(), EPS);

        GateTransformation gate = new GateTransformation();
        View leftDoor = at(gate, -0.5f);
        // Gate pages swing on their outer edges: x 0 with 45 degrees for the left page, x 100 for
        // the right.
        assertEquals(0f, leftDoor.getPivotX(), EPS);
        assertEquals(45f, leftDoor.getRotationY(), EPS);
        assertEquals(100f, at(gate, 0.5f).getPivotX(), EPS);

        View blade = at(new FanTransformation(), 0.5f);
        assertEquals(45f, blade.getRotation(), EPS);
        // At 0.5 the fan blade is at 45 degrees about its bottom edge (pivotY 200), and at -2 the
        // page is hidden.
        assertEquals(200f, blade.getPivotY(), EPS);
        assertEquals(0f, at(new FanTransformation(), -2f).getAlpha(), EPS);
    }
}
