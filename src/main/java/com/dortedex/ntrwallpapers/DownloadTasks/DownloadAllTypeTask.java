/*
 * Downloads a wallpaper off the main thread into <external storage>/<app_name>, under the name
 * after the url's last slash. That is the path the slideshow checks before downloading and the
 * folder the Downloads screen lists. The constructor starts the work, so callers do not keep the
 * instance. When the file is complete, onDownloaded runs on the main thread: here it tells the user
 * and hands the file to the media scanner, and the subclasses override it to set or share the
 * file instead. A failed download only shows a toast and leaves no partial file behind.
 */
package com.dortedex.ntrwallpapers.DownloadTasks;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import com.dortedex.ntrwallpapers.ProjectUtils.ProjectMethods;
import com.dortedex.ntrwallpapers.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadAllTypeTask {

    protected Activity activity;
    private String url;
    private String filePath;

    public DownloadAllTypeTask(Activity activity, String url) {
        this.activity = activity;
        this.url = url;
        String FileName = url.substring(url.lastIndexOf('/'), url.length());
        filePath = Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/" + activity.getResources().getString(R.string.app_name) + "/" + FileName;
        new DownloadTask().execute();
    }

    /**
     * Called on the main thread with the complete file.
     */
    protected void onDownloaded(File file) {
        Toast.makeText(activity, "Wallpaper Downloaded Successfully..!", Toast.LENGTH_SHORT).show();
        ProjectMethods.scanMediaFile(activity, file.getAbsolutePath());
    }

    private class DownloadTask extends AsyncTask<Void, Void, File> {

        @Override
        protected File doInBackground(Void... params) {
            File file = new File(filePath);
            try {
                file.getParentFile().mkdirs();
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                try (InputStream input = connection.getInputStream();
                     OutputStream output = new FileOutputStream(file)) {
                    byte[] data = new byte[4096];
                    int count;
                    while ((count = input.read(data)) != -1) {
                        output.write(data, 0, count);
                    }
                } finally {
                    connection.disconnect();
                }
                return file;
            } catch (Exception e) {
                e.printStackTrace();
                // A partly written file would count as already downloaded, so it is removed.
                file.delete();
                return null;
            }
        }

        @Override
        protected void onPostExecute(File file) {
            if (file != null) {
                onDownloaded(file);
            } else {
                Toast.makeText(activity, "Download Failed..!", Toast.LENGTH_LONG).show();
            }
        }
    }
}
