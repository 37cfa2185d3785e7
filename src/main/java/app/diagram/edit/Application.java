/*
 * Holds application-wide state in a static field: the preferences loaded from the classpath
 * resource preferences.properties.
 */
package app.diagram.edit;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/** The application's state that the controllers read. */
public final class Application {

    /** The user's preferences, or null until they are loaded. */
    public static Preferences preferences;

    private Application() {
    }

    /** Loads the preferences that ship with the plug-in. */
    public static void loadPreferences() throws IOException {
        Preferences loaded = new Preferences();
        try (InputStream in = Application.class.getResourceAsStream("/preferences.properties")) {
            loaded.load(in);
        }
        // The field is assigned only after a complete load, so a failed read leaves the earlier
        // value in place, which is null on first use.
        preferences = loaded;
    }

    /** Preferences by key. */
    public static class Preferences extends Properties {

        private static final long serialVersionUID = 1L;

        public boolean getBoolean(String key) {
            // A missing key gives false, as does any value other than true in any letter case.
            return Boolean.parseBoolean(getProperty(key));
        }
    }
}
