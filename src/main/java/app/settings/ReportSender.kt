package app.settings

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import kotlinx.coroutines.CoroutineScope

/**
 * Hands the report e-mail to the system: to the pinned mail app where one is set, else to the
 * chooser.
 */
class ReportSender(
    private val activity: Activity,
    private val intent: Intent,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // When no app has the pinned package, the package is cleared and the user picks an app
            // from the chooser.
            intent.setPackage(null)
            activity.startActivity(Intent.createChooser(intent, null))
        }
    }
}
