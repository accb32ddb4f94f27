/*
 * Carries three untyped payload slots and an int kind, and runs one of several unrelated actions
 * when run() is called, so one Runnable class serves many posting sites across the app. Codes 0 to
 * 12 each have a branch, and any other value runs the live-TV EPG branch. Each branch casts first,
 * second and third to the types it expects, so the constructor call and its kind must agree. Some
 * branches chain to another kind: kind 8 builds movie suggestions, then posts a kind 9 instance
 * through runOnUiThread to install the adapter. Other branches cover Retrofit callback delivery,
 * EmojiCompat font loading, login auto-fill and EPG display.
 */
package app.support;

import android.content.Context;
import kotlin.collections.CollectionsKt;
import androidx.emoji2.text.EmojiCompat;

import android.view.SurfaceControl;

import retrofit2.Call;

import okhttp3.ResponseBody;

import okhttp3.OkHttpClient;

import kotlin.jvm.internal.Intrinsics;

import androidx.media3.exoplayer.source.MediaSource.MediaPeriodId;

import retrofit2.Callback;

import androidx.media3.exoplayer.ExoPlayer;
import kotlin.text.StringsKt;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.util.Base64;
import android.view.AttachedSurfaceControl;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.window.SurfaceSyncGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gw.razor.R;
import com.lanvefen.Category;
import com.lanvefen.EpgListing;
import com.lanvefen.LiveStream;
import com.lanvefen.LoginActivity;
import com.lanvefen.MacResponse;
import com.lanvefen.MainActivity;
import com.lanvefen.MovieDetailsActivity;
import com.lanvefen.OnlineRoomsActivity;
import com.lanvefen.ShortEpgResponse;
import com.lanvefen.SplashActivity;
import com.lanvefen.TvPlayerActivity;
import com.lanvefen.VodStream;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Instances hold no state beyond the four final fields, so each instance performs its action once
 * per run() call and can be reposted.
 */
public final class ActionRunnable implements Runnable {
    /**
     * Selects the switch branch in run(); a value outside 0 to 12 falls into the default TV EPG
     * branch rather than being rejected.
     */
    public final int kind;
    /**
     * The meaning of each payload slot depends on kind, for example the Retrofit Callback for
     * kinds 1 and 2, or the TextView title for kind 5.
     */
    public final Object second;
    public final Object third;
    public final Object first;

    /**
     * General constructor used by most kinds; the argument order is first, second, third, kind,
     * and it differs from the slot order the login constructor uses.
     */
    public ActionRunnable(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Fixes kind to 4 and places the values out of parameter order: response goes to second,
     * activity to third and resellerCode to first, matching the casts in the kind 4 branch.
     */
    public ActionRunnable(MacResponse response, LoginActivity activity, String resellerCode) {
        this.kind = 4;
        this.second = response;
        this.third = activity;
        this.first = resellerCode;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        switch (i) {
            // Filters the cached series streams for the category and text in the first two slots,
            // then hands the result to the listener in the third slot.
            case 0: {
                ((UAdultContentPolicy) this.third).onChannels(TextMatcher.selectSeriesForCategory((String) this.first, (String) this.second, AppState.seriesStreams, AppState.seriesCategories));
                return;
            }
            // Delivers a finished Retrofit response to its callback, checking cancellation at
            // delivery time.
            case 1: {
                CallbackCall responseHandler = (CallbackCall) this.first;
                Callback responseCallback = (Callback) this.second;
                retrofit2.Response httpResponse = (retrofit2.Response) this.third;
                Call call = (Call) responseHandler.call;
                // A call cancelled after the response arrived is reported as a failure with an
                // IOException rather than a response, so callers never receive data for a call
                // they cancelled.
                if (call.isCanceled()) {
                    responseCallback.onFailure(call, new IOException("Canceled"));
                    return;
                } else {
                    responseCallback.onResponse(call, httpResponse);
                    return;
                }
            }
            // Delivers a Retrofit failure: the Throwable in the third slot is passed unchanged to
            // onFailure together with the wrapped call.
            case 2: {
                CallbackCall responseHandler2 = (CallbackCall) this.first;
                ((Callback) this.second).onFailure((Call) responseHandler2.call, (Throwable) this.third);
                return;
            }
            // Loads EmojiCompat metadata from a downloadable font provider using the executor in
            // the third slot.
            case 3: {
                EmojiFontLoader fontLoader = (EmojiFontLoader) this.first;
                EmojiCompat.MetadataRepoLoaderCallback loadCallback = (EmojiCompat.MetadataRepoLoaderCallback) this.second;
                ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) this.third;
                try {
                    EmojiFontConfig fontConfig = EmojiFontConfig.findFontProvider(fontLoader.context);
                    // A device with no provider throws here, and the catch below turns that into
                    // onFailed, so the callback is told about every failure.
                    if (fontConfig == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    ProviderState providerState = (ProviderState) fontConfig.iterator;
                    // The executor is stored under the provider state's own lock before load, so
                    // the loader sees it when it starts work.
                    synchronized (providerState.mLock) {
                        providerState.mExecutor = threadPoolExecutor;
                    }
                    ((FontMetadataLoader) fontConfig.iterator).load(new FontLoadCallback(loadCallback, threadPoolExecutor));
                    return;
                } catch (Throwable th) {
                    // On any failure the executor is shut down after reporting, because no load
                    // will run on it and its threads would otherwise stay idle.
                    loadCallback.onFailed(th);
                    threadPoolExecutor.shutdown();
                    return;
                }
            }
            // Handles the server's reply to a reseller-code login: a null reply means the request
            // failed, an inactive reply shows the server's message, and an active one fills the
            // form, saves the account and tries to log in.
            case 4: {
                MacResponse macResponse = (MacResponse) this.second;
                LoginActivity loginActivity = (LoginActivity) this.third;
                String resellerCode = (String) this.first;
                if (macResponse == null) {
                    loginActivity.showError("Erro ao comunicar com o servidor.");
                    return;
                }
                if (macResponse.getActive()) {
                    EditText editText = (EditText) loginActivity.findViewById(R.id.et_reseller_code);
                    EditText editText2 = (EditText) loginActivity.findViewById(R.id.et_user);
                    EditText editText3 = (EditText) loginActivity.findViewById(R.id.et_password);
                    // The fields are filled before saving so the screen reflects the values even
                    // if the later login does not start.
                    editText.setText(resellerCode);
                    String username = macResponse.getUsername();
                    if (username == null) {
                        username = "";
                    }
                    editText2.setText(username);
                    String password = macResponse.getPassword();
                    editText3.setText(password != null ? password : "");
                    SharedPreferences.Editor edit = loginActivity.getSharedPreferences("XTREAM_PREFS", Context.MODE_PRIVATE).edit();
                    // A non-numeric code is saved as 0; for example "0042" is stored as 42, while
                    // "ab12" is stored as 0.
                    Integer intOrNull = StringsKt.toIntOrNull(resellerCode);
                    edit.putInt("SAVED_RESELLER_CODE", intOrNull != null ? intOrNull.intValue() : 0);
                    String username2 = macResponse.getUsername();
                    if (username2 == null) {
                        username2 = "";
                    }
                    // The SAVED_ keys get empty strings for missing values, while USER and PASS
                    // below receive the raw getters; SharedPreferences treats putString with null
                    // as removing that key.
                    edit.putString("SAVED_USER", username2);
                    String password2 = macResponse.getPassword();
                    if (password2 == null) {
                        password2 = "";
                    }
                    edit.putString("SAVED_PASS", password2);
                    edit.putString("USER", macResponse.getUsername());
                    edit.putString("PASS", macResponse.getPassword());
                    String renew_url = macResponse.getRenew_url();
                    edit.putString("RENEW_URL", renew_url != null ? renew_url : "");
                    String pix_key = macResponse.getPix_key();
                    if (pix_key == null) {
                        pix_key = "";
                    }
                    edit.putString("PIX_KEY", pix_key);
                    String pix_type = macResponse.getPix_type();
                    if (pix_type == null) {
                        pix_type = "";
                    }
                    edit.putString("PIX_TYPE", pix_type);
                    String billing_value = macResponse.getBilling_value();
                    edit.putString("BILLING_VALUE", billing_value != null ? billing_value : "");
                    // Saves the retro flag from the response as-is, so an account without it
                    // overwrites any earlier saved value.
                    edit.putBoolean("RETRO_ENABLED", macResponse.getRetroEnabled());
                    // apply writes asynchronously; the values are in the in-memory preferences at
                    // once, so refreshSavedState can read them.
                    edit.apply();
                    loginActivity.refreshSavedState();
                    // Falls back to the stored server when the response carries no DNS.
                    String dns;
                    if (macResponse.getDns() != null && !StringsKt.isBlank(macResponse.getDns())) {
                        dns = macResponse.getDns();
                    } else {
                        dns = loginActivity.getPlaylistStore().currentDns;
                    }
                    // Login needs a server, username and password; missing any one ends with the
                    // waiting message instead of a login attempt.
                    if (dns == null || macResponse.getUsername() == null || macResponse.getPassword() == null) {
                        loginActivity.showError("Código validado! Aguarde liberação.");
                        return;
                    } else {
                        loginActivity.loginWithCredentials(dns, macResponse.getUsername(), macResponse.getPassword());
                        return;
                    }
                }
                // An inactive code uses the server's message when present, otherwise a fixed
                // fallback.
                String message = macResponse.getMessage();
                if (message == null) {
                    message = "Não foi possível liberar o teste.";
                }
                loginActivity.showError(message);
                return;
            }
            // Shows the first EPG entry of a short EPG reply in two TextViews; a null reply, a
            // null list and an empty list all show the unavailable text.
            case 5: {
                ShortEpgResponse shortEpgResponse = (ShortEpgResponse) this.first;
                TextView titleView = (TextView) this.second;
                TextView timeView = (TextView) this.third;
                List<EpgListing> epgListings = shortEpgResponse != null ? shortEpgResponse.getEpgListings() : null;
                EpgListing epgListing = epgListings != null ? (EpgListing) CollectionUtils.firstOrNull(epgListings) : null;
                if (epgListing == null) {
                    titleView.setText("Programação indisponível");
                    timeView.setText("");
                    return;
                }
                // Titles arrive Base64-encoded; the raw text is kept when decoding fails.
                String title = epgListing.getTitle();
                if (title != null) {
                    try {
                        byte[] decoded = Base64.decode(title, 0);
                        // Decoding uses Base64 flag 0, the default alphabet with line breaks
                        // allowed; invalid input throws and leaves title as received.
                        title = new String(decoded, TextCharsets.UTF_8);
                    } catch (Exception ignored) {
                    }
                } else {
                    title = "Sem título";
                }
                titleView.setText(title);
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
                // Timestamps are seconds and are multiplied by 1000 for Date, which takes
                // milliseconds; the format uses the device's default time zone.
                String startTime = epgListing.getStartTimestamp() != null ? simpleDateFormat.format(new Date(epgListing.getStartTimestamp().longValue() * 1000)) : "";
                String stopTime = epgListing.getStopTimestamp() != null ? simpleDateFormat.format(new Date(epgListing.getStopTimestamp().longValue() * 1000)) : "";
                // The time line appears only when a start time exists; with a start but no stop it
                // reads like "20:00 - " with an empty end.
                timeView.setText(startTime.length() > 0 ? startTime + " - " + stopTime : "");
                return;
            }
            // Completes an adult-content PIN check by replaying the tap on the original view.
            case 6: {
                UParentPin parentPin = (UParentPin) this.first;
                MainActivity mainActivity = (MainActivity) this.second;
                View view = (View) this.third;
                parentPin.target = null;
                // The gate flag is true only for the duration of the synchronous performClick, so
                // the click handler runs as allowed once and later taps must pass the check again.
                mainActivity.adultGateOpen = true;
                view.performClick();
                mainActivity.adultGateOpen = false;
                return;
            }
            // Updates ExoPlayer analytics with the media period queue that the player reported.
            case 7: {
                PlayerInternals playerInternals = (PlayerInternals) this.first;
                ImmutableListBuilder queueBuilder = (ImmutableListBuilder) this.second;
                MediaPeriodId readingPeriod = (MediaPeriodId) this.third;
                PlaybackAnalytics analytics = playerInternals.analytics;
                // The builder is built here, so changes made to it after this runnable was created
                // are included.
                TrackSegmentList queue = queueBuilder.build();
                PeriodQueueTracker tracker = analytics.queueTracker;
                ExoPlayer player = analytics.player;
                // Hands the new period queue and reading period to the tracker.
                tracker.queue = ImmutableList.copyOf(queue);
                // An empty queue leaves the playing and reading periods as they were and only
                // replaces the queue.
                if (!queue.isEmpty()) {
                    tracker.playingPeriod = (MediaPeriodId) queue.get(0);
                    tracker.readingPeriod = readingPeriod;
                }
                // The current period is derived only when none is set yet, from the player, the
                // new queue and the tracker's period object.
                if ((MediaPeriodId) tracker.currentPeriod == null) {
                    tracker.currentPeriod = PeriodQueueTracker.findCurrentPeriod(player, (ImmutableList) tracker.queue, (MediaPeriodId) tracker.playingPeriod, (TimelinePeriod) tracker.period);
                }
                // Timelines are refreshed after the queue fields change so the update uses the new
                // periods.
                tracker.updateTimelines(((ExoPlayer) player).getCurrentTimeline());
                return;
            }
            // Builds up to 15 random suggestions from the movie list in the first slot, then posts
            // kind 9 to show them.
            case 8: {
                List streams = (List) this.first;
                MovieDetailsActivity movieDetailsActivity = (MovieDetailsActivity) this.second;
                RecyclerView recyclerView = (RecyclerView) this.third;
                // Picked positions go into a LinkedHashSet, so duplicate random draws are
                // discarded and suggestions keep the order in which they were first drawn.
                ArrayList suggestions = new ArrayList();
                Random random = new Random();
                LinkedHashSet pickedIndexes = new LinkedHashSet();
                int size = streams.size();
                TextView titleView = movieDetailsActivity.tvTitle;
                // Reading tvTitle before it is set throws Kotlin's uninitialized-property
                // exception rather than a NullPointerException.
                if (titleView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvTitle");
                    throw null;
                }
                // Computed before branching but only used outside kids mode; the kids branch takes
                // priority.
                boolean isAdultCategory = TextMatcher.isAdultCategory(titleView.getText().toString(), movieDetailsActivity.categoryId, AppState.vodCategories);
                // Picks up to 15 random suggestions, keeping adult and kids content apart.
                if (movieDetailsActivity.kidsMode) {
                    ArrayList kidsCategories = new ArrayList();
                    // Kids categories are those whose name matches a kids keyword and no adult
                    // keyword, so a name matching both counts as adult only.
                    for (Object item : AppState.vodCategories) {
                        Category category = (Category) item;
                        if (TextMatcher.isKidsCategory(category.getCategoryName()) && !TextMatcher.isAdultName(category.getCategoryName())) {
                            kidsCategories.add(item);
                        }
                    }
                    ArrayList kidsCategoryIds = new ArrayList(CollectionsKt.collectionSizeOrDefault(kidsCategories, 10));
                    Iterator kidsIterator = kidsCategories.iterator();
                    while (kidsIterator.hasNext()) {
                        kidsCategoryIds.add(((Category) kidsIterator.next()).getCategoryId());
                    }
                    Set kidsIds = CollectionUtils.toSet(kidsCategoryIds);
                    ArrayList adultCategories = new ArrayList();
                    for (Object item : AppState.vodCategories) {
                        if (TextMatcher.isAdultName(((Category) item).getCategoryName())) {
                            adultCategories.add(item);
                        }
                    }
                    ArrayList adultCategoryIds = new ArrayList(CollectionsKt.collectionSizeOrDefault(adultCategories, 10));
                    Iterator adultIterator = adultCategories.iterator();
                    while (adultIterator.hasNext()) {
                        adultCategoryIds.add(((Category) adultIterator.next()).getCategoryId());
                    }
                    Set adultIds = CollectionUtils.toSet(adultCategoryIds);
                    List kidsKeywords = TextMatcher.kidsKeywords;
                    ArrayList kidsWords = new ArrayList(CollectionsKt.collectionSizeOrDefault(kidsKeywords, 10));
                    Iterator kidsKeywordIterator = kidsKeywords.iterator();
                    while (kidsKeywordIterator.hasNext()) {
                        // Keywords are lowercased with Locale.ROOT to match the lowercased names,
                        // avoiding locale case rules such as the Turkish dotless i.
                        kidsWords.add(((String) kidsKeywordIterator.next()).toLowerCase(Locale.ROOT));
                    }
                    List adultKeywords = TextMatcher.adultKeywords;
                    ArrayList adultWords = new ArrayList(CollectionsKt.collectionSizeOrDefault(adultKeywords, 10));
                    Iterator adultKeywordIterator = adultKeywords.iterator();
                    while (adultKeywordIterator.hasNext()) {
                        adultWords.add(((String) adultKeywordIterator.next()).toLowerCase(Locale.ROOT));
                    }
                    ArrayList candidates = new ArrayList();
                    streamLoop:
                    for (Object item : streams) {
                        VodStream vodStream = (VodStream) item;
                        String name = vodStream.getName();
                        if (name == null) {
                            name = "";
                        }
                        String lowerName = name.toLowerCase(Locale.ROOT);
                        for (Object keyword : adultWords) {
                            if (StringsKt.contains(lowerName, (String) keyword, false)) {
                                // The labelled continue skips to the next stream; a plain continue
                                // would only advance the inner keyword loop.
                                continue streamLoop;
                            }
                        }
                        if (vodStream.getCategoryId() != null && adultIds.contains(vodStream.getCategoryId())) {
                            continue;
                        }
                        if (vodStream.getCategoryId() == null || !kidsIds.contains(vodStream.getCategoryId())) {
                            boolean kidsMatch = false;
                            for (Object keyword : kidsWords) {
                                if (StringsKt.contains(lowerName, (String) keyword, false)) {
                                    kidsMatch = true;
                                    break;
                                }
                            }
                            if (!kidsMatch) {
                                continue;
                            }
                        }
                        candidates.add(item);
                    }
                    int candidateCount = candidates.size();
                    if (candidateCount > 0) {
                        // The loop always ends because the target never exceeds the number of
                        // distinct indexes; with 4 candidates it draws until all 4 positions are
                        // taken, in random order.
                        while (pickedIndexes.size() < Math.min(15, candidateCount)) {
                            pickedIndexes.add(Integer.valueOf(random.nextInt(candidateCount)));
                        }
                        for (Object index : pickedIndexes) {
                            suggestions.add(candidates.get(((Number) index).intValue()));
                        }
                    }
                } else if (isAdultCategory) {
                    // The adult branch gathers adult category IDs the same way; a stream qualifies
                    // through either an adult keyword in its name or an adult category.
                    ArrayList adultCategories = new ArrayList();
                    for (Object item : AppState.vodCategories) {
                        if (TextMatcher.isAdultName(((Category) item).getCategoryName())) {
                            adultCategories.add(item);
                        }
                    }
                    ArrayList adultCategoryIds = new ArrayList(CollectionsKt.collectionSizeOrDefault(adultCategories, 10));
                    Iterator adultIterator = adultCategories.iterator();
                    while (adultIterator.hasNext()) {
                        adultCategoryIds.add(((Category) adultIterator.next()).getCategoryId());
                    }
                    Set adultIds = CollectionUtils.toSet(adultCategoryIds);
                    ArrayList candidates = new ArrayList();
                    for (Object item : streams) {
                        VodStream vodStream = (VodStream) item;
                        String name = vodStream.getName();
                        if (name == null) {
                            name = "";
                        }
                        boolean keywordMatch = false;
                        for (Object keyword : TextMatcher.adultKeywords) {
                            // Passing true makes contains ignore case, so no lowercasing is needed
                            // in this branch.
                            if (StringsKt.contains(name, (String) keyword, true)) {
                                keywordMatch = true;
                                break;
                            }
                        }
                        if (keywordMatch || (vodStream.getCategoryId() != null && adultIds.contains(vodStream.getCategoryId()))) {
                            candidates.add(item);
                        }
                    }
                    int candidateCount = candidates.size();
                    if (candidateCount > 0) {
                        while (pickedIndexes.size() < Math.min(15, candidateCount)) {
                            pickedIndexes.add(Integer.valueOf(random.nextInt(candidateCount)));
                        }
                        for (Object index : pickedIndexes) {
                            suggestions.add(candidates.get(((Number) index).intValue()));
                        }
                    }
                } else {
                    // For normal titles, random positions are drawn straight from the full list,
                    // and adult items are rejected as they are drawn.
                    ArrayList adultCategories = new ArrayList();
                    for (Object item : AppState.vodCategories) {
                        if (TextMatcher.isAdultName(((Category) item).getCategoryName())) {
                            adultCategories.add(item);
                        }
                    }
                    ArrayList adultCategoryIds = new ArrayList(CollectionsKt.collectionSizeOrDefault(adultCategories, 10));
                    Iterator adultIterator = adultCategories.iterator();
                    while (adultIterator.hasNext()) {
                        adultCategoryIds.add(((Category) adultIterator.next()).getCategoryId());
                    }
                    Set adultIds = CollectionUtils.toSet(adultCategoryIds);
                    int attempts = 0;
                    pickLoop:
                    while (pickedIndexes.size() < Math.min(15, size) && attempts < 200) {
                        attempts++;
                        int nextInt = random.nextInt(size);
                        VodStream vodStream = (VodStream) streams.get(nextInt);
                        String name = vodStream.getName();
                        if (name == null) {
                            name = "";
                        }
                        for (Object keyword : TextMatcher.adultKeywords) {
                            if (StringsKt.contains(name, (String) keyword, true)) {
                                // A rejected draw still counts as an attempt, since attempts was
                                // incremented before the check.
                                continue pickLoop;
                            }
                        }
                        if (vodStream.getCategoryId() != null && adultIds.contains(vodStream.getCategoryId())) {
                            continue;
                        }
                        pickedIndexes.add(Integer.valueOf(nextInt));
                    }
                    for (Object index : pickedIndexes) {
                        suggestions.add(streams.get(((Number) index).intValue()));
                    }
                }
                // The adapter is set through runOnUiThread because RecyclerView must be changed on
                // the main thread, wherever this selection ran.
                movieDetailsActivity.runOnUiThread(new ActionRunnable(recyclerView, movieDetailsActivity, suggestions, 9));
                return;
            }
            case 9: {
                ((RecyclerView) this.first).setAdapter(new SportsContentAdapter((MovieDetailsActivity) this.second, (ArrayList) this.third, 5));
                return;
            }
            // Downloads a URL to a file with the app's shared OkHttp client, then notifies the
            // rooms activity on the UI thread.
            case 10: {
                String url = (String) this.first;
                File file = (File) this.second;
                OnlineRoomsActivity onlineRoomsActivity = (OnlineRoomsActivity) this.third;
                try {
                    OkHttpClient httpClient = (OkHttpClient) AppContainer.getApp().networkManager.client;
                    okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
                    requestBuilder.url(url);
                    // execute() is synchronous and blocks until the response arrives, so this
                    // branch must run off the main thread; Android rejects network calls made
                    // there.
                    okhttp3.Response response = httpClient.newCall(requestBuilder.build()).execute();
                    ResponseBody responseBody = response.body();
                    if (response.isSuccessful() && responseBody != null) {
                        InputStream byteStream = responseBody.source().inputStream();
                        FileOutputStream fileOutputStream = new FileOutputStream(file);
                        // Copies the body in 8192-byte chunks until read returns -1, so large
                        // files are never held whole in memory.
                        byte[] buffer = new byte[8192];
                        while (true) {
                            int read = byteStream.read(buffer);
                            if (read == -1) {
                                break;
                            } else {
                                fileOutputStream.write(buffer, 0, read);
                            }
                        }
                        fileOutputStream.close();
                        byteStream.close();
                        // The success notice is posted only after both streams are closed, so the
                        // file is complete when the activity reacts.
                        onlineRoomsActivity.runOnUiThread(new TaskRunner(onlineRoomsActivity, 20));
                        return;
                    }
                    // A non-success status or a missing body returns without a notice and without
                    // deleting the file.
                    return;
                } catch (Exception e) {
                    // On an exception a partially written file is deleted, so a later check for
                    // the file does not find truncated data, and the error is shown on the UI
                    // thread.
                    if (file.exists()) {
                        file.delete();
                    }
                    onlineRoomsActivity.runOnUiThread(new ErrorRunnable(onlineRoomsActivity, e, 1));
                    return;
                }
            }
            // Synchronises a SurfaceView change with the next frame of its window on platforms
            // with SurfaceSyncGroup.
            case 11: {
                SeriesDetailsCallback seriesDetailsCallback = (SeriesDetailsCallback) this.first;
                SurfaceView surfaceView = (SurfaceView) this.second;
                UiRunnable onSynced = (UiRunnable) this.third;
                AttachedSurfaceControl rootSurfaceControl = surfaceView.getRootSurfaceControl();
                // With no attached root surface nothing happens, and onSynced is not run either.
                if (rootSurfaceControl != null) {
                    // Holds the window's next frame until the surface change is applied.
                    SurfaceSyncGroup syncGroup = new SurfaceSyncGroup("exo-sync-b-334901521");
                    // The group is stored in the callback's target so it can be reached after this
                    // runnable returns.
                    seriesDetailsCallback.target = syncGroup;
                    // checkState throws if the window's surface control cannot be added to the
                    // group, so onSynced never runs against an unsynchronised group.
                    androidx.media3.common.util.Assertions.checkState(syncGroup.add(rootSurfaceControl, new SyncCompleteRunnable(0)));
                    onSynced.run();
                    // Applying an empty transaction on the next draw forces that frame, which lets
                    // the sync group complete.
                    rootSurfaceControl.applyTransactionOnDraw(new SurfaceControl.Transaction());
                }
                return;
            }
            // Shows a blocking dialog for a failed app-signature check, with the found signature
            // appended to the message.
            case 12: {
                String reason = (String) this.first;
                String signature = (String) this.second;
                SplashActivity splashActivity = (SplashActivity) this.third;
                // A null reason falls back to a fixed text; both forms put the signature after a
                // blank line.
                String message = reason != null ? reason + "\n\nAssinatura encontrada:\n" + signature
                        : "Este aplicativo foi modificado ou assinado com uma chave não autorizada.\n\nAssinatura encontrada:\n".concat(signature);
                // setCancelable(false) means back and outside taps do not close the dialog, so its
                // Sair button is the only way out.
                new AlertDialog.Builder(splashActivity).setTitle("Erro de Assinatura").setMessage(message).setCancelable(false).setPositiveButton("Sair", new PlaylistClickListener(splashActivity, 2)).show();
                return;
            }
            // Fills the TV player's EPG panel: the "now" line plus a full list scrolled to the
            // programme airing now.
            default: {
                ShortEpgResponse shortEpgResponse2 = (ShortEpgResponse) this.first;
                TvPlayerActivity tvPlayerActivity = (TvPlayerActivity) this.second;
                LiveStream liveStream = (LiveStream) this.third;
                List<EpgListing> epgListings = null;
                if (shortEpgResponse2 != null) {
                    epgListings = shortEpgResponse2.getEpgListings();
                }
                String stopTime = "";
                // A null reply and an empty list both show the unavailable text and clear the list
                // with an empty adapter before returning.
                if (epgListings == null || epgListings.isEmpty()) {
                    TextView nowView = tvPlayerActivity.tvEpgChannelNow;
                    if (nowView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tvEpgChannelNow");
                        throw null;
                    }
                    nowView.setText("EPG não disponível");
                    RecyclerView epgList = tvPlayerActivity.rvEpgFull;
                    if (epgList == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("rvEpgFull");
                        throw null;
                    }
                    epgList.setAdapter(new EpgListingAdapter(java.util.Collections.emptyList(), new DispatchAction(14), new DispatchAction(15)));
                    return;
                }
                SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("HH:mm", Locale.getDefault());
                // Despite its name, currentTimeMillis holds Unix seconds here, to compare with the
                // listing timestamps.
                long currentTimeMillis = System.currentTimeMillis() / 1000;
                // Finds the listing airing now; a missing stop time means it never ends.
                EpgListing currentListing = null;
                Iterator<EpgListing> listingIterator = epgListings.iterator();
                while (listingIterator.hasNext()) {
                    EpgListing listing = listingIterator.next();
                    Long startTimestamp = listing.getStartTimestamp();
                    // A missing start counts as 0, so such a listing qualifies whenever its stop
                    // is still ahead.
                    long start = startTimestamp != null ? startTimestamp.longValue() : 0L;
                    Long stopTimestamp = listing.getStopTimestamp();
                    long stop = stopTimestamp != null ? stopTimestamp.longValue() : Long.MAX_VALUE;
                    // Start is inclusive and stop exclusive, so at an exact boundary the following
                    // listing is chosen; with listings (100, 200) and (200, 300) and now 200, the
                    // second wins.
                    if (currentTimeMillis >= start && currentTimeMillis < stop) {
                        currentListing = listing;
                        break;
                    }
                }
                if (currentListing != null) {
                    String title2 = currentListing.getTitle();
                    // Titles are Base64-decoded the same way as in kind 5, but a missing title
                    // shows as empty text here.
                    if (title2 != null) {
                        try {
                            byte[] decoded = Base64.decode(title2, 0);
                            title2 = new String(decoded, TextCharsets.UTF_8);
                        } catch (Exception ignored) {
                        }
                    } else {
                        title2 = "";
                    }
                    String startTime = currentListing.getStartTimestamp() != null ? simpleDateFormat2.format(new Date(currentListing.getStartTimestamp().longValue() * 1000)) : "";
                    if (currentListing.getStopTimestamp() != null) {
                        stopTime = simpleDateFormat2.format(new Date(currentListing.getStopTimestamp().longValue() * 1000));
                    }
                    TextView nowView = tvPlayerActivity.tvEpgChannelNow;
                    if (nowView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tvEpgChannelNow");
                        throw null;
                    }
                    nowView.setText("Agora: " + title2 + " (" + startTime + " - " + stopTime + ")");
                } else {
                    TextView nowView = tvPlayerActivity.tvEpgChannelNow;
                    if (nowView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tvEpgChannelNow");
                        throw null;
                    }
                    // Shown when listings exist but none covers the current time, for example a
                    // schedule that has already ended.
                    nowView.setText("Sem informação de EPG");
                }
                // The two callbacks get the activity and channel so that entries in the full list
                // can act on that channel.
                EpgListingAdapter epgAdapter = new EpgListingAdapter(epgListings, new EpgScheduleLambda(tvPlayerActivity, liveStream, 1), new EpgScheduleLambda(tvPlayerActivity, liveStream, 2));
                RecyclerView epgList = tvPlayerActivity.rvEpgFull;
                if (epgList == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("rvEpgFull");
                    throw null;
                }
                epgList.setAdapter(epgAdapter);
                // The clock is read again after the adapter is installed, so at a programme
                // boundary this position can differ from the "now" line above.
                long currentTimeMillis2 = System.currentTimeMillis() / 1000;
                Iterator itemIterator = epgAdapter.items.iterator();
                int position = 0;
                while (true) {
                    if (!itemIterator.hasNext()) {
                        // Running out of items marks the position as -1, meaning nothing airing
                        // now; otherwise position counts items passed over, e.g. now 250 against
                        // (100, 200) and (200, 300) gives 1.
                        position = -1;
                        break;
                    }
                    EpgListing listing = (EpgListing) itemIterator.next();
                    Long startTimestamp = listing.getStartTimestamp();
                    long start = startTimestamp != null ? startTimestamp.longValue() : 0L;
                    Long stopTimestamp = listing.getStopTimestamp();
                    long stop = stopTimestamp != null ? stopTimestamp.longValue() : Long.MAX_VALUE;
                    if (currentTimeMillis2 >= start && currentTimeMillis2 < stop) {
                        break;
                    } else {
                        position++;
                    }
                }
                RecyclerView epgList2 = tvPlayerActivity.rvEpgFull;
                if (position >= 0) {
                    if (epgList2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("rvEpgFull");
                        throw null;
                    }
                    // Scrolling first puts the row in the layout, and the focus runnable is posted
                    // so it runs after that layout pass, when the row's view can exist.
                    epgList2.scrollToPosition(position);
                    View epgListView = tvPlayerActivity.rvEpgFull;
                    if (epgListView != null) {
                        epgListView.post(new EpgFocusRunnable(tvPlayerActivity, position, 1));
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("rvEpgFull");
                        throw null;
                    }
                }
                if (epgList2 != null) {
                    // Without a current programme the list itself takes focus, so remote-control
                    // navigation still starts in the EPG panel.
                    epgList2.requestFocus();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("rvEpgFull");
                    throw null;
                }
            }
        }
    }
}
