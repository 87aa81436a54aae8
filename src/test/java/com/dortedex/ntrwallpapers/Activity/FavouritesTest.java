/*
 * Checks the favourite flow. The heart in the slideshow stores a row through DatabaseHelper and
 * turns red, and a reopened slideshow shows that stored state. The red heart deletes the row
 * again. A second test opens the favourites screen from the action bar and checks its empty toast,
 * its grid of saved rows, and that it restarts with one fewer item after a removal.
 */
package com.dortedex.ntrwallpapers.Activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dortedex.ntrwallpapers.AppTestSupport;
import com.dortedex.ntrwallpapers.Database.DatabaseHelper;
import com.dortedex.ntrwallpapers.ProjectUtils.ProjectMethods;
import com.dortedex.ntrwallpapers.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {
    /**
     * Before each test this starts BackendServer on the ServiceUrl port over a new temporary
     * folder, and afterwards it stops the server.
     */
    @Rule
    public AppTestSupport.Backend backend = new AppTestSupport.Backend();

    /**
     * Opens a new DatabaseHelper on the application context and counts every row the queryAll
     * cursor returns, so it sees rows saved by any other helper.
     */
    private static int rows() {
        return new DatabaseHelper(RuntimeEnvironment.getApplication()).queryAll().getCount();
    }

    @Test
    public void heartSavesTurnsRedAndRedHeartRemoves() throws Exception {
        // One image is enough, because every step here uses grid position 0.
        backend.writeImage("w.png");
        final DetailsActivity activity = AppTestSupport.launch();
        SlideshowDialogFragment slideshow = AppTestSupport.tapWallpaper(activity, 0);
        // Clicking the outline heart must store exactly one row and show the red heart in its
        // place.
        slideshow.getView().findViewById(R.id.Id_Favourite).performClick();
        assertEquals(1, rows());
        assertEquals(View.VISIBLE, slideshow.getView().findViewById(R.id.Id_FavouriteRed).getVisibility());

        // Waiting until the "slideshow" fragment is gone keeps the next tapWallpaper from
        // returning the closing fragment instead of a new one.
        slideshow.getDialog().onBackPressed();
        AppTestSupport.idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("slideshow") == null);
        // The reopened slideshow has only the database to go on, so a red heart here shows the
        // saved row was read back.
        View reopened = AppTestSupport.tapWallpaper(activity, 0).getView();
        assertEquals(View.VISIBLE, reopened.findViewById(R.id.Id_FavouriteRed).getVisibility());
        assertEquals(View.GONE, reopened.findViewById(R.id.Id_Favourite).getVisibility());

        // The red heart deletes the row (count back to 0) and brings back the outline heart.
        reopened.findViewById(R.id.Id_FavouriteRed).performClick();
        assertEquals(0, rows());
        assertEquals(View.VISIBLE, reopened.findViewById(R.id.Id_Favourite).getVisibility());
    }

    @Test
    public void favouritesScreenListsOpensAndReloadsAfterRemoval() throws Exception {
        DetailsActivity details = AppTestSupport.launch();
        // The click only starts an intent, so the shadow's next started intent is taken and the
        // activity is built from it by hand.
        View favourites = details.getSupportActionBar().getCustomView().findViewById(R.id.Id_Favorities);
        favourites.performClick();
        Intent intent = shadowOf(details).getNextStartedActivity();
        Robolectric.buildActivity(FavouritiesActivity.class, intent).setup();
        // With no saved rows, the latest toast uses the layout whose id is mylayout.
        assertEquals(R.id.mylayout, ShadowToast.getLatestToast().getView().getId());

        // Each of the two records gets the same loopback URL in all three columns.
        DatabaseHelper database = new DatabaseHelper(details);
        database.saveRecord("http://127.0.0.1/a.png", "http://127.0.0.1/a.png", "http://127.0.0.1/a.png");
        database.saveRecord("http://127.0.0.1/b.png", "http://127.0.0.1/b.png", "http://127.0.0.1/b.png");
        // A second activity is built from the same intent so that it queries after both inserts,
        // giving 2 grid items.
        FavouritiesActivity activity = Robolectric.buildActivity(FavouritiesActivity.class, intent).setup().get();
        RecyclerView grid = activity.findViewById(R.id.Id_MainRecyclerView);
        assertEquals(2, grid.getAdapter().getItemCount());

        SlideshowDialogFragment slideshow = AppTestSupport.tapWallpaper(activity, 0);
        // Tapping from the favourites grid leaves the static ProjectMethods.isFavouritesMode flag
        // set to true.
        assertTrue(ProjectMethods.isFavouritesMode);
        slideshow.getView().findViewById(R.id.Id_FavouriteRed).performClick();
        slideshow.getDialog().onBackPressed();
        // After a removal, back finishes this activity and starts a new one, built here from the
        // next started intent; it lists the one remaining record.
        assertTrue(activity.isFinishing());
        activity = Robolectric.buildActivity(FavouritiesActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.Id_MainRecyclerView)).getAdapter().getItemCount());
    }
}
