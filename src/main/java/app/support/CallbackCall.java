package app.support;

import retrofit2.Call;

/**
 * A call whose callback runs on another executor (ActionRunnable kinds 1 and 2 deliver its
 * response or failure there).
 */
public final class CallbackCall {
    public final Call call;

    public CallbackCall(Call call) {
        this.call = call;
    }
}
