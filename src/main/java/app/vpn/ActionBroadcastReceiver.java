package app.vpn;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.free.connect.ProxyService;
import app.utils.AppInfo;


public final class ActionBroadcastReceiver extends BroadcastReceiver {

    public final int kind;

    public final Object target;

    public ActionBroadcastReceiver(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        // Kind 0 handles the stop action and kind 1 answers a state query, both with target as the
        // service. Any other kind relays update-install state with target as a ListenerRegistry.
        switch (kind) {
            case 0:
                if (intent != null && intent.getAction() != null && "com.vpn.stop".equals(intent.getAction())) {
                    ProxyService service = (ProxyService)target;
                    service.stopProxy();
                    // The proxy is stopped first, and foreground is left last with its
                    // notification removed.
                    service.stopSelf();
                    service.stopVpn();
                    service.stopForeground(true);
                }
                break;

            case 1:
                if (intent != null && intent.getAction() != null && "com.vpn.check.state".equals(intent.getAction())) {
                    // Replies with the current connected flag. setPackage keeps the reply inside
                    // this app's own package.
                    Intent resetIntent = (new Intent("com.vpn.reset.state")).putExtra("connected", ((ProxyService)target).connectedSuccess);
                    ProxyService proxyService = (ProxyService)target;
                    String packageName = AppInfo.getPackageName();
                    proxyService.sendBroadcast(resetIntent.setPackage(packageName));
                }
                break;

        }

    }

}
