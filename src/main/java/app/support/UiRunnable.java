/*
 * Runs one of two view updates on a LoginActivity, chosen by the int given to the constructor, and
 * must run on the UI thread because it changes views. Mode 0 puts the screen into a waiting state
 * with the progress bar and a message shown. Any other mode applies branding from AppState. The
 * background comes from a URL through Glide, or from the bundled image, and tints the sidebar. The
 * logo comes from a URL at 300 by 300 pixels or from a bundled image, and the app name has a
 * default.
 */
package app.support;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.gw.razor.R;
import com.lanvefen.LoginActivity;

//UiRunnable
public final class UiRunnable implements Runnable {
    public final int readerSchemaFingerprint;
    public final LoginActivity reflect;

    public UiRunnable(LoginActivity loginActivity, int i) {
        this.readerSchemaFingerprint = i;
        this.reflect = loginActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.readerSchemaFingerprint;
        LoginActivity activity = this.reflect;
        switch (i) {
            case 0:
                View view = activity.progressBar;
                // Kotlin's pattern for lateinit fields: a view not yet assigned throws
                // UninitializedPropertyAccessException, so the following throw null is never
                // reached.
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("progress");
                    throw null;
                }
                view.setVisibility(View.VISIBLE);
                TextView textView = activity.tvLoadingInfo;
                if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvLoadingInfo");
                    throw null;
                }
                // Hide every login control, so only the progress bar and the waiting text stay on
                // screen.
                textView.setText("Aguardando conexão com o servidor...");
                ((LinearLayout) activity.findViewById(R.id.layout_user_login)).setVisibility(View.GONE);
                ((LinearLayout) activity.findViewById(R.id.layout_mac_login)).setVisibility(View.GONE);
                ((Button) activity.findViewById(R.id.btn_switch_mode)).setVisibility(View.GONE);
                ((Button) activity.findViewById(R.id.btn_login)).setVisibility(View.GONE);
                ((Button) activity.findViewById(R.id.btn_generate_test)).setVisibility(View.GONE);
                ((Button) activity.findViewById(R.id.btn_refresh)).setVisibility(View.GONE);
                return;
            default:
                int i2 = LoginActivity.INITIAL_STATE;
                ImageView background = (ImageView) activity.findViewById(R.id.login_bg);
                ImageView logo = (ImageView) activity.findViewById(R.id.login_logo);
                TextView nameText = (TextView) activity.findViewById(R.id.tv_app_name_login);
                CardView sidebarContainer = (CardView) activity.findViewById(R.id.sidebar_container);
                // Built in both branches but used only when the background is loaded from a URL,
                // as Glide's listener.
                SidebarColorTarget sidebarColorTarget = new SidebarColorTarget(sidebarContainer, activity);
                String backgroundUrl = AppState.backgroundUrl;
                // A null or empty URL selects the bundled background.
                if (backgroundUrl == null || backgroundUrl.length() == 0) {
                    background.setImageResource(R.drawable.bg_main);
                    Drawable drawable = background.getDrawable();
                    // Tint the sidebar from the bundled background
                    if ((drawable instanceof BitmapDrawable) && sidebarContainer != null) {
                        Bitmap it = ((BitmapDrawable) drawable).getBitmap();
                        // Averages the bitmap's colour, then passes it through toDarkAccent to get
                        // the card colour.
                        sidebarContainer.setCardBackgroundColor(LoginActivity.toDarkAccent(LoginActivity.averageColor(it)));
                    }
                } else {
                    // The image is center-cropped, and the listener receives Glide's load result
                    // for this request.
                    com.bumptech.glide.Glide.with(activity).load(backgroundUrl).centerCrop().listener(sidebarColorTarget).into(background);
                }
                String logoUrl = AppState.logoUrl;
                if (logoUrl == null || logoUrl.length() == 0) {
                    logo.setImageResource(R.drawable.uni_logo);
                } else {
                    // override(300, 300) has Glide load the logo at 300 by 300 pixels, whatever
                    // its original size.
                    com.bumptech.glide.Glide.with(activity).load(logoUrl).override(300, 300).into(logo);
                }
                if (nameText != null) {
                    // A layout without tv_app_name_login is skipped. A null AppState.appName shows
                    // the default name.
                    nameText.setText(AppState.appName != null ? AppState.appName : "UniTv Pro");
                    return;
                }
                return;
        }
    }
}
