package app.support;

/** Builds the settings to use. */
public interface SettingsBuilder {
    /**
     * The caller uses the returned Settings as is; new Settings() holds the defaults.
     */
    Settings build();
}
