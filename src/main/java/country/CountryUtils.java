package country;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Country names in English by ISO code, as the location screen shows them.
 */
public final class CountryUtils {
    public static final Map<String, String> countryNames = new HashMap<>();

    static {
        // Filled once when the class loads. Names are English whatever the device locale; for
        // example, "DE" maps to "Germany".
        for (String code : Locale.getISOCountries()) {
            countryNames.put(code, new Locale("", code).getDisplayCountry(Locale.ENGLISH));
        }
    }

    private CountryUtils() {
    }
}
