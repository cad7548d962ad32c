/*
 * Prepares the libbox native layer by giving the Go bridge the Android context and then passing it
 * the device locale.
 */
package io.nekohasekai.sfa

import android.content.Context
import go.Seq
import io.nekohasekai.libbox.Libbox
import java.util.Locale

class BoxInit {
    companion object {
        @JvmStatic
        fun initBox(context: Context) {
            Seq.setContext(context)
            val locale = Locale.getDefault()
            // A tag such as en-US becomes en_US here.
            val languageTag = locale.toLanguageTag().replace("-", "_")
            Libbox.setLocale(languageTag)
        }
    }
}
