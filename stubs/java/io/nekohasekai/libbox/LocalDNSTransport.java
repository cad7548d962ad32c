/*
 * Stand-in for libbox's LocalDNSTransport (sing-box Go engine, gomobile). The app hands one to
 * Libbox.registerLocalDNSTransport (or null to remove it); the stand-in engine only holds it and
 * asks nothing of it, so the interface has no methods.
 */
package io.nekohasekai.libbox;

public interface LocalDNSTransport {
}
