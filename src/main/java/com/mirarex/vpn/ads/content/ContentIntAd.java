/*
 * Shows a full-screen content ad built from a ContentAdsBean passed in the launching Intent: a
 * media image, an icon, a title and a body, plus the host app's own name and icon. Each image is
 * read first from the DiskCache directory. A miss, an expired entry or bytes that fail to decode
 * fall back to Picasso, and a successful download is re-encoded and written back into that cache,
 * followed by least-recently-used eviction. Tapping the ad opens its link. Tapping close, or
 * pressing back once enough time has passed, starts ExitingActivity and finishes this screen.
 */
package com.mirarex.vpn.ads.content;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import com.mirarex.vpn.ads.R;
import com.mirarex.vpn.ads.config.ContentAdsBean;
import com.mirarex.vpn.base.goodbye.ExitingActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Map;
import java.util.Set;

import link.LinkOpener;
import admanager.AdManager;
import app.ads.AdRequest;
import app.utils.AppContext;
import app.utils.TimeUtil;
import util.AppUtils;
import util.DiskCache;

public class ContentIntAd extends AppCompatActivity implements View.OnClickListener {
    /**
     * Default for the status extra; a status of 0 is the only value that makes the close button
     * visible.
     */
    public static final int ZERO = 0;
    public int appStatus;
    public ImageView mediaView;
    public ImageView iconView;
    public TextView titleView;
    public TextView bodyView;
    public ContentAdsBean adsBean;
    /**
     * Set at the end of onCreate and read by onBackPressed to ignore early back presses.
     */
    public long startTime;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.ad_self_content_native_layout);

        Intent intent = getIntent();
        // Without an Intent there is no ad to show, so the user goes straight to the exit screen.
        if (null == intent) {
            openExitAndFinish();
            return;
        }

        appStatus = intent.getIntExtra("content_app_status_key", ZERO);
        // A missing or unparcelable bean also ends on the exit screen, because every later step
        // reads its fields.
        adsBean = intent.getParcelableExtra("content_ads_key");
        if (null == adsBean) {
            openExitAndFinish();
            return;
        }

        // Any failure while wiring views ends in finish() alone, without opening ExitingActivity,
        // unlike the early returns above. Examples are a missing view, an unparsable colour
        // string, or a close background that is not a GradientDrawable.
        try {
            // close
            View close = findViewById(R.id.ad_native_close);
            close.setOnClickListener(ContentIntAd.this);
            // For any other status the close button keeps the visibility set in the layout.
            if (appStatus == 0) {
                close.setVisibility(View.VISIBLE);
            }
            // 背景色处理
            AdRequest config = AdManager.getInstance().getPlaceConfig("vpn_qidong");
            if (config != null) {
                GradientDrawable drawable = (GradientDrawable) close.getBackground();
                if (TextUtils.isEmpty(config.backgroundColor)) {
                    // The default is written back into the shared placement config, so later
                    // readers of that config also see it.
                    config.backgroundColor = "#5c000000";
                }
                drawable.setColor(Color.parseColor(config.backgroundColor));
            }

            mediaView = findViewById(R.id.ad_native_media_view);
            iconView = findViewById(R.id.ad_native_icon);
            // url must be non-null, because loadImage calls url.hashCode() before anything else.
            loadImage(adsBean.imageUrl, mediaView);
            loadImage(adsBean.iconUrl, iconView);

            titleView = findViewById(R.id.ad_native_title);
            bodyView = findViewById(R.id.ad_native_body);
            titleView.setText(adsBean.title);
            bodyView.setText(adsBean.body);

            RelativeLayout nativeLayout = findViewById(R.id.ad_native_layout);
            nativeLayout.setOnClickListener(ContentIntAd.this);

            ((TextView) findViewById(R.id.ad_native_app_name)).setText(AppUtils.getAppName());
            ((ImageView) findViewById(R.id.ad_native_app_icon)).setImageDrawable(AppUtils.getAppIcon());

        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }

        // Recorded even when setup failed, since onBackPressed may still run before the activity
        // is gone.
        startTime = System.currentTimeMillis();
    }

    public final void loadImage(String url, ImageView imageView) {
        DiskCache.CacheManager cacheManager = DiskCache.get().cacheManager;
        // The cache file is named by the decimal hashCode of the URL, so the same name is rebuilt
        // here, in the expiry branch and in the download callback.
        File file = new File(cacheManager.cacheDir, String.valueOf(url.hashCode()));
        if (!file.exists()) {
            file = null;
        }
        byte[] data;
        if (file != null) {
            FileChannel channel = null;
            try {
                // The whole file is memory-mapped read-only and copied into a heap array; the size
                // is cast to int.
                channel = new RandomAccessFile(file, "r").getChannel();
                int size = (int) channel.size();
                ByteBuffer buffer = channel.map(FileChannel.MapMode.READ_ONLY, 0L, size).load();
                data = new byte[size];
                buffer.get(data, 0, size);
            } catch (IOException e) {
                e.printStackTrace();
                data = null;
            } finally {
                if (channel != null) {
                    try {
                        channel.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            // cached entries may start with an expiry timestamp in seconds
            long expiry;
            if (DiskCache.Utils.hasDateInfo(data)) {
                // When hasDateInfo accepts the data, the ten characters at offsets 2 to 11 are
                // parsed as seconds and multiplied by 1000. Text that does not parse is treated
                // like having no header, so the entry never expires.
                String time = new String(DiskCache.Utils.copyOfRange(2, 12, data));
                try {
                    expiry = Long.parseLong(time) * 1000L;
                } catch (NumberFormatException e) {
                    expiry = -1L;
                }
            } else {
                expiry = -1L;
            }
            // An expiry of -1 means the entry has no expiry, so only a parsed time that is already
            // in the past counts as expired.
            boolean expired = expiry != -1L && System.currentTimeMillis() > expiry;
            Map<File, Long> lastUsageDates = cacheManager.lastUsageDates;
            if (!expired) {
                Long now = System.currentTimeMillis();
                // Refreshing both the file time and the in-memory map marks the entry as recently
                // used, so eviction picks it last.
                file.setLastModified(now);
                lastUsageDates.put(file, now);
                if (DiskCache.Utils.hasDateInfo(data)) {
                    // Drops the 14-byte header (offsets 0 to 13), leaving only the image bytes for
                    // decoding.
                    data = DiskCache.Utils.copyOfRange(14, data.length, data);
                }
            } else {
                File expiredFile = new File(cacheManager.cacheDir, String.valueOf(url.hashCode()));
                if (!expiredFile.exists()) {
                    expiredFile = null;
                }
                if (expiredFile != null) {
                    long length = expiredFile.length();
                    // The counters and the usage map change only if the delete succeeds, so they
                    // still match the files on disk.
                    if (expiredFile.delete()) {
                        cacheManager.cacheSize.addAndGet(-length);
                        cacheManager.cacheCount.addAndGet(-1);
                        lastUsageDates.remove(expiredFile);
                    }
                }
                data = null;
            }
        } else {
            data = null;
        }

        Bitmap bitmap = null;
        // Empty or undecodable bytes give a null bitmap, which sends the request to the network
        // below.
        if (data != null && data.length > 0) {
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        }
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            // A failed download leaves the view unchanged and writes nothing to the cache.
            Picasso.get().load(url).into(imageView, new Callback() {
                @Override
                public void onError(Exception e) {
                }

                @Override
                public void onSuccess() {
                    // Reads the bitmap back from the view, so it relies on Picasso having set a
                    // BitmapDrawable.
                    Bitmap loaded = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
                    DiskCache diskCache = DiskCache.get();
                    byte[] bytes;
                    if (loaded == null) {
                        bytes = null;
                    } else {
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        // The bitmap is stored as PNG bytes with no expiry header, so on later
                        // reads it is treated as never expiring.
                        loaded.compress(Bitmap.CompressFormat.PNG, 100, stream);
                        bytes = stream.toByteArray();
                    }
                    if (bytes != null && bytes.length > 0) {
                        DiskCache.CacheManager manager = diskCache.cacheManager;
                        File cacheFile = new File(manager.cacheDir, String.valueOf(url.hashCode()));
                        // An existing file is subtracted from the count and size first, so
                        // overwriting it is not counted twice when the new length is added back.
                        if (cacheFile.exists()) {
                            manager.cacheCount.addAndGet(-1);
                            manager.cacheSize.addAndGet(-cacheFile.length());
                        }
                        FileChannel channel = null;
                        try {
                            // Opened with append false, so any old content is truncated before the
                            // write.
                            channel = new FileOutputStream(cacheFile, false).getChannel();
                            channel.write(ByteBuffer.wrap(bytes));
                            channel.force(true);
                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            if (channel != null) {
                                try {
                                    channel.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        Long now = System.currentTimeMillis();
                        cacheFile.setLastModified(now);
                        manager.lastUsageDates.put(cacheFile, now);
                        manager.cacheCount.addAndGet(1);
                        manager.cacheSize.addAndGet(cacheFile.length());
                        // evict least recently used files until the cache is within its limits
                        while (manager.cacheCount.get() > manager.countLimit
                                || manager.cacheSize.get() > manager.sizeLimit) {
                            long freed;
                            if (!manager.lastUsageDates.isEmpty()) {
                                // Starting from Long.MAX_VALUE, a linear scan keeps the entry with
                                // the smallest last-used time.
                                Long oldest = Long.MAX_VALUE;
                                Set<Map.Entry<File, Long>> entries = manager.lastUsageDates.entrySet();
                                File oldestFile;
                                // The map is locked only while it is iterated; the delete and the
                                // removal happen after the lock is released.
                                synchronized (manager.lastUsageDates) {
                                    oldestFile = null;
                                    for (Map.Entry<File, Long> entry : entries) {
                                        Long value = entry.getValue();
                                        if (value < oldest) {
                                            oldestFile = entry.getKey();
                                            oldest = value;
                                        }
                                    }
                                }
                                if (oldestFile != null) {
                                    freed = oldestFile.length();
                                    // A file already gone from disk leaves the map too.
                                    if (oldestFile.delete() || !oldestFile.exists()) {
                                        manager.lastUsageDates.remove(oldestFile);
                                    } else {
                                        // A file that could not be deleted frees no bytes, yet the
                                        // count below still drops by one for this pass.
                                        freed = 0L;
                                    }
                                } else {
                                    freed = 0L;
                                }
                            } else {
                                freed = 0L;
                            }
                            // Each pass lowers the size by the bytes freed and the count by one,
                            // whether or not a file was actually removed.
                            manager.cacheSize.addAndGet(-freed);
                            manager.cacheCount.addAndGet(-1);
                        }
                    }
                }
            });
        }
    }

    @Override
    public final void onBackPressed() {
        long time = TimeUtil.getElapsedSince(1, startTime);
        // The elapsed time comes from TimeUtil.getElapsedSince with startTime from the end of
        // onCreate.
        if (time > 300) {
            openExitAndFinish();
        }
        // 300毫秒以内点击back无效
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ad_native_close) {
            openExitAndFinish();
        } else {
            // The application context is passed so the link opens independently of this activity,
            // which stays on screen.
            LinkOpener.open(AppContext.getApplication(), adsBean.link);
        }
    }

    @Override
    public final void onDestroy() {
        AdManager.getInstance();
        super.onDestroy();
    }

    public final void openExitAndFinish() {
        // Both closing paths lead to ExitingActivity instead of returning to the previous screen.
        startActivity(new Intent(ContentIntAd.this, ExitingActivity.class));
        finish();
    }
}
