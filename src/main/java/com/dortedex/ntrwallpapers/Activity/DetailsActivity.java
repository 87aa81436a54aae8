/*
 * Shows a shuffled three-column grid of wallpapers fetched from a backend and opens a slideshow
 * for the tapped one. onCreate builds a custom action bar, wires its buttons, then calls
 * fetchWallpaperTypes. That method sends a request through BackendServicesCall with this activity
 * as the listener. The reply comes back in onServiceResponse, which parses the JSON into the
 * wallpapers list and installs the adapter. The same list is later bundled into the slideshow
 * fragment on a tap, so grid positions and list indices must stay in one order. Refresh repeats
 * the fetch and rebuilds the grid.
 */
package com.dortedex.ntrwallpapers.Activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.dortedex.ntrwallpapers.Adapter.DetailsListAdapter;
import com.dortedex.ntrwallpapers.Pojo.DashBoardItems;
import com.dortedex.ntrwallpapers.ProjectUtils.AppUtils;
import com.dortedex.ntrwallpapers.ProjectUtils.BackendServicesCall;
import com.dortedex.ntrwallpapers.ProjectUtils.Enums;
import com.dortedex.ntrwallpapers.ProjectUtils.OnHandleServiceListener;
import com.dortedex.ntrwallpapers.ProjectUtils.OnRecyclerviewClickListener;
import com.dortedex.ntrwallpapers.ProjectUtils.ProjectMethods;
import com.dortedex.ntrwallpapers.ProjectUtils.RecyclerTouchListener;
import com.dortedex.ntrwallpapers.R;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnHandleServiceListener so it can pass itself as the callback target for backend
 * requests.
 */
public class DetailsActivity extends AppCompatActivity implements OnHandleServiceListener {

    private RecyclerView recyclerView;
    /**
     * Current parsed wallpapers in display order; replaced with a new list on every WallpaperTypes
     * response that the grid shows, and handed whole to the slideshow on a tap.
     */
    private ArrayList<DashBoardItems> wallpapers;
    private DetailsListAdapter adapter;
    /**
     * Holds this activity as the callback given to BackendServicesCall; it is assigned in onCreate
     * before the first fetch.
     */
    private OnHandleServiceListener serviceListener;
    StartAppAd startAppAd;
    @Override
    public void onBackPressed() {
        // Lets the default back handling run, finishes the activity, then forwards the back press
        // to the StartApp ad object created in onCreate.
        super.onBackPressed();
        finish(); startAppAd.onBackPressed();}

    private void fetchWallpaperTypes()
    {
        // Requests are only sent when ProjectMethods reports a network; otherwise the user gets a
        // short toast and the grid is left as it was.
        if (ProjectMethods.isNetworkAvailable(DetailsActivity.this)) {
            // No parameters are sent; the WallpaperTypes code is tied to the call so
            // onServiceResponse can tell which request answered.
            new BackendServicesCall(DetailsActivity.this, serviceListener, true).sendRequest(ProjectMethods.getServiceUrl(), Enums.RequestCode.WallpaperTypes,
                    null, Request.Priority.HIGH);
        } else {
            Toast.makeText(DetailsActivity.this,"No Internet Connection",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Any exception during setup is printed and the remaining steps are skipped, so the screen
        // may appear with only part of its wiring.
        try {
            // Window features must be requested before setContentView adds content, so the
            // no-title and fullscreen setup comes first.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_details);
            requestAppPermissions();
            // Must be assigned before fetchWallpaperTypes runs, since that call passes this field
            // as the response target.
            serviceListener = this;
            wallpapers = new ArrayList<DashBoardItems>();
            recyclerView = (RecyclerView) findViewById(R.id.Id_MainRecyclerView);

                /* Ads init start \____________________________________________________________*/
            StartAppSDK.init(this, getResources().getString(R.string.AppAddId), true);

            // Kept in a field so onBackPressed can forward back presses to it.
            startAppAd = new StartAppAd(this);


                /* Action Bar Start \____________________________________________________________*/
            LayoutInflater mInflater = getLayoutInflater();
            // The custom title layout holds the five action bar buttons looked up below; it is
            // inflated without a parent because the action bar attaches it with the layout params
            // built next.
            View mCustomView = mInflater.inflate(R.layout.actionbar_custom_title, null);
            ActionBar.LayoutParams mLayoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
            ImageButton Id_ShareApp = (ImageButton) mCustomView.findViewById(R.id.Id_ShareApp);
            ImageButton Id_MoreApps = (ImageButton) mCustomView.findViewById(R.id.Id_MoreApps);
            ImageButton Id_Favorities = (ImageButton) mCustomView.findViewById(R.id.Id_Favorities);
            ImageButton Id_Refresh = (ImageButton) mCustomView.findViewById(R.id.Id_Refresh);
            ImageButton Id_Downloaded = (ImageButton) mCustomView.findViewById(R.id.Id_Downloaded);
            getSupportActionBar().setCustomView(mCustomView, mLayoutParams);
            /* Action Bar End \____________________________________________________________*/

                /* Show ActionBar with Custom layout start \____________________________________________________________*/
            getSupportActionBar().setDisplayShowCustomEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            if (getSupportActionBar() != null)
                getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.BackgrounColour)));
                /* Show ActionBar with Custom layout End \____________________________________________________________*/

            Id_ShareApp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProjectMethods.shareApp(DetailsActivity.this);
                }
            });

            // Refresh fetches again; a successful reply reshuffles and rebuilds the whole grid.
            Id_Refresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    fetchWallpaperTypes();
                }
            });

            Id_Downloaded.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(DetailsActivity.this,DownloadListActivity.class));
                }
            });

            Id_Favorities.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(DetailsActivity.this,FavouritiesActivity.class));
                }
            });

            Id_MoreApps.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ProjectMethods.openDeveloperPage(DetailsActivity.this);
                }
            });

            // The result of the fetch arrives through onServiceResponse; the click listener reads
            // the wallpapers field at tap time, so attaching it now still sees the data that
            // arrives later.
            fetchWallpaperTypes();
            attachItemClickListener(recyclerView);
            ensureDefaultAnimation();
        } catch(Exception ex){ ex.printStackTrace(); }
    }

    /**
     * Only an empty IsSelectedAnimation value is changed, to 13; values 1 to 22 are written back
     * unchanged and any other value is left alone. For example, a stored 7 stays 7 and an unset
     * preference becomes 13.
     */
    private void ensureDefaultAnimation() {
        String Animationtype = AppUtils.getPreference("IsSelectedAnimation");
        if (Animationtype.equalsIgnoreCase(""))
        {
            AppUtils.savePreference("IsSelectedAnimation", "13");
        }
        else if (Animationtype.equalsIgnoreCase("1")) {
            AppUtils.savePreference("IsSelectedAnimation", "1");
        }
        else if (Animationtype.equalsIgnoreCase("2")) {
            AppUtils.savePreference("IsSelectedAnimation", "2");
        }
        else if (Animationtype.equalsIgnoreCase("3")) {
            AppUtils.savePreference("IsSelectedAnimation", "3");
        }
        else if (Animationtype.equalsIgnoreCase("4")) {
            AppUtils.savePreference("IsSelectedAnimation", "4");
        }
        else if (Animationtype.equalsIgnoreCase("5")) {
            AppUtils.savePreference("IsSelectedAnimation", "5");
        }
        else if (Animationtype.equalsIgnoreCase("6")) {
            AppUtils.savePreference("IsSelectedAnimation", "6");
        }
        else if (Animationtype.equalsIgnoreCase("7")) {
            AppUtils.savePreference("IsSelectedAnimation", "7");
        }
        else if (Animationtype.equalsIgnoreCase("8")) {
            AppUtils.savePreference("IsSelectedAnimation", "8");
        }
        else if (Animationtype.equalsIgnoreCase("9")) {
            AppUtils.savePreference("IsSelectedAnimation", "9");
        }
        else if (Animationtype.equalsIgnoreCase("10")) {
            AppUtils.savePreference("IsSelectedAnimation", "10");
        }
        else if (Animationtype.equalsIgnoreCase("11")) {
            AppUtils.savePreference("IsSelectedAnimation", "11");
        }
        else if (Animationtype.equalsIgnoreCase("12")) {
            AppUtils.savePreference("IsSelectedAnimation", "12");
        }
        else if (Animationtype.equalsIgnoreCase("13")) {
            AppUtils.savePreference("IsSelectedAnimation", "13");
        }
        else if (Animationtype.equalsIgnoreCase("14")) {
            AppUtils.savePreference("IsSelectedAnimation", "14");
        }
        else if (Animationtype.equalsIgnoreCase("15")) {
            AppUtils.savePreference("IsSelectedAnimation", "15");
        }
        else if (Animationtype.equalsIgnoreCase("16")) {
            AppUtils.savePreference("IsSelectedAnimation", "16");
        }
        else if (Animationtype.equalsIgnoreCase("17")) {
            AppUtils.savePreference("IsSelectedAnimation", "17");
        }
        else if (Animationtype.equalsIgnoreCase("18")) {
            AppUtils.savePreference("IsSelectedAnimation", "18");
        }
        else if (Animationtype.equalsIgnoreCase("19")) {
            AppUtils.savePreference("IsSelectedAnimation", "19");
        }
        else if (Animationtype.equalsIgnoreCase("20")) {
            AppUtils.savePreference("IsSelectedAnimation", "20");
        }
        else if (Animationtype.equalsIgnoreCase("21")) {
            AppUtils.savePreference("IsSelectedAnimation", "21");
        }
        else if (Animationtype.equalsIgnoreCase("22")) {
            AppUtils.savePreference("IsSelectedAnimation", "22");
        }
    }

    private void requestAppPermissions() {
        // Runtime permission checks only exist from Android M on, so older versions return without
        // asking.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }

        // Each checkSelfPermission returns 0 when granted and -1 when denied, so the sum equals
        // PERMISSION_GRANTED only when all seven are granted; for example, two denials give -2 and
        // trigger the request.
        if (checkSelfPermission(android.Manifest.permission.INTERNET)
                + checkSelfPermission(android.Manifest.permission.ACCESS_WIFI_STATE)
                + checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                + checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                + checkSelfPermission(Manifest.permission.SET_WALLPAPER)
                + checkSelfPermission(Manifest.permission.SET_WALLPAPER_HINTS)
                + checkSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE) != PackageManager.PERMISSION_GRANTED) {
            // All seven permissions are requested together under code 100, which
            // onRequestPermissionsResult matches.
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
        // Other request codes get only the base handling.
        switch (requestCode) {
            case 100: {
                // Counts denials among the results; with seven results of which one is denied,
                // denied becomes 1 and showDialog(0) is called once.
                int denied = 0;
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

    @Override
    public void onServiceResponse(JSONObject response, Enums.RequestCode requestCode) {
        // Any other request code is passed to ProjectMethods.handleOtherResponse instead of being
        // parsed.
        if(requestCode == Enums.RequestCode.WallpaperTypes)
        {
            // Parsed into a list of its own, which replaces the field only with the adapter.
            ArrayList<DashBoardItems> wallpapers = new ArrayList<DashBoardItems>();
            try{
                // A missing WallpapersData array, or a missing ImagePath or ImageThumb in any
                // entry, throws JSONException. That skips the rest of the loop and the grid setup,
                // so the previous grid stays on screen.
                JSONArray ImageFiles = response.getJSONArray("WallpapersData");
                for(int i = 0; i<ImageFiles.length(); i++)
                {
                    JSONObject singleFile = ImageFiles.getJSONObject(i);
                    DashBoardItems items = new DashBoardItems();
                    String path = singleFile.getString("ImagePath");
                    // Entries with an empty ImagePath are dropped; for three entries where one
                    // path is empty, two items are added. The path serves as both the image name
                    // and the URL.
                    if(!path.equalsIgnoreCase("")) {
                        items.setImageName(path);
                        items.setImageUrl(path);
                        items.setThumbImage(singleFile.getString("ImageThumb"));
                        wallpapers.add(items);
                    }
                }

                // With no usable entries the adapter is not replaced, so the grid keeps whatever
                // it showed before.
                if(wallpapers.size()>0)
                {
                    // Shuffling happens before the adapter is built, so the adapter and the
                    // wallpapers list share one order and a tapped position indexes the right
                    // item.
                    Collections.shuffle(wallpapers);
                    DetailsActivity.this.wallpapers = wallpapers;
                    adapter = new DetailsListAdapter(DetailsActivity.this, wallpapers);
                    // Three columns per row.
                    GridLayoutManager layoutManager = new GridLayoutManager(this,3);
                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.setHasFixedSize(true);
                    recyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_down_to_up));
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    recyclerView.setAdapter(adapter);
                }

            }catch(JSONException ex){ ex.printStackTrace(); }
        }
        else
            ProjectMethods.handleOtherResponse(DetailsActivity.this);
    }

    @Override
    public void onServiceError(VolleyError error) {

    }

    private void attachItemClickListener(RecyclerView view) {
        try {
            // The touch listener reports the tapped adapter position, which is used directly as
            // the index into the wallpapers list.
            view.addOnItemTouchListener(new RecyclerTouchListener(this, new OnRecyclerviewClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    try {

                            // Clears both static ProjectMethods flags before opening the
                            // slideshow, marking it as opened from neither favourites nor
                            // downloads.
                            ProjectMethods.isFavouritesMode = false;
                            ProjectMethods.isDownloadsMode = false;
                            ProjectMethods.openSlideshow(DetailsActivity.this, wallpapers, position);

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }
            }));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
