package app.support;

import com.lanvefen.SeriesStream;
import com.lanvefen.VodStream;

/**
 * One poster of the kids screen: a movie (vodStream set) or a series (series set, isSeries true).
 * id is the stream or series id, title the display name, cover the stream icon or series cover.
 */
public final class CatalogItem {
    /**
     * Movie and series ids come from different lists and may coincide. Use isSeries to tell the
     * kinds apart, not id.
     */
    public final int id;
    public final String title;
    public final String cover;
    /**
     * Check isSeries before reading vodStream or series.
     */
    public final boolean isSeries;
    public final VodStream vodStream;
    public final SeriesStream series;

    public CatalogItem(int id, String title, String cover, boolean isSeries, VodStream vodStream, SeriesStream series) {
        this.id = id;
        this.title = title;
        this.cover = cover;
        this.isSeries = isSeries;
        this.vodStream = vodStream;
        this.series = series;
    }
}
