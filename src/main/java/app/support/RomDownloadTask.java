package app.support;

import android.view.View;
import android.widget.Toast;

import com.lanvefen.OnlineRoomsActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a room's ROM to its file (through a .tmp file, so a broken download never looks
 * complete), then on the UI thread hides the progress bar and opens the netplay game.
 */
public final class RomDownloadTask implements Runnable {
    public final String url;
    public final File file;
    public final OnlineRoomsActivity activity;
    public final String platform;
    public final String title;
    public final String host;
    public final int port;
    public final String roomId;
    public final int player;

    public RomDownloadTask(String url, File file, OnlineRoomsActivity activity, String platform, String title, String host, int port, String roomId, int player) {
        this.url = url;
        this.file = file;
        this.activity = activity;
        this.platform = platform;
        this.title = title;
        this.host = host;
        this.port = port;
        this.roomId = roomId;
        this.player = player;
    }

    private boolean download() {
        File tmp = new File(this.file.getPath() + ".tmp");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(this.url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setInstanceFollowRedirects(true);
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                return false;
            }
            try (InputStream in = connection.getInputStream(); FileOutputStream out = new FileOutputStream(tmp)) {
                byte[] buffer = new byte[65536];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
            if (tmp.length() == 0L) {
                tmp.delete();
                return false;
            }
            this.file.delete();
            return tmp.renameTo(this.file);
        } catch (Exception e) {
            tmp.delete();
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    public final void run() {
        boolean ok = download();
        OnlineRoomsActivity activity = this.activity;
        activity.runOnUiThread(() -> {
            activity.progressBar.setVisibility(View.GONE);
            if (ok) {
                activity.launchNetplayGame(this.file, this.platform, this.title, this.host, this.port, this.roomId, this.player);
            } else {
                Toast.makeText(activity, "Erro ao baixar a ROM do jogo", Toast.LENGTH_LONG).show();
            }
        });
    }
}
