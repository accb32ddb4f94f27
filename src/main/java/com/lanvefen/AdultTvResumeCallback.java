package com.lanvefen;

import android.view.View;

import androidx.media3.exoplayer.ExoPlayer;

import app.support.DialogProducer;

/**
 * TV counterpart of the main-screen callback. It authorizes access, shows the player view and
 * resumes playback.
 */
public final class AdultTvResumeCallback implements DialogProducer {

    public AdultTvResumeCallback(TvPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        TvPlayerActivity tvActivity = this.activity;
        // The flag is set before the view becomes visible, so code reacting to the view already
        // sees access as granted.
        tvActivity.adultAuthorized = true;
        View view = tvActivity.playerView;
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
        ExoPlayer player = tvActivity.player;
        if (player != null) {
            player.setPlayWhenReady(true);
        }
        return kotlin.Unit.INSTANCE;
    }

    private final TvPlayerActivity activity;
}
