/*
 * Copies the toggle's checked state into the stored "key_load_test_ads" flag on every change, so
 * the setting always matches the switch.
 */
package app.debug;

import android.widget.CompoundButton;

import app.settings.AdStorage;

public final class LoadTestAdsToggleListener implements CompoundButton.OnCheckedChangeListener {
  @Override public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    AdStorage.putBoolean("key_load_test_ads", isChecked);
  }
}
