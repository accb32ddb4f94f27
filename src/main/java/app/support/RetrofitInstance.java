package app.support;

import java.util.List;

/**
 * The configured HTTP client front end: its base URL and the converter providers asked in order.
 */
public final class RetrofitInstance {
    public final String baseUrl;
    public final List<ConverterProvider> converterFactories;

    /**
     * The list reference is stored as given, so later changes made by the caller are seen here.
     */
    public RetrofitInstance(String baseUrl, List<ConverterProvider> converterFactories) {
        this.baseUrl = baseUrl;
        this.converterFactories = converterFactories;
    }
}
