package app.support;

import android.content.Context;
import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

/**
 * Step-by-step controller mapping of a retro system: each step asks for one button label and
 * stores the key pressed under InputSettings.keyName(step, system) in retro_input_settings.
 * "Pular" keeps a step unmapped; BACK or "Cancelar" ends the mapping.
 */
public final class InputMappingDialog {
    /** The step dialog on screen, or null. */
    public static Dialog mappingDialog;

    private InputMappingDialog() {
    }

    public static void showMappingStep(int step, Activity activity, String system, List labels) {
        int total = Math.min(labels.size(), 16);
        if (step >= total) {
            mappingDialog = null;
            Toast.makeText(activity, "Controle configurado.", Toast.LENGTH_SHORT).show();
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("Configurar controle (" + (step + 1) + "/" + total + ")")
                .setMessage("Pressione o botão para: " + labels.get(step))
                .setNegativeButton("Cancelar", (d, which) -> mappingDialog = null)
                .setNeutralButton("Pular", (d, which) -> showMappingStep(step + 1, activity, system, labels))
                .create();
        dialog.setOnKeyListener((d, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return false;
            }
            // D-pad center/enter pick the dialog buttons unless the step is waiting for them.
            if (event.getAction() != KeyEvent.ACTION_DOWN || event.getRepeatCount() > 0) {
                return true;
            }
            activity.getSharedPreferences("retro_input_settings", Context.MODE_PRIVATE).edit()
                    .putInt(InputSettings.keyName(step, system), keyCode).apply();
            d.dismiss();
            showMappingStep(step + 1, activity, system, labels);
            return true;
        });
        mappingDialog = dialog;
        dialog.show();
    }
}
