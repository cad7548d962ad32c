package com.mirarex.vpn.free.master.app

import appshell.BaseApplication
import com.mirarex.vpn.allconnect.http.DataManager
import com.mirarex.vpn.free.master.lifecycle.AppLifecycleManager
import io.nekohasekai.sfa.BoxInit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logreport.SendLogsJob

class App : BaseApplication() {
    /**
     * Both are set in onCreate; reading either before the application's onCreate has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var lifecycleManager: AppLifecycleManager
    lateinit var dataManager: DataManager

    override fun onCreate() {
        // The base application's setup runs first, before the engine and the managers start.
        super.onCreate()
        // The box engine's process-wide setup: its context and locale.
        BoxInit.initBox(this)
        // Follows the screens, and opens the splash when the app comes back to the foreground.
        lifecycleManager = AppLifecycleManager(this)
        // At each return to the foreground: the public-IP lookup, auto-connect, the server list.
        dataManager = DataManager()
        // Starts the loop that writes the buffered log lines to the app log file.
        CoroutineScope(Dispatchers.IO).launch { SendLogsJob.run() }
    }
}
