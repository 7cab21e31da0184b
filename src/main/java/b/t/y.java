package b.t;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * The app's locale helper: every activity's attachBaseContext and FitnessApplication wrap their
 * base context with b(), so the screens use the language chosen in the settings (ST_LANGUAGE).
 */
public final class y {

    private y() {
    }

    /** A context on top of {@code context} whose configuration has the locale of {@code language}. */
    public static Context b(Context context, String language) {
        Locale locale = new Locale(language);
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }
}
