/*
 * Lists online netplay rooms from the panel API and launches netplay games from them. onCreate
 * resolves the device MAC and panel URL, builds the API service, wires the list and buttons, and
 * loads the rooms. onResume reloads the list and posts refreshTask after five seconds; onPause and
 * onDestroy cancel that post. openRom makes sure the ROM is on disk, downloading it if needed.
 * launchNetplayGame builds the game intent and either starts it at once for player 1 or hands it
 * to NetplayLobbyWaiter for a guest. pendingRoomId, pendingDeleteRoom, pendingIntent and
 * leaveRoomOnResume carry state from the launch to the next onResume, where leaveCurrentRoom
 * cleans up the room.
 */
package com.lanvefen;

import kotlin.text.StringsKt;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribenia.flix.NativeGameActivity;

import java.io.File;
import java.util.List;
import java.util.regex.Pattern;

import app.support.ActivityHolder;
import app.support.NetworkManager;
import app.support.AppContainer;
import app.support.ClickActionListener;
import app.support.DeviceIds;
import app.support.FocusStyleListener;
import app.support.DispatchRunnable;
import app.support.RomDownloadTask;
import app.support.OnlineRoomsAdapter;
import app.support.OnlineRoomsCallback;
import app.support.RoomActionMapper;
import app.support.RoomCleanupCallback;
import app.support.RoomResultCallback;

public final class OnlineRoomsActivity extends ActivityHolder {
    public static final int INITIAL_VALUE = 0;
    /**
     * Bound to the main looper, so refreshTask always runs on the UI thread.
     */
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    public RecyclerView roomList;
    public PanelApiServiceExtended apiService;
    public OnlineRoomsAdapter roomAdapter;
    public TextView emptyMessageView;
    public ProgressBar progressBar;
    public String userMac;
    public String panelUrl;
    public final DispatchRunnable refreshTask = new DispatchRunnable(this, 12);
    /**
     * Set when a game is launched; onResume checks it to leave the room after the game.
     */
    public boolean leaveRoomOnResume;
    /**
     * True when the local player is player 1, so cleanup deletes the room instead of leaving it.
     */
    public boolean pendingDeleteRoom;
    public String pendingRoomId;
    /**
     * Game intent held for a guest until the host is ready; it is null once started.
     */
    public Intent pendingIntent;

    public OnlineRoomsActivity() {
        new Handler(Looper.getMainLooper());
    }

    /**
     * Shows the spinner and hides the empty message before the request. The response arrives
     * asynchronously in OnlineRoomsCallback.
     */
    public final void refreshRooms() {
        progressBar.setVisibility(View.VISIBLE);
        emptyMessageView.setVisibility(View.GONE);
        apiService.getRooms("g_get_rooms", userMac).enqueue(new OnlineRoomsCallback(this, 1));
    }

    public final void joinRoom(String roomId, String password, String nickname) {
        progressBar.setVisibility(View.VISIBLE);
        // The room id is passed to RoomResultCallback along with the join result.
        apiService.joinRoom("g_join_room", roomId, userMac, password, nickname).enqueue(new RoomResultCallback(this, 11, roomId));
    }

    /**
     * Builds two drawables with the same color and a 20px corner radius. The focused one adds a
     * 4px white stroke, and both are given to FocusStyleListener for focus changes.
     */
    public static void styleButton(TextView button, int colorInt) {
        GradientDrawable defaultDrawable = new GradientDrawable();
        defaultDrawable.setCornerRadius(20.0f);
        defaultDrawable.setColor(colorInt);
        GradientDrawable focusedDrawable = new GradientDrawable();
        focusedDrawable.setCornerRadius(20.0f);
        focusedDrawable.setColor(colorInt);
        focusedDrawable.setStroke(4, Color.WHITE);
        button.setBackground(defaultDrawable);
        button.setOnFocusChangeListener(new FocusStyleListener(focusedDrawable, defaultDrawable, 1));
    }

    public static final void openRom(OnlineRoomsActivity activity, String platform, String romName, String romUrl, String title, String host, int port, String roomId, int localPlayer) {
        // Records the room and the host role for leaveCurrentRoom, before any download or launch.
        activity.pendingRoomId = roomId;
        activity.pendingDeleteRoom = localPlayer == 1;
        File romsDir = new File(activity.getFilesDir(), "retro_roms");
        if (!romsDir.exists()) {
            romsDir.mkdirs();
        }
        // Non-alphanumeric characters other than '.' and '-' become '_', and the URL path's
        // extension is appended. For example, "Super Game (USA)" with the path "/roms/game.zip"
        // gives "Super_Game__USA_.zip". A path with no dot leaves the name ending in '.'.
        String fileName = Pattern.compile("[^a-zA-Z0-9.-]").matcher(romName).replaceAll("_") + "." + StringsKt.substringAfterLast(String.valueOf(android.net.Uri.parse(romUrl).getPath()), '.', "");
        File localFile = new File(romsDir, fileName);
        // A cached file is reused only when it is non-empty; a zero-length file is downloaded
        // again.
        if (localFile.exists() && localFile.length() > 0L) {
            activity.launchNetplayGame(localFile, platform, title, host, port, roomId, localPlayer);
        } else {
            Toast.makeText(activity, "Baixando ROM do jogo...", Toast.LENGTH_SHORT).show();
            activity.progressBar.setVisibility(View.VISIBLE);
            // Downloads on a separate thread named "download-rom", passing along every launch
            // argument.
            new Thread(new RomDownloadTask(romUrl, localFile, activity, platform, title, host, port, roomId, localPlayer), "download-rom").start();
        }
    }

    public final void launchNetplayGame(File romFile, String platform, String title, String host, int port, String roomId, int localPlayer) {
        Intent gameIntent = new Intent(this, NativeGameActivity.class);
        gameIntent.putExtra("local_rom_file", romFile.getAbsolutePath());
        gameIntent.putExtra("local_rom_platform", platform);
        gameIntent.putExtra("local_rom_title", title);
        gameIntent.putExtra("netplay_enabled", true);
        gameIntent.putExtra("netplay_host", host);
        gameIntent.putExtra("netplay_port", port);
        gameIntent.putExtra("netplay_room_id", roomId);
        gameIntent.putExtra("netplay_player", localPlayer);
        // Stored first so that a guest's waiter can later launch it via NetplayLobbyWaitingUi.
        pendingIntent = gameIntent;
        // Player 1 hosts and starts at once; any other player must wait for the host to upload the
        // session.
        if (localPlayer == 1) {
            leaveRoomOnResume = true;
            startActivity(gameIntent);
            pendingIntent = null;
            return;
        }
        // A daemon thread does not keep the process alive if the app exits while it is polling.
        Thread t = new Thread(new NetplayLobbyWaiter(this, gameIntent, roomId), "netplay-guest-wait-host");
        t.setDaemon(true);
        t.start();
    }

    public final void leaveCurrentRoom() {
        // The flag is cleared first, so one resume triggers at most one cleanup.
        leaveRoomOnResume = false;
        String roomId = pendingRoomId;
        if (roomId != null) {
            // No request is sent for an empty id or before the service and MAC are set. The
            // pending state is still cleared below.
            if ((roomId.length() > 0) && apiService != null && userMac != null) {
                if (pendingDeleteRoom) {
                    apiService.deleteRoom("g_delete_room", roomId, userMac).enqueue(new RoomCleanupCallback(this));
                } else {
                    // Guests leave the room, passing null for the fourth argument.
                    apiService.leaveRoom("g_leave_room", roomId, userMac, null).enqueue(new RoomCleanupCallback(this));
                }
            }
            pendingRoomId = null;
            pendingDeleteRoom = false;
        }
    }

    /**
     * An empty list shows the empty message and hides the list. Either way, the adapter's list is
     * replaced and fully redrawn.
     */
    public static final void showRooms(OnlineRoomsActivity onlineRoomsActivity, List list) {
        if (list.isEmpty()) {
            onlineRoomsActivity.emptyMessageView.setVisibility(View.VISIBLE);
            onlineRoomsActivity.roomList.setVisibility(View.GONE);
        } else {
            onlineRoomsActivity.emptyMessageView.setVisibility(View.GONE);
            onlineRoomsActivity.roomList.setVisibility(View.VISIBLE);
        }
        OnlineRoomsAdapter roomListAdapter = onlineRoomsActivity.roomAdapter;
        roomListAdapter.rooms = list;
        roomListAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When isCompromised is true the activity returns before setting a layout, so every view
        // field and apiService stays null.
        if (SecurityUtils.isCompromised(this)) {
            return;
        }
        setContentView(com.gw.razor.R.layout.activity_online_rooms);
        String mac = "";
        try {
            // If the MAC lookup throws, userMac stays "".
            mac = DeviceIds.getMacAddress(this);
        } catch (Exception ignored) { }
        this.userMac = mac;
        // The base URL from PanelConfig is passed through SecurityUtils.resolveUrl before the API
        // service is built from it.
        this.panelUrl = SecurityUtils.instance.resolveUrl(PanelConfig.getBaseUrl());
        NetworkManager apiFactory = AppContainer.get().networkManager;
        String url = this.panelUrl;
        this.apiService = apiFactory.panelService(url);
        View findViewById = findViewById(com.gw.razor.R.id.rvRooms);
        this.roomList = (RecyclerView) findViewById;
        findViewById = findViewById(com.gw.razor.R.id.tvEmptyMessage);
        this.emptyMessageView = (TextView) findViewById;
        findViewById = findViewById(com.gw.razor.R.id.progressBar);
        this.progressBar = (ProgressBar) findViewById;
        int accentColor = Color.parseColor("#8B5CF6");
        View findViewById2 = findViewById(com.gw.razor.R.id.tvOnlineTitle);
        ((TextView) findViewById2).setTextColor(accentColor);
        View findViewById3 = findViewById(com.gw.razor.R.id.btnCreateRoom);
        TextView btnCreate = (TextView) findViewById3;
        styleButton(btnCreate, accentColor);
        btnCreate.setOnClickListener(new ClickActionListener(this, 0));
        View findViewById4 = findViewById(com.gw.razor.R.id.btnRefreshRooms);
        TextView btnRefresh = (TextView) findViewById4;
        styleButton(btnRefresh, Color.parseColor("#2A2A3E"));
        btnRefresh.setOnClickListener(new ClickActionListener(this, 1));
        roomList.setLayoutManager(new LinearLayoutManager(this));
        roomAdapter = new OnlineRoomsAdapter(this, new RoomActionMapper(this, 0), new RoomActionMapper(this, 1));
        roomList.setAdapter(roomAdapter);
        // Loads the initial room list right after the adapter is attached.
        refreshRooms();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // When isCompromised is true, no cleanup, refresh or scheduling happens.
        if (SecurityUtils.isCompromised(this)) {
            return;
        }
        if (leaveRoomOnResume) {
            // Runs only after returning from a launched game, to delete or leave that room.
            leaveCurrentRoom();
        }
        refreshRooms();
        // Posts a single delayed refresh on each resume, five seconds out.
        uiHandler.postDelayed(refreshTask, 5000L);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Stops a pending refresh from running while the screen is paused.
        uiHandler.removeCallbacks(refreshTask);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        uiHandler.removeCallbacks(refreshTask);
    }
}
