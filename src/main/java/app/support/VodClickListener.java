/*
 * Click listener that carries the main activity, one movie stream and an integer action code, all
 * fixed at construction. On click it hands that stream to the activity's movie-details screen, so
 * the result never depends on the code's value.
 */
package app.support;

import android.view.View;

import com.lanvefen.MainActivity;
import com.lanvefen.VodStream;

public final class VodClickListener implements View.OnClickListener {
    /**
     * Chooses a switch branch in onClick. The constructor takes it as its last argument, though
     * the field is declared first.
     */
    public final int action;
    public final MainActivity activity;
    public final VodStream stream;

    /**
     * Argument order is activity, stream, action, which differs from the field order.
     */
    public VodClickListener(MainActivity mainActivity, VodStream vodStream, int i) {
        this.action = i;
        this.activity = mainActivity;
        this.stream = vodStream;
    }

    // Every action opens the details of the same stream.
    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.activity.openMovieDetails(this.stream);
                return;
            case 1:
                this.activity.openMovieDetails(this.stream);
                return;
            case 2:
                this.activity.openMovieDetails(this.stream);
                return;
            case 3:
                this.activity.openMovieDetails(this.stream);
                return;
            case 4:
                this.activity.openMovieDetails(this.stream);
                return;
            default:
                this.activity.openMovieDetails(this.stream);
                return;
        }
    }
}
