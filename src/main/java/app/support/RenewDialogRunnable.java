/*
 * Builds and shows a fullscreen subscription-renewal dialog on the host activity and chooses how
 * to present payment from which payment data is non-empty. kind 0 treats the host as a
 * MainActivity and any other kind as a SettingsActivity. Both branches of run() take the same
 * steps, each with its activity's own QR and styling helpers and different listener codes. They
 * inflate the renew layout, show the device MAC and status, pick one of four payment layouts, wire
 * the confirm and close buttons, show the dialog, stretch its window and focus the confirm button.
 * pixKeyInstructions() builds the text for a manual Pix payment.
 */
package app.support;

import androidx.appcompat.app.AlertDialog;
import androidx.media3.exoplayer.ExoPlayer;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gw.razor.R;
import com.lanvefen.MainActivity;
import com.lanvefen.SettingsActivity;

import java.util.Locale;

import kotlin.jvm.internal.Ref.IntRef;

public final class RenewDialogRunnable implements Runnable {
    /**
     * 0 selects the MainActivity branch in run() and any other value selects the SettingsActivity
     * one; host must match, or the cast fails.
     */
    public final int kind;
    public final ActivityHolder host;
    /**
     * Shown verbatim in the status text view.
     */
    public final String status;
    /**
     * When non-empty, encoded into the QR image and handed to the pay-on-TV listener.
     */
    public final String qrData;
    /**
     * A non-empty key enables the manual Pix option; with qrData also set, the dialog offers both
     * options.
     */
    public final String pixKey;
    public final String pixKeyType;
    /**
     * Kept as the raw string: it goes into the Pix payload and is quoted unchanged in the
     * instructions.
     */
    public final String amount;
    public final String confirmId;
    public final String closeId;

    public RenewDialogRunnable(ActivityHolder host, String status, String qrData, String pixKey, String pixKeyType, String amount, String confirmId, String closeId, int kind) {
        this.kind = kind;
        this.host = host;
        this.status = status;
        // The panel may leave the payment fields out; they are read with length(), so null
        // becomes "".
        this.qrData = qrData != null ? qrData : "";
        this.pixKey = pixKey != null ? pixKey : "";
        this.pixKeyType = pixKeyType != null ? pixKeyType : "";
        this.amount = amount != null ? amount : "";
        this.confirmId = confirmId != null ? confirmId : "";
        // closeId is stored as given, possibly null, and is only passed on to the confirm
        // listener.
        this.closeId = closeId;
    }

    @Override
    public final void run() {
        Button btnConfirm;
        Button btnPayOnTv;
        int i = this.kind;
        // Any non-zero kind runs the SettingsActivity version and returns; kind 0 falls through to
        // the MainActivity version below.
        if (i != 0) {
            SettingsActivity settingsActivity = (SettingsActivity) this.host;
            String status = this.status;
            String qrData = this.qrData;
            String pixKey = this.pixKey;
            String pixKeyType = this.pixKeyType;
            String pixAmount = this.amount;
            // The confirmId and closeId fields actually carry the Pix key and renew URL passed to
            // the confirm-payment listener.
            String dnsUrl = this.confirmId;
            String userAgent = this.closeId;
            View renewDialogLayout = LayoutInflater.from(settingsActivity).inflate(R.layout.layout_dialog_renew, (ViewGroup) null);
            // The translucent fullscreen theme lets the layout draw its own backdrop, and
            // setCancelable(true) lets back dismiss the dialog.
            AlertDialog.Builder builder = new AlertDialog.Builder(settingsActivity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
            builder.setView(renewDialogLayout);
            builder.setCancelable(true);
            AlertDialog appDialog = builder.create();
            TextView deviceMac = (TextView) renewDialogLayout.findViewById(R.id.tv_renew_mac);
            ExoPlayer analytics = MainActivity.player;
            deviceMac.setText("Dispositivo (MAC): ".concat(DeviceIds.getMacAddress(settingsActivity)));
            ((TextView) renewDialogLayout.findViewById(R.id.tv_renew_status)).setText(status);
            ImageView qrView = (ImageView) renewDialogLayout.findViewById(R.id.iv_renew_qrcode);
            btnPayOnTv = (Button) renewDialogLayout.findViewById(R.id.btn_pay_on_tv);
            TextView renewInstr = (TextView) renewDialogLayout.findViewById(R.id.tv_renew_instructions);
            // Four cases are checked in order. With both qrData and pixKey, a toggle switches
            // between the QR and the manual key. With only qrData, the dialog shows the QR plus a
            // pay-on-TV button. With only pixKey, it shows a Pix payload QR with instructions.
            // With neither, it shows a contact-your-reseller message and no image. For example, an
            // empty qrData with a CPF key gives the third case.
            if (qrData.length() > 0 && pixKey.length() > 0) {
                TextView statusTextView = (TextView) renewDialogLayout.findViewById(R.id.tv_renew_status);
                ViewParent parent = statusTextView.getParent();
                // If the status view's parent is not a LinearLayout, this case adds nothing: there
                // is no toggle and no QR, and the instructions and pay-on-TV button keep their
                // layout defaults.
                LinearLayout infoCard = parent instanceof LinearLayout ? (LinearLayout) parent : null;
                if (infoCard != null) {
                    // Sizes below are dp times density, truncated: at density 1.5 the row gets
                    // 15px top and 6px bottom margins, and each button is 54px tall.
                    float dp = settingsActivity.getResources().getDisplayMetrics().density;
                    LinearLayout toggleRow = new LinearLayout(settingsActivity);
                    // Orientation 0 is horizontal; the row matches its parent's width and wraps
                    // its height.
                    toggleRow.setOrientation(0);
                    LinearLayout.LayoutParams rowLp = new LinearLayout.LayoutParams(-1, -2);
                    rowLp.topMargin = (int) (10 * dp);
                    rowLp.bottomMargin = (int) (4 * dp);
                    toggleRow.setLayoutParams(rowLp);
                    Button btnModeCard = new Button(settingsActivity);
                    btnModeCard.setText("Cart\u00e3o / Pix (Qpanel)");
                    btnModeCard.setTextSize(10.0f);
                    btnModeCard.setFocusable(true);
                    btnModeCard.setClickable(true);
                    // Width 0 with weight 1 on both buttons splits the row evenly, less the 6dp
                    // end margin on the first button.
                    LinearLayout.LayoutParams lpCard = new LinearLayout.LayoutParams(0, (int) (36 * dp), 1.0f);
                    lpCard.setMarginEnd((int) (6 * dp));
                    btnModeCard.setLayoutParams(lpCard);
                    Button btnModeKey = new Button(settingsActivity);
                    btnModeKey.setText("Pix Manual (Direto)");
                    btnModeKey.setTextSize(10.0f);
                    btnModeKey.setFocusable(true);
                    btnModeKey.setClickable(true);
                    btnModeKey.setLayoutParams(new LinearLayout.LayoutParams(0, (int) (36 * dp), 1.0f));
                    toggleRow.addView(btnModeCard);
                    toggleRow.addView(btnModeKey);
                    int indexOfChild = infoCard.indexOfChild(statusTextView);
                    // Inserting at the status view's index plus one puts the toggle row directly
                    // under the status text.
                    infoCard.addView(toggleRow, indexOfChild + 1);
                    // 1 = card/Qpanel mode selected initially
                    final IntRef currentMode = new IntRef();
                    currentMode.element = 1;
                    // One IntRef is shared by all four listeners and the styling call, so a mode
                    // change made through either button is seen by the others. The final argument
                    // 1 marks the SettingsActivity variant; the MainActivity branch passes 0.
                    btnModeCard.setOnFocusChangeListener(new PixFocusListener(currentMode, btnPayOnTv, renewInstr, settingsActivity, qrData, qrView, btnModeCard, btnModeKey, dp, 1));
                    btnModeCard.setOnClickListener(new PixClickListener(currentMode, btnPayOnTv, renewInstr, settingsActivity, qrData, qrView, btnModeCard, btnModeKey, dp, 1));
                    btnModeKey.setOnFocusChangeListener(new PixKeyFocusListener(currentMode, btnPayOnTv, pixKeyType, pixAmount, renewInstr, pixKey, settingsActivity, qrView, btnModeCard, btnModeKey, dp, 1));
                    btnModeKey.setOnClickListener(new PixKeyClickListener(currentMode, btnPayOnTv, pixKeyType, pixAmount, renewInstr, pixKey, settingsActivity, qrView, btnModeCard, btnModeKey, dp, 1));
                    // The initial display matches mode 1: the qrData QR is shown first, and then
                    // the toggle buttons are styled from the current mode.
                    SettingsActivity.showPixQrCode(btnPayOnTv, renewInstr, settingsActivity, qrData, qrView);
                    SettingsActivity.styleToggleButtons(btnModeCard, currentMode, btnModeKey, dp);
                }
            } else if (qrData.length() > 0) {
                // With only qrData, the pay-on-TV button is shown and wired to the same data the
                // QR encodes.
                btnPayOnTv.setVisibility(View.VISIBLE);
                renewInstr.setText("Escaneie o QR Code ao lado com seu celular para pagar via Pix ou cart\u00e3o. Se preferir, clique abaixo para abrir diretamente na TV.");
                Bitmap bitmap = SettingsActivity.generateQrCode(qrData);
                // A null bitmap leaves the image view unchanged.
                if (bitmap != null) {
                    qrView.setImageBitmap(bitmap);
                }
                btnPayOnTv.setOnClickListener(new OpenOnTvListener(qrData, settingsActivity, 0));
            } else if (pixKey.length() > 0) {
                // With only pixKey there is no qrData to hand to the TV button, so the button is
                // hidden and the QR encodes a Pix payload built from the key and the amount.
                btnPayOnTv.setVisibility(View.GONE);
                renewInstr.setText(pixKeyInstructions(pixKey, pixKeyType, pixAmount));
                Bitmap bitmap = SettingsActivity.generateQrCode(PixKeyUtil.buildPixPayload(pixKey, pixAmount));
                if (bitmap != null) {
                    qrView.setImageBitmap(bitmap);
                }
            } else {
                // With neither, the button is hidden and any image is cleared, leaving only the
                // contact message.
                btnPayOnTv.setVisibility(View.GONE);
                renewInstr.setText("Para renovar sua assinatura, por favor entre em contato com seu revendedor.");
                qrView.setImageBitmap(null);
            }
            btnConfirm = (Button) renewDialogLayout.findViewById(R.id.btn_confirm_pay);
            // Confirm gets the dialog, the confirmId and closeId values and the activity; code 10
            // belongs to this branch and code 2 to the MainActivity one.
            btnConfirm.setOnClickListener(new ActionClickListener2(appDialog, dnsUrl, userAgent, settingsActivity, 10));
            Button btnClose2 = (Button) renewDialogLayout.findViewById(R.id.btn_close_renew);
            btnClose2.setText("VOLTAR");
            // The close button is relabelled and given code 16; the MainActivity branch uses 6.
            btnClose2.setOnClickListener(new CloseRenewListener(appDialog, 16));
            appDialog.show();
            Window window = appDialog.getWindow();
            if (window != null) {
                // After show(), flag 2 (dim behind) is cleared, the background is made
                // transparent, and the window is stretched to match its parent (-1, -1) and
                // centered (gravity 17).
                window.clearFlags(2);
                window.setBackgroundDrawable(new ColorDrawable(0));
                window.setLayout(-1, -1);
                window.setGravity(17);
            }
            // Focus starts on confirm, so key navigation begins there.
            btnConfirm.requestFocus();
            return;
        }
        // MainActivity version: it takes the same steps as above, using MainActivity's QR, payment
        // and button-styling helpers and listener codes 0, 2 and 6.
        MainActivity mainActivity = (MainActivity) this.host;
        String status2 = this.status;
        String qrData2 = this.qrData;
        String pixKey2 = this.pixKey;
        String pixKeyType2 = this.pixKeyType;
        String pixAmount2 = this.amount;
        String dnsUrl2 = this.confirmId;
        String userAgent2 = this.closeId;
        ExoPlayer analytics2 = MainActivity.player;
        View renewDialogLayout2 = LayoutInflater.from(mainActivity).inflate(R.layout.layout_dialog_renew, (ViewGroup) null);
        AlertDialog.Builder builder2 = new AlertDialog.Builder(mainActivity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        builder2.setView(renewDialogLayout2);
        builder2.setCancelable(true);
        AlertDialog appDialog2 = builder2.create();
        TextView deviceMac2 = (TextView) renewDialogLayout2.findViewById(R.id.tv_renew_mac);
        deviceMac2.setText("Dispositivo (MAC): ".concat(DeviceIds.getMacAddress(mainActivity)));
        ((TextView) renewDialogLayout2.findViewById(R.id.tv_renew_status)).setText(status2);
        ImageView qrView2 = (ImageView) renewDialogLayout2.findViewById(R.id.iv_renew_qrcode);
        btnPayOnTv = (Button) renewDialogLayout2.findViewById(R.id.btn_pay_on_tv);
        TextView renewInstr2 = (TextView) renewDialogLayout2.findViewById(R.id.tv_renew_instructions);
        if (qrData2.length() > 0 && pixKey2.length() > 0) {
            TextView statusTextView2 = (TextView) renewDialogLayout2.findViewById(R.id.tv_renew_status);
            ViewParent parent2 = statusTextView2.getParent();
            LinearLayout infoCard2 = parent2 instanceof LinearLayout ? (LinearLayout) parent2 : null;
            if (infoCard2 != null) {
                float dp2 = mainActivity.getResources().getDisplayMetrics().density;
                LinearLayout toggleRow2 = new LinearLayout(mainActivity);
                toggleRow2.setOrientation(0);
                LinearLayout.LayoutParams rowLp2 = new LinearLayout.LayoutParams(-1, -2);
                rowLp2.topMargin = (int) (10 * dp2);
                rowLp2.bottomMargin = (int) (4 * dp2);
                toggleRow2.setLayoutParams(rowLp2);
                Button btnModeCard2 = new Button(mainActivity);
                btnModeCard2.setText("Cart\u00e3o / Pix (Qpanel)");
                btnModeCard2.setTextSize(10.0f);
                btnModeCard2.setFocusable(true);
                btnModeCard2.setClickable(true);
                LinearLayout.LayoutParams lpCard2 = new LinearLayout.LayoutParams(0, (int) (36 * dp2), 1.0f);
                lpCard2.setMarginEnd((int) (6 * dp2));
                btnModeCard2.setLayoutParams(lpCard2);
                Button btnModeKey2 = new Button(mainActivity);
                btnModeKey2.setText("Pix Manual (Direto)");
                btnModeKey2.setTextSize(10.0f);
                btnModeKey2.setFocusable(true);
                btnModeKey2.setClickable(true);
                btnModeKey2.setLayoutParams(new LinearLayout.LayoutParams(0, (int) (36 * dp2), 1.0f));
                toggleRow2.addView(btnModeCard2);
                toggleRow2.addView(btnModeKey2);
                int indexOfChild2 = infoCard2.indexOfChild(statusTextView2);
                infoCard2.addView(toggleRow2, indexOfChild2 + 1);
                // 1 = card/Qpanel mode selected initially
                final IntRef currentMode2 = new IntRef();
                currentMode2.element = 1;
                btnModeCard2.setOnFocusChangeListener(new PixFocusListener(currentMode2, btnPayOnTv, renewInstr2, mainActivity, qrData2, qrView2, btnModeCard2, btnModeKey2, dp2, 0));
                btnModeCard2.setOnClickListener(new PixClickListener(currentMode2, btnPayOnTv, renewInstr2, mainActivity, qrData2, qrView2, btnModeCard2, btnModeKey2, dp2, 0));
                btnModeKey2.setOnFocusChangeListener(new PixKeyFocusListener(currentMode2, btnPayOnTv, pixKeyType2, pixAmount2, renewInstr2, pixKey2, mainActivity, qrView2, btnModeCard2, btnModeKey2, dp2, 0));
                btnModeKey2.setOnClickListener(new PixKeyClickListener(currentMode2, btnPayOnTv, pixKeyType2, pixAmount2, renewInstr2, pixKey2, mainActivity, qrView2, btnModeCard2, btnModeKey2, dp2, 0));
                // Mode 1 is shown first through MainActivity's own helper, and then the toggle
                // buttons are styled to match.
                MainActivity.showPixPayment(btnPayOnTv, renewInstr2, mainActivity, qrData2, qrView2);
                MainActivity.updateFilterButtons(btnModeCard2, currentMode2, btnModeKey2, dp2);
            }
        } else if (qrData2.length() > 0) {
            btnPayOnTv.setVisibility(View.VISIBLE);
            renewInstr2.setText("Escaneie o QR Code ao lado com seu celular para pagar via Pix ou cart\u00e3o. Se preferir, clique abaixo para abrir diretamente na TV.");
            Bitmap bitmap2 = MainActivity.createQrBitmap(qrData2);
            if (bitmap2 != null) {
                qrView2.setImageBitmap(bitmap2);
            }
            btnPayOnTv.setOnClickListener(new OpenOnTvListener(qrData2, mainActivity, 0));
        } else if (pixKey2.length() > 0) {
            btnPayOnTv.setVisibility(View.GONE);
            renewInstr2.setText(pixKeyInstructions(pixKey2, pixKeyType2, pixAmount2));
            Bitmap bitmap3 = MainActivity.createQrBitmap(PixKeyUtil.buildPixPayload(pixKey2, pixAmount2));
            if (bitmap3 != null) {
                qrView2.setImageBitmap(bitmap3);
            }
        } else {
            btnPayOnTv.setVisibility(View.GONE);
            renewInstr2.setText("Para renovar sua assinatura, por favor entre em contato com seu revendedor.");
            qrView2.setImageBitmap(null);
        }
        btnConfirm = (Button) renewDialogLayout2.findViewById(R.id.btn_confirm_pay);
        btnConfirm.setOnClickListener(new ActionClickListener2(appDialog2, dnsUrl2, userAgent2, (ActivityHolder) mainActivity, 2));
        Button btnClose3 = (Button) renewDialogLayout2.findViewById(R.id.btn_close_renew);
        btnClose3.setText("VOLTAR");
        btnClose3.setOnClickListener(new CloseRenewListener(appDialog2, 6));
        appDialog2.show();
        Window window2 = appDialog2.getWindow();
        if (window2 != null) {
            window2.clearFlags(2);
            window2.setBackgroundDrawable(new ColorDrawable(0));
            window2.setLayout(-1, -1);
            window2.setGravity(17);
        }
        btnConfirm.requestFocus();
    }

    /**
     * The manual Pix instructions: the key with its type's label and the amount, shown only when
     * it is a positive number.
     */
    public static String pixKeyInstructions(String pixKey, String pixKeyType, String pixAmount) {
        // The type is lowercased with Locale.ROOT, so matching does not depend on the device
        // language; three spellings map to the random-key label, and any unknown type falls back
        // to "Pix".
        String lowerCase = pixKeyType.toLowerCase(Locale.ROOT);
        String niceType;
        switch (lowerCase) {
            case "cpf":
                niceType = "CPF";
                break;
            case "cnpj":
                niceType = "CNPJ";
                break;
            case "chave":
                niceType = "Chave Aleat\u00f3ria";
                break;
            case "email":
                niceType = "E-mail";
                break;
            case "celular":
                niceType = "Celular";
                break;
            case "chave aleat\u00f3ria":
                niceType = "Chave Aleat\u00f3ria";
                break;
            case "chave_aleatoria":
                niceType = "Chave Aleat\u00f3ria";
                break;
            default:
                niceType = "Pix";
                break;
        }
        String valueText = "com o valor da sua assinatura";
        // The amount is quoted only if it is non-empty and parses above zero; a null parse counts
        // as 0, so "0" keeps the generic subscription wording.
        if (pixAmount.length() > 0) {
            Double parsedAmount = NumberParser.parseDoubleOrNull(pixAmount);
            if ((parsedAmount != null ? parsedAmount.doubleValue() : 0.0d) > 0.0d) {
                // The original string is used, not the parsed value, so "50" prints as "R$ 50".
                valueText = "no valor de R$ " + pixAmount;
            }
        }
        return "Para renovar, fa\u00e7a um Pix " + valueText + " para a chave:\n" + pixKey + " (" + niceType + ")\n\nEscaneie o QR Code ao lado com o app do seu banco para pagar.";
    }
}
