package of

import app.settings.AdStorage

/**
 * The hosts found usable for SimpleVpnService's vmess nodes, stored comma-separated in the
 * setting key_available_host_list; SimpleVpnService tops a short list up from its own pools.
 */
object HostListManager {

    /**
     * Blanks are dropped: "a,,b," gives [a, b]; an unset setting gives an empty list.
     */
    @JvmStatic
    fun availableHosts(): List<String> =
        AdStorage.getString("key_available_host_list", "").orEmpty().split(",").filter { it.isNotBlank() }
}
