package app.support;

import android.app.Dialog;
import android.view.View;

import com.lanvefen.MainActivity;
import com.lanvefen.ResolvedFeedback;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * "ENTENDI" of the resolved-feedback dialog: closes it and tells the panel that each resolved
 * report was seen, so it is not shown again.
 */
public final class CloseListener implements View.OnClickListener {
    private final Dialog dialog;
    private final List<ResolvedFeedback> feedbacks;
    private final MainActivity activity;
    private final int kind;

    public CloseListener(Dialog dialog, List<ResolvedFeedback> feedbacks, MainActivity activity, int kind) {
        this.dialog = dialog;
        this.feedbacks = feedbacks;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // The dialog closes at once; the requests below do not hold it open.
        dialog.dismiss();
        ContentRepository repository = activity.getApi();
        // One request per report; an empty list sends none.
        for (ResolvedFeedback feedback : feedbacks) {
            repository.getApiFactory().panelService(repository.getBaseHash())
                    .dismissFeedbackNotification("dismiss_feedback_notification", feedback.getId())
                    .enqueue(new Callback<Void>() {
                        @Override
                        public void onResponse(Call<Void> call, Response<Void> response) {
                            // Nothing to show: a report not marked as seen comes back next time.
                        }

                        @Override
                        public void onFailure(Call<Void> call, Throwable t) {
                            // Same: the report is shown again on the next check.
                        }
                    });
        }
    }
}
