package app.support;

import android.content.Context;

public interface PlayerFactory extends PlayerFactoryBase {

    /**
     * Both int arguments go in after the context and the source factory.
     */
    MediaSourceFactory createPlayer(Context context, MediaSourceFactory mediaSourceFactory, int i, int i2);
}
