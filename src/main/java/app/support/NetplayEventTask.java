/*
 * Turns an integer event code into one action on a NativeGameActivity: short notices, closing the
 * activity, pausing or resuming the emulator core, rebuilding the on-screen controls, or starting
 * the netplay connect or host-polling thread. Each instance keeps a fixed code and activity, and
 * run() takes one switch branch and returns. The controls branch reads the "retro_input_settings"
 * preferences and stores the overlay it builds in activity.rootLayout, so the next rebuild can
 * remove it first. The netplay branch reads intent extras and fills activity fields such as
 * netplaySession and leaveThread, and it starts nothing while those are already set.
 */
package app.support;

import android.content.Context;
import kotlin.text.StringsKt;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pribenia.flix.NativeGameActivity;

/**
 * Keeps only two final fields, so running the same instance again takes the same branch; any
 * repeat guard comes from the activity fields it checks.
 */
public final class NetplayEventTask implements Runnable {
    /**
     * Selects the branch in run(): codes 0 to 14 each have their own case, and every other value,
     * negative ones included, falls to the default netplay-start branch.
     */
    public final int eventId;
    /**
     * Activity whose views, preferences, intent extras and netplay fields the branches read and
     * change; the toasts also use it as their Context.
     */
    public final NativeGameActivity activity;

    /**
     * Only stores the two values; nothing happens until run() is called.
     */
    public NetplayEventTask(NativeGameActivity nativeGameActivity, int i) {
        this.eventId = i;
        this.activity = nativeGameActivity;
    }

    @Override
    public final void run() {
        int i3 = this.eventId;
        // Stays empty unless the default branch finds a "netplay_room_id" extra, so a missing
        // extra fails the blank check there and no thread starts.
        String roomId = "";
        switch (i3) {
            case 0:
                // Codes 0 and 1 only show a notice and change no state.
                Toast.makeText(this.activity, "Jogo Salvo (F5)", Toast.LENGTH_SHORT).show();
                return;
            case 1:
                Toast.makeText(this.activity, "Jogo Carregado (F6)", Toast.LENGTH_SHORT).show();
                return;
            case 2: {
                // Rebuilds the on-screen controls overlay
                NativeGameActivity activity4 = this.activity;
                // Base sizes that each go through a DpScaler before use: 60 by 30 is the MENU
                // button, 24 is every edge margin, 1 is the stroke width, and 6 is both the corner
                // radius and the number passed with START below.
                Integer num12 = 30;
                Integer num11 = 60;
                Integer num38 = 24;
                Integer num28 = 6;
                Integer num31 = 1;
                // With no container the whole case does nothing, not even removing an older
                // overlay.
                ViewGroup container = activity4.container;
                if (container != null) {
                    RelativeLayout rootLayout = activity4.rootLayout;
                    if (rootLayout != null) {
                        // The old overlay is removed before the touchscreen check, so on a device
                        // without a touchscreen a rebuild leaves no overlay at all while
                        // rootLayout still points to the detached view.
                        container.removeView(rootLayout);
                    }
                    // Defaults to true, so the full gamepad is built until the "virtual_enabled"
                    // setting is stored as false.
                    boolean z = activity4.getSharedPreferences("retro_input_settings", Context.MODE_PRIVATE).getBoolean("virtual_enabled", true);
                    if (!activity4.getPackageManager().hasSystemFeature("android.hardware.touchscreen")) {
                        return;
                    }
                    if (z) {
                        Integer num9 = 44;
                        Integer num44 = 180;
                        RelativeLayout relativeLayout = new RelativeLayout(activity4);
                        // Splitting lets different fingers go to different child groups at once,
                        // for example holding a d-pad arrow while pressing A.
                        relativeLayout.setMotionEventSplittingEnabled(true);
                        relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
                        SharedPreferences sharedPreferences = activity4.getSharedPreferences("retro_input_settings", Context.MODE_PRIVATE);
                        // Scale defaults to 1.0 and opacity to 0.6; the opacity is set once as the
                        // alpha of the whole overlay, so every control fades together.
                        float f = sharedPreferences.getFloat("virtual_scale", 1.0f);
                        float f2 = sharedPreferences.getFloat("virtual_opacity", 0.6f);
                        String string = sharedPreferences.getString("virtual_layout", "snes");
                        // getString gives the default when the key is absent; this check covers a
                        // stored null and keeps the equals calls below from failing.
                        if (string == null) {
                            string = "snes";
                        }
                        // True only for "ps1"; it decides below whether L2 and R2 stay visible.
                        boolean equals = string.equals("ps1");
                        // z2 and z3 hold the same test, one for X and Y, one for the two top
                        // shoulder rows; with a layout string of "gba", both are false, leaving
                        // only the d-pad, A, B, SELECT, START and MENU.
                        boolean z2 = string.equals("snes") || string.equals("ps1");
                        boolean z3 = string.equals("snes") || string.equals("ps1");
                        // Built with the saved scale f; every size and margin in this branch goes
                        // through it, so one setting resizes the whole pad.
                        DpScaler dpScaler2 = new DpScaler(activity4, f);
                        relativeLayout.setAlpha(f2);
                        RelativeLayout relativeLayout2 = new RelativeLayout(activity4);
                        relativeLayout2.setId(View.generateViewId());
                        // A square box from the 180 base size, pinned by rule 12
                        // (ALIGN_PARENT_BOTTOM) and rule 9 (ALIGN_PARENT_LEFT), 24 units from both
                        // edges.
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(((Number) dpScaler2.invoke(num44)).intValue(), ((Number) dpScaler2.invoke(num44)).intValue());
                        layoutParams.addRule(12);
                        layoutParams.addRule(9);
                        layoutParams.leftMargin = ((Number) dpScaler2.invoke(num38)).intValue();
                        layoutParams.bottomMargin = ((Number) dpScaler2.invoke(num38)).intValue();
                        relativeLayout2.setLayoutParams(layoutParams);
                        // Saved offsets move the box from its anchored spot; 0 keeps it at the
                        // margin position.
                        relativeLayout2.setTranslationX(sharedPreferences.getFloat("dpad_tx", 0.0f));
                        relativeLayout2.setTranslationY(sharedPreferences.getFloat("dpad_ty", 0.0f));
                        // The same drawableFactory later goes to the d-pad touch listener, so
                        // arrow and centre backgrounds and any state drawables it returns come
                        // from one source.
                        DrawableFactory drawableFactory = new DrawableFactory(dpScaler2, 5);
                        ButtonViewFactory buttonViewFactory2 = new ButtonViewFactory(activity4, f, drawableFactory, dpScaler2);
                        // Each arrow gets its own DispatchAction code, 6 through 9, which the
                        // factory receives with the label.
                        TextView textView2 = (TextView) buttonViewFactory2.invoke("▲", new DispatchAction(6));
                        TextView textView3 = (TextView) buttonViewFactory2.invoke("▼", new DispatchAction(7));
                        TextView textView4 = (TextView) buttonViewFactory2.invoke("◀", new DispatchAction(8));
                        TextView textView5 = (TextView) buttonViewFactory2.invoke("▶", new DispatchAction(9));
                        View textView6 = new TextView(activity4);
                        // The centre piece takes the factory's drawable for Boolean.FALSE and sits
                        // in the middle through rule 13 (CENTER_IN_PARENT) at the 44 base size.
                        textView6.setBackground((Drawable) drawableFactory.invoke(Boolean.FALSE));
                        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(((Number) dpScaler2.invoke(num9)).intValue(), ((Number) dpScaler2.invoke(num9)).intValue());
                        layoutParams2.addRule(13);
                        textView6.setLayoutParams(layoutParams2);
                        // Children draw in the order they are added, so the centre piece, added
                        // last, is drawn over the arrows.
                        relativeLayout2.addView(textView2);
                        relativeLayout2.addView(textView3);
                        relativeLayout2.addView(textView4);
                        relativeLayout2.addView(textView5);
                        relativeLayout2.addView(textView6);
                        relativeLayout.addView(relativeLayout2);
                        // One TouchPointer per arrow plus two TouchState objects go only to this
                        // listener, which is attached to the whole pad box, not to the single
                        // arrows.
                        TouchPointer touchPointer2 = new TouchPointer();
                        TouchPointer touchPointer3 = new TouchPointer();
                        TouchPointer touchPointer4 = new TouchPointer();
                        TouchPointer touchPointer5 = new TouchPointer();
                        TouchState touchState2 = new TouchState();
                        TouchState touchState3 = new TouchState();
                        relativeLayout2.setOnTouchListener(new DpadTouchListener(activity4, touchState2, touchState3, sharedPreferences, touchPointer2, textView2, drawableFactory, touchPointer3, textView3, touchPointer4, textView4, touchPointer5, textView5, relativeLayout2, dpScaler2));
                        RelativeLayout relativeLayout3 = new RelativeLayout(activity4);
                        relativeLayout3.setId(View.generateViewId());
                        // Mirror of the d-pad box, using rule 11 (ALIGN_PARENT_RIGHT) and a right
                        // margin instead of the left ones.
                        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(((Number) dpScaler2.invoke(num44)).intValue(), ((Number) dpScaler2.invoke(num44)).intValue());
                        layoutParams3.addRule(12);
                        layoutParams3.addRule(11);
                        layoutParams3.rightMargin = ((Number) dpScaler2.invoke(num38)).intValue();
                        layoutParams3.bottomMargin = ((Number) dpScaler2.invoke(num38)).intValue();
                        relativeLayout3.setLayoutParams(layoutParams3);
                        // Same test as equals above; both the style and the factory get it along
                        // with the scaler.
                        boolean equals1 = string.equals("ps1");
                        FaceButtonStyle faceButtonStyle2 = new FaceButtonStyle(equals1, dpScaler2);
                        FaceButtonFactory faceButtonFactory = new FaceButtonFactory(activity4, equals1, f, faceButtonStyle2, dpScaler2);
                        // A and B always stay visible; X and Y become GONE unless the layout is
                        // "snes" or "ps1", and GONE also frees their layout space.
                        TextView textView7 = (TextView) faceButtonFactory.create("A", new DispatchAction(2));
                        TextView textView8 = (TextView) faceButtonFactory.create("B", new DispatchAction(3));
                        TextView textView9 = (TextView) faceButtonFactory.create("X", new DispatchAction(4));
                        if (!z2) {
                            textView9.setVisibility(View.GONE);
                        }
                        TextView textView10 = (TextView) faceButtonFactory.create("Y", new DispatchAction(5));
                        if (!z2) {
                            textView10.setVisibility(View.GONE);
                        }
                        relativeLayout3.addView(textView7);
                        relativeLayout3.addView(textView8);
                        relativeLayout3.addView(textView9);
                        relativeLayout3.addView(textView10);
                        relativeLayout.addView(relativeLayout3);
                        // Translation does not change layout, so setting it after addView gives
                        // the same result as setting it before.
                        relativeLayout3.setTranslationX(sharedPreferences.getFloat("action_tx", 0.0f));
                        relativeLayout3.setTranslationY(sharedPreferences.getFloat("action_ty", 0.0f));
                        TouchState touchState4 = new TouchState();
                        TouchState touchState5 = new TouchState();
                        TouchPointer touchPointer6 = new TouchPointer();
                        TouchPointer touchPointer7 = new TouchPointer();
                        TouchPointer touchPointer8 = new TouchPointer();
                        TouchPointer touchPointer9 = new TouchPointer();
                        // The listener also gets z2, the same flag that hid X and Y, along with
                        // one pointer per face button.
                        relativeLayout3.setOnTouchListener(new FaceButtonTouchListener(activity4, touchState4, touchState5, sharedPreferences, dpScaler2, z2, touchPointer6, textView7, faceButtonStyle2, touchPointer7, textView8, touchPointer8, textView9, touchPointer9, textView10));
                        LinearLayout linearLayout = new LinearLayout(activity4);
                        // Orientation 0 is horizontal and gravity 17 is CENTER; the row wraps its
                        // content and sits bottom-centre through rules 12 and 14.
                        linearLayout.setOrientation(0);
                        linearLayout.setGravity(17);
                        RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(-2, -2);
                        layoutParams4.addRule(12);
                        layoutParams4.addRule(14);
                        layoutParams4.bottomMargin = ((Number) dpScaler2.invoke(num38)).intValue();
                        linearLayout.setLayoutParams(layoutParams4);
                        // A second constructor of ButtonViewFactory, given the activity twice; the
                        // last argument is 0 here and 1 for the shoulder factory.
                        ButtonViewFactory buttonViewFactory3 = new ButtonViewFactory(activity4, f, dpScaler2, activity4, 0);
                        // Each button gets a number plus its label: 7 for SELECT, and the shared
                        // Integer 6 for START.
                        TextView textView11 = (TextView) buttonViewFactory3.invoke(7, "SELECT");
                        TextView textView12 = (TextView) buttonViewFactory3.invoke(num28, "START");
                        linearLayout.addView(textView11);
                        linearLayout.addView(textView12);
                        relativeLayout.addView(linearLayout);
                        linearLayout.setTranslationX(sharedPreferences.getFloat("center_tx", 0.0f));
                        linearLayout.setTranslationY(sharedPreferences.getFloat("center_ty", 0.0f));
                        TouchState touchState6 = new TouchState();
                        TouchState touchState7 = new TouchState();
                        // The last argument differs per group, 0 here, then 1 and 2 for the
                        // shoulder rows, 3 for MENU and 4 for the menu-only overlay.
                        linearLayout.setOnTouchListener(new MenuButtonTouchListener(activity4, touchState6, touchState7, sharedPreferences, 0));
                        LinearLayout linearLayout2 = new LinearLayout(activity4);
                        linearLayout2.setOrientation(0);
                        RelativeLayout.LayoutParams layoutParams5 = new RelativeLayout.LayoutParams(-2, -2);
                        // Top-left anchor: rule 10 (ALIGN_PARENT_TOP) with rule 9, offset by the
                        // 24-unit margins.
                        layoutParams5.addRule(10);
                        layoutParams5.addRule(9);
                        layoutParams5.leftMargin = ((Number) dpScaler2.invoke(num38)).intValue();
                        layoutParams5.topMargin = ((Number) dpScaler2.invoke(num38)).intValue();
                        linearLayout2.setLayoutParams(layoutParams5);
                        // The row's listener and translation are still set when it is GONE; it
                        // just takes no space and gets no touches.
                        if (!z3) {
                            linearLayout2.setVisibility(View.GONE);
                        }
                        linearLayout2.setTranslationX(sharedPreferences.getFloat("left_top_tx", 0.0f));
                        linearLayout2.setTranslationY(sharedPreferences.getFloat("left_top_ty", 0.0f));
                        TouchState touchState8 = new TouchState();
                        TouchState touchState9 = new TouchState();
                        linearLayout2.setOnTouchListener(new MenuButtonTouchListener(activity4, touchState8, touchState9, sharedPreferences, 1));
                        LinearLayout linearLayout3 = new LinearLayout(activity4);
                        linearLayout3.setOrientation(0);
                        RelativeLayout.LayoutParams layoutParams6 = new RelativeLayout.LayoutParams(-2, -2);
                        // Top-right anchor, rule 10 with rule 11, mirroring the left row.
                        layoutParams6.addRule(10);
                        layoutParams6.addRule(11);
                        layoutParams6.rightMargin = ((Number) dpScaler2.invoke(num38)).intValue();
                        layoutParams6.topMargin = ((Number) dpScaler2.invoke(num38)).intValue();
                        linearLayout3.setLayoutParams(layoutParams6);
                        if (!z3) {
                            linearLayout3.setVisibility(View.GONE);
                        }
                        linearLayout3.setTranslationX(sharedPreferences.getFloat("right_top_tx", 0.0f));
                        linearLayout3.setTranslationY(sharedPreferences.getFloat("right_top_ty", 0.0f));
                        TouchState touchState10 = new TouchState();
                        TouchState touchState11 = new TouchState();
                        linearLayout3.setOnTouchListener(new MenuButtonTouchListener(activity4, touchState10, touchState11, sharedPreferences, 2));
                        ButtonViewFactory buttonViewFactory4 = new ButtonViewFactory(activity4, f, dpScaler2, activity4, 1);
                        TextView textView13 = (TextView) buttonViewFactory4.invoke(10, "L1");
                        // L2 and R2 stay only for "ps1"; with "snes" each top row shows one
                        // button.
                        View textView14 = (TextView) buttonViewFactory4.invoke(12, "L2");
                        if (!equals) {
                            textView14.setVisibility(View.GONE);
                        }
                        TextView textView15 = (TextView) buttonViewFactory4.invoke(11, "R1");
                        View textView16 = (TextView) buttonViewFactory4.invoke(13, "R2");
                        if (!equals) {
                            textView16.setVisibility(View.GONE);
                        }
                        // L1 goes first on the left and R1 last on the right, so the L1 and R1
                        // buttons sit at the outer screen edges with L2 and R2 inward.
                        linearLayout2.addView(textView13);
                        linearLayout2.addView(textView14);
                        linearLayout3.addView(textView16);
                        linearLayout3.addView(textView15);
                        relativeLayout.addView(linearLayout2);
                        relativeLayout.addView(linearLayout3);
                        TextView textView17 = new TextView(activity4);
                        textView17.setText("MENU");
                        textView17.setTextColor(-1);
                        // Text size follows the saved scale here, unlike the menu-only branch,
                        // which uses a fixed 11.
                        textView17.setTextSize(f * 11.0f);
                        textView17.setTypeface(Typeface.DEFAULT_BOLD);
                        textView17.setGravity(17);
                        GradientDrawable gradientDrawable = new GradientDrawable();
                        gradientDrawable.setCornerRadius(((Number) dpScaler2.invoke(num28)).intValue());
                        // parseColor reads an 8-digit string as #AARRGGBB, so the first pair sets
                        // the alpha and the fill is partly transparent.
                        gradientDrawable.setColor(Color.parseColor("#88EF4444"));
                        gradientDrawable.setStroke(((Number) dpScaler2.invoke(num31)).intValue(), -1);
                        textView17.setBackground(gradientDrawable);
                        // 60 by 30 scaled, centred at the top through rules 10 and 14
                        // (CENTER_HORIZONTAL).
                        RelativeLayout.LayoutParams layoutParams7 = new RelativeLayout.LayoutParams(((Number) dpScaler2.invoke(num11)).intValue(), ((Number) dpScaler2.invoke(num12)).intValue());
                        layoutParams7.addRule(10);
                        layoutParams7.addRule(14);
                        layoutParams7.topMargin = ((Number) dpScaler2.invoke(num38)).intValue();
                        textView17.setLayoutParams(layoutParams7);
                        textView17.setTranslationX(sharedPreferences.getFloat("menu_tx", 0.0f));
                        textView17.setTranslationY(sharedPreferences.getFloat("menu_ty", 0.0f));
                        TouchState touchState12 = new TouchState();
                        TouchState touchState13 = new TouchState();
                        // The button gets a touch listener and a click listener; the click
                        // listener's 0 differs from the 1 used in the menu-only overlay.
                        textView17.setOnTouchListener(new MenuButtonTouchListener(activity4, touchState12, touchState13, sharedPreferences, 3));
                        textView17.setOnClickListener(new MenuClickListener(activity4, 0));
                        relativeLayout.addView(textView17);
                        // Stored so the next rebuild can find and remove this overlay at the start
                        // of the case.
                        activity4.rootLayout = relativeLayout;
                        container.addView(relativeLayout, new FrameLayout.LayoutParams(-1, -1));
                    } else {
                        // Virtual gamepad disabled: only the menu button is shown
                        RelativeLayout relativeLayout5 = new RelativeLayout(activity4);
                        // Full-screen like the gamepad overlay, but only the MENU button is added
                        // to it.
                        relativeLayout5.setMotionEventSplittingEnabled(true);
                        relativeLayout5.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
                        // Built with 1, not the saved scale, and virtual_scale and virtual_opacity
                        // are never read here, so this MENU button keeps its base size and full
                        // alpha.
                        DpScaler dpScaler3 = new DpScaler(activity4, 1);
                        SharedPreferences sharedPreferences2 = activity4.getSharedPreferences("retro_input_settings", Context.MODE_PRIVATE);
                        TextView textView18 = new TextView(activity4);
                        textView18.setText("MENU");
                        textView18.setTextColor(-1);
                        textView18.setTextSize(11.0f);
                        textView18.setTypeface(Typeface.DEFAULT_BOLD);
                        textView18.setGravity(17);
                        GradientDrawable gradientDrawable2 = new GradientDrawable();
                        gradientDrawable2.setCornerRadius(((Number) dpScaler3.invoke(num28)).intValue());
                        gradientDrawable2.setColor(Color.parseColor("#88EF4444"));
                        gradientDrawable2.setStroke(((Number) dpScaler3.invoke(num31)).intValue(), -1);
                        textView18.setBackground(gradientDrawable2);
                        RelativeLayout.LayoutParams layoutParams8 = new RelativeLayout.LayoutParams(((Number) dpScaler3.invoke(num11)).intValue(), ((Number) dpScaler3.invoke(num12)).intValue());
                        layoutParams8.addRule(10);
                        layoutParams8.addRule(14);
                        layoutParams8.topMargin = ((Number) dpScaler3.invoke(num38)).intValue();
                        textView18.setLayoutParams(layoutParams8);
                        // Same menu_tx and menu_ty keys as the gamepad branch, so a saved MENU
                        // position is used whichever overlay is built.
                        textView18.setTranslationX(sharedPreferences2.getFloat("menu_tx", 0.0f));
                        textView18.setTranslationY(sharedPreferences2.getFloat("menu_ty", 0.0f));
                        TouchState touchState14 = new TouchState();
                        TouchState touchState15 = new TouchState();
                        textView18.setOnTouchListener(new MenuButtonTouchListener(activity4, touchState14, touchState15, sharedPreferences2, 4));
                        textView18.setOnClickListener(new MenuClickListener(activity4, 1));
                        relativeLayout5.addView(textView18);
                        // Stored for removal on the next rebuild, as in the other branch.
                        activity4.rootLayout = relativeLayout5;
                        container.addView(relativeLayout5, new FrameLayout.LayoutParams(-1, -1));
                    }
                }
                return;
            }
            case 3:
                // Code 3 hands over to the activity's pause menu with no other change.
                this.activity.showPauseMenu();
                return;
            case 4: {
                Activity activity5 = this.activity;
                // Codes 4, 5 and 6 each show a long notice with their own reason and then finish
                // the activity.
                Toast.makeText(activity5, "A sala foi encerrada pelo criador.", Toast.LENGTH_LONG).show();
                activity5.finish();
                return;
            }
            case 5: {
                Activity activity6 = this.activity;
                Toast.makeText(activity6, "O criador da sala saiu do jogo.", Toast.LENGTH_LONG).show();
                activity6.finish();
                return;
            }
            case 6: {
                Activity activity7 = this.activity;
                Toast.makeText(activity7, "Conexão perdida com a sala.", Toast.LENGTH_LONG).show();
                activity7.finish();
                return;
            }
            case 7: {
                NativeGameActivity nativeGameActivity1 = this.activity;
                // Code 7 warns that a new player is joining and pauses the core; if gameView is
                // null the notice still shows but nothing is paused.
                Toast.makeText(nativeGameActivity1, "⏳ Novo jogador entrando... Sincronizando tela...", Toast.LENGTH_LONG).show();
                GameView gameView = nativeGameActivity1.gameView;
                if (gameView != null) {
                    gameView.setCorePaused(true);
                }
                return;
            }
            case 8: {
                // Codes 8, 9 and 10 each only resume the core, and do nothing when gameView is
                // null.
                GameView gameView2 = this.activity.gameView;
                if (gameView2 != null) {
                    gameView2.setCorePaused(false);
                }
                return;
            }
            case 9: {
                GameView gameView3 = this.activity.gameView;
                if (gameView3 != null) {
                    gameView3.setCorePaused(false);
                }
                return;
            }
            case 10: {
                GameView gameView4 = this.activity.gameView;
                if (gameView4 != null) {
                    gameView4.setCorePaused(false);
                }
                return;
            }
            case 11: {
                NativeGameActivity nativeGameActivity2 = this.activity;
                // The notice depends on playerNumber: 1 gets the text about player 2 connecting,
                // any other number gets the one about syncing with the host; the core resumes in
                // both cases.
                Toast.makeText(nativeGameActivity2, nativeGameActivity2.playerNumber == 1 ? "🎮 Player 2 conectado! O jogo começou!" : "🎮 Sincronizado com o Host! O jogo começou!", Toast.LENGTH_SHORT).show();
                GameView gameView5 = nativeGameActivity2.gameView;
                if (gameView5 != null) {
                    gameView5.setCorePaused(false);
                }
                return;
            }
            case 12: {
                NativeGameActivity nativeGameActivity3 = this.activity;
                // Code 12 only warns and leaves the core's paused state as it was.
                Toast.makeText(nativeGameActivity3, "⚠️ Aguardando Player 2... Verifique se a porta 9000 está liberada!", Toast.LENGTH_LONG).show();
                return;
            }
            case 13: {
                GameView gameView6 = this.activity.gameView;
                if (gameView6 != null) {
                    // Code 13 puts a waiting message on the game view and shows no notice.
                    gameView6.setMessage("⏳ Aguardando outro jogador...");
                }
                return;
            }
            case 14: {
                NativeGameActivity nativeGameActivity4 = this.activity;
                // Code 14 always shows the notice and clears the game view message, but closes the
                // activity only when playerNumber is above 1; player 1 stays in the game.
                Toast.makeText(nativeGameActivity4, "Conexão perdida com o outro jogador.", Toast.LENGTH_LONG).show();
                GameView gameView7 = nativeGameActivity4.gameView;
                if (gameView7 != null) {
                    gameView7.setMessage("");
                }
                if (nativeGameActivity4.playerNumber > 1) {
                    nativeGameActivity4.finish();
                }
                return;
            }
            default: {
                NativeGameActivity nativeGameActivity5 = this.activity;
                // With netplay off, the default branch does nothing.
                if (nativeGameActivity5.netplayEnabled) {
                    String stringExtra = nativeGameActivity5.getIntent().getStringExtra("netplay_host");
                    // A missing host becomes an empty string, which the blank check below rejects.
                    if (stringExtra == null) {
                        stringExtra = "";
                    }
                    // Port 9000 is used when the intent has no "netplay_port" extra.
                    int intExtra = nativeGameActivity5.getIntent().getIntExtra("netplay_port", 9000);
                    String stringExtra2 = nativeGameActivity5.getIntent().getStringExtra("netplay_room_id");
                    if (stringExtra2 != null) {
                        roomId = stringExtra2;
                    }
                    // isBlank is true for empty or whitespace-only text, so both host and room id
                    // need a visible character before any thread starts.
                    if (!StringsKt.isBlank(stringExtra) && !StringsKt.isBlank(roomId)) {
                        int playerNumber = nativeGameActivity5.playerNumber;
                        if (playerNumber > 1) {
                            // Guest: connect to the host once
                            if (nativeGameActivity5.netplaySession == null) {
                                // The session is assigned before the thread starts, so a repeat
                                // run finds it non-null and starts no second connection.
                                nativeGameActivity5.netplaySession = new NetplaySession(intExtra, playerNumber, stringExtra, roomId);
                                // This thread is not a daemon, unlike the host-polling one, and is
                                // not stored on the activity.
                                new Thread(new NetplayWorker(nativeGameActivity5, stringExtra, intExtra, roomId), "netplay-connect").start();
                            }
                        } else if (nativeGameActivity5.leaveThread == null) {
                            // Host: start polling for the other player
                            nativeGameActivity5.syncPollingActive = true;
                            // Both flags are set before start(), so the new thread sees them;
                            // start() orders earlier writes before the thread runs.
                            nativeGameActivity5.guestSyncPending = false;
                            // The arguments come in a different order from the guest call, so this
                            // call uses a different NetplayWorker constructor.
                            Thread thread = new Thread(new NetplayWorker(nativeGameActivity5, roomId, stringExtra, intExtra), "host-sync-polling");
                            // As a daemon, the polling thread does not keep the process alive once
                            // the other threads have ended.
                            thread.setDaemon(true);
                            thread.start();
                            // Setting leaveThread is what stops later runs of this branch from
                            // starting a second polling thread.
                            nativeGameActivity5.leaveThread = thread;
                        }
                    }
                }
                return;
            }
        }
    }
}
