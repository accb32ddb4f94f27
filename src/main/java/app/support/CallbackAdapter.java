package app.support;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback for calls whose reply is only a status: the listener gets Boolean.TRUE for a
 * successful reply and Boolean.FALSE for an error reply or a failed call, so it always runs.
 */
public final class CallbackAdapter implements Callback<Void> {
    public final ChannelListener listener;
    public final int kind;

    public CallbackAdapter(ChannelListener listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public final void onResponse(Call<Void> call, Response<Void> response) {
        this.listener.invoke(Boolean.valueOf(response.isSuccessful()));
    }

    @Override
    public final void onFailure(Call<Void> call, Throwable t) {
        t.getMessage();
        this.listener.invoke(Boolean.FALSE);
    }
}
