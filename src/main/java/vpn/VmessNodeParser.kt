package vpn

import android.util.Base64
import org.json.JSONObject

/**
 * Turns the vmess:// links in a text (separated by white space) into the engine's node lines,
 * keyed by node name (VMess_0, VMess_1, ...): server, port and user id, with the websocket path
 * and host when the link's network is "ws", and TLS with its SNI when the link asks for "tls".
 * A link that does not decode is skipped.
 */
object VmessNodeParser {

    @JvmStatic
    fun parse(text: String): LinkedHashMap<String, String> {
        val nodes = LinkedHashMap<String, String>()
        for (link in text.split(Regex("\\s+")).filter { it.startsWith("vmess://") }) {
            try {
                val json = JSONObject(String(Base64.decode(link.substring(8), Base64.NO_WRAP), Charsets.UTF_8))
                // Names count only the links parsed so far, so a skipped link leaves no gap in the
                // numbering.
                val name = "VMess_" + nodes.size
                // getString throws when add, port or id is missing, so such a link is skipped too.
                val line = StringBuilder("$name = vmess, ${json.getString("add")}, ${json.getString("port")}, username=${json.getString("id")}")
                if (json.optString("net") == "ws") {
                    line.append(", ws=true, ws-path=${json.optString("path")}, ws-host=${json.optString("host")}")
                }
                if (json.optString("tls") == "tls") {
                    line.append(", tls=true, sni=${json.optString("sni")}")
                }
                nodes[name] = line.toString()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return nodes
    }
}
