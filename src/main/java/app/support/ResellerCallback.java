/*
 * Serves as a callback with three behaviours, chosen by the stored int, that uses a stored long
 * and an object whose type must match the mode. Mode 0 posts the loaded channel list to
 * MainActivity's UI thread. Mode 1 tests whether a scheduled program matches a title and start
 * time. Mode 2 waits until the splash screen has shown for a minimum time, then hands the config
 * response to the UI.
 */
package app.support;

import kotlin.jvm.internal.Intrinsics;

import androidx.media3.exoplayer.ExoPlayer;
import android.os.Handler;
import android.os.Looper;

import com.lanvefen.ConfigResponse;
import com.lanvefen.MainActivity;
import com.lanvefen.ScheduledProgram;
import com.lanvefen.SplashActivity;

import java.util.List;

//ResellerCallback
public final class ResellerCallback implements ChannelListener {
    public final int readerSchemaFingerprint;
    public final Object playerHandler;
    public final long playerListener;

    /**
     * Fixes mode 2. The long is the splash start time in milliseconds, from
     * System.currentTimeMillis.
     */
    public ResellerCallback(long j, SplashActivity splashActivity) {
        this.readerSchemaFingerprint = 2;
        this.playerListener = j;
        this.playerHandler = splashActivity;
    }

    @Override // app.support.ChannelListener
    public final Object invoke(Object obj) {
        int i = this.readerSchemaFingerprint;
        long j = this.playerListener;
        switch (i) {
            case 0:
                MainActivity activity = (MainActivity) this.playerHandler;
                List channels = (List) obj;
                ExoPlayer log = MainActivity.player;
                activity.runOnUiThread(new ChannelsUiTask(j, activity, channels));
                return kotlin.Unit.INSTANCE;
            case 1:
                String programTitle = (String) this.playerHandler;
                ScheduledProgram it = (ScheduledProgram) obj;
                // Matches when titles are equal, with Kotlin's null-safe equality, and the start
                // times differ by less than 300 in the timestamps' own units. A difference of
                // exactly 300 does not match.
                return Boolean.valueOf(Intrinsics.areEqual(it.getProgramTitle(), programTitle) && Math.abs(it.getStartTimestamp() - j) < 300L);
            default:
                SplashActivity splashActivity = (SplashActivity) this.playerHandler;
                ConfigResponse configResponse = (ConfigResponse) obj;
                int i3 = SplashActivity.DEFAULT_DECODE_MODE;
                // Example: after 500 ms elapsed the post is delayed by 1500 ms. After 2500 ms it
                // runs with no delay.
                long currentTimeMillis = System.currentTimeMillis() - j;
                // Keep the splash screen visible for at least two seconds
                new Handler(Looper.getMainLooper()).postDelayed(new ConfigUiTask(splashActivity, configResponse, 0), currentTimeMillis < 2000L ? 2000L - currentTimeMillis : 0L);
                return kotlin.Unit.INSTANCE;
        }
    }

    /**
     * General constructor. The object must be a MainActivity for mode 0 and a String for mode 1,
     * or the cast in invoke fails.
     */
    public ResellerCallback(int i, long j, Object obj) {
        this.readerSchemaFingerprint = i;
        this.playerHandler = obj;
        this.playerListener = j;
    }
}
