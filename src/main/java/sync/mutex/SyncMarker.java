/*
 * Empty marker interface that declares no methods at all.
 */
package sync.mutex;

public interface SyncMarker { }
