/*
 * Buffers timestamped log lines in memory and writes them to a per-device file in the app's files
 * directory. It also builds a support email with device and network details. addLogLine and
 * flushPendingLogs share pendingLines under its own lock, so callers on any thread can add lines
 * while the once-per-second flush drains them. sendReport builds an ACTION_SEND intent and passes
 * it to ReportSender on the main dispatcher.
 */
package logreport

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import android.widget.Toast
import com.bumptech.glide.AppHelpers
import com.mirarex.vpn.base.R
import com.mirarex.vpn.tls.TlsPlusManager
import tracking.Tracker
import app.settings.ReportSender
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.utils.AppContext
import app.utils.AppInfo
import app.utils.TimeUtil
import analytics.Analytics
import java.io.File

object FeedbackReporter {
    var logJob: Job? = null
    /**
     * The file name embeds the device id, so an id abc gives s3_app_abc.log. It is computed once,
     * when the object is first initialized.
     */
    private val LOG_FILE_NAME = String.format("s3_app_%s.log", AppInfo.getDeviceId())
    /**
     * The buffer is shared by addLogLine and flushPendingLogs, and every access is synchronized on
     * the list itself.
     */
    private val pendingLines = ArrayList<String>()

    @JvmStatic
    fun flushPendingLogs() {
        try {
            // The buffer is copied and cleared under the lock, then written outside it, so adding
            // lines never waits on disk I/O. Lines added during the write wait for the next flush.
            val copy = ArrayList<String>()
            synchronized(pendingLines) {
                copy.addAll(pendingLines)
                pendingLines.clear()
            }
            val file = File(AppContext.getApplication().filesDir, LOG_FILE_NAME)
            for (line in copy) {
                // Each line is passed through TlsPlusManager.prepareLogLine and appended to the file with a
                // trailing newline. The true argument asks for an append.
                AppInfo.writeToFile(file, TlsPlusManager.prepareLogLine(AppContext.getApplication(), line) + "\n", true)
            }
        } catch (e: Exception) {
            // Any failure, including one while building the file path, is sent to Analytics
            // instead of being thrown, so the periodic flush loop keeps running.
            Analytics.recordException(e)
        }
    }

    @JvmStatic
    fun sendReport(activity: Activity) {
        // The toast appears before the intent is built and handed off.
        Toast.makeText(activity, R.string.action_report_prepare, Toast.LENGTH_LONG).show()

        val vc = AppInfo.getVersionCode().toString()
        val vn = AppInfo.getVersionName()
        val pk = AppInfo.getPackageName()
        val did = AppInfo.getDeviceId()
        val country = Tracker.getCountryCode()

        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "message/rfc822"
            putExtra(Intent.EXTRA_EMAIL, arrayOf("support@mail.example"))

            // The subject combines country, version code and device id. For example, US and 120
            // give S3-US-NotWork-120- followed by the id.
            putExtra(Intent.EXTRA_SUBJECT, "S3-$country-NotWork-$vc-$did")

            val content = StringBuilder().apply {
                // The body starts with three blank lines, then one key-value line per detail.
                append("\n\n\npk : $pk")
                append("\nvc : $vc")
                append("\nvn : $vn")
                append("\nDevice Manufacturer: ${Build.MANUFACTURER}")
                append("\nDevice Brand/Model: ${Build.MODEL}")
                append("\nSystem Version: ${Build.VERSION.RELEASE}")
                append("\nNetwork Type: ${AppHelpers.getNetworkType()}")
                append("\nCountry: $country")
                append("\nSim Country: ${Tracker.getSimCountry()}")
                append("\nNetwork Country: ${Tracker.getNetworkCountry()}")
                append("\nCDMA: ${Tracker.isCdma()}")
                append("\nVPN: ${Analytics.isVpnActive(AppContext.getApplication())}")
                append("\nASN: ${Tracker.getAsn()}")
                append("\nUUID: $did")
                append("\n\n")
            }
            putExtra(Intent.EXTRA_TEXT, content.toString())

            // The intent is pinned to the Gmail package only when it is installed.
            // Otherwise the system chooser handles the send.
            if (AppInfo.isAppInstalled("com.google.android.gm")) {
                setPackage("com.google.android.gm")
            }
        }

        // Sending is handed to ReportSender on the main dispatcher.
        CoroutineScope(Dispatchers.Main).launch(block = ReportSender(activity, intent))
    }

    @JvmStatic
    fun addLogLine(line: String) {
        // Exceptions here are printed to the stack trace rather than sent to Analytics. For
        // example, the line connect ok is stored as the formatted time, a space, then connect ok.
        try {
            // Empty lines are skipped. Other lines are prefixed with the current time formatted by
            // TimeUtil.dateFormat.
            if (!TextUtils.isEmpty(line)) {
                val time = TimeUtil.formatTime(System.currentTimeMillis(), TimeUtil.dateFormat)
                // Lines stay in memory until the next flushPendingLogs call moves them to the
                // file.
                synchronized(pendingLines) { pendingLines.add("$time $line") }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
