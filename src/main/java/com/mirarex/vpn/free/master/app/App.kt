package com.mirarex.vpn.free.master.app

import appshell.BaseApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logreport.SendLogsJob

class App : BaseApplication() {

    override fun onCreate() {
        super.onCreate()
        // Starts the loop that writes the buffered log lines to the app log file.
        CoroutineScope(Dispatchers.IO).launch { SendLogsJob.run() }
    }
}
