package app.support;

/** Totals of finished loads: time spent (ms) and bytes read. */
public final class LoadStats {
    /**
     * Not final, so the totals can grow as more loads finish.
     */
    public long timeTotal;
    public long byteTotal;

    public LoadStats(long timeTotal, long byteTotal) {
        this.timeTotal = timeTotal;
        this.byteTotal = byteTotal;
    }
}
