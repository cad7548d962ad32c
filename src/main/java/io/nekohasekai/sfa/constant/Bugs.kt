package io.nekohasekai.sfa.constant

/**
 * Work-arounds that the engine is told about at setup.
 */
object Bugs {

    /**
     * Whether libbox should work around the Android network stack. Nothing in this code says
     * which Android versions need it, so it stays off.
     */
    const val fixAndroidStack = false
}
