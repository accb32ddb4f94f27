package app.support;

import com.lanvefen.SeriesStream;
import com.lanvefen.VodStream;

/**
 * One poster of the kids screen: a movie (vodStream set) or a series (series set, isSeries true).
 * id is the stream or series id, title the display name, posterUrl the icon or cover.
 */
public final class KidsContentItem {
    public final int id;
    public final String title;
    public final String posterUrl;
    public final boolean isSeries;
    public final VodStream vodStream;
    public final SeriesStream series;

    public KidsContentItem(int id, String title, String posterUrl, boolean isSeries, VodStream vodStream, SeriesStream series) {
        this.id = id;
        this.title = title;
        this.posterUrl = posterUrl;
        this.isSeries = isSeries;
        this.vodStream = vodStream;
        this.series = series;
    }
}
