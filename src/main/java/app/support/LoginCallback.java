package app.support;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvefen.LoginResponse;
import com.lanvefen.MacResponse;
import com.lanvefen.MainActivity;
import com.lanvefen.ScheduledProgram;
import com.lanvefen.SettingsActivity;
import com.lanvefen.TvPlayerActivity;

import kotlin.Unit;

/**
 * Two jobs, picked by kind.
 * <p>
 * Kinds 1 (MainActivity) and 2 (SettingsActivity), built as (expDate, activity, XTREAM_PREFS,
 * macResponse, kind): the Xtream login made with the credentials of an active check_mac reply.
 * When the reply has user_info, the credentials of the MAC reply become the stored ones and the
 * status and expiry date are stored (a stored blocked, inactive or expired status is kept, as in
 * LoginResponseCallback). A new expiry date means the payment went through: MainActivity shows
 * the renewal notice (MainUiAction 2), settings a toast. On settings an unchanged date means no
 * payment yet (DispatchTask 22).
 * <p>
 * Kind 3, built as (TvPlayerActivity, RecyclerView, empty view, ValueHolder of the adapter, 3):
 * a row of the scheduled-programs dialog; asks whether to remove the program and on "Remover"
 * hands it to ScheduleRemoveClickListener.
 */
public final class LoginCallback implements ChannelListener {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public LoginCallback(Object first, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public Object invoke(Object obj) {
        // Kind 3 ignores the login meaning of the fields; first to fourth hold the dialog's views
        // and adapter.
        if (kind == 3) {
            TvPlayerActivity activity = (TvPlayerActivity) first;
            RecyclerView recyclerView = (RecyclerView) second;
            View emptyView = (View) third;
            ValueHolder adapterHolder = (ValueHolder) fourth;
            ScheduledProgram program = (ScheduledProgram) obj;
            new AlertDialog.Builder(activity)
                    .setTitle("Remover agendamento?")
                    .setMessage(program.getProgramTitle() + " - " + program.getChannelName())
                    .setPositiveButton("Remover", new ScheduleRemoveClickListener(activity, program, recyclerView, emptyView, adapterHolder))
                    .setNegativeButton("Cancelar", null)
                    .show();
            return Unit.INSTANCE;
        }
        String oldExpDate = (String) first;
        Activity activity = (Activity) second;
        SharedPreferences prefs = (SharedPreferences) third;
        MacResponse macResponse = (MacResponse) fourth;
        LoginResponse loginResponse = (LoginResponse) obj;
        // No reply or no user_info means the login failed. Only settings reports this
        // (DispatchTask 22), while the main screen stays silent.
        if (loginResponse == null || loginResponse.getUserInfo() == null) {
            if (kind == 2) {
                activity.runOnUiThread(new DispatchTask(activity, 22, macResponse));
            }
            return Unit.INSTANCE;
        }
        String status = loginResponse.getUserInfo().getStatus();
        String expDate = loginResponse.getUserInfo().getExpDate();
        // A missing status counts as Active.
        String saved = prefs.getString("USER_STATUS", "Active");
        // Matched case-insensitively in English and Portuguese. A locked status is kept even when
        // the server now reports another one.
        boolean locked = saved != null && (saved.equalsIgnoreCase("Blocked") || saved.equalsIgnoreCase("Bloqueado")
                || saved.equalsIgnoreCase("Inactive") || saved.equalsIgnoreCase("Inativo")
                || saved.equalsIgnoreCase("Expired") || saved.equalsIgnoreCase("Expirado"));
        SharedPreferences.Editor edit = prefs.edit();
        // Blank values from the MAC reply are skipped so they never erase the stored credentials.
        if (macResponse.getDns() != null && !macResponse.getDns().trim().isEmpty()) {
            edit.putString("DNS", macResponse.getDns());
        }
        if (macResponse.getUsername() != null && !macResponse.getUsername().trim().isEmpty()) {
            edit.putString("USER", macResponse.getUsername());
        }
        if (macResponse.getPassword() != null && !macResponse.getPassword().trim().isEmpty()) {
            edit.putString("PASS", macResponse.getPassword());
        }
        if (!locked && status != null) {
            edit.putString("USER_STATUS", status);
        }
        // The expiry date is stored even when the status is locked.
        if (expDate != null) {
            edit.putString("USER_EXP_DATE", expDate);
        }
        // apply writes in the background; the check below uses the local values, not the stored
        // preferences.
        edit.apply();
        // Compared with the date from before this login: old A and new B counts as renewed, while
        // an empty date or an equal one does not.
        boolean renewed = expDate != null && !expDate.isEmpty() && !expDate.equals(oldExpDate);
        if (kind == 1) {
            if (renewed) {
                MainActivity main = (MainActivity) activity;
                main.runOnUiThread(new MainUiAction(main, 2));
            }
        } else if (renewed) {
            // A toast has to be shown from the UI thread.
            activity.runOnUiThread(() -> Toast.makeText(activity,
                    "Pagamento confirmado! Sua assinatura foi renovada.", Toast.LENGTH_LONG).show());
        } else {
            activity.runOnUiThread(new DispatchTask((SettingsActivity) activity, 22, macResponse));
        }
        return Unit.INSTANCE;
    }
}
