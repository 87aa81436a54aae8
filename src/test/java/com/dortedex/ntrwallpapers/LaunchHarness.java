package com.dortedex.ntrwallpapers;

import android.support.v7.widget.RecyclerView;

import com.dortedex.ntrwallpapers.Activity.DetailsActivity;
import com.dortedex.ntrwallpapers.Pojo.DashBoardItems;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Not a test: starts the app as Android does (the Application from the manifest, then the launcher
 * activity), lets it fetch from the backend running at the ServiceUrl setting, and prints what
 * the launcher screen shows. Run as the README says; `mvn test` leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchHarness {

    @Test
    public void show() throws Exception {
        final DetailsActivity activity = AppTestSupport.launch();
        final RecyclerView grid = activity.findViewById(R.id.Id_MainRecyclerView);
        AppTestSupport.idleUntil(() -> grid.getAdapter() != null);
        Field field = DetailsActivity.class.getDeclaredField("wallpapers");
        field.setAccessible(true);
        List<DashBoardItems> wallpapers = (List<DashBoardItems>) field.get(activity);
        System.out.println("Launcher screen: " + activity.getClass().getSimpleName() + ", "
                + grid.getAdapter().getItemCount() + " wallpapers in the grid:");
        for (DashBoardItems item : wallpapers) {
            System.out.println("  " + item.getImageName());
        }
    }
}
