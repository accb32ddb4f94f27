package app.support;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvefen.MainActivity;
import com.lanvefen.SettingsActivity;

import kotlin.jvm.internal.Ref.IntRef;

/**
 * The two payment modes of the renew dialog's toggle. Mode 1 (card/Qpanel) shows the renew link
 * as a QR and lets the link open on the TV; mode 2 (manual Pix) shows the Pix key and a QR of its
 * Pix payload. Kind 0 uses the main screen's helpers, 1 the settings screen's.
 */
public final class PixModes {
    private PixModes() {
    }

    public static void showCard(IntRef mode, Button payOnTv, TextView instructions, Object host, String qrData, ImageView qrView, Button cardButton, Button keyButton, float density, int kind) {
        // Set first, because the button styling calls below read this IntRef.
        mode.element = 1;
        // The host cast follows kind, so a host of the other screen throws ClassCastException.
        if (kind == 0) {
            MainActivity.showPixPayment(payOnTv, instructions, (MainActivity) host, qrData, qrView);
            MainActivity.updateFilterButtons(cardButton, mode, keyButton, density);
        } else {
            SettingsActivity.showPixQrCode(payOnTv, instructions, (SettingsActivity) host, qrData, qrView);
            SettingsActivity.styleToggleButtons(cardButton, mode, keyButton, density);
        }
    }

    public static void showKey(IntRef mode, Button payOnTv, String keyType, String amount, TextView instructions, String pixKey, Object host, ImageView qrView, Button cardButton, Button keyButton, float density, int kind) {
        mode.element = 2;
        // The key mode always hides the pay-on-TV button.
        payOnTv.setVisibility(View.GONE);
        instructions.setText(RenewDialogRunnable.pixKeyInstructions(pixKey, keyType != null ? keyType : "", amount != null ? amount : ""));
        // Whatever the kind, the QR is drawn by MainActivity's helper. A null amount becomes "",
        // which gives an open-amount payload.
        Bitmap bitmap = MainActivity.createQrBitmap(PixKeyUtil.buildPixPayload(pixKey, amount != null ? amount : ""));
        qrView.setImageBitmap(bitmap);
        if (kind == 0) {
            MainActivity.updateFilterButtons(cardButton, mode, keyButton, density);
        } else {
            SettingsActivity.styleToggleButtons(cardButton, mode, keyButton, density);
        }
    }
}
