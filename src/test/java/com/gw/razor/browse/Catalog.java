package com.gw.razor.browse;


import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.gw.razor.StandIns;
import com.lanvefen.UnitVApp;

import app.support.AppState;
import app.support.ContentRepository;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/**
 * Test set-up shared by the browse tests: the logged-in account in XTREAM_PREFS and the catalogue
 * loaded into AppState by the app's own repository from the Xtream stand-in, as the main screen's
 * sync leaves it.
 */
final class Catalog {
    private Catalog() {
    }

    /**
     * A minimal Xtream row. Every row gets container "mp4", which the screens pass on as CONTAINER
     * when they open an item.
     */
    static JsonObject row(String idKey, int id, String name, String categoryId) {
        JsonObject o = new JsonObject();
        o.addProperty(idKey, id);
        o.addProperty("name", name);
        o.addProperty("category_id", categoryId);
        o.addProperty("container_extension", "mp4");
        return o;
    }

    static void add(StandIns s, String list, JsonObject row) {
        s.xtream.data().getAsJsonArray(list).add(row);
    }

    static void addCategory(StandIns s, String list, String id, String name) {
        JsonObject o = new JsonObject();
        o.addProperty("category_id", id);
        o.addProperty("category_name", name);
        s.xtream.data().getAsJsonArray(list).add(o);
    }

    /** The movie and series catalogue as vod.Catalog signs in, and the live streams too. */
    static void load(StandIns s) throws Exception {
        // signIn saves the account, loads movies and series, and returns the Xtream URL used for
        // the live-stream load below.
        String url = com.gw.razor.vod.Catalog.signIn(s);
        ContentRepository repo = UnitVApp.Companion.getInstance().repository;
        // runBlocking waits for the coroutine, so the live streams are in AppState before a test
        // opens any screen.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (sc, c) -> repo.loadLiveStreams(url, "demo", "demo", c));
    }
}
