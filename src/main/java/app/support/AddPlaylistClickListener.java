/*
 * Launches LoginActivity with the boolean extra ADD_PLAYLIST set to true when a dialog button is
 * clicked, using the held MainActivity as the starting context; the dialog and the clicked button
 * index are ignored.
 */
package app.support;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.lanvefen.LoginActivity;
import com.lanvefen.MainActivity;

public final class AddPlaylistClickListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;

    public AddPlaylistClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Context context = this.activity;
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("ADD_PLAYLIST", true);
        context.startActivity(intent);
    }
}
