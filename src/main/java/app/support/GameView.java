/*
 * Runs a native emulator core on a dedicated game thread and shows its frames in a view. run()
 * loops while running is true and coreHandle is nonzero. Each pass it may sync state and exchange
 * per-frame inputs through a NetplaySession, then calls nativeRunFrame into the shared pixels
 * buffer and copies that buffer into frameBitmap under frameLock. It then drains the core's audio
 * into an AudioTrack fixed at 48000 Hz, resampling linearly when needed, and paces itself by a
 * per-platform frame duration. onDraw reads frameBitmap under the same lock, stretches it to the
 * view, crops ps1 rows and overlays FPS and netplay waiting text. run() reads coreHandle and
 * platform when it starts, so both must be set, and running made true, before the thread starts;
 * stopEmulation clears running and the handle and hands the core to a separate destroy thread.
 */
package app.support;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.os.Build;
import android.view.View;

import com.pribenia.flix.NativeGameActivity;
import com.pribenia.flix.NativeRetroCore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * View that doubles as the Runnable for the game thread; fields the game thread writes and the UI
 * thread reads are either volatile or guarded by frameLock.
 */
public final class GameView extends View implements Runnable {
    /**
     * Loop condition for run(); stopEmulation sets it to false.
     */
    public final AtomicBoolean running = new AtomicBoolean(false);
    /**
     * Guards frameBitmap, frameWidth, frameHeight and the crop rows, which run() replaces or
     * writes while onDraw draws them.
     */
    public final Object frameLock = new Object();
    public Thread gameThread;
    /**
     * Filtering and dithering on this paint are turned off by setLowRamMode(true).
     */
    public final android.graphics.Paint bitmapPaint = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG | android.graphics.Paint.FILTER_BITMAP_FLAG);
    public final android.graphics.Paint textPaint = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG) { {
        setColor(android.graphics.Color.WHITE);
        setTextSize(26f);
        setTextAlign(android.graphics.Paint.Align.CENTER);
    } };
    /**
     * The two maxima fix the row stride of pixels: the core writes pixel (x, y) at y * 1024 + x
     * whatever the real frame width is, and every read here uses that stride.
     */
    public final int maxFrameWidth = 1024;
    public final int maxFrameHeight = 768;
    /**
     * Current frame size, clamped in run() to 1..maxFrameWidth and 1..maxFrameHeight.
     */
    public int frameWidth = 256;
    public int frameHeight = 240;
    /**
     * Shared 1024 * 768 = 786432-int buffer filled by nativeRunFrame and copied into frameBitmap.
     */
    public final int[] pixels = new int[maxFrameWidth * maxFrameHeight];
    /**
     * Zero means no core: run() returns or stops looping, and stopEmulation skips destruction.
     */
    public volatile long coreHandle;
    public volatile int frameCounter;
    /**
     * While false, onDraw shows the message overlay instead of the frame.
     */
    public volatile boolean hasFrame;
    public volatile long lastFrameTimeMs;
    public String platform = "";

    public final String getPlatform() {
        return platform;
    }

    public final void setPlatform(String str) {
        this.platform = str;
    }

    /**
     * Starting bitmap; run() replaces it as soon as the native frame size differs.
     */
    public Bitmap frameBitmap = Bitmap.createBitmap(256, 240, Bitmap.Config.ARGB_8888);
    public String message = "Carregando motor nativo...";
    public volatile boolean corePaused;
    /**
     * Source rows onDraw uses for ps1; cropBottom is exclusive, and -1 (or any value outside
     * 1..height) means the full bitmap height.
     */
    public int cropTop;
    public int cropBottom = -1;
    /**
     * Counts ps1 bitmap updates so crop detection runs on every 10th one.
     */
    public int ps1Counter;
    public final android.graphics.Paint fpsPaint = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG) { {
        setColor(android.graphics.Color.GREEN);
        setTextSize(28f);
        setTypeface(android.graphics.Typeface.create(android.graphics.Typeface.DEFAULT, 1));
        setTextAlign(android.graphics.Paint.Align.RIGHT);
    } };
    public final android.graphics.Paint fpsShadowPaint = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG) { {
        setColor(android.graphics.Color.BLACK);
        setTextSize(28f);
        setTypeface(android.graphics.Typeface.create(android.graphics.Typeface.DEFAULT, 1));
        setTextAlign(android.graphics.Paint.Align.RIGHT);
    } };
    /**
     * Rewritten by the game thread about every half second and read by onDraw, hence volatile.
     */
    public volatile String fpsString = "0.0 FPS";
    public int fpsFrameCount;
    public long lastFpsTimeNs = System.nanoTime();
    public volatile boolean netplayMode;
    public volatile boolean netplayReady;
    /**
     * Counts loop passes in netplay mode until it reaches netplayWaitFrames (5), which sets
     * netplayReady and ends the warm-up.
     */
    public int netplayWaitCounter;
    public final int netplayWaitFrames = 5;
    public volatile NetplaySession netplaySession;
    /**
     * Role 1 serializes and sends its state and shows the player 2 wait text; any other role waits
     * to receive state.
     */
    public volatile int netplayRole = 1;
    /**
     * Frame number used as the key into the session's inputsByFrame; it advances only after both
     * players' inputs for it have been applied.
     */
    public long rollbackFrame;
    public boolean netplaySynced;
    /**
     * Fallback for input and UI posting when getContext() is not a NativeGameActivity.
     */
    public NativeGameActivity gameActivity;
    public boolean lowRamMode;
    /**
     * One bitmap update per frameSkip emulated frames; 1 or less updates on every frame.
     */
    public int frameSkip = 1;

    /**
     * Decides lowRamMode from the system memory report; any exception while querying defaults to
     * low-RAM mode.
     */
    public GameView(NativeGameActivity activity) {
        super(activity);
        boolean lowRam = false;
        try {
            Object systemService = activity.getSystemService("activity");
            // A missing or unexpected service leaves manager null, so info.totalMem stays 0 and
            // the range check below does not mark the device low-RAM.
            ActivityManager manager = systemService instanceof ActivityManager ? (ActivityManager) systemService : null;
            boolean isLowRamDevice = manager != null && manager.isLowRamDevice();
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            if (manager != null) {
                manager.getMemoryInfo(info);
            }
            // Devices flagged as low-RAM or with about 1.3 GB of memory or less run in low-RAM mode
            if (isLowRamDevice) {
                lowRam = true;
            } else {
                long totalMem = info.totalMem;
                // Example: totalMem 1,000,000,000 gives low RAM; 2,000,000,000 does not; 0 (not
                // reported) is excluded by the 1L lower bound.
                if (1L <= totalMem && totalMem < 1300000001L) {
                    lowRam = true;
                }
            }
            this.lowRamMode = lowRam;
        } catch (Exception e) {
            this.lowRamMode = true;
        }
        // Only the flag is set here, unlike setLowRamMode, so bitmapPaint keeps filtering and
        // dithering on.
        this.frameSkip = 1;
        setBackgroundColor(Color.BLACK);
        // Lets the view take focus, including in touch mode.
        setFocusable(true);
        setFocusableInTouchMode(true);
        // Keeps the display on while this view is shown.
        setKeepScreenOn(true);
    }

    /**
     * Order matters: running is cleared first so the loop stops at its next check, then the thread
     * gets up to 700 ms to finish before the core is handed off.
     */
    public final void stopEmulation() {
        this.running.set(false);
        try {
            Thread thread = this.gameThread;
            if (thread != null) {
                // Waits at most 700 ms; interruption or any other exception is ignored and
                // shutdown continues.
                thread.join(700L);
            }
        } catch (Exception unused) {
        }
        Thread oldThread = this.gameThread;
        this.gameThread = null;
        // The handle is cleared before the core is destroyed, so the loop exits its while
        // condition. Destruction runs on its own thread, because the game thread may still be
        // inside a native call after the 700 ms join times out, and waits for that thread to end.
        long handle = this.coreHandle;
        this.coreHandle = 0L;
        if (handle != 0) {
            new Thread(new CoreDestroyTask(handle, oldThread), "core-destroy").start();
        }
        // Makes the next onDraw show the message overlay instead of a stale frame.
        this.hasFrame = false;
    }

    @Override
    public final void onDetachedFromWindow() {
        // Stops emulation and frees the core whenever the view leaves its window.
        stopEmulation();
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(android.graphics.Canvas canvas) {
        super.onDraw(canvas);
        // With no frame yet, draws a translucent black layer (alpha 112) and centres the message
        // text.
        if (!this.hasFrame) {
            canvas.drawColor(android.graphics.Color.argb(112, 0, 0, 0));
            String str = this.message;
            // A null or blank message falls back to a fixed loading text.
            if ((str == null || StringsKt.isBlank(str))) {
                str = "Carregando imagem do jogo...";
            }
            canvas.drawText(str, getWidth() / 2.0f, getHeight() / 2.0f, this.textPaint);
            return;
        }
        canvas.drawColor(android.graphics.Color.BLACK);
        // Holding frameLock keeps run() from swapping or writing frameBitmap during the draw.
        synchronized (this.frameLock) {
            if (!this.frameBitmap.isRecycled()) {
                // The bitmap is stretched over the whole view with no aspect ratio kept; the size
                // is held at 1 or more.
                float width = getWidth() < 1.0f ? 1.0f : getWidth();
                float height = getHeight() < 1.0f ? 1.0f : getHeight();
                android.graphics.RectF rectF = new android.graphics.RectF(0.0f, 0.0f, width, height);
                if (Intrinsics.areEqual(this.platform, "ps1")) {
                    // top is clamped to 0..height-1; bottom falls back to full height when out of
                    // range or not below top. Example: 240-row bitmap, cropTop 16, cropBottom 224
                    // draws rows 16..223; cropBottom -1 draws rows 16..239.
                    int top = Math.max(0, Math.min(this.cropTop, this.frameBitmap.getHeight() - 1));
                    int bitmapHeight = this.frameBitmap.getHeight();
                    int bottom = this.cropBottom;
                    if (bottom < 1 || bottom > bitmapHeight) {
                        bottom = this.frameBitmap.getHeight();
                    }
                    if (bottom <= top) {
                        bottom = this.frameBitmap.getHeight();
                    }
                    android.graphics.Rect rect = new android.graphics.Rect(0, top, this.frameBitmap.getWidth(), bottom);
                    canvas.drawBitmap(this.frameBitmap, rect, rectF, this.bitmapPaint);
                } else {
                    canvas.drawBitmap(this.frameBitmap, null, rectF, this.bitmapPaint);
                }
            }
        }
        // FPS text only for ps1, snes and neogeo, right-aligned 45 px from the right edge, with a
        // black copy 2 px down-right as a shadow.
        if (this.hasFrame && (Intrinsics.areEqual(this.platform, "ps1") || Intrinsics.areEqual(this.platform, "snes") || Intrinsics.areEqual(this.platform, "neogeo"))) {
            float width2 = (getWidth() - 45.0f) + 0.0f;
            canvas.drawText(this.fpsString, width2 + 2.0f, 57.0f, this.fpsShadowPaint);
            canvas.drawText(this.fpsString, width2, 55.0f, this.fpsPaint);
        }
        NetplaySession netplaySession = this.netplaySession;
        boolean showWaitingForPlayer = false;
        // Shown while a connected session has set waitingForInput in run()'s input wait, 80 px
        // above the bottom edge.
        if (this.hasFrame && netplaySession != null && netplaySession.connected.get() && netplaySession.waitingForInput) {
            android.graphics.Paint paint = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
            paint.setColor(android.graphics.Color.WHITE);
            paint.setTextSize(32f);
            paint.setTypeface(android.graphics.Typeface.create(android.graphics.Typeface.DEFAULT, 1));
            paint.setTextAlign(android.graphics.Paint.Align.CENTER);
            android.graphics.Paint paint2 = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
            paint2.setColor(android.graphics.Color.BLACK);
            paint2.setTextSize(32f);
            paint2.setTypeface(android.graphics.Typeface.create(android.graphics.Typeface.DEFAULT, 1));
            paint2.setTextAlign(android.graphics.Paint.Align.CENTER);
            float width3 = getWidth() / 2.0f;
            float height3 = (getHeight() - 80.0f) + 0.0f;
            canvas.drawText("⏳ Aguardando conexão...", width3 + 2.0f, height3 + 2.0f, paint2);
            canvas.drawText("⏳ Aguardando conexão...", width3, height3, paint);
        }
        // Role 1 sees this centred text after the warm-up until state sync succeeds.
        if (this.netplayMode && this.netplayRole == 1 && !this.netplaySynced && this.netplayReady) {
            showWaitingForPlayer = true;
        }
        if (showWaitingForPlayer) {
            android.graphics.Paint paint3 = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
            paint3.setColor(android.graphics.Color.WHITE);
            paint3.setTextSize(32f);
            paint3.setTypeface(android.graphics.Typeface.create(android.graphics.Typeface.DEFAULT, 1));
            paint3.setTextAlign(android.graphics.Paint.Align.CENTER);
            android.graphics.Paint paint4 = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
            paint4.setColor(android.graphics.Color.BLACK);
            paint4.setTextSize(32f);
            paint4.setTypeface(android.graphics.Typeface.create(android.graphics.Typeface.DEFAULT, 1));
            paint4.setTextAlign(android.graphics.Paint.Align.CENTER);
            float width4 = getWidth() / 2.0f;
            float height4 = getHeight() / 2.0f;
            canvas.drawText("⏳ Aguardando Player 2...", width4 + 2.0f, height4 + 2.0f, paint4);
            canvas.drawText("⏳ Aguardando Player 2...", width4, height4, paint3);
        }
    }

    // Finds the first and last rows that are not near-black, so letterbox bars can be cropped
    public final void detectCropBounds(int width, int height) {
        // Needs height above 8 so scanRows is at least 1. Example: height 240 gives scanRows 30,
        // so top is searched in rows 0..29 and bottom in rows 239 down to 210.
        if (width <= 0 || height <= 8) {
            return;
        }
        // Five sample columns per row; width 320 gives columns 32, 80, 160, 240 and 288.
        int[] sampleColumns = {width / 10, width / 4, width / 2, (width * 3) / 4, (width * 9) / 10};
        int scanRows = height / 8;
        int top = -1;
        for (int row = 0; row < scanRows; row++) {
            boolean bright = false;
            for (int column = 0; column < 5; column++) {
                // Reads with the maxFrameWidth stride, matching how nativeRunFrame fills pixels.
                int color = this.pixels[(this.maxFrameWidth * row) + sampleColumns[column]];
                // A row counts as content when any sample has a red, green or blue value above 12.
                if (((color >> 16) & 255) > 12 || ((color >> 8) & 255) > 12 || (color & 255) > 12) {
                    bright = true;
                    break;
                }
            }
            if (bright) {
                top = row;
                break;
            }
        }
        int lowestRow = height - scanRows;
        int bottom = -1;
        for (int row = height - 1; row >= lowestRow; row--) {
            boolean bright = false;
            for (int column = 0; column < 5; column++) {
                int color = this.pixels[(this.maxFrameWidth * row) + sampleColumns[column]];
                if (((color >> 16) & 255) > 12 || ((color >> 8) & 255) > 12 || (color & 255) > 12) {
                    bright = true;
                    break;
                }
            }
            if (bright) {
                // Stored exclusive, so the last content row is still drawn by onDraw.
                bottom = row + 1;
                break;
            }
        }
        // When no content row falls inside a band, the previous crop value is kept.
        if (top != -1) {
            this.cropTop = top;
        }
        if (bottom != -1) {
            this.cropBottom = bottom;
        }
    }

    @Override
    public final void run() {
        // Without a core there is nothing to run, so no audio track is created.
        long handle = this.coreHandle;
        if (handle == 0) {
            return;
        }
        int sampleRate;
        try {
            // A failing native call is treated as rate 0 so the platform fallback below applies.
            sampleRate = NativeRetroCore.INSTANCE.nativeGetSampleRate(handle);
        } catch (Throwable th) {
            th.getMessage();
            sampleRate = 0;
        }
        // snes always uses 32040 whatever the core reports; other platforms keep the native rate
        // unless it is 0 or less, then gba gets 32768 and everything else 44100.
        if (Intrinsics.areEqual(this.platform, "snes")) {
            sampleRate = 32040;
        } else if (sampleRate <= 0) {
            switch (this.platform) {
                case "gba":
                    sampleRate = 32768;
                    break;
                case "snes":
                    sampleRate = 32040;
                    break;
                case "mastersystem":
                case "n64":
                case "nes":
                case "ps1":
                case "megadrive":
                default:
                    sampleRate = 44100;
                    break;
            }
        }
        // The track always plays at 48000 Hz, so any other core rate goes through the resampler.
        boolean needsResample = sampleRate != 48000;
        // Buffer bytes are the larger of three times the minimum buffer (four for neogeo) and 8192
        // (16384 for neogeo); a 3840-byte minimum gives 11520 on other platforms.
        int max = Math.max(AudioTrack.getMinBufferSize(48000, 12, 2) * (Intrinsics.areEqual(this.platform, "neogeo") ? 4 : 3), Intrinsics.areEqual(this.platform, "neogeo") ? 16384 : 8192);
        AudioTrack track;
        try {
            // API 26 and later build the track through the builder helpers, older versions use the
            // constructor; if either throws, track stays null and emulation runs silent.
            if (Build.VERSION.SDK_INT >= 26) {
                AudioCompat.checkApi();
                track = AudioTrackCompat.prepareBuilder(AudioCompat.configureBuilder(AudioCompat.newBuilder().setAudioAttributes(new AudioAttributes.Builder().setUsage(14).setContentType(4).build()).setAudioFormat(new AudioFormat.Builder().setSampleRate(48000).setEncoding(2).setChannelMask(12).build()).setBufferSizeInBytes(max))).build();
            } else {
                track = new AudioTrack(3, 48000, 12, 2, max, 1);
            }
        } catch (Exception e) {
            e.getMessage();
            track = null;
        }
        if (track != null) {
            try {
                track.play();
            } catch (Exception unused) {
            }
        }
        // audioBuffer takes up to 2048 interleaved stereo shorts per read; resampleBuffer holds up
        // to 4096 output stereo frames.
        short[] audioBuffer = new short[2048];
        short[] resampleBuffer = new short[8192];
        long nextFrameTime = System.nanoTime();
        // Nanoseconds per emulated frame for pacing; nes at 16639000 ns gives about 60.1 frames
        // per second, and unlisted platforms use 16666666.
        long frameDurationNs = Intrinsics.areEqual(this.platform, "gba") ? 16743000L : Intrinsics.areEqual(this.platform, "nes") ? 16639000L : Intrinsics.areEqual(this.platform, "snes") ? 16715000L : Intrinsics.areEqual(this.platform, "megadrive") ? 16667000L : Intrinsics.areEqual(this.platform, "ps1") ? 16667000L : Intrinsics.areEqual(this.platform, "neogeo") ? 16896000L : 16666666L;
        long startTime = System.nanoTime();
        long totalSamples = 0L;
        // Tracks the audio state so pause and play are each called once per change rather than
        // every pass.
        boolean audioPlaying = true;
        int frameIndex = 0;
        // Last stereo frame of the previous read, used when an interpolation index has no sample.
        short lastLeft = 0;
        short lastRight = 0;
        boolean statsLogged = false;
        // Label lets the netplay input wait skip straight to the next outer pass.
        mainLoop:
        while (this.running.get() && this.coreHandle != 0) {
            // Snapshot for this pass; clearing coreHandle ends the loop only at the next condition
            // check.
            long currentHandle = this.coreHandle;
            // While paused: pause audio once, sleep 50 ms, keep redrawing if no frame is shown,
            // and reset the deadline so resuming causes no burst of catch-up frames.
            if (this.corePaused) {
                if (audioPlaying && track != null) {
                    try {
                        track.pause();
                    } catch (Exception unused) {
                    }
                    audioPlaying = false;
                }
                try {
                    Thread.sleep(50L);
                } catch (Exception unused) {
                }
                if (!this.hasFrame) {
                    postInvalidateOnAnimation();
                }
                nextFrameTime = System.nanoTime();
                continue;
            }
            // First pass after a pause restarts audio and resets the deadline for the same reason.
            if (!audioPlaying && track != null) {
                try {
                    track.play();
                } catch (Exception unused) {
                }
                nextFrameTime = System.nanoTime();
                audioPlaying = true;
            }
            // The counter only grows while not ready, so after the fifth netplay pass netplayReady
            // is set and NetplayEventTask is posted to the UI thread once.
            if (this.netplayMode && !this.netplayReady && ++this.netplayWaitCounter >= this.netplayWaitFrames) {
                this.netplayReady = true;
                Context context = getContext();
                NativeGameActivity nativeGameActivity = context instanceof NativeGameActivity ? (NativeGameActivity) context : null;
                if (nativeGameActivity == null) {
                    nativeGameActivity = this.gameActivity;
                }
                if (nativeGameActivity != null) {
                    nativeGameActivity.runOnUiThread(new NetplayEventTask(nativeGameActivity, 15));
                }
            }
            NetplaySession netplaySession = this.netplaySession;
            // State sync is tried on each pass once connected and ready, until it succeeds;
            // NetplayStatusTask with 0 is posted before each try and with 1 after success.
            if (this.netplayMode && netplaySession != null && netplaySession.connected.get() && !this.netplaySynced && this.netplayReady) {
                Context context2 = getContext();
                Activity activity = context2 instanceof NativeGameActivity ? (NativeGameActivity) context2 : null;
                if (activity == null) {
                    activity = this.gameActivity;
                }
                if (activity != null) {
                    activity.runOnUiThread(new NetplayStatusTask(this, 0));
                }
                boolean synced = false;
                try {
                    // Role 1 sends its serialized state and waits up to 12 s for readyLatch; an
                    // empty state counts as synced without sending. Other roles wait up to 15 s
                    // for state, load it, then wait up to 10 s for readyLatch. Any exception
                    // counts as failure.
                    if (this.netplayRole == 1) {
                        byte[] state = NativeRetroCore.INSTANCE.nativeSerialize(currentHandle);
                        if (state.length == 0) {
                            synced = true;
                        } else {
                            netplaySession.sendState(state);
                            synced = netplaySession.readyLatch.await(12L, TimeUnit.SECONDS);
                        }
                    } else if (netplaySession.stateReceivedLatch.await(15L, TimeUnit.SECONDS)) {
                        byte[] receivedState = netplaySession.receivedState;
                        synced = receivedState != null
                                && NativeRetroCore.INSTANCE.nativeUnserialize(currentHandle, receivedState)
                                && netplaySession.readyLatch.await(10L, TimeUnit.SECONDS);
                    }
                } catch (Exception e2) {
                    e2.getMessage();
                    synced = false;
                }
                if (synced) {
                    if (activity != null) {
                        activity.runOnUiThread(new NetplayStatusTask(this, 1));
                    }
                    // Both sides restart input exchange from frame 0, and the deadline is reset to
                    // absorb the time spent waiting.
                    this.rollbackFrame = 0L;
                    this.netplaySynced = true;
                    nextFrameTime = System.nanoTime();
                } else {
                    this.netplaySynced = false;
                }
            }
            // After the warm-up, netplay without a connected, synced session idles in 50 ms steps
            // and runs no frames; during the first five passes frames still run.
            if (this.netplayMode && (netplaySession == null || !netplaySession.connected.get() || !this.netplaySynced) && this.netplayWaitCounter >= this.netplayWaitFrames) {
                try {
                    Thread.sleep(50L);
                } catch (Exception unused) {
                }
                nextFrameTime = System.nanoTime();
                continue;
            }
            if (netplaySession != null && netplaySession.connected.get() && this.netplaySynced) {
                long frame = this.rollbackFrame;
                Context context3 = getContext();
                NativeGameActivity nativeGameActivity3 = context3 instanceof NativeGameActivity ? (NativeGameActivity) context3 : null;
                if (nativeGameActivity3 == null) {
                    nativeGameActivity3 = this.gameActivity;
                }
                // With no activity available the local input is 0, no buttons pressed.
                int buttonMask = nativeGameActivity3 != null ? nativeGameActivity3.getButtonMask() : 0;
                // Local input is scheduled two frames ahead
                long targetFrame = frame + 2L;
                netplaySession.storeInput(netplaySession.localPlayer, buttonMask, targetFrame);
                netplaySession.sendInput(targetFrame, buttonMask);
                // Frames 0 and 1 were never scheduled two frames ahead, so their input is also
                // stored and sent directly. Example: frame 0 sends for 2 and 0, frame 1 for 3 and
                // 1, and from frame 2 on only frame + 2.
                if (frame < 2L) {
                    netplaySession.storeInput(netplaySession.localPlayer, buttonMask, frame);
                    netplaySession.sendInput(frame, buttonMask);
                }
                // Polls every 1 ms for up to 5000 ms until inputs from players 1 and 2 exist for
                // this frame; timeout or disconnect sets waitingForInput and restarts the outer
                // pass with rollbackFrame unchanged, so the same frame is retried.
                long waitStart = System.currentTimeMillis();
                while (true) {
                    if (netplaySession.connected.get()) {
                        ConcurrentHashMap frameInputs = (ConcurrentHashMap) netplaySession.inputsByFrame.get(frame);
                        if (frameInputs != null && frameInputs.containsKey(1) && frameInputs.containsKey(2)) {
                            netplaySession.waitingForInput = false;
                            Map inputs = (ConcurrentHashMap) netplaySession.inputsByFrame.get(frame);
                            if (inputs == null) {
                                inputs = new LinkedHashMap<>();
                            }
                            // Applies 16 buttons for players 1 to 4, missing players as 0; player
                            // 1 also goes through nativeSetButton. Example: mask 0b101 presses
                            // buttons 0 and 2.
                            for (int player = 1; player < 5; player++) {
                                Integer mask = (Integer) inputs.get(player);
                                int bits = mask != null ? mask.intValue() : 0;
                                for (int button = 0; button < 16; button++) {
                                    boolean pressed = (bits & (1 << button)) != 0;
                                    try {
                                        NativeRetroCore.INSTANCE.nativeSetButtonForPlayer(currentHandle, player, button, pressed);
                                        if (player == 1) {
                                            NativeRetroCore.INSTANCE.nativeSetButton(currentHandle, button, pressed);
                                        }
                                    } catch (Throwable unused) {
                                    }
                                }
                            }
                            // Drops stored inputs more than 300 frames old; at frame 1000 every
                            // key below 700 is removed. Keys are collected first, then removed.
                            long oldestFrame = frame - 300L;
                            ConcurrentHashMap allInputs = netplaySession.inputsByFrame;
                            ArrayList frames = Collections.list(allInputs.keys());
                            ArrayList<Object> staleFrames = new ArrayList<>();
                            for (Object key : frames) {
                                if ((Long) key < oldestFrame) {
                                    staleFrames.add(key);
                                }
                            }
                            for (Object key : staleFrames) {
                                allInputs.remove((Long) key);
                            }
                            this.rollbackFrame += 1L;
                            break;
                        }
                        if (System.currentTimeMillis() - waitStart <= 5000L) {
                            try {
                                Thread.sleep(1L);
                            } catch (InterruptedException unused) {
                            }
                            continue;
                        }
                    }
                    netplaySession.waitingForInput = true;
                    try {
                        Thread.sleep(1L);
                    } catch (Exception unused) {
                    }
                    nextFrameTime = System.nanoTime();
                    continue mainLoop;
                }
            }
            boolean frameRan;
            try {
                // The core writes into pixels with the maxFrameWidth stride; any result but 1, or
                // a throw, counts as no frame.
                frameRan = NativeRetroCore.INSTANCE.nativeRunFrame(currentHandle, this.pixels, this.maxFrameWidth, this.maxFrameHeight) == 1;
            } catch (Throwable unused) {
                frameRan = false;
            }
            // Counts every attempt, including failed ones, and drives the frameSkip modulo below.
            frameIndex++;
            if (frameRan) {
                this.fpsFrameCount++;
                long now = System.nanoTime();
                long elapsed = now - this.lastFpsTimeNs;
                // Example: 30 frames in 500,000,000 ns gives 30 * 1e9 / 5e8 = 60.0 FPS, after
                // which the window restarts.
                if (elapsed >= 500000000L) {
                    this.fpsString = String.format(Locale.US, "%.1f FPS", (float) (this.fpsFrameCount * 1E09 / elapsed));
                    this.fpsFrameCount = 0;
                    this.lastFpsTimeNs = now;
                }
                int skip = this.frameSkip;
                // Example: frameSkip 2 updates the bitmap only on even frameIndex, except that the
                // very first frame is always shown.
                if (skip <= 1 || frameIndex % skip == 0 || !this.hasFrame) {
                    int nativeWidth;
                    try {
                        // If a size query fails, the previous size is kept.
                        nativeWidth = NativeRetroCore.INSTANCE.nativeGetFrameWidth(currentHandle);
                    } catch (Throwable unused) {
                        nativeWidth = this.frameWidth;
                    }
                    int nativeHeight;
                    try {
                        nativeHeight = NativeRetroCore.INSTANCE.nativeGetFrameHeight(currentHandle);
                    } catch (Throwable unused) {
                        nativeHeight = this.frameHeight;
                    }
                    // Clamped to fit pixels; a reported width of 2000 becomes 1024, and 0 becomes
                    // 1.
                    int newWidth = Math.max(1, Math.min(nativeWidth, this.maxFrameWidth));
                    int newHeight = Math.max(1, Math.min(nativeHeight, this.maxFrameHeight));
                    synchronized (this.frameLock) {
                        // A new bitmap is made on any size change or after recycling, and the crop
                        // resets to the full frame.
                        if (this.frameWidth != newWidth || this.frameHeight != newHeight || this.frameBitmap.getWidth() != newWidth || this.frameBitmap.getHeight() != newHeight || this.frameBitmap.isRecycled()) {
                            this.frameWidth = newWidth;
                            this.frameHeight = newHeight;
                            this.frameBitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);
                            this.cropTop = 0;
                            this.cropBottom = -1;
                        }
                        try {
                            // Reads only the first frameWidth ints of each 1024-int row.
                            this.frameBitmap.setPixels(this.pixels, 0, this.maxFrameWidth, 0, 0, this.frameWidth, this.frameHeight);
                            this.hasFrame = true;
                            this.frameCounter++;
                            this.lastFrameTimeMs = System.currentTimeMillis();
                            // ps1 crop detection runs on every 10th bitmap update, still inside
                            // frameLock.
                            if (Intrinsics.areEqual(this.platform, "ps1") && ++this.ps1Counter % 10 == 0) {
                                detectCropBounds(newWidth, newHeight);
                            }
                        } catch (Throwable unused) {
                        }
                    }
                    // Redraw is requested after the lock is released so onDraw can take it.
                    postInvalidateOnAnimation();
                }
                if (track != null) {
                    // Drains all audio the core has for this frame until a read returns 0 or less
                    // or throws.
                    while (true) {
                        int readAudio;
                        try {
                            readAudio = NativeRetroCore.INSTANCE.nativeReadAudio(currentHandle, audioBuffer, audioBuffer.length);
                        } catch (Throwable unused) {
                            readAudio = 0;
                        }
                        if (readAudio <= 0) {
                            break;
                        }
                        totalSamples += readAudio;
                        try {
                            if (needsResample && readAudio >= 2) {
                                // Linear resampling of interleaved stereo samples to 48 kHz
                                int outLen = 0;
                                // Example: 1068 shorts at 32040 Hz give 534 input frames and 534 *
                                // 48000 / 32040 = 800 output frames, step 0.6675; output frame 1
                                // mixes input frames 0 and 1 with fraction 0.6675.
                                int inFrames = readAudio / 2;
                                int outFrames = (int) ((inFrames * 48000L) / sampleRate);
                                // If the output would be 0 frames or exceed 4096, outLen stays 0
                                // and this chunk is not written.
                                if (outFrames >= 1 && outFrames * 2 <= resampleBuffer.length) {
                                    outLen = outFrames * 2;
                                    double step = (double) inFrames / outFrames;
                                    for (int out = 0; out < outFrames; out++) {
                                        double position = out * step;
                                        int index = (int) position;
                                        double fraction = position - index;
                                        int sample = index * 2;
                                        short left0;
                                        short right0;
                                        if (index >= 0 && sample + 1 < readAudio) {
                                            left0 = audioBuffer[sample];
                                            right0 = audioBuffer[sample + 1];
                                        } else {
                                            // Uses the previous chunk's last frame when the index
                                            // has no sample in this read.
                                            left0 = lastLeft;
                                            right0 = lastRight;
                                        }
                                        int nextIndex = index + 1;
                                        int nextSample = nextIndex * 2;
                                        short left1;
                                        short right1;
                                        if (nextIndex < inFrames && nextSample + 1 < readAudio) {
                                            left1 = audioBuffer[nextSample];
                                            right1 = audioBuffer[nextSample + 1];
                                        } else {
                                            // Past the end of the chunk, the current sample is
                                            // held instead of interpolating.
                                            left1 = left0;
                                            right1 = right0;
                                        }
                                        int outIndex = out * 2;
                                        resampleBuffer[outIndex] = (short) ((left1 - left0) * fraction + left0);
                                        resampleBuffer[outIndex + 1] = (short) ((right1 - right0) * fraction + right0);
                                    }
                                }
                                // Saved even when the chunk is not written, so the next chunk
                                // starts from real data.
                                lastLeft = audioBuffer[readAudio - 2];
                                lastRight = audioBuffer[readAudio - 1];
                                if (outLen <= 0) {
                                    continue;
                                }
                                // API 23 and later write through the AudioCompat helper, older
                                // versions through track.write.
                                if (Build.VERSION.SDK_INT >= 23) {
                                    AudioCompat.write(track, resampleBuffer, outLen);
                                } else {
                                    track.write(resampleBuffer, 0, outLen);
                                }
                            } else {
                                if (Build.VERSION.SDK_INT >= 23) {
                                    AudioCompat.write(track, audioBuffer, readAudio);
                                } else {
                                    track.write(audioBuffer, 0, readAudio);
                                }
                            }
                        } catch (Exception unused) {
                            // A write failure stops draining for this frame; later frames try
                            // again.
                            break;
                        }
                    }
                }
                if (!statsLogged) {
                    long runTime = System.nanoTime() - startTime;
                    if (runTime > 3000000000L) {
                        String.format("%.1f", runTime / 1E09);
                        long samplesPerFrame = totalSamples / frameIndex;
                        statsLogged = true;
                    }
                }
            } else if (!this.hasFrame) {
                postInvalidateOnAnimation();
            }
            // Sleeps whole milliseconds toward the deadline, then yields with sleep(0) until it
            // passes, for finer timing than sleep alone.
            if (System.nanoTime() < nextFrameTime) {
                long now = System.nanoTime();
                if (now < nextFrameTime) {
                    long sleepMs = (nextFrameTime - now) / 1000000L;
                    if (sleepMs > 0L) {
                        try {
                            Thread.sleep(sleepMs);
                        } catch (Exception unused) {
                        }
                    }
                    while (System.nanoTime() < nextFrameTime) {
                        try {
                            Thread.sleep(0L);
                        } catch (Exception unused) {
                        }
                    }
                }
            }
            // The next deadline moves one frame duration ahead but never behind now, so a late
            // frame gives no catch-up burst. Example: deadline 100 ms, duration 16.7 ms, now 130
            // ms: next is 130 ms.
            nextFrameTime = Math.max(nextFrameTime + frameDurationNs, System.nanoTime());
        }
        // On exit the track is paused, flushed and released; errors are ignored.
        if (track != null) {
            try {
                track.pause();
                track.flush();
                track.release();
            } catch (Exception unused) {
            }
        }
    }

    public final AtomicBoolean getRunning() {
        return running;
    }

    public final Object getFrameLock() {
        return frameLock;
    }

    public final Paint getBitmapPaint() {
        return bitmapPaint;
    }

    public final Paint getTextPaint() {
        return textPaint;
    }

    public final Thread getGameThread() {
        return gameThread;
    }

    public final String getFpsString() {
        return fpsString;
    }

    public final int getFrameCounter() {
        return frameCounter;
    }

    public final int getMaxFrameWidth() {
        return maxFrameWidth;
    }

    public final long getHandle() {
        return coreHandle;
    }

    public final boolean getHasFrame() {
        return hasFrame;
    }

    public final int getMaxFrameHeight() {
        return maxFrameHeight;
    }

    public final int getFrameWidth() {
        return frameWidth;
    }

    public final int getFrameHeight() {
        return frameHeight;
    }

    /**
     * Returns the live buffer the game thread writes into, with rows maxFrameWidth apart.
     */
    public final int[] getPixels() {
        return pixels;
    }

    public final long getLastFrameTimeMs() {
        return lastFrameTimeMs;
    }

    public final Bitmap getFrameBitmap() {
        return frameBitmap;
    }

    public final String getMessage() {
        return message;
    }

    public final boolean getLowRamMode() {
        return lowRamMode;
    }

    public final int getFrameSkip() {
        return frameSkip;
    }

    /**
     * Read on each loop pass; true pauses audio and idles the loop.
     */
    public final void setCorePaused(boolean paused) {
        this.corePaused = paused;
    }

    /**
     * stopEmulation joins and then clears this thread.
     */
    public final void setGameThread(Thread thread) {
        this.gameThread = thread;
    }

    public final void setFpsString(String fps) {
        this.fpsString = fps;
    }

    public final void setFrameCounter(int count) {
        this.frameCounter = count;
    }

    /**
     * Fallback source of the button mask and UI posting when getContext() is not a
     * NativeGameActivity.
     */
    public final void setGameActivity(NativeGameActivity activity) {
        this.gameActivity = activity;
    }

    /**
     * Must be nonzero before run() starts, or the thread returns immediately.
     */
    public final void setHandle(long handle) {
        this.coreHandle = handle;
    }

    /**
     * false makes onDraw show the message overlay again.
     */
    public final void setHasFrame(boolean value) {
        this.hasFrame = value;
    }

    public final void setFrameWidth(int width) {
        this.frameWidth = width;
    }

    public final void setFrameHeight(int height) {
        this.frameHeight = height;
    }

    public final void setLastFrameTimeMs(long timeMs) {
        this.lastFrameTimeMs = timeMs;
    }

    /**
     * Besides the flag, resets frameSkip to 1 and turns bitmap filtering and dithering off in
     * low-RAM mode, on otherwise; setLowRamFlag changes only the flag.
     */
    public final void setLowRamMode(boolean enabled) {
        this.lowRamMode = enabled;
        this.frameSkip = 1;
        this.bitmapPaint.setFilterBitmap(!enabled);
        this.bitmapPaint.setDither(!enabled);
    }

    public final void setFrameBitmap(Bitmap bitmap) {
        this.frameBitmap = bitmap;
    }

    /**
     * Requests a redraw, which can be done from any thread; setMessageText below changes the text
     * without one.
     */
    public final void setMessage(String text) {
        this.message = text;
        postInvalidate();
    }

    public final void setMessageText(String text) {
        this.message = text;
    }

    /**
     * Read on each loop pass to enable the warm-up, state sync and input exchange.
     */
    public final void setNetplayMode(boolean enabled) {
        this.netplayMode = enabled;
    }

    public final void setLowRamFlag(boolean enabled) {
        this.lowRamMode = enabled;
    }

    /**
     * Values of 1 or less update the bitmap on every emulated frame.
     */
    public final void setFrameSkip(int skip) {
        this.frameSkip = skip;
    }
}
