/*
 * Handles clicks on the movie details screen, chosen by the action code given at construction.
 * Codes 0 and 1 open full screen, and code 2 toggles the favorite and saves a history item. Any
 * other code opens a feedback dialog.
 */
package app.support;

import kotlin.jvm.internal.Intrinsics;

import androidx.appcompat.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.gw.razor.R;
import com.lanvefen.HistoryItem;
import com.lanvefen.MovieDetailsActivity;

public final class MovieDetailsClickListener implements View.OnClickListener {
    public final int action;
    public final MovieDetailsActivity activity;

    public MovieDetailsClickListener(MovieDetailsActivity movieDetailsActivity, int i) {
        this.action = i;
        this.activity = movieDetailsActivity;
    }

    /** Runs the click action without a view, for callers that hold this as a plain handler. */
    public final void onClicked() {
        onClick(null);
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.activity.openFullScreen();
                return;
            case 1:
                this.activity.openFullScreen();
                return;
            case 2: {
                MovieDetailsActivity activity = this.activity;
                // The flag flips before the item is built, so updateFavoriteIcon shows the new
                // state.
                activity.isFavorite ^= true;
                activity.updateFavoriteIcon();
                // The history item takes its id, icon, container extension and category from the
                // activity's current fields.
                int contentId = activity.vodStreamId;
                TextView titleView = activity.tvTitle;
                // Kotlin lateinit check: if tvTitle was never set, this throws
                // UninitializedPropertyAccessException, so the throw null that follows is never
                // reached.
                if (titleView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvTitle");
                    throw null;
                }
                String title = titleView.getText().toString();
                String imageUrl = activity.streamIcon;
                HistoryType kind = HistoryType.VOD;
                String infoText = activity.containerExt;
                String extraText = activity.categoryId;
                // The item is stamped with the current wall-clock time and marked as the VOD kind.
                HistoryStore.toggleFavorite(activity, new HistoryItem(contentId, title, imageUrl, kind, System.currentTimeMillis(), infoText, extraText));
                return;
            }
            default: {
                MovieDetailsActivity activity = this.activity;
                // The layout is inflated without a parent because the dialog supplies the window.
                View dialogView = LayoutInflater.from(activity).inflate(R.layout.layout_dialog_feedback, null);
                AlertDialog dialog = new AlertDialog.Builder(activity).setView(dialogView).create();
                Window window = dialog.getWindow();
                if (window != null) {
                    // The dialog window can be null, so the transparent background is applied only
                    // when a window exists.
                    window.setBackgroundDrawableResource(android.R.color.transparent);
                }
                RadioGroup group = (RadioGroup) dialogView.findViewById(R.id.rg_feedback_options);
                View confirmButton = dialogView.findViewById(R.id.btn_confirm_feedback);
                View cancelButton = dialogView.findViewById(R.id.btn_cancel_feedback);
                // The confirm handler gets the option group, dialog view, activity and dialog,
                // with code 6. The cancel handler gets only the dialog, with code 12.
                confirmButton.setOnClickListener(new ActionClickListener2(group, dialogView, activity, dialog, 6));
                cancelButton.setOnClickListener(new CloseRenewListener(dialog, 12));
                dialog.show();
                return;
            }
        }
    }
}
