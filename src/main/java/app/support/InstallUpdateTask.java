package app.support;

import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.lanvefen.SplashActivity;

import java.io.File;

/**
 * Closes the download dialog and hands the downloaded APK to the package installer through the
 * app's FileProvider; a failure to start the installer is reported by DispatchTask 24.
 */
public final class InstallUpdateTask implements Runnable {
    public final AlertDialog dialog;
    public final SplashActivity activity;
    public final File file;
    public final Object extra;
    public final int kind;

    public InstallUpdateTask(AlertDialog dialog, SplashActivity activity, File file, Object extra, int kind) {
        this.dialog = dialog;
        this.activity = activity;
        this.file = file;
        this.extra = extra;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // The dialog is closed first, so it is gone even when the installer fails to start.
        this.dialog.dismiss();
        try {
            // The authority must match the FileProvider the app declares, or getUriForFile throws
            // and DispatchTask 24 reports the failure.
            Uri uri = FileProvider.getUriForFile(this.activity, "com.gw.razor.fileprovider", this.file);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            // Read permission lets the installer open the content URI; NEW_TASK starts it in a
            // task of its own.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            this.activity.startActivity(intent);
        } catch (Exception e) {
            new DispatchTask(this.activity, 24, e).run();
        }
    }
}
