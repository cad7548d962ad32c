/*
 * Works from the ad's media content: the video's ratio when there is video with a positive ratio,
 * otherwise the first image's pixel size, rendering that image to a bitmap when it is not one
 * already. Either way the width starts at the screen width and shrinks when the resulting height
 * would pass the cap.
 */
package app.ads.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.mirarex.vpn.ads.R;

import java.util.List;

import app.utils.AppInfo;

public abstract class NativeAdLayoutUtils {
    // Sizes the media view to the content's aspect ratio, capped at 30% of the screen height.
    public static void adjustMediaSize(NativeAdView nativeAdView, NativeAd nativeAd) {
        MediaView mediaView = nativeAdView.findViewById(R.id.ad_native_media_view);
        ViewGroup.LayoutParams layoutParams = mediaView.getLayoutParams();
        MediaContent mediaContent = nativeAd.getMediaContent();
        VideoController videoController = null;
        float aspectRatio = 1.0f;
        // Without media content the controller stays null and the ratio stays 1.0, so the image
        // branch is taken.
        if (mediaContent != null) {
            videoController = mediaContent.getVideoController();
            aspectRatio = mediaContent.getAspectRatio();
        }
        int maxHeight = (int) (AppInfo.getScreenHeight() * 0.3);
        // The positive-ratio check keeps the division below from dividing by zero or giving a
        // negative height.
        if (videoController != null && videoController.hasVideoContent() && aspectRatio > 0.0f) {
            int width = AppInfo.getScreenWidth() - AppInfo.dpToPx(0);
            int height = (int) (width / aspectRatio);
            // Example on a 1080x2400 screen, cap 720: a 16:9 ratio gives height 607, kept as
            // 1080x607; a ratio of 1.0 gives 1080, above 720, so the size becomes 720x720.
            if (height > maxHeight) {
                width = (int) (maxHeight * aspectRatio);
            } else {
                maxHeight = height;
            }
            layoutParams.width = width;
            layoutParams.height = maxHeight;
        } else {
            List<NativeAd.Image> images = nativeAd.getImages();
            // With no video and no images the layout params are set back unchanged.
            if (images.size() > 0) {
                Drawable drawable = images.get(0).getDrawable();
                // A BitmapDrawable's own bitmap is used when present; any other drawable is drawn
                // into a new bitmap below.
                Bitmap drawableToBitmap = drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() != null ? ((BitmapDrawable) drawable).getBitmap() : null : null;
                if (drawableToBitmap == null) {
                    // A drawable with no intrinsic size is rendered at 1x1, which yields an image
                    // ratio of 1.0.
                    if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
                        // An opaque drawable needs no alpha, so RGB_565 is enough.
                        // Anything else needs ARGB_8888.
                        drawableToBitmap = Bitmap.createBitmap(1, 1, drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
                    } else {
                        drawableToBitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
                    }
                    Canvas canvas = new Canvas(drawableToBitmap);
                    drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                    drawable.draw(canvas);
                }
                int bitmapHeight = drawableToBitmap.getHeight();
                // Multiplying by 1.0 forces floating-point division; a bitmap's height is
                // positive, so the ratio is finite.
                double imageRatio = drawableToBitmap.getWidth() * 1.0 / bitmapHeight;
                int width = AppInfo.getScreenWidth() - AppInfo.dpToPx(0);
                int height = (int) (width / imageRatio);
                if (height > maxHeight) {
                    width = (int) (maxHeight * imageRatio);
                } else {
                    maxHeight = height;
                }
                layoutParams.width = width;
                layoutParams.height = maxHeight;
            }
        }
        mediaView.setLayoutParams(layoutParams);
    }
}
