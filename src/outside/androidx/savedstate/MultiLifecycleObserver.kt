/*
 * Watches lifecycle changes for two kinds of target. Kind 0 passes every event to
 * SavedStateRegistry.a. Other kinds treat the target as a ComponentRegistry and act only on
 * ON_DESTROY, releasing and dropping all bindings recorded for that owner.
 */
package androidx.savedstate

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import components.ComponentRegistry
import components.LifecycleBinding

class MultiLifecycleObserver(val target: Any, val kind: Int) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (kind) {
            0 -> SavedStateRegistry.a(target as SavedStateRegistry, source, event)
            else -> {
                val registry = target as ComponentRegistry
                // The registry lock is held across the lookup, the release loop and the removal,
                // so other code locking registry.lock never sees the owner with only some of its
                // bindings released.
                synchronized(registry.lock) {
                    when (event) {
                        Lifecycle.Event.ON_DESTROY -> {
                            // Release every binding of the destroyed owner, then forget the owner.
                            val bindings = registry.ownerBindings[source] as Set<LifecycleBinding>?
                            if (bindings != null) {
                                for (binding in bindings) {
                                    // Each binding is released under its own lock, and the
                                    // registry's releaser runs after that lock is let go, while
                                    // the registry lock is still held.
                                    synchronized(binding.lock) {
                                        binding.release(true)
                                    }
                                    registry.releaser.release(binding)
                                }
                            }
                            // Removal runs even when the owner had no entry; every event other
                            // than ON_DESTROY falls through to the empty branch.
                            registry.ownerBindings.remove(source)
                        }

                        else -> {}
                    }
                }
            }
        }
    }
}
