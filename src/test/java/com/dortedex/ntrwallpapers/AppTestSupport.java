package com.dortedex.ntrwallpapers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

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

    public static HttpServer startBackend(File folder) throws IOException {
        Uri service = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.ServiceUrl));
        return BackendServer.start(folder, service.getPort());
    }

    public static File writeImage(File folder, String name) throws IOException {
        folder.mkdirs();
        File file = new File(folder, name);
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /** The launcher activity from the manifest, created and shown. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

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

    public static void tap(RecyclerView recyclerView, int position) {
        View child = recyclerView.getLayoutManager().findViewByPosition(position);
        float x = child.getX() + child.getWidth() / 2f, y = child.getY() + child.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
