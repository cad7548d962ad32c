/*
 * Ready state holding an id and JSON data, printed as Ready(id=…, data=…).
 */
package app.state

import org.json.JSONObject

data class ReadyState(
    override val id: String,
    override val data: JSONObject
): State {
    override fun toString(): String = "Ready(id=$id, data=$data)"
}
