package app.support;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.lanvefen.LoginResponse;
import com.lanvefen.UserInfo;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

/**
 * Java entry points to kotlinx.coroutines for the screens written in Java.
 */
public final class CoroutineUtils {
    private CoroutineUtils() {
    }

    /**
     * BuildersKt.launch as the compiled Kotlin default call: a null context means the scope's
     * own, and the mask (bit 0 context, bit 1 start) marks the arguments left at their defaults.
     * The block is a suspend lambda, i.e. a Function2 of (CoroutineScope, Continuation).
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Job launch(CoroutineScope scope, CoroutineContext context, Object block, int defaults) {
        CoroutineContext ctx = (context == null || (defaults & 1) != 0) ? EmptyCoroutineContext.INSTANCE : context;
        return BuildersKt.launch(scope, ctx, CoroutineStart.DEFAULT, (Function2) block);
    }

    /** Launches the block in the owner's lifecycle scope. */
    public static Job launch(LifecycleOwner owner, Object block) {
        return launch(LifecycleOwnerKt.getLifecycleScope(owner), null, block, 3);
    }

    /**
     * Hex form of the object's identity hash, as printed after '@' in toString.
     */
    public static String hexAddress(Object obj) {
        return Integer.toHexString(System.identityHashCode(obj));
    }

    /**
     * The error for a bad argument of an HTTP service method, naming the parameter (counted
     * from 1) and the method.
     */
    public static RuntimeException parameterError(java.lang.reflect.Method method, int p, String message) {
        return parameterErrorWithCause(method, null, p, message);
    }

    public static RuntimeException parameterErrorWithCause(java.lang.reflect.Method method, Throwable cause, int p, String message) {
        return new IllegalArgumentException(message + " (parameter #" + (p + 1) + ")\n    for method "
                + method.getDeclaringClass().getSimpleName() + "." + method.getName(), cause);
    }

    /**
     * Spreads a chain of widgets evenly along one axis of their container (0 horizontal, 1
     * vertical), keeping their order and sizes; the measurer places them from there.
     */
    public static void applyChain(Guideline container, Measurer measurer, java.util.ArrayList widgets, int orientation) {
        int count = widgets.size();
        if (count == 0) {
            return;
        }
        int total = 0;
        for (Object o : widgets) {
            ConstraintWidget widget = (ConstraintWidget) o;
            total += orientation == 0 ? widget.width : widget.height;
        }
        int space = orientation == 0 ? container.width : container.height;
        int gap = Math.max(0, (space - total) / (count + 1));
        int position = (orientation == 0 ? container.x : container.y) + gap;
        for (Object o : widgets) {
            ConstraintWidget widget = (ConstraintWidget) o;
            if (orientation == 0) {
                widget.x = position;
                position += widget.width + gap;
            } else {
                widget.y = position;
                position += widget.height + gap;
            }
            measurer.add(widget);
        }
    }

    /** The value of one hex digit, upper or lower case; anything else throws. */
    public static int hexDigit(char c) {
        if (c >= '0' && c <= '9') {
            return c - '0';
        }
        if (c >= 'a' && c <= 'f') {
            return c - 'a' + 10;
        }
        if (c >= 'A' && c <= 'F') {
            return c - 'A' + 10;
        }
        throw new IllegalArgumentException("Unexpected hex digit: " + c);
    }

    /** True when the account has no retro games area (XTREAM_PREFS.RETRO_ENABLED not set). */
    public static boolean requiresPrompt(Context context) {
        return !context.getSharedPreferences("XTREAM_PREFS", Context.MODE_PRIVATE).getBoolean("RETRO_ENABLED", false);
    }

    /** Tells that the games area is not in the plan; "Falar com o suporte" runs the action. */
    public static void showPrompt(Activity activity, DialogProducer action) {
        new AlertDialog.Builder(activity)
                .setTitle("\u00c1rea Games")
                .setMessage("Os jogos retr\u00f4 n\u00e3o est\u00e3o liberados na sua assinatura.")
                .setPositiveButton("Falar com o suporte", (d, which) -> action.invoke())
                .setNegativeButton("Fechar", null)
                .show();
    }

    /** True until the online rooms notice was accepted once (APP_PREFS). */
    public static boolean requiresConfirmation(Context context) {
        return !context.getSharedPreferences("APP_PREFS", Context.MODE_PRIVATE).getBoolean("ONLINE_ROOMS_NOTICE_ACCEPTED", false);
    }

    /** Shows the online rooms notice; "Continuar" stores the acceptance and runs the action. */
    public static void showConfirmation(Activity activity, DialogProducer action) {
        new AlertDialog.Builder(activity)
                .setTitle("Salas online")
                .setMessage("Jogue com amigos pela internet. Todos os jogadores precisam ter o mesmo jogo baixado.")
                .setPositiveButton("Continuar", (d, which) -> {
                    activity.getSharedPreferences("APP_PREFS", Context.MODE_PRIVATE).edit().putBoolean("ONLINE_ROOMS_NOTICE_ACCEPTED", true).apply();
                    action.invoke();
                })
                .setNegativeButton("Cancelar", null)
                .show();
    }

    /**
     * Playback is blocked when the app's integrity check failed, or when the stored account is
     * not active or past its expiry date (XTREAM_PREFS USER_STATUS / USER_EXP_DATE, epoch
     * seconds; an account without expiry date never expires).
     */
    public static boolean isBlocked(Context context) {
        if (AppContainer.isTampered()) {
            return true;
        }
        SharedPreferences prefs = context.getSharedPreferences("XTREAM_PREFS", Context.MODE_PRIVATE);
        String status = prefs.getString("USER_STATUS", "");
        if (status != null && status.length() > 0 && !status.equalsIgnoreCase("Active")) {
            return true;
        }
        String expDate = prefs.getString("USER_EXP_DATE", "");
        try {
            long exp = Long.parseLong(expDate != null ? expDate.trim() : "");
            return exp > 0 && exp * 1000L < System.currentTimeMillis();
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** The text shown in place of the video while playback is blocked. */
    public static String blockedMessage(Context context) {
        if (AppContainer.isTampered()) {
            return "Acesso bloqueado neste aparelho.";
        }
        return "Sua assinatura n\u00e3o est\u00e1 ativa. Renove para continuar assistindo.";
    }

    public static String getBlockMessage(Context context) {
        return blockedMessage(context);
    }

    /**
     * Checks the account on the server (Xtream login with the stored credentials) and stores the
     * status and expiry it reports. When that changes the blocked state, onChange runs on the UI
     * thread so the screen can apply it.
     */
    public static void checkServer(Activity activity, DialogProducer onChange) {
        SharedPreferences prefs = activity.getSharedPreferences("XTREAM_PREFS", Context.MODE_PRIVATE);
        String dns = prefs.getString("DNS", "");
        String user = prefs.getString("USER", "");
        String pass = prefs.getString("PASS", "");
        if (dns == null || dns.isEmpty() || user == null || user.isEmpty() || pass == null || pass.isEmpty()) {
            return;
        }
        boolean blockedBefore = isBlocked(activity);
        ContentRepository repository = (ContentRepository) new ListSupplier(2).invoke();
        repository.loginUser(dns, user, pass, result -> {
            UserInfo info = result instanceof LoginResponse ? ((LoginResponse) result).getUserInfo() : null;
            if (info != null) {
                SharedPreferences.Editor editor = prefs.edit();
                if (info.getStatus() != null) {
                    editor.putString("USER_STATUS", info.getStatus());
                }
                if (info.getExpDate() != null) {
                    editor.putString("USER_EXP_DATE", info.getExpDate());
                }
                editor.apply();
                if (isBlocked(activity) != blockedBefore) {
                    activity.runOnUiThread(onChange::invoke);
                }
            }
            return kotlin.Unit.INSTANCE;
        });
    }
}
