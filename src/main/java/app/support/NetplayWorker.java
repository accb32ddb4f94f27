/*
 * Runs one of two netplay jobs on a background thread, picked by the constructor used. Mode 0
 * connects the guest's existing relay session and reports the result on the UI thread. Mode 1 is
 * the host's polling loop, which checks the room status every 2.5 s while syncPollingActive is
 * set. When a guest shows as pending, it pauses play through the UI thread, serializes the core's
 * state, uploads it, and opens a fresh relay session. The shared guestSyncPending flag blocks new
 * sync attempts until an attempt fails.
 */
package app.support;

import com.pribenia.flix.NativeGameActivity;
import com.pribenia.flix.NativeRetroCore;

public final class NetplayWorker implements Runnable {
    public final int mode;
    public final NativeGameActivity activity;
    public final String host;
    public final int port;
    public final String roomCode;

    /**
     * The order of the arguments (String, int, String) picks mode 0.
     */
    public NetplayWorker(NativeGameActivity nativeGameActivity, String str, int i, String str2) {
        this.mode = 0;
        this.activity = nativeGameActivity;
        this.host = str;
        this.port = i;
        this.roomCode = str2;
    }

    /**
     * The order of the arguments (String, String, int) picks mode 1.
     */
    public NetplayWorker(NativeGameActivity nativeGameActivity, String str, String str2, int i) {
        this.mode = 1;
        this.activity = nativeGameActivity;
        this.host = str;
        this.roomCode = str2;
        this.port = i;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                NativeGameActivity activity = this.activity;
                NativeGameActivity.log("INFO",
                        "Guest tentando conectar no relay TCP p\u00f3s-warmup em " + host + ":" + port + " para a sala "
                        + roomCode);
                NetplaySession relay = activity.netplaySession;
                // A missing session is reported as a failed connection.
                boolean connected = relay != null ? relay.connect() : false;
                activity.runOnUiThread(new NetplayConnectCallback(connected, activity, 0));
                return;
            }
            default: {
                NativeGameActivity activity = this.activity;
                String host = this.host;
                String roomCode = this.roomCode;
                int port = this.port;
                NativeGameActivity.log("INFO", "Host sync polling thread iniciada");
                // The flag is checked once per pass, so after it is cleared the loop can run up to
                // one more sleep of 2.5 s or 3 s before it stops.
                while (activity.syncPollingActive) {
                    boolean syncStarted = false;
                    try {
                        long coreHandle = activity.coreHandle;
                        // No status is fetched while the core handle is 0 or a sync is already
                        // under way.
                        if (coreHandle != 0L && !activity.guestSyncPending) {
                            RoomStatus status = NetplayApi.fetchStatus(host);
                            if (status.success && status.state.equals("pending")) {
                                activity.guestSyncPending = true;
                                // Marks that a sync has begun, so an exception later in this pass
                                // can report failure and clear the flag.
                                syncStarted = true;
                                NativeGameActivity.log("INFO",
                                        "Host detectou Guest entrando (syncState=pending). Pausando e gerando save state...");
                                activity.runOnUiThread(new NetplayEventTask(activity, 7));
                                try {
                                    // The 100 ms pause gives the posted UI task a chance to run
                                    // before the state is captured; an interruption here is
                                    // ignored.
                                    Thread.sleep(100L);
                                } catch (Exception e) {}
                                byte[] saveState = NativeRetroCore.INSTANCE.nativeSerialize(coreHandle);
                                // A null or empty state is reported with event 9, and the flag is
                                // cleared so a later poll can retry.
                                if (saveState != null && saveState.length != 0) {
                                    NativeGameActivity.log("INFO",
                                            "Save state gerado com sucesso: " + saveState.length
                                            + " bytes. Enviando ao servidor...");
                                    if (NetplayApi.uploadSaveState(host, saveState)) {
                                        NativeGameActivity.log("INFO", "Save state enviado com sucesso.");
                                        NetplaySession relay = activity.netplaySession;
                                        if (relay != null) {
                                            // The old session is closed before a new one is built
                                            // with the same port, room and host and role argument
                                            // 1.
                                            relay.close();
                                        }
                                        activity.netplaySession = null;
                                        boolean connected = (activity.netplaySession = new NetplaySession(port, 1, roomCode, host)).connect();
                                        activity.runOnUiThread(new NetplayConnectCallback(connected, activity, 1));
                                        // After a successful upload guestSyncPending stays true,
                                        // and clearing syncStarted keeps a later exception from
                                        // reporting failure.
                                        syncStarted = false;
                                    } else {
                                        activity.runOnUiThread(new NetplayEventTask(activity, 8));
                                        // An upload failure is reported with event 8, and the flag
                                        // is cleared so the next poll can retry.
                                        activity.guestSyncPending = false;
                                    }
                                } else {
                                    activity.runOnUiThread(new NetplayEventTask(activity, 9));
                                    activity.guestSyncPending = false;
                                }
                            }
                        }
                        Thread.sleep(2500L);
                    } catch (Exception e) {
                        // If a sync had started, any exception, including an interrupted sleep,
                        // reports failure and clears the flag. The loop then backs off for 3 s
                        // instead of 2.5 s.
                        if (syncStarted) {
                            activity.runOnUiThread(new NetplayEventTask(activity, 8));
                            activity.guestSyncPending = false;
                        }
                        try {
                            Thread.sleep(3000L);
                        } catch (Exception e1) {}
                    }
                }
                return;
            }
        }
    }
}
