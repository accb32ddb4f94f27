/*
 * Handles a dialog click in one of three ways chosen by kind, with payload cast to whatever that
 * kind needs. Kind 0 runs a DialogProducer. Kind 1 treats the clicked position as an index into a
 * JSON array of playlists and asks the API to switch to the chosen entry. Any other kind closes
 * the task and ends the process.
 */
package app.support;

import android.content.DialogInterface;
import android.util.Pair;
import android.widget.Toast;

import com.lanvefen.MainActivity;
import com.lanvefen.SplashActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PlaylistClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    
    /**
     * A DialogProducer for kind 0, a Pair of MainActivity and JSON array text for kind 1, and a
     * SplashActivity otherwise.
     */
    public final Object payload;

    public PlaylistClickListener(final Object payload, final int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        final int kind = this.kind;
        final Object payload = this.payload;
        switch (kind) {
            case 0: {
                final DialogProducer dialogProducer = (DialogProducer) payload;
                // A null producer is allowed and simply does nothing.
                if (dialogProducer != null) {
                    dialogProducer.invoke();
                }
                return;
            }
            case 1:
                try {
                    final Pair pair = (Pair) payload;
                    final MainActivity mainActivity = (MainActivity) pair.first;
                    // The JSON text is parsed on every click and which is used as the array index.
                    // optJSONObject returns null when the index is out of range or the entry is
                    // not an object, and that case falls through to the invalid-playlist toast.
                    final JSONObject optJSONObject = new JSONArray((String) pair.second).optJSONObject(which);
                    if (optJSONObject != null) {
                        // A missing status counts as inactive, so only an explicit "active"
                        // proceeds; "expired" gets its own message and every other value gets the
                        // inactive one.
                        final String optString = optJSONObject.optString("status", "inactive");
                        if (!"active".equals(optString)) {
                            String s;
                            if ("expired".equals(optString)) {
                                s = "Esta playlist está expirada.";
                            }
                            else {
                                s = "Esta playlist está inativa.";
                            }
                            Toast.makeText(mainActivity, s, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // A missing or non-positive id is rejected; for example, id 0 skips the
                        // request and shows the invalid-playlist message.
                        final int optInt = optJSONObject.optInt("id", 0);
                        if (optInt > 0) {
                            Toast.makeText(mainActivity, "Alterando playlist...", Toast.LENGTH_SHORT).show();
                            final String deviceId = DeviceIds.getDeviceId(mainActivity);
                            mainActivity.getApi().selectDeviceAccount(deviceId, optInt, new MainActivityHandler(mainActivity, 14));
                            return;
                        }
                    }
                    Toast.makeText(mainActivity, "Playlist inválida.", Toast.LENGTH_SHORT).show();
                    return;
                }
                catch (Throwable t) {
                    try {
                        Toast.makeText((android.content.Context) ((Pair) payload).first, "Não foi possível selecionar a playlist.", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    catch (Throwable t2) {
                        return;
                    }
                }
            default: {
                // finishAffinity closes this task's activities before System.exit(0) stops the
                // process.
                final SplashActivity splashActivity = (SplashActivity) payload;
                splashActivity.finishAffinity();
                System.exit(0);
                return;
            }
        }
    }
}
