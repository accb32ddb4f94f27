package com.gw.razor.rooms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.gw.razor.AppDriver;
import com.gw.razor.R;
import com.gw.razor.StandIns;
import com.lanvefen.MainActivity;
import com.lanvefen.OnlineRoomsActivity;
import com.pribenia.flix.NativeGameActivity;
import com.pribenia.flix.NativeRetroCore;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.support.DeviceIds;
import app.support.NetplaySession;
import app.support.RoomViewHolder;
import stubs.RelayServer;

/**
 * Online rooms against the panel stand-in (rooms in memory, games of retro.json) and the relay
 * stand-in. The other player is played by the test: through the panel's HTTP actions and an
 * app.support.NetplaySession of its own on the relay.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RoomsTest {
    private static StandIns standIns;
    private static RelayServer relay;
    private AppDriver driver;
    private final List<NetplaySession> sessions = new ArrayList<>();

    @BeforeClass
    public static void startStandIns() throws Exception {
        standIns = new StandIns();
        relay = RelayServer.start(0);
    }

    @AfterClass
    public static void stopStandIns() {
        relay.stop();
        standIns.close();
    }

    @Before
    public void setUp() throws Exception {
        JsonObject retro = JsonParser.parseString(Files.readString(Path.of("src/test/resources/retro/retro.json"))).getAsJsonObject();
        retro.getAsJsonObject("relay").addProperty("port", relay.port());
        standIns.panel.data().add("retro", retro);
        standIns.panel.retro.rooms.clear();
        Context ctx = AppDriver.context();
        ctx.getSharedPreferences("XTREAM_PREFS", 0).edit()
                .putString("DNS", standIns.xtream.baseUrl()).putString("USER", "demo")
                .putString("PASS", "demo").putBoolean("RETRO_ENABLED", true).commit();
        driver = new AppDriver();
    }

    @After
    public void closeSessions() {
        for (NetplaySession s : sessions) s.close();
    }

    // ---------------------------------------------------------------- helpers

    /** One api.php call as another device would make it; body non-null makes it a POST. */
    private static JsonObject panel(String query, byte[] body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(standIns.panel.baseUrl() + "api.php?" + query).openConnection();
        if (body != null) {
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body);
            }
        }
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private static String createRoom(String mac, String name, String password, int max) throws Exception {
        JsonObject r = panel("action=g_create_room&mac=" + mac + "&room_name=" + URLEncoder.encode(name, "UTF-8")
                + "&password=" + password + "&max_players=" + max + "&nickname=" + mac
                + "&platform_slug=snes&slug=" + URLEncoder.encode("Super Mario: World", "UTF-8")
                + "&rom_url=" + URLEncoder.encode(standIns.panel.retro.filesUrl() + "/mario.sfc", "UTF-8"), null);
        return r.getAsJsonObject("room").get("room_id").getAsString();
    }


    private static RoomViewHolder row(OnlineRoomsActivity rooms, int position) {
        return (RoomViewHolder) rooms.roomList.getChildViewHolder(AppDriver.rowOf(rooms.roomList, position));
    }

    private static <T extends View> T find(View v, Class<T> type, String text) {
        if (type.isInstance(v) && (text == null || (v instanceof TextView && text.contentEquals(((TextView) v).getText())))) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type, text);
                if (t != null) return t;
            }
        }
        return null;
    }

    private static View latestDialogView() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private static void positive() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private OnlineRoomsActivity openRooms() throws Exception {
        return (OnlineRoomsActivity) driver.open(new Intent(AppDriver.context(), OnlineRoomsActivity.class));
    }

    private static int pixel(NativeGameActivity game, int x, int y) {
        synchronized (game.gameView.frameLock) {
            return game.gameView.frameBitmap.getPixel(x, y);
        }
    }

    private NativeGameActivity game(Activity a) {
        assertTrue("game started, got " + a, a instanceof NativeGameActivity);
        return (NativeGameActivity) a;
    }

    // ---------------------------------------------------------------- tests

    /**
     * From the main screen's rooms button, the list with name, platform, host,
     * players and the action ("Jogar" own, "Cheia" full, "Entrar" otherwise), the 5 s refresh,
     * and the owner's delete.
     */
    @Test
    public void roomListLabelsRefreshAndOwnerDeletes() throws Exception {
        String me = DeviceIds.getMacAddress(AppDriver.context());
        createRoom(me, "Minha sala", "", 2);
        createRoom("aa:01", "Sala aberta", "", 2);
        String full = createRoom("aa:02", "Sala cheia", "", 2);
        panel("action=g_join_room&room_id=" + full + "&mac=aa:03&password=&nickname=x", null);

        MainActivity main = (MainActivity) driver.open(new Intent(AppDriver.context(), MainActivity.class));
        main.findViewById(R.id.btn_retro_online_rooms).performClick();
        positive(); // the notice, once
        OnlineRoomsActivity rooms = (OnlineRoomsActivity) driver.runUntil(OnlineRoomsActivity.class, 5000);
        AppDriver.waitFor("rooms", 5000, () -> rooms.roomAdapter.getItemCount() == 3);

        String[][] expected = {{"Minha sala", "Jogar"}, {"Sala aberta", "Entrar"}, {"Sala cheia", "Cheia"}};
        for (int i = 0; i < 3; i++) {
            RoomViewHolder row = row(rooms, i);
            assertTrue(row.titleText.getText().toString().startsWith(expected[i][0]));
            assertTrue(row.actionText.getText().toString().startsWith(expected[i][1]));
            assertEquals("SNES", row.platformText.getText().toString().toUpperCase());
        }
        assertEquals("\ud83d\udc65 2/2 jogadores", row(rooms, 2).playersText.getText().toString());
        assertTrue(row(rooms, 1).hostText.getText().toString().startsWith("Host: aa:01"));

        createRoom("aa:04", "Sala nova", "", 4);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        AppDriver.waitFor("refresh", 5000, () -> rooms.roomAdapter.getItemCount() == 4);

        row(rooms, 0).itemView.performLongClick();
        positive(); // "Sim"
        AppDriver.waitFor("deleted", 5000, () -> rooms.roomAdapter.getItemCount() == 3);
        assertTrue(standIns.panel.retro.rooms.values().stream().noneMatch(r -> r.get("owner_mac").getAsString().equals(me)));
    }

    /**
     * For the host: the game picker (tabs, search), the create dialog, the ROM
     * download and the host's game; then a guest joins: the host uploads its state, syncs through
     * the relay and runs in lockstep (it waits for the guest's input of each frame, applies it,
     * and drops inputs older than 300 frames); on return the host's room is deleted.
     */
    @Test
    public void hostCreatesRoomSyncsWithGuestPlaysLockstepAndDeletesOnReturn() throws Exception {
        OnlineRoomsActivity rooms = openRooms();
        ActivityController<? extends Activity> roomsController = driver.opened.get(0);
        rooms.findViewById(R.id.btnCreateRoom).performClick();
        AppDriver.waitFor("game picker", 5000, () -> ShadowDialog.getLatestDialog() != null
                && find(latestDialogView(), ListView.class, null) != null);
        View picker = latestDialogView();
        ListView list = find(picker, ListView.class, null);
        assertEquals(3, list.getAdapter().getCount());
        find(picker, TextView.class, "Neo Geo").performClick();
        assertEquals(1, list.getAdapter().getCount());
        find(picker, TextView.class, "Todos os Jogos").performClick();
        find(picker, EditText.class, null).setText("mario");
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();

        View create = latestDialogView();
        List<EditText> fields = new ArrayList<>();
        collect(create, fields);
        fields.get(0).setText("Sala do Mario");
        fields.get(1).setText("1234");
        positive(); // "Criar"
        NativeGameActivity host = game(driver.runUntil(NativeGameActivity.class, 15000));
        assertEquals(1, host.playerNumber);
        JsonObject room = standIns.panel.retro.rooms.values().iterator().next();
        String roomId = room.get("room_id").getAsString();
        assertEquals("Sala do Mario", room.get("room_name").getAsString());
        assertEquals("1234", room.get("password").getAsString());
        assertEquals(2, room.get("max_players").getAsInt());
        assertEquals(8192, new File(host.getIntent().getStringExtra("local_rom_file")).length());

        // The guest joins through the panel: the host sees "pending", uploads and connects.
        assertTrue(panel("action=g_join_room&room_id=" + roomId + "&mac=guest&password=1234&nickname=g", null).get("success").getAsBoolean());
        NetplaySession guest = new NetplaySession(relay.port(), 2, "127.0.0.1", roomId);
        sessions.add(guest);
        assertTrue(guest.connect());
        // The relay drops frames sent to a room before the other side's HELLO is read.
        AppDriver.waitFor("guest on the relay", 5000, () -> relay.log.contains("hello " + roomId + " 2"));
        AppDriver.waitFor("host state upload", 15000, () -> standIns.panel.retro.states.containsKey(roomId));
        AppDriver.waitFor("host state on the relay", 20000, () -> guest.receivedState != null);
        AppDriver.waitFor("host synced", 10000, () -> host.gameView.netplaySynced);

        // Lockstep: frame 0 needs player 2's input, so the host stands still until it comes.
        Thread.sleep(500);
        assertEquals(0L, host.gameView.rollbackFrame);
        int slot5 = 1 << 5;
        for (long f = 0; f < 400; f++) guest.sendInput(f, slot5);
        AppDriver.waitFor("host ran the guest's frames", 15000, () -> host.gameView.rollbackFrame >= 399);
        assertEquals(Color.WHITE, pixel(host, 5 * 16 + 8, 220)); // the guest's B on the host core
        Thread.sleep(300);
        assertTrue(host.gameView.rollbackFrame <= 400);
        assertTrue(guest.framesReceived.get() >= 400); // the host's inputs reached the guest
        long oldest = Collections.min(host.netplaySession.inputsByFrame.keySet());
        assertTrue("oldest kept frame " + oldest, oldest >= host.gameView.rollbackFrame - 301);

        // Back to the rooms: the host's room is deleted and the guest's relay link ends.
        host.finish();
        driver.opened.get(driver.opened.size() - 1).pause().stop().destroy();
        roomsController.resume();
        AppDriver.waitFor("room deleted", 5000, () -> standIns.panel.retro.rooms.isEmpty());
        AppDriver.waitFor("guest link closed", 5000, () -> !guest.running.get());
    }

    /** A host whose relay can't be reached says so and plays on offline. */
    @Test
    public void hostWithoutRelayPlaysOnOffline() throws Exception {
        String roomId = createRoom(DeviceIds.getMacAddress(AppDriver.context()), "Sala", "", 2);
        int closedPort;
        try (java.net.ServerSocket s = new java.net.ServerSocket(0)) {
            closedPort = s.getLocalPort();
        }
        File rom = new File(AppDriver.context().getFilesDir(), "retro_roms/Super_Mario__World.sfc");
        rom.getParentFile().mkdirs();
        Files.write(rom.toPath(), new byte[] {1, 2, 3});
        Intent intent = new Intent(AppDriver.context(), NativeGameActivity.class)
                .putExtra("local_rom_file", rom.getPath()).putExtra("local_rom_platform", "snes")
                .putExtra("netplay_enabled", true).putExtra("netplay_host", "127.0.0.1")
                .putExtra("netplay_port", closedPort).putExtra("netplay_room_id", roomId).putExtra("netplay_player", 1);
        NativeGameActivity host = (NativeGameActivity) driver.open(intent);
        AppDriver.waitFor("host polling", 10000, () -> host.leaveThread != null);
        panel("action=g_join_room&room_id=" + roomId + "&mac=guest&password=&nickname=g", null);
        AppDriver.waitFor("relay error", 15000, () -> "Erro ao conectar ao relay netplay".equals(ShadowToast.getTextOfLatestToast()));
        int frames = host.gameView.frameCounter;
        AppDriver.waitFor("offline frames", 5000, () -> host.gameView.frameCounter > frames + 10);
    }

    private static void collect(View v, List<EditText> out) {
        if (v instanceof EditText) out.add((EditText) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /**
     * For the guest: a locked room refuses the wrong password, takes the right one,
     * the lobby waits until the room reports two players and the host's state uploaded twice in a
     * row, then the guest's game starts, loads the host's state from the relay and follows the
     * host's inputs; when the host leaves, the guest's game ends.
     */
    @Test
    public void guestJoinsLockedRoomWaitsInLobbyThenFollowsHost() throws Exception {
        String roomId = createRoom("host", "Sala trancada", "1234", 2);
        OnlineRoomsActivity rooms = openRooms();
        AppDriver.waitFor("rooms", 5000, () -> rooms.roomAdapter.getItemCount() == 1);
        RoomViewHolder row = row(rooms, 0);
        assertEquals(View.VISIBLE, row.lockIcon.getVisibility());

        row.actionArea.performClick();
        find(latestDialogView(), EditText.class, null).setText("0000");
        positive();
        AppDriver.waitFor("refused", 5000, () -> "Senha incorreta".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, standIns.panel.retro.rooms.get(roomId).get("players").getAsInt());

        row.actionArea.performClick();
        find(latestDialogView(), EditText.class, null).setText("1234");
        positive();
        AppDriver.waitFor("joined", 5000, () -> standIns.panel.retro.rooms.get(roomId).get("players").getAsInt() == 2);
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(rooms).peekNextStartedActivity()); // no state uploaded yet

        // The host (played by the test) uploads a state made by the same core kind.
        File rom = new File(rooms.getFilesDir(), "host.rom");
        Files.write(rom.toPath(), new byte[] {5, 6, 7});
        long h = NativeRetroCore.INSTANCE.nativeCreate("", rom.getPath(), "", "", false, 2);
        NativeRetroCore.INSTANCE.nativeSetButton(h, 9, true);
        byte[] state = NativeRetroCore.INSTANCE.nativeSerialize(h);
        NativeRetroCore.INSTANCE.nativeDestroy(h);
        int before = standIns.panel.retro.statusAnswers.size();
        assertTrue(panel("action=g_upload_state&room_id=" + roomId, state).get("success").getAsBoolean());

        NativeGameActivity guest = game(driver.runUntil(NativeGameActivity.class, 10000));
        List<String> answers = standIns.panel.retro.statusAnswers;
        assertTrue(answers.subList(before, answers.size()).stream().filter("uploaded"::equals).count() >= 2);
        assertEquals(2, guest.getIntent().getIntExtra("netplay_player", 0));
        assertEquals(relay.port(), guest.getIntent().getIntExtra("netplay_port", 0));
        assertEquals(roomId, guest.getIntent().getStringExtra("netplay_room_id"));
        assertTrue(new File(rooms.getFilesDir(), "retro_roms/Super_Mario__World.sfc").exists());

        NetplaySession hostLink = new NetplaySession(relay.port(), 1, "127.0.0.1", roomId);
        sessions.add(hostLink);
        assertTrue(hostLink.connect());
        AppDriver.waitFor("guest on the relay", 15000, () -> guest.netplaySession != null && guest.netplaySession.connected.get());
        AppDriver.waitFor("guest's hello read by the relay", 5000, () -> relay.log.contains("hello " + roomId + " 2"));
        hostLink.sendState(state);
        AppDriver.waitFor("guest synced", 15000, () -> guest.gameView.netplaySynced);
        for (long f = 0; f < 30; f++) hostLink.sendInput(f, 0);
        AppDriver.waitFor("guest follows", 10000, () -> guest.gameView.rollbackFrame >= 29);
        // The loaded state pressed slot 9; the host's inputs then released it.
        assertTrue(pixel(guest, 9 * 16 + 8, 220) != Color.WHITE);

        hostLink.close();
        AppDriver.waitFor("guest leaves", 20000, guest::isFinishing);
        assertEquals("Conexão perdida com o outro jogador.", ShadowToast.getTextOfLatestToast());
    }
}
