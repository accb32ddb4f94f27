package app.support;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher.DataCallback;

/**
 * Loads one piece of data for an image request and hands it to a callback.
 */
public interface DataFetcher {
    void loadData(Priority priority, DataCallback callback);

    void cleanup();

    void cancel();

    /**
     * The class of the data that loadData passes to the callback.
     */
    Class getDataClass();

    /** Where the data comes from; 1 is local. */
    int getDataSource();
}
