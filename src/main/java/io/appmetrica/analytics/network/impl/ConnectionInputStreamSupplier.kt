/*
 * Hands out the HTTPS connection's response body stream, fetched only when invoked.
 */
package io.appmetrica.analytics.network.impl

import java.io.InputStream
import javax.net.ssl.HttpsURLConnection

internal class ConnectionInputStreamSupplier(private val connection: HttpsURLConnection) : () -> InputStream {

    override fun invoke(): InputStream = connection.inputStream
}
