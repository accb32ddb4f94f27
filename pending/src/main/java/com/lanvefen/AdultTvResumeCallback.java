package com.lanvefen;

import android.view.View;

import androidx.media3.exoplayer.ExoPlayer;

import app.support.DialogProducer;
import support.PlayerImpl;
import app.support.Unit;

/**
 * TV counterpart of the main-screen callback. It authorizes access, shows the player view and
 * resumes playback.
 */
public final class AdultTvResumeCallback implements DialogProducer {

    public AdultTvResumeCallback(TvPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object produce() {
        TvPlayerActivity tvActivity = this.activity;
        // The flag is set before the view becomes visible, so code reacting to the view already
        // sees access as granted.
        tvActivity.adultAuthorized = true;
        View view = tvActivity.playerView;
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
        // The ExoPlayer field is cast to PlayerImpl, so any other implementation assigned to it
        // would fail here.
        ExoPlayer player = tvActivity.player;
        if (player != null) {
            ((PlayerImpl) player).setPlayWhenReady(true);
        }
        return Unit.INSTANCE;
    }

    private final TvPlayerActivity activity;
}
