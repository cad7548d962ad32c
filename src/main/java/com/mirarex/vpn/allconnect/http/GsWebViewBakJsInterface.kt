/*
 * Offers page JavaScript in a WebView an onReceivedHtml(html) call; @Keep preserves its name
 * through shrinking.
 */
package com.mirarex.vpn.allconnect.http

import android.webkit.JavascriptInterface
import androidx.annotation.Keep

class GsWebViewBakJsInterface {
    @Keep
    @JavascriptInterface
    fun onReceivedHtml(html: String) {
        throw NullPointerException()
    }
}
