/*
 * One click handler serves many dialogs and screens. The mode picks which action runs and how the
 * four untyped slots, first to fourth, are cast, so each construction must put objects exactly
 * where that mode reads them or onClick throws ClassCastException. The actions are switching the
 * DNS VPN, validating a login code, payment notices, deleting a downloaded ROM, checking a
 * password typed across several fields, sending problem reports and choosing a player track. Most
 * modes also dismiss the dialog held in fourth.
 */
package app.support;

import kotlin.text.StringsKt;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import androidx.appcompat.app.AlertDialog;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.exoplayer.ExoPlayer;
import android.content.Context;
import android.content.Intent;
import android.net.VpnService;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvefen.DnsVpnService;
import com.lanvefen.LoginActivity;
import com.lanvefen.MainActivity;
import com.lanvefen.MovieDetailsActivity;
import com.lanvefen.RetroGame;
import com.lanvefen.SeriesDetailsActivity;
import com.lanvefen.SettingsActivity;
import com.lanvefen.TvPlayerActivity;

import java.io.File;
import java.util.List;

public final class ActionClickListener2 implements View.OnClickListener {
    public final int mode;
    public final Object first;
    public final Object fourth;
    public final Object second;
    public final Object third;

    /**
     * Always mode 3: the filter string goes in third, the handler in fourth and the text view
     * later passed to the handler in second.
     */
    public ActionClickListener2(MainActivity activity, String filter, ActionHandler handler, TextView textView) {
        this.mode = 3;
        this.first = activity;
        this.third = filter;
        this.fourth = handler;
        this.second = textView;
    }

    /**
     * Layout read by modes 6 and 8: radio group in first, dialog view in second, detail activity
     * in third, dialog in fourth.
     */
    public ActionClickListener2(RadioGroup radioGroup, View view, ActivityHolder activityHolder, AlertDialog appDialog, int mode) {
        this.mode = mode;
        this.first = radioGroup;
        this.second = view;
        this.third = activityHolder;
        this.fourth = appDialog;
    }

    /**
     * Layout read by modes 2 and 10: renewal URL in first, activity in second, PIX key in third.
     * The key must not be null, because those modes call its length.
     */
    public ActionClickListener2(AlertDialog appDialog, String pixKey, String renewUrl, ActivityHolder activityHolder, int mode) {
        this.mode = mode;
        this.fourth = appDialog;
        this.third = pixKey;
        this.first = renewUrl;
        this.second = activityHolder;
    }

    /**
     * Generic slot order is first, fourth, second, third; mode 4 expects a Context, RetroGame,
     * MainActivity and AlertDialog in first, second, third and fourth.
     */
    public ActionClickListener2(Object firstArg, Object fourthArg, Object secondArg, Object thirdArg, int mode) {
        this.mode = mode;
        this.first = firstArg;
        this.fourth = fourthArg;
        this.second = secondArg;
        this.third = thirdArg;
    }

    /**
     * Layout read by modes 5, 9 and the default branch: edit-text list in first, activity in
     * second, success callback in third, dialog in fourth.
     */
    public ActionClickListener2(List list, ActivityHolder activityHolder, AlertDialog appDialog, DialogProducer dialogProducer, int mode) {
        this.mode = mode;
        this.first = list;
        this.second = activityHolder;
        this.fourth = appDialog;
        this.third = dialogProducer;
    }

    /**
     * Matches mode 1, which reads a DnsOption from first and activities from second and third.
     */
    public ActionClickListener2(AlertDialog appDialog, Object firstArg, Object secondArg, MainActivity mainActivity, int mode) {
        this.mode = mode;
        this.fourth = appDialog;
        this.first = firstArg;
        this.second = secondArg;
        this.third = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 1: {
                AlertDialog dialog = (AlertDialog) this.fourth;
                MainActivity activity = (MainActivity) this.third;
                MainActivity activity2 = (MainActivity) this.second;
                ExoPlayer appLog = MainActivity.player;
                dialog.dismiss();
                // The option's value must be a String. "disabled" turns the VPN off, and any other
                // value is taken as the DNS to connect to.
                DnsOption option = (DnsOption) this.first;
                String stringResource = (String) option.value;
                if (stringResource.equals("disabled")) {
                    Intent stopIntent = new Intent(activity2, DnsVpnService.class);
                    stopIntent.setAction("com.gw.razor.vpn.STOP");
                    activity2.startService(stopIntent);
                    // The "disabled" choice is saved under SELECTED_DNS in VPN_PREFS, so it is
                    // still there after the service stops.
                    activity2.getSharedPreferences("VPN_PREFS", Context.MODE_PRIVATE).edit().putString("SELECTED_DNS", "disabled").apply();
                    activity2.mainHandler.postDelayed(new MainUiAction(activity2, 3), 300L);
                    Toast.makeText(activity, "VPN Desativada", Toast.LENGTH_SHORT).show();
                } else {
                    // Set before the permission check, so the chosen DNS is on the activity in
                    // both branches below.
                    activity2.pendingVpnDns = stringResource;
                    // VpnService.prepare returns an intent only while the user still has to grant
                    // VPN permission. In that case the system prompt is launched with request code
                    // 1001 instead of connecting; otherwise the VPN starts at once.
                    Intent intent = VpnService.prepare(activity);
                    if (intent != null) {
                        activity2.startActivityForResult(intent, 1001);
                    } else {
                        activity2.startVpn(stringResource);
                        Toast.makeText(activity, "Conectando ao DNS...", Toast.LENGTH_SHORT).show();
                    }
                }
                return;
            }

            case 0: {
                EditText input = (EditText) this.first;
                AlertDialog dialog = (AlertDialog) this.fourth;
                String statusUrl = (String) this.third;
                LoginActivity activity = (LoginActivity) this.second;

                String code = input.getText().toString();
                // Surrounding whitespace is stripped, so "  abc " is sent as "abc" and an
                // all-blank entry counts as invalid.
                String validCode = StringsKt.trim(code).toString();

                if (validCode.length() > 0) {
                    dialog.dismiss();

                    // Show loading while checking
                    activity.loadingInProgress = true;
                    // progressBar and tvLoadingInfo are late-initialised fields; reaching this
                    // before they are set throws instead of showing the loader.
                    View progress = activity.progressBar;
                    if (progress != null) {
                        progress.setVisibility(View.VISIBLE);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("progress");
                        throw null;
                    }

                    TextView tvLoading = activity.tvLoadingInfo;
                    if (tvLoading != null) {
                        tvLoading.setText("Validando código...");
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("tvLoadingInfo");
                        throw null;
                    }

                    ContentRepository repo = activity.getRepository();
                    // The code is checked against statusUrl through the repository, and the
                    // trimmed code is also handed to the ResponseHandler that receives the reply.
                    repo.checkMac2(1, statusUrl, validCode, new ResponseHandler(activity, validCode, 2));

                } else {
                    Toast.makeText(activity, "Código inválido", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            case 2: {
                AlertDialog dialog = (AlertDialog) this.fourth;
                MainActivity activity = (MainActivity) this.second;
                String pixKey = (String) this.third;
                String renewUrl = (String) this.first;
                ExoPlayer appLog = MainActivity.player;
                dialog.dismiss();

                // The payment toast shows only when there is no PIX key but a renewal URL exists,
                // for example key "" with a non-empty URL. Every other combination, including a
                // null or empty URL, fetches messages instead.
                if (pixKey.length() == 0 && renewUrl != null && renewUrl.length() != 0) {
                    Toast.makeText(activity, "Aviso de pagamento enviado! Aguarde a liberação do seu revendedor.", Toast.LENGTH_LONG).show();
                    return;
                }
                activity.fetchMessages();
                return;
            }
            case 3: {
                MainActivity activity = (MainActivity) this.first;
                String filter = (String) this.third;
                ActionHandler onTopicClick = (ActionHandler) this.fourth;
                TextView textView = (TextView) this.second;
                // The filter is stored before applyFootballFilter runs. The handler then gets the
                // stored text view, not the clicked view.
                activity.footballFilter = filter;
                activity.applyFootballFilter();
                onTopicClick.invoke(textView);
                return;
            }
            case 4: {
                Context context = (Context) this.first;
                RetroGame game = (RetroGame) this.second;
                MainActivity activity = (MainActivity) this.third;
                AlertDialog dialog = (AlertDialog) this.fourth;
                ExoPlayer appLog = MainActivity.player;
                dialog.dismiss();
                // The path is the files dir, then retro_roms, then the ROM name with each
                // character other than a letter, digit, dot or hyphen turned into "_", then "."
                // and the extension. For example, "Mario: World" with ext "nes" becomes
                // "Mario__World.nes".
                File file = new File(new File(context.getFilesDir(), "retro_roms"), game.getRomName().replaceAll("[^a-zA-Z0-9.-]", "_") + "." + game.getExt());
                if (file.exists()) {
                    if (file.delete()) {
                        Toast.makeText(context, game.getNome() + " excluído com sucesso!", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, "Erro ao excluir arquivo.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, "O jogo não está baixado.", Toast.LENGTH_SHORT).show();
                }
                // The list is refreshed whether or not a file was deleted; a null adapter just
                // skips the refresh.
                RetroGameList baseListAdapter = activity.retroGameList;
                if (baseListAdapter == null) return;
                baseListAdapter.refresh();
                return;
            }
            case 5: {
                List list = (List) this.first;
                MainActivity activity = (MainActivity) this.second;
                AlertDialog dialog = (AlertDialog) this.fourth;
                DialogProducer dialogProducer = (DialogProducer) this.third;
                ExoPlayer appLog = MainActivity.player;
                // The fields are joined with no separator, each mapped through DispatchAction, and
                // compared with ADULT_PASS, which reads as "0000" when it was never stored.
                if (CollectionUtils.joinToString(list, "", new DispatchAction(1), 30).equals(activity.getSharedPreferences("APP_PREFS", Context.MODE_PRIVATE).getString("ADULT_PASS", "0000"))) {
                    dialog.dismiss();
                    dialogProducer.invoke();
                    return;
                }
                Toast.makeText(activity, "Senha incorreta", Toast.LENGTH_SHORT).show();
                // On a wrong password every field is cleared and focus returns to the first one,
                // so the list must hold at least one EditText.
                for (Object editText : list) {
                    ((EditText) editText).getText().clear();
                }
                ((EditText) list.get(0)).requestFocus();
                return;
            }
            case 6: {
                RadioGroup group = (RadioGroup) this.first;
                View dialogView = (View) this.second;
                MovieDetailsActivity activity = (MovieDetailsActivity) this.third;
                AlertDialog dialog = (AlertDialog) this.fourth;
                ExoPlayer appLog = MovieDetailsActivity.sharedPlayer;
                // -1 means no radio button is checked; the dialog then stays open and only a hint
                // is shown.
                int selectedId = group.getCheckedRadioButtonId();
                if (selectedId != -1) {
                    // The checked button is looked up in the dialog view, and its label is sent as
                    // the problem text.
                    String selectedOption = ((RadioButton) dialogView.findViewById(selectedId)).getText().toString();
                    int activityId = activity.vodStreamId;
                    TextView textView = activity.tvTitle;
                    if (textView != null) {
                        String titleContent = textView.getText().toString();
                        ExoPlayer appLog2 = MainActivity.player;
                        String deviceId = DeviceIds.getDeviceId(activity);

                        ContentRepository contentRepository = (ContentRepository) activity.apiProvider.getValue();
                        // The report carries the device id, the movie's stream id, its displayed
                        // title, the chosen label and the category "filmes". The dialog closes
                        // only after the request has been handed to the repository.
                        contentRepository.submitFeedback(deviceId, activityId, titleContent, selectedOption, "filmes", new DrawableFactory(activity, 4));
                        dialog.dismiss();
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("tvTitle");
                        throw null;
                    }
                } else {
                    Toast.makeText(activity, "Por favor, selecione um problema", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            case 7: {
                TrackSelectionAdapter holder = (TrackSelectionAdapter) this.first;
                TrackGroupInfo asset = (TrackGroupInfo) this.second;
                ExoPlayer derived = (ExoPlayer) this.fourth;
                TrackOption option = (TrackOption) this.third;
                // Without command 29 available on the player, the click does nothing and the
                // settings window stays open.
                boolean canUseKernel = derived.isCommandAvailable(29);
                if (canUseKernel) {
                    TrackSelectionParameters alphaSnapshot = derived.getTrackSelectionParameters();
                    alphaSnapshot.getClass();
                    TrackSelectionParameters.Builder alphaSnapshotBuilder = alphaSnapshot.buildUpon();
                    TrackSelectionOverride assetAlphaPair = new TrackSelectionOverride(asset.mediaGroup, CollectionsKt.listOf(option.trackIndex));
                    TrackGroup alphaProvider = assetAlphaPair.mediaTrackGroup;
                    // Existing overrides for this track type are cleared first, so only the new
                    // choice applies to that type.
                    alphaSnapshotBuilder.clearOverridesOfType(alphaProvider.type);
                    alphaSnapshotBuilder.addOverride(assetAlphaPair);
                    // The option's track type is re-enabled, so the override takes effect even if
                    // that type had been disabled.
                    alphaSnapshotBuilder.setTrackTypeDisabled(option.group.mediaGroup.type, false);
                    TrackSelectionParameters snapshot = alphaSnapshotBuilder.build();
                    derived.setTrackSelectionParameters(snapshot);
                    String trackName = option.name;
                    switch (holder.viewMode) {
                        // Only view mode 0 writes the track name into the second settings
                        // sub-text; other view modes leave the labels unchanged.
                        case 0: ((String[]) holder.controlView.settingsAdapter.subTexts)[1] = trackName; break;
                        default: break;
                    }
                    holder.host.settingsWindow.dismiss();
                }
                return;
            }

            case 8: {
                RadioGroup group = (RadioGroup) this.first;
                View dialogView = (View) this.second;
                SeriesDetailsActivity activity = (SeriesDetailsActivity) this.third;
                AlertDialog dialog = (AlertDialog) this.fourth;
                ExoPlayer appLog = SeriesDetailsActivity.sharedPlayer;
                int selectedId = group.getCheckedRadioButtonId();
                // This follows the same flow as mode 6, but for a series: it sends seriesId, the
                // text of titleText and the category "series".
                if (selectedId != -1) {
                    String selectedOption = ((RadioButton) dialogView.findViewById(selectedId)).getText().toString();
                    int activityId = activity.seriesId;
                    TextView textView = activity.titleText;
                    if (textView != null) {
                        String titleContent = textView.getText().toString();
                        ExoPlayer appLog2 = MainActivity.player;
                        String deviceId = DeviceIds.getDeviceId(activity);

                        ContentRepository contentRepository = (ContentRepository) activity.lazyApi.getValue();
                        contentRepository.submitFeedback(deviceId, activityId, titleContent, selectedOption, "series", new SeriesCallback(activity, 2));
                        dialog.dismiss();
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("tvTitle");
                        throw null;
                    }
                } else {
                    Toast.makeText(activity, "Por favor, selecione um problema", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            case 9: {
                List list = (List) this.first;
                SettingsActivity activity = (SettingsActivity) this.second;
                AlertDialog dialog = (AlertDialog) this.fourth;
                DialogProducer onSuccess = (DialogProducer) this.third;
                // The same password check as mode 5, done on the settings screen; on success the
                // dialog closes before onSuccess runs.
                if (CollectionUtils.joinToString(list, "", new DispatchAction(13), 30).equals(activity.getSharedPreferences("APP_PREFS", Context.MODE_PRIVATE).getString("ADULT_PASS", "0000"))) {
                    dialog.dismiss();
                    onSuccess.invoke();
                    return;
                }
                Toast.makeText(activity, "Senha incorreta", Toast.LENGTH_SHORT).show();
                for (Object editText : list) {
                    ((EditText) editText).getText().clear();
                }
                ((EditText) list.get(0)).requestFocus();
                return;
            }
            case 10: {
                AlertDialog dialog = (AlertDialog) this.fourth;
                String pixKey = (String) this.third;
                String renewUrl = (String) this.first;
                SettingsActivity activity = (SettingsActivity) this.second;
                dialog.dismiss();
                // The same notice rule as mode 2. Otherwise the subscription is rechecked through
                // checkMac2 with this device's id.
                if (pixKey.length() == 0 && renewUrl != null && renewUrl.length() != 0) {
                    Toast.makeText(activity, "Aviso de pagamento enviado! Aguarde a liberação do seu revendedor.", Toast.LENGTH_LONG).show();
                    return;
                }
                String mac = DeviceIds.getDeviceId(activity);

                ContentRepository contentRepository = (ContentRepository) activity.stateHolder.getValue();
                contentRepository.checkMac2(null, mac, null, new DrawableFactory(activity, 6));
                return;
            }
            // Mode 11 and any other unknown mode land here, and it must be built with the list,
            // TvPlayerActivity, DialogProducer and AlertDialog layout.
            default: {
                List list2 = (List) this.first;
                TvPlayerActivity activity3 = (TvPlayerActivity) this.second;
                AlertDialog dialog2 = (AlertDialog) this.fourth;
                DialogProducer dialogProducer2 = (DialogProducer) this.third;
                int i4 = TvPlayerActivity.DEFAULT_MODE;
                // The same password check as mode 5, done on the player screen.
                if (CollectionUtils.joinToString(list2, "", new DispatchAction(16), 30).equals(activity3.getSharedPreferences("APP_PREFS", Context.MODE_PRIVATE).getString("ADULT_PASS", "0000"))) {
                    dialog2.dismiss();
                    dialogProducer2.invoke();
                    return;
                }
                Toast.makeText(activity3, "Senha incorreta", Toast.LENGTH_SHORT).show();
                for (Object editText2 : list2) {
                    ((EditText) editText2).getText().clear();
                }
                ((EditText) list2.get(0)).requestFocus();
                return;
            }
        }
    }
}
