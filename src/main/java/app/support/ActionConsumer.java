/*
 * Callback object whose accept casts its argument to PlayerListener and passes that listener the
 * stored int and the two PositionInfo values through onEvent; any other argument type fails the
 * cast.
 */
package app.support;

import androidx.media3.common.Player.PositionInfo;

public final class ActionConsumer implements Loadable {
    public final int value;
    public final PositionInfo firstPosition;
    public final PositionInfo secondPosition;

    public ActionConsumer(int value, PositionInfo firstPosition, PositionInfo secondPosition) {
        this.value = value;
        this.firstPosition = firstPosition;
        this.secondPosition = secondPosition;
    }

    @Override
    public final void accept(Object obj) {
        PlayerListener listener = (PlayerListener) obj;
        listener.onEvent(this.value, this.firstPosition, this.secondPosition);
    }
}
