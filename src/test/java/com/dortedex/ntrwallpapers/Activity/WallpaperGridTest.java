/*
 * Checks the launcher grid. It covers the layout, refreshing, failed and partial replies, entries
 * without an image path, the share and more-apps buttons, and starting with no network. Images
 * come from a local BackendServer, and tests feed JSON straight into onServiceResponse to check
 * how replies are parsed.
 */
package com.dortedex.ntrwallpapers.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.volley.Request;
import com.dortedex.ntrwallpapers.AppTestSupport;
import com.dortedex.ntrwallpapers.ProjectUtils.BackendServicesCall;
import com.dortedex.ntrwallpapers.ProjectUtils.Enums;
import com.dortedex.ntrwallpapers.ProjectUtils.ProjectMethods;
import com.dortedex.ntrwallpapers.R;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WallpaperGridTest {
    @Rule
    public AppTestSupport.Backend backend = new AppTestSupport.Backend();

    /** Starts the app on the images a.png and b.png and waits until the grid shows both. */
    private DetailsActivity launchWithTwo() throws Exception {
        // The fetch runs over real HTTP off the main thread, so the grid is awaited until its
        // adapter exists and shows both images.
        backend.writeImage("a.png");
        backend.writeImage("b.png");
        DetailsActivity activity = AppTestSupport.launch();
        final RecyclerView grid = activity.findViewById(R.id.Id_MainRecyclerView);
        AppTestSupport.idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2);
        return activity;
    }

    @Test
    public void gridShowsEachImageAndRefreshFetchesAgain() throws Exception {
        DetailsActivity activity = launchWithTwo();
        final RecyclerView grid = activity.findViewById(R.id.Id_MainRecyclerView);
        // The grid is laid out in 3 columns.
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());

        // c.png is added after the first fetch, so only a new request can bring the count to 3.
        backend.writeImage("c.png");
        activity.getSupportActionBar().getCustomView().findViewById(R.id.Id_Refresh).performClick();
        AppTestSupport.idleUntil(() -> grid.getAdapter().getItemCount() == 3);
    }

    @Test
    public void failedOrMalformedReplyLeavesTheGridAndItsListAndClosesTheLoader() throws Exception {
        DetailsActivity activity = launchWithTwo();
        // The /missing path serves no file. With the third constructor argument true, a loader
        // dialog is showing right after the send.
        new BackendServicesCall(activity, activity, true).sendRequest(ProjectMethods.getServiceUrl() + "/missing",
                Enums.RequestCode.WallpaperTypes, null, Request.Priority.HIGH);
        final Dialog loader = ShadowDialog.getLatestDialog();
        assertTrue(loader.isShowing());
        // The loader must close once the failed reply is handled.
        AppTestSupport.idleUntil(() -> !loader.isShowing());

        // This reply's only entry has an ImagePath but no ImageThumb. Position 1 can still be
        // tapped and the slideshow has 2 pages, so the a.png and b.png list was kept.
        activity.onServiceResponse(new JSONObject("{\"WallpapersData\":[{\"ImagePath\":\"http://127.0.0.1/c.png\"}]}"),
                Enums.RequestCode.WallpaperTypes);
        SlideshowDialogFragment slideshow = AppTestSupport.tapWallpaper(activity, 1);
        assertEquals(2, ((ViewPager) slideshow.getView().findViewById(R.id.viewpager)).getAdapter().getCount());
    }

    @Test
    public void entryWithoutImagePathIsDropped() throws Exception {
        DetailsActivity activity = AppTestSupport.launch();
        // The first entry's ImagePath is empty and is dropped; only the a.png entry reaches the
        // grid, giving a count of 1.
        activity.onServiceResponse(new JSONObject("{\"WallpapersData\":[{\"ImagePath\":\"\",\"ImageThumb\":\"t\"},"
                + "{\"ImagePath\":\"http://127.0.0.1/a.png\",\"ImageThumb\":\"http://127.0.0.1/a.png\"}]}"),
                Enums.RequestCode.WallpaperTypes);
        RecyclerView grid = activity.findViewById(R.id.Id_MainRecyclerView);
        assertEquals(1, grid.getAdapter().getItemCount());
    }

    @Test
    public void shareAndMoreAppsStartTheirIntents() throws Exception {
        DetailsActivity activity = AppTestSupport.launch();
        View bar = activity.getSupportActionBar().getCustomView();

        bar.findViewById(R.id.Id_ShareApp).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // Share starts a chooser that wraps an ACTION_SEND intent whose text ends with the app's
        // details id.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.dortedex.ntrwallpapers"));

        bar.findViewById(R.id.Id_MoreApps).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // More apps starts ACTION_VIEW on a URI whose path is /store/apps/dev.
        assertEquals("/store/apps/dev", store.getData().getPath());
    }

    @Test
    public void withoutNetworkOnlyToastsAndSendsNoRequest() throws Exception {
        backend.writeImage("a.png");
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network makes the app's connectivity check fail before launch.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        DetailsActivity activity = AppTestSupport.launch();

        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        // A real second passes so that any background request would have time to come back. The
        // idleUntil that is true at once then only runs one last main-looper idle.
        Thread.sleep(1000);
        AppTestSupport.idleUntil(() -> true);
        RecyclerView grid = activity.findViewById(R.id.Id_MainRecyclerView);
        // No adapter was ever set, so no reply was handled.
        assertNull(grid.getAdapter());
    }
}
