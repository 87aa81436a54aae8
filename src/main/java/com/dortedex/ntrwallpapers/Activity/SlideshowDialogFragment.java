/*
 * Shows a list of wallpaper items full screen in a swipeable pager inside a dialog fragment.
 * Buttons set the current image as wallpaper, share, download, favourite or delete it, or play a
 * timed slideshow. onCreateView reads the item list and start index from the arguments, builds the
 * pager and wires every button, and each button handler acts on the item at currentPosition, which
 * onPageSelected keeps in step with the pager. Share, wallpaper and download first look for a
 * saved copy under the app's folder on external storage, and otherwise hand the URL to a download
 * task when the network is up. The page animation follows the "IsSelectedAnimation" preference,
 * and the slideshow is a background Timer posting page steps to a Handler.
 */
package com.dortedex.ntrwallpapers.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.dortedex.ntrwallpapers.Database.DatabaseHelper;
import com.dortedex.ntrwallpapers.DownloadTasks.DownloadAllTypeTask;
import com.dortedex.ntrwallpapers.DownloadTasks.DownloadSetWallpaperTask;
import com.dortedex.ntrwallpapers.DownloadTasks.DownloadWhatsAppTask;
import com.dortedex.ntrwallpapers.Pojo.DashBoardItems;
import com.dortedex.ntrwallpapers.ProjectUtils.AppUtils;
import com.dortedex.ntrwallpapers.ProjectUtils.ProjectMethods;
import com.dortedex.ntrwallpapers.R;
import com.dortedex.ntrwallpapers.Transformations.Clock_SpinTransformation;
import com.dortedex.ntrwallpapers.Transformations.CubeInRotationTransformation;
import com.dortedex.ntrwallpapers.Transformations.CubeInScalingTransformation;
import com.dortedex.ntrwallpapers.Transformations.CubeOutDepthTransformation;
import com.dortedex.ntrwallpapers.Transformations.CubeOutRotationTransformation;
import com.dortedex.ntrwallpapers.Transformations.FadeOutTransformation;
import com.dortedex.ntrwallpapers.Transformations.FanTransformation;
import com.dortedex.ntrwallpapers.Transformations.FidgetSpinTransformation;
import com.dortedex.ntrwallpapers.Transformations.GateTransformation;
import com.dortedex.ntrwallpapers.Transformations.HingeTransformation;
import com.dortedex.ntrwallpapers.Transformations.HorizontalFlipTransformation;
import com.dortedex.ntrwallpapers.Transformations.PopTransformation;
import com.dortedex.ntrwallpapers.Transformations.SimpleTransformation;
import com.dortedex.ntrwallpapers.Transformations.SpinnerTransformation;
import com.dortedex.ntrwallpapers.Transformations.VerticalFlipTransformation;
import com.dortedex.ntrwallpapers.Transformations.VerticalShutTransformation;
import com.dortedex.ntrwallpapers.Transformations.ZoomOutTransformation;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Arguments holding a Serializable ArrayList under "images" and an int under "position" must be
 * set before this is shown, because onCreateView reads both without checks.
 */
public class SlideshowDialogFragment extends DialogFragment {
    private String TAG = SlideshowDialogFragment.class.getSimpleName();
    /**
     * Item list taken from the arguments. The delete handler removes from it in place, and the
     * adapter's getCount reads it live, so both always see the same list.
     */
    private ArrayList<DashBoardItems> images;
    private ViewPager viewPager;
    private MyViewPagerAdapter pagerAdapter;
    /**
     * Action buttons found in onCreateView. The downloads-mode switch and the favourite state
     * decide which of them are visible at any time.
     */
    private ImageButton backButton,setAsWallpaperButton,shareButton,downloadButton,settingsButton,favouriteButton;
    private ImageButton favouriteRedButton,slideShowStopButton,slideShowPlayButton,deleteButton;
    /**
     * currentPosition is the index of the page on screen: first taken from the arguments, then set
     * by onPageSelected, and read by every button handler. pageChangeCount counts page selections
     * toward the next ad.
     */
    private int currentPosition = 0,pageChangeCount=0;
    private StartAppAd startAppAd;
    /**
     * Stays null until play is first pressed, and a new Timer is made on each press. Its TimerTask
     * runs on the timer's own thread, not the UI thread.
     */
    Timer slideshowTimer;
    /**
     * Milliseconds for the slideshow: the first page turn comes 1000 ms after play, then one every
     * 3000 ms.
     */
    final long period=3000;
    final long delay=1000;
    /**
     * Bound to the looper of the thread that constructs the fragment. Slideshow steps are posted
     * here so the pager is moved on that thread and not on the Timer's thread.
     */
    final Handler handler = new Handler();
    /**
     * Told when the dialog closes in favourites or downloads mode. Both close paths call it
     * without a null check.
     */
    OnSlideshowClosedListener listener;

    /**
     * Transformer instances built by applyTransformation and reused by the animation dialog's
     * listener. That listener reads these fields, so applyTransformation has to run first, as it
     * does in onCreateView.
     */
    VerticalFlipTransformation verticalFlip;
    HorizontalFlipTransformation horizontalFlip;
    PopTransformation pop;
    FadeOutTransformation fadeOut;
    CubeOutRotationTransformation cubeOutRotation;
    CubeInRotationTransformation cubeInRotation;
    CubeInScalingTransformation cubeInScaling;
    CubeOutDepthTransformation cubeOutDepth;
    HingeTransformation hinge;
    GateTransformation gate;
    FanTransformation fan;
    SpinnerTransformation spinner;
    VerticalShutTransformation verticalShut;
    SimpleTransformation simple;
    ZoomOutTransformation zoomOut;
    Clock_SpinTransformation clockSpin;
    FidgetSpinTransformation fidgetSpin;
    /**
     * The framework uses this public no-argument constructor when it recreates the fragment, so
     * all state comes from the arguments, not from constructor parameters.
     */
    public SlideshowDialogFragment() {

    }

    /**
     * Returns a bare fragment; the caller still has to set the "images" and "position" arguments
     * on it.
     */
    public static SlideshowDialogFragment newInstance() {
        return new SlideshowDialogFragment();
    }

    /**
     * Shows the outline heart by default, then scans every row the cursor returns and switches to
     * the red heart if any row's ImageName equals the current item's name, ignoring case. The scan
     * does not stop at a match, so duplicate rows just set the same state again. A null or empty
     * cursor leaves the outline heart, and any exception is printed and leaves whichever state was
     * set last.
     */
    private void refreshFavouriteState() {
        try {
            favouriteButton.setVisibility(View.VISIBLE);
            favouriteRedButton.setVisibility(View.GONE);
            DatabaseHelper databaseHelper = new DatabaseHelper(getActivity());
            Cursor cursor=databaseHelper.queryAll();
            if (cursor!=null&&cursor.getCount()>0){
                cursor.moveToFirst();
                while (!cursor.isAfterLast()){
                    String imgName=cursor.getString(cursor.getColumnIndex("ImageName"));
                    if (imgName.equalsIgnoreCase(images.get(currentPosition).getImageName())){
                        favouriteButton.setVisibility(View.GONE);
                        favouriteRedButton.setVisibility(View.VISIBLE);
                    }
                    cursor.moveToNext();
                }
            }
            if (cursor!=null){
                cursor.close();
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private void applyTransformation() {
        // New instances are made on every call, replacing the ones the animation dialog's listener
        // applies.
        simple=new SimpleTransformation();
        zoomOut=new ZoomOutTransformation();
        clockSpin=new Clock_SpinTransformation();
        fidgetSpin=new FidgetSpinTransformation();
        verticalFlip=new VerticalFlipTransformation();
        horizontalFlip=new HorizontalFlipTransformation();
        pop=new PopTransformation();
        fadeOut=new FadeOutTransformation();
        cubeOutRotation=new CubeOutRotationTransformation();
        cubeInRotation=new CubeInRotationTransformation();
        cubeInScaling=new CubeInScalingTransformation();
        cubeOutDepth=new CubeOutDepthTransformation();
        hinge=new HingeTransformation();
        gate=new GateTransformation();
        fan=new FanTransformation();
        spinner=new SpinnerTransformation();
        verticalShut=new VerticalShutTransformation();

        // The saved choice is a number from "1" to "17", each mapped to one transformer in the
        // same order as the radio buttons in showAnimationDialog. Any other value sets nothing,
        // and the pager keeps the transformer it has. The true argument makes the pager draw its
        // pages in reverse order.
        String animation= AppUtils.getPreference("IsSelectedAnimation");
        if (animation.equalsIgnoreCase("1")){
            viewPager.setPageTransformer(true, simple);
        }else if (animation.equalsIgnoreCase("2")){
            viewPager.setPageTransformer(true, zoomOut);
        }else if (animation.equalsIgnoreCase("3")){
            viewPager.setPageTransformer(true, clockSpin);
        }else if (animation.equalsIgnoreCase("4")){
            viewPager.setPageTransformer(true, fidgetSpin);
        }else if (animation.equalsIgnoreCase("5")){
            viewPager.setPageTransformer(true, verticalFlip);
        }else if (animation.equalsIgnoreCase("6")){
            viewPager.setPageTransformer(true, horizontalFlip);
        }else if (animation.equalsIgnoreCase("7")){
            viewPager.setPageTransformer(true, pop);
        }else if (animation.equalsIgnoreCase("8")){
            viewPager.setPageTransformer(true, fadeOut);
        }else if (animation.equalsIgnoreCase("9")){
            viewPager.setPageTransformer(true, cubeOutRotation);
        }else if (animation.equalsIgnoreCase("10")){
            viewPager.setPageTransformer(true, cubeInRotation);
        }else if (animation.equalsIgnoreCase("11")){
            viewPager.setPageTransformer(true, cubeInScaling);
        }else if (animation.equalsIgnoreCase("12")){
            viewPager.setPageTransformer(true, cubeOutDepth);
        }else if (animation.equalsIgnoreCase("13")){
            viewPager.setPageTransformer(true, hinge);
        }else if (animation.equalsIgnoreCase("14")){
            viewPager.setPageTransformer(true, gate);
        }else if (animation.equalsIgnoreCase("15")){
            viewPager.setPageTransformer(true, fan);
        }else if (animation.equalsIgnoreCase("16")){
            viewPager.setPageTransformer(true, spinner);
        }else if (animation.equalsIgnoreCase("17")){
            viewPager.setPageTransformer(true, verticalShut);
        }
    }

    /**
     * Starts a Timer that, after delay and then every period, posts Update to the handler. Update
     * moves one page forward with smooth scrolling; on the last page it cancels the timer, drops
     * pending posts and brings the play button back. Example with four images started on page 0:
     * page 1 at about 1 s, page 2 at 4 s, page 3 at 7 s, and at 10 s the last page is seen and the
     * slideshow ends.
     */
    private void startSlideshow() {
        try {
            final Runnable Update = new Runnable() {
                public void run() {
                    // Checked when the step runs rather than when the timer fires, so a page the
                    // user swiped to in between is taken into account.
                    if (viewPager.getCurrentItem() == images.size()-1) {
                        slideshowTimer.cancel();
                        // Drops steps already posted but not yet run, so none of them moves the
                        // pager after the slideshow has ended.
                        handler.removeCallbacksAndMessages(null);
                        slideShowPlayButton.setVisibility(View.VISIBLE);
                        slideShowStopButton.setVisibility(View.GONE);
                    } else {
                        viewPager.setCurrentItem(viewPager.getCurrentItem()+1,true);
                    }
                }
            };
            slideshowTimer = new Timer();
            // The TimerTask does no UI work itself; it only posts Update, which touches views on
            // the handler's thread.
            slideshowTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.post(Update);
                }
            }, delay, period);
        } catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Runtime permission checks exist from Android M (API 23); below that the method returns
     * early. If any one of the seven permissions is denied, all seven are requested together with
     * code 100, which onRequestPermissionsResult matches.
     */
    private void requestAppPermissions() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        if (getActivity().checkSelfPermission(android.Manifest.permission.INTERNET) == PackageManager.PERMISSION_DENIED
                ||getActivity().checkSelfPermission(android.Manifest.permission.ACCESS_WIFI_STATE) == PackageManager.PERMISSION_DENIED
                ||getActivity().checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED
                || getActivity().checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED
                || getActivity().checkSelfPermission(android.Manifest.permission.SET_WALLPAPER) == PackageManager.PERMISSION_DENIED
                ||getActivity().checkSelfPermission(android.Manifest.permission.SET_WALLPAPER_HINTS) == PackageManager.PERMISSION_DENIED
                || getActivity().checkSelfPermission(android.Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_DENIED){
            requestPermissions(new String[]{
                    android.Manifest.permission.INTERNET,
                    android.Manifest.permission.ACCESS_WIFI_STATE,
                    android.Manifest.permission.READ_EXTERNAL_STORAGE,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    android.Manifest.permission.SET_WALLPAPER,
                    android.Manifest.permission.SET_WALLPAPER_HINTS,
                    android.Manifest.permission.ACCESS_NETWORK_STATE}, 100);
        }
    }

    /**
     * Opens a radio list of the seventeen animations with the saved one pre-checked. Picking one
     * saves it, applies it to the pager at once and closes the dialog.
     */
    public void showAnimationDialog(){
        try {
            final Dialog dialog= new Dialog(getActivity(),R.style.DialogTheme);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.menu_dialog_screen);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();

            RadioGroup radioGroup=(RadioGroup)dialog.findViewById(R.id.Id_RGAnimations);
            RadioButton animation1=(RadioButton)dialog.findViewById(R.id.Id_Transformation1);
            RadioButton animation2=(RadioButton)dialog.findViewById(R.id.Id_Transformation2);
            RadioButton animation3=(RadioButton)dialog.findViewById(R.id.Id_Transformation3);
            RadioButton animation4=(RadioButton)dialog.findViewById(R.id.Id_Transformation4);
            RadioButton animation5=(RadioButton)dialog.findViewById(R.id.Id_Transformation5);
            RadioButton animation6=(RadioButton)dialog.findViewById(R.id.Id_Transformation6);
            RadioButton animation7=(RadioButton)dialog.findViewById(R.id.Id_Transformation7);
            RadioButton animation8=(RadioButton)dialog.findViewById(R.id.Id_Transformation8);
            RadioButton animation9=(RadioButton)dialog.findViewById(R.id.Id_Transformation9);
            RadioButton animation10=(RadioButton)dialog.findViewById(R.id.Id_Transformation10);
            RadioButton animation11=(RadioButton)dialog.findViewById(R.id.Id_Transformation11);
            RadioButton animation12=(RadioButton)dialog.findViewById(R.id.Id_Transformation12);
            RadioButton animation13=(RadioButton)dialog.findViewById(R.id.Id_Transformation13);
            RadioButton animation14=(RadioButton)dialog.findViewById(R.id.Id_Transformation14);
            RadioButton animation15=(RadioButton)dialog.findViewById(R.id.Id_Transformation15);
            RadioButton animation16=(RadioButton)dialog.findViewById(R.id.Id_Transformation16);
            RadioButton animation17=(RadioButton)dialog.findViewById(R.id.Id_Transformation17);

            // The saved choice is checked before the change listener is attached below. Checking
            // it afterwards would fire the listener, re-save the value and close the dialog as
            // soon as it opened.
            String animation=AppUtils.getPreference("IsSelectedAnimation");

            if (animation.equalsIgnoreCase("1")){
                animation1.setChecked(true);
            }else if (animation.equalsIgnoreCase("2")){
                animation2.setChecked(true);
            }else if (animation.equalsIgnoreCase("3")){
                animation3.setChecked(true);
            }else if (animation.equalsIgnoreCase("4")){
                animation4.setChecked(true);
            }else if (animation.equalsIgnoreCase("5")){
                animation5.setChecked(true);
            }else if (animation.equalsIgnoreCase("6")){
                animation6.setChecked(true);
            }else if (animation.equalsIgnoreCase("7")){
                animation7.setChecked(true);
            }else if (animation.equalsIgnoreCase("8")){
                animation8.setChecked(true);
            }else if (animation.equalsIgnoreCase("9")){
                animation9.setChecked(true);
            }else if (animation.equalsIgnoreCase("10")){
                animation10.setChecked(true);
            }else if (animation.equalsIgnoreCase("11")){
                animation11.setChecked(true);
            }else if (animation.equalsIgnoreCase("12")){
                animation12.setChecked(true);
            }else if (animation.equalsIgnoreCase("13")){
                animation13.setChecked(true);
            }else if (animation.equalsIgnoreCase("14")){
                animation14.setChecked(true);
            }else if (animation.equalsIgnoreCase("15")){
                animation15.setChecked(true);
            }else if (animation.equalsIgnoreCase("16")){
                animation16.setChecked(true);
            }else if (animation.equalsIgnoreCase("17")){
                animation17.setChecked(true);
            }

            // Each radio id maps to the same number and transformer as in applyTransformation, so
            // the saved value and the live pager agree. An id outside the seventeen saves nothing
            // but still closes the dialog.
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                public void onCheckedChanged(RadioGroup group, int checkID) {
                    if (checkID == R.id.Id_Transformation1) {
                        AppUtils.savePreference("IsSelectedAnimation","1");
                        viewPager.setPageTransformer(true, simple);
                    } else if (checkID == R.id.Id_Transformation2) {
                        AppUtils.savePreference("IsSelectedAnimation","2");
                        viewPager.setPageTransformer(true, zoomOut);
                    }else if (checkID == R.id.Id_Transformation3) {
                        AppUtils.savePreference("IsSelectedAnimation","3");
                        viewPager.setPageTransformer(true, clockSpin);
                    }else if (checkID == R.id.Id_Transformation4) {
                        AppUtils.savePreference("IsSelectedAnimation","4");
                        viewPager.setPageTransformer(true, fidgetSpin);
                    }else if (checkID == R.id.Id_Transformation5) {
                        AppUtils.savePreference("IsSelectedAnimation","5");
                        viewPager.setPageTransformer(true, verticalFlip);
                    }else if (checkID == R.id.Id_Transformation6) {
                        AppUtils.savePreference("IsSelectedAnimation","6");
                        viewPager.setPageTransformer(true, horizontalFlip);
                    }else if (checkID == R.id.Id_Transformation7) {
                        AppUtils.savePreference("IsSelectedAnimation","7");
                        viewPager.setPageTransformer(true, pop);
                    }else if (checkID == R.id.Id_Transformation8) {
                        AppUtils.savePreference("IsSelectedAnimation","8");
                        viewPager.setPageTransformer(true, fadeOut);
                    }else if (checkID == R.id.Id_Transformation9) {
                        AppUtils.savePreference("IsSelectedAnimation","9");
                        viewPager.setPageTransformer(true, cubeOutRotation);
                    }else if (checkID == R.id.Id_Transformation10) {
                        AppUtils.savePreference("IsSelectedAnimation","10");
                        viewPager.setPageTransformer(true, cubeInRotation);
                    }else if (checkID == R.id.Id_Transformation11) {
                        AppUtils.savePreference("IsSelectedAnimation","11");
                        viewPager.setPageTransformer(true, cubeInScaling);
                    }else if (checkID == R.id.Id_Transformation12) {
                        AppUtils.savePreference("IsSelectedAnimation","12");
                        viewPager.setPageTransformer(true, cubeOutDepth);
                    }else if (checkID == R.id.Id_Transformation13) {
                        AppUtils.savePreference("IsSelectedAnimation","13");
                        viewPager.setPageTransformer(true, hinge);
                    }else if (checkID == R.id.Id_Transformation14) {
                        AppUtils.savePreference("IsSelectedAnimation","14");
                        viewPager.setPageTransformer(true, gate);
                    }else if (checkID == R.id.Id_Transformation15) {
                        AppUtils.savePreference("IsSelectedAnimation","15");
                        viewPager.setPageTransformer(true, fan);
                    }else if (checkID == R.id.Id_Transformation16) {
                        AppUtils.savePreference("IsSelectedAnimation","16");
                        viewPager.setPageTransformer(true, spinner);
                    }else if (checkID == R.id.Id_Transformation17) {
                        AppUtils.savePreference("IsSelectedAnimation","17");
                        viewPager.setPageTransformer(true, verticalShut);
                    }
                    if (dialog!=null){
                        dialog.cancel();
                        dialog.dismiss();
                    }
                }
            });
            // Returning false leaves every key to the dialog's normal handling, so back still
            // cancels it as setCancelable allows.
            dialog.setOnKeyListener(new Dialog.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                    return false;
                }
            });
        } catch (Exception e){
            e.printStackTrace();
        }
    }
    /*
    * Receive Set As Wallpaper Click*/
    private void applyWallpaper(String URL){
        // The file name is the URL's tail from its last '/' inclusive: a URL ending in
        // "img/pic1.jpg" gives "/pic1.jpg", and the path becomes storage root, app name, then
        // "/pic1.jpg", the doubled slash being resolved by File as one. A URL with no '/' gives
        // -1, and substring throws, which the catch absorbs.
        try {
            int position = URL.lastIndexOf('/');
            String FileName= URL.substring(position, URL.length());
            String filePath= Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + "/" +getResources().getString (R.string.app_name)+"/" + FileName;
            File file=new File(filePath);
            // A saved copy is used directly, with no network needed. Only a missing file leads to
            // the network check and the download task.
            if (file.exists()){
                Toast.makeText(getActivity(),"Loading please wait..!",Toast.LENGTH_LONG).show();
                ProjectMethods.setAsWallpaper(getActivity(), file);
            } else {
                if (ProjectMethods.isNetworkAvailable(getActivity())){
                    if (URL.length()>0){
                        // Only the task is constructed here, and no reference to it is kept.
                        new DownloadSetWallpaperTask(getActivity(), URL);
                    } else {
                        Toast.makeText(getActivity(),"No Data Found.!",Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getActivity(),"No Internet Connection..!",Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back closes the dialog and tells the listener only in favourites or downloads mode, the
        // same rule as the back button in onCreateView. getTheme returns the full-screen style set
        // in onCreate.
        Dialog dialog = new Dialog(getActivity(), getTheme()){
            @Override
            public void onBackPressed() {
                dismiss();
                if (ProjectMethods.isFavouritesMode){
                    listener.onSlideshowClosed();
                }else if (ProjectMethods.isDownloadsMode){
                    listener.onSlideshowClosed();
                }
            }
        };
        return dialog;
    }

    /**
     * Callback for the hosting screen, fired after the dialog is dismissed in favourites or
     * downloads mode.
     */
    public interface OnSlideshowClosedListener {
        void onSlideshowClosed();
    }
    /**
     * Jumps without smooth scrolling, so opening at a position does not animate through the pages
     * before it.
     */
    private void goToPage(int page) {
        viewPager.setCurrentItem(page, false);
    }
    /**
     * Keeps currentPosition and the mode-dependent buttons in step with the page on screen. The
     * two scroll callbacks are left empty.
     */
    ViewPager.OnPageChangeListener pageChangeListener=new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            try {
                currentPosition=i;
                // In downloads mode, download and both hearts are hidden and delete is shown.
                // Otherwise delete is hidden and the heart is recomputed from the database for the
                // newly selected item.
                if (ProjectMethods.isDownloadsMode){
                    downloadButton.setVisibility(View.GONE);
                    favouriteButton.setVisibility(View.GONE);
                    favouriteRedButton.setVisibility(View.GONE);
                    deleteButton.setVisibility(View.VISIBLE);
                }else {
                    downloadButton.setVisibility(View.VISIBLE);
                    favouriteButton.setVisibility(View.VISIBLE);
                    deleteButton.setVisibility(View.GONE);
                    refreshFavouriteState();
                }
                // Show an ad after every 15 page changes
                pageChangeCount++;
                // Every selection counts, including steps made by the slideshow. On the 15th the
                // counter returns to 0 and an ad is shown, so the 30th selection shows the next
                // one.
                if (pageChangeCount==15){
                    pageChangeCount=0;
                    startAppAd.showAd();
                }
            } catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    /**
     * Downloads the image from the given url unless it is already saved.
     */
    private void downloadImage(String URL){
        // Builds the same storage path as applyWallpaper. An existing file only gets a toast, so
        // the same name is not downloaded twice.
        try {
            int position = URL.lastIndexOf('/');
            String FileName = URL.substring(position, URL.length());
            String mediaStorageDir = Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + "/" + getResources().getString(R.string.app_name) + "/" + FileName;
            File file = new File(mediaStorageDir);
            if (file.exists()) {
                Toast.makeText(getActivity(), "This Wallpaper Already Downloaded!", Toast.LENGTH_SHORT).show();
            } else {
                if (ProjectMethods.isNetworkAvailable(getActivity())) {
                    if (URL.length() > 0) {
                        new DownloadAllTypeTask(getActivity(), URL);
                    } else {
                        Toast.makeText(getActivity(), "No Data Found.!", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "No Internet Connection..!", Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Shares the saved image, or downloads it first if it is not saved yet.
     */
    private void shareImage(String URL){
        // Same path rule as applyWallpaper. A saved copy goes straight to shareImageFile;
        // otherwise DownloadWhatsAppTask gets the URL when the network is up.
        try {
            int position = URL.lastIndexOf('/');
            String FileName = URL.substring(position, URL.length());
            String shareFilePath= Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + "/" +getResources().getString (R.string.app_name)+"/" + FileName;
                File file=new File(shareFilePath);
            if (file.exists()){
                ProjectMethods.shareImageFile(getActivity(), file);
            } else {
                if (ProjectMethods.isNetworkAvailable(getActivity())){
                    if (URL.length()>0){
                        new DownloadWhatsAppTask(getActivity(), URL);
                    } else {
                        Toast.makeText(getActivity(),"No Data Found.!",Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getActivity(),"No Internet Connection..!",Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Keeps only the last listener given.
     */
    public void setListener(OnSlideshowClosedListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Order matters below: the views must be found before the layout listener and the mode
        // switch use them, and the adapter must be set before goToPage and applyTransformation act
        // on the pager.
        View v = inflater.inflate(R.layout.fragment_image_slider, container, false);
        requestAppPermissions();
        viewPager = (ViewPager) v.findViewById(R.id.viewpager);
        backButton=(ImageButton)v.findViewById(R.id.Id_BackButton);
        setAsWallpaperButton=(ImageButton)v.findViewById(R.id.Id_SetasWallpaper);
        shareButton=(ImageButton)v.findViewById(R.id.Id_ShareWallpaper);
        downloadButton=(ImageButton)v.findViewById(R.id.Id_DownloadWallpaper);
        favouriteButton=(ImageButton)v.findViewById(R.id.Id_Favourite);
        favouriteRedButton=(ImageButton)v.findViewById(R.id.Id_FavouriteRed);
        deleteButton=(ImageButton)v.findViewById(R.id.Id_DeleteWallpaper);
        settingsButton=(ImageButton)v.findViewById(R.id.Id_Settings);
        slideShowStopButton=(ImageButton)v.findViewById(R.id.Id_SlideShowStop);
        slideShowPlayButton=(ImageButton)v.findViewById(R.id.Id_SlideShowPlay);
        // Starts in the stopped state, with play shown and stop hidden. The red heart stays hidden
        // until refreshFavouriteState finds a match.
        slideShowStopButton.setVisibility(View.GONE);
        // One ad object per view, shown by onPageSelected every 15 selections.
        startAppAd = new StartAppAd(getActivity());
        favouriteRedButton.setVisibility(View.GONE);
        // Each button stands with its word in a cell of fragment_image_slider; the cell is shown
        // or hidden with the button, so no word is left for a hidden one.
        v.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Runs after every layout pass and is never removed, so each parent's visibility
                // keeps following its button's after each later change.
                for (ImageButton button : new ImageButton[]{downloadButton, favouriteButton, favouriteRedButton, deleteButton, slideShowPlayButton, slideShowStopButton}) {
                    ((View) button.getParent()).setVisibility(button.getVisibility());
                }
            }
        });
        // The list is cast from the Serializable argument. A missing "position" reads as 0.
        images = (ArrayList<DashBoardItems>) getArguments().getSerializable("images");
        currentPosition = getArguments().getInt("position");
        pagerAdapter = new MyViewPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(pageChangeListener);
        goToPage(currentPosition);
        // Runs after the adapter is set, and creates the transformer fields that the animation
        // dialog later reuses.
        applyTransformation();

        // Same switch as in onPageSelected, applied here to the first page shown.
        if (ProjectMethods.isDownloadsMode){
            downloadButton.setVisibility(View.GONE);
            favouriteButton.setVisibility(View.GONE);
            favouriteRedButton.setVisibility(View.GONE);
            deleteButton.setVisibility(View.VISIBLE);
        }else {
            downloadButton.setVisibility(View.VISIBLE);
            favouriteButton.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.GONE);
            refreshFavouriteState();
        }
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // currentPosition keeps its index after the removal, so it then points at the item
                // that followed, or one past the end if the last item was deleted. With every
                // image deleted there is nothing left to delete.
                if (images.size()>0) {
                    // The name is cut from the URL at its last '/' inclusive, the same rule the
                    // save paths use, and that file is deleted before the item leaves the list.
                    int position = images.get(currentPosition).getImageUrl().lastIndexOf('/');
                    String FileName =images.get(currentPosition).getImageUrl().substring(position, images.get(currentPosition).getImageUrl().length());
                    ProjectMethods.deleteFileFromStorage(FileName, getActivity());
                    images.remove(currentPosition);
                    // notifyDataSetChanged makes the pager re-read getCount and ask
                    // getItemPosition about each page it holds.
                    pagerAdapter.notifyDataSetChanged();
                }
            }
        });
        slideShowPlayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Play does nothing on an empty list. The button swap happens before the timer
                // starts.
                if (images.size()>0) {
                    slideShowPlayButton.setVisibility(View.GONE);
                    slideShowStopButton.setVisibility(View.VISIBLE);
                    startSlideshow();
                }
            }
        });
        slideShowStopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slideShowPlayButton.setVisibility(View.VISIBLE);
                slideShowStopButton.setVisibility(View.GONE);
                // Stop is only visible after play has created a timer, so slideshowTimer is set
                // here. Removing callbacks drops any step already posted.
                slideshowTimer.cancel();
                handler.removeCallbacksAndMessages(null);
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same closing rule as back in onCreateDialog.
                dismiss();
                if (ProjectMethods.isFavouritesMode){
                    listener.onSlideshowClosed();
                }else if (ProjectMethods.isDownloadsMode){
                    listener.onSlideshowClosed();
                }
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Share acts only while at least one item is left; currentPosition must still fall
                // inside the list.
                if (images.size()>0){
                    shareImage(images.get(currentPosition).getImageUrl());
                }
            }
        });
        setAsWallpaperButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (images.size()>0){
                    applyWallpaper(images.get(currentPosition).getImageUrl());
                }
            }
        });
        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The animation dialog is gated on a non-empty list too, though it does not use
                // the current item.
                if (images.size()>0){
                    showAnimationDialog();
                }
            }
        });
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // No size check here, so an index outside the list throws, and the catch
                    // absorbs it.
                    downloadImage(images.get(currentPosition).getImageUrl());
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        favouriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    DatabaseHelper databaseHelper=new DatabaseHelper(getActivity());
                    // saveRecord reports whether the row was added. On true the red heart replaces
                    // the outline; on false the outline stays.
                    boolean isadded =databaseHelper.saveRecord(images.get(currentPosition).getImageName(), images.get(currentPosition).getThumbImage(), images.get(currentPosition).getImageUrl());
                    if (isadded) {
                        Toast.makeText(getActivity(), "Added Favourite List..!", Toast.LENGTH_SHORT).show();
                        favouriteRedButton.setVisibility(View.VISIBLE);
                        favouriteButton.setVisibility(View.GONE);
                    } else {
                        favouriteButton.setVisibility(View.VISIBLE);
                        favouriteRedButton.setVisibility(View.GONE);
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        favouriteRedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    DatabaseHelper databaseHelper=new DatabaseHelper(getActivity());
                    // Removes by image name, the same key refreshFavouriteState matches on. The
                    // toast and heart swap follow without checking any result.
                    databaseHelper.deleteByName(images.get(currentPosition).getImageName());
                    Toast.makeText(getActivity(), "Removed From Favourite List..!", Toast.LENGTH_SHORT).show();
                    favouriteRedButton.setVisibility(View.GONE);
                    favouriteButton.setVisibility(View.VISIBLE);
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A slideshow still playing stops with the pager it turns.
        if (slideshowTimer != null) {
            slideshowTimer.cancel();
        }
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle runs before the dialog is created, so getTheme in onCreateDialog returns this
        // black full-screen theme with no title bar.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }
    /**
     * Builds one page view per item on demand. The pager keys each page by its view object, so
     * isViewFromObject compares identity.
     */
    public class MyViewPagerAdapter extends PagerAdapter {
        private LayoutInflater inflater;
        /**
         * Holds the view from the latest instantiateItem call, which may be a neighbouring page
         * the pager preloads rather than the one on screen.
         */
        View currentView;
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            try {
                inflater = (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                currentView= inflater.inflate(R.layout.image_fullscreen_preview, container, false);
                ImageView imageView = (ImageView) currentView.findViewById(R.id.image_preview);
                DashBoardItems image = images.get(position);
                // The raw large_anim resource is shown as a thumbnail until the full image loads.
                // DiskCacheStrategy.ALL caches both the original and the resized result, and
                // fitCenter scales the image to fit inside the view without cropping.
                Glide.with(getActivity()).load(image.getImageUrl()).thumbnail(Glide.with(getActivity()).load(R.raw.large_anim)).diskCacheStrategy(DiskCacheStrategy.ALL).crossFade().fitCenter().into(imageView);
                // The view is added to the container before it is returned as the page key.
                container.addView(currentView);
            } catch (Exception e){
                e.printStackTrace();
            }
            return currentView;
        }

        @Override
        public int getItemPosition(Object object) {
            // Looks up the view's tag in images. A found item reports its current index, so the
            // page is kept; a tag not in the list gives POSITION_NONE, and the pager drops and
            // rebuilds that page.
            DashBoardItems oItem = (DashBoardItems) ((View) object).getTag();
            int index = images.indexOf(oItem);
            if (index >= 0) {
                return index;
            } else {
                return POSITION_NONE;
            }
        }
        @Override
        public int getCount() {
            // Read live from images, so a removal shows up once notifyDataSetChanged runs.
            return images.size();
        }
        @Override
        public boolean isViewFromObject( View view, Object obj) {
            return view == obj;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the view that instantiateItem returned, so removing it undoes that
            // addView.
            container.removeView((View) object);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,@NonNull String[] permissions,@NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Counts the denied results. If even one permission is refused, the activity's dialog
        // with id 0 is shown.
        if (requestCode == 100) {
            int denied = 0;
            for (int p : grantResults) {
                if (p == PackageManager.PERMISSION_DENIED) {
                    denied++;
                }
            }
            if (denied > 0) {
                // showDialog(0) is the Activity's managed-dialog call, so what appears is decided
                // by that activity's onCreateDialog for id 0.
                getActivity().showDialog(0);
            }
        }
    }
}
