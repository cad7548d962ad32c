/*
 * WebChromeClient subclass that adds nothing, so base-class behavior applies unchanged.
 */
package app.location2;

import android.webkit.WebChromeClient;

public final class LocationWebChromeClient extends WebChromeClient {
}
