/*
 * Declares one creation call that builds a Glide Resource from a context, a Resource and two ints.
 */
package app.support;

import android.content.Context;

import com.bumptech.glide.load.engine.Resource;

public interface PlayerFactory extends PlayerFactoryBase {

    Resource createPlayer(Context context, Resource mediaSourceFactory, int i, int i2);
}
