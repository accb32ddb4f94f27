package app.support;

import android.app.UiModeManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.gw.razor.R;
import com.lanvefen.ConfigResponse;
import com.lanvefen.SplashActivity;
import com.lanvefen.UnitVApp;

import java.util.ArrayList;
import java.util.List;

/**
 * Applies the get_config reply on the splash screen, then routes: a suspended panel opens the
 * blocked screen; the server list replaces the DNS list; a global message is shown; a newer APK
 * (TV builds use the tvbox_* fields) is offered, or forced; then saved credentials open the main
 * screen and none open login. A missing reply routes straight away.
 */
public final class ConfigUiTask implements Runnable {
    public final SplashActivity activity;
    public final ConfigResponse config;
    public final int kind;

    public ConfigUiTask(SplashActivity activity, ConfigResponse config, int kind) {
        this.activity = activity;
        this.config = config;
        this.kind = kind;
    }

    @Override
    public final void run() {
        SplashActivity splash = this.activity;
        // The task may run after the splash screen is closing; nothing is shown or started then.
        if (splash.isFinishing()) {
            return;
        }
        ConfigResponse cfg = this.config;
        if (cfg == null) {
            splash.routeByCredentials();
            return;
        }
        String status = cfg.getStatus();
        // The status match ignores case. A null or any other status carries on with the rest of
        // the routing.
        if (status != null && (status.equalsIgnoreCase("suspended") || status.equalsIgnoreCase("blocked") || status.equalsIgnoreCase("suspenso"))) {
            // A null message lets the blocked screen show its own suspension text.
            String message = cfg.getMessage() != null ? cfg.getMessage() : cfg.getError();
            Navigator.showBlocked(splash, message);
            // Finishing the splash screen keeps it off the back stack behind the blocked screen.
            splash.finish();
            return;
        }
        List<String> dns = cfg.getDns();
        // A null or empty list keeps the current DNS list.
        if (dns != null && !dns.isEmpty()) {
            DnsManager dnsManager = UnitVApp.instance.dnsManager;
            // Copied, so the manager does not share the reply's list.
            dnsManager.dnsServers = new ArrayList<>(dns);
            // The current DNS is kept if the new list still has it; otherwise the first entry
            // becomes current and is saved.
            if (dnsManager.currentDns == null || !dns.contains(dnsManager.currentDns)) {
                dnsManager.currentDns = dns.get(0);
                dnsManager.prefs.edit().putString("CURRENT_DNS", dnsManager.currentDns).apply();
            }
        }
        String globalMessage = cfg.getMessageGlobal();
        if (globalMessage != null && !kotlin.text.StringsKt.isBlank(globalMessage)) {
            Toast.makeText(splash, globalMessage, Toast.LENGTH_LONG).show();
        }
        boolean tv = isTelevision(splash);
        // On TV, each tvbox_* field replaces its phone field only when it is set. The force flag
        // follows the TV version code, not its own null check. So a TV code with no TV force flag
        // makes the update optional.
        Integer newCode = tv && cfg.getTvbox_apk_version_code() != null ? cfg.getTvbox_apk_version_code() : cfg.getApk_version_code();
        String url = tv && cfg.getTvbox_apk_download_url() != null ? cfg.getTvbox_apk_download_url() : cfg.getApk_download_url();
        Integer force = tv && cfg.getTvbox_apk_version_code() != null ? cfg.getTvbox_apk_force_update() : cfg.getApk_force_update();
        String versionName = tv && cfg.getTvbox_apk_version_name() != null ? cfg.getTvbox_apk_version_name() : cfg.getApk_version_name();
        // Offered only with a code, a non-blank URL and a code above the installed one. Example:
        // installed 41, reply 42 offers the update; reply 41 routes on.
        if (newCode != null && url != null && !kotlin.text.StringsKt.isBlank(url) && newCode.intValue() > currentVersionCode(splash)) {
            final String apkUrl = url;
            // Only 1 forces the update; null or any other value shows the optional dialog.
            if (force != null && force.intValue() == 1) {
                splash.startUpdate(apkUrl, true);
                return;
            }
            // Not cancelable, so the user must pick. "Depois" goes on with normal routing.
            new AlertDialog.Builder(splash, R.style.CustomDialogTheme)
                    .setTitle("Atualização disponível")
                    .setMessage("Uma nova versão" + (versionName != null ? " (" + versionName + ")" : "") + " está disponível. Deseja atualizar agora?")
                    .setCancelable(false)
                    .setPositiveButton("Atualizar", (d, w) -> splash.startUpdate(apkUrl, false))
                    .setNegativeButton("Depois", (d, w) -> splash.routeByCredentials())
                    .show();
            return;
        }
        splash.routeByCredentials();
    }

    private static boolean isTelevision(Context context) {
        UiModeManager manager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        // A missing service counts as not a TV.
        return manager != null && manager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    private static long currentVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // getLongVersionCode exists from API 28; older levels read the int field.
            return Build.VERSION.SDK_INT >= 28 ? info.getLongVersionCode() : info.versionCode;
        } catch (Exception e) {
            // When the installed version cannot be read, no reply code is greater than
            // Long.MAX_VALUE, so no update is offered.
            return Long.MAX_VALUE;
        }
    }
}
