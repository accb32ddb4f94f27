package app.support;

import java.util.LinkedHashSet;

/**
 * Names of the player modules that have been loaded.
 */
public final class ModuleRegistry {
    public static final LinkedHashSet<String> registeredModules = new LinkedHashSet<>();

    private ModuleRegistry() {
    }

    public static synchronized void register(String name) {
        // The LinkedHashSet keeps first-registration order and ignores duplicate names.
        registeredModules.add(name);
    }
}
