package app.support;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.jvm.internal.Ref.IntRef;

/**
 * Renew dialog toggle, card/Qpanel button: a click selects the card mode (PixModes).
 * Kind 0 is the main screen's dialog, 1 the settings screen's.
 */
public final class PixClickListener implements View.OnClickListener {
    /**
     * showCard writes 1 into this IntRef, so whoever holds the same reference sees the card mode
     * as selected.
     */
    public final IntRef mode;
    public final Button payOnTv;
    public final TextView instructions;
    /**
     * Must be a MainActivity when kind is 0 and a SettingsActivity otherwise, because PixModes
     * casts it.
     */
    public final Object host;
    public final String qrData;
    public final ImageView qrView;
    public final Button cardButton;
    public final Button keyButton;
    public final float density;
    public final int kind;

    public PixClickListener(IntRef mode, Button payOnTv, TextView instructions, Object host, String qrData, ImageView qrView, Button cardButton, Button keyButton, float density, int kind) {
        this.mode = mode;
        this.payOnTv = payOnTv;
        this.instructions = instructions;
        this.host = host;
        this.qrData = qrData;
        this.qrView = qrView;
        this.cardButton = cardButton;
        this.keyButton = keyButton;
        this.density = density;
        this.kind = kind;
    }

    /**
     * Every click selects the card mode again, even when it is already selected, so the QR and the
     * buttons are redrawn.
     */
    @Override
    public final void onClick(View view) {
        PixModes.showCard(this.mode, this.payOnTv, this.instructions, this.host, this.qrData, this.qrView, this.cardButton, this.keyButton, this.density, this.kind);
    }
}
