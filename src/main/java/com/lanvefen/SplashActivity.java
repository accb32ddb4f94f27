package com.lanvefen;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.gw.razor.R;

import app.support.ActivityHolder;
import app.support.ApkDownloader;
import app.support.ContentLoadCoroutine;
import app.support.LazyList;
import app.support.ListSupplier;

/**
 * Launcher screen. Shows the splash layout and runs the start sequence (ContentLoadCoroutine's
 * splash case: stored block check, report_domain, get_config), whose ConfigUiTask then routes to
 * the blocked screen, an update, the main screen or login.
 */
public final class SplashActivity extends ActivityHolder {
    public static final int DEFAULT_FLAGS = 0;
    public static final int DEFAULT_DECODE_MODE = 0;
    public static final int STABLE = 0;

    /**
     * Any case number outside 0..16 selects ContentLoadCoroutine's splash branch.
     */
    public static final int START_CASE = 100;

    public final LazyList stateHolder = new LazyList(new ListSupplier(2));

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (SecurityUtils.isCompromised(this)) {
            finish();
            return;
        }
        setContentView(R.layout.activity_splash);
        ContentLoadCoroutine.launch(this, START_CASE);
    }

    public final void routeToLogin() {
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    public final void routeToMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /**
     * Saved credentials (user, password and server in XTREAM_PREFS) open the main screen,
     * otherwise login.
     */
    public final void routeByCredentials() {
        SharedPreferences prefs = getSharedPreferences("XTREAM_PREFS", Context.MODE_PRIVATE);
        String user = prefs.getString("USER", null);
        String pass = prefs.getString("PASS", null);
        String dns = prefs.getString("DNS", null);
        if (user != null && !user.isEmpty() && pass != null && !pass.isEmpty() && dns != null && !dns.isEmpty()) {
            routeToMain();
        } else {
            routeToLogin();
        }
    }

    /**
     * Progress dialog of the update download; with force the app closes when the download fails,
     * otherwise login opens.
     */
    public final void startUpdate(String url, boolean force) {
        int pad = (int) (24 * getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(this);
        title.setText("Baixando atualização...");
        title.setTextColor(0xFFFFFFFF);
        title.setTextSize(18.0f);
        layout.addView(title);
        ProgressBar progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        layout.addView(progressBar, new LinearLayout.LayoutParams(-1, -2));
        TextView progressText = new TextView(this);
        progressText.setText("0%");
        progressText.setTextColor(0xFFDDDDDD);
        progressText.setGravity(Gravity.END);
        layout.addView(progressText);
        AlertDialog dialog = new AlertDialog.Builder(this, R.style.CustomDialogTheme).setView(layout).setCancelable(false).create();
        dialog.show();
        ApkDownloader.start(url, this, progressBar, progressText, dialog, force);
    }
}
