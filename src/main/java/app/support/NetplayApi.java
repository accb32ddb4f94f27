package app.support;

import com.lanvefen.BaseResponse;
import com.lanvefen.PanelApiServiceExtended;
import com.lanvefen.PanelConfig;
import com.lanvefen.RoomStatusResponse;
import com.lanvefen.SecurityUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Response;

/**
 * Blocking panel calls used by the netplay threads; call them off the UI thread.
 */
public final class NetplayApi {
    private NetplayApi() {
    }

    /**
     * Called per request, but NetworkManager caches the service by normalized URL and type, so one
     * instance is reused.
     */
    private static PanelApiServiceExtended service() {
        return AppContainer.get().networkManager.panelService(SecurityUtils.instance.resolveUrl(PanelConfig.getBaseUrl()));
    }

    /** A failed call or an unreadable answer gives success false, so callers poll again. */
    public static RoomStatus fetchStatus(String roomId) {
        try {
            // execute() blocks until the reply arrives, which is why these calls must stay off the
            // UI thread.
            Response<RoomStatusResponse> response = service().getRoomStatus("g_room_status", roomId).execute();
            RoomStatusResponse body = response.body();
            if (!response.isSuccessful() || body == null) {
                return new RoomStatus(false, 0, "");
            }
            // Missing fields become 0 players and an empty state rather than nulls.
            Integer players = body.getPlayersCount();
            String state = body.getSyncState();
            return new RoomStatus(body.getSuccess(), players != null ? players : 0, state != null ? state : "");
        } catch (Exception e) {
            return new RoomStatus(false, 0, "");
        }
    }

    public static boolean uploadSaveState(String roomId, byte[] state) {
        try {
            // Sent as the raw state bytes.
            RequestBody body = RequestBody.create(state, MediaType.parse("application/octet-stream"));
            Response<BaseResponse> response = service().uploadSaveState("g_upload_state", roomId, body).execute();
            BaseResponse result = response.body();
            // True only for an HTTP success whose body reports success; any exception gives false.
            return response.isSuccessful() && result != null && result.getSuccess();
        } catch (Exception e) {
            return false;
        }
    }
}
