package app.vpn;

// The Play Core update kind of ActionBroadcastReceiver (J7), cut out of the build with the in-app
// update code it feeds.

import android.content.Context;
import android.content.Intent;

import com.google.android.play.core.install.zza;

import appupdate.FlexibleUpdateHandler;

import logging.Logger;

import registry.ListenerRegistry;

import java.util.HashSet;
import java.util.Iterator;

final class ActionBroadcastReceiverUpdateKind {

    final Object target;

    ActionBroadcastReceiverUpdateKind(final Object target) {
        this.target = target;
    }

    public final void onReceive(final Context context, final Intent intent) {
        switch (0) {
            default:
                // Unlike kinds 0 and 1, this branch reads the intent without a null check.
                ListenerRegistry holder = (ListenerRegistry)target;

                String callerPkgName = intent.getStringExtra("package.name");
                String originalAppPkg = context.getPackageName();

                // Drops broadcasts whose package.name extra is absent or names another package.
                if (!originalAppPkg.equals(callerPkgName))
                {
                    Logger logger = holder.logger;
                    logger.debug("ListenerRegistryBroadcastReceiver received broadcast for third party app: %s",  callerPkgName);
                    return;
                }

                Logger logger = holder.logger;
                logger.debug("List of extras in received intent:");

                for(String key: intent.getExtras().keySet()) {
                    final Object content = intent.getExtras().get(key);
                    logger.debug("Key: %s; value: %s",  key, content);
                }

                logger = holder.logger;
                logger.debug("List of extras in received intent needed by fromUpdateIntent:");

                // Missing status and error extras read as 0.
                final int installStatus = intent.getIntExtra("install.status", 0);
                logger.debug("Key: %s; value: %s", "install.status", installStatus);

                final int errorCode = intent.getIntExtra("error.code", 0);
                logger.debug("Key: %s; value: %s", "error.code", errorCode);

                // Downloaded and total byte counts default to 0 when absent.
                final zza event = new zza(
                        intent.getIntExtra("install.status", 0),
                        intent.getLongExtra("bytes.downloaded", 0L),
                        intent.getLongExtra("total.bytes.to.download", 0L),
                        intent.getIntExtra("error.code", 0),
                        intent.getStringExtra("package.name")
                );

                holder.logger.debug("ListenerRegistryBroadcastReceiver.onReceive: %s", event);

                synchronized(holder) {
                    // Iterates a copy of the listeners, so a callback that adds or removes a
                    // listener cannot disturb this loop.
                    Iterator callerIter = (new HashSet(holder.listeners)).iterator();

                    while (callerIter.hasNext()) {
                        FlexibleUpdateHandler caller = (FlexibleUpdateHandler) callerIter.next();
                        caller.onInstallStateUpdate(event);
                    }

                    break;
                }
        }
    }
}
