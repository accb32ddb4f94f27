/*
 * Static entry points and helpers for the device playlist feature. show() and refresh() start a
 * FetchTask on a new thread. The task classes build v2 or legacy panel URLs here, each carrying
 * the device id from DeviceIds as the mac parameter, fetch them with httpGet, and post results
 * back to the activity's UI thread. v2 URLs start their parameters with "?", while legacy ones
 * append with "&" to the URL from PanelConfig.getLegacyActionUrl.
 */
package com.lanvefen;

import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import app.support.DeviceIds;

public final class PlaylistManager {

    /**
     * There are only static members, so instances are never created.
     */
    private PlaylistManager() {
    }

    public static String accountsUrl(MainActivity activity) {
        String mac = DeviceIds.getDeviceId(activity);

        try {
            // Percent-encoding keeps the id valid in a query string (a colon becomes %3A); if
            // encoding throws, the raw id is used.
            mac = URLEncoder.encode(mac, "UTF-8");
        } catch (Throwable ignored) {
        }

        return PanelConfig.getV2Url("device/playlists") + "?mac=" + mac;
    }

    public static String selectUrl(MainActivity activity, int accountId) {
        String mac = DeviceIds.getDeviceId(activity);

        try {
            mac = URLEncoder.encode(mac, "UTF-8");
        } catch (Throwable ignored) {
        }

        // The account id is appended as a plain decimal integer, with no encoding needed.
        return PanelConfig.getV2Url("device/select-playlist") + "?mac=" + mac + "&account_id=" + accountId;
    }

    public static String deleteUrl(MainActivity activity, int accountId) {
        String mac = DeviceIds.getDeviceId(activity);

        try {
            mac = URLEncoder.encode(mac, "UTF-8");
        } catch (Throwable ignored) {
        }

        return PanelConfig.getV2Url("device/delete-playlist") + "?mac=" + mac + "&account_id=" + accountId;
    }

    public static String legacyAccountsUrl(MainActivity activity) {
        String mac = DeviceIds.getDeviceId(activity);

        try {
            mac = URLEncoder.encode(mac, "UTF-8");
        } catch (Throwable ignored) {
        }

        return PanelConfig.getLegacyActionUrl("get_device_accounts") + "&mac=" + mac;
    }

    public static String legacySelectUrl(MainActivity activity, int accountId) {
        String mac = DeviceIds.getDeviceId(activity);

        try {
            mac = URLEncoder.encode(mac, "UTF-8");
        } catch (Throwable ignored) {
        }

        return PanelConfig.getLegacyActionUrl("select_device_account") + "&mac=" + mac + "&account_id=" + accountId;
    }

    public static String legacyDeleteUrl(MainActivity activity, int accountId) {
        String mac = DeviceIds.getDeviceId(activity);

        try {
            mac = URLEncoder.encode(mac, "UTF-8");
        } catch (Throwable ignored) {
        }

        return PanelConfig.getLegacyActionUrl("delete_device_account") + "&mac=" + mac + "&account_id=" + accountId;
    }

    /**
     * Performs a GET with 10-second connect and read timeouts and returns the whole body. Any
     * failure is rethrown as a RuntimeException after disconnecting, including an HTTP error
     * status, which makes getInputStream throw. The task classes rely on that throw to switch to
     * their fallback URL.
     */
    public static String httpGet(String endpoint) {
        HttpURLConnection conn = null;

        try {
            URL url = new URL(endpoint);
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setInstanceFollowRedirects(true);
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Accept", "application/json");
            conn.setRequestProperty("User-Agent", "GW-Razor/Android");
            conn.setUseCaches(false);

            conn.connect();

            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(conn.getInputStream(), "UTF-8")
            );

            StringBuilder response = new StringBuilder();
            String line;

            while ((line = reader.readLine()) != null) {
                // readLine strips line terminators, so lines are joined with nothing between them;
                // valid JSON still parses because it forbids raw newlines inside strings.
                response.append(line);
            }

            reader.close();
            conn.disconnect();

            return response.toString();
        } catch (Throwable e) {
            if (conn != null) {
                try {
                    conn.disconnect();
                } catch (Throwable ignored) {
                }
            }

            throw new RuntimeException(e);
        }
    }

    /**
     * The quiet variant: no toast and no dialog, it only updates the two views, either of which
     * may be null; a null activity makes it return without doing anything.
     */
    public static void refresh(final MainActivity activity, final TextView accountsText, final TextView currentText) {
        if (activity == null) {
            return;
        }

        new Thread(new PlaylistManager$FetchTask(activity, accountsText, currentText, false)).start();
    }

    /**
     * Shows a loading toast, then fetches in dialog mode. DeleteResultTask also calls it to reopen
     * the list after a deletion.
     */
    public static void show(final MainActivity activity) {
        if (activity == null) {
            return;
        }

        Toast.makeText(activity, "Carregando playlists...", Toast.LENGTH_SHORT).show();
        new Thread(new PlaylistManager$FetchTask(activity, null, null, true)).start();
    }
}
