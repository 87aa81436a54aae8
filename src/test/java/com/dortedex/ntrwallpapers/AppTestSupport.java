/*
 * Helpers shared by the tests. Backend is a JUnit rule that serves a new temporary folder through
 * BackendServer on the port of the app's ServiceUrl, and writeImage puts real PNG files there.
 * launch starts the manifest's launcher activity with its permissions granted. idleUntil drives
 * the main looper until a condition holds, and tapWallpaper uses it to wait for a grid item, then
 * taps it and returns the slideshow fragment.
 */
package com.dortedex.ntrwallpapers;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.dortedex.ntrwallpapers.Activity.SlideshowDialogFragment;
import com.sun.net.httpserver.HttpServer;

import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the tests: the backend stand-in on the address the app reads, real image files, the
 * app started as Android starts it, the main looper idled until work lands, and grid taps.
 */
public final class AppTestSupport {

    /** The backend stand-in at the ServiceUrl address, serving a new folder for one test. */
    public static class Backend extends ExternalResource {
        /**
         * Not a rule itself, so before and after create and delete it by hand.
         */
        public final TemporaryFolder folder = new TemporaryFolder();
        private HttpServer server;

        @Override
        protected void before() throws Throwable {
            folder.create();
            // Only the port of ServiceUrl is used, so the app's own requests reach this server.
            Uri service = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.ServiceUrl));
            server = BackendServer.start(folder.getRoot(), service.getPort());
        }

        @Override
        protected void after() {
            // stop(0) closes the server without waiting for open exchanges; the folder is deleted
            // after that.
            server.stop(0);
            folder.delete();
        }

        /**
         * Writes into this test's served folder, so a file added mid-test is picked up by the next
         * fetch.
         */
        public File writeImage(String name) throws IOException {
            return AppTestSupport.writeImage(folder.getRoot(), name);
        }
    }

    public static File writeImage(File folder, String name) throws IOException {
        // mkdirs lets the method write into a folder that does not exist yet; a new BufferedImage
        // is all black, giving a valid 8x8 PNG.
        folder.mkdirs();
        File file = new File(folder, name);
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /** The launcher activity from the manifest, created and shown, its permissions granted. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Grants every permission the manifest requests, so the app runs past its permission
        // checks.
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The cast is unchecked; if the caller's T does not match the launcher class, the
        // ClassCastException appears at the caller's assignment.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // setup runs the activity through create, start and resume and makes it visible.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Polls done against a 15-second wall-clock deadline and throws AssertionError when it passes.
     * Each round advances the main looper by 20 ms of its clock and sleeps 20 ms of real time, so
     * HTTP threads can post results. The final idle runs work queued by the last round, even when
     * done was true at once.
     */
    public static void idleUntil(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the grid item at position, once the grid shows it, and returns the slideshow it opens. */
    public static SlideshowDialogFragment tapWallpaper(AppCompatActivity activity, final int position) throws Exception {
        final RecyclerView grid = activity.findViewById(R.id.Id_MainRecyclerView);
        // Waits until the adapter is set and a laid-out view exists at position; an item off
        // screen would time out.
        idleUntil(() -> grid.getAdapter() != null && grid.getLayoutManager().findViewByPosition(position) != null);
        View child = grid.getLayoutManager().findViewByPosition(position);
        // The tap point is the child's centre in grid coordinates; for example, a child at x 0
        // that is 100 wide gives x 50.
        float x = child.getX() + child.getWidth() / 2f, y = child.getY() + child.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        // A down and an up 50 ms later at the same point make the RecyclerView treat the touch as
        // a tap.
        grid.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Idling commits the fragment transaction, so the lookup finds the dialog; it returns null
        // when no slideshow was opened.
        shadowOf(Looper.getMainLooper()).idle();
        return (SlideshowDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("slideshow");
    }
}
