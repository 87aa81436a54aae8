/*
 * Checks the storage permission prompt. The test feeds a result in which storage was denied,
 * expects an alert dialog, and checks that its positive button asks again with a different request
 * code.
 */
package com.dortedex.ntrwallpapers.Activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.dortedex.ntrwallpapers.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PermissionDialogTest {

    @Test
    public void refusalShowsDialogWhoseButtonAsksAgain() throws Exception {
        // launch grants every permission the manifest requests, so the dialog can only come from
        // the result passed in below.
        DetailsActivity activity = AppTestSupport.launch();
        int granted = PackageManager.PERMISSION_GRANTED, denied = PackageManager.PERMISSION_DENIED;
        // The call stands in for the system's reply to request code 100, with INTERNET granted and
        // WRITE_EXTERNAL_STORAGE denied.
        activity.onRequestPermissionsResult(100, new String[]{Manifest.permission.INTERNET,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{granted, denied});

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets anything the button posted run before the last request is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The new request uses code 123 rather than 100, and it asks only for
        // READ_EXTERNAL_STORAGE.
        assertEquals(123, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, request.requestedPermissions);
    }
}
