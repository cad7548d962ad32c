/*
 * A ListPreference whose choices are built once in the constructor from the profiles
 * ProfileManager holds. Each entry shows a profile's name, and the stored value is that profile's
 * getSummary. Profiles added after construction do not appear.
 */
package de.blinkt.openvpn.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.preference.ListPreference;

import java.util.Collection;

import vpn.VpnProfile;

import core.ProfileManager;

public class DefaultVPNListPreference extends ListPreference {

    public DefaultVPNListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        ProfileManager profileManager = ProfileManager.getInstance(context);
        Collection<VpnProfile> profiles = profileManager.profiles.values();

        CharSequence[] entries;
        CharSequence[] entryValues;

        // Both arrays are sized from the same collection and filled in the same pass, so index i
        // pairs a name with its value, in the collection's iteration order.
        entries = new CharSequence[profiles.size()];
        entryValues = new CharSequence[profiles.size()];
        int i=0;
        for (VpnProfile profile : profiles) {

            // TextUtils.isEmpty is true for both null and "", so either kind of missing name is
            // shown with the placeholder.
            entries[i] = TextUtils.isEmpty(profile.name) ? "No profile name" : profile.name;
            // The summary is the stored value, so two profiles with the same summary select the
            // same value.
            entryValues[i] = profile.getSummary();
            i++;
        }

        setEntries(entries);
        setEntryValues(entryValues);
    }

}
