package com.dortedex.ntrwallpapers.Activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dortedex.ntrwallpapers.AppTestSupport;
import com.dortedex.ntrwallpapers.Database.DatabaseHelper;
import com.dortedex.ntrwallpapers.ProjectUtils.ProjectMethods;
import com.dortedex.ntrwallpapers.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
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
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static SlideshowDialogFragment tap(android.support.v7.app.AppCompatActivity activity, int position) {
        AppTestSupport.tap((RecyclerView) activity.findViewById(R.id.Id_MainRecyclerView), position);
        return (SlideshowDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("slideshow");
    }

    private static int rows() {
        return new DatabaseHelper(RuntimeEnvironment.getApplication()).queryAll().getCount();
    }

    @Test
    public void heartSavesTurnsRedAndRedHeartRemoves() throws Exception {
        AppTestSupport.writeImage(folder.getRoot(), "w.png");
        HttpServer server = AppTestSupport.startBackend(folder.getRoot());
        try {
            final DetailsActivity activity = AppTestSupport.launch();
            final RecyclerView grid = activity.findViewById(R.id.Id_MainRecyclerView);
            AppTestSupport.idleUntil(() -> grid.getAdapter() != null && grid.getChildCount() == 1);
            SlideshowDialogFragment slideshow = tap(activity, 0);
            slideshow.getView().findViewById(R.id.Id_Favourite).performClick();
            assertEquals(1, rows());
            assertEquals(View.VISIBLE, slideshow.getView().findViewById(R.id.Id_FavouriteRed).getVisibility());

            slideshow.getDialog().onBackPressed();
            AppTestSupport.idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("slideshow") == null);
            View reopened = tap(activity, 0).getView();
            assertEquals(View.VISIBLE, reopened.findViewById(R.id.Id_FavouriteRed).getVisibility());
            assertEquals(View.GONE, reopened.findViewById(R.id.Id_Favourite).getVisibility());

            reopened.findViewById(R.id.Id_FavouriteRed).performClick();
            assertEquals(0, rows());
            assertEquals(View.VISIBLE, reopened.findViewById(R.id.Id_Favourite).getVisibility());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void favouritesScreenListsOpensAndReloadsAfterRemoval() throws Exception {
        DetailsActivity details = AppTestSupport.launch();
        View favourites = details.getSupportActionBar().getCustomView().findViewById(R.id.Id_Favorities);
        favourites.performClick();
        Intent intent = shadowOf(details).getNextStartedActivity();
        Robolectric.buildActivity(FavouritiesActivity.class, intent).setup();
        assertEquals(R.id.mylayout, ShadowToast.getLatestToast().getView().getId());

        DatabaseHelper database = new DatabaseHelper(details);
        database.saveRecord("http://127.0.0.1/a.png", "http://127.0.0.1/a.png", "http://127.0.0.1/a.png");
        database.saveRecord("http://127.0.0.1/b.png", "http://127.0.0.1/b.png", "http://127.0.0.1/b.png");
        FavouritiesActivity activity = Robolectric.buildActivity(FavouritiesActivity.class, intent).setup().get();
        final RecyclerView grid = activity.findViewById(R.id.Id_MainRecyclerView);
        assertEquals(2, grid.getAdapter().getItemCount());
        AppTestSupport.idleUntil(() -> grid.getChildCount() == 2);

        SlideshowDialogFragment slideshow = tap(activity, 0);
        assertTrue(ProjectMethods.isFavouritesMode);
        slideshow.getView().findViewById(R.id.Id_FavouriteRed).performClick();
        slideshow.getDialog().onBackPressed();
        assertTrue(activity.isFinishing());
        activity = Robolectric.buildActivity(FavouritiesActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.Id_MainRecyclerView)).getAdapter().getItemCount());
    }
}
