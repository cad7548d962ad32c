/*
 * Performs one HTTPS request described by a Request, using settings from a NetworkClient, and
 * turns the outcome into a Response. execute asks the opener for a connection to the URL and
 * applies headers and client settings. It writes the body for POST, then reads the status,
 * headers, body and error body before disconnecting. A failure to open becomes a Response carrying
 * only the exception. A later failure is caught, so whatever was read before it is returned
 * alongside the exception.
 */
package io.appmetrica.analytics.network.impl

import androidx.annotation.VisibleForTesting
import io.appmetrica.analytics.network.internal.Call
import io.appmetrica.analytics.network.internal.NetworkClient
import io.appmetrica.analytics.network.internal.Request
import io.appmetrica.analytics.network.internal.Response
import javax.net.ssl.HttpsURLConnection

/**
 * The opener is injectable for tests; the secondary constructor supplies a default
 * ConnectionOpener.
 */
internal class ConnectionCall @VisibleForTesting constructor(
    private val client: NetworkClient,
    private val request: Request,
    private val opener: ConnectionOpener
) : Call {

    constructor(
        client: NetworkClient,
        request: Request
    ) : this(
        client,
        request,
        ConnectionOpener()
    )

    /**
     * Client settings left null keep the connection's own defaults, and only non-null values are
     * applied. Headers go through addRequestProperty, which appends to an existing value for the
     * same key rather than replacing it.
     */
    private fun configureConnection(connection: HttpsURLConnection) {
        request.headers.forEach { entry ->
            connection.addRequestProperty(entry.key, entry.value)
        }

        client.readTimeout?.let {
            connection.readTimeout = it
        }
        client.connectTimeout?.let {
            connection.connectTimeout = it
        }
        client.useCaches?.let {
            connection.useCaches = it
        }
        client.instanceFollowRedirects?.let {
            connection.instanceFollowRedirects = it
        }
        // This must run before the connection is opened, because HttpURLConnection refuses a
        // method change once connected.
        connection.requestMethod = request.method
        client.sslSocketFactory?.let {
            connection.sslSocketFactory = it
        }
    }



    override fun execute(): Response {
        var success = false
        var responseCode = 0
        var exception: Throwable? = null
        var content = byteArrayOf()
        var error = byteArrayOf()
        // These locals start as failure values, and a throw part-way leaves earlier assignments in
        // place. For example, a failure while reading the error body still returns the status code
        // and body content read before it, with success false.
        var responseHeaders: Map<String?, List<String?>?>? = null
        @Suppress("SwallowedException")
        return opener.open(request.url)
            .fold(
                onFailure = { Response(it) },
                onSuccess = { connection ->
                    if (connection is HttpsURLConnection) {
                        try {
                            configureConnection(connection)
                            // Only POST sends a body. doOutput must be true before outputStream is
                            // requested, or the connection refuses to hand one out.
                            if (request.method == "POST") {
                                connection.doOutput = true
                                connection.outputStream?.use { outputStream ->
                                    outputStream.write(request.body)
                                    outputStream.flush()
                                }
                            }

                            // Reading responseCode sends the request and waits for the reply, so
                            // the connect and read timeouts apply from this point.
                            responseCode = connection.responseCode
                            responseHeaders = connection.headerFields
                            content = readResponse(
                                client.maxResponseSize,
                                ConnectionInputStreamSupplier(connection)
                            )
                            // The error body is read under the same maxResponseSize cap as the
                            // normal body.
                            error = readResponse(
                                client.maxResponseSize,
                                ConnectionErrorStreamSupplier(connection)
                            )
                            success = true
                        } catch (e: Throwable) {
                            exception = e
                        } finally {
                            // Disconnect runs on success and on failure alike.
                            try {
                                connection.disconnect()
                            } catch (disconnectE: Throwable) {
                                // Disconnection error should not affect on response
                            }
                        }

                        Response(
                            success = success,
                            responseCode = responseCode,
                            content = content,
                            errorResponse = error,
                            responseHeaders = responseHeaders,
                            exception = exception
                        )
                    } else {
                        // A connection that is not an HttpsURLConnection is rejected before any
                        // header is set or any byte is sent.
                        Response(IllegalArgumentException("Connection created for ${request.url} does not represent https connection"))
                    }
                }
            )
    }

}
