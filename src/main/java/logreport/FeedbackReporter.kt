package logreport

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import android.widget.Toast
import com.bumptech.glide.d
import com.mirarex.vpn.base.R
import com.mirarex.vpn.tls.TlsPlusManager
import com.ironsource.mediationsdk.a0_2
import d5.Fonts
import h8.Tracker
import h9.a_2
import app.settings.ReportSender
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import m8.AppContext
import m8.AppInfo
import m8.TimeUtil
import s4.Analytics
import java.io.File

object FeedbackReporter {
    var logJob: Job? = null
    private val LOG_FILE_NAME = String.format("s3_app_%s.log", Fonts.r())
    private val pendingLines = ArrayList<String>()

    fun flushPendingLogs() {
        try {
            // The pending lines are copied and cleared before writing. If the write fails, that
            // batch is logged and dropped rather than kept for the next flush.
            val copy = ArrayList<String>()
            copy.addAll(pendingLines)
            pendingLines.clear()
            val file = File(AppContext.b().filesDir, LOG_FILE_NAME)
            for (line in copy) {
                // Each line is passed through TlsPlusManager.e and appended to the file with a
                // trailing newline. The true argument asks for an append.
                AppInfo.w(file, TlsPlusManager.e(AppContext.b(), line) + "\n", true)
            }
        } catch (e: Exception) {
            Fonts.h(e)
        }
    }

    fun sendReport(activity: Activity) {
        Toast.makeText(activity, R.string.action_report_prepare, Toast.LENGTH_LONG).show()

        val vc = AppInfo.i().toString()
        val vn = AppInfo.j()
        val pk = AppInfo.h()
        val did = Fonts.r()
        val country = Tracker.f()

        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "message/rfc822"
            putExtra(Intent.EXTRA_EMAIL, arrayOf("support@mail.example"))

            // Gives subjects like "S3-US-NotWork-120-abc" for country US, version code 120 and
            // device id abc.
            putExtra(Intent.EXTRA_SUBJECT, "S3-$country-NotWork-$vc-$did")

            val content = StringBuilder().apply {
                append("\n\n\npk : $pk")
                append("\nvc : $vn")
                append("\nvn : $vc")
                append("\nDevice Manufacturer: ${Build.MANUFACTURER}")
                append("\nDevice Brand/Model: ${Build.MODEL}")
                append("\nSystem Version: ${Build.VERSION.RELEASE}")
                append("\nNetwork Type: ${d.y()}")
                append("\nCountry: $country")
                append("\nSim Country: ${Tracker.d()}")
                append("\nNetwork Country: ${Tracker.e()}")
                append("\nCDMA: ${Tracker.j()}")
                append("\nVPN: ${Analytics.j(AppContext.b())}")
                append("\nASN: ${Tracker.i()}")
                append("\nUUID: $did")
                append("\n\n")
            }
            putExtra(Intent.EXTRA_TEXT, content.toString())

            // The intent is pinned to the Gmail package only when AppInfo.s returns true for it.
            // Otherwise the system chooser handles the send.
            if (AppInfo.s("com.google.android.gm")) {
                setPackage("com.google.android.gm")
            }
        }

        val mainHandler = a0_2(15)
        val onSuccess = a_2(pk, intent, activity, 1)
        // Sending is handed to ReportSender on the main dispatcher, together with the handler and
        // the success callback built from pk, intent and activity.
        CoroutineScope(Dispatchers.Main).launch(block = ReportSender(mainHandler, onSuccess, null))
    }

    fun addLogLine(line: String) {
        try {
            // Empty lines are skipped. Other lines are prefixed with the current time formatted by
            // TimeUtil.a.
            if (!TextUtils.isEmpty(line)) {
                val time = TimeUtil.c(System.currentTimeMillis(), TimeUtil.a)
                pendingLines.add("$time $line")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
