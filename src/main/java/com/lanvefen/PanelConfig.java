/*
 * Every URL is built from getBaseUrl, which always ends in a slash, so each path is appended
 * directly without a separator.
 */
package com.lanvefen;

/**
 * Builds backend endpoint URLs for the legacy api.php dispatcher and the
 * /api/v2/ routes.
 */
public final class PanelConfig {
    private static final String BASE_URL = "https://panel.example/";

    private static final String LEGACY_API_PATH = "api.php";
    private static final String V2_BOOTSTRAP_PATH = "api/v2/bootstrap";

    private PanelConfig() { }

    public static String getBaseUrl() {
        // The system property "razor.panel.url" points runs and tests at another panel.
        String base = System.getProperty("razor.panel.url", BASE_URL);
        return base.endsWith("/") ? base : base + "/";
    }

    public static String getLegacyApiUrl() {
        return getBaseUrl() + LEGACY_API_PATH;
    }

    public static String getLegacyActionUrl(String action) {
        return getLegacyApiUrl() + "?action=" + action;
    }

    public static String getV2BootstrapUrl() {
        return getBaseUrl() + V2_BOOTSTRAP_PATH;
    }

    /**
     * A leading slash is dropped, so "/rooms" and "rooms" both give base + "api/v2/rooms". A null
     * path returns base + "api/v2/".
     */
    public static String getV2Url(String relativePath) {
        StringBuilder builder = new StringBuilder();
        builder.append(getBaseUrl()).append("api/v2/");
        if (relativePath != null) {
            builder.append(relativePath.startsWith("/") ? relativePath.substring(1) : relativePath);
        }
        return builder.toString();
    }
}
