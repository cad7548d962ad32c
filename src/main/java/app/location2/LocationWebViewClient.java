/*
 * WebViewClient subclass that adds nothing, so base-class behavior applies unchanged.
 */
package app.location2;

import android.webkit.WebViewClient;

public final class LocationWebViewClient extends WebViewClient{
}
