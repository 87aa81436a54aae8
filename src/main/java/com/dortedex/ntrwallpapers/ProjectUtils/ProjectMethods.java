/*
 * Static helpers shared across screens: media scanning, Play Store and share intents, a custom
 * no-data toast, connectivity checks, and reading and deleting wallpapers in a folder named after
 * the app on external storage. getDashboardItems lists that folder, filtering through isImageFile.
 * deleteFileFromStorage removes entries from it through deleteRecursively. Most methods catch
 * every exception and only print the stack trace, so on failure they return a default value or do
 * nothing.
 */
package com.dortedex.ntrwallpapers.ProjectUtils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import com.dortedex.ntrwallpapers.Activity.SlideshowDialogFragment;
import com.dortedex.ntrwallpapers.Pojo.DashBoardItems;
import com.dortedex.ntrwallpapers.R;

import java.io.File;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class ProjectMethods {
    public static boolean isFavouritesMode, isDownloadsMode;
    /**
     * Matched against the lowercased text after the last dot of a path, so entries must stay
     * lowercase.
     */
    public final static List<String> imageExtensions = Arrays.asList("jpg", "jpeg", "png", "webp", "gif");

    public static void scanMediaFile(Context context, String path) {
        try {
            // Asks the media scanner to index the file at path. The completion callback is empty,
            // so nothing waits for or reports the result.
            MediaScannerConnection.scanFile(context, new String[]{path}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void openDeveloperPage(Context context) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/dev?id=DEVELOPER_ID"));
            // If no app can handle the view intent, the exception is caught and only logged.
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds one DashBoardItems per image file directly inside <external storage>/<app_name>;
     * subfolders are not entered. Only ImageUrl and the selection flag are set on each item.
     * Returns an empty list when the folder is missing, holds no images, or any step throws.
     */
    public static ArrayList<DashBoardItems> getDashboardItems(Context context) {
        ArrayList<DashBoardItems> items = new ArrayList<>();
        try {
            String APP_NAME = context.getResources().getString(R.string.app_name);
            File dir = new File(Environment.getExternalStorageDirectory() + File.separator + APP_NAME);
            if (dir.isDirectory()) {
                File[] imgArray = dir.listFiles();


                if (imgArray.length > 0) {

                    for (int i = 0; i < imgArray.length; i++) {
                        DashBoardItems item = new DashBoardItems();
                        String path = imgArray[i].getAbsolutePath();
                        if (isImageFile(path)) {
                            item.setImageUrl(path);
                            item.setSelected(false);
                            items.add(item);
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return items;
    }

    /**
     * Returns false when the connectivity service is unavailable or there is no active network.
     * Returns true only if the active network reports isConnected.
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean isConnected = false; // Initial Value
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            if (activeNetwork != null && activeNetwork.isConnected()) {
                isConnected = true;
            }
        }
        return isConnected;
    }


    public static void shareApp(Context context) {
        try {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.app_name));
            String shareText = "\nLet me recommend you this application\n\n";
            // The link uses the running app's own package name.
            shareText = shareText + "https://play.google.com/store/apps/details?id=" + context.getPackageName();
            sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
            context.startActivity(Intent.createChooser(sendIntent, "Share this app !"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void showNoDataToast(Context context) {
        try {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            // context must be an Activity; otherwise the cast throws and the toast is skipped with
            // only a logged stack trace.
            View layout = inflater.inflate(R.layout.custom_toast_nodata, (ViewGroup) ((Activity) context).findViewById(R.id.mylayout));
            Toast toast = new Toast(context);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setView(layout);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any response code other than the ones a screen handles is shown as no data.
     */
    public static void handleOtherResponse(Activity activity) {
        showNoDataToast(activity);
    }

    /**
     * Backend address, a setting in the string resources that points at this machine.
     */
    public static String getServiceUrl() {
        return MyApplication.getContext().getString(R.string.ServiceUrl);
    }

    /**
     * Dialog 0 of the screens that ask for permissions: its button asks again for storage access.
     */
    public static Dialog createPermissionDialog(Activity activity) {
        PermissionRequestListener listener = new PermissionRequestListener();
        listener.context = activity;
        return new AlertDialog.Builder(activity).setMessage("This app needs the requested permissions to download and set wallpapers.")
                .setPositiveButton("Allow", listener).create();
    }

    /**
     * The whole list goes into the bundle as a Serializable, along with the tapped position; the
     * fragment is then shown under the tag slideshow. The caller sets isFavouritesMode and
     * isDownloadsMode first, because the fragment reads them.
     */
    public static void openSlideshow(AppCompatActivity activity, ArrayList<DashBoardItems> images, int position) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("images", images);
        bundle.putInt("position", position);
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        SlideshowDialogFragment newFragment = SlideshowDialogFragment.newInstance();
        newFragment.setArguments(bundle);
        newFragment.show(ft, "slideshow");
    }

    // Sets the given image file as the device wallpaper
    public static void setAsWallpaper(Context context, File file) {
        try {
            try {
                WallpaperManager myWallpaperManager = WallpaperManager.getInstance(context);
                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                myWallpaperManager.setBitmap(bitmap);
                Toast.makeText(context, "Wallpaper successfully changed", Toast.LENGTH_SHORT).show();
            }catch (WindowManager.BadTokenException e) {
                Log.e("WindowManagerBad ", e.toString());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Offers a saved image file in a share chooser, together with a store link for the app.
     */
    public static void shareImageFile(Activity activity, File file) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        // This authority string must match the provider declared for the app. Otherwise
        // getUriForFile throws, the caller's catch swallows it, and nothing is shared.
        Uri contentUri = FileProvider.getUriForFile(activity, "com.dortedex.ntrwallpapers.fileprovider", file);
        share.putExtra(Intent.EXTRA_STREAM, contentUri);
        // Sends a store link for this package along with the image.
        share.putExtra(Intent.EXTRA_TEXT,"https://play.google.com/store/apps/details?id="+activity.getPackageName());
        activity.startActivity(Intent.createChooser(share, "Share Image"));
    }

    public static void deleteFileFromStorage(String path, Context context) {
        try {
            path = path.replace("/", "");
            // Builds <external storage>/<app_name>/<path> and deletes it, including its contents
            // if it is a directory.
            deleteRecursively(new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + context.getResources().getString(R.string.app_name) + "/" + path));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Deletes depth first, children before their directory, because File.delete fails on a
     * non-empty directory. success is ANDed over every delete, so one failure yields false while
     * the remaining deletes are still attempted. A missing path returns false.
     */
    public static boolean deleteRecursively(File directory) {
        boolean success = true;
        if (directory.exists()) {
            if (directory.isDirectory()) {
                for (File file : directory.listFiles()) success &= deleteRecursively(file);
                success &= directory.delete();
            } else if (directory.isFile()) {
                success &= directory.delete();
            }
            return success;
        } else return false;
    }

    /**
     * Runs raw SQL with no bind arguments inside a block synchronized on the interned literal
     * "dblock", so calls through here run one at a time. Returns null if rawQuery throws. The
     * caller must close the returned cursor.
     */
    public static Cursor runQuery(String query, SQLiteDatabase db) {
        Cursor cursor = null;
        synchronized ("dblock") {
            try {
                cursor = db.rawQuery(query, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return cursor;
        }
    }

    private static boolean isImageFile(String path) {
        boolean isImage = false;
        try {
            // Takes the text after the last dot; with no dot, lastIndexOf gives -1 and the whole
            // path is compared. For example, /x/App/pic.JPG gives JPG, which lowercases to jpg and
            // matches.
            String ext = path.substring(path.lastIndexOf(".") + 1, path.length());
            isImage = imageExtensions.contains(ext.toLowerCase(Locale.getDefault()));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return isImage;
    }

    /**
     * Returns what AESCrypt.a yields for the two literal arguments, or an empty string if it
     * throws GeneralSecurityException.
     */
    public static String getDecryptedKey() {
        String eData = "";
        try {
            eData = AESCrypt.a(
                    "password",
                    "BxG/JnV4hvwd7cmcDJyYuDD4+p0q3Oi/4bHu2jpYUtQ5Hu+p4IQ6ogoIj3ScYwhW0cdYoPuQQWEz9jliWskgwjs37EuQE/nf7J6fc4eov+XnQFn7dDbvpNIH7Eobxj4B");
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        return eData;
    }


}
