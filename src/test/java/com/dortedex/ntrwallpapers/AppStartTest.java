/*
 * Checks that the app starts through its manifest: MyApplication is the Application and exposes
 * itself through getContext, DetailsActivity is the launcher, and the custom action bar holds
 * exactly five visible image buttons.
 */
package com.dortedex.ntrwallpapers;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.dortedex.ntrwallpapers.Activity.DetailsActivity;
import com.dortedex.ntrwallpapers.ProjectUtils.MyApplication;
import com.dortedex.ntrwallpapers.ProjectUtils.ProjectMethods;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startsThroughTheManifestWithTheCustomActionBar() throws Exception {
        // launch resolves the activity class from the manifest's launcher intent rather than
        // naming it.
        AppCompatActivity activity = AppTestSupport.launch();

        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        // The static getContext returns the very Application instance Robolectric created.
        assertSame(RuntimeEnvironment.getApplication(), MyApplication.getContext());
        assertTrue(activity instanceof DetailsActivity);
        ViewGroup bar = (ViewGroup) activity.getSupportActionBar().getCustomView();
        int[] ids = {R.id.Id_ShareApp, R.id.Id_MoreApps, R.id.Id_Favorities, R.id.Id_Refresh, R.id.Id_Downloaded};
        for (int id : ids) {
            View button = bar.findViewById(id);
            assertTrue(button instanceof ImageButton);
            assertEquals(View.VISIBLE, button.getVisibility());
        }
        // Besides each of the five ids being a visible ImageButton, the bar has no other children.
        assertEquals(ids.length, bar.getChildCount());
    }

    @Test
    public void hiddenKeyStaysUndecoded() {
        assertEquals("", ProjectMethods.getDecryptedKey());
    }
}
