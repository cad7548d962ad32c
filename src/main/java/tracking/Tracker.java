package tracking;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

import com.mirarex.vpn.tls.TlsPlusManager;
import com.tencent.mmkv.MMKV;

import app.settings.AdStorage;
import app.utils.AppContext;
import app.utils.AppInfo;

/**
 * The user's country and mobile network, as the device reports them.
 */
public final class Tracker {

    private Tracker() {
    }

    private static TelephonyManager telephony() {
        return (TelephonyManager) AppContext.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
    }

    /** The test country set on the debug screen, else the SIM's, the network's, then the locale's. */
    public static String getCountryCode() {
        String country = AdStorage.getString("key_user_country_test");
        if (TextUtils.isEmpty(country)) {
            country = getSimCountry();
        }
        if (TextUtils.isEmpty(country)) {
            country = getNetworkCountry();
        }
        if (TextUtils.isEmpty(country)) {
            // The locale's country can be empty as well, so the result may be an empty string.
            country = Locale.getDefault().getCountry();
        }
        // Upper-casing in the English locale gives the same result under any default locale, such
        // as Turkish with its dotted and dotless i.
        return country.toUpperCase(Locale.ENGLISH);
    }

    public static String getSimCountry() {
        TelephonyManager tm = telephony();
        String iso = tm == null ? null : tm.getSimCountryIso();
        // A device without telephony gives an empty string, never null, so callers need no null
        // check.
        return iso == null ? "" : iso.toUpperCase(Locale.ENGLISH);
    }

    public static String getNetworkCountry() {
        TelephonyManager tm = telephony();
        String iso = tm == null ? null : tm.getNetworkCountryIso();
        return iso == null ? "" : iso.toUpperCase(Locale.ENGLISH);
    }

    public static boolean isCdma() {
        TelephonyManager tm = telephony();
        return tm != null && tm.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA;
    }

    /** The mobile network's operator code (MCC and MNC). */
    public static String getAsn() {
        TelephonyManager tm = telephony();
        String op = tm == null ? null : tm.getNetworkOperator();
        // Empty without telephony; otherwise the three-digit MCC followed by the two- or
        // three-digit MNC, e.g. six digits for 3 + 3.
        return op == null ? "" : op;
    }

    /** A rating prompt needs the Play Store, where the rating is given. */
    public static boolean isRateEligible() {
        return AppInfo.isAppInstalled("com.android.vending");
    }

    /** The home screen offers "report error" once a connect has failed. */
    public static boolean isReportEnabled() {
        // With no count stored, the default 0 keeps the option hidden; any failure counted shows
        // it.
        return AdStorage.getInt("pref_connect_failed_count", 0) > 0;
    }

    /**
     * Whether the VPN runs in bypass mode: no apps are chosen in the stored allow list, so every
     * app but the p2p list goes through the VPN.
     */
    public static boolean isAllowListEmpty() {
        String allowList = MMKV.mmkvWithID(TlsPlusManager.getDataKey(AppContext.getApplication()))
                .decodeString("key_allow_app_list_2455");
        // A missing string and an empty one both count as an empty list, so both mean bypass mode.
        return TextUtils.isEmpty(allowList);
    }
}
