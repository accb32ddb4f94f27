package app.support;

import android.content.Intent;

/**
 * The result an activity sent back: its result code and optional data.
 */
public final class ResultData {
    public final int resultCode;
    /**
     * May be null when the activity sent back no data.
     */
    public final Intent data;

    public ResultData(int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.data = data;
    }
}
