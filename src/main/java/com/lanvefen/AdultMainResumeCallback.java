package com.lanvefen;

import android.view.View;

import app.support.DialogProducer;

/**
 * Runs after adult access is granted on the main screen. It marks the activity as authorized
 * before showing anything.
 */
public final class AdultMainResumeCallback implements DialogProducer {
    public AdultMainResumeCallback(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Libera o conteúdo adulto, mostra o overlay e retoma a reprodução
     */
    @Override
    public final Object invoke() {
        MainActivity mainactivity = this.activity;
        // The flag is set first so that checks made during the visibility change or playback see
        // access as already granted.
        mainactivity.adultAuthorized = true;
        if (mainactivity.adultOverlay != null) {
            mainactivity.adultOverlay.setVisibility(View.VISIBLE);
        }
        // The player is static and may be null here; playback resumes only when one exists.
        if (MainActivity.player != null) {
            MainActivity.player.setPlayWhenReady(true);
        }
        return kotlin.Unit.INSTANCE;
    }

    private final MainActivity activity;
}
