/*
 * Routes view clicks to one behaviour picked by the integer given at construction, casting the
 * stored target to the type that behaviour needs. Cases close screens or the whole process, clear
 * or unmask input fields, run a stored callback, or change track selection and settings popups on
 * a PlayerControls view. The action number and target must match. A mismatched pair fails with
 * ClassCastException only when the view is clicked, not when the listener is built.
 */
package app.support;

import kotlin.jvm.internal.Intrinsics;

import androidx.appcompat.app.AlertDialog;
import androidx.media3.common.Player;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.exoplayer.ExoPlayer;
import android.app.Dialog;
import android.os.Process;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gw.razor.R;
import com.lanvefen.BlockedActivity;
import com.lanvefen.KidsCategoryActivity;
import com.lanvefen.MainActivity;
import com.lanvefen.MovieDetailsActivity;
import com.lanvefen.SearchActivity;
import com.lanvefen.SeriesDetailsActivity;
import com.lanvefen.SynopsisFullActivity;

public final class ActionClickListener3 implements View.OnClickListener {
	/**
	 * Selects the switch branch in onClick. Values 0 to 15 have their own cases, and any other
	 * value finishes a SynopsisFullActivity.
	 */
	public final int action;
	/**
	 * Object the chosen branch acts on. Its runtime type must be exactly the one that branch casts
	 * to.
	 */
	public final Object target;

	public ActionClickListener3(Object obj, int i) {
		this.action = i;
		this.target = obj;
	}

	@Override
	public final void onClick(View view) {
		int i = this.action;
		// Case 7 sets this to 1 when the field currently masks its text, so the toggle knows which
		// way to switch.
		int hidden = 0;
		switch (i) {
			case 0:
				BlockedActivity blockedActivity = (BlockedActivity) this.target;
				int blockedFlag = BlockedActivity.DEFAULT_FLAG;
				// Finishes this activity and those below it with the same affinity, removes the
				// task, then kills this process and exits the VM.
				blockedActivity.finishAffinity();
				blockedActivity.finishAndRemoveTask();
				Process.killProcess(Process.myPid());
				System.exit(0);
				break;
			case 1:
				InputDialog inputDialog = (InputDialog) this.target;
				EditText editText = inputDialog.input;
				// A null input view makes the click do nothing.
				if (editText != null) {
					Editable text = editText.getText();
					if (text != null) {
						text.clear();
					}
					// Runs after the clear so the dialog's state is recomputed from the now-empty
					// field.
					inputDialog.updateState();
					break;
				} else {
					break;
				}
			case 2:
				MovieDetailsClickListener clickHandler = (MovieDetailsClickListener) this.target;
				clickHandler.onClicked();
				break;
			case 3:
				Dialog dialog = (AlertDialog) this.target;
				int kidsFilter = KidsCategoryActivity.DEFAULT_FILTER;
				dialog.dismiss();
				break;
			case 4:
				ResumeAction mainAction = (ResumeAction) this.target;
				ExoPlayer mainPlayer = MainActivity.player;
				mainAction.perform();
				break;
			case 5:
				UiTask movieTask = (UiTask) this.target;
				ExoPlayer moviePlayer = MovieDetailsActivity.sharedPlayer;
				movieTask.invoke();
				break;
			case 6:
				ResumeAction movieAction = (ResumeAction) this.target;
				ExoPlayer movieActionPlayer = MovieDetailsActivity.sharedPlayer;
				movieAction.perform();
				break;
			case 7:
				PasswordInput passwordInput = (PasswordInput) this.target;
				TextView textView = passwordInput.field;
				if (textView != null) {
					// Saved so the cursor stays in place after masking is toggled. getSelectionEnd
					// returns -1 when there is no selection, hence the check further down.
					int selectionEnd = textView.getSelectionEnd();
					TextView textView2 = passwordInput.field;
					if (textView2 != null && (textView2.getTransformationMethod() instanceof PasswordTransformationMethod)) {
						hidden = 1;
					}
					TextView textView3 = passwordInput.field;
					// Masked text becomes plain (null method), and plain text becomes masked.
					if (hidden != 0) {
						textView3.setTransformationMethod(null);
					} else {
						textView3.setTransformationMethod(PasswordTransformationMethod.getInstance());
					}
					if (selectionEnd >= 0) {
						passwordInput.field.setSelection(selectionEnd);
					}
					passwordInput.updateState();
					break;
				}
				break;
			case 8:
				PlayerControls controls = (PlayerControls) this.target;
				// Goes through the setter rather than the field so whatever setExpanded does
				// besides storing the flag still runs.
				controls.setExpanded(!controls.expanded);
				break;
			case 9:
				TrackSelectionAdapter audioAdapter = (TrackSelectionAdapter) this.target;
				PlayerControls audioControls = audioAdapter.controlView;
				Player audioPlayer = audioControls.player;
				// With no player, or without command 29 available, the click is ignored and the
				// popup stays open.
				if (audioPlayer != null && ((ExoPlayer) audioPlayer).isCommandAvailable(29)) {
					TrackSelectionParameters audioParams = ((ExoPlayer) audioControls.player).getTrackSelectionParameters();
					Player audioTargetPlayer = audioControls.player;
					TrackSelectionParameters.Builder audioBuilder = audioParams.buildUpon();
					// In media3, track type 1 is audio. Dropping its overrides and re-enabling the
					// type hands audio choice back to automatic selection.
					audioBuilder.clearOverridesOfType(1);
					audioBuilder.setTrackTypeDisabled(1, false);
					TrackSelectionParameters audioNewParams = audioBuilder.build();
					((ExoPlayer) audioTargetPlayer).setTrackSelectionParameters(audioNewParams);
					SettingsAdapter settingsAdapter = audioControls.settingsAdapter;
					String string = audioControls.getResources().getString(R.string.exo_track_selection_auto);
					((String[]) settingsAdapter.subTexts)[1] = string;
					audioControls.settingsWindow.dismiss();
					break;
				}
				break;
			case 10:
				SettingViewHolder holder = (SettingViewHolder) this.target;
				PlayerControls holderControls = holder.controlView;
				// The row position picks the submenu. 0 opens playback speed and 1 opens audio
				// tracks. Any other row, including NO_POSITION (-1), only closes the popup.
				int position = holder.getBindingAdapterPosition();
				View anchor = holderControls.settingsButton;
				if (position == 0) {
					PlaybackSpeedAdapter speedAdapter = holderControls.playbackSpeedAdapter;
					holderControls.showSettingsWindow(speedAdapter, anchor);
					break;
				} else if (position == 1) {
					TrackSelectionAdapter trackAdapter = holderControls.audioTrackAdapter;
					holderControls.showSettingsWindow(trackAdapter, anchor);
					break;
				} else {
					holderControls.settingsWindow.dismiss();
					break;
				}
			case 11:
				TrackSelectionAdapter textAdapter = (TrackSelectionAdapter) this.target;
				PlayerControls textControls = textAdapter.controlView;
				Player textPlayer = textControls.player;
				if (textPlayer != null && ((ExoPlayer) textPlayer).isCommandAvailable(29)) {
					TrackSelectionParameters textParams = ((ExoPlayer) textControls.player).getTrackSelectionParameters();
					Player textTargetPlayer = textControls.player;
					TrackSelectionParameters.Builder textBuilder = textParams.buildUpon();
					// Type 3 is text. Clearing its overrides, preferred languages and role flags
					// returns subtitle choice to defaults. The value -3 equals ~2, so every
					// selection flag except the one with value 2 is ignored.
					textBuilder.clearOverridesOfType(3);
					textBuilder.setIgnoredTextSelectionFlags(-3);
					textBuilder.setPreferredTextLanguages(new String[0]);
					textBuilder.setPreferredTextRoleFlags(0);
					TrackSelectionParameters textNewParams = textBuilder.build();
					((ExoPlayer) textTargetPlayer).setTrackSelectionParameters(textNewParams);
					textControls.settingsWindow.dismiss();
					break;
				}
				break;
			case 12:
				ControlsLayoutManager layoutManager = (ControlsLayoutManager) this.target;
				// Every click reaching this case resets the auto-hide timer before the button is
				// identified.
				layoutManager.resetHideTimer();
				// A view other than the two overflow buttons only resets the timer.
				if (!(view.getId() == R.id.exo_overflow_show)) {
					if (view.getId() == R.id.exo_overflow_hide) {
						layoutManager.overflowHideAnimator.start();
						break;
					}
				} else {
					layoutManager.overflowShowAnimator.start();
					break;
				}
				break;
			case 13:
				SearchActivity searchActivity = (SearchActivity) this.target;
				EditText etSearch = searchActivity.etSearch;
				// Reading an unassigned etSearch throws the uninitialized-property exception
				// instead of continuing.
				if (etSearch != null) {
					etSearch.getText().clear();
					// Starts a search with an empty query, so results follow the cleared box.
					searchActivity.startSearch("");
					break;
				} else {
					Intrinsics.throwUninitializedPropertyAccessException("etSearch");
					throw null;
				}
			case 14:
				UiTask seriesTask = (UiTask) this.target;
				ExoPlayer seriesPlayer = SeriesDetailsActivity.sharedPlayer;
				seriesTask.invoke();
				break;
			case 15:
				ResumeAction seriesAction = (ResumeAction) this.target;
				ExoPlayer seriesActionPlayer = SeriesDetailsActivity.sharedPlayer;
				seriesAction.perform();
				break;
			default:
				SynopsisFullActivity synopsisActivity = (SynopsisFullActivity) this.target;
				synopsisActivity.finish();
				break;
		}
	}
}
