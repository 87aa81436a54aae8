/*
 * Robolectric tests that drive the wallpaper slideshow and the Downloads screen through their
 * views, then check files on disk, toasts, the shadow WallpaperManager and started intents. Where
 * an action is tapped twice, the first tap must download into the Wallpapers folder and the second
 * must use the saved file, so its result is checked without waiting. Downloads and Glide loads are
 * awaited with AppTestSupport.idleUntil on a condition the test can observe.
 */
package com.dortedex.ntrwallpapers.Activity;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.dortedex.ntrwallpapers.AppTestSupport;
import com.dortedex.ntrwallpapers.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {
    @Rule
    public AppTestSupport.Backend backend = new AppTestSupport.Backend();
    private File downloads;

    @Before
    public void findDownloads() {
        // The download tasks save under external storage in the folder named by app_name; the
        // tests expect that folder here and count its files.
        downloads = new File(Environment.getExternalStorageDirectory(), "Wallpapers");
    }

    /** The slideshow opened from the launcher's grid on its one wallpaper, w.png. */
    private View openSlideshow() throws Exception {
        backend.writeImage("w.png");
        return AppTestSupport.tapWallpaper(AppTestSupport.<DetailsActivity>launch(), 0).getView();
    }

    private static Bitmap wallpaper() {
        // Null until a wallpaper has been set; each later set stores a new bitmap.
        return shadowOf(WallpaperManager.getInstance(RuntimeEnvironment.getApplication())).getBitmap(WallpaperManager.FLAG_SYSTEM);
    }

    @Test
    public void downloadSavesTheFileOnce() throws Exception {
        View slideshow = openSlideshow();
        slideshow.findViewById(R.id.Id_DownloadWallpaper).performClick();
        // The test waits for the success toast rather than the file, because the file already
        // exists once writing starts.
        AppTestSupport.idleUntil(() -> "Wallpaper Downloaded Successfully..!".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(new File(downloads, "w.png").length() > 0);

        // w.png now exists, so the second tap reports it at once instead of starting another
        // download.
        slideshow.findViewById(R.id.Id_DownloadWallpaper).performClick();
        assertEquals("This Wallpaper Already Downloaded!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void setAsWallpaperDownloadsFirstOnlyWhenNeeded() throws Exception {
        View slideshow = openSlideshow();
        slideshow.findViewById(R.id.Id_SetasWallpaper).performClick();
        AppTestSupport.idleUntil(() -> wallpaper() != null);
        assertTrue(new File(downloads, "w.png").exists());

        // The second tap finds w.png already saved and sets it directly, so the toast is read
        // without idling, and a different bitmap object shows the wallpaper was set again.
        Bitmap first = wallpaper();
        slideshow.findViewById(R.id.Id_SetasWallpaper).performClick();
        assertEquals("Wallpaper successfully changed", ShadowToast.getTextOfLatestToast());
        assertNotSame(first, wallpaper());
    }

    @Test
    public void shareOffersTheSavedFileThroughTheProvider() throws Exception {
        View slideshow = openSlideshow();
        // The first pass downloads and then shares, and the second shares the saved file.
        // getNextStartedActivity consumes the chooser, so the next pass waits for a new one.
        for (int time = 0; time < 2; time++) {
            slideshow.findViewById(R.id.Id_ShareWallpaper).performClick();
            AppTestSupport.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
            Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // The chooser wraps the send intent in EXTRA_INTENT. The image is that intent's
            // EXTRA_STREAM, a content uri from the app's FileProvider.
            Uri stream = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
            assertEquals("content", stream.getScheme());
            assertEquals("com.dortedex.ntrwallpapers.fileprovider", stream.getAuthority());
        }
    }

    @Test
    public void downloadsScreenMarksDeletesAndOpensTheSlideshow() throws Exception {
        for (String name : new String[]{"a.png", "b.png", "c.png"}) {
            AppTestSupport.writeImage(downloads, name);
        }
        DetailsActivity details = AppTestSupport.launch();
        // The Downloads button's started intent is taken from the shadow and built into a
        // DownloadListActivity here.
        details.getSupportActionBar().getCustomView().findViewById(R.id.Id_Downloaded).performClick();
        Intent intent = shadowOf(details).getNextStartedActivity();
        DownloadListActivity activity = Robolectric.buildActivity(DownloadListActivity.class, intent).setup().get();
        final RecyclerView list = activity.findViewById(R.id.Id_MainRecyclerView);
        assertEquals(3, list.getAdapter().getItemCount());
        View buttons = activity.findViewById(R.id.Id_ButtonLayout);
        // No item is selected yet, so the delete controls stay hidden until a check box is ticked.
        assertEquals(View.GONE, buttons.getVisibility());

        // The loop reads the grid's children, so it waits until all three cells are laid out.
        AppTestSupport.idleUntil(() -> list.getChildCount() == 3);
        for (int i = 0; i < 3; i++) {
            // Glide's result shows in each cell: the saved file, not the empty view.
            final ImageView image = list.getChildAt(i).findViewById(R.id.Id_WallpaperImage);
            AppTestSupport.idleUntil(() -> image.getDrawable() != null);
        }
        list.getChildAt(0).findViewById(R.id.Id_SelectCheck).performClick();
        assertEquals(View.VISIBLE, buttons.getVisibility());

        // The slideshow in downloads mode deletes the file it shows; closing it reloads the screen.
        list.getChildAt(0).findViewById(R.id.Id_WallpaperImage).performClick();
        AppTestSupport.idleUntil(() -> true);
        SlideshowDialogFragment slideshow = (SlideshowDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("slideshow");
        View delete = slideshow.getView().findViewById(R.id.Id_DeleteWallpaper);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        // Three files became two.
        assertEquals(2, downloads.list().length);
        slideshow.getDialog().onBackPressed();
        // The restart starts the activity with its own intent. Building that intent gives a new
        // screen that lists the two files left.
        assertTrue(activity.isFinishing());
        activity = Robolectric.buildActivity(DownloadListActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        RecyclerView grid = activity.findViewById(R.id.Id_MainRecyclerView);
        assertEquals(2, grid.getAdapter().getItemCount());

        // Select all marks both remaining items, so delete all empties the folder and the grid and
        // hides the controls again.
        activity.findViewById(R.id.chk_select_all).performClick();
        activity.findViewById(R.id.btn_delete_all).performClick();
        assertEquals(0, downloads.list().length);
        assertEquals(0, grid.getAdapter().getItemCount());
        assertFalse(activity.findViewById(R.id.Id_ButtonLayout).getVisibility() == View.VISIBLE);
    }

    @Test
    public void deleteWithEveryImageGoneDoesNothing() throws Exception {
        AppTestSupport.writeImage(downloads, "a.png");
        DownloadListActivity activity = Robolectric.buildActivity(DownloadListActivity.class).setup().get();
        final RecyclerView list = activity.findViewById(R.id.Id_MainRecyclerView);
        AppTestSupport.idleUntil(() -> list.getChildCount() == 1);
        list.getChildAt(0).findViewById(R.id.Id_WallpaperImage).performClick();
        AppTestSupport.idleUntil(() -> true);
        View delete = ((SlideshowDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("slideshow"))
                .getView().findViewById(R.id.Id_DeleteWallpaper);
        delete.performClick();
        assertEquals(0, downloads.list().length);
        // With no file left, a second delete must not throw. The test passes only if it returns
        // normally.
        delete.performClick();
    }
}
