/*
 * Base activity that asks for storage read and write permission on devices below Android 10.
 * onResume gathers the permissions not yet granted, requests them with code 124 and sets
 * requestState to 1. onRequestPermissionsResult handles only that code; any refusal shows a
 * non-cancelable dialog with retry and exit buttons while requestState stays 1. requestState goes
 * back to 0 only when every result is granted or no result comes back, so a later onResume checks
 * again.
 */
package com.cyrafen.util;

import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.cyrafen.repos.R;

import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ui.dialog.PermissionDialogListener;

/**
 * Base of the screens that need the storage permissions: below Android 10 it asks for the ones not
 * granted, and a refusal shows a dialog to ask again or leave.
 */
public class PermissionUtil extends AppCompatActivity {

    public static final Logger logger = LoggerFactory.getLogger(PermissionUtil.class);
    public static final String[] permissions = {
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    /**
     * 1 while a request is open, so returning to the screen does not ask twice.
     */
    public int requestState = 0;

    @Override
    protected void onResume() {
        super.onResume();
        // Android 10 and later skip the request entirely, as does a request that is still open or
        // was refused.
        if (requestState != 0 || Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return;
        }
        ArrayList<String> remainedPermissions = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                remainedPermissions.add(permission);
            }
        }
        // Nothing is requested when both permissions are already granted, and requestState then
        // stays 0.
        if (!remainedPermissions.isEmpty()) {
            requestState = 1;
            ActivityCompat.requestPermissions(this, remainedPermissions.toArray(new String[0]), 124);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != 124) {
            return;
        }
        // An empty grantResults array, which a cancelled request gives, passes this loop and
        // counts as granted.
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                logger.warn("PermissionUtil -> storage permission refused");
                new AlertDialog.Builder(this, R.style.AlertDialogTheme)
                        .setMessage(getString(R.string.permissionMessage))
                        .setCancelable(false)
                        .setPositiveButton(getString(R.string.retry), new PermissionDialogListener(this, 0))
                        .setNegativeButton(getString(R.string.exit), new PermissionDialogListener(this, 1))
                        .show();
                return;
            }
        }
        requestState = 0;
    }
}
