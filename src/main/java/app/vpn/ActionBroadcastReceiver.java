/*
 * Broadcast receiver that reacts in one of three ways, picked by the kind given at construction.
 * Kind 0 shuts the proxy service down on the stop action. Kind 1 answers a state query with a
 * reply broadcast carrying the service's connected flag. Any other kind rebuilds a Play Core
 * InstallState from the intent's extras and hands it to every registered listener. The target
 * passed in must match the kind, because each branch casts it without checking.
 */
package app.vpn;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.free.connect.ProxyService;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import app.utils.AppInfo;

import java.util.Collection;
import java.util.HashSet;


public final class ActionBroadcastReceiver extends BroadcastReceiver {

    /**
     * Chooses the branch in onReceive; the constructor never changes it afterwards.
     */
    public final int kind;

    /**
     * Its type must suit kind: a ProxyService for 0 and 1, and a collection of
     * InstallStateUpdatedListener for any other value.
     */
    public final Object target;

    public ActionBroadcastReceiver(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        // Kind 0 handles the stop action and kind 1 answers a state query, both with target as the
        // service. Any other kind relays Play Core's install-state broadcast to target, a collection
        // of InstallStateUpdatedListener (as Play Core's own listener registry does).
        switch (kind) {
            case 0:
                // Other actions, a null intent or a null action are ignored, so one receiver can
                // sit on a broad filter.
                if (intent != null && intent.getAction() != null && "com.vpn.stop".equals(intent.getAction())) {
                    ProxyService service = (ProxyService)target;
                    // The proxy is stopped before the service, the VPN and the foreground
                    // notification, in that order.
                    service.stopProxy();
                    service.stopSelf();
                    service.stopVpn();
                    service.stopForeground(true);
                }
                break;

            case 1:
                if (intent != null && intent.getAction() != null && "com.vpn.check.state".equals(intent.getAction())) {
                    // The reply carries connectedSuccess as read at this moment and is limited to
                    // this app's package, so other apps do not receive it.
                    Intent resetIntent = (new Intent("com.vpn.reset.state")).putExtra("connected", ((ProxyService)target).connectedSuccess);
                    ProxyService proxyService = (ProxyService)target;
                    String packageName = AppInfo.getPackageName();
                    proxyService.sendBroadcast(resetIntent.setPackage(packageName));
                }
                break;

            default:
                Collection<InstallStateUpdatedListener> listeners = (Collection<InstallStateUpdatedListener>) target;

                String callerPkgName = intent.getStringExtra("package.name");
                String originalAppPkg = context.getPackageName();

                // Broadcasts that name another package, or no package at all, are logged and
                // dropped before any listener sees them.
                if (!originalAppPkg.equals(callerPkgName))
                {
                    debug("ListenerRegistryBroadcastReceiver received broadcast for third party app: %s",  callerPkgName);
                    return;
                }

                debug("List of extras in received intent:");

                for(String key: intent.getExtras().keySet()) {
                    final Object content = intent.getExtras().get(key);
                    debug("Key: %s; value: %s",  key, content);
                }

                debug("List of extras in received intent needed by fromUpdateIntent:");

                // Each missing int or long extra falls back to 0 here and in the event built
                // below.
                final int installStatus = intent.getIntExtra("install.status", 0);
                debug("Key: %s; value: %s", "install.status", installStatus);

                final int errorCode = intent.getIntExtra("error.code", 0);
                debug("Key: %s; value: %s", "error.code", errorCode);

                final InstallState event = InstallState.zza(
                        intent.getIntExtra("install.status", 0),
                        intent.getLongExtra("bytes.downloaded", 0L),
                        intent.getLongExtra("total.bytes.to.download", 0L),
                        intent.getIntExtra("error.code", 0),
                        intent.getStringExtra("package.name")
                );

                debug("ListenerRegistryBroadcastReceiver.onReceive: %s", event);

                // The copy is taken while holding the collection's lock, and listeners are called
                // from that copy. A listener can therefore add or remove registrations during its
                // callback without breaking the loop, and a listener held twice is called once.
                synchronized(listeners) {
                    for (InstallStateUpdatedListener listener : new HashSet<>(listeners)) {
                        listener.onStateUpdate(event);
                    }
                }
                break;
        }

    }

    /**
     * String.format runs only when the PlayCore tag is loggable at DEBUG, so formatting costs
     * nothing while debug logging is off.
     */
    private static void debug(String format, Object... args) {
        if (Log.isLoggable("PlayCore", Log.DEBUG)) {
            Log.d("PlayCore", String.format(format, args));
        }
    }

}
