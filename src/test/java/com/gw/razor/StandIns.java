package com.gw.razor;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Path;

import app.support.ContentRepository;

import stubs.PanelServer;
import stubs.XtreamServer;

/**
 * The panel and Xtream stand-ins on loopback, with the panel's config naming the Xtream server as
 * its only DNS, and razor.panel.url pointing the app at the panel. Tests may change data() before
 * the app asks.
 */
public final class StandIns implements AutoCloseable {
    public final PanelServer panel;
    public final XtreamServer xtream;

    public StandIns(String panelData, String xtreamData) throws Exception {
        xtream = XtreamServer.start(Path.of(xtreamData), 0);
        panel = PanelServer.start(Path.of(panelData), 0);
        JsonArray dns = new JsonArray();
        dns.add(xtream.baseUrl());
        panel.data().getAsJsonObject("config").add("dns", dns);
        // The property is set only after both servers are up. close() clears it so later test
        // classes do not reach a stopped panel.
        System.setProperty("razor.panel.url", panel.baseUrl());
    }

    public StandIns() throws Exception {
        this("stubs/data/panel.json", "stubs/data/xtream.json");
    }

    /** The cache a previous sync of the demo account left (files and account key), from the Xtream data. */
    public void seedCache() throws IOException {
        Context context = AppDriver.context();
        JsonObject data = xtream.data();
        // Each pair is the cache file name and the key of the Xtream data it is written from.
        String[][] files = {{"live_cat.json", "live_categories"}, {"vod_cat.json", "vod_categories"},
                {"series_cat.json", "series_categories"}, {"live_streams.json", "live_streams"},
                {"vod_streams.json", "vod_streams"}, {"series_streams.json", "series"}};
        for (String[] f : files) {
            try (FileWriter w = new FileWriter(new File(context.getFilesDir(), f[0]))) {
                w.write(data.get(f[1]).toString());
            }
        }
        // The key comes from the app's own buildAccountKey, so it matches the one the repository
        // computes for this server and the demo account. commit() writes it before any activity
        // reads it.
        context.getSharedPreferences("app_cache_unitv", 0).edit().putString("cache_account_key",
                ContentRepository.Companion.buildAccountKey(xtream.baseUrl(), "demo", "demo")).commit();
    }

    @Override
    public void close() {
        // The panel stops before Xtream, the reverse of start order, and the property goes last.
        panel.stop();
        xtream.stop();
        System.clearProperty("razor.panel.url");
    }
}
