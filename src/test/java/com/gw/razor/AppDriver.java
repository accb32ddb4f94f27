package com.gw.razor;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Drives the app as its host would under Robolectric: launches the manifest's launcher activity,
 * runs the main looper while background work (coroutines, OkHttp) finishes, and follows each
 * activity that the current one starts.
 */
public final class AppDriver {
    /**
     * In open order, so the last controller holds the top activity.
     */
    public final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the launcher activity that the manifest names. */
    public Activity launch() throws ClassNotFoundException {
        Intent intent = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        return open(intent);
    }

    @SuppressWarnings("unchecked")
    public Activity open(Intent intent) throws ClassNotFoundException {
        installBundledCores();
        // Needs an intent with an explicit component.
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() takes the activity through create, start, resume and visible.
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
        opened.add(c);
        return c.get();
    }

    /** The cores the APK bundles, one a platform: the stand-in core (stubs/native/retro_core.c) under each name. */
    static final String[] BUNDLED_CORES = {"lib_thefull612889.so", "lib_thefull177040.so", "lib_thefull_neogeo.so",
            "lib_thefull_mgba.so", "lib_thefull_megadrive.so", "lib_thefull_nds.so"};

    /** As an APK install would: puts the bundled cores into the app's nativeLibraryDir. */
    static void installBundledCores() {
        File libs = new File(context().getFilesDir().getParentFile(), "lib");
        // Returns when nativeLibraryDir already points here, so the copy happens once per
        // application.
        if (libs.getPath().equals(context().getApplicationInfo().nativeLibraryDir)) return;
        libs.mkdirs();
        try {
            for (String name : BUNDLED_CORES) {
                // The same built library under every name, so any platform's lookup finds a core.
                Files.copy(Path.of("target/native/libretro_core.so"), libs.toPath().resolve(name), StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        context().getApplicationInfo().nativeLibraryDir = libs.getPath();
    }

    public Activity current() {
        return opened.isEmpty() ? null : opened.get(opened.size() - 1).get();
    }

    /**
     * Runs the main looper (its clock included) for up to maxMillis of real time, following the
     * activities started meanwhile, until one of type target is on top. Returns the top activity.
     */
    public Activity runUntil(Class<? extends Activity> target, long maxMillis) throws Exception {
        long end = System.currentTimeMillis() + maxMillis;
        while (System.currentTimeMillis() < end) {
            // idleFor moves the paused looper clock 100 ms and runs due posts; the real sleep lets
            // background threads progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(current()).getNextStartedActivity();
            // Activities started from the application context are followed too.
            if (next == null) next = shadowOf((android.app.Application) context()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) open(next);
            // A null target never matches, so the full time is used.
            if (target != null && target.isInstance(current())) return current();
            Thread.sleep(20);
        }
        return current();
    }

    /** Runs the main looper (its clock moving) until done holds or the time is up. */
    public static void runLooperUntil(BooleanSupplier done, long maxMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + maxMillis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // Runs tasks posted by the last step even when done already held.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until done holds; fails when the time is up first. */
    public static void waitFor(String what, long ms, BooleanSupplier done) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (!done.getAsBoolean()) {
            // Checked before each step, so a condition already true returns at once.
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /** Lays the list out on a 1280 x 3000 screen and returns the row at that position. */
    public static View rowOf(RecyclerView rv, int position) {
        // Exact specs lay the list out regardless of its parent; a row below 3000 px is not bound
        // and fails the assertion.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1280, 3000);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    /** Draws the top activity's window into a PNG file. */
    public static void screenshot(Activity activity, String path) throws IOException {
        View root = activity.getWindow().getDecorView();
        // A window not laid out yet gets 1280 x 720.
        int w = root.getWidth() > 0 ? root.getWidth() : 1280;
        int h = root.getHeight() > 0 ? root.getHeight() : 720;
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, w, h);
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the quality value has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
