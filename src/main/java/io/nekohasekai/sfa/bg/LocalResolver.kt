package io.nekohasekai.sfa.bg

import io.nekohasekai.libbox.LocalDNSTransport

/**
 * The local DNS transport that BoxService registers with libbox while the box runs; the engine
 * here asks nothing of it.
 */
object LocalResolver : LocalDNSTransport
