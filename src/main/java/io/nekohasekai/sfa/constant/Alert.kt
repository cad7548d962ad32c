package io.nekohasekai.sfa.constant

/**
 * Why the box service stopped on its own; the binder hands the ordinal to its callbacks.
 */
enum class Alert {
    /**
     * Callbacks get the ordinal, so add new values only at the end.
     */
    RequestLocationPermission,
    StartCommandServer,
    CreateService,
    StartService,
}
