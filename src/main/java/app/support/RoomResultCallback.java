package app.support;

import android.view.View;
import android.widget.Toast;

import com.lanvefen.CreateRoomResponse;
import com.lanvefen.GameInfo;
import com.lanvefen.JoinRoomResponse;
import com.lanvefen.OnlineRoom;
import com.lanvefen.OnlineRoomsActivity;
import com.lanvefen.RetroGame;
import com.lanvefen.RoomInfo;
import com.lanvefen.TcpInfo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Answer to entering a room; mode 10 is a room just created (argument: the RetroGame), 11 a room
 * joined by id (argument: the room id) and 12 the owner going back into a listed room (argument:
 * the OnlineRoom). On success the ROM is fetched and the netplay game opened.
 */
public final class RoomResultCallback implements Callback {
    public final OnlineRoomsActivity activity;
    public final int mode;
    public final Object argument;

    public RoomResultCallback(OnlineRoomsActivity activity, int mode, Object argument) {
        this.activity = activity;
        this.mode = mode;
        this.argument = argument;
    }

    private void showError(String error, String message, String fallback) {
        String text = error != null && error.length() > 0 ? error : message != null && message.length() > 0 ? message : fallback;
        Toast.makeText(this.activity, text, Toast.LENGTH_LONG).show();
    }

    @Override
    public final void onResponse(Call call, Response response) {
        OnlineRoomsActivity activity = this.activity;
        activity.progressBar.setVisibility(View.GONE);
        if (this.mode == 10) {
            RetroGame game = (RetroGame) this.argument;
            CreateRoomResponse body = (CreateRoomResponse) response.body();
            RoomInfo room = body != null ? body.getRoom() : null;
            if (!response.isSuccessful() || body == null || !body.getSuccess() || room == null) {
                showError(body != null ? body.getError() : null, body != null ? body.getMessage() : null, "Erro ao criar sala");
                return;
            }
            Toast.makeText(activity, "Sala criada: " + room.getRoomName(), Toast.LENGTH_SHORT).show();
            TcpInfo tcp = body.getTcp();
            GameInfo info = body.getGame();
            String platform = info != null ? info.getPlatform() : game.getCategoria();
            String romUrl = info != null ? info.getRomUrl() : game.getDownloadUrl();
            OnlineRoomsActivity.openRom(activity, platform, game.getRomName(), romUrl, game.getNome(), host(tcp), port(tcp), room.getRoomId(), 1);
            return;
        }
        JoinRoomResponse body = (JoinRoomResponse) response.body();
        if (!response.isSuccessful() || body == null || !body.getSuccess()) {
            showError(body != null ? body.getError() : null, body != null ? body.getMessage() : null, "Erro ao entrar na sala");
            return;
        }
        GameInfo info = body.getGame();
        String roomId;
        String platform;
        String romName;
        String title;
        int defaultPlayer;
        if (this.mode == 12) {
            OnlineRoom room = (OnlineRoom) this.argument;
            roomId = room.getRoomId();
            platform = room.getPlatform();
            romName = room.getSlug();
            title = room.getGameName() != null ? room.getGameName() : room.getRoomName();
            defaultPlayer = 1;
        } else {
            roomId = (String) this.argument;
            platform = "";
            romName = "";
            title = "";
            defaultPlayer = 2;
        }
        if (info == null || info.getRomUrl() == null || info.getRomUrl().length() == 0) {
            Toast.makeText(activity, "Sala sem jogo definido", Toast.LENGTH_LONG).show();
            return;
        }
        if (info.getPlatform() != null && info.getPlatform().length() > 0) {
            platform = info.getPlatform();
        }
        if (info.getSlug() != null && info.getSlug().length() > 0) {
            romName = info.getSlug();
        }
        if (info.getNome() != null && info.getNome().length() > 0) {
            title = info.getNome();
        }
        Integer player = body.getPlayer();
        OnlineRoomsActivity.openRom(activity, platform, romName, info.getRomUrl(), title, host(body.getTcp()), port(body.getTcp()), roomId, player != null ? player : defaultPlayer);
    }

    private static String host(TcpInfo tcp) {
        String host = tcp != null ? tcp.getHost() : null;
        return host != null ? host : "";
    }

    private static int port(TcpInfo tcp) {
        Integer port = tcp != null ? tcp.getPort() : null;
        return port != null ? port : 9000;
    }

    @Override
    public final void onFailure(Call call, Throwable error) {
        this.activity.progressBar.setVisibility(View.GONE);
        Toast.makeText(this.activity, "Falha de conexão: " + error.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
