/*
 * Loads the downloaded wallpapers from ProjectMethods into a three-column grid and manages
 * deletion of several at once. The adapter receives this activity as its IsSelectedOneItem
 * listener. updateButtonVisibility shows the select-all box and delete button whenever any item is
 * marked selected. The select-all box marks every item, and the delete button removes the files of
 * all marked items and drops them from the list. When the slideshow fragment reports that it
 * closed, the activity restarts itself so the list is read again from storage.
 */
package com.dortedex.ntrwallpapers.Activity;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dortedex.ntrwallpapers.Adapter.DownloadsAdapter;
import com.dortedex.ntrwallpapers.Pojo.DashBoardItems;
import com.dortedex.ntrwallpapers.ProjectUtils.IsSelectedOneItem;
import com.dortedex.ntrwallpapers.ProjectUtils.ProjectMethods;
import com.dortedex.ntrwallpapers.R;

import java.util.ArrayList;

/**
 * @Description: activity screen used to display all wallpapers downloaded to the device.
 * Downloaded wallpapers can be selected and deleted from this screen.
 */

public class DownloadListActivity extends AppCompatActivity implements IsSelectedOneItem, SlideshowDialogFragment.OnSlideshowClosedListener {

    private RecyclerView recyclerView;
    private CheckBox selectAllCheckBox;
    /**
     * Holds this activity, passed to DownloadsAdapter as its IsSelectedOneItem listener.
     */
    private IsSelectedOneItem selectionListener;
    private DownloadsAdapter adapter;
    /**
     * Backing list shared with the adapter: selection flags set here and removals made by the
     * delete handler appear after notifyDataSetChanged.
     */
    private ArrayList<DashBoardItems> downloadedItems;
    private ImageButton deleteAllButton;
    private LinearLayout buttonLayout;

    @Override
    public void onBackPressed() { finish(); }

    private void setupRecyclerView()
    {
        // The adapter is only created when there is at least one download; an empty list gets a
        // toast and leaves adapter null.
        if(downloadedItems.size()>0)
        {
            adapter = new DownloadsAdapter(DownloadListActivity.this, downloadedItems, selectionListener);
            GridLayoutManager layoutManager = new GridLayoutManager(this,3);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_down_to_up));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(adapter);
        }
        else
            Toast.makeText(DownloadListActivity.this,"No Data Found!", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_downloads);
            requestAppPermissions();
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setTitle(Html.fromHtml("<font face=\"times new roman\" size:10px color='#ffffff'>Downloads</font>"));
                getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.BackgrounColour)));
            }

            selectionListener = this;
            downloadedItems = new ArrayList<>();
            recyclerView  = (RecyclerView) findViewById(R.id.Id_MainRecyclerView);
            selectAllCheckBox  = (CheckBox) findViewById(R.id.chk_select_all);
            deleteAllButton = (ImageButton) findViewById(R.id.btn_delete_all);
            buttonLayout = (LinearLayout) findViewById(R.id.Id_ButtonLayout);
            // All selection controls start hidden and are shown only by updateButtonVisibility,
            // the select-all handler or the delete handler.
            buttonLayout.setVisibility(View.GONE);
            selectAllCheckBox.setVisibility(View.GONE);
            deleteAllButton.setVisibility(View.GONE);
            // Replaces the empty list made above with the downloads read from ProjectMethods;
            // setupRecyclerView must come after this so the adapter wraps the loaded list.
            downloadedItems = ProjectMethods.getDashboardItems(this);
            setupRecyclerView();

            selectAllCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Checking marks every item selected and shows the delete controls; unchecking
                    // clears every selection and hides them. The adapter is then told to redraw so
                    // each item shows its new flag.
                    if (selectAllCheckBox.isChecked()) {
                        buttonLayout.setVisibility(View.VISIBLE);
                        deleteAllButton.setVisibility(View.VISIBLE);
                        for (DashBoardItems wp : downloadedItems)
                            wp.setSelected(true);
                    } else {
                        buttonLayout.setVisibility(View.GONE);
                        deleteAllButton.setVisibility(View.GONE);
                        for (DashBoardItems wp : downloadedItems)
                            wp.setSelected(false);
                    }
                    adapter.notifyDataSetChanged();
                }
            });

            deleteAllButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Walks from the end so remove(i) does not shift items not yet visited. With
                    // three items where the first and last are selected, index 2 is removed, index
                    // 1 kept, then index 0 removed, leaving one.
                    for (int i = downloadedItems.size() - 1; i >= 0; i--) {
                        if (downloadedItems.get(i).isSelected()) {
                            String fullpath = downloadedItems.get(i).getImageUrl();
                            // Keeps only the part from the last slash on, slash included: a URL
                            // ending in /walls/a.jpg yields /a.jpg, which is what
                            // deleteFileFromStorage receives.
                            fullpath = fullpath.substring(fullpath.lastIndexOf('/'), fullpath.length());
                            ProjectMethods.deleteFileFromStorage(fullpath, DownloadListActivity.this);
                            downloadedItems.remove(i);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    // After deleting, the controls stay visible while any items remain and are
                    // hidden once the list is empty.
                    if(downloadedItems.size()>0) {
                        buttonLayout.setVisibility(View.VISIBLE);
                        selectAllCheckBox.setVisibility(View.VISIBLE);
                        deleteAllButton.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        buttonLayout.setVisibility(View.GONE);
                        selectAllCheckBox.setVisibility(View.GONE);
                        deleteAllButton.setVisibility(View.GONE);
                    }
                }
            });
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The action bar home arrow closes the screen.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void requestAppPermissions() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }

        // Sums the seven checks: granted is 0 and denied is -1, so any denial makes the total
        // negative and triggers one combined request under code 100.
        if (checkSelfPermission(android.Manifest.permission.INTERNET)
                + checkSelfPermission(android.Manifest.permission.ACCESS_WIFI_STATE)
                + checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                + checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                + checkSelfPermission(Manifest.permission.SET_WALLPAPER)
                + checkSelfPermission(Manifest.permission.SET_WALLPAPER_HINTS)
                + checkSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.INTERNET,
                    android.Manifest.permission.ACCESS_WIFI_STATE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.SET_WALLPAPER,
                    Manifest.permission.SET_WALLPAPER_HINTS,
                    Manifest.permission.ACCESS_NETWORK_STATE
            }, 100);
        }
    }
    @Override
    protected Dialog onCreateDialog(int id) {
        return ProjectMethods.createPermissionDialog(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 100: {
                int denied = 0;
                // Counts how many of the returned results are denials; any count above zero calls
                // showDialog(0).
                for (int i = 0; i < grantResults.length; ++i) {
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        denied++;
                    }
                }
                if (denied > 0) {
                    showDialog(0);
                }
                return;
            }
        }
    }

    /* When the slideshow fragment is attached, this screen registers itself
     * as its listener.
    */

    @Override
    public void onAttachFragment(Fragment fragment) {
        if (fragment instanceof SlideshowDialogFragment) {
            SlideshowDialogFragment slideshowDialogFragment = (SlideshowDialogFragment) fragment;
            slideshowDialogFragment.setListener(this);
        }
    }

    @Override
    public void updateButtonVisibility() {
        // Hides everything first, then shows all three controls if at least one item is selected;
        // two selected out of five leaves them visible, and none selected leaves them hidden.
        buttonLayout.setVisibility(View.GONE);
        deleteAllButton.setVisibility(View.GONE);
        selectAllCheckBox.setVisibility(View.GONE);
        for (int i = downloadedItems.size() - 1; i >= 0; i--) {
            if (downloadedItems.get(i).isSelected()) {
                buttonLayout.setVisibility(View.VISIBLE);
                deleteAllButton.setVisibility(View.VISIBLE);
                selectAllCheckBox.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public void onSlideshowClosed() {
        // Finishing and restarting with the same intent rebuilds the screen, so the downloads are
        // read again from ProjectMethods.
        finish();
        startActivity(getIntent());
    }
}
