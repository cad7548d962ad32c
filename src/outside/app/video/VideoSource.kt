/*
 * Holds one video source's URL, MIME type, and optional resolution and bitrate; toString prints
 * these under the name DivVideoSource.
 */
package app.video

import android.net.Uri

data class VideoSource(
    val url: Uri,
    val mimeType: String,
    val resolution: VideoResolution?,
    val bitrate: Long?
) {
    override fun toString(): String =
        "DivVideoSource(url=$url, mimeType=$mimeType, resolution=$resolution, bitrate=$bitrate)"
}
