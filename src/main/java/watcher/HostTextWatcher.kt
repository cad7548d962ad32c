package watcher

import android.text.Editable
import android.text.TextWatcher
import app.settings.AdStorage

/**
 * MudInfoActivity's host field: each edit stores the trimmed text as key_specify_host, the host
 * that SimpleVpnService's vmess outbound then uses (empty: its failover hosts).
 */
class HostTextWatcher : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // A null Editable stores nothing; trimming keeps spaces typed around the host out of the
        // setting.
        AdStorage.putString("key_specify_host", (s ?: return).trim().toString())
    }
}
