/*
 * Downloads a wallpaper like DownloadAllTypeTask, then sets the saved file as the device
 * wallpaper instead of announcing the download.
 */
package com.dortedex.ntrwallpapers.DownloadTasks;

import android.app.Activity;

import com.dortedex.ntrwallpapers.ProjectUtils.ProjectMethods;

import java.io.File;

public class DownloadSetWallpaperTask extends DownloadAllTypeTask {

    public DownloadSetWallpaperTask(Activity activity, String url) {
        super(activity, url);
    }

    @Override
    protected void onDownloaded(File file) {
        try {
            ProjectMethods.setAsWallpaper(activity, file);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
