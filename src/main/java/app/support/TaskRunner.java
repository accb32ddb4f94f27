/*
 * Runs one of many small, unrelated jobs on whatever thread executes it, choosing the job from an
 * integer task type fixed at construction. The payload carries all the state a job needs and is
 * cast in run to the type that job expects, so a payload of the wrong type fails with
 * ClassCastException only when the task runs. Most jobs are single calls such as showing a dialog
 * or requesting focus. The longer ones recreate an activity, step spring animations for one frame,
 * close idle DNS sessions, build a kids catalog, deliver a message and load emoji font metadata.
 */
package app.support;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import kotlin.collections.CollectionsKt;
import kotlin.text.Regex;

import androidx.appcompat.app.AlertDialog;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.os.Trace;
import android.view.Choreographer;
import android.view.Surface;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.emoji2.text.MetadataRepo;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import com.lanvefen.Category;
import com.lanvefen.DnsVpnService;
import com.lanvefen.KidsCategoryActivity;
import com.lanvefen.LoginActivity;
import com.lanvefen.MovieDetailsActivity;
import com.lanvefen.OnlineRoomsActivity;
import com.lanvefen.SeriesDetailsActivity;
import com.lanvefen.SeriesStream;
import com.lanvefen.VodStream;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public final class TaskRunner implements Runnable {
    /**
     * Selects the branch of run: values 0 to 28 have their own case, and any other value falls to
     * the default branch.
     */
    public final int taskType;
    /**
     * Job-specific state, cast inside run; the type it must have depends entirely on taskType.
     */
    public final Object payload;

    /**
     * Fixes the task type to 13, so run delivers the given message.
     */
    public TaskRunner(Owner owner, DeliveryMessage message) {
        this.taskType = 13;
        this.payload = message;
    }

    /**
     * Hands the message's two arguments to its receiver, and marks the message processed in a
     * finally block so it is marked even when delivery throws. A DeliveryException is logged and
     * then rethrown wrapped in a RuntimeException, so the failure still reaches the running
     * thread.
     */
    private final void deliverMessage() {
        DeliveryMessage message = (DeliveryMessage) this.payload;

        try {
            synchronized (message) {
            }

            try {
                message.receiver.deliver(message.firstArg, message.secondArg);
            } finally {
                message.markProcessed(true);
            }
        } catch (DeliveryException e) {
            AnimatorListenerBase.logError("Unexpected error delivering message on external thread.", e);
            throw new RuntimeException(e);
        }
    }

    /**
     * Fetches an emoji font, builds a typeface and metadata repository from it, and reports the
     * outcome to the waiting callback. Every failure after the early return, including a non-zero
     * fetch status, lands in the outer catch and is reported through onFailure; both the success
     * and failure paths end with finish.
     */
    private final void loadFonts() {
        FontLoader holder = (FontLoader) this.payload;
        synchronized (holder.lock) {
            // With no callback registered there is nobody to report to, so the fetch is skipped
            // entirely.
            if (holder.container == null) {
                return;
            }
        }

        try {
            FontResult result = holder.fetch();
            int resultCode = result.statusCode;
            if (resultCode == 2) {
                Object lock = holder.lock;
                synchronized (lock) {
                }
            }

            // Any status other than 0 is treated as failure; the exception thrown here is caught
            // below and forwarded to the callback.
            if (resultCode != 0) {
                throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
            }

            StatusController emojiCompat;
            try {
                int traceId = EmojiTrace.traceId;
                Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                PixKeyUtil fontLoader = holder.config;
                Context context = holder.context;
                fontLoader.getClass();
                FontResult[] results = new FontResult[]{result};
                Typeface typeface = FontProviderHolder.instance.buildTypeface(context, results, 0);
                MappedByteBuffer buffer = ScopeProvider.loadMappedFile(holder.context, result.resultUri);
                // Both the typeface and the memory-mapped font file are required to create the
                // metadata; if either is missing, the load is aborted.
                if (buffer == null || typeface == null) {
                    throw new RuntimeException("Unable to open file.");
                }

                try {
                    Trace.beginSection("EmojiCompat.MetadataRepo.create");
                    // The metadata repository is built from the same typeface and buffer, and is
                    // paired with that typeface in the result given to onSuccess.
                    emojiCompat = new StatusController(typeface, MetadataRepo.create(typeface, buffer));
                } finally {
                    // The nested finally blocks end each trace section even on failure, so every
                    // beginSection is matched by an endSection.
                    int nestedTraceId = EmojiTrace.traceId;
                    Trace.endSection();
                }
            } finally {
                int endTraceId = EmojiTrace.traceId;
                Trace.endSection();
            }

            // The callback is read again under the lock because it may have been cleared while the
            // font was loading; a cleared callback simply receives no result.
            synchronized (holder.lock) {
                MetadataLoadCallback loadedContainer = holder.container;
                if (loadedContainer != null) {
                    loadedContainer.onSuccess(emojiCompat);
                }
            }

            holder.finish();
        } catch (Throwable error) {
            synchronized (holder.lock) {
                MetadataLoadCallback container = holder.container;
                if (container != null) {
                    container.onFailure(error);
                }
            }

            holder.finish();
        }

    }

    @Override
    public void run() {
        switch (this.taskType) {
            // Recreates the activity unless it is already finishing. API 28 and later call
            // recreate directly. Older releases try a reflective path when the needed reflective
            // handles were found, and a failure on that path falls back to recreate.
            case 0: {
                Activity activity = (Activity) this.payload;
                if (!activity.isFinishing()) {
                    Handler handler = ActivityRecreator.handler;
                    Method relaunchMethod = ActivityRecreator.relaunchMethod;
                    int sdk = Build.VERSION.SDK_INT;
                    if (sdk >= 28) {
                        activity.recreate();
                        break;
                    }

                    // On API 26 and 27 the reflective relaunch method must exist; on every release
                    // at least one of handlerHolder or handlerField must be non-null.
                    if ((sdk != 26 && sdk != 27 || relaunchMethod != null)
                            && (ActivityRecreator.handlerHolder != null || ActivityRecreator.handlerField != null)) {
                        try {
                            Object token = ActivityRecreator.tokenField.get(activity);
                            if (token != null) {
                                Object thread = ActivityRecreator.instanceField.get(activity);
                                if (thread != null) {
                                    Application application = activity.getApplication();
                                    // Lifecycle callbacks are registered before recreation and a
                                    // task carrying the token is posted. The finally block posts a
                                    // second task with the application and the same callbacks, so
                                    // it runs whether or not recreation throws.
                                    RecreateCallbacks callbacks = new RecreateCallbacks(activity);
                                    application.registerActivityLifecycleCallbacks(callbacks);
                                    handler.post((new CallbackTask(callbacks, token, 1, false)));
                                    boolean tokenLongField = sdk == 26 || sdk == 27;

                                    try {
                                        // On API 26 and 27 the activity is relaunched by invoking
                                        // the reflective method on the object read through
                                        // instanceField; other releases use recreate. The break
                                        // leaves the switch only after the finally block has
                                        // posted its task.
                                        if (tokenLongField) {
                                            relaunchMethod.invoke(thread, token, null, null, 0, false, null, null, false, false);
                                        } else {
                                            activity.recreate();
                                        }
                                        break;
                                    } finally {
                                        handler.post((new CallbackTask(application, callbacks, 2, false)));
                                    }
                                }
                            }
                        } catch (Throwable ignored) {
                        }
                    }

                    // Reached when the token or the thread object is null, when the reflective
                    // preconditions fail, or when anything on the reflective path throws.
                    activity.recreate();
                }
                break;
            }
            // Advances every running spring animation by one frame, retires those that settle, and
            // reposts itself for the next frame while any remain.
            case 1: {
                FrameScheduler holder = (FrameScheduler) ((FrameScheduler) this.payload).holder.payload;
                long currentTime = SystemClock.uptimeMillis();
                ArrayList animations = holder.animations;
                long now = SystemClock.uptimeMillis();

                int i;
                for (i = 0; i < animations.size(); ++i) {
                    SpringAnimation animation = (SpringAnimation) animations.get(i);
                    if (animation != null) {
                        AnimationMap activeAnimations = holder.pending;
                        Long l = (Long) activeAnimations.get(animation);
                        // An entry in pending holds a time. While that time is not yet past, the
                        // animation is skipped this frame; once it passes, the entry is removed
                        // and the animation runs.
                        if (l == null || l < now) {
                            if (l != null) {
                                activeAnimations.remove(animation);
                            }

                            long lastFrame = animation.lastFrameTime;
                            // A zero lastFrameTime marks the first frame: it only records the time
                            // and reports the current value, with no physics step.
                            if (lastFrame == 0L) {
                                animation.lastFrameTime = currentTime;
                                animation.notifyUpdate(animation.value);
                            } else {
                                animation.lastFrameTime = currentTime;
                                float scale = SpringAnimation.scheduler().durationScale;
                                // Elapsed time is divided by the animator duration scale. For
                                // example, a 16 ms frame with scale 0.5 gives a delta of 32. A
                                // scale of 0 yields Integer.MAX_VALUE, so the spring takes one
                                // very large step.
                                long delta = scale == 0.0F ? 2147483647L : (long) ((currentTime - lastFrame) / scale);
                                boolean finished;
                                // A pending start skips the physics: any queued target becomes the
                                // final position, and the value jumps there with zero velocity.
                                if (animation.pendingStart) {
                                    if (animation.pendingTarget != Float.MAX_VALUE) {
                                        SpringModel model = animation.spring;
                                        model.finalPosition = animation.pendingTarget;
                                        animation.pendingTarget = Float.MAX_VALUE;
                                    }

                                    animation.value = (float) animation.spring.finalPosition;
                                    animation.velocity = 0.0F;
                                    animation.pendingStart = false;
                                    finished = true;
                                } else {
                                    SpringModel model = animation.spring;
                                    float position = animation.value;
                                    float velocity = animation.velocity;
                                    // With a queued target the step is split in two: the first
                                    // half runs toward the old final position, then the target is
                                    // applied, then the second half runs toward the new one. For
                                    // example, a delta of 17 gives two steps of 8, because integer
                                    // division drops the remainder.
                                    if (animation.pendingTarget != Float.MAX_VALUE) {
                                        long half = delta / 2L;
                                        SpringState state = model.advance(position, velocity, half);
                                        model = animation.spring;
                                        model.finalPosition = animation.pendingTarget;
                                        animation.pendingTarget = Float.MAX_VALUE;
                                        state = model.advance(state.position, state.velocity, half);
                                        animation.value = state.position;
                                        animation.velocity = state.velocity;
                                    } else {
                                        SpringState state = model.advance(position, velocity, delta);
                                        animation.value = state.position;
                                        animation.velocity = state.velocity;
                                    }

                                    // Clamps the stepped value into the finite float range.
                                    animation.value = Math.max(animation.value, -3.4028235E38F);
                                    animation.value = Math.min(animation.value, Float.MAX_VALUE);
                                    float settledVelocity = animation.velocity;
                                    model = animation.spring;
                                    model.getClass();
                                    // The spring counts as settled only when both its speed and
                                    // its distance to the final position are below the model's
                                    // thresholds; the value then snaps exactly to the final
                                    // position.
                                    if (Math.abs(settledVelocity) < model.velocityThreshold && Math.abs(animation.value - (float) model.finalPosition) < model.positionThreshold) {
                                        animation.value = (float) animation.spring.finalPosition;
                                        animation.velocity = 0.0F;
                                        finished = true;
                                    } else {
                                        finished = false;
                                    }
                                }

                                animation.value = Math.min(animation.value, Float.MAX_VALUE);
                                animation.value = Math.max(animation.value, -3.4028235E38F);
                                animation.notifyUpdate(animation.value);
                                // A finished animation stops running and leaves pending. Its slot
                                // in the scheduler's list is set to null rather than removed, so
                                // the indices of the loop above stay valid, and dirty marks the
                                // list for compaction.
                                if (finished) {
                                    ArrayList callbacks = animation.listeners;
                                    animation.running = false;
                                    FrameScheduler scheduler = SpringAnimation.scheduler();
                                    scheduler.pending.remove(animation);
                                    ArrayList activeAnims = scheduler.animations;
                                    int animIndex = activeAnims.indexOf(animation);
                                    if (animIndex >= 0) {
                                        activeAnims.set(animIndex, null);
                                        scheduler.dirty = true;
                                    }

                                    // Resetting lastFrameTime to 0 makes a later restart take the
                                    // first-frame path again.
                                    animation.lastFrameTime = 0L;

                                    int listenerIndex;
                                    for (listenerIndex = 0; listenerIndex < callbacks.size(); ++listenerIndex) {
                                        Object listener = callbacks.get(listenerIndex);
                                        if (listener != null) {
                                            listener.getClass();
                                            ParamFactory.notifyFinished();
                                            return;
                                        }
                                    }

                                    // Drops null listener slots, iterating backwards so each
                                    // removal does not shift indices not yet visited.
                                    for (listenerIndex = callbacks.size() - 1; listenerIndex >= 0; --listenerIndex) {
                                        Object listener = callbacks.get(listenerIndex);
                                        if (listener == null) {
                                            callbacks.remove(listenerIndex);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // Compacts the null slots left by finished animations, again walking from the end
                // so that a removal does not skip the next element.
                if (holder.dirty) {
                    for (i = animations.size() - 1; i >= 0; --i) {
                        if (animations.get(i) == null) {
                            animations.remove(i);
                        }
                    }

                    // When no animations are left on API 33 and later, the duration-scale listener
                    // is unregistered and its holder cleared.
                    if (animations.size() == 0 && Build.VERSION.SDK_INT >= 33) {
                        ActionMode actionMode = holder.durationScaleHolder;
                        DurationScaleListener scaleListener = (DurationScaleListener) actionMode.value;
                        ValueAnimator.unregisterDurationScaleChangeListener(scaleListener);
                        actionMode.value = null;
                    }

                    holder.dirty = false;
                }

                // Any remaining animation posts the frame task to the Choreographer for the next
                // frame, which keeps this loop going.
                if (animations.size() > 0) {
                    ActionMode fieldTracker = holder.choreographerHolder;
                    TaskRunner task = holder.frameTask;
                    ((Choreographer) fieldTracker.value).postFrameCallback((new FrameCallback(task, 0)));
                }
                break;
            }
            // Counts down under the task's lock, and does nothing for a cancelled task. Reaching
            // exactly zero completes the task; going below zero fails it. For example, remaining 1
            // completes on this run, and a further run fails with IllegalStateException.
            case 2: {
                CountDownTask task = (CountDownTask) this.payload;
                Object lock = task.lock;
                synchronized (lock) {
                    if (!task.cancelled) {
                        long count = task.remaining -= 1L;
                        if (count <= 0L) {
                            if (count < 0L) {
                                task.fail(new IllegalStateException());
                            } else {
                                task.complete();
                            }
                        }
                    }
                }
                break;
            }
            // Asks the carousel for a new layout pass.
            case 3:
                ((CarouselLayoutManager) this.payload).requestLayout();
                break;
            case 4:
                ((StateToggle) this.payload).apply(true);
                break;
            case 5:
                ((ActivityHolder) this.payload).invalidateOptionsMenu();
                break;
            // Runs the stored action once and then clears it, so a later run does nothing; if the
            // action throws, it is not cleared.
            case 6: {
                MultiActionManager manager = (MultiActionManager) this.payload;
                Runnable action = manager.action;
                if (action != null) {
                    action.run();
                    manager.action = null;
                }
                break;
            }
            case 7:
                ((AlertDialog) this.payload).show();
                break;
            // Notifies listeners of an event stamped with the current event time, then flushes the
            // dispatcher's listeners.
            case 8: {
                PlayerEventDispatcher dispatcher = (PlayerEventDispatcher) this.payload;
                dispatcher.notifyEvent(dispatcher.currentEventTime(), 1028, new EventSupplier(15));
                dispatcher.listeners.flush();
                break;
            }
            // Once idleMs reaches 300000 (five minutes), the state holder's session is flagged
            // idle and the counter restarts at zero; below that, nothing happens.
            case 9: {
                ViewerSession session = (ViewerSession) this.payload;
                if (session.idleMs >= 300000L) {
                    ((ViewerSession) session.stateHolder.payload).idle = true;
                    session.idleMs = 0L;
                }
                break;
            }
            case 10:
                ((VisibilityController) this.payload).setVisible(false);
                break;
            // Loops while the service is running and this thread is not interrupted. It wakes
            // every 10 seconds and closes and drops DNS sessions last used more than 30 seconds
            // earlier. For example, a session used 31 seconds ago is closed, while one used 25
            // seconds ago is kept until a later pass.
            case 11: {
                DnsVpnService service = (DnsVpnService) this.payload;
                boolean wasRunning = DnsVpnService.running;

                while (DnsVpnService.running && !Thread.currentThread().isInterrupted()) {
                    try {
                        Thread.sleep(10000L);
                        long now = System.currentTimeMillis();
                        Iterator iterator = service.dnsSessions.entrySet().iterator();

                        while (iterator.hasNext()) {
                            Map.Entry entry = (Map.Entry) iterator.next();
                            DnsSession session = (DnsSession) entry.getValue();
                            if (now - session.lastUsedMs > 30000L) {
                                try {
                                    // If closing the socket fails, the worker interrupt is
                                    // skipped, but the error is swallowed and the entry is still
                                    // removed through the iterator.
                                    session.socket.close();
                                    session.worker.interrupt();
                                } catch (Exception ignored) {
                                }

                                iterator.remove();
                            }
                        }
                    } catch (InterruptedException e) {
                        // An interrupt during the sleep ends the loop.
                        break;
                    }
                }
                break;
            }
            // Reads whether the dropdown popup is showing, applies that state, and then records
            // it.
            case 12: {
                DropdownController controller = (DropdownController) this.payload;
                boolean showing = controller.dropdown.isPopupShowing();
                controller.applyPopupState(showing);
                controller.popupShowing = showing;
                break;
            }
            case 13:
                deliverMessage();
                break;
            case 14:
                loadFonts();
                break;
            case 15:
                ((ContentLoader) this.payload).invokeSuspend(kotlin.Unit.INSTANCE);
                break;
            // Builds the kids catalog off the UI thread. It takes a random selection of VOD
            // streams and adds series matched by kids category or keyword. The series are
            // deduplicated, the combined list is sorted, and the result is handed to the activity
            // on the UI thread.
            case 16: {
                KidsCategoryActivity activity = (KidsCategoryActivity) this.payload;
                int defaultFilter = KidsCategoryActivity.DEFAULT_FILTER;
                ArrayList items = new ArrayList();
                Regex filterConfig = TextMatcher.NON_ALNUM;
                // Every selected VOD stream becomes a movie item; a null name falls back to the
                // placeholder title.
                List vodStreams = (List) TextMatcher.selectRandomVod(AppState.vodStreams, AppState.vodCategories);

                for (Object element : vodStreams) {
                    VodStream stream = (VodStream) element;
                    Integer streamId = stream.getStreamId();
                    String title = stream.getName();
                    if (title == null) {
                        title = "Sem título";
                    }

                    String icon = stream.getStreamIcon();
                    items.add(new CatalogItem(streamId, title, icon, false, stream, (SeriesStream) null));
                }

                Iterable categories = AppState.seriesCategories;
                ArrayList kidsCategories = new ArrayList();

                // A series category counts as kids when its name matches kids terms and does not
                // match adult terms; the trimmed ids of those categories form the lookup set.
                for (Object element : categories) {
                    Category category = (Category) element;
                    Regex categoryConfig = TextMatcher.NON_ALNUM;
                    if (TextMatcher.isKidsCategory(category.getCategoryName()) && !TextMatcher.isAdultName(category.getCategoryName())) {
                        kidsCategories.add(element);
                    }
                }

                ArrayList categoryIds = new ArrayList(CollectionsKt.collectionSizeOrDefault(kidsCategories, 10));
                for (Object element : kidsCategories) {
                    categoryIds.add(StringsKt.trim(((Category) element).getCategoryId()).toString());
                }

                Set kidsCategoryIds = CollectionUtils.toSet(categoryIds);
                List keywords = ArraysKt.asList(new String[]{"kids", "infantil", "desenho", "cartoon", "criança", "crianca", "baby", "bebê", "bebe", "peppa", "patrulha", "mickey", "chaves"});
                Iterable seriesStreams = AppState.seriesStreams;
                ArrayList kidsSeries = new ArrayList();

                for (Object element : seriesStreams) {
                    SeriesStream series = (SeriesStream) element;
                    String categoryId = series.getCategoryId();
                    String normalizedId = categoryId != null ? StringsKt.trim(categoryId).toString() : "";
                    String categoryName = series.getCategoryName();
                    if (categoryName == null) {
                        categoryName = "";
                    }

                    String name = series.getName();
                    if (name == null) {
                        name = "";
                    }

                    // A series is kept if its trimmed category id is in that set; otherwise if its
                    // category name matches the kids keywords; otherwise if its own name contains
                    // any listed keyword, ignoring case. A blank id skips the set check. For
                    // example, a series named Peppa Pig in an unlisted category passes on the
                    // keyword peppa.
                    if (normalizedId.length() <= 0 || !kidsCategoryIds.contains(normalizedId)) {
                        Regex seriesConfig = TextMatcher.NON_ALNUM;
                        if (!TextMatcher.matchesAnyTerm(categoryName, TextMatcher.kidsKeywords)) {
                            if (keywords.isEmpty()) {
                                continue;
                            }

                            boolean matched = false;
                            for (Object keyword : keywords) {
                                if (StringsKt.contains(name, (String) keyword, true)) {
                                    matched = true;
                                    break;
                                }
                            }

                            if (!matched) {
                                continue;
                            }
                        }
                    }

                    kidsSeries.add(element);
                }

                // Keeps only the first series seen for each series id, so a series matched through
                // several routes appears once.
                HashSet seenSeriesIds = new HashSet();
                ArrayList uniqueSeries = new ArrayList();

                for (Object element : kidsSeries) {
                    if (seenSeriesIds.add(((SeriesStream) element).getSeriesId())) {
                        uniqueSeries.add(element);
                    }
                }

                for (Object element : uniqueSeries) {
                    SeriesStream series = (SeriesStream) element;
                    Integer seriesId = series.getSeriesId();
                    String title = series.getName();
                    if (title == null) {
                        title = "Sem título";
                    }

                    String cover = series.getCover();
                    items.add(new CatalogItem(seriesId, title, cover, true, (VodStream) null, series));
                }

                // Sorting is skipped for zero or one item.
                if (items.size() > 1) {
                    CollectionsKt.sortWith(items, new SortKeyProvider(3));
                }

                // The items are delivered through runOnUiThread because views may only be touched
                // on the UI thread.
                activity.runOnUiThread((Runnable) (new DispatchTask(activity, 6, items)));
                break;
            }
            case 17: {
                EditText editText = (EditText) this.payload;
                int initialState = LoginActivity.INITIAL_STATE;
                editText.requestFocus();
                break;
            }
            case 18:
                CursorController.dismiss((CursorController) this.payload);
                break;
            // Starts playback if a player exists and hides the placeholder image; if the
            // placeholder was never set, the uninitialized-property exception is thrown.
            case 19: {
                MovieDetailsActivity activity = (MovieDetailsActivity) this.payload;
                ExoPlayer player = activity.player;
                if (player != null) {
                    ((ExoPlayer) player).setPlayWhenReady(true);
                }

                player = activity.player;
                if (player != null) {
                    ((ExoPlayer) player).setPlayWhenReady(true);
                }

                ImageView imageView = activity.ivPlaceholder;
                if (imageView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ivPlaceholder");
                    throw null;
                }

                imageView.setVisibility(View.GONE);
                break;
            }
            // Hides the progress bar and shows a short download-complete toast; an unset progress
            // bar throws the uninitialized-property exception.
            case 20: {
                OnlineRoomsActivity activity = (OnlineRoomsActivity) this.payload;
                View progressBar = activity.progressBar;
                if (progressBar == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("progressBar");
                    throw null;
                }

                progressBar.setVisibility(View.GONE);
                Toast.makeText((Context) activity, "Download concluído!", Toast.LENGTH_SHORT).show();
                break;
            }
            case 21:
                ((CounterHolder) this.payload).count--;
                break;
            case 22:
                ((FocusHolder) this.payload).view.requestFocus();
                break;
            case 23:
                ((Refresher) this.payload).refresh();
                break;
            case 24:
                ((PlayerView) this.payload).invalidate();
                break;
            // If nothing is resumed, ON_PAUSE is dispatched and pendingPause is set. Then, if
            // nothing is started and a pause has been dispatched, ON_STOP follows and pendingStop
            // is set. This order keeps STOP from being sent before PAUSE.
            case 25: {
                LifecycleDispatcher dispatcher = (LifecycleDispatcher) this.payload;
                LifecycleRegistry registry = dispatcher.registry;
                if (dispatcher.resumedCount == 0) {
                    dispatcher.pendingPause = true;
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
                }

                if (dispatcher.startedCount == 0 && dispatcher.pendingPause) {
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
                    dispatcher.pendingStop = true;
                }
                break;
            }
            // Same sequence as for the movie screen: start playback, then hide the placeholder,
            // which must already be set.
            case 26: {
                SeriesDetailsActivity activity = (SeriesDetailsActivity) this.payload;
                ExoPlayer player = activity.player;
                if (player != null) {
                    ((ExoPlayer) player).setPlayWhenReady(true);
                }

                player = activity.player;
                if (player != null) {
                    ((ExoPlayer) player).setPlayWhenReady(true);
                }

                ImageView placeholder = activity.placeholderImage;
                if (placeholder == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ivPlaceholder");
                    throw null;
                }

                placeholder.setVisibility(View.GONE);
                break;
            }
            // When the state read by reflection equals 2, it is written back as 0; a reflective
            // failure leaves the behavior untouched.
            case 27: {
                SideSheetBehavior behavior = (SideSheetBehavior) ((SeriesDetailsCallback) this.payload).target;
                // material keeps the state field private; it is read and reset through reflection.
                try {
                    Field stateField = SideSheetBehavior.class.getDeclaredField("state");
                    stateField.setAccessible(true);
                    int state = stateField.getInt(behavior);
                    if (state == 2 && state != 0) {
                        stateField.setInt(behavior, 0);
                    }
                } catch (ReflectiveOperationException ignored) {
                }
                break;
            }
            // Detaches the surface from every listener's player before releasing the texture and
            // surface, then nulls both fields so that a repeated run releases nothing twice.
            case 28: {
                VideoOutput output = (VideoOutput) this.payload;
                Surface surface = output.surface;
                if (surface != null) {
                    // The copy-on-write list lets this loop run while other code adds or removes
                    // listeners.
                    for (VideoListenerEntry entry : (CopyOnWriteArrayList<VideoListenerEntry>) output.listeners) {
                        entry.player.setVideoSurface(null);
                    }
                }

                SurfaceTexture texture = output.texture;
                if (texture != null) {
                    texture.release();
                }

                if (surface != null) {
                    surface.release();
                }

                output.texture = null;
                output.surface = null;
                break;
            }
            // Any task type outside 0 to 28 lands here, so its payload must be a TextInputLayout.
            default:
                ((TextInputLayout) this.payload).getEditText().requestLayout();
                break;
        }

    }

    /**
     * General constructor: the payload must match the type that the chosen case casts to.
     */
    public TaskRunner(Object payload, int taskType) {
        this.taskType = taskType;
        this.payload = payload;
    }
}
