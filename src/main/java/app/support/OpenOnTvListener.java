package app.support;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

/**
 * "Pay on TV" button of the renew dialog (main and settings screens): opens the renew link in a
 * browser on the device.
 */
public final class OpenOnTvListener implements View.OnClickListener {
    public final String url;
    public final Activity activity;
    public final int kind;

    public OpenOnTvListener(String url, Activity activity, int kind) {
        this.url = url;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        try {
            // kind is not consulted. With no app to open the link, startActivity throws
            // ActivityNotFoundException; the catch shows a toast instead of crashing.
            this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(this.url)));
        } catch (Exception e) {
            Toast.makeText(this.activity, "Nenhum navegador dispon\u00edvel para abrir o link.", Toast.LENGTH_LONG).show();
        }
    }
}
