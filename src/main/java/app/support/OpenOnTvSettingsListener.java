package app.support;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.lanvefen.SettingsActivity;

/**
 * "Pay on TV" button of the renew dialog on the SettingsActivity: opens the renew link in a browser on
 * the device.
 */
public final class OpenOnTvSettingsListener implements View.OnClickListener {
    public final String url;
    public final SettingsActivity activity;
    public final int kind;

    public OpenOnTvSettingsListener(String url, SettingsActivity activity, int kind) {
        this.url = url;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        try {
            this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(this.url)));
        } catch (Exception e) {
            Toast.makeText(this.activity, "Nenhum navegador dispon\u00edvel para abrir o link.", Toast.LENGTH_LONG).show();
        }
    }
}
