/*
 * Asks for read access to external storage when any button of a dialog is pressed. The context
 * field must be set to an Activity first, because it is cast to one.
 */
package com.dortedex.ntrwallpapers.ProjectUtils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

final class PermissionRequestListener implements DialogInterface.OnClickListener {
    Context context;

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void onClick(DialogInterface dialog, int which) {
        // The result comes back to that Activity's onRequestPermissionsResult with request code
        // 123.
        ActivityCompat.requestPermissions((Activity) context, new String[]{
                        android.Manifest.permission.READ_EXTERNAL_STORAGE},
                123);
    }
}
