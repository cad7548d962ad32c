/*
 * Saves the edited text, trimmed, as the test user country after each change; only
 * afterTextChanged does any work.
 */
package app.debug;

import android.text.Editable;
import android.text.TextWatcher;

import app.settings.AdStorage;

public final class UserCountryWatcher implements TextWatcher {
  @Override public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

  @Override public final void onTextChanged(CharSequence s, int start, int before, int count) {}

  @Override public final void afterTextChanged(Editable s) {
    // Every edit also clears the saved connect mode, even one that leaves the trimmed text
    // unchanged, just as the debug clear button does.
    AdStorage.remove("pref_last_connect_success_mode_key_3");
    AdStorage.putString("key_user_country_test", s.toString().trim());
  }
}
