/*
 * Runs one of many small deferred actions, chosen by an integer opcode and applied to a target and
 * a payload fixed at construction, so one Runnable type can be handed to handlers, executors or
 * runOnUiThread. run() casts target and payload to the types each case expects, so an opcode
 * paired with the wrong objects fails with ClassCastException. The cases cover player event
 * plumbing, a surface swap, UI updates for several activities after network results, a netplay
 * monitoring loop and session blocking. Every throwable raised inside run(), checked or not,
 * leaves through sneakyThrow without being wrapped.
 */
package app.support;

import kotlin.collections.EmptyList;
import androidx.media3.common.Format;
import androidx.media3.exoplayer.source.MediaSource.MediaPeriodId;

import androidx.media3.common.util.Assertions;
import kotlin.jvm.internal.Intrinsics;

import androidx.appcompat.app.AlertDialog;
import kotlin.text.Charsets;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import com.gw.razor.R;
import com.pribenia.flix.NativeGameActivity;
import com.lanvefen.BlockedActivity;
import com.lanvefen.Category;
import com.lanvefen.ConfigResponse;
import com.lanvefen.EpgListing;
import com.lanvefen.FeedbackResponse;
import com.lanvefen.KidsCategoryActivity;
import com.lanvefen.MacResponse;
import com.lanvefen.MainActivity;
import com.lanvefen.MovieDetailsActivity;
import com.lanvefen.ResolvedFeedback;
import com.lanvefen.RetroEmulator;
import com.lanvefen.RetroEmulatorRegistry;
import com.lanvefen.RetroBiosRegistry;
import com.lanvefen.RetroGame;
import com.lanvefen.RetroGamesResponse;
import com.lanvefen.SecurityUtils;
import com.lanvefen.SeriesDetailsActivity;
import com.lanvefen.SettingsActivity;
import com.lanvefen.ShortEpgResponse;
import com.lanvefen.SplashActivity;
import com.lanvefen.TvPlayerActivity;
import com.lanvefen.UnitVApp;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds no mutable state of its own: the three final fields decide which action run() performs and
 * on which objects, so one instance can be run more than once with the same effect path.
 */
public final class DispatchTask implements Runnable {
    /**
     * Selects the switch case in run(); 0 to 27 have their own cases, and any other value,
     * negative ones included, falls through to the default feedback-toast case.
     */
    public final int opCode;
    /**
     * Object the action works on; its required type depends on opCode, for example a
     * GatedScheduler for 0, a MainActivity for 7 to 9, 11 and 12, or a Renderer for 23.
     */
    public final Object target;
    /**
     * Argument of the action. In cases 10, 14, 21, 27 and the default the roles are swapped: the
     * response object sits in target and the receiving activity sits here.
     */
    public final Object payload;

    /**
     * Note the argument order: target comes first and opCode second, unlike the field order.
     */
    public DispatchTask(Object target, int opCode, Object payload) {
        this.opCode = opCode;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // The outer try covers every case, so exceptions from any action, including the checked
        // InterruptedException from the sleep in case 15, reach the catch and are rethrown
        // unchanged.
        try {
            switch (opCode) {
                case 0:
                    // Case 0 runs the wrapped task and then notifies the scheduler that owns it.
                    GatedScheduler scheduler = (GatedScheduler) target;
                    Runnable runnable = (Runnable) payload;
                    try {
                        runnable.run();
                        return;
                    } finally {
                        // The finally block calls onTaskDone whether the task returns or throws,
                        // so the scheduler hears of completion in both cases before any exception
                        // propagates.
                        scheduler.onTaskDone();
                    }
                case 1:
                    PulseState dispatcher = (PulseState) target;
                    // The empty synchronized body acquires and releases the payload lock, so this
                    // thread waits until any other holder leaves its synchronized section before
                    // the analytics event below is sent.
                    synchronized ((Lock) payload) {
                    }
                    PlayerSlot slot = dispatcher.listener;
                    int apiLevel = android.os.Build.VERSION.SDK_INT;
                    EventCollector collector = slot.player.analytics;
                    // Builds the event time for the period the queue currently reports and sends
                    // event 1013 with a CollectorEvent built from 3 through the analytics
                    // collector of the listener's player.
                    collector.sendEvent(collector.eventTimeFor((MediaPeriodId) collector.periodQueue.currentPeriodId), 1013, new CollectorEvent(3));
                    return;
                case 2:
                    // Case 2 forwards a frame from the filter output to its overlay's host by
                    // posting a FrameDelivery to the host's handler.
                    FilterPlayerOutput output = (FilterPlayerOutput) target;
                    Frame frame = (Frame) payload;
                    ScreenOverlay screenOverlay = (ScreenOverlay) output.child;
                    PulseState pulseState = screenOverlay.host;
                    Handler handler = pulseState.handler;
                    // With no handler the frame is dropped and nothing is delivered or queued.
                    if (handler != null) {
                        handler.post(new FrameDelivery(pulseState, frame, 2));
                        return;
                    }
                    return;
                case 3:
                    ShellMediaSource mediaSource = (ShellMediaSource) target;
                    // The prepared flag is cleared before load starts, so the source reads as
                    // unprepared while the new Uri is being loaded.
                    mediaSource.prepared = false;
                    mediaSource.load((Uri) payload);
                    return;
                case 4:
                    BinderWatcher watcher = (BinderWatcher) target;
                    Update update = (Update) payload;
                    // Case 4 applies a playback update only once every outstanding acknowledgement
                    // has arrived. Example: pendingAcks 3 and update.acks 2 leaves 1, so nothing
                    // is applied yet; a later update with acks 1 brings it to 0 and that update's
                    // snapshot is applied.
                    watcher.pendingAcks -= update.acks;
                    // A discontinuity is recorded even when acknowledgements remain, so it
                    // survives until the update that brings the count to zero.
                    if (update.hasDiscontinuity) {
                        watcher.pendingReason = update.reason;
                        watcher.pendingDiscontinuity = true;
                    }
                    if (watcher.pendingAcks == 0) {
                        Timeline timeline = ((Snapshot) update.info).timeline;
                        // When the timeline goes from non-empty to empty, the masking index and
                        // position reset to -1 and 0.
                        if (!watcher.playbackInfo.timeline.isEmpty() && timeline.isEmpty()) {
                            watcher.maskingIndex = -1;
                            watcher.maskingPosition = 0L;
                        }
                        if (!timeline.isEmpty()) {
                            // Each holder is given its child timeline by position; checkState
                            // throws IllegalStateException when the counts of child timelines and
                            // holders differ.
                            List asList = Arrays.asList(((Window) timeline).timelines);
                            Assertions.checkState(asList.size() == watcher.holders.size());
                            for (int i = 0; i < asList.size(); i++) {
                                ((Period) watcher.holders.get(i)).timeline = (Timeline) asList.get(i);
                            }
                        }
                        // Equals Long.MIN_VALUE + 1 and stays so unless a discontinuity moved the
                        // position.
                        long windowStart = -9223372036854775807L;
                        boolean positionChanged = false;
                        if (watcher.pendingDiscontinuity) {
                            // The position counts as changed when the period id differs from the
                            // current one or the discontinuity start differs from the current
                            // position.
                            if (!((Snapshot) update.info).periodId.equals(watcher.playbackInfo.periodId) || ((Snapshot) update.info).discontinuityStart != watcher.playbackInfo.position) {
                                positionChanged = true;
                            }
                            if (positionChanged) {
                                // For an empty timeline or an ad period the raw discontinuity
                                // start is used; otherwise the period's offset is added. Example:
                                // start 5000 with period offset 2000 gives a window start of 7000.
                                if (timeline.isEmpty() || ((Snapshot) update.info).periodId.isAd()) {
                                    windowStart = ((Snapshot) update.info).discontinuityStart;
                                } else {
                                    Snapshot snapshot = (Snapshot) update.info;
                                    MediaPeriodId periodId = snapshot.periodId;
                                    long startPosition = snapshot.discontinuityStart;
                                    Object uid = periodId.periodUid;
                                    TimelinePeriod period = watcher.period;
                                    timeline.fillPeriod(uid, period);
                                    windowStart = startPosition + period.offset;
                                }
                            }
                        }
                        // The flag is cleared after use so the next batch of updates starts
                        // without a discontinuity; pendingReason is left as is and is overwritten
                        // only by the next discontinuity.
                        watcher.pendingDiscontinuity = false;
                        watcher.updatePlaybackInfo((Snapshot) update.info, 1, positionChanged, watcher.pendingReason, windowStart, -1, false);
                        return;
                    }
                    return;
                case 5:
                    // Case 5 looks up the media source registered in the playlist tracker owner's
                    // bundles under the request's Uri and asks it to reload, passing true.
                    Sender sender = (Sender) target;
                    Request request = (Request) payload;
                    FilterPlayerOutput trackerOutput = sender.source;
                    Uri url = request.url;
                    ((ShellMediaSource) ((PlaylistTracker) trackerOutput.child).owner.bundles.get(url)).reload(true);
                    return;
                case 6:
                    KidsCategoryActivity activity = (KidsCategoryActivity) target;
                    ArrayList list = (ArrayList) payload;
                    activity.allItems.clear();
                    activity.allItems.addAll(list);
                    activity.filterByCategory("todos", "Todos");
                    return;
                case 7:
                    MainActivity mainActivity = (MainActivity) target;
                    String str = (String) payload;
                    // The pending tab-load reference is cleared first, then the message is shown
                    // on the overlay.
                    mainActivity.tabLoadRunnable = null;
                    TextView textView = mainActivity.tvTabLoadingMessage;
                    if (textView != null) {
                        textView.setText(str);
                        View view = mainActivity.tabLoadingOverlay;
                        if (view != null) {
                            view.setVisibility(View.VISIBLE);
                            return;
                        } else {
                            // throwUninitializedPropertyAccessException always throws, so the
                            // following throw null is never reached; it only ends the branch for
                            // Java's flow rules. The same pattern recurs in every case that reads
                            // a view field.
                            Intrinsics.throwUninitializedPropertyAccessException("tabLoadingOverlay");
                            throw null;
                        }
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("tvTabLoadingMessage");
                    throw null;
                case 8:
                    MainActivity activity2 = (MainActivity) target;
                    List<ResolvedFeedback> list2 = (List) payload;
                    // Case 8 inflates a message layout into a full-screen translucent dialog
                    // listing each resolved feedback item.
                    View inflate = LayoutInflater.from(activity2).inflate(R.layout.layout_dialog_message, null);
                    Dialog create = new AlertDialog.Builder(activity2, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen).setView(inflate).create();

                    ImageView imageView = (ImageView) inflate.findViewById(R.id.iv_dialog_icon);
                    // Only the icon view is null-checked; the title, message and button lookups
                    // assume the layout contains them.
                    if (imageView != null) {
                        imageView.setImageResource(android.R.drawable.checkbox_on_background);
                        imageView.setImageTintList(ColorStateList.valueOf(-11751600));
                    }
                    ((TextView) inflate.findViewById(R.id.tv_dialog_title)).setText("PROBLEMA RESOLVIDO");
                    TextView textView2 = (TextView) inflate.findViewById(R.id.tv_dialog_message);
                    StringBuilder sbModel = new StringBuilder();
                    sbModel.append("Olá! O problema que você relatou foi resolvido pela nossa equipe:\n\n");
                    for (ResolvedFeedback feedback : list2) {
                        String mediaType = feedback.getMediaType();
                        // Maps the media type to a label: "filmes" gives "Filme", "series" gives
                        // "Série", and any other value, null included, gives "Canal".
                        String str2 = Intrinsics.areEqual(mediaType, "filmes") ? "Filme" : Intrinsics.areEqual(mediaType, "series") ? "Série" : "Canal";
                        // Each item adds one line of the form "• [Filme] name - problem" followed
                        // by a newline.
                        StringBuilder feedbackModel = StringChain.of("• [", str2, "] ", feedback.getChannelName(), " - ");
                        feedbackModel.append(feedback.getProblemType());
                        feedbackModel.append("\n");
                        sbModel.append(feedbackModel.toString());
                    }
                    textView2.setText(sbModel.toString());
                    Button button = (Button) inflate.findViewById(R.id.btn_dialog_close);
                    button.setText("ENTENDI");
                    // The close listener receives the dialog, the feedback list and the activity,
                    // with mode 1.
                    button.setOnClickListener(new CloseListener(create, list2, activity2, 1));
                    create.show();
                    // Focus is requested after show(), once the dialog's views are attached to a
                    // window.
                    button.requestFocus();
                    return;
                case 9:
                    MainActivity mainActivity2 = (MainActivity) target;
                    ValidationEvent validationEvent = (ValidationEvent) payload;
                    // Case 9 marks the session, clears or saves it through SecurityUtils with
                    // true, and replaces the app's task with BlockedActivity showing the event's
                    // message.
                    UnitVApp app = UnitVApp.instance;
                    // Writes the same integrity code as case 25 before the session call.
                    UnitVApp.integrityCode = 56909;
                    SecurityUtils.instance.saveOrClearSession(mainActivity2, true);
                    String str3 = validationEvent.message;
                    Intent intent = new Intent(mainActivity2, BlockedActivity.class);
                    // NEW_TASK together with CLEAR_TASK starts BlockedActivity as the root of a
                    // fresh task, so back navigation cannot return to MainActivity; finish() below
                    // also ends this activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.putExtra("EXTRA_MESSAGE", str3);
                    mainActivity2.startActivity(intent);
                    mainActivity2.finish();
                    return;
                case 10:
                    ConfigResponse configResponse = (ConfigResponse) target;
                    MainActivity activity3 = (MainActivity) payload;
                    Integer netplay_enabled = configResponse.getNetplay_enabled();
                    // A missing flag defaults to 1, so the button shows when the field is absent;
                    // only an explicit 1 shows it, and 0 or 2 hides it.
                    boolean netplayOn = (netplay_enabled != null ? netplay_enabled.intValue() : 1) == 1;
                    View view2 = activity3.btnRetroOnlineRooms;
                    if (view2 != null) {
                        view2.setVisibility(netplayOn ? View.VISIBLE : View.GONE);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("btnRetroOnlineRooms");
                        throw null;
                    }
                case 11:
                    MainActivity mainActivity3 = (MainActivity) target;
                    retrofit2.Response outcome = (retrofit2.Response) payload;
                    // Shared empty fallback for both the failure branch and a null games list.
                    List emptyGames = EmptyList.INSTANCE;
                    View view3 = mainActivity3.pbRetroLoading;
                    if (view3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("pbRetroLoading");
                        throw null;
                    }
                    // The loading indicator is hidden before either outcome is handled.
                    view3.setVisibility(View.GONE);
                    RetroGamesResponse retroResponse = (RetroGamesResponse) outcome.body();
                    // Treated as failure when the HTTP call was not successful, the body is null,
                    // or the body reports success false.
                    if (!outcome.isSuccessful() || retroResponse == null || !retroResponse.getSuccess()) {
                        TextView textView3 = mainActivity3.tvRetroEmpty;
                        if (textView3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("tvRetroEmpty");
                            throw null;
                        }
                        // The server's message is shown when present; otherwise a fixed error
                        // text.
                        String message = retroResponse != null ? retroResponse.getMessage() : null;
                        if (message == null) {
                            message = "Erro ao carregar lista de jogos";
                        }
                        textView3.setText(message);
                        TextView textView4 = mainActivity3.tvRetroEmpty;
                        if (textView4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("tvRetroEmpty");
                            throw null;
                        }
                        textView4.setVisibility(View.VISIBLE);
                        RetroGameList retroGameList = mainActivity3.retroGameList;
                        if (retroGameList != null) {
                            // The adapter, when present, is emptied and refreshed so stale games
                            // are not shown beside the error.
                            retroGameList.items = emptyGames;
                            retroGameList.refresh();
                        }
                    } else {
                        List<RetroGame> games = retroResponse.getGames();
                        // A null games list is stored as the empty list so renderRetroGames never
                        // sees null.
                        mainActivity3.retroGames = games != null ? games : emptyGames;
                        try {
                            // Emulator list is applied only when non-null, while the bios value is
                            // passed to its registry as is.
                            List<RetroEmulator> emulators = retroResponse.getEmulators();
                            if (emulators != null) {
                                RetroEmulatorRegistry.set(emulators);
                            }
                            RetroBiosRegistry.set(retroResponse.getBios());
                        } catch (Throwable ignored) {
                        }
                        mainActivity3.renderRetroGames();
                    }
                    return;
                case 12:
                    MainActivity mainActivity4 = (MainActivity) target;
                    // Case 12 handles a failed request: it hides the loader, shows the error and
                    // empties the game list.
                    Throwable th = (Throwable) payload;
                    View view4 = mainActivity4.pbRetroLoading;
                    if (view4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("pbRetroLoading");
                        throw null;
                    }
                    view4.setVisibility(View.GONE);
                    TextView textView5 = mainActivity4.tvRetroEmpty;
                    if (textView5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tvRetroEmpty");
                        throw null;
                    }
                    // String concatenation turns a null exception message into the text "null".
                    textView5.setText("Falha de conexão: " + th.getMessage());
                    TextView textView6 = mainActivity4.tvRetroEmpty;
                    if (textView6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tvRetroEmpty");
                        throw null;
                    }
                    textView6.setVisibility(View.VISIBLE);
                    RetroGameList retroGameList2 = mainActivity4.retroGameList;
                    if (retroGameList2 != null) {
                        retroGameList2.items = EmptyList.INSTANCE;
                        retroGameList2.refresh();
                        return;
                    }
                    return;
                // Case 13 forwards the payload event to the consumer on whichever thread runs this
                // task.
                case 13:
                    ((EventConsumer) target).accept((Event) payload);
                    return;
                case 14:
                    FeedbackResponse feedbackResponse = (FeedbackResponse) target;
                    MovieDetailsActivity movieDetailsActivity = (MovieDetailsActivity) payload;
                    android.content.Context context;
                    Toast toast;
                    ActivityCompanion companion5 = MovieDetailsActivity.Companion;
                    // A null response or any status other than "success" produces the error toast.
                    if (feedbackResponse != null && Intrinsics.areEqual(feedbackResponse.getStatus(), "success")) {
                        context = movieDetailsActivity;
                        toast = Toast.makeText(context, "Feedback enviado com sucesso!", Toast.LENGTH_SHORT);
                    } else {
                        context = movieDetailsActivity;
                        toast = Toast.makeText(context, "Erro ao enviar feedback", Toast.LENGTH_SHORT);
                    }
                    toast.show();
                    return;
                case 15:
                    NativeGameActivity nativeGameActivity = (NativeGameActivity) target;
                    NetplaySession netplaySession = (NetplaySession) payload;
                    // Case 15 blocks its thread in a polling loop; every UI change is sent to the
                    // main thread through runOnUiThread with a NetplayEventTask code.
                    NativeGameActivity.log("INFO", "Netplay monitor thread iniciada (Player " + nativeGameActivity.playerNumber + ")");
                    long waitedMs = 0;
                    boolean warned = false;
                    boolean started = false;
                    // Polls every 500 ms until the session stops running.
                    while (netplaySession.running.get()) {
                        // The first received frame triggers event 11 exactly once, since started
                        // then stays true.
                        if (!started && netplaySession.framesReceived.get() > 0) {
                            NativeGameActivity.log("INFO", "Player " + nativeGameActivity.playerNumber + ": Primeiro frame lockstep recebido! Retomando emulação.");
                            nativeGameActivity.runOnUiThread(new NetplayEventTask(nativeGameActivity, 11));
                            started = true;
                        } else if (!started) {
                            // Waiting time grows in 500 ms steps only before the first frame. The
                            // check uses a strict greater-than, so the warning (event 12) first
                            // fires when waitedMs reaches 12500, on the 25th poll, and only once.
                            waitedMs += 500;
                            float waitedSeconds = ((float) waitedMs) / 1000.0f;
                            if (waitedSeconds > 12.0f && !warned) {
                                NativeGameActivity.log("WARN", "Player " + nativeGameActivity.playerNumber + ": Atraso >12s aguardando inputs. Firewall?");
                                nativeGameActivity.runOnUiThread(new NetplayEventTask(nativeGameActivity, 12));
                                warned = true;
                            }
                        }
                        // While lagging after start, event 13 is posted on every poll, not just
                        // once.
                        if (started && netplaySession.lagging) {
                            nativeGameActivity.runOnUiThread(new NetplayEventTask(nativeGameActivity, 13));
                        }
                        // An interrupt makes sleep throw InterruptedException, which ends the loop
                        // and is rethrown through sneakyThrow.
                        Thread.sleep(500L);
                    }
                    // When the session stops after frames flowed, event 14 reports the lost
                    // connection; if no frame ever arrived, the loop exits silently.
                    if (started) {
                        NativeGameActivity.log("ERROR", "Netplay lockstep: conexão perdida");
                        nativeGameActivity.runOnUiThread(new NetplayEventTask(nativeGameActivity, 14));
                        return;
                    }
                    return;
                case 16:
                    // Case 16 calls provider.create on this thread and hands the result to the
                    // consumer.
                    Provider provider = (Provider) target;
                    ((Consumer) payload).accept(provider.create());
                    return;
                // Case 17 wraps the bitmap in a BitmapDrawable built with the view's resources and
                // sets it as default artwork.
                case 17:
                    ((PlayerView) target).setDefaultArtwork(new android.graphics.drawable.BitmapDrawable(((PlayerView) target).getResources(), (Bitmap) payload));
                    return;
                case 18:
                    ((Listener) target).onFormat((Format) payload);
                    return;
                case 19:
                    ((androidx.core.content.res.ResourcesCompat.FontCallback) target).onFontRetrieved((Typeface) payload);
                    return;
                case 20:
                    // Case 20 replaces the suggestion list's adapter with a new one over the
                    // payload list, in mode 8.
                    SeriesDetailsActivity activity4 = (SeriesDetailsActivity) target;
                    ArrayList suggested = (ArrayList) payload;
                    RecyclerView rvSuggested = activity4.suggestedList;
                    if (rvSuggested == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("rvSuggested");
                        throw null;
                    }
                    rvSuggested.setAdapter(new SportsContentAdapter(activity4, suggested, 8));
                    return;
                case 21:
                    FeedbackResponse response = (FeedbackResponse) target;
                    SeriesDetailsActivity activity5 = (SeriesDetailsActivity) payload;
                    ActivityCompanion companion6 = SeriesDetailsActivity.Companion;
                    if (response != null && Intrinsics.areEqual(response.getStatus(), "success")) {
                        android.widget.Toast.makeText(activity5, "Feedback enviado com sucesso!", Toast.LENGTH_SHORT).show();
                    } else {
                        android.widget.Toast.makeText(activity5, "Erro ao enviar feedback", Toast.LENGTH_SHORT).show();
                    }
                    return;
                case 22:
                    SettingsActivity settingsActivity = (SettingsActivity) target;
                    MacResponse macResponse = (MacResponse) payload;
                    // The long toast appears first, then the renewal dialog.
                    android.widget.Toast.makeText(settingsActivity, "Pagamento não detectado ou ainda em processamento. Por favor, aguarde alguns instantes.", Toast.LENGTH_LONG).show();
                    // A null message falls back to an expiry text and a null renew URL to an empty
                    // string; the three payment fields are passed on without null checks.
                    String message = macResponse.getMessage();
                    if (message == null) {
                        message = "Sua assinatura está expirada.";
                    }
                    String str9 = message;
                    String renew_url = macResponse.getRenew_url();
                    if (renew_url == null) {
                        renew_url = "";
                    }
                    settingsActivity.showRenewDialog(renew_url, str9, macResponse.getPix_key(), macResponse.getPix_type(), macResponse.getBilling_value());
                    return;
                case 23:
                    Renderer renderer = (Renderer) target;
                    SurfaceTexture surfaceTexture = (SurfaceTexture) payload;
                    // Case 23 swaps surfaces: the new Surface is stored and given to every
                    // listener's player before the old texture and surface are released, so no
                    // player is switched to a released surface. Iterating the CopyOnWriteArrayList
                    // walks a snapshot, so concurrent additions do not disturb the loop.
                    SurfaceTexture surfaceTexture2 = renderer.surfaceTexture;
                    Surface surface = renderer.surface;
                    Surface surface2 = new Surface(surfaceTexture);
                    renderer.surfaceTexture = surfaceTexture;
                    renderer.surface = surface2;
                    for (PlayerSlot playerSlot : (CopyOnWriteArrayList<PlayerSlot>) renderer.listeners) {
                        playerSlot.player.setVideoSurface(surface2);
                    }
                    if (surfaceTexture2 != null) {
                        surfaceTexture2.release();
                    }
                    if (surface != null) {
                        surface.release();
                        return;
                    }
                    return;
                case 24:
                    SplashActivity splashActivity = (SplashActivity) target;
                    // Case 24 shows the install error message in a long toast.
                    Throwable th2 = (Exception) payload;
                    int splashStable = SplashActivity.STABLE;
                    android.widget.Toast.makeText(splashActivity, "Erro ao iniciar instalação: " + th2.getMessage(), Toast.LENGTH_LONG).show();
                    return;
                case 25:
                    // Case 25 does what case 9 does for the splash screen, but opens the blocked
                    // screen through Navigator.showBlocked and then finishes.
                    Activity splashActivity2 = (SplashActivity) target;
                    ValidationEvent event = (ValidationEvent) payload;
                    UnitVApp app2 = UnitVApp.instance;
                    UnitVApp.integrityCode = 56909;
                    SecurityUtils.instance.saveOrClearSession(splashActivity2, true);
                    int blockedStable = BlockedActivity.STABLE;
                    Navigator.showBlocked(splashActivity2, event.message);
                    splashActivity2.finish();
                    return;
                case 26:
                    TvPlayerActivity activity6 = (TvPlayerActivity) target;
                    Category category = (Category) payload;
                    // The pending callback is cleared first. A non-adult category resets adult
                    // authorization and loads; an adult category loads only if authorization is
                    // already held, otherwise it returns leaving the title and streams unchanged.
                    activity6.pendingCallback = null;
                    TextMatcher pattern = TextMatcher.INSTANCE;
                    if (!TextMatcher.isAdultName(category.getCategoryName())) {
                        activity6.adultAuthorized = false;
                    } else if (!activity6.adultAuthorized) {
                        return;
                    }
                    TextView textView20 = activity6.tvCategoryTitle;
                    if (textView20 != null) {
                        textView20.setText(category.getCategoryName());
                        // The search query is cleared before loading so the new category is shown
                        // unfiltered, then the list scrolls to the current channel.
                        activity6.searchQuery = "";
                        activity6.loadStreams(category.getCategoryId(), "");
                        activity6.scrollToCurrentChannel();
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("tvCategoryTitle");
                    throw null;
                case 27:
                    ShortEpgResponse shortEpgResponse = (ShortEpgResponse) target;
                    TvPlayerActivity activity7 = (TvPlayerActivity) payload;
                    int playerStable = TvPlayerActivity.$stable;
                    // A null response or an empty listing list takes the "EPG não disponível"
                    // branch at the end.
                    List<?> epgListings = shortEpgResponse != null ? shortEpgResponse.getEpgListings() : null;
                    if (epgListings != null && !epgListings.isEmpty()) {
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
                        // Despite the name this holds seconds, matching the listing timestamps;
                        // example: 90500 ms becomes 90 s. Dates are later built by multiplying
                        // back by 1000.
                        long currentTimeMillis = System.currentTimeMillis() / 1000;
                        Iterator<?> it = epgListings.iterator();
                        // Index of the listing airing now, or -1 when none matches.
                        int currentIndex = 0;
                        while (true) {
                            if (!it.hasNext()) {
                                currentIndex = -1;
                                break;
                            }
                            EpgListing epgListing = (EpgListing) it.next();
                            Long startTimestamp = epgListing.getStartTimestamp();
                            // A missing start counts as 0 and a missing stop as Long.MAX_VALUE, so
                            // such listings are open-ended; the first listing with start ≤ now <
                            // stop wins.
                            long longValue = startTimestamp != null ? startTimestamp.longValue() : 0L;
                            Long stopTimestamp = epgListing.getStopTimestamp();
                            long longValue2 = stopTimestamp != null ? stopTimestamp.longValue() : Long.MAX_VALUE;
                            if (currentTimeMillis >= longValue && currentTimeMillis < longValue2) {
                                break;
                            }
                            // The index advances with the iterator so it equals the matched
                            // listing's position; running out of listings sets it to -1.
                            currentIndex++;
                        }
                        if (currentIndex >= 0) {
                            EpgListing epgListing2 = (EpgListing) epgListings.get(currentIndex);
                            String title = epgListing2.getTitle();
                            String str11 = "";
                            try {
                                // Titles are Base64-decoded as UTF-8; if decoding throws, the raw
                                // title is kept, or an empty string when it is null.
                                byte[] decode = Base64.decode(title, 0);
                                decode.getClass();
                                title = new String(decode, Charsets.UTF_8);
                            } catch (Exception ignored) {
                                title = title == null ? "" : title;
                            }
                            Long startTimestamp2 = epgListing2.getStartTimestamp();
                            long longValue3 = startTimestamp2 != null ? startTimestamp2.longValue() : 0L;
                            Long stopTimestamp2 = epgListing2.getStopTimestamp();
                            // Here a missing stop counts as 0, unlike in the search above, so the
                            // end time shows blank and the duration is not positive.
                            long longValue4 = stopTimestamp2 != null ? stopTimestamp2.longValue() : 0L;
                            // Times print as HH:mm in the default locale; a timestamp of 0 or less
                            // prints as an empty string.
                            String format2 = longValue3 > 0 ? simpleDateFormat.format(new Date(longValue3 * 1000)) : "";
                            String format3 = longValue4 > 0 ? simpleDateFormat.format(new Date(longValue4 * 1000)) : "";
                            TextView textView21 = activity7.tvLoadingEpgCurrent;
                            if (textView21 != null) {
                                StringBuilder epgModel = StringChain.of("Atual: ", title, " (", format2, "-");
                                epgModel.append(format3);
                                epgModel.append(")");
                                textView21.setText(epgModel.toString());
                                TextView textView22 = activity7.tvLoadingEpgTimeRange;
                                if (textView22 != null) {
                                    textView22.setText(format2 + "-" + format3);
                                    long duration = longValue4 - longValue3;
                                    if (duration > 0) {
                                        // Progress is elapsed over duration in percent. Example:
                                        // start 1000, stop 4600, now 2800 gives 1800 × 100 / 3600
                                        // = 50; the result is clamped to 0..100 after the cast to
                                        // int.
                                        long percent = ((currentTimeMillis - longValue3) * 100) / duration;
                                        ProgressBar progressBar = activity7.loadingTimeline;
                                        if (progressBar != null) {
                                            progressBar.setProgress(PlatformUtils.clamp((int) percent, 0, 100));
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("loadingTimeline");
                                            throw null;
                                        }
                                    } else {
                                        ProgressBar progressBar2 = activity7.loadingTimeline;
                                        if (progressBar2 != null) {
                                            // A duration of zero or less shows no progress instead
                                            // of dividing by it.
                                            progressBar2.setProgress(0);
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("loadingTimeline");
                                            throw null;
                                        }
                                    }
                                    // The next programme is the following entry in list order, not
                                    // one found by time.
                                    int nextIndex = currentIndex + 1;
                                    if (nextIndex < epgListings.size()) {
                                        EpgListing epgListing3 = (EpgListing) epgListings.get(nextIndex);
                                        String title2 = epgListing3.getTitle();
                                        try {
                                            byte[] decode2 = Base64.decode(title2, 0);
                                            decode2.getClass();
                                            title2 = new String(decode2, Charsets.UTF_8);
                                        } catch (Exception ignored) {
                                            title2 = title2 == null ? str11 : title2;
                                        }
                                        Long startTimestamp3 = epgListing3.getStartTimestamp();
                                        long longValue5 = startTimestamp3 != null ? startTimestamp3.longValue() : 0L;
                                        // The next start is formatted when positive; otherwise the
                                        // parentheses stay empty.
                                        if (longValue5 > 0) {
                                            str11 = simpleDateFormat.format(new Date(longValue5 * 1000));
                                        }
                                        TextView textView23 = activity7.tvLoadingEpgNext;
                                        if (textView23 != null) {
                                            textView23.setText("próximo: " + title2 + " (" + str11 + ")");
                                            return;
                                        }
                                        Intrinsics.throwUninitializedPropertyAccessException("tvLoadingEpgNext");
                                        throw null;
                                    }
                                    // With no following entry the next line reads "próximo: Sem
                                    // informação".
                                    TextView textView24 = activity7.tvLoadingEpgNext;
                                    if (textView24 != null) {
                                        textView24.setText("próximo: Sem informação");
                                        return;
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("tvLoadingEpgNext");
                                        throw null;
                                    }
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("tvLoadingEpgTimeRange");
                                throw null;
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("tvLoadingEpgCurrent");
                                throw null;
                            }
                        } else {
                            // Listings exist but none is airing now: the current line says so, and
                            // the other fields are cleared and progress reset.
                            TextView textView29 = activity7.tvLoadingEpgCurrent;
                            if (textView29 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("tvLoadingEpgCurrent");
                                throw null;
                            }
                            textView29.setText("Sem informação de EPG");
                            TextView textView30 = activity7.tvLoadingEpgNext;
                            if (textView30 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("tvLoadingEpgNext");
                                throw null;
                            }
                            textView30.setText("");
                            ProgressBar progressBar3 = activity7.loadingTimeline;
                            if (progressBar3 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("loadingTimeline");
                                throw null;
                            }
                            progressBar3.setProgress(0);
                            TextView textView31 = activity7.tvLoadingEpgTimeRange;
                            if (textView31 != null) {
                                textView31.setText("");
                                return;
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("tvLoadingEpgTimeRange");
                                throw null;
                            }
                        }
                    } else {
                        TextView textView32 = activity7.tvLoadingEpgCurrent;
                        if (textView32 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("tvLoadingEpgCurrent");
                            throw null;
                        }
                        textView32.setText("EPG não disponível");
                        TextView textView33 = activity7.tvLoadingEpgNext;
                        if (textView33 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("tvLoadingEpgNext");
                            throw null;
                        }
                        textView33.setText("");
                        ProgressBar progressBar4 = activity7.loadingTimeline;
                        if (progressBar4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("loadingTimeline");
                            throw null;
                        }
                        progressBar4.setProgress(0);
                        TextView textView34 = activity7.tvLoadingEpgTimeRange;
                        if (textView34 != null) {
                            textView34.setText("");
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("tvLoadingEpgTimeRange");
                            throw null;
                        }
                    }
                default:
                    // Reached for any opCode other than 0 to 27; shows the feedback result toast
                    // on the player screen, with the same success rule as cases 14 and 21.
                    FeedbackResponse feedbackResponse2 = (FeedbackResponse) target;
                    TvPlayerActivity tvPlayerActivity = (TvPlayerActivity) payload;
                    int playerStable2 = TvPlayerActivity.$stable;
                    if (feedbackResponse2 != null && Intrinsics.areEqual(feedbackResponse2.getStatus(), "success")) {
                        android.widget.Toast.makeText(tvPlayerActivity, "Feedback enviado com sucesso!", Toast.LENGTH_SHORT).show();
                    } else {
                        android.widget.Toast.makeText(tvPlayerActivity, "Erro ao enviar feedback", Toast.LENGTH_SHORT).show();
                    }
                    return;
            }
        } catch (Throwable thrown) {
            // The throwable is rethrown as is, not wrapped; sneakyThrow never returns, and the
            // throw only satisfies Java's flow rules.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as from Thread.sleep) without declaring them on run().
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so no cast check happens and the original throwable
        // is thrown with its own type and stack trace.
        throw (T) thrown;
    }
}
