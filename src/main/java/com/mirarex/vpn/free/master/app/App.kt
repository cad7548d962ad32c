package com.mirarex.vpn.free.master.app

import appshell.BaseApplication
import io.nekohasekai.sfa.BoxInit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logreport.SendLogsJob

class App : BaseApplication() {

    override fun onCreate() {
        super.onCreate()
        // The box engine's process-wide setup: its context and locale.
        BoxInit.initBox(this)
        // Starts the loop that writes the buffered log lines to the app log file.
        CoroutineScope(Dispatchers.IO).launch { SendLogsJob.run() }
    }
}
