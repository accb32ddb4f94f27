package com.gw.razor.vod;

import com.gw.razor.AppDriver;
import com.gw.razor.StandIns;
import com.lanvefen.UnitVApp;

import app.support.AppState;
import app.support.ContentRepository;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/**
 * What the login and the main screen leave behind before a movie or series screen opens: the
 * stand-in account in XTREAM_PREFS and the catalogue loaded by the repository's own loaders, marked
 * loaded as syncAllContent marks it.
 */
public final class Catalog {
    private Catalog() {
    }

    /**
     * Writes the account with commit so it is stored before a screen reads it. The four loaders
     * run one after another, each blocking until done, and only then is isLoaded set. Returns dns
     * exactly as stored, including any trailing slash.
     */
    public static String signIn(StandIns standIns, String dns) throws InterruptedException {
        AppDriver.context().getSharedPreferences("XTREAM_PREFS", 0).edit()
                .putString("DNS", dns).putString("USER", "demo").putString("PASS", "demo").commit();
        ContentRepository repo = UnitVApp.instance.repository;
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> repo.loadVodCategories(dns, "demo", "demo", c));
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> repo.loadVodStreams(dns, "demo", "demo", c));
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> repo.loadSeriesCategories(dns, "demo", "demo", c));
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> repo.loadSeriesStreams(dns, "demo", "demo", c));
        AppState.isLoaded = true;
        return dns;
    }

    public static String signIn(StandIns standIns) throws InterruptedException {
        return signIn(standIns, standIns.xtream.baseUrl());
    }
}
