/*
 * Downloads a wallpaper like DownloadAllTypeTask, then offers the saved file in a share chooser
 * together with a store link for the app, instead of announcing the download.
 */
package com.dortedex.ntrwallpapers.DownloadTasks;

import android.app.Activity;

import com.dortedex.ntrwallpapers.ProjectUtils.ProjectMethods;

import java.io.File;

public class DownloadWhatsAppTask extends DownloadAllTypeTask {

    public DownloadWhatsAppTask(Activity activity, String url) {
        super(activity, url);
    }

    @Override
    protected void onDownloaded(File file) {
        try {
            ProjectMethods.shareImageFile(activity, file);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
