/*
 * Shows the wallpapers saved as favourites in a three-column grid and opens the slideshow for the
 * tapped one. onCreate reads every row of DatabaseHelper into the favourites list, in the order
 * the grid shows them, so a tapped position indexes the right item. When the slideshow reports
 * that it closed, the activity restarts itself so favourites removed there drop out of the grid.
 */
package com.dortedex.ntrwallpapers.Activity;

import android.app.Dialog;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.dortedex.ntrwallpapers.Adapter.DetailsListAdapter;
import com.dortedex.ntrwallpapers.Database.DatabaseHelper;
import com.dortedex.ntrwallpapers.Pojo.DashBoardItems;
import com.dortedex.ntrwallpapers.ProjectUtils.OnRecyclerviewClickListener;
import com.dortedex.ntrwallpapers.ProjectUtils.ProjectMethods;
import com.dortedex.ntrwallpapers.ProjectUtils.RecyclerTouchListener;
import com.dortedex.ntrwallpapers.R;

import java.util.ArrayList;

public class FavouritiesActivity extends AppCompatActivity implements SlideshowDialogFragment.OnSlideshowClosedListener {

    private RecyclerView recyclerView;
    /**
     * Saved favourites in table order; handed whole to the slideshow on a tap.
     */
    private ArrayList<DashBoardItems> favourites;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_details);
            recyclerView = (RecyclerView) findViewById(R.id.Id_MainRecyclerView);
            favourites = new ArrayList<DashBoardItems>();
            DatabaseHelper databaseHelper = new DatabaseHelper(this);
            Cursor cursor = databaseHelper.queryAll();
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    DashBoardItems items = new DashBoardItems();
                    items.setImageName(cursor.getString(cursor.getColumnIndex("ImageName")));
                    items.setThumbImage(cursor.getString(cursor.getColumnIndex("ThumbImage")));
                    items.setImageUrl(cursor.getString(cursor.getColumnIndex("ImageUrl")));
                    favourites.add(items);
                }
                cursor.close();
            }
            databaseHelper.close();

            if (favourites.size() > 0) {
                recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
                recyclerView.setHasFixedSize(true);
                recyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_down_to_up));
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                recyclerView.setAdapter(new DetailsListAdapter(this, favourites));
            } else {
                ProjectMethods.showNoDataToast(this);
            }

            recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, new OnRecyclerviewClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    try {
                        // Favourites mode makes the slideshow report its closing to this screen.
                        ProjectMethods.isFavouritesMode = true;
                        ProjectMethods.isDownloadsMode = false;
                        ProjectMethods.openSlideshow(FavouritiesActivity.this, favourites, position);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The hosted slideshow calls showDialog(0) when a permission is refused.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        return ProjectMethods.createPermissionDialog(this);
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        if (fragment instanceof SlideshowDialogFragment) {
            ((SlideshowDialogFragment) fragment).setListener(this);
        }
    }

    @Override
    public void onSlideshowClosed() {
        // Restarting with the same intent reads the favourites again from the database.
        finish();
        startActivity(getIntent());
    }
}
