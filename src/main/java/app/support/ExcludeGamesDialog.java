/*
 * Builds and shows, when invoked, a dialog asking the user to confirm deleting every downloaded
 * game from device storage. The layout is made in code: a dark rounded card with a title, warning
 * text and a right-aligned button row. The AlertDialog is created before the buttons so both
 * listeners can hold it: cancel gets it for dismissal, and confirm hands it with both activities
 * to ExcludeAllListener. Pixel sizes are dp times density, truncated, so 24dp at density 1.5
 * becomes 36px.
 */
package app.support;

import androidx.appcompat.app.AlertDialog;
import androidx.media3.exoplayer.ExoPlayer;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvefen.MainActivity;

public final class ExcludeGamesDialog implements DialogProducer {
    public final float density;
    public final MainActivity context;
    public final MainActivity host;

    public ExcludeGamesDialog(MainActivity context, float density, MainActivity host) {
        this.context = context;
        this.density = density;
        this.host = host;
    }

    @Override
    public final Object invoke() {
        MainActivity context = this.context;
        float density = this.density;
        MainActivity host = this.host;
        ExoPlayer analytics = MainActivity.player;

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding((int) (24 * density), (int) (20 * density), (int) (24 * density), (int) (24 * density));

        GradientDrawable drawable = new GradientDrawable();
        // Opaque near-black fill; the 12dp corner radius only shows because the window background
        // is made transparent after show().
        drawable.setColor(0xFF141414);
        drawable.setCornerRadius(12 * density);
        layout.setBackground(drawable);

        TextView title = new TextView(context);
        title.setText("Excluir Todos os Jogos");
        title.setTextColor(0xFFFFFFFF);
        title.setTextSize(18.0f);
        title.setTypeface(null, Typeface.BOLD);
        title.setPadding(0, 0, 0, (int) (12 * density));
        layout.addView(title);

        TextView message = new TextView(context);
        message.setText("Deseja realmente apagar todos os jogos baixados da mem\u00f3ria do dispositivo? Voc\u00ea precisar\u00e1 baix\u00e1-los novamente para jogar.");
        message.setTextColor(0xFFCCCCCC);
        message.setTextSize(14.0f);
        message.setPadding(0, 0, 0, (int) (20 * density));
        layout.addView(message);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.END);
        layout.addView(buttons);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(layout);
        Dialog dialog = builder.create();

        ButtonRow buttonRow = new ButtonRow(context, buttons, density);
        // Buttons are added in row order, cancel first and then the delete action, which alone
        // passes true.
        buttonRow.addButton("CANCELAR", false, new DismissListener(dialog, 2));
        buttonRow.addButton("SIM, EXCLUIR TUDO", true, new ExcludeAllListener(dialog, context, host, 1));

        dialog.show();

        // The window is fetched after show(); making it transparent removes the default dialog
        // frame, so only the rounded card is seen.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return kotlin.Unit.INSTANCE;
    }
}
