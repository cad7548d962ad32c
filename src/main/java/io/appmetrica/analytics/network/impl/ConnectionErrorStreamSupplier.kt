/*
 * Hands out the HTTPS connection's error stream on demand, which may be null.
 */
package io.appmetrica.analytics.network.impl

import java.io.InputStream
import javax.net.ssl.HttpsURLConnection

internal class ConnectionErrorStreamSupplier(private val connection: HttpsURLConnection) : () -> InputStream? {

    override fun invoke(): InputStream? = connection.errorStream
}
