package io.nekohasekai.sfa.constant

/**
 * The box service's state: Stopped → Starting → Started → Stopping → Stopped.
 */
enum class Status {
    Stopped,
    Starting,
    Started,
    Stopping,
}
