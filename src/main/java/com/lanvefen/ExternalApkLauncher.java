package com.lanvefen;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

public final class ExternalApkLauncher {
    public ExternalApkLauncher() {
    }

    /**
     * Opens the file in the emulator's app through a FileProvider URI. Returns false when no
     * package is set, the package is not installed, nothing resolves the intent, or any call
     * throws.
     */
    public static boolean launch(Context activity, File file, com.lanvefen.RetroEmulator emulator) {
        try {
            String packageName = emulator.getPackageName();
            if (packageName == null || packageName.length() == 0) {
                return false;
            }

            // Throws NameNotFoundException when the package is not installed; the catch below
            // turns that into false.
            activity.getPackageManager().getPackageInfo(packageName, 0);
            Intent intent2 = new Intent("android.intent.action.VIEW");
            intent2.setPackage(packageName);
            Uri uriD = FileProvider.getUriForFile(activity, "com.gw.razor.fileprovider", file);
            String mimeType = emulator.getMimeType();
            // An empty or null MIME type falls back to a generic binary type.
            String str = mimeType == null || mimeType.length() == 0 ? "application/octet-stream" : mimeType;
            intent2.setDataAndType(uriD, str);
            // Grants the target app read access to the content URI; without it, the app could not
            // open the file.
            intent2.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            String lauchActivity = emulator.getLaunchActivity();
            // An explicit activity is used only when one is given; otherwise the package's own
            // resolution picks the target.
            if (lauchActivity != null) {
                if (lauchActivity.length() != 0) {
                    intent2.setClassName(packageName, lauchActivity);
                }
            }

            if (intent2.resolveActivity(activity.getPackageManager()) == null) {
                return false;
            }
            activity.startActivity(intent2);
            return true;
        } catch (Exception unused) {
            return false;
        }
    }
}
