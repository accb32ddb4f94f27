package com.gw.razor;

import com.google.gson.JsonArray;

import java.nio.file.Path;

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
        System.setProperty("razor.panel.url", panel.baseUrl());
    }

    public StandIns() throws Exception {
        this("stubs/data/panel.json", "stubs/data/xtream.json");
    }

    @Override
    public void close() {
        panel.stop();
        xtream.stop();
        System.clearProperty("razor.panel.url");
    }
}
