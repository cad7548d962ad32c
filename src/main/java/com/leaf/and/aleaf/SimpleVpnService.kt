/*
 * Runs an Android VPN service that hands a TUN descriptor and a generated text config to a native
 * engine reached through three external functions. onStartCommand checks the link extras, picks
 * the local port and starts worker threads, one of which calls startVpn. startVpn builds the
 * tunnel, fills markers in the go.config asset with port, user agent, host lists and proxy nodes,
 * sets environment variables and calls runLeaf. State is shared through the running and started
 * flags, socksPort, serverSocket and vpnThread. Changes go out as ACTION_STATE_CHANGE broadcasts,
 * which the service's own StateReceiver also consumes to start a network check or stop the engine.
 */
package com.leaf.and.aleaf

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.VpnService
import android.system.Os
import android.text.TextUtils
import android.util.Base64
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import app.settings.AdStorage
import app.utils.AppContext
import com.bumptech.glide.AppHelpers
import com.flurry.android.FlurryAgent
import app.utils.AppInfo
import core.NotificationHelper
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.net.InetAddress
import java.net.ServerSocket
import java.util.Collections
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import of.HostListManager
import org.json.JSONObject
import tasks.StopRunnable
import tracking.Tracker
import vpn.NetworkCheckJob
import vpn.VmessNodeParser
import workers.ProtectRunnable
import workers.VpnThreadRunnable

class SimpleVpnService : VpnService() {
    /**
     * The companion functions take the service instance as a parameter and act only on its fields,
     * shared storage and process environment.
     */
    companion object {

        /**
         * 读取 go.config 模板，写入端口、UA、Host 与节点配置后启动 leaf
         */
        @JvmStatic
        fun startVpn(service: SimpleVpnService, goConfig: String, extraConfig: String, isV2Ray: Boolean) {
            val builder = service.Builder()
                .setSession(AppInfo.sessionName())
                .setMtu(1500)
                .addAddress("10.255.0.1", 30)
                .addDnsServer("1.1.1.1")
                .addRoute("0.0.0.0", 0)
            
            // A VpnService builder accepts either allowed or disallowed applications, not both, so
            // one mode is chosen. With an empty allow list every app except the bypass list is
            // tunnelled; otherwise only the listed apps are.
            if (Tracker.isAllowListEmpty()) {
                val excludedApps = AppHelpers.getBypassApps()
                for (packageName in excludedApps) {
                    // Each package gets its own try, because the builder throws for a package that
                    // is not installed. That name is logged and skipped without dropping the rest.
                    try {
                        builder.addDisallowedApplication(packageName)
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
            } else {
                for (packageName in AppHelpers.getAllowedApps()) {
                    try {
                        builder.addAllowedApplication(packageName)
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
            }
            
            // establish() can return null, for example when VPN consent is missing, and the final
            // step then writes tun-fd = 0. Otherwise detachFd hands the raw descriptor to the
            // config text, and this ParcelFileDescriptor no longer owns or closes it.
            val pfd = builder.establish()
            val port = service.socksPort
            val context = AppContext.getApplication()
            // Reads the whole go.config asset in 1 KB chunks. On an IOException assetConfig stays
            // null.
            var assetConfig: String? = null
            try {
                val stream = context.assets.open("go.config")
                val output = ByteArrayOutputStream()
                val buffer = ByteArray(1024)
                while (true) {
                    val read = stream.read(buffer)
                    if (read == -1) {
                        break
                    }
                    output.write(buffer, 0, read)
                }
                // Decoded with the platform default charset, which is UTF-8 on Android.
                assetConfig = String(output.toByteArray())
                stream.close()
                output.close()
            } catch (ex: IOException) {
                ex.printStackTrace()
            }
            // Each marker is filled by inserting text right after its first occurrence, at
            // indexOf(marker) plus the marker length. For "port" (4 chars) a template line "port"
            // becomes "port = 1088" with the default socksPort. An earlier occurrence of the same
            // text would receive the value instead.
            var conf = StringBuilder(assetConfig)
                .insert(
                    assetConfig!!.indexOf("port") + 4,
                    " = " + port.toString()
                )
                .toString()
                
            // A user agent saved under key_user_agent wins; otherwise one is built from the app
            // version name.
            val userAgent = AdStorage.getString(
                "key_user_agent",
                "messenger-s3-" + AppInfo.getVersionName()
            )
            
            // 15 is the length of "HTTP_USER_AGENT", so " = <agent>" lands right after the key.
            conf = StringBuilder(conf).insert(
                conf.indexOf("HTTP_USER_AGENT") + 15,
                " = ".plus(userAgent)
            ).toString()

            // 可用 Host 不足 20 个时，从内置列表中每组随机补充 2 个
            val filteredIps = HostListManager.availableHosts().toMutableList()
            if (filteredIps.isEmpty() || filteredIps.size < 20) {
                val hostGroup1 = "172.67.157.125, 103.21.244.126, 172.67.174.101, 173.245.49.135, 172.67.157.219, 103.21.244.31, 172.67.250.251, 103.21.244.33, 172.67.252.52, 103.21.244.23, 103.21.244.24, 103.21.244.236, 103.21.244.242, 103.21.244.247, 173.245.49.132, 172.64.144.222, 103.21.244.64, 173.245.49.16, 173.245.49.29, 172.67.58.197, 172.67.39.0, 172.67.13.14, 103.21.244.220, 103.21.244.0, 172.64.157.73, 172.67.116.106, 172.67.86.27, 103.21.244.190, 103.21.244.83, 103.21.244.221, 172.67.28.202, 173.245.49.143, 103.21.244.164, 172.64.153.53, 172.67.166.220, 172.67.45.95, 103.21.244.143, 172.67.179.106, 103.21.244.12, 103.21.244.244, 172.64.153.208, 173.245.49.237, 103.21.244.157, 103.21.244.212, 103.21.244.8, 173.245.49.76, 172.67.62.157, 103.21.244.174, 173.245.49.66, 172.67.220.58, 103.21.244.118, 172.67.198.195, 103.21.244.53, 103.21.244.206, 103.21.244.248, 173.245.49.150, 172.67.95.21, 172.67.214.108, 103.21.244.43, 173.245.49.229, 103.21.244.162, 173.245.49.159, 172.67.189.10, 103.21.244.245, 172.67.154.23, 172.67.93.208, 103.21.244.176, 173.245.49.155, 103.21.244.209, 172.64.155.50, 173.245.49.238, 172.67.62.240, 172.67.16.20, 103.21.244.227, 103.21.244.16, 172.67.209.242, 173.245.49.123, 172.67.36.82, 172.67.27.165, 103.21.244.111, 173.245.49.231, 172.67.190.77, 103.21.244.49, 173.245.49.63, 103.21.244.163, 172.67.180.114, 103.21.244.230, 172.64.157.153, 172.67.60.153, 103.21.244.108, 172.67.3.49, 103.21.244.86, 173.245.49.4, 172.67.8.99, 172.67.15.16, 173.245.49.74, 103.21.244.239, 103.21.244.68, 103.21.244.210, 173.245.49.149".split(", ")
                val hostGroup2 = "173.245.49.209, 172.67.79.153, 172.67.169.82, 173.245.49.102, 103.21.244.112, 173.245.49.147, 103.21.244.203, 103.21.244.171, 172.67.152.123, 103.21.244.7, 103.21.244.127, 173.245.49.1, 103.21.244.20, 103.21.244.218, 173.245.49.96, 172.67.122.62, 103.21.244.56, 173.245.49.75, 172.67.198.125, 103.21.244.91, 103.21.244.195, 172.67.0.54, 172.67.25.117, 172.64.157.71, 103.21.244.165, 173.245.49.10, 103.21.244.40, 173.245.49.225, 172.67.163.134, 103.21.244.224, 172.67.207.131, 172.67.116.0, 172.67.111.132, 173.245.49.124, 172.67.50.67, 103.21.244.189, 103.21.244.52, 103.21.244.253, 172.67.29.16, 103.21.244.103, 103.21.244.150, 173.245.49.21, 172.67.124.83, 172.67.48.240, 103.21.244.202, 103.21.244.38, 103.21.244.27, 173.245.49.60, 103.21.244.26, 172.67.113.34, 172.67.83.125, 173.245.49.39, 172.64.86.3, 103.21.244.243, 172.64.91.136, 103.21.244.137, 103.21.244.191, 172.67.34.251, 103.21.244.185, 172.67.145.44, 103.21.244.238, 103.21.244.79, 172.67.179.87, 172.67.43.245, 173.245.49.220, 172.67.121.247, 172.67.59.64, 173.245.49.145, 172.67.67.139, 103.21.244.250, 103.21.244.88, 103.21.244.92, 103.21.244.55, 103.21.244.160, 172.67.170.161, 172.67.114.137, 103.21.244.3, 103.21.244.62, 103.21.244.215, 173.245.49.127, 103.21.244.73, 172.67.182.145, 103.21.244.76, 172.67.3.75, 172.67.5.62, 103.21.244.129, 172.67.141.33, 172.67.104.170, 172.64.115.222, 173.245.49.100, 172.67.221.255, 103.21.244.19, 172.67.20.50, 103.21.244.63, 103.21.244.156, 173.245.49.32, 103.21.244.4, 103.21.244.10, 172.67.48.105, 103.21.244.201".split(", ")
                val hostGroup3 = "172.67.154.247, 103.21.244.71, 172.67.18.252, 172.67.191.106, 173.245.49.186, 103.21.244.124, 172.67.215.174, 172.67.166.124, 172.67.75.49, 103.21.244.214, 103.21.244.59, 103.21.244.75, 172.67.199.188, 103.21.244.84, 172.67.111.116, 103.21.244.194, 103.21.244.222, 103.21.244.211, 172.67.119.85, 172.67.170.146, 173.245.49.217, 103.21.244.167, 173.245.49.139, 173.245.49.165, 172.66.43.67, 103.21.244.113, 172.67.215.22, 172.67.113.239, 172.67.77.15, 103.21.244.114, 172.67.28.110, 103.21.244.135, 172.67.227.212, 172.67.53.70, 172.67.73.220, 103.21.244.107, 103.21.244.18, 172.67.41.10, 173.245.49.67, 172.64.146.232, 172.66.41.141, 173.245.49.103, 172.67.184.204, 172.67.82.110, 103.21.244.116, 173.245.49.236, 172.67.36.222, 103.21.244.246, 172.67.108.227, 172.67.24.70, 172.67.221.37, 172.67.168.186, 173.245.49.108, 173.245.49.154, 103.21.244.14, 103.21.244.177, 103.21.244.130, 103.21.244.34, 103.21.244.241, 103.21.244.95, 173.245.49.94, 172.67.24.90, 172.67.163.96, 173.245.49.46, 173.245.49.248, 103.21.244.147, 173.245.49.166, 172.67.182.177, 172.67.58.162, 172.67.95.66, 103.21.244.125, 103.21.244.94, 173.245.49.53, 172.67.190.52, 172.67.87.73, 172.67.88.63, 172.67.81.151, 172.67.12.82, 172.67.26.53, 172.67.181.13, 103.21.244.145, 103.21.244.240, 173.245.49.148, 103.21.244.2, 103.21.244.28, 173.245.49.18, 172.67.53.177, 172.67.92.125, 172.67.231.207, 172.67.63.24, 172.67.180.155, 172.67.126.151, 173.245.49.99, 103.21.244.144, 172.67.186.72, 103.21.244.104, 172.67.174.127, 103.21.244.199, 173.245.49.125, 173.245.49.2".split(", ")
                val hostGroup4 = "103.21.244.166, 103.21.244.252, 173.245.49.119, 173.245.49.160, 173.245.49.126, 172.67.46.129, 103.21.244.183, 103.21.244.48, 172.64.83.183, 103.21.244.181, 172.67.221.182, 173.245.49.176, 173.245.49.196, 172.67.231.211, 173.245.49.106, 173.245.49.133, 103.21.244.235, 172.67.58.34, 173.245.49.179, 173.245.49.101, 172.67.251.4, 172.67.231.85, 172.64.158.161, 172.67.40.232, 172.67.141.141, 173.245.49.52, 103.21.244.128, 172.67.101.24, 172.66.41.43, 103.21.244.80, 172.67.62.172, 172.67.254.87, 103.21.244.140, 103.21.244.96, 103.21.244.36, 103.21.244.200, 172.66.40.135, 172.67.237.49, 172.67.49.42, 103.21.244.21, 103.21.244.213, 103.21.244.234, 172.64.89.138, 172.67.22.254, 103.21.244.168, 172.67.195.236, 172.67.221.90, 172.67.194.67, 172.67.201.182, 173.245.49.72, 103.21.244.187, 103.21.244.30, 103.21.244.154, 172.67.59.136, 172.67.33.59, 103.21.244.193, 172.67.64.47, 172.67.213.44, 103.21.244.219, 173.245.49.163, 173.245.49.105, 172.67.169.40, 172.67.195.239, 172.67.146.232, 103.21.244.1, 103.21.244.173, 172.67.242.153, 173.245.49.6, 103.21.244.87, 103.21.244.69, 103.21.244.229, 172.67.237.159, 173.245.49.173, 103.21.244.102, 172.67.227.222, 172.67.74.180, 172.67.65.179, 172.67.51.152, 173.245.49.177, 173.245.49.198, 172.67.123.132, 173.245.49.61, 172.67.47.37, 172.67.233.32, 173.245.49.118, 172.67.187.152, 103.21.244.98, 172.67.202.97, 173.245.49.152, 173.245.49.157, 172.67.187.13, 172.67.12.114, 173.245.49.252, 172.67.221.228, 103.21.244.37, 172.64.114.150, 172.67.137.130, 172.67.129.10, 103.21.244.51, 172.67.139.251".split(", ")
                val hostGroup5 = "103.21.244.131, 172.67.104.159, 172.67.167.229, 103.21.244.141, 172.67.151.42, 173.245.49.227, 172.64.89.196, 103.21.244.45, 103.21.244.115, 173.245.49.58, 103.21.244.198, 172.67.93.244, 103.21.244.47, 103.21.244.70, 172.64.146.85, 172.67.123.151, 103.21.244.72, 172.67.85.20, 172.67.46.189, 173.245.49.5, 103.21.244.251, 103.21.244.35, 173.245.49.201, 172.67.134.147, 172.67.246.36, 173.245.49.218, 103.21.244.61, 172.67.127.211, 172.64.86.206, 173.245.49.22, 103.21.244.65, 103.21.244.232, 103.21.244.15, 173.245.49.50, 103.21.244.46, 172.67.112.206, 172.64.90.120, 173.245.49.70, 172.64.156.142, 172.67.137.26, 172.67.18.102, 173.245.49.30, 103.21.244.153, 172.64.147.111, 172.67.190.157, 103.21.244.155, 173.245.49.214, 173.245.49.180, 172.67.241.245, 103.21.244.123, 173.245.49.113, 173.245.49.44, 172.67.237.8, 172.67.241.152, 172.64.158.183, 172.67.100.202, 173.245.49.206, 172.67.32.202, 172.67.150.67, 173.245.49.85, 172.67.88.82, 172.64.145.50, 172.67.90.162, 172.67.226.182, 172.67.12.26, 103.21.244.81, 172.67.210.80, 172.67.237.162, 172.67.99.110, 172.67.72.154, 103.21.244.67, 103.21.244.132, 103.21.244.175, 172.67.118.65, 172.67.219.210, 172.67.123.232, 172.67.189.175, 172.67.11.171, 172.66.41.131, 172.67.125.186, 103.21.244.17, 173.245.49.230, 172.64.154.255, 172.67.241.123, 172.67.65.254, 172.67.94.33, 103.21.244.22, 103.21.244.122, 172.64.152.252, 172.67.251.220, 103.21.244.101, 173.245.49.27, 103.21.244.231, 172.67.162.189, 173.245.49.189, 103.21.244.186, 103.21.244.13, 172.67.194.157, 172.67.214.204, 173.245.49.110".split(", ")
                if (filteredIps.isEmpty()) {
                    // The empty case is also reported as an analytics event before the fill.
                    FlurryAgent.logEvent("v2_available_list_empty")
                    val shuffled1 = hostGroup1.toMutableList()
                    Collections.shuffle(shuffled1)
                    filteredIps.addAll(shuffled1.subList(0, 2))
                    val shuffled2 = hostGroup2.toMutableList()
                    Collections.shuffle(shuffled2)
                    filteredIps.addAll(shuffled2.subList(0, 2))
                    val shuffled3 = hostGroup3.toMutableList()
                    Collections.shuffle(shuffled3)
                    filteredIps.addAll(shuffled3.subList(0, 2))
                    val shuffled4 = hostGroup4.toMutableList()
                    Collections.shuffle(shuffled4)
                    filteredIps.addAll(shuffled4.subList(0, 2))
                    val shuffled5 = hostGroup5.toMutableList()
                    Collections.shuffle(shuffled5)
                    filteredIps.addAll(shuffled5.subList(0, 2))
                }
                // Worked example: with no available hosts the block above adds 10 (2 from each of
                // 5 groups), and since 10 is in 1..19 this block adds 10 more, giving 20. With 7
                // available hosts only this block runs, giving 17. The shuffles are independent,
                // so the same address can be picked twice across blocks.
                val size = filteredIps.size
                if (size in 1..19) {
                    val shuffled1 = hostGroup1.toMutableList()
                    Collections.shuffle(shuffled1)
                    filteredIps.addAll(shuffled1.subList(0, 2))
                    val shuffled2 = hostGroup2.toMutableList()
                    Collections.shuffle(shuffled2)
                    filteredIps.addAll(shuffled2.subList(0, 2))
                    val shuffled3 = hostGroup3.toMutableList()
                    Collections.shuffle(shuffled3)
                    filteredIps.addAll(shuffled3.subList(0, 2))
                    val shuffled4 = hostGroup4.toMutableList()
                    Collections.shuffle(shuffled4)
                    filteredIps.addAll(shuffled4.subList(0, 2))
                    val shuffled5 = hostGroup5.toMutableList()
                    Collections.shuffle(shuffled5)
                    filteredIps.addAll(shuffled5.subList(0, 2))
                }
            }

            // Splits the hosts in two for the two host keys. 20 hosts give chunk size 10 and
            // chunks of 10 and 10. With 17 hosts the chunk size is 8 and the chunks are 8, 8 and
            // 1, and only the first two chunks are used.
            val hostChunks = filteredIps.chunked(filteredIps.size / 2)
            val firstHostList = hostChunks[0].toMutableList()
            val secondHostList = hostChunks[1]
            
            // Optional extra hosts from storage go only to the first half (cf0.host). They are
            // split on "," alone, so any space after a comma stays in the entry.
            val dnsResolveList = AdStorage.getString("key_dns_resolve_list", "")
            val dnsHosts: List<String> = if (!dnsResolveList.isBlank()) {
                dnsResolveList.split(",")
            } else {
                ArrayList<String>()
            }

            if (dnsHosts.isNotEmpty() && hostChunks.isNotEmpty()) {
                firstHostList.addAll(dnsHosts)
            }
            
            val mainH = firstHostList.joinToString(", ")
            val secondaryH = secondHostList.joinToString(", ")
            // Produces two lines such as "cf0.host = a, b" and "cf1.host = c, d", inserted after
            // "[Host]" (6 chars). The vmess nodes built below name cf0.host and cf1.host as their
            // server address.
            val hostString = StringBuilder()
                .append("\ncf0.host = ")
                .append(mainH)
                .append("\ncf1.host = ")
                .append(secondaryH)
                .toString()
                
            conf = StringBuilder(conf).insert(
                conf.indexOf("[Host]") + 6,
                hostString
            ).toString()

            if (isV2Ray && extraConfig.startsWith("vmess://")) {
                val directNodes = VmessNodeParser.parse(extraConfig)
                val contentBuilder = StringBuilder().apply {
                    for (entry in directNodes.entries) {
                        append("\n").append(entry.value)
                    }
                }
                val groupNamesBuilder = ArrayList<String>().apply {
                    for (entry in directNodes.entries) {
                        add(entry.key)
                    }
                }
                val withNodes = StringBuffer(conf).insert(
                    conf.indexOf("Reject = reject") + 15,
                    contentBuilder.toString()
                ).toString()
                // The failover line lists every parsed node name, then fixed health-check
                // settings, for example "Failover = failover, A, B, health-check=true, ...". A
                // non-empty key_specify_host sets Proxy to VMessWSS_S instead of the Failover
                // group.
                val groupContent = StringBuilder().apply {
                    val failoverLine = StringBuilder("\nFailover = failover, ")
                    for (name in groupNamesBuilder) {
                        failoverLine.append("$name, ")
                    }
                    failoverLine.append("health-check=true, check-interval=300, fail-timeout=5, health-check-timeout=10, health-check-delay=10, failover=true")
                    append(failoverLine.toString())
                    
                    if (TextUtils.isEmpty(AdStorage.getString("key_specify_host", ""))) {
                        append("\nProxy = static, ").append("Failover")
                    } else {
                        append("\nProxy = static, ").append("VMessWSS_S")
                    }
                }
                // 13 is the length of "[Proxy Group]". The index is taken on withNodes because the
                // node lines were already inserted and shifted the text.
                conf = StringBuilder(withNodes).insert(
                    withNodes.indexOf("[Proxy Group]") + 13,
                    groupContent.toString()
                ).toString()
            } else if (goConfig.startsWith("vmess://")) {
                // v2rayng 配置解析逻辑
                val contentBuilder = StringBuilder()
                // Here the first link holds one base64 JSON node. LinkedHashMap keeps insertion
                // order, so node lines come out as VMessWSS_0, VMessWSS_1, then VMessWSS_S.
                val nodeMaps = LinkedHashMap<String, String>()
                val start = goConfig.indexOf("vmess://") + 8
                val encoded = goConfig.substring(start)
                // Bad base64 or JSON throws here, out of startVpn, before runLeaf is reached.
                val decoded = String(Base64.decode(encoded, Base64.NO_WRAP), Charsets.UTF_8)
                val vmess = JSONObject(decoded)
                val host = vmess.optString("host")
                val v2rayngPort = vmess.optString("port")
                val id = vmess.optString("id")
                val path = vmess.optString("path")
                val sni = vmess.optString("sni")
                
                // The sni, port and host are saved so AdStorage readers can get them back; the
                // trojan branch writes the same sni and port keys.
                AdStorage.putString("key_v2rayng_current_sni_2298", sni)
                AdStorage.putString("key_v2rayng_current_port_2298", v2rayngPort)
                AdStorage.putString("key_ws_host", host ?: "")
                
                // Creates VMessWSS_0 with server cf0.host and VMessWSS_1 with server cf1.host,
                // both with the decoded port, id, path, host and sni. The two host halves set
                // above thus become two nodes.
                for ((index, hostKey) in listOf("cf0.host", "cf1.host").withIndex()) {
                    val nodeName = "VMessWSS_" + index
                    nodeMaps[nodeName] = "VMessWSS_" + index + " = vmess, " + hostKey + ", " + v2rayngPort + ", username=" + id + ", ws=true, tls=true, ws-path=" + path + ", ws-host=" + host + ", sni=" + sni
                }
                val specifyHost = AdStorage.getString("key_specify_host", "")
                // A non-empty specified host adds a third node, VMessWSS_S, which uses that host
                // directly instead of a [Host] key.
                if (!TextUtils.isEmpty(specifyHost)) {
                    nodeMaps["VMessWSS_S"] = "VMessWSS_S = vmess, " + specifyHost + ", " + v2rayngPort + ", username=" + id + ", ws=true, tls=true, ws-path=" + path + ", ws-host=" + host + ", sni=" + sni
                }
                for (entry in nodeMaps.entries) {
                    contentBuilder.append("\n").append(entry.value)
                }
                
                val groupNames = ArrayList<String>()
                // Nodes parsed from a non-empty second link are appended after the VMessWSS lines.
                // Their names enter groupNames before the VMessWSS names added below.
                if (!TextUtils.isEmpty(extraConfig)) {
                    val directNodes = VmessNodeParser.parse(extraConfig)
                    for (entry in directNodes.entries) {
                        contentBuilder.append("\n")
                        contentBuilder.append(entry.value)
                    }
                    for (entry in directNodes.entries) {
                        groupNames.add(entry.key)
                    }
                }
                val withNodes = StringBuffer(conf).insert(
                    conf.indexOf("Reject = reject") + 15,
                    contentBuilder.toString()
                ).toString()
                // Example with an empty second link and no specified host: groupNames is
                // VMessWSS_0, VMessWSS_1, and the line reads "Failover = failover, VMessWSS_0,
                // VMessWSS_1, health-check=true, ...".
                for (entry in nodeMaps.entries) {
                    groupNames.add(entry.key)
                }
                val groupContent = StringBuilder()
                val failoverLine = StringBuilder("\nFailover = failover, ")
                for (name in groupNames) {
                    failoverLine.append("$name, ")
                }
                groupContent.append(failoverLine.append("health-check=true, check-interval=300, fail-timeout=5, health-check-timeout=10, health-check-delay=10, failover=true").toString())
                if (!TextUtils.isEmpty(AdStorage.getString("key_specify_host", ""))) {
                    groupContent.append("\nProxy = static, VMessWSS_S")
                } else {
                    groupContent.append("\nProxy = static, Failover")
                }
                conf = StringBuilder(withNodes).insert(
                    withNodes.indexOf("[Proxy Group]") + 13,
                    groupContent.toString()
                ).toString()
            } else if (goConfig.startsWith("trojan://")) {
                val startTrojan = 9
                val tContent = goConfig.substring(startTrojan)
                val password = tContent.substring(0, tContent.indexOf("@"))
                val host = tContent.substring(tContent.indexOf("@") + 1, tContent.indexOf(":"))
                var sni = ""
                // Only a "&"-separated item of the query after "?" that begins with "sni=" sets
                // sni. If none matches, sni stays empty.
                for (item in tContent.substring(tContent.indexOf("?") + 1).split("&")) {
                    if (item.startsWith("sni=")) {
                        // split("=")[1] takes the text between the first and second "=".
                        sni = item.split("=")[1]
                    }
                }
                val port = tContent.substring(tContent.indexOf(":") + 1, tContent.indexOf("?"))
                AdStorage.putString("key_v2rayng_current_sni_2298", sni)
                AdStorage.putString("key_v2rayng_current_port_2298", port)
                
                // Adds one node named Trojan and makes the proxy group a static choice of it. No
                // failover group is built in this branch.
                val trojanConf = StringBuffer(conf).insert(
                    conf.indexOf("Reject = reject") + 15,
                    "\nTrojan = trojan, $host, $port, password=$password, sni=$sni"
                ).toString()
                conf = StringBuilder(trojanConf).insert(
                    trojanConf.indexOf("[Proxy Group]") + 13,
                    "\nProxy = static, Trojan"
                ).toString()
            }

            // 最终合并与启动
            conf = StringBuffer(conf).insert(
                conf.indexOf("[General]") + 9,
                "\ntun-fd = " + if (pfd == null) 0 else pfd.detachFd()
            ).toString()

            Os.setenv("SOCKET_PROTECT_SERVER", "127.0.0.1:" + service.socksPort, true)
            Os.setenv("ASSET_LOCATION", service.filesDir.absolutePath, true)
            Os.setenv("LOG_CONSOLE_OUT", "true", true)
            Os.setenv("LOG_NO_COLOR", "true", true)
            // startVpn treats a non-zero return as a failed start: running is cleared and the code
            // is broadcast with mud_start_error, for example "errorCode = 1". A zero return sends
            // nothing from here.
            val leafStartRet = service.runLeaf(conf)
            if (leafStartRet != 0) {
                service.running.set(false)
                service.broadcastState("mud_start_error", "errorCode = $leafStartRet")
            }
        }

        @JvmStatic
        fun startProxyServer(service: SimpleVpnService) {
            // Stops any running engine first and polls every 200 ms until isLeafActive reports
            // false. The calling thread is blocked meanwhile, with no timeout.
            if (service.running.get() || service.isLeafActive()) {
                service.stopLeaf()
                while (service.isLeafActive()) Thread.sleep(200)
            }
            try {
                // 127.0.0.1, as SOCKET_PROTECT_SERVER names it, so no other host reaches the port.
                service.serverSocket = ServerSocket(service.socksPort, 50, InetAddress.getByName("127.0.0.1"))
                // Accept loop: each connection gets its own thread running ProtectRunnable.
                // Closing the socket while accept() blocks, as shutdown does, makes accept throw,
                // and the catch logs it. A failed bind on an occupied port ends up in the same
                // catch.
                while (true) {
                    val server = service.serverSocket ?: throw RuntimeException("socket is null")
                    if (server.isClosed) {
                        return
                    }
                    val socket = service.serverSocket?.accept()
                    val thread = Thread(ProtectRunnable(socket, service))
                    thread.start()
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

        @JvmStatic
        fun shutdown(service: SimpleVpnService) {
            // Order matters. The engine is stopped and awaited, the server socket closes (ending
            // the accept loop), the worker is interrupted and the foreground notification removed.
            // Only then are the flags cleared and mud_stopped broadcast.
            if (service.running.get() || service.isLeafActive()) {
                service.stopLeaf()
                while (service.isLeafActive()) Thread.sleep(200)
            }
            service.serverSocket?.close()
            service.vpnThread?.interrupt()
            service.stopForeground(true)
            service.stopSelf()
            service.running.set(false)
            service.started.set(false)
            service.broadcastState("mud_stopped", "")
        }
    }

    /**
     * Worker started in onStartCommand, replaced only once it has terminated, and interrupted by
     * shutdown.
     */
    var vpnThread: Thread? = null
    /**
     * Kept so onDestroy unregisters the same instance that onCreate registered.
     */
    var receiver: StateReceiver? = null
    /**
     * Set by startProxyServer; closing it from shutdown ends that accept loop.
     */
    var serverSocket: ServerSocket? = null
    /**
     * Copied from the start intent and attached to every broadcastState intent.
     */
    var ignoreLastTest = false
    var isReconnecting = false
    /**
     * Atomic because several threads read it. This class only clears it (after a failed start and
     * in shutdown) and reads it in startProxyServer, shutdown, the receiver and onRevoke.
     */
    val running = AtomicBoolean()
    /**
     * Set in onStartCommand once the intent passes the link check, and cleared in shutdown.
     */
    val started = AtomicBoolean()
    var extraConfig = ""
    /**
     * Default local port, replaced in onStartCommand by a positive stored value.
     */
    var socksPort = 1088

    /**
     * Consumes the service's own broadcasts. A mud_started state triggers a connectivity check or
     * an immediate success, ACTION_STOP stops the engine, and ACTION_RESET_CLIENT re-announces
     * state.
     */
    inner class StateReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val action = intent?.action ?: ""
            when (action) {
                "con.hotspot.vpn.free.master.ACTION_STATE_CHANGE" -> {
                    val state = intent?.getStringExtra("key_state") ?: ""
                    if (state == "mud_started") {
                        // key_check_network defaults to 1, so the check runs unless storage holds
                        // another value. NetworkCheckJob is the coroutine body, launched on a new
                        // IO-dispatcher scope that is not stored anywhere.
                        if (AdStorage.getInt("key_check_network", 1) == 1) {
                            try {
                                val dispatcher = Dispatchers.IO
                                val bgScope = CoroutineScope(dispatcher)
                                val checkJob = NetworkCheckJob(this@SimpleVpnService)
                                bgScope.launch(block = checkJob)
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                            }
                        } else {
                            broadcastState("mud_test_success", "conn success")
                        }
                    }
                }
                "con.hotspot.vpn.free.master.ACTION_STOP" -> {
                    // Stops only when both the flag and the native engine report running.
                    if (running.get() && isLeafActive()) {
                        restartLeaf()
                    }
                }
                "con.hotspot.vpn.free.master.ACTION_RESET_CLIENT" -> {
                    // Either signal is enough here, unlike the stop case above.
                    if (running.get() || isLeafActive()) {
                        broadcastState("mud_update_state", "")
                    }
                }
            }
        }
    }

    /**
     * Wraps the native query so that an Exception from it is logged and counts as not running.
     */
    fun isLeafActive(): Boolean {
        try {
            return isLeafRunning()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return false
    }

    /**
     * Runs StopRunnable on a new thread and returns at once. It is called from onDestroy,
     * onRevoke, the receiver and a stop intent.
     */
    fun restartLeaf() {
        val thread = Thread(StopRunnable(this))
        thread.start()
    }

    /**
     * Every state change goes out as ACTION_STATE_CHANGE, limited to this app's package, with the
     * state, message and current ignoreLastTest flag. StateReceiver receives these too.
     */
    fun broadcastState(state: String, errorMsg: String) {
        val intent = Intent("con.hotspot.vpn.free.master.ACTION_STATE_CHANGE")
        intent.putExtra("key_state", state)
        intent.putExtra("key_error_msg", errorMsg)
        intent.putExtra("key_ignore_last_test", ignoreLastTest)
        intent.setPackage(AppInfo.getPackageName())
        sendBroadcast(intent)
    }

    /**
     * Registers StateReceiver for the three actions as not exported, then enters the foreground
     * with notification id 2 from a lazily created shared NotificationHelper.
     */
    override fun onCreate() {
        super.onCreate()
        receiver = StateReceiver()
        ContextCompat.registerReceiver(this, receiver, IntentFilter("con.hotspot.vpn.free.master.ACTION_STATE_CHANGE"), ContextCompat.RECEIVER_NOT_EXPORTED)
        ContextCompat.registerReceiver(this, receiver, IntentFilter("con.hotspot.vpn.free.master.ACTION_RESET_CLIENT"), ContextCompat.RECEIVER_NOT_EXPORTED)
        ContextCompat.registerReceiver(this, receiver, IntentFilter("con.hotspot.vpn.free.master.ACTION_STOP"), ContextCompat.RECEIVER_NOT_EXPORTED)
        if (NotificationHelper.instance == null) {
            NotificationHelper.instance = NotificationHelper()
        }
        val helper = NotificationHelper.instance
        val notification = if (helper != null) helper.build(this) else null
        startForeground(2, notification)
    }

    /**
     * Requests the engine stop on a separate thread before dropping the receiver; destruction does
     * not wait for the stop.
     */
    override fun onDestroy() {
        super.onDestroy()
        restartLeaf()
        unregisterReceiver(receiver)
    }

    /**
     * Called when the system withdraws VPN permission; the engine is stopped only if it was
     * running.
     */
    override fun onRevoke() {
        super.onRevoke()
        val isRunning = running.get()
        if (isRunning && isLeafActive()) {
            restartLeaf()
        }
    }

    /**
     * prepare() returns a non-null intent while user consent is still needed; the service then
     * returns without starting anything.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (VpnService.prepare(this) != null) return START_NOT_STICKY
        if (intent?.action == "con.hotspot.vpn.free.master.ACTION_STOP") {
            restartLeaf()
            return START_NOT_STICKY
        }

        // Reads the start options from the intent; extraConfig is also kept on the instance.
        ignoreLastTest = intent?.getBooleanExtra("xxxxoooooooxxoo", false) ?: false
        extraConfig = intent?.getStringExtra("xxxxooooox") ?: ""
        
        val link = intent?.getStringExtra("xxxxoooo") ?: ""
        val v2rayLink = intent?.getStringExtra("xxxxooooooo") ?: ""
        val isV2ray = intent?.getBooleanExtra("xxxxoooooooxx", false) ?: false

        // The required link depends on the mode: isV2ray needs the second link, otherwise the
        // first. If the required link is empty, a mud_start_error broadcast is sent.
        if ((!isV2ray && link.isEmpty()) || (isV2ray && v2rayLink.isEmpty())) {
            broadcastState("mud_start_error", "invalid config")
            return START_NOT_STICKY
        }
        
        // A missing key yields -1, so the port falls back to 1088. 0 also falls back, while 2080
        // is used as is.
        socksPort = AdStorage.getInt("pref_key_mud_free_port", -1).let { if (it <= 0) 1088 else it }
        started.set(true)
        
        // A worker with argument 4 starts only when none exists or the previous one has
        // terminated, so repeated start commands do not stack them.
        val thread = vpnThread
        val isTerminated = thread == null || thread.state == Thread.State.TERMINATED
        if (isTerminated) {
            val newThread = Thread(VpnThreadRunnable(this, 4))
            newThread.start()
            vpnThread = newThread
        }

        // startVpn runs on its own thread; it builds the tunnel and calls runLeaf, and reports a
        // failed start through broadcastState.
        Thread {
            startVpn(this, link, v2rayLink, isV2ray)
        }.start()
        
        // A worker with argument 3 starts on every start command, unlike the argument-4 worker
        // above.
        val proxyThread = Thread(VpnThreadRunnable(this, 3))
        proxyThread.start()
        
        // START_NOT_STICKY: the system does not recreate the service after killing it.
        return START_NOT_STICKY
    }

    /**
     * Native entry points from the library loaded in init. runLeaf takes the full config text.
     */
    @Keep
    private external fun runLeaf(conf: String): Int

    @Keep
    private external fun stopLeaf(): Boolean

    @Keep
    private external fun isLeafRunning(): Boolean

    /**
     * Runs for each new instance; the runtime ignores repeated loadLibrary calls for the same
     * name.
     */
    init {
        System.loadLibrary("channel")
    }
}
