package app.support;

import kotlin.jvm.internal.Intrinsics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;

import com.gw.razor.R;
import com.lanvefen.Episode;
import com.lanvefen.HistoryItem;
import com.lanvefen.SeriesDetailsActivity;

import java.util.List;

/**
 * Buttons of the series details screen: 0 and 1 (player card, full screen) open the player, 2
 * plays the next episode, 3 toggles the favourite, 4 opens the feedback dialog.
 */
public final class ClickListener implements View.OnClickListener {
    public final SeriesDetailsActivity activity;
    public final int action;

    public ClickListener(SeriesDetailsActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        SeriesDetailsActivity act = this.activity;
        switch (this.action) {
            case 0:
            case 1:
                act.launchPlayer();
                return;
            case 2: {
                List all = act.getAllEpisodes();
                for (int i = 0; i < all.size() - 1; i++) {
                    if (Intrinsics.areEqual(((Episode) all.get(i)).getId(), act.episodeId)) {
                        act.playEpisode((Episode) all.get(i + 1), false, false);
                        return;
                    }
                }
                return;
            }
            case 3: {
                // The flag flips first, so the icon shows the new state.
                act.isFavorite = !act.isFavorite;
                act.updateFavoriteIcon();
                String title = act.seriesTitle != null ? act.seriesTitle : "";
                HistoryStore.toggleFavorite(act, new HistoryItem(act.seriesId, title, act.seriesCover, HistoryType.SERIES, System.currentTimeMillis(), null, act.categoryId));
                return;
            }
            default: {
                View dialogView = LayoutInflater.from(act).inflate(R.layout.layout_dialog_feedback, null);
                AlertDialog dialog = new AlertDialog.Builder(act).setView(dialogView).create();
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setBackgroundDrawableResource(android.R.color.transparent);
                }
                RadioGroup group = (RadioGroup) dialogView.findViewById(R.id.rg_feedback_options);
                dialogView.findViewById(R.id.btn_confirm_feedback).setOnClickListener(new ActionClickListener2(group, dialogView, act, dialog, 8));
                dialogView.findViewById(R.id.btn_cancel_feedback).setOnClickListener(new CloseRenewListener(dialog, 12));
                dialog.show();
            }
        }
    }
}
