/*
 * Handles clicks on the TV player screen's controls. Each instance is built with an action code
 * and the player activity, and onClick switches on that code to act on the activity's shared
 * state: player, overlay, sidebar, search panel, stream list and favorites. Most branches end by
 * scheduling the loading indicator or the overlay to hide. Views or a player the activity has not
 * yet bound throw UninitializedPropertyAccessException instead of being used as null.
 */
package app.support;

import androidx.appcompat.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.PopupMenu;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gw.razor.R;
import com.lanvefen.LiveStream;
import com.lanvefen.MainActivity;
import com.lanvefen.TvPlayerActivity;

import java.util.ArrayList;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

public final class TvClickListener implements View.OnClickListener {
    public final TvPlayerActivity activity;
    /**
     * Chooses the onClick branch: 0 to 12 each have a case, and any other value falls through to
     * the favorite toggle.
     */
    public final int action;

    public TvClickListener(int i, TvPlayerActivity tvPlayerActivity) {
        this.action = i;
        this.activity = tvPlayerActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                TvPlayerActivity tvPlayerActivity = this.activity;
                // The feedback dialog needs a current live stream. Without one nothing opens, but
                // the loading hide below still runs.
                if (MainActivity.currentLiveStream != null) {
                    LiveStream liveStream = MainActivity.currentLiveStream;
                    View view2 = LayoutInflater.from(tvPlayerActivity).inflate(R.layout.layout_dialog_feedback, null);
                    AlertDialog dialog = new AlertDialog.Builder(tvPlayerActivity).setView(view2).create();
                    Window window = dialog.getWindow();
                    if (window != null) {
                        window.setBackgroundDrawableResource(17170445);
                    }
                    RadioGroup group = view2.findViewById(R.id.rg_feedback_options);
                    View confirm = view2.findViewById(R.id.btn_confirm_feedback);
                    View cancel = view2.findViewById(R.id.btn_cancel_feedback);

                    // The stream is captured when the dialog opens, so confirm reports on that
                    // stream even if the current one changes before it is pressed.
                    confirm.setOnClickListener(new SettingsClickHandler(group, view2, tvPlayerActivity, liveStream, dialog, 2));
                    cancel.setOnClickListener(new CloseRenewListener(dialog, 17));
                    dialog.show();
                }
                tvPlayerActivity.scheduleLoadingHide();
                break;
            case 1:
                final TvPlayerActivity tvPlayerActivity5 = this.activity;
                LiveStream streamPrevious = tvPlayerActivity5.previousStream;
                // With no earlier stream the user only gets a toast, and playback is left as is.
                if (streamPrevious != null) {
                    TvPlayerActivity.playStreamWithDefaults(tvPlayerActivity5, streamPrevious, true, 8);
                } else {
                    Toast.makeText(tvPlayerActivity5, "Nenhum canal anterior", Toast.LENGTH_SHORT).show();
                }
                tvPlayerActivity5.scheduleLoadingHide();
                break;
            case 2:
                TvPlayerActivity tvPlayerActivity8 = this.activity;
                ExoPlayer exoPlayer = tvPlayerActivity8.player;
                if (exoPlayer == null) {
                    // Intrinsics throws here, so the throw null after it is never reached; it only
                    // marks the branch as ending.
                    Intrinsics.throwUninitializedPropertyAccessException("player");
                    throw null;
                }
                String string1 = tvPlayerActivity8.getString(R.string.track_picker_audio_title);
                // The audio and quality pickers share showTrackPicker. They differ only in the
                // title, the int argument (1 here, 2 for quality) and the callback selector.
                DeviceIds.showTrackPicker(tvPlayerActivity8, exoPlayer, string1, 1, new TrackPickerCallback(tvPlayerActivity8, 0));
                tvPlayerActivity8.scheduleLoadingHide();
                break;
            case 3:
                TvPlayerActivity tvPlayerActivity12 = this.activity;
                // Lock is not offered in TV mode: the toast says so and nothing else changes.
                Toast.makeText(tvPlayerActivity12, "Função de bloqueio indisponível no modo TV", Toast.LENGTH_SHORT).show();
                tvPlayerActivity12.scheduleLoadingHide();
                break;
            case 4:
                TvPlayerActivity tvPlayerActivity2 = this.activity;
                View view4 = tvPlayerActivity2.overlayLayout;
                if (view4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("overlayLayout");
                    throw null;
                }
                // A hidden overlay is reset and shown, a visible one is hidden with its pending
                // auto-hide cancelled.
                if (view4.getVisibility() == View.GONE) {
                    tvPlayerActivity2.resetOverlayState();
                    break;
                } else {
                    tvPlayerActivity2.hideOverlay();
                    tvPlayerActivity2.mainHandler.removeCallbacks(tvPlayerActivity2.hideOverlayTask);
                    break;
                }
            case 5:
                TvPlayerActivity tvPlayerActivity4 = this.activity;
                // Marks search as open and cancels the pending overlay auto-hide, so the overlay
                // is not hidden while the keyboard is in use.
                tvPlayerActivity4.searchOpen = true;
                tvPlayerActivity4.mainHandler.removeCallbacks(tvPlayerActivity4.hideOverlayTask);
                View view6 = tvPlayerActivity4.searchKeyboardPanel;
                if (view6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("searchKeyboardPanel");
                    throw null;
                }
                view6.setVisibility(View.VISIBLE);
                View view7 = tvPlayerActivity4.sidebarMenu;
                if (view7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("sidebarMenu");
                    throw null;
                }
                ViewGroup.LayoutParams lp = view7.getLayoutParams();
                // The sidebar narrows to 60 dp. The changed params take effect only once they are
                // set back on the view.
                lp.width = tvPlayerActivity4.dpToPx(60);
                View view8 = tvPlayerActivity4.sidebarMenu;
                if (view8 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("sidebarMenu");
                    throw null;
                }
                view8.setLayoutParams(lp);
                TextView textView2 = tvPlayerActivity4.findViewById(R.id.btn_full_search);
                // The four sidebar labels are blanked here, and nothing in this branch restores
                // them.
                textView2.setText("");
                ((TextView) tvPlayerActivity4.findViewById(R.id.btn_full_schedule)).setText("");
                ((TextView) tvPlayerActivity4.findViewById(R.id.btn_full_favorites)).setText("");
                ((TextView) tvPlayerActivity4.findViewById(R.id.menu_channel_list)).setText("");
                View view9 = tvPlayerActivity4.rvCategories;
                if (view9 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("rvCategories");
                    throw null;
                }
                view9.setVisibility(View.GONE);
                TextView textView3 = tvPlayerActivity4.etSearchChannels;
                if (textView3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("etSearchChannels");
                    throw null;
                }
                textView3.setText("");
                tvPlayerActivity4.loadStreams("0", "");
                ViewGroup grid = tvPlayerActivity4.searchKeyboardGrid;
                if (grid == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("searchKeyboardGrid");
                    throw null;
                }
                // Focus goes to the keyboard grid's third child. With fewer than three children
                // getChildAt returns null and no key gets focus.
                View child = grid.getChildAt(2);
                if (child != null) {
                    child.requestFocus();
                } else {
                    return;
            }
                break;
            case 6:
                TvPlayerActivity tvPlayerActivity9 = this.activity;
                ExoPlayer exoPlayer2 = tvPlayerActivity9.player;
                if (exoPlayer2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("player");
                    throw null;
                }
                String string2 = tvPlayerActivity9.getString(R.string.track_picker_quality_title);
                DeviceIds.showTrackPicker(tvPlayerActivity9, exoPlayer2, string2, 2, new TrackPickerCallback(tvPlayerActivity9, 1));
                // Cases 6 and 11 are identical quality pickers, and unlike case 2 neither
                // schedules the loading hide.
                break;
            case 7:
                TvPlayerActivity tvPlayerActivity14 = this.activity;
                tvPlayerActivity14.hideScheduleNotification();
                break;
            case 8:
                TvPlayerActivity tvPlayerActivity7 = this.activity;
                View view13 = LayoutInflater.from(tvPlayerActivity7).inflate(R.layout.layout_dialog_schedules, null);
                AlertDialog dialog2 = new AlertDialog.Builder(tvPlayerActivity7).setView(view13).create();
                Window window2 = dialog2.getWindow();
                if (window2 != null) {
                    window2.setBackgroundDrawableResource(17170445);
                }
                RecyclerView rv = view13.findViewById(R.id.rv_dialog_schedules);
                View emptyView = view13.findViewById(R.id.tv_dialog_schedules_empty);
                View view17 = view13.findViewById(R.id.btn_dialog_schedules_close);

                // The loaded schedules are copied into a new list for the adapter, so the list
                // returned by loadAll is not touched.
                ArrayList items = ScheduleStore.loadAll(tvPlayerActivity7);
                ArrayList mutableItems = new ArrayList(items);

                // An empty list shows the empty-state view in place of the RecyclerView.
                if (mutableItems.isEmpty()) {
                    rv.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    rv.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                }
                rv.setLayoutManager(new LinearLayoutManager(tvPlayerActivity7));
                // The callback is built before the adapter exists, so it gets this holder instead.
                // The holder is filled right after, and the callback can reach the adapter only
                // once value is set.
                ValueHolder adapterRef = new ValueHolder();

                ScheduleAdapter adapter = new ScheduleAdapter(mutableItems, new LoginCallback(tvPlayerActivity7, rv, emptyView, adapterRef, 3));
                adapterRef.value = adapter;
                rv.setAdapter(adapter);
                view17.setOnClickListener(new CloseRenewListener(dialog2, 18));
                dialog2.show();
                // Focus is requested after show(), when the dialog's views are attached to its
                // window.
                view17.requestFocus();
                tvPlayerActivity7.scheduleOverlayAutoHide();
                break;
            case 9:
                TvPlayerActivity tvPlayerActivity10 = this.activity;
                // Clears the query and loads category "-1", the same category the favorite toggle
                // below reloads. Unlike case 10, the title text is left unchanged.
                tvPlayerActivity10.searchQuery = "";
                tvPlayerActivity10.loadStreams("-1", "");
                tvPlayerActivity10.hideSidebar();
                tvPlayerActivity10.hideEpgPanel();
                tvPlayerActivity10.scheduleOverlayAutoHide();
                break;
            case 10:
                TvPlayerActivity tvPlayerActivity11 = this.activity;
                View view11 = tvPlayerActivity11.tvCategoryTitle;
                if (view11 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvCategoryTitle");
                    throw null;
                }
                ((TextView) view11).setText("Todos os Canais");
                tvPlayerActivity11.searchQuery = "";
                tvPlayerActivity11.loadStreams("0", "");
                tvPlayerActivity11.hideSidebar();
                tvPlayerActivity11.hideEpgPanel();
                tvPlayerActivity11.scheduleOverlayAutoHide();
                break;
            case 11:
                TvPlayerActivity tvPlayerActivity13 = this.activity;
                ExoPlayer exoPlayer3 = tvPlayerActivity13.player;
                if (exoPlayer3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("player");
                    throw null;
                }
                String string3 = tvPlayerActivity13.getString(R.string.track_picker_quality_title);
                DeviceIds.showTrackPicker(tvPlayerActivity13, exoPlayer3, string3, 2, new TrackPickerCallback(tvPlayerActivity13, 1));
                break;
            case 12:
                final TvPlayerActivity tvPlayerActivity3 = this.activity;
                PopupMenu popup = new PopupMenu(tvPlayerActivity3, view);
                // Item ids 1 to 4 equal the aspectMode values they test, so the current mode shows
                // as checked. The popup is anchored to the clicked view, and AspectModeListener
                // handles the pick.
                popup.getMenu().add(0, 1, 0, "Normal").setCheckable(true).setChecked(tvPlayerActivity3.aspectMode == 1);
                popup.getMenu().add(0, 2, 1, "Tela Cheia").setCheckable(true).setChecked(tvPlayerActivity3.aspectMode == 2);
                popup.getMenu().add(0, 3, 2, "16:9").setCheckable(true).setChecked(tvPlayerActivity3.aspectMode == 3);
                popup.getMenu().add(0, 4, 3, "4:3").setCheckable(true).setChecked(tvPlayerActivity3.aspectMode == 4);
                popup.setOnMenuItemClickListener(new AspectModeListener(tvPlayerActivity3));
                popup.show();
                tvPlayerActivity3.scheduleLoadingHide();
                break;
            default:
                TvPlayerActivity tvPlayerActivity6 = this.activity;
                if (MainActivity.currentLiveStream != null) {
                    LiveStream liveStream = MainActivity.currentLiveStream;
                    // Toggles the stored favorite and refreshes the icon. The list is reloaded
                    // only when category "-1" is the one shown.
                    AppContainer.toggleFavorite(tvPlayerActivity6, liveStream.getStreamId());
                    tvPlayerActivity6.updateFavoriteIcon(liveStream);
                    if (Intrinsics.areEqual(tvPlayerActivity6.selectedCategoryId, "-1")) {
                        tvPlayerActivity6.loadStreams("-1", "");
                    }
                    int streamId2 = liveStream.getStreamId();
                    Set totem = AppContainer.getFavoriteIds(tvPlayerActivity6);
                    // The favorites are read back after the toggle, so the message reports the
                    // stored state. A stream absent before the toggle is present now and gets
                    // "Adicionado aos favoritos".
                    String string4 = totem.contains(Integer.valueOf(streamId2)) ? "Adicionado aos favoritos" : "Removido dos favoritos";
                    Toast.makeText(tvPlayerActivity6, string4, Toast.LENGTH_SHORT).show();
                }
                tvPlayerActivity6.scheduleLoadingHide();
                break;
        }
    }
}
