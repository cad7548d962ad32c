/*
 * Static helpers for an app that combines a VPN with ads: they write debug ad logs to a file,
 * store an update config, build the allowed and bypass package lists, and classify the current
 * network. Two stored flags, key_pg and key_ps, are read by both list builders with opposite
 * effect. For any given pair of flag values, each of the two packages is added by exactly one
 * builder. The update config and the allowed list share one MMKV store, whose ID comes from
 * TlsPlusManager.getDataKey.
 */
package com.bumptech.glide

import android.content.Context
import android.net.ConnectivityManager
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Log
import admanager.AdManager
import app.settings.AdStorage
import app.utils.AppContext
import app.utils.AppInfo
import app.utils.TimeUtil
import com.alibaba.fastjson.JSON
import com.mirarex.vpn.allconnect.bean.update.UpdateBean
import com.squareup.picasso.Picasso
import com.mirarex.vpn.tls.TlsPlusManager
import com.tencent.mmkv.MMKV
import logreport.FeedbackReporter
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStream

/**
 * Holds a single Int, kind, supplied by subclasses. Every helper lives in the companion object and
 * needs no instance.
 */
abstract class AppHelpers(@JvmField val kind: Int) {

    companion object {
        @JvmStatic
        fun appendAdsLog(message: String) {
            // Each call appends one timestamped line to ads_log.txt in the app's private files
            // directory, and nothing here ever trims the file.
            val file = File(AppContext.getApplication().filesDir, "ads_log.txt")
            val logMsg =
                TimeUtil.formatTime(System.currentTimeMillis(), TimeUtil.dateFormat) + " " + message + "\n"
            AppInfo.writeToFile(file, logMsg, true)
        }

        @JvmStatic
        fun logAd(tag: String, message: String) {
            AdManager.getInstance()
            // The flag defaults to false, so unless it has been set, nothing is logged or written.
            if (AdStorage.getBoolean("key_show_debug_log_2455", false)) {
                Log.i("[AD]$tag", message)
                // Lines logged in VPN mode get an extra [VPN] marker, and the early return keeps
                // the output to one line per call.
                if (AdManager.getInstance().vpnMode) {
                    appendAdsLog("[AD][VPN]$tag $message")
                    return
                }
                appendAdsLog("[AD]$tag $message")
            }
        }


        @JvmField
        var updateConfig: UpdateBean? = null

        @JvmStatic
        fun saveUpdateConfig(updateBean: UpdateBean?) {
            try {
                // The field is assigned before anything that can throw. A later failure therefore
                // leaves memory updated while the stored JSON stays stale.
                updateConfig = updateBean

                val json = JSON.toJSONString(updateBean)
                val key = TlsPlusManager.getDataKey(AppContext.getApplication())
                // The config is stored under key_app_update_config, in the same MMKV instance that
                // getAllowedApps reads.
                MMKV.mmkvWithID(key).encode("key_app_update_config", json)

                // Both images are preloaded from the stored bean; a missing image is skipped.
                val bigImg: String? = updateConfig?.appConfig?.bigImage
                if (!bigImg.isNullOrEmpty()) Picasso.get().load(bigImg).fetch()

                val icon: String? = updateConfig?.appConfig?.icon
                if (!icon.isNullOrEmpty()) Picasso.get().load(icon).fetch()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        @JvmStatic
        fun getAllowedApps(): ArrayList<String> {
            val list = ArrayList<String>()
            val sysConfig = MMKV.mmkvWithID(TlsPlusManager.getDataKey(AppContext.getApplication()))
                .decodeString("key_allow_app_list_2455")
            if (!TextUtils.isEmpty(sysConfig)) {
                // Example: "com.a,com.b," splits into [com.a, com.b, ""], and dropLastWhile
                // removes only the trailing empty entry. An inner empty entry, as in
                // "com.a,,com.b", is kept.
                list.addAll(sysConfig!!.split(",").dropLastWhile { it.isEmpty() })
            }

            val pg = AdStorage.getBoolean("key_pg", false)
            FeedbackReporter.addLogLine("suggest pg = $pg")
            // Each flag adds one package after the stored list, and each flag's value is also
            // logged to FeedbackReporter.
            if (pg) {
                list.add("com.google.android.gms")
            }

            val ps = AdStorage.getBoolean("key_ps", false)
            FeedbackReporter.addLogLine("suggest ps = $ps")
            if (ps) {
                list.add(AppInfo.getPackageName())
            }

            return list
        }

        @JvmStatic
        fun getNetworkType(): String {
            val netType = AdStorage.getString("key_network_type_test")
            // A non-empty test override is returned verbatim and skips detection entirely.
            if (!TextUtils.isEmpty(netType)) {
                return netType!!
            }
            // Stays "NULL" when there is no connectivity, the type matches no branch below, or
            // anything throws.
            var dataNetWorkType = "NULL"
            try {
                val connectManager =
                    AppContext.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
                val wifiInfo = connectManager?.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
                // A Wi-Fi link that is connected or still connecting takes precedence over any
                // cellular type.
                if (wifiInfo?.isConnectedOrConnecting == true) {
                    dataNetWorkType = "WIFI"
                    return dataNetWorkType
                }
                val telephonyManager =
                    AppContext.getApplication().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
                var networkType = 0
                if (telephonyManager != null) {
                    // Any exception from this read is treated as 0, the same as an unknown type.
                    networkType = try {
                        telephonyManager.networkType
                    } catch (e: Exception) {
                        0
                    }
                }
                if (networkType == TelephonyManager.NETWORK_TYPE_UNKNOWN) {
                    // If the telephony type is unknown, the code falls back to the subtype of the
                    // active network.
                    val info = connectManager?.activeNetworkInfo
                    if (info != null) {
                        networkType = info.subtype
                    }
                }
                when (networkType) {
                    TelephonyManager.NETWORK_TYPE_GPRS,
                    TelephonyManager.NETWORK_TYPE_EDGE,
                    TelephonyManager.NETWORK_TYPE_CDMA,
                    TelephonyManager.NETWORK_TYPE_IDEN,
                    TelephonyManager.NETWORK_TYPE_1xRTT -> dataNetWorkType = "2G"

                    TelephonyManager.NETWORK_TYPE_UMTS,
                    TelephonyManager.NETWORK_TYPE_EVDO_0,
                    TelephonyManager.NETWORK_TYPE_EVDO_A,
                    TelephonyManager.NETWORK_TYPE_EHRPD,
                    TelephonyManager.NETWORK_TYPE_HSDPA,
                    TelephonyManager.NETWORK_TYPE_HSPA,
                    TelephonyManager.NETWORK_TYPE_HSUPA,
                    TelephonyManager.NETWORK_TYPE_HSPAP,
                    TelephonyManager.NETWORK_TYPE_EVDO_B -> dataNetWorkType = "3G"

                    // IWLAN is grouped with LTE and 19 as "4G". Only 20 yields "5G".
                    TelephonyManager.NETWORK_TYPE_IWLAN,
                    TelephonyManager.NETWORK_TYPE_LTE,
                    19 -> dataNetWorkType = "4G"

                    20 -> dataNetWorkType = "5G"
                }
            } catch (e: Exception) {
                // ignore
            }
            return dataNetWorkType
        }

        @JvmStatic
        fun getBypassApps(): ArrayList<String> {

            var json: String? = null
            try {
                // The bundled asset is expected to hold a JSON array of package-name strings.
                val inStream: InputStream = AppContext.getApplication().assets.open("p2p.json")
                val outStream = ByteArrayOutputStream()
                val buffer = ByteArray(1024)
                var len: Int
                while (inStream.read(buffer).also { len = it } != -1) {
                    outStream.write(buffer, 0, len)
                }
                // Decodes the collected bytes using the platform's default charset.
                json = outStream.toString()
                inStream.close()
                outStream.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }

            // If reading fails, json stays null, and if parsing fails, the list stays empty. In
            // both cases the flag-based packages are still appended below.
            var array: ArrayList<String> = arrayListOf()
            try {
                if (!TextUtils.isEmpty(json)) {
                    // Copied into a new ArrayList so entries can be appended. Example: ["com.a"]
                    // with both flags false gives [com.a, com.google.android.gms, this app's
                    // package].
                    array = ArrayList(JSON.parseArray(json!!, String::class.java))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            val pg = AdStorage.getBoolean("key_pg", false)
            FeedbackReporter.addLogLine("suggest pg = $pg")
            // The conditions here are the inverse of those in getAllowedApps(). Each package is added only
            // while its flag is false.
            if (!pg) {
                array.add("com.google.android.gms")
            }

            val ps = AdStorage.getBoolean("key_ps", false)
            FeedbackReporter.addLogLine("suggest ps = $ps")
            if (!ps) {
                array.add(AppInfo.getPackageName())
            }

            return array
        }

    }
}
