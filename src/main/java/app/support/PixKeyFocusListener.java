package app.support;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.jvm.internal.Ref.IntRef;

/**
 * Renew dialog toggle, manual Pix button: gaining focus selects the Pix key mode (PixModes).
 * Kind 0 is the main screen's dialog, 1 the settings screen's.
 */
public final class PixKeyFocusListener implements View.OnFocusChangeListener {
    public final IntRef mode;
    public final Button payOnTv;
    public final String keyType;
    /**
     * Text such as "29.90" or "29,90". If it is null, blank, not a number or not positive, the
     * payer types the amount.
     */
    public final String amount;
    public final TextView instructions;
    public final String pixKey;
    /**
     * Must be a MainActivity when kind is 0 and a SettingsActivity otherwise, because PixModes
     * casts it.
     */
    public final Object host;
    public final ImageView qrView;
    public final Button cardButton;
    public final Button keyButton;
    public final float density;
    public final int kind;

    public PixKeyFocusListener(IntRef mode, Button payOnTv, String keyType, String amount, TextView instructions, String pixKey, Object host, ImageView qrView, Button cardButton, Button keyButton, float density, int kind) {
        this.mode = mode;
        this.payOnTv = payOnTv;
        this.keyType = keyType;
        this.amount = amount;
        this.instructions = instructions;
        this.pixKey = pixKey;
        this.host = host;
        this.qrView = qrView;
        this.cardButton = cardButton;
        this.keyButton = keyButton;
        this.density = density;
        this.kind = kind;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Only switches when the key mode (2) is not already selected, so focus returning to the
        // button does not redraw.
        if (hasFocus && this.mode.element != 2) {
            PixModes.showKey(this.mode, this.payOnTv, this.keyType, this.amount, this.instructions, this.pixKey, this.host, this.qrView, this.cardButton, this.keyButton, this.density, this.kind);
        }
    }
}
