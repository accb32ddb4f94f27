/*
 * Packs many unrelated deferred jobs into one Runnable. The int kind, set at construction, picks a
 * branch of run(), and that branch casts target to the type it expects, so a kind paired with the
 * wrong target fails with a ClassCastException. Kinds 2, 3, 11, 12 and 16 schedule this same
 * instance again, through view animation, activity handlers or the OkHttp backend, so one object
 * drives a repeating loop; the other kinds run once. The private runTask helper serves only the
 * OkHttp task loop of kind 16.
 */
package app.support;

import kotlin.text.StringsKt;

import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import androidx.activity.ComponentActivity;
import androidx.media3.exoplayer.ExoPlayer;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import com.gw.razor.R;
import com.lanvefen.BlockedActivity;
import com.lanvefen.LoginActivity;
import com.lanvefen.MainActivity;
import com.lanvefen.OnlineRoomsActivity;
import com.lanvefen.PanelApiServiceExtended;

import java.lang.ref.ReferenceQueue;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.WeakHashMap;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.logging.Level;

import kotlin.jvm.internal.Intrinsics;
import okhttp3.internal.concurrent.Task;
import okhttp3.internal.concurrent.TaskLoggerKt;
import okhttp3.internal.concurrent.TaskQueue;
import okhttp3.internal.concurrent.TaskRunner;

public final class DispatchRunnable implements Runnable {
    /**
     * Picks the branch of run(). Values 0 to 17 have their own cases, and any other value shows
     * the toolbar overflow menu.
     */
    public final int kind;
    /**
     * The object the chosen branch works on. It is cast inside run() with no check beforehand.
     */
    public final Object target;

    public DispatchRunnable(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    /** Runs one task through the runner's own (private) bookkeeping. */
    private static void runTask(TaskRunner runner, Task task) {
        // The private method is looked up again on every call, and setAccessible lets invoke get
        // past its private modifier.
        try {
            Method method = TaskRunner.class.getDeclaredMethod("runTask", Task.class);
            method.setAccessible(true);
            method.invoke(runner, task);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException(cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                // Priority 10 is Android's background level. It applies to whatever thread
                // executes this wrapper, and it is set before the wrapped Runnable runs.
                android.os.Process.setThreadPriority(10);
                ((Runnable) this.target).run();
                return;
            case 1:
                // This branch never returns. It blocks on the reference queue and hands each
                // reference that arrives to cleanupReference, so it needs a thread of its own.
                ConfigStore store = (ConfigStore) this.target;
                while (true) {
                    try {
                        store.cleanupReference((ResourceReference) ((ReferenceQueue) store.referenceQueue).remove());
                    } catch (InterruptedException e) {
                        // Sets the interrupt flag again and keeps looping, so an interrupt does
                        // not end this branch.
                        Thread.currentThread().interrupt();
                    }
                }
            case 2:
                ListAutoScroller autoScroller = (ListAutoScroller) this.target;
                DropDownList view = autoScroller.targetView;
                ClampedScroller scroller = autoScroller.scroller;
                // Does nothing once animating is false. Otherwise each frame posts itself again,
                // until the ramp-down time has passed or shouldAnimate() turns false.
                if (autoScroller.animating) {
                    // On the first frame after a start, this records the start time, clears the
                    // stop time (-1 means not stopping) and sets deltaTime to the start time, so
                    // the first delta is measured from now.
                    if (autoScroller.needsReset) {
                        autoScroller.needsReset = false;
                        scroller.startTime = AnimationUtils.currentAnimationTimeMillis();
                        scroller.stopTime = -1L;
                        scroller.deltaTime = scroller.startTime;
                        scroller.stopValue = 0.5f;
                    }
                    // Keeps going while no stop time is set, or while the ramp-down after it has
                    // not ended, and only while shouldAnimate() agrees. Otherwise animating is
                    // cleared.
                    if ((scroller.stopTime <= 0 || AnimationUtils.currentAnimationTimeMillis() <= scroller.stopTime + scroller.rampDownDuration) && autoScroller.shouldAnimate()) {
                        // A synthetic ACTION_CANCEL (action 3) is sent once, so the list drops any
                        // touch gesture it was tracking before the scroll begins.
                        if (autoScroller.needsCancel) {
                            autoScroller.needsCancel = false;
                            long uptimeMillis = SystemClock.uptimeMillis();
                            MotionEvent cancelEvent = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                            view.onTouchEvent(cancelEvent);
                            cancelEvent.recycle();
                        }
                        if (scroller.deltaTime == 0) {
                            throw new RuntimeException("Cannot compute scroll delta before calling start()");
                        }
                        long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
                        float value = scroller.valueAt(currentAnimationTimeMillis);
                        long elapsed = currentAnimationTimeMillis - scroller.deltaTime;
                        scroller.deltaTime = currentAnimationTimeMillis;
                        // The factor 4v - 4v² peaks at 1 when v is 0.5. For example, 16 ms
                        // elapsed, v = 0.5 and velocity 2 give (int)(16 * 1 * 2) = 32, while v = 0
                        // or v = 1 gives 0.
                        int delta = (int) (elapsed * (value * 4.0f + -4.0f * value * value) * scroller.velocity);
                        autoScroller.listView.scrollListBy(delta);
                        WeakHashMap weakHashMap = CommitContentBridge.animatorMap;
                        // Posting this instance for the next animation frame keeps the scroll
                        // going; all of its state lives in autoScroller.
                        view.postOnAnimation(this);
                        return;
                    }
                    autoScroller.animating = false;
                    return;
                }
                return;
            case 3:
                BlockedActivity blockedActivity = (BlockedActivity) this.target;
                // Each tick starts a fresh thread running ActivityTask, then repeats every 5000 ms
                // for as long as the activity's handler is non-null.
                new Thread(new ActivityTask(blockedActivity, 0)).start();
                Handler handler = blockedActivity.handler;
                if (handler != null) {
                    handler.postDelayed(this, 5000L);
                    return;
                }
                return;
            case 4:
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) ((CompatWrapper) this.target).value;
                // Only state 2 is reset to 0.
                // material keeps the state field private; it is read and reset through reflection.
                try {
                    java.lang.reflect.Field stateField = BottomSheetBehavior.class.getDeclaredField("state");
                    stateField.setAccessible(true);
                    // If the field lookup or access fails, the exception is caught and ignored,
                    // and the behavior is left as it was.
                    int i = stateField.getInt(bottomSheetBehavior);
                    if (i == 2 && i != 0) {
                        stateField.setInt(bottomSheetBehavior, 0);
                        return;
                    }
                } catch (ReflectiveOperationException ignored) {
                }
                return;
            case 5:
                try {
                    ((ComponentActivity) this.target).getOnBackPressedDispatcher().onBackPressed();
                    return;
                } catch (IllegalStateException e2) {
                    // Only these two exact messages are swallowed: a back press after the state is
                    // saved, or one with no fragment host handler, becomes a no-op. Any other
                    // exception is thrown again.
                    if (TextUtils.equals(e2.getMessage(), "Can not perform this action after onSaveInstanceState")) {
                        return;
                    }
                    throw e2;
                } catch (NullPointerException e3) {
                    if (TextUtils.equals(e3.getMessage(), "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference")) {
                        return;
                    }
                    throw e3;
                }
            case 6:
                SwitchingDrawable drawable = (SwitchingDrawable) this.target;
                drawable.animate(true);
                drawable.invalidateSelf();
                return;
            case 7:
                DropDownList dropDown = (DropDownList) this.target;
                // hoverRunnable is cleared first, so the list no longer holds this callback when
                // drawableStateChanged runs.
                dropDown.hoverRunnable = null;
                dropDown.drawableStateChanged();
                return;
            case 8:
                ScrollbarController fastScroller = (ScrollbarController) this.target;
                ValueAnimator valueAnimator = fastScroller.showHideAnimator;
                // State 1 cancels the running animator first. States 1 and 2 then both move to
                // state 3 and animate from the current value to 0 over 500 ms. Any other state is
                // left alone.
                int state = fastScroller.animationState;
                if (state != 1) {
                    if (state == 2) {
                        fastScroller.animationState = 3;
                        // Starting from getAnimatedValue avoids a jump when the fade begins
                        // part-way through an earlier animation.
                        valueAnimator.setFloatValues(((Float) valueAnimator.getAnimatedValue()).floatValue(), 0.0f);
                        valueAnimator.setDuration(500L);
                        valueAnimator.start();
                        return;
                    }
                    return;
                }
                valueAnimator.cancel();
                fastScroller.animationState = 3;
                valueAnimator.setFloatValues(((Float) valueAnimator.getAnimatedValue()).floatValue(), 0.0f);
                valueAnimator.setDuration(500L);
                valueAnimator.start();
                return;
            case 9:
                ((FragmentTransactionManager) this.target).executePendingActions(true);
                return;
            case 10:
                ((DeferredAction) this.target).perform();
                return;
            case 11:
                LoginActivity loginActivity = (LoginActivity) this.target;
                // Polls every 10 seconds. The MAC check is sent only in MAC login mode while no
                // load is in progress, but the next poll is scheduled either way.
                if (loginActivity.macLoginMode && !loginActivity.loadingInProgress) {
                    ExoPlayer player = MainActivity.player;
                    String deviceId = DeviceIds.getDeviceId(loginActivity);
                    // The reseller code is sent only when the field exists and its trimmed text is
                    // non-empty; otherwise null is passed.
                    String resellerCode = null;
                    View codeView = loginActivity.findViewById(R.id.et_reseller_code);
                    if (codeView != null) {
                        String code = StringsKt.trim(((EditText) codeView).getText().toString()).toString();
                        if (code.length() > 0) {
                            resellerCode = code;
                        }
                    }
                    loginActivity.getRepository().checkMac2(null, deviceId, resellerCode, new ResponseHandler2(loginActivity, 1));
                }
                loginActivity.pollHandler.postDelayed(this, 10000L);
                return;
            case 12:
                OnlineRoomsActivity onlineRoomsActivity = (OnlineRoomsActivity) this.target;
                PanelApiServiceExtended panelApiServiceExtended = onlineRoomsActivity.apiService;
                // throwUninitializedPropertyAccessException always throws, so the throw null after
                // it never runs. An unset api or userMac ends the poll without scheduling the next
                // one.
                if (panelApiServiceExtended == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("api");
                    throw null;
                }
                String mac = onlineRoomsActivity.userMac;
                if (mac == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("userMac");
                    throw null;
                }
                // Requests the room list for this MAC without blocking, then polls again every
                // 5000 ms on the UI handler.
                panelApiServiceExtended.getRooms("g_get_rooms", mac).enqueue(new OnlineRoomsCallback(onlineRoomsActivity, 2));
                onlineRoomsActivity.uiHandler.postDelayed(this, 5000L);
                return;
            case 13:
                RequestManager imageRequestManager = (RequestManager) this.target;
                // Glide keeps its lifecycle private; it is read through reflection and the manager
                // is added to it, so it follows the lifecycle's start, stop and destroy.
                try {
                    java.lang.reflect.Field lifecycleField = RequestManager.class.getDeclaredField("lifecycle");
                    lifecycleField.setAccessible(true);
                    ((Lifecycle) lifecycleField.get(imageRequestManager)).addListener(imageRequestManager);
                } catch (ReflectiveOperationException ignored) {
                    // When the lifecycle field can't be reached, the manager is started directly
                    // instead of following the lifecycle.
                    imageRequestManager.onStart();
                }
                return;
            case 14:
                SearchView.SearchAutoComplete autoComplete = (SearchView.SearchAutoComplete) this.target;
                // The keyboard is shown while the field has focus (appcompat keeps its request flag private).
                if (autoComplete.hasFocus()) {
                    ((InputMethodManager) autoComplete.getContext().getSystemService("input_method")).showSoftInput(autoComplete, 0);
                    return;
                }
                return;
            case 15:
                ((StaggeredGridLayoutManager) this.target).invalidateSpanAssignments();
                return;
            case 16:
                // Executa as tarefas pendentes até a fila esvaziar
                while (true) {
                    TaskRunner scheduler = (TaskRunner) this.target;
                    Task task;
                    // awaitTaskToRun is called while holding the runner's monitor. A null result
                    // means no task is left for this thread, which then returns.
                    synchronized (scheduler) {
                        task = scheduler.awaitTaskToRun();
                    }
                    if (task == null) {
                        return;
                    }
                    TaskQueue taskQueue = task.getQueue$okhttp();
                    TaskRunner runner = (TaskRunner) this.target;
                    // Timing and log lines are produced only when FINE logging is on. Otherwise
                    // startNanos stays -1 and no lambda reads it.
                    boolean loggable = TaskRunner.Companion.getLogger().isLoggable(Level.FINE);
                    long startNanos;
                    if (loggable) {
                        startNanos = System.nanoTime();
                        TaskLoggerKt.taskLog(task, taskQueue, () -> "starting");
                    } else {
                        startNanos = -1L;
                    }
                    try {
                        runTask(runner, task);
                    } catch (Throwable e) {
                        try {
                            // Before the failure is thrown again, this runnable is handed back to
                            // the backend, so another thread keeps draining the queue. The failed
                            // run is logged with its duration in the finally block.
                            runner.getBackend().execute(this);
                            throw e;
                        } finally {
                            if (loggable) {
                                TaskLoggerKt.taskLog(task, taskQueue, () -> "failed a run in ".concat(TaskLoggerKt.formatDuration(System.nanoTime() - startNanos)));
                            }
                        }
                    }
                    // A task that returns normally is logged, and the loop goes back for the next
                    // one.
                    if (loggable) {
                        TaskLoggerKt.taskLog(task, taskQueue, () -> "finished run in ".concat(TaskLoggerKt.formatDuration(System.nanoTime() - startNanos)));
                    }
                }
            case 17:
                TextInputLayout textInputLayout = (TextInputLayout) this.target;
                // material keeps the end icon view private; it is found by its resource id.
                View endIconView = textInputLayout.findViewById(textInputLayout.getResources().getIdentifier("text_input_end_icon", "id", textInputLayout.getContext().getPackageName()));
                // performClick triggers the icon's click handling. jumpDrawablesToCurrentState
                // then skips the pressed or ripple transition and shows the final state at once.
                endIconView.performClick();
                endIconView.jumpDrawablesToCurrentState();
                return;
            // Any kind outside 0 to 17 ends up here, so the target must be a Toolbar.
            default:
                ((Toolbar) this.target).showOverflowMenu();
                return;
        }
    }
}
