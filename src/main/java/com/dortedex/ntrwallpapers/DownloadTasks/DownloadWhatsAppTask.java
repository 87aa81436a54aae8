/*
 * Downloads a wallpaper like DownloadAllTypeTask, then offers the saved file in a share chooser
 * together with a store link for the app, instead of announcing the download.
 */
package com.dortedex.ntrwallpapers.DownloadTasks;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

public class DownloadWhatsAppTask extends DownloadAllTypeTask {

    public DownloadWhatsAppTask(Activity activity, String url) {
        super(activity, url);
    }

    @Override
    protected void onDownloaded(File file) {
        try {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/*");
            // Must match the provider authority declared in the manifest.
            Uri contentUri = FileProvider.getUriForFile(activity, "com.dortedex.ntrwallpapers.fileprovider", file);
            share.putExtra(Intent.EXTRA_STREAM, contentUri);
            share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
            activity.startActivity(Intent.createChooser(share, "Share Image"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
