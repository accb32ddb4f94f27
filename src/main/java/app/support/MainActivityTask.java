package app.support;

import android.content.Intent;
import android.widget.Toast;

import com.lanvefen.MainActivity;
import com.lanvefen.OnlineRoomsActivity;

import java.io.File;

/**
 * Main screen actions run from dialogs. Kind 1 opens the online rooms; kind 6 clears the cache
 * and the retro saves (filesDir/retro_saves).
 */
public final class MainActivityTask implements DialogProducer {
    public final MainActivity activity;
    public final int kind;

    public MainActivityTask(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        MainActivity activity = this.activity;
        // Kind 1 opens the rooms; every other kind clears the cache and saves.
        if (this.kind == 1) {
            activity.startActivity(new Intent(activity, OnlineRoomsActivity.class));
        } else {
            int deleted = deleteContents(activity.getCacheDir()) + deleteContents(new File(activity.getFilesDir(), "retro_saves"));
            Toast.makeText(activity, "Cache e saves limpos (" + deleted + " arquivos)", Toast.LENGTH_SHORT).show();
        }
        // Returns the Kotlin Unit value its callers expect.
        return kotlin.Unit.INSTANCE;
    }

    /**
     * Counts the files and folders that were deleted. Folders are emptied first so their own
     * delete can succeed. The folder passed in is kept, and a missing or unreadable folder gives
     * 0.
     */
    private static int deleteContents(File dir) {
        int count = 0;
        File[] files = dir.listFiles();
        if (files == null) {
            return 0;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                count += deleteContents(file);
            }
            if (file.delete()) {
                count++;
            }
        }
        return count;
    }
}
