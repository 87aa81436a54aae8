/*
 * Downloads a wallpaper like DownloadAllTypeTask, then sets the saved file as the device
 * wallpaper instead of announcing the download.
 */
package com.dortedex.ntrwallpapers.DownloadTasks;

import android.app.Activity;
import android.app.WallpaperManager;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import java.io.File;

public class DownloadSetWallpaperTask extends DownloadAllTypeTask {

    public DownloadSetWallpaperTask(Activity activity, String url) {
        super(activity, url);
    }

    @Override
    protected void onDownloaded(File file) {
        try {
            WallpaperManager myWallpaperManager = WallpaperManager.getInstance(activity);
            myWallpaperManager.setBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
            Toast.makeText(activity, "Wallpaper successfully changed", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
