package app.utils;

import java.util.Locale;

public abstract class StringUtils {
  
    /**
     * Read once when the class loads; it is null if the property is not set.
     */
    public static final String lineSeparator = System.getProperty("line.separator");

    /** The flag drawable of a country code (drawable flag_xx), or 0 where the app has none. */
    public static int getFlagResId(String countryCode) {
        if (countryCode == null) {
            return 0;
        }
        return AppContext.getApplication().getResources().getIdentifier(
                "flag_" + countryCode.toLowerCase(Locale.ENGLISH), "drawable", AppInfo.getPackageName());
    }
}
