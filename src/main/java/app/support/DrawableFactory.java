/*
 * Packs several small callbacks into one ChannelListener. The constructor captures a target object
 * and an id, and invoke switches on that id to decide how to cast both the target and the
 * argument. Some branches return a value (a string, a Boolean match or a GradientDrawable). The
 * others act on the target activity or app and return kotlin.Unit. The casts are unchecked, so
 * each id must be paired with a target and an argument of the types its branch expects, or invoke
 * throws ClassCastException.
 */
package app.support;

import android.content.Context;
import kotlin.collections.ArraysKt;
import kotlin.text.StringsKt;

import kotlin.jvm.internal.Intrinsics;

import androidx.media3.exoplayer.ExoPlayer;
import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;
import android.widget.Toast;

import com.pribenia.flix.NativeGameActivity;
import com.lanvefen.Category;
import com.lanvefen.FeedbackResponse;
import com.lanvefen.HistoryItem;
import com.lanvefen.MacResponse;
import com.lanvefen.MovieCategoryActivity;
import com.lanvefen.MovieDetailsActivity;
import com.lanvefen.SecurityUtils;
import com.lanvefen.SettingsActivity;
import com.lanvefen.UnitVApp;

public final class DrawableFactory implements ChannelListener {
    /**
     * Selects the branch of invoke; any value other than 0 through 6 falls to the default branch,
     * which casts the target to UnitVApp.
     */
    public final int id;
    public final Object target;

    public DrawableFactory(Object obj, int i) {
        this.id = i;
        this.target = obj;
    }

    // Runs the callback selected by id against the captured target.
    @Override
    public final Object invoke(Object obj) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        switch (this.id) {
            case 0:
                // An argument identical to the target prints as "(this Collection)" instead of
                // being turned into a string, which avoids endless recursion when a collection
                // contains itself.
                return obj == this.target ? "(this Collection)" : String.valueOf(obj);
            case 1:
                ((LoginCallback2) this.target).invoke((ValidationEvent) obj);
                return unit;
            case 2:
                HistoryItem historyItem = (HistoryItem) this.target;
                // Two history items match only when both id and type are equal, so the same id
                // under a different type counts as a separate entry.
                return Boolean.valueOf(((HistoryItem) obj).getId() == historyItem.getId() && ((HistoryItem) obj).getType() == historyItem.getType());
            case 3:
                MovieCategoryActivity movieCategoryActivity = (MovieCategoryActivity) this.target;
                final Category category = (Category) obj;
                int i = MovieCategoryActivity.STABILITY;
                // The category opens at once when bypassPassword is already set or its name
                // matches neither "XXX" nor "Adultos" through TextMatcher.matchesAnyTerm;
                // otherwise showPasswordDialog gets a UiTask that holds this category.
                if (movieCategoryActivity.bypassPassword || !TextMatcher.matchesAnyTerm(category.getCategoryName(), ArraysKt.asList(new String[]{"XXX", "Adultos"}))) {
                    // The chosen id is kept on the activity and is also the value passed to
                    // loadCategoryMovies below.
                    movieCategoryActivity.categoryId = category.getCategoryId();
                    TextView textView = movieCategoryActivity.tvPath;
                    // tvPath is set after construction, so reaching this line before it is
                    // assigned throws an uninitialized-property error that names the field, not a
                    // bare NullPointerException.
                    if (textView == null) {
                        Intrinsics.throwUninitializedProperty("tvPath");
                        throw null;
                    }
                    kotlin.text.Regex pattern = TextMatcher.NON_ALNUM;
                    // The path label is the fixed prefix "Filmes > " followed by the category name
                    // after TextMatcher.cleanTitle.
                    textView.setText("Filmes > " + TextMatcher.cleanTitle(category.getCategoryName()));
                    movieCategoryActivity.loadCategoryMovies(movieCategoryActivity.categoryId);
                } else {
                    movieCategoryActivity.showPasswordDialog(new UiTask(movieCategoryActivity, 4, category), null);
                }
                return unit;
            case 4:
                Activity activity = (MovieDetailsActivity) this.target;
                final FeedbackResponse feedbackResponse = (FeedbackResponse) obj;
                ExoPlayer appLog = MovieDetailsActivity.sharedPlayer;
                // The response is not handled here; it is wrapped in a DispatchTask and posted
                // with runOnUiThread, so any view changes it makes run on the main thread.
                activity.runOnUiThread(new DispatchTask(feedbackResponse, 14, activity));
                return unit;
            case 5:
                DpScaler dpScaler = (DpScaler) this.target;
                boolean booleanValue = ((Boolean) obj).booleanValue();
                int i2 = NativeGameActivity.ZERO;
                Integer one = 1;
                // Builds a background whose look depends on the Boolean argument; shape 0 is
                // GradientDrawable.RECTANGLE, and the corner radius is 12 passed through dpScaler
                // and truncated with intValue.
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setShape(0);
                gradientDrawable.setCornerRadius(((Number) dpScaler.invoke(12)).intValue());
                // True gives a translucent fill with an opaque white stroke (-1 is 0xFFFFFFFF);
                // false gives a different translucent fill with a semi-transparent stroke. Both
                // strokes are 1 scaled by dpScaler.
                if (booleanValue) {
                    gradientDrawable.setColor(Color.parseColor("#AAEF4444"));
                    gradientDrawable.setStroke(((Number) dpScaler.invoke(one)).intValue(), -1);
                } else {
                    gradientDrawable.setColor(Color.parseColor("#AA2A2A2A"));
                    gradientDrawable.setStroke(((Number) dpScaler.invoke(one)).intValue(), Color.parseColor("#88FFFFFF"));
                }
                return gradientDrawable;
            case 6:
                SettingsActivity settingsActivity = (SettingsActivity) this.target;
                MacResponse macResponse = (MacResponse) obj;
                // A null response skips every preference change and ends at the long toast in the
                // else branch.
                if (macResponse != null) {
                    SharedPreferences prefs = settingsActivity.getSharedPreferences("XTREAM_PREFS", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = prefs.edit();
                    String renewUrl = macResponse.getRenew_url();
                    String trimmedRenewUrl = renewUrl != null ? StringsKt.trim(renewUrl).toString() : "";
                    String pixKey = macResponse.getPix_key();
                    String trimmedPixKey = pixKey != null ? StringsKt.trim(pixKey).toString() : "";
                    // Billing fields are written only when the trimmed renew URL or pix key is
                    // non-empty, so a response without either leaves earlier stored values
                    // untouched. PIX_TYPE and BILLING_VALUE are trimmed too and stored as "" when
                    // null.
                    if (trimmedRenewUrl.length() > 0 || trimmedPixKey.length() > 0) {
                        edit.putString("RENEW_URL", trimmedRenewUrl);
                        edit.putString("PIX_KEY", trimmedPixKey);
                        String pixType = macResponse.getPix_type();
                        edit.putString("PIX_TYPE", pixType != null ? StringsKt.trim(pixType).toString() : "");
                        String billingValue = macResponse.getBilling_value();
                        edit.putString("BILLING_VALUE", billingValue != null ? StringsKt.trim(billingValue).toString() : "");
                    }
                    // apply() writes to disk in the background, but the edits are visible in
                    // memory at once.
                    edit.apply();
                    // For an active subscription the stored DNS, USER and PASS act as defaults,
                    // and each is replaced only by a response value that is non-null and not
                    // blank. Example: stored USER "a" with response username "  " keeps "a".
                    if (macResponse.getActive()) {
                        String dns = prefs.getString("DNS", "");
                        if (dns == null) {
                            dns = "";
                        }
                        String user = prefs.getString("USER", "");
                        if (user == null) {
                            user = "";
                        }
                        String pass = prefs.getString("PASS", "");
                        if (pass == null) {
                            pass = "";
                        }
                        String responseDns = macResponse.getDns();
                        if (responseDns != null && !StringsKt.isBlank(responseDns)) {
                            dns = macResponse.getDns();
                        }
                        String responseUser = macResponse.getUsername();
                        if (responseUser != null && !StringsKt.isBlank(responseUser)) {
                            user = macResponse.getUsername();
                        }
                        String responsePass = macResponse.getPassword();
                        if (responsePass != null && !StringsKt.isBlank(responsePass)) {
                            pass = macResponse.getPassword();
                        }
                        // If any of the three merged values is empty, no login is tried and
                        // SettingsUiTask with id 0 runs on the UI thread. Otherwise loginUser gets
                        // them together with a LoginCallback that also carries the stored expiry
                        // date, the prefs and the response.
                        if (dns == null || dns.length() == 0 || user == null || user.length() == 0 || pass == null || pass.length() == 0) {
                            settingsActivity.runOnUiThread(new SettingsUiTask(settingsActivity, 0));
                        } else {
                            String expDate = prefs.getString("USER_EXP_DATE", "");
                            if (expDate == null) {
                                expDate = "";
                            }
                            ((ContentRepository) settingsActivity.stateHolder.getValue()).loginUser(dns, user, pass, new LoginCallback(expDate, settingsActivity, prefs, macResponse, 2));
                        }
                    } else {
                        String responseMessage = macResponse.getMessage();
                        // An inactive subscription goes to submitRenewalRequest with the response
                        // message, or a default expired-subscription text when that is null, and
                        // "" when no renew URL came back. The pix and billing fields are passed
                        // untrimmed and may be null.
                        String message = responseMessage != null ? responseMessage : "Sua assinatura está expirada.";
                        String renew_url = macResponse.getRenew_url();
                        settingsActivity.submitRenewalRequest(renew_url != null ? renew_url : "", message, macResponse.getPix_key(), macResponse.getPix_type(), macResponse.getBilling_value());
                    }
                } else {
                    Toast.makeText(settingsActivity, "Não foi possível obter o status da assinatura.", Toast.LENGTH_LONG).show();
                }
                return unit;
            default:
                UnitVApp unitVApp = (UnitVApp) this.target;
                ValidationEvent validationEvent = (ValidationEvent) obj;
                UnitVApp unitVApp2 = UnitVApp.instance;
                String str2 = validationEvent != null ? validationEvent.status : null;
                SecurityUtils securityUtils = SecurityUtils.instance;
                // The status is compared with what SecurityUtils.resolveUrl returns for a fixed
                // encoded argument. On a match, saveOrClearSession gets true, integrityCode is set
                // and onTamperDetected runs. Any other non-null status calls saveOrClearSession
                // with false and sets a different code. A null event or status changes nothing.
                if (Intrinsics.areEqual(str2, securityUtils.resolveUrl("NwIGNz01Fg=="))) {
                    securityUtils.saveOrClearSession(unitVApp, true);
                    UnitVApp.integrityCode = 56909;
                    UnitVApp.onTamperDetected(unitVApp);
                } else if ((validationEvent != null ? validationEvent.status : null) != null) {
                    securityUtils.saveOrClearSession(unitVApp, false);
                    UnitVApp.integrityCode = 20299;
                }
                return unit;
        }
    }
}
