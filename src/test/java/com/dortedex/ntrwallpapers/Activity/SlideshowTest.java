/*
 * Checks the slideshow dialog that a grid tap opens. It checks the starting page and page count,
 * that back closes it, and that play advances and stops by itself on the last page. It also checks
 * that an animation picked in the settings dialog is saved as a preference and is used on the
 * pager, including after a reopen.
 */
package com.dortedex.ntrwallpapers.Activity;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;

import com.dortedex.ntrwallpapers.AppTestSupport;
import com.dortedex.ntrwallpapers.ProjectUtils.AppUtils;
import com.dortedex.ntrwallpapers.R;
import com.dortedex.ntrwallpapers.Transformations.HingeTransformation;
import com.dortedex.ntrwallpapers.Transformations.VerticalFlipTransformation;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SlideshowTest {
    /**
     * Starts a local BackendServer on the ServiceUrl port for each test, serving a new folder.
     */
    @Rule
    public AppTestSupport.Backend backend = new AppTestSupport.Backend();
    /**
     * Set by open so that the idle conditions in each test can reach the fragment manager.
     */
    private DetailsActivity activity;

    /** Starts the app with that many wallpapers and taps the one at position. */
    private SlideshowDialogFragment open(int count, int position) throws Exception {
        // Images are written before launch, so the first fetch lists them; count 3 gives w0.png,
        // w1.png and w2.png.
        for (int i = 0; i < count; i++) {
            backend.writeImage("w" + i + ".png");
        }
        activity = AppTestSupport.launch();
        return AppTestSupport.tapWallpaper(activity, position);
    }

    /**
     * Looks up the ViewPager inside the dialog's view by id.
     */
    private static ViewPager pager(SlideshowDialogFragment slideshow) {
        return slideshow.getView().findViewById(R.id.viewpager);
    }

    @Test
    public void opensAtTappedWallpaperAndBackClosesIt() throws Exception {
        SlideshowDialogFragment slideshow = open(3, 2);
        // Tapping position 2 of 3 opens on page 2, and the adapter holds all 3 wallpapers, not
        // just the tapped one.
        assertEquals(2, pager(slideshow).getCurrentItem());
        assertEquals(3, pager(slideshow).getAdapter().getCount());

        slideshow.getDialog().onBackPressed();
        // The dialog is closed once the fragment tagged "slideshow" has left the fragment manager.
        AppTestSupport.idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("slideshow") == null);
    }

    @Test
    public void playMovesOnAndStopsItselfOnTheLastPage() throws Exception {
        // With 2 images and a start on page 0, page 1 is both the next page and the last.
        SlideshowDialogFragment slideshow = open(2, 0);
        final View root = slideshow.getView();
        final ViewPager pager = pager(slideshow);
        int first = pager.getCurrentItem();
        root.findViewById(R.id.Id_SlideShowPlay).performClick();
        assertEquals(View.VISIBLE, root.findViewById(R.id.Id_SlideShowStop).getVisibility());

        // Waits for the move from 0 to 1, then for play to show again, since playback ends on the
        // last page.
        AppTestSupport.idleUntil(() -> pager.getCurrentItem() == first + 1);
        AppTestSupport.idleUntil(() -> root.findViewById(R.id.Id_SlideShowPlay).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, root.findViewById(R.id.Id_SlideShowStop).getVisibility());
        // The hidden button's word goes with it.
        AppTestSupport.idleUntil(() -> ((View) root.findViewById(R.id.Id_SlideShowStop).getParent()).getVisibility() == View.GONE);
        // The pager stays on page 1 instead of wrapping back to 0.
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void pickedAnimationIsSavedAndApplied() throws Exception {
        SlideshowDialogFragment slideshow = open(2, 1);
        // Before any pick, the preference holds "13" and the pager's private mPageTransformer
        // field, read by reflection, is a HingeTransformation.
        assertEquals("13", AppUtils.getPreference("IsSelectedAnimation"));
        assertTrue(ReflectionHelpers.getField(pager(slideshow), "mPageTransformer") instanceof HingeTransformation);

        slideshow.getView().findViewById(R.id.Id_Settings).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // The picker marks the saved choice, so radio button 13 starts checked.
        assertTrue(((RadioButton) picker.findViewById(R.id.Id_Transformation13)).isChecked());
        // Picking 5 saves "5", switches the pager to VerticalFlipTransformation and closes the
        // picker.
        picker.findViewById(R.id.Id_Transformation5).performClick();
        assertEquals("5", AppUtils.getPreference("IsSelectedAnimation"));
        assertTrue(ReflectionHelpers.getField(pager(slideshow), "mPageTransformer") instanceof VerticalFlipTransformation);
        assertFalse(picker.isShowing());

        slideshow.getDialog().onBackPressed();
        AppTestSupport.idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("slideshow") == null);
        SlideshowDialogFragment reopened = AppTestSupport.tapWallpaper(activity, 0);
        // A new slideshow reads the saved preference, so it starts with the vertical flip.
        assertTrue(ReflectionHelpers.getField(pager(reopened), "mPageTransformer") instanceof VerticalFlipTransformation);
    }
}
